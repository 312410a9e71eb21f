package com.dormelin.weeye.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.common.MyMessageHandler;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.entity.MqttPushMessage;
import com.dormelin.weeye.receiver.BellCallReceiver;
import com.dormelin.weeye.service.BellCallService;
import com.dormelin.weeye.service.CommonData;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.PreferenceUtils;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.Announcement;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.mqtt.MqttMessageHandler;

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
        initFacebookSdk();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        LocalBroadcastManager.getInstance(this).registerReceiver(new BellCallReceiver(), new IntentFilter("fenrofen.bell.call"));
        MqttMessageHandler.getInstance().setMqttMessageCallback(new MyMessageHandler());
        RxBus.getInstance().toObservable(Announcement.class)
                .subscribe(announcement -> showCloudMessage(announcement.getTitle(), announcement.getContent()));
        RxBus.getInstance().toObservable(MqttPushMessage.class)
                .filter(message -> PreferenceUtils.getInstance().getPopMessageSwitch())
                .subscribe(message -> showCloudMessage(getString(R.string.tip_tips), message.getContent()));
        FenrofenUser.getInstance().init(this, PreferenceUtils.getInstance().init(this).getServerApi());
        startService(new Intent(this, BellCallService.class));
    }

    /** Shows a message from the cloud (an announcement, a push message) on the current screen. */
    private void showCloudMessage(String title, String content) {
        if (CommonData.mNowContext instanceof Activity) {
            CommonUtils.showDlg(CommonData.mNowContext, title, content, getString(R.string.com_ok), null, null, null, true);
        }
    }

    /**
     * The Facebook SDK is here for its application context (the log upload's TransferUtility).
     * Its app id comes from the resources and the manifest turns off its automatic event
     * logging, advertiser-id collection and auto-init. Its own background work, which would fetch
     * the app's settings from Facebook's servers, is not run: the app never contacts them.
     */
    @SuppressWarnings("deprecation")
    private void initFacebookSdk() {
        FacebookSdk.setExecutor(command -> {
        });
        FacebookSdk.sdkInitialize(this);
    }

    /** Tells the user on the current screen that a device shared with them is no longer shared. */
    public void showCancelShareChange(String deviceName, String deviceID) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("fenrofen.camera.status_RESH"));
        if (CommonData.mNowContext instanceof Activity) {
            CommonUtils.showDlg(CommonData.mNowContext, getString(R.string.tip_tips),
                    getString(R.string.share_cancelled, deviceName), getString(R.string.com_ok), null, null, null, true);
        }
    }

    /**
     * Asks the user on the current screen to accept a share: a device shared with them
     * (isReceive) or a request for one of theirs. The answer goes to the cloud.
     */
    public void showAcceptShareDialog(boolean isReceive, String loginName, String deviceName, String msgID) {
        if (!(CommonData.mNowContext instanceof Activity)) {
            return;
        }
        String message = getString(isReceive ? R.string.share_receive_request : R.string.share_give_request, loginName, deviceName);
        CommonUtils.showDlg(CommonData.mNowContext, getString(R.string.tip_tips), message,
                getString(R.string.share_accept), (dialog, which) -> replyShare(msgID, true),
                getString(R.string.share_refuse), (dialog, which) -> replyShare(msgID, false), false);
    }

    private void replyShare(String msgID, boolean accept) {
        FenrofenUser.getInstance().replyShare(msgID, accept, new IResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                CommonUtils.showToast(errorMsg);
            }

            @Override
            public void onSuccess() {
                CommonUtils.showToast(getString(R.string.toast_set_success));
            }
        });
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
