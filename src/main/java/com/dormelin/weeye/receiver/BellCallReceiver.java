/*
 * Reacts to a doorbell broadcast, but only while a user is logged in. It turns the screen on if it
 * is off, then forwards the bellInfo string from the intent extras to the shared RxBus as a
 * DoorEvent. BellCallService subscribes to that event and shows the call screen and notification.
 */
package com.dormelin.weeye.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.fenrofen.sdk.FenrofenUser;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;

/**
 * 功能: 物理门铃接收器
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class BellCallReceiver extends BroadcastReceiver {

    private RxBus rxBus = RxBus.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both checks must pass, so a broadcast with no extras is ignored entirely. A broadcast
        // with extras but an empty or missing bellInfo still wakes the screen but posts nothing.
        if (FenrofenUser.getInstance().isLogin() && intent.getExtras() != null) {
            //1.点亮屏幕
            wakeupScreen(context);
            //2.把门铃信息发送到RxBus
            String bellInfo = intent.getExtras().getString("bellInfo");
            if (!TextUtils.isEmpty(bellInfo)) {
                rxBus.post(new RxEvent.DoorEvent(bellInfo));
            }
        }
    }

    /**
     * 打开屏幕。
     * 其中PowerManager.ACQUIRE_CAUSES_WAKEUP表示强制使屏幕亮起，
     * 这种锁主要针对一些必须通知用户的操作.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void wakeupScreen(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //1.先判断是否已经点亮，如果没有则点亮
        if (!powerManager.isInteractive()) {
            // The lock is acquired and released at once. The screen turns on from
            // ACQUIRE_CAUSES_WAKEUP at the moment of acquisition, and a screen that is already
            // interactive skips this step.
            PowerManager.WakeLock wakeLockScreen = powerManager.
                    newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wakeLockScreen.acquire(10000);
            wakeLockScreen.release();
        }
    }
}
