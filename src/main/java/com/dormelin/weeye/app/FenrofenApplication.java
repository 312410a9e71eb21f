package com.dormelin.weeye.app;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.receiver.BellCallReceiver;
import com.dormelin.weeye.util.PreferenceUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: initializes the libraries and the SDK session (pointed at the server setting)
 * and keeps the list of open activities, which tells whether the app runs in the background.
 */
public class FenrofenApplication extends Application {
    private static FenrofenApplication instance;
    /** Serial numbers of devices whose firmware update is in progress. */
    public List<String> updateSnList = new ArrayList<>();
    /** The camera shown in the floating preview window, if any. */
    public CameraInfo currentFloatCamera;
    private final List<Activity> activities = new ArrayList<>();
    private int startedCount;

    public static FenrofenApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }
        Constant.init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        LocalBroadcastManager.getInstance(this).registerReceiver(new BellCallReceiver(), new IntentFilter("fenrofen.bell.call"));
        FenrofenUser.getInstance().init(this, PreferenceUtils.getInstance().init(this).getServerApi());
    }

    public boolean isRunBackground() {
        return startedCount == 0;
    }

    /** Closes every open activity. */
    public void exitApp(int code) {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    }
}
