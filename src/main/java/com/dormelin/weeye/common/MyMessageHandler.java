/*
 * Receives callbacks through the SDK's MqttMessageCallback interface and turns each into an
 * app-level signal: a local broadcast identified by an action string, an event object posted on
 * RxBus, a share dialog on the application object, or, for an answered bell, a toast plus a
 * status-bar notification. Several handlers read global state, namely the static instances of
 * BellCallActivity and SingleVideoPlayActivity and the current context in CommonData. Both logout
 * paths tear down in one order: show the token dialog, drop MQTT, release push, then stop the
 * device controller and destroy it once stopping succeeds.
 */
package com.dormelin.weeye.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.Announcement;
import com.fenrofen.sdk.bean.FenrofenError;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.CallBack;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.mqtt.MqttMessageCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.entity.DistributionInfo;
import com.dormelin.weeye.entity.MqttPushMessage;
import com.dormelin.weeye.push.FenrofenPushManager;
import com.dormelin.weeye.service.CommonData;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.GsonUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.BaseAppCompatActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class MyMessageHandler implements MqttMessageCallback {
    /**
     * Code that otherMessage answers by deserializing the whole message string into
     * MqttPushMessage and posting it on the bus.
     */
    private static final int CODE_MQTTPUSH_MSG = 189;
    private static final int CODE_SYSTEM_ANNOUNCEMENT = 200;//系统公告
    /**
     * Bus used for every post in this class except the sticky image refresh in onDoorbellCall,
     * which fetches RxBus.getInstance() itself.
     */
    private RxBus rxBus = RxBus.getInstance();

    /**
     * 101 设备上线通知
     * 102 设备下线通知
     * 188 门铃已被接听
     */
    @Override
    public void otherMessage(int code, String messageStr) {
        try {
            // The string is parsed once up front; a JSONException abandons the whole switch and is
            // only printed. Codes not listed fall through with no effect.
            BaseJSONObject json = new BaseJSONObject(messageStr);
            switch (code) {
                case 101:
                    // Online notice: the device ID comes from the data object, defaulting to an
                    // empty string, and state true marks the device as up.
                    BaseJSONObject msg = json.optBaseJSONObject("data");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceID", msg.optString("deviceID", ""));
                    bundle.putBoolean("state", true);
                    intent.putExtras(bundle);
                    intent.setAction("fenrofen.camera.status");
                    // The broadcast needs the application context, so with no application instance
                    // the notice is dropped.
                    if (FenrofenApplication.getInstance() != null)
                        LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(intent);
                    break;
                case 102:
                    BaseJSONObject msg2 = json.optBaseJSONObject("data");
                    Intent intent2 = new Intent();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("deviceID", msg2.optString("deviceID", ""));
                    // Offline notice mirrors case 101 on the same action; receivers tell the two
                    // apart only by state being false.
                    bundle2.putBoolean("state", false);
                    intent2.putExtras(bundle2);
                    intent2.setAction("fenrofen.camera.status");
                    if (FenrofenApplication.getInstance() != null)
                        LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(intent2);
                    break;
                case 188:
                    bellAnswered(json);
                    break;
                case CODE_MQTTPUSH_MSG:
                    // Codes 189 and 200 ignore the parsed object and feed the raw string to Gson.
                    MqttPushMessage mqttMsg = GsonUtil.fromJson(messageStr, MqttPushMessage.class);
                    rxBus.post(mqttMsg);
                    break;
                case CODE_SYSTEM_ANNOUNCEMENT:
                    Announcement announcement = GsonUtil.fromJson(messageStr, Announcement.class);
                    rxBus.post(announcement);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 已经在其他设备登录，弹出对话框提示，重新登录
     */
    @Override
    public void loginOnOtherDevices() {
        // An open call screen is closed, and dealLogout is scheduled 1000 ms later in addition to
        // the immediate block below.
        if (BellCallActivity.getInstance() != null) {
            BellCallActivity.getInstance().finish();
            // dealLogout repeats the teardown below but calls CommonUtils.clearMqttData where the
            // immediate block calls disConnectMqttService, so in this case the dialog and the push
            // release run twice.
            dealLogout(1000);
        }
        if (SingleVideoPlayActivity.getInstance() != null) {
            // Playback is stopped at its current position before the session is torn down.
            SingleVideoPlayActivity.getInstance().stopPlay(SingleVideoPlayActivity.getInstance().getCurrentPosition());
        }
        // A no-argument Handler uses the calling thread's Looper, so this callback must arrive on
        // a thread that has one; the posted work runs after the current callback returns.
        new Handler().post(() -> {
            // The dialog appears only when the tracked current context is a BaseAppCompatActivity;
            // the teardown continues either way.
            if (CommonData.mNowContext instanceof BaseAppCompatActivity) {
                ((BaseAppCompatActivity) CommonData.mNowContext).showTokenChangeDialog();
            }
            FenrofenUser.getInstance().disConnectMqttService();
            FenrofenPushManager.getInstance().releasePush(FenrofenApplication.getInstance());
            FenrofenDeviceController mController = FenrofenUser.getInstance().getController();
            // Only a connected controller is stopped; destroyController runs solely after a
            // successful stop, and a failed stop leaves the controller as it was.
            if (mController != null && mController.isConnected()) {
                mController.stopConnect(new CallBack() {
                    @Override
                    public void success() {
                        mController.destroyController();
                    }

                    @Override
                    public void fail(FenrofenError message) {

                    }
                });
            }
        });
    }

    /*被取消分享的设备*/
    @Override
    public void onCancelSharingDevice(String deviceID, String deviceName) {
        if (FenrofenApplication.getInstance() != null)
            FenrofenApplication.getInstance().showCancelShareChange(deviceName, deviceID);
    }

    @Override
    public void deviceUnbundled() {
        // Extras-free refresh broadcast, the same one ReceivedDevice sends.
        Intent intent = new Intent("fenrofen.camera.status_RESH");
        LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(intent);
    }

    /*收到门铃*/
    @Override
    public void onDoorbellCall(String json, boolean isRequestImage) {
        boolean isExpired = false;
        long time = CommonUtils.getMessageTime(json);
        // Calls two minutes old or older are expired: for a message timestamped 150000 ms ago the
        // difference exceeds 120000 ms, so isExpired becomes true.
        if (System.currentTimeMillis() - time >= 2 * 60 * 1000) {
            isExpired = true;
        }
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        Map<String, String> topmap = new HashMap<>();
        String userid = "";
        if (userInfo != null) {
            // Concatenating onto an empty string turns the user ID into text and leaves userid
            // empty when there is no logged-in user.
            userid = userid + userInfo.getUserID();
        }
        topmap.put("userid", userid);
        topmap.put("bellJson", json);
        topmap.put("isUpdateScreenshot", isRequestImage ? "1" : "0");
        topmap.put("isExpire", isExpired ? "1" : "0");


        // The statistics record is added before the expiry check, so expired calls are still
        // counted, flagged with isExpire set to 1.
        StatInterface.getInstance().addData(topmap, "080401");


        // Expired calls end here, with no bus event and neither broadcast.
        if (isExpired) return;
        Bundle bundle = new Bundle();
        bundle.putString("bellInfo", json);
        // Image refreshes are posted sticky so a subscriber that registers later still receives
        // them. Plain calls go out as fenrofen.bell.call instead.
        if (isRequestImage) {
            RxBus.getInstance().postSticky(new RxEvent.RefreshImage(json));
        } else {
            Intent intent = new Intent();
            intent.setAction("fenrofen.bell.call");
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(intent);
        }
        // fenrofen.bell.callcall is sent for every call that is not expired, whichever branch ran
        // above.
        Intent intent = new Intent();
        intent.setAction("fenrofen.bell.callcall");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    public void onVoiceDoorbellCall(String json) {
        // Voice calls skip the expiry check, the statistics record and the sticky refresh, and
        // send only fenrofen.bell.call, never fenrofen.bell.callcall.
        Bundle bundle = new Bundle();
        bundle.putString("bellInfo", json);
        Intent intent = new Intent();
        intent.setAction("fenrofen.bell.call");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * 添加设备成功
     */
    @Override
    public void addDeviceSuccess(String message) {
        // The success event carries the Gson-parsed payload, which receivers read from
        // Distribution.distributionInfo.
        DistributionInfo distributionInfo = GsonUtil.fromJson(message, DistributionInfo.class);
        rxBus.post(new RxEvent.Distribution(true, distributionInfo));
    }

    /**
     * 添加设备失败
     */
    @Override
    public void addDeviceFailed(String message) {
        // The message is ignored, so the posted event's distributionInfo stays null.
        rxBus.post(new RxEvent.Distribution(false));
    }

    /**
     * 添加设备失败时，并且返回来的是已添加状态
     */
    @Override
    public void addDeviceFailedUnbundled(String message) {
        Bundle bundle = new Bundle();
        // The raw message is forwarded unparsed under the jsonObject key.
        bundle.putString("jsonObject", message);
        Intent intent = new Intent();
        intent.setAction("fenrofen.camera.p2pallready");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    public void onChimeDeviceLimit(String message) {
        DistributionInfo distributionInfo = GsonUtil.fromJson(message, DistributionInfo.class);
        // Assumes the parsed message has a data object; the serial number is posted sticky so a
        // subscriber that registers later still gets it.
        rxBus.postSticky(new RxEvent.ChimeLimitEvent(distributionInfo.getData().getSnNum()));
    }


    /*接收到设备*/
    @Override
    public void ReceivedDevice(String message) {
        Intent intent = new Intent("fenrofen.camera.status_RESH");
        LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(intent);
    }

    //请求被分享设备
    @Override
    public void requestReceivingDevice(String loginName, String deviceName, String msgID) {

        // Identical to requestShareDevice except for the leading true passed to
        // showAcceptShareDialog.
        if (FenrofenApplication.getInstance() != null)
            FenrofenApplication.getInstance().showAcceptShareDialog(true, loginName, deviceName, msgID);
    }

    //请求分享设备
    @Override
    public void requestShareDevice(String loginName, String deviceName, String msgID) {

        if (FenrofenApplication.getInstance() != null)
            FenrofenApplication.getInstance().showAcceptShareDialog(false, loginName, deviceName, msgID);
    }

    private void dealLogout(int time) {
        // Runs after time milliseconds on the calling thread's Looper, so the caller's thread
        // needs one.
        new Handler().postDelayed(() -> {
            if (CommonData.mNowContext instanceof BaseAppCompatActivity) {
                ((BaseAppCompatActivity) CommonData.mNowContext).showTokenChangeDialog();
            }
            CommonUtils.clearMqttData();
            FenrofenPushManager.getInstance().releasePush(FenrofenApplication.getInstance());
            FenrofenDeviceController mController = FenrofenUser.getInstance().getController();
            if (mController != null && mController.isConnected()) {
                mController.stopConnect(new CallBack() {
                    @Override
                    public void success() {
                        mController.destroyController();
                    }

                    @Override
                    public void fail(FenrofenError fenrofenError) {

                    }
                });
            }

        }, time);
    }

    private void bellAnswered(BaseJSONObject json) {
        String format = CommonUtils.getString(R.string.com_call_has_been_answer);
        // The answer time is formatted as month/day and time of day in the device's default time
        // zone; with t of 0 and a UTC zone the text is 01/01 00:00:00.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm:ss", Locale.CHINA);
        long t = json.optLong("t");
        String time = sdf.format(new Date(t));
        BaseJSONObject data = json.optBaseJSONObject("data");
        String userName = data.optString("userName");
        String msgID = data.optString("msgID");
        String deviceID = data.optString("deviceID");
        // Only an open call screen is told; the data object first gains t and acceptUser, so the
        // broadcast carries the answer time and the answering user's name.
        if (BellCallActivity.getInstance() != null) {
            data.put("t", t);
            data.put("acceptUser", userName);
            Bundle bundle = new Bundle();
            bundle.putString("bellInfo", data.toString());
            Intent intent = new Intent();
            intent.setAction("fenrofen.bell.callcall");
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(intent);
        }

        // The format resource must take the time first and the user name second, matching this
        // argument order.
        String content = String.format(Locale.CHINA, format, time, userName);
        CommonUtils.showToast(content);
        Logger.i("tag", "--->toast:" + content);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content);
        Intent notificationIntent = new Intent(FenrofenApplication.getInstance(), MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = FenrofenApplication.getInstance();
        // The channel id must match the one created below; sound, lights and vibration are all
        // turned off so the notice stays silent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channelid_tips")
                .setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, 0))
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_small_app)
                .setSound(null)
                .setContentTitle(CommonUtils.getString(R.string.android_app_name))
                .setOngoing(false)
                .setLights(0, 0, 0)
                .setVibrate(new long[]{0})
                .setColor(ContextCompat.getColor(context, R.color.color_main))
                .setOnlyAlertOnce(true)
                .setContentText(content)
                .setStyle(bigTextStyle);
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; Android accepts re-creating an existing id, so this
        // runs on every answered call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channelid_tips", context.getText(R.string.android_app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            nm.createNotificationChannel(channel);
        }
        // A fixed id of 100 makes each new answer notice replace the previous one instead of
        // adding another.
        nm.notify(100, builder.build());
        // The stored key joins message ID, device ID and time with dashes, for example m1-d9-5000.
        String bellAcceptMsg = msgID + "-" + deviceID + "-" + t;
        PreferenceUtils.getInstance().setBellAcceptMsg(bellAcceptMsg);
    }
}
