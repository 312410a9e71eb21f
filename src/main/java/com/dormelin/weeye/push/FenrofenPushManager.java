package com.dormelin.weeye.push;

import android.content.Context;

/**
 * The third-party push services (JPush, Xiaomi, Huawei, OPPO, vivo). CommonFunction switches all
 * of them off (FUC_JPUSH_ONLY and FUC_PUSH_*_ENABLE are 0) and no push SDK is built in, so none is
 * ever registered: pushes reach the app only over MQTT, which FenrofenUser connects and
 * disconnects.
 */
public class FenrofenPushManager {
    private static final FenrofenPushManager instance = new FenrofenPushManager();

    private FenrofenPushManager() {
    }

    public static FenrofenPushManager getInstance() {
        return instance;
    }

    /**
     * Called when the session ends (signed in elsewhere). No push service is registered, so there
     * is nothing to release.
     */
    public void releasePush(Context context) {
    }
}
