/*
 * Turns doorbell events from the RxBus into an incoming-call experience. onCreate builds a fresh
 * subscription set and subscribes to three event types: door events, notification-clear events and
 * keep-alive change strings. A door event is parsed as JSON and checked against the last accepted
 * message; if it passes, the screen is woken and unlocked, BellCallActivity is started, a
 * high-priority notification pointing to it is posted, and the phone vibrates for seven seconds.
 * Notification ids come from an incrementing counter and are recorded so that a clear event can
 * cancel them all. Keep-alive changes start or stop FrontService, which can tear down these
 * subscriptions through clearDisposable.
 */
package com.dormelin.weeye.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.NotificationUtil;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.KeepUtils;
import com.dormelin.weeye.view.activity.device.BellCallActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 对RxBus中门铃的逻辑处理 <br>
 */
public class BellCallService extends Service {

    private final String TAG = getClass().getSimpleName();
    private RxBus rxBus = RxBus.getInstance();
    /**
     * Static so FrontService can clear these subscriptions through clearDisposable without holding
     * the running service. It is null after that call, until onCreate makes a fresh one.
     */
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Serves as both the notification id and the PendingIntent request code. It starts at 1000 and
     * rises by one per accepted call, so each call gets its own notification and its own
     * PendingIntent carrying that call's bellInfo.
     */
    int requestCode = 1000;
    private NotificationManager notificationManager;
    /**
     * msgID and platIot hold the last accepted door message for the duplicate check in dealWakeUp;
     * -1 means nothing has been accepted yet.
     */
    private int msgID = -1;
    private int platIot = -1;
    /**
     * Timer that stops the vibration, kept so that a newer call can dispose it and restart the
     * window.
     */
    private Disposable vibrateCancelTimer;
    /**
     * Ids of every notification posted since the last clear, so clearNotification cancels exactly
     * those.
     */
    private final List<Integer> notificationList = new ArrayList<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created anew before the register calls add to it, because clearDisposable may have left
        // the static field null.
        compositeDisposable = new CompositeDisposable();
        registerDoorEvent();
        registerKeepChange();
        clearDoorNotification();
    }

    @Override
    public void onDestroy() {
        // The subscriptions hold this service; a service created again subscribes afresh.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onDestroy();
    }

    private void registerDoorEvent() {
        // Events are delivered on the main thread, so dealWakeUp, which starts an activity and
        // posts notifications, always runs there.
        compositeDisposable.add(rxBus.toObservable(RxEvent.DoorEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(t -> t.bellInfo)
                .subscribe(bellInfo -> {
                    dealWakeUp(bellInfo);
                }));
    }

    private void clearDoorNotification() {
        compositeDisposable.add(rxBus.toObservable(RxEvent.ClearDoorNotification.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(t -> t.isClear)
                .subscribe(isClear -> {
                    clearNotification(isClear);
                }));
    }

    private void registerKeepChange() {
        // Every String posted on the bus reaches this stream, and only EVENT_KEEP_CHANGE passes
        // the filter. The keep-alive setting is read at that moment on an io thread rather than
        // carried in the event.
        compositeDisposable.add(rxBus.toObservable(String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(info -> info.equals(RxEvent.EVENT_KEEP_CHANGE))
                .map(info -> KeepUtils.isKeepAlive())
                .subscribe(event -> {
                    if (event) {
                        //开启前台服务
                        FrontService.startFrontService(getApplicationContext());
                    } else {
                        //关闭前台服务
                        FrontService.stopFrontService(getApplicationContext());
                    }
                }));
    }

    /**
     * 主要处理：
     * 1、重复消息判断
     * 2、亮屏并打开接听界面
     * 3、弹出来电通知并振动
     */
    private void dealWakeUp(String msg) {
        JSONObject json;
        try {
            json = new JSONObject(msg);
        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
            json = null;
        }
        // Malformed JSON is logged and the event is dropped, with no screen wake, activity or
        // notification.
        if (json == null) return;
        int localMsgID = json.optInt("msgID", 0);
        int localPlatIot = json.optInt("platIot", 0);
        // A message is dropped only when its msgID equals the last one and a stored platIot exists
        // that differs from it. Example: after msgID 5 with platIot 1, msgID 5 with platIot 2 is
        // dropped, but msgID 5 with platIot 1 again, or msgID 6 with any platIot, goes through.
        // Missing fields read as 0.
        if (msgID == localMsgID) {
            if (this.platIot != -1 && this.platIot != localPlatIot) {
                return;
            }
        }
        // Stored only for messages that pass, so a dropped message does not change what later ones
        // are compared against.
        msgID = localMsgID;
        platIot = localPlatIot;
        json.optInt("devTypeID", 4);
        wakeUpAndUnlock(getApplicationContext());
        Intent intent = new Intent(this, BellCallActivity.class);
        // NEW_TASK is needed to start an activity from a service context, and CLEAR_TOP removes
        // any activities above an existing call screen in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("bellInfo", msg);
        intent.putExtras(bundle);
        startActivity(intent);
        NotificationUtil.clearNotification(BellCallService.this);
        String channelName = getString(R.string.user_call_ringtone);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        intent = new Intent(this, BellCallActivity.class);
        Bundle extras = new Bundle();
        extras.putString("bellInfo", msg);
        intent.putExtras(extras);
        // FLAG_UPDATE_CURRENT combined with the per-call request code makes this PendingIntent's
        // extras hold the current bellInfo.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From Android O a channel is required: channel "1" with high importance plus a
        // full-screen intent asks the system to show the call screen at once. Older versions get
        // the same content intent with high priority and default sound, lights and vibration, but
        // no full-screen intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, "1")
                            .setContentTitle(getString(R.string.android_app_name))
                            .setContentText(getString(R.string.com_return_answer_page))
                            .setSmallIcon(R.mipmap.ic_small_app)
                            .setFullScreenIntent(fullScreenPendingIntent, true)
                            .setAutoCancel(true)
                            .setContentIntent(fullScreenPendingIntent)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon_incoming_call));
            NotificationChannel notificationChannel = new NotificationChannel("1", channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationManager.notify(requestCode, builder.build());
            notificationList.add(requestCode);
        } else {
            Notification mNotification = new NotificationCompat.Builder(this, "1")
                    .setChannelId("1")
                    .setContentTitle(getString(R.string.android_app_name))
                    .setContentText(getString(R.string.com_return_answer_page))
                    .setSmallIcon(R.mipmap.ic_small_app)
                    .setTicker("悬浮通知")
                    .setDefaults(Notification.DEFAULT_ALL)//设置使用系统默认声音、默认灯光
                    .setPriority(Notification.PRIORITY_HIGH)//设置该通知优先级
                    .setAutoCancel(true)
                    .setContentIntent(fullScreenPendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon_incoming_call))
                    .build();
            notificationManager.notify(requestCode, mNotification);
            notificationList.add(requestCode);
        }
        requestCode++;
        // Disposing the older timer first means a new call restarts the seven-second window,
        // instead of an earlier timer stopping the vibration early.
        if (vibrateCancelTimer != null) vibrateCancelTimer.dispose();
        CommonUtils.vibrateStart(BellCallService.this, new long[]{1000, 1000, 1000, 1000}, 0);
        vibrateCancelTimer = Observable.timer(7, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                CommonUtils.vibrateCancel(BellCallService.this);
            }
        });
        if (BellCallActivity.getInstance() == null) {
            Logger.i(TAG, "BellCall-BellCallActivity为空");
        }
    }

    /**
     * Disables the keyguard, then acquires and releases a wake lock whose ACQUIRE_CAUSES_WAKEUP
     * flag turns the screen on at acquisition. Unlike the receiver, it does this even when the
     * screen is already on.
     */
    private void wakeUpAndUnlock(Context context) {
        //屏锁管理器
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        //解锁
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        //点亮屏幕
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //禁用锁屏
        kl.disableKeyguard();
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.interbra.smarteye:bright");  //后面的参数|表示同时传入两个值，最后的是调试用的Tag
        //点亮屏幕
        wl.acquire();
        wl.release();
    }

    /**
     * Cancels only the ids this instance recorded. With an empty list the loop never touches
     * notificationManager, which is set only once dealWakeUp has run.
     */
    private void clearNotification(boolean isClear) {
        if (isClear) {
            for (Integer notification : notificationList) {
                notificationManager.cancel(notification);
            }
            notificationList.clear();
        }
    }

    public static SoundPool soundPool;
    public static int soundID;

    /**
     * Clears all three subscriptions and nulls the field, which is why onDestroy checks for null;
     * the next onCreate makes a new set.
     */
    public static void clearDisposable() {
        compositeDisposable.clear();
        compositeDisposable = null;
    }
}
