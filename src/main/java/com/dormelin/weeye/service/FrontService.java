/*
 * Keeps a persistent foreground notification shown while the keep-alive setting is on. The static
 * startFrontService and stopFrontService are the entry points, called by BellCallService when the
 * setting changes, and a static isStart flag blocks a second start while one is running. The
 * notification's close action sends an intent back to this service. onStartCommand treats that
 * intent as a stop request and then either ends the process or exits the app, depending on the
 * keep-alive setting.
 */
package com.dormelin.weeye.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.util.KeepUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 前台常驻通知Service
 */

public class FrontService extends Service {

    /**
     * Set in onCreate and cleared in stopFrontService; static so the start helper can check it
     * without an instance.
     */
    private static boolean isStart;
    private RxBus rxBus;

    /**
     * Id of the foreground notification passed to startForeground.
     */
    private final static int FOREGROUNDID = 4112;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isStart = true;
        rxBus = RxBus.getInstance();

        compositeDisposable = new CompositeDisposable();
        Intent mainIntent = new Intent(this, SplashActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        int requestCode = 0;
        // The close action targets this service itself, so tapping it arrives in onStartCommand
        // with the flag that onStartCommand takes for a close request.
        PendingIntent discardIntent = PendingIntent.getService(this, requestCode, new Intent(this, FrontService.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_CANCEL_CURRENT);
        // On Android O and later this call also creates the channel the notification needs before
        // startForeground runs.
        NotificationCompat.Builder builder = getNotificationBuilder();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setGroup("FrontService").setGroupSummary(false);
        }
        // On Android O and later, startForeground must follow startForegroundService soon after,
        // which is why it runs in onCreate.
        startForeground(FOREGROUNDID,
                builder.setContentIntent(PendingIntent.getActivity(this, 0, mainIntent, 0))
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_app))
                        .setContentTitle(getString(R.string.com_app_running))
                        .setSmallIcon(R.mipmap.ic_small_app)
                        .setColor(getResources().getColor(R.color.color_main))
                        .setSound(null)
                        .setContentText("...")
                        .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.com_off), discardIntent)
                        .build());
    }

    private NotificationCompat.Builder getNotificationBuilder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(FrontService.class.getSimpleName(), this.getText(R.string.android_app_name), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            return new NotificationCompat.Builder(this, FrontService.class.getSimpleName());
        } else {
            return new NotificationCompat.Builder(this);
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The close action's intent is recognised only by its flags equalling exactly
        // FLAG_ACTIVITY_NEW_TASK; any other start falls through to the default handling.
        if (intent != null && intent.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            Logger.i("tag", "---关闭服务FrontService");
            stopFrontService(getApplicationContext());
            // With keep-alive off, the door subscriptions and BellCallService are shut down and
            // System.exit ends the process. So exitApp below runs only when keep-alive is on.
            if (!KeepUtils.isKeepAlive()) {
                BellCallService.clearDisposable();
                stopService(new Intent(this, BellCallService.class));
                System.exit(0);
            }
            FenrofenApplication.getInstance().exitApp(0);
            return START_NOT_STICKY;

        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static void startFrontService(Context context) {
        if (!isStart) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, FrontService.class));
            } else {
                context.startService(new Intent(context, FrontService.class));
            }
        }
    }

    /**
     * Disposes the shared subscription set if one exists, stops the service and resets isStart so
     * that a later startFrontService starts it again.
     */
    public static void stopFrontService(Context context) {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        context.stopService(new Intent(context, FrontService.class));
        isStart = false;
    }

    /**
     * Static so that stopFrontService can reach it without an instance; it stays null until the
     * first onCreate.
     */
    private static CompositeDisposable compositeDisposable;
}
