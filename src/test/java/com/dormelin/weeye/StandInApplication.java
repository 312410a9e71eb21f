package com.dormelin.weeye;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.util.PreferenceUtils;
import com.facebook.FacebookSdk;

import java.lang.reflect.Field;

/**
 * The app on a phone whose server setting points at the cloud stand-in before the app starts.
 * Every test starts it as in a new process: the singletons that held the previous test's
 * application (its receivers and subscribers) are dropped first.
 */
public class StandInApplication extends FenrofenApplication {
    @Override
    public void onCreate() {
        forget(LocalBroadcastManager.class, "mInstance");
        forget(RxBus.class, "instance");
        set(FacebookSdk.class, "sdkInitialized", false);
        PreferenceUtils.getInstance().init(this).setServerApi(StandIn.cloud().url());
        super.onCreate();
    }

    private static void forget(Class<?> singleton, String field) {
        set(singleton, field, null);
    }

    private static void set(Class<?> singleton, String field, Object value) {
        try {
            Field f = singleton.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
