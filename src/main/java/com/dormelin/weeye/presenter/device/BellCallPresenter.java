/*
 * Drives an incoming doorbell call screen: it parses the bell description passed in a Bundle,
 * posts an ongoing call notification, connects to the device through FenrofenDeviceController and,
 * once the user answers through the server API, starts video preview or audio talk. Construction
 * alone sets nothing up because initData returns on a null Bundle, so initData has to run again
 * with a Bundle holding "bellInfo" before connectIPC, onBellAnswer or the recording methods.
 * Connection, preview, talk and recording results are funnelled as what-codes into one Handler,
 * whose switch owns the call flags isConnect and isAccept and the elapsed-time counters. Preview
 * starts only after both the connection and the answer have succeeded, whichever comes first.
 * onDestroy nulls the handler first, and callbacks that post to it check for that null, so results
 * that arrive after teardown are dropped.
 */
package com.dormelin.weeye.presenter.device;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.fenrofen.sdk.callback.IGetVoiceMailListCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceTalkVolumeListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoStopListener;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.entity.VideoTypeInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.view.activity.device.BellCallActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;

public class BellCallPresenter implements BellCallContract.Presenter {
    private static final String TAG = "BellCall";

    /**
     * When the view is itself a Context it also supplies context; the constructor reads nothing
     * else from it.
     */
    private BellCallContract.View view;

    /**
     * Typed form of the current bell, mapped from bellJsonInfo in initData. CallReceiver replaces
     * bellJsonInfo when another device rings but leaves this field alone, so it keeps describing
     * the bell this screen connects to unless setBellInfo swaps it.
     */
    private CameraInfo bellInfo;

    private BaseJSONObject bellJsonInfo;

    /**
     * Raw Bundle string, kept so createNotification can put the same payload into the Intent that
     * reopens BellCallActivity.
     */
    private String bellJsonStr;

    private FenrofenDeviceController deviceController;

    private CallReceiver callReceiver;

    private LocalBroadcastManager mReceiverManager;

    private Disposable disposable;

    private CameraInfo nextBellInfo;

    private Dialog wordDialog;


    /**
     * Set only when the view is a Context; the resource, preference, broadcast and notification
     * calls below depend on it.
     */
    private Context context;

    /**
     * Handler what-codes. Every code in this class, including those declared further down, has a
     * distinct value because they share one switch, so a new code must not reuse any of them.
     */
    private static final int MSG_ACCEPT = 0x1001;
    private static final int MSG_CONNECT_IPC_SUCCESS = 0x1002;
    private static final int MSG_CALL_TIME_OUT = 0x1003;
    private static final int MSG_CALLCALL = 0x1004;
    private static final int MSG_REFRESH_IMG = 0x1005;
    private static final int MSG_CONNECT_IPC_FAILED = 0x1006;
    private static final int MSG_HIDE_PLAY_LOADING = 0x1007;
    private static final int MSG_SEND_WORD = 0x1008;

    /**
     * Created on the first successful answer only; the null check in acceptSuccess keeps a
     * repeated answer from starting a second heartbeat.
     */
    private Timer keepAliveTimer;

    public CameraInfo getBellInfo() {
        return bellInfo;
    }

    public void setBellInfo(CameraInfo bellInfo) {
        this.bellInfo = bellInfo;
    }

    public BaseJSONObject getBellJsonInfo() {
        return bellJsonInfo;
    }


    public FenrofenDeviceController getDeviceController() {
        return deviceController;
    }

    /**
     * For device type 6, false makes startPreview open audio-only talk, and true makes it open a
     * video preview as for type 4.
     */
    private boolean isVideoAccept = false;

    public boolean isVideoAccept() {
        return isVideoAccept;
    }

    public void setVideoAccept(boolean videoAccept) {
        isVideoAccept = videoAccept;
    }

    /**
     * Created empty in initData and replaced wholesale by getVoiceMailList; the getter hands out
     * the live list.
     */
    private ArrayList<VoiceMailInfo> customVoiceMailList;

    public ArrayList<VoiceMailInfo> getCustomVoiceMailList() {
        return customVoiceMailList;
    }

    /**
     * The initData call here always gets a null Bundle and returns at once, so no receiver,
     * subscription, controller or notification exists until initData is called again with the call
     * Bundle.
     */
    @Inject
    public BellCallPresenter(BellCallContract.View view) {
        this.view = view;
        if (view instanceof Context) {
            this.context = (Context) view;
        }
        initData(context, null);
    }


    @Override
    public void initData(Context context, Bundle bundle) {
        // The constructor relies on this early return.
        if (bundle == null) {
            return;
        }
        if (customVoiceMailList == null) {
            customVoiceMailList = new ArrayList<>();
        }

        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        // Ring duration is a string of seconds, so "30" becomes 30000 ms; an empty value or a
        // missing user keeps the 40 s default.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getRingDuration())) {
            CALL_TIME_OUT = Integer.valueOf(userInfo.getRingDuration()) * 1000;
        }

        bellJsonStr = bundle.getString("bellInfo");
        try {
            bellJsonInfo = new BaseJSONObject(bellJsonStr);
            bellInfo = JsonUtil.getCameraInfo(bellJsonInfo);
            // initVideoData runs only when parsing succeeds. On a JSONException, bellInfo and
            // deviceController stay as they were, but the receiver and subscription below are
            // still set up.
            initVideoData();
        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        // Other pushes about bell calls arrive through this local broadcast; CallReceiver sorts
        // them into answered, repeat and second-device cases.
        callReceiver = new CallReceiver();
        IntentFilter intentFilter = new IntentFilter("fenrofen.bell.callcall");
        mReceiverManager = LocalBroadcastManager.getInstance(context);
        mReceiverManager.registerReceiver(callReceiver, intentFilter);

        // Takes only the first sticky RefreshImage, because the lambda disposes its own
        // subscription after one event. observeOn defers delivery to the main looper, so
        // disposable is already assigned when the lambda runs. An empty or missing imgUrl still
        // uses up the subscription without a refresh.
        disposable = RxBus.getInstance().toObservableSticky(RxEvent.RefreshImage.class).observeOn(AndroidSchedulers.mainThread()).subscribe(refreshImage -> {
            BaseJSONObject newBellJSONInfo = new BaseJSONObject(refreshImage.bellInfo);
            String imgUrl = newBellJSONInfo.getString("imgUrl");
            if (imgUrl != null && !imgUrl.equals("")) {
                Message message = Message.obtain();
                message.obj = imgUrl;
                message.what = MSG_REFRESH_IMG;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
            disposable.dispose();
        });
    }

    /**
     * Preference file that maps a bell serial number to its last chosen quality label.
     */
    private SharedPreferences mVideoTypePreferences;
    private String mVideoType;
    private ArrayList<VideoTypeInfo> mVideoTypeLists;

    private void initVideoData() {
        // Stored labels SD and HD become stream ids "1" and "0", and a missing entry defaults to
        // SD, so "1". Any other stored string passes through unchanged, and startPreview falls
        // back to stream 1 if it is not numeric.
        if (mVideoType == null) {
            mVideoTypePreferences = context.getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
            if (mVideoTypePreferences != null) {
                mVideoType = mVideoTypePreferences.getString(bellInfo.getSnNum(), "SD");
            } else {
                mVideoType = "SD";
            }
            if ("SD".equals(mVideoType)) {
                mVideoType = "1";
            } else if ("HD".equals(mVideoType)) {
                mVideoType = "0";
            }
        }
        // The quality list must be built before the lookup; when no entry matches, the lookup
        // returns the list's first entry.
        initVideoList();
        VideoTypeInfo videoTypeInfo = getVideoTypeByStreamId(mVideoType);
        if (videoTypeInfo != null) {
            mStreamID = videoTypeInfo.getStreamId();
        }

        // A fresh controller for each initData run; connectIPC later publishes it through
        // FenrofenUser.setBellController.
        deviceController = new FenrofenDeviceController();
        deviceController.setStreamType(0);
        deviceController.setCameraInfo(bellInfo);
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        String audioServer = userInfo.getAudioServer();
        // The per-user audio server wins; the controller's static server address is the fallback.
        if (TextUtils.isEmpty(audioServer)) {
            audioServer = FenrofenDeviceController.mserverip;
        }
        //设置音频参数
        if (TextUtils.isEmpty(bellInfo.getTp()) || TextUtils.isEmpty(bellInfo.getDeviceVersionID())) {
            // Type and version must both be present. If either is empty, both are sent as the
            // literal "unkown", so the pair is never half real.
            deviceController.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), "unkown", "unkown");
        } else {
            deviceController.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), bellInfo.getTp(), bellInfo.getDeviceVersionID());
        }
        //产生通知
        createNotification();
        //超时后直接关闭界面
        if (handler != null) {
            // Auto-close after 120000 ms. MSG_CALL_TIME_OUT only closes a call that has not been
            // accepted, and removeTimeOutMsg cancels it.
            handler.sendEmptyMessageDelayed(MSG_CALL_TIME_OUT, CALL_TIME_OUT_INTELBRAS);
        }
    }

    /**
     * Talk-duration state: speakTime counts seconds and is advanced on the handler thread for each
     * MESSAGE_UPDATE_TIME, while stopTime silences ticks without cancelling the Timer.
     */
    private int speakTime = 0;
    private boolean stopTime = false;
    private Timer timer = new Timer();
    /**
     * Runs on the Timer's own thread, so it only posts to the handler, and all counting and view
     * updates happen in handleMessage. A TimerTask can be scheduled only once, which is why the
     * handler schedules it only while speakTime is still 0.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (!stopTime) {
                if (handler != null) {
                    handler.sendEmptyMessage(MESSAGE_UPDATE_TIME);
                }
            }
        }
    };

    private final int MESSAGE_STOP_TALK_FAILED = 0x1009;
    private final int MESSAGE_UPDATE_TIME = 0x03f5;

    /**
     * Formats seconds as MM:SS, with an HH: prefix from one hour on. Example: 3725 gives minutes
     * 62, hour 1 and second 5; minutes wrap to 2, producing "01:02:05". 75 gives "01:15", and
     * 36000 gives "10:00:00" because hours are zero-padded only below 10. The recording counters
     * use the same format.
     */
    private String getSpeakTime(int time) {

        String minStr;
        String secStr;
        String hourStr;

        //计算时间
        int minutes = time / 60;
        int hour = minutes / 60;
        int second = time % 60;

        // Once hours are shown separately, minutes must stay within 0–59.
        if (minutes >= 60) {
            minutes = minutes % 60;
        }

        minStr = minutes < 10 ? ("0" + String.valueOf(minutes)) : String.valueOf(minutes);

        secStr = second < 10 ? ("0" + String.valueOf(second)) : String.valueOf(second);

        hourStr = hour <= 0 ? "" : hour < 10 ? "0" + String.valueOf(hour) + ":" : String
                .valueOf(hour) +
                ":";

        return hourStr + minStr + ":" + secStr;
    }


    private final int MESSAGE_TALK_SUCCESS = 0x1010;
    private final int MESSAGE_TALK_FAILED = 0x1011;
    private final int MSG_PLAYING = 0x1012;
    private final int MESSAGE_TALK_AGAIN_SUCCESS = 0x1014;

    /**
     * Overwritten in initData from the user's ring duration in seconds times 1000.
     */
    private int CALL_TIME_OUT = 40 * 1000;
    /**
     * The 120000 ms delay used for the MSG_CALL_TIME_OUT that initVideoData posts.
     */
    private int CALL_TIME_OUT_INTELBRAS = 120 * 1000;

    /**
     * Stream id of the selected quality entry. It starts at "1" and is set from
     * getVideoTypeByStreamId in initVideoData.
     */
    private String mStreamID = "1";

    /**
     * 根据码流id获取清晰度
     *
     * @param streamId
     */
    private VideoTypeInfo getVideoTypeByStreamId(String streamId) {
        // Linear match on stream id; if ids repeat, the first match wins.
        for (VideoTypeInfo videoTypeInfo : mVideoTypeLists) {
            if (videoTypeInfo.getStreamId().equals(streamId)) {
                return videoTypeInfo;
            }
        }
        if (mVideoTypeLists == null || mVideoTypeLists.size() == 0) {
            view.closeActivity();
        }
        // With no match, the first listed quality is the fallback.
        return mVideoTypeLists.get(0);
    }


    /**
     * p2p留言 发送指令
     *
     * @param url
     */
    private void sendVoiceMailFromP2p(String url) {
        // P2P voice mail needs a live connection, and without one the screen simply closes. Both
        // SDK outcomes also close it, so the call ends whether or not the device accepted the
        // command.
        if (deviceController != null && deviceController.isConnected()) {
            view.showLoading();
            deviceController.sendVoiceMail(url, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String value) {
                    Log.e(TAG, "TAG语音发言_发送语言留言指令成功" + value);
                    mIsStoppedByAMSOnce = false;
                    view.closeActivity();
                }

                @Override
                public void onFailed(String value) {
                    Log.i(TAG, "TAG语音发言_发送语言留言指令失败！！！" + value);
                    mIsStoppedByAMSOnce = false;
                    view.closeActivity();
                }
            });
        } else {
            Log.e(TAG, "发送语言留言44444444");
            mIsStoppedByAMSOnce = false;
            view.closeActivity();
        }
    }

    /**
     * Set in the MSG_ACCEPT case. It decides whether a completed connection starts preview,
     * whether the timeout closes the screen and how a second ringing device is shown.
     */
    private boolean isAccept = false;

    /**
     * The accept goes through the handler so the state change happens on its thread. The heartbeat
     * fires immediately and then every 10000 ms on the Timer's own thread.
     */
    private void acceptSuccess() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_ACCEPT);
        }
        if (keepAliveTimer == null) {
            keepAliveTimer = new Timer();
            //向服务器发送在线心跳包
            keepAliveTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendBellKeepAlive();
                }
            }, 0, 10000);//每隔10s发送一次心跳
        }
    }

    /**
     * Three outcomes by device type. Type 6 without video accept opens talk mode 3 only. Type 4,
     * or any type once isVideoAccept is set, opens a video preview and may add talk mode 2. Any
     * other type without video accept starts nothing. Results return as handler messages.
     */
    private void startPreview() {

        if (bellInfo.getDevTypeID() == 6 && !isVideoAccept) {
            deviceController.startVoiceTalk(3, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String value) {
                    if (handler != null) {
                        handler.sendEmptyMessage(MESSAGE_TALK_SUCCESS);
                    }
                }

                @Override
                public void onFailed(String value) {
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                        handler.sendEmptyMessage(MESSAGE_TALK_FAILED);
                    }
                }
            }, new FenrofenDeviceTalkVolumeListener() {
                @Override
                public void onTalkVolume(int talkVolume) {
                }

                @Override
                public void onFailed(String value) {
                }
            });
        } else if (bellInfo.getDevTypeID() == 4 || isVideoAccept) {
            // mVideoType is normally "1" or "0"; a non-numeric stored value leaves stream 1.
            int streamId = 1;
            try {
                streamId = Integer.valueOf(mVideoType);
            } catch (Exception e) {
            }
            view.showVoiceView(true);
            deviceController.startPreview(view.getVideoView(), streamId, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String value) {
                    Log.i(TAG, TAG + "-预览成功: " + value);
                    if (handler == null) {
                        return;
                    }
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                    }
                    // Mute follows the sound toggle, so an unchecked toggle means muted.
                    deviceController.setMute(!view.isSoundCheck());
                    // Talk starts only if the talk toggle is on at the moment the preview
                    // succeeds.
                    if (view.isTalkCheck()) {
                        deviceController.startVoiceTalk(2, new FenrofenDeviceListener() {
                            @Override
                            public void onSuccess(String value) {
                                Log.i(TAG, TAG + "-开启对讲成功: " + value);
                                if (handler != null) {
                                    handler.sendEmptyMessage(MESSAGE_TALK_SUCCESS);
                                }
                            }

                            @Override
                            public void onFailed(String value) {
                                Log.i(TAG, TAG + "-开启对讲失败: " + value);
                                if (handler != null) {
                                    handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                                    handler.sendEmptyMessage(MESSAGE_TALK_FAILED);
                                }
                            }
                        }, new FenrofenDeviceTalkVolumeListener() {
                                    @Override
                                    public void onTalkVolume(int talkVolume) {

                                    }

                                    @Override
                                    public void onFailed(String value) {
                                    }
                                });
                    }
                }

                @Override
                public void onFailed(String value) {
                    Log.i(TAG, TAG + "-预览失败: " + value);
                    if (handler == null) {
                        return;
                    }
                    try {
                        BaseJSONObject jsonObject = new BaseJSONObject(value);
                        // Code -10 is treated as an audio-only fallback: loading is hidden, sound
                        // is unmuted and talk mode 2 opens instead of a failure report. Any other
                        // code, or a value that is not JSON, falls through to
                        // MSG_CONNECT_IPC_FAILED.
                        if (jsonObject.has("code") && jsonObject.optInt("code") == -10) {
                            if (handler != null) {
                                handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                            }
                            deviceController.setMute(false);
                            deviceController.startVoiceTalk(2, new FenrofenDeviceListener() {
                                        @Override
                                        public void onSuccess(String value) {
                                            Log.i(TAG, TAG + "-开启对讲成功: " + value);
                                            if (handler != null) {
                                                handler.sendEmptyMessage(MESSAGE_TALK_SUCCESS);
                                            }
                                        }

                                        @Override
                                        public void onFailed(String value) {
                                            Log.i(TAG, TAG + "-开启对讲失败: " + value);
                                            if (handler != null) {
                                                handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                                                handler.sendEmptyMessage(MESSAGE_TALK_FAILED);
                                            }
                                        }
                                    }, new FenrofenDeviceTalkVolumeListener() {
                                        @Override
                                        public void onTalkVolume(int talkVolume) {

                                        }

                                        @Override
                                        public void onFailed(String value) {
                                        }
                                    });
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    handler.sendEmptyMessage(MSG_CONNECT_IPC_FAILED);
                }
            }, stopListener);
        }
    }


    private final int MSG_START_RECORD_VOICE_SUCCESS = 0x03f7;
    private final int MSG_START_RECORD_VOICE_FAILED = 0x03f8;
    private final int MSG_STOP_RECORD_VOICE_SUCCESS = 0x03f9;
    private final int MSG_STOP_RECORD_VOICE_FAILED = 0x03fa;
    private final int MSG_UPDATE_RECORD_VOICE_TIME = 0x03fb;
    private final int MSG_START_RECORD_VIDEO_SUCCESS = 0x03fc;
    private final int MSG_START_RECORD_VIDEO_FAILED = 0x03fd;
    private final int MSG_STOP_RECORD_VIDEO_SUCCESS = 0x03fe;
    private final int MSG_STOP_RECORD_VIDEO_FAILED = 0x03ff;
    private final int MSG_UPDATE_RECORD_VIDEO_TIME = 0x0400;
    private final int MSG_SET_RELAY_SUCCESS = 0x0401;
    private final int MSG_SET_RELAY_FAILED = 0x0402;


    /**
     * Set by MSG_CONNECT_IPC_SUCCESS and cleared on final connect failure and by connectOtherBell.
     * MSG_ACCEPT and MSG_SEND_WORD read it to decide whether the link can be used.
     */
    private boolean isConnect = false;

    /**
     * Retry budget for connectIPC: 2 retries mean up to three attempts. Nothing restores it, so
     * later connectIPC calls share whatever is left.
     */
    private int reconnectionTimes = 2;

    /**
     * Posts a silent, ongoing notification whose tap reopens BellCallActivity with the same
     * bellInfo payload. Request codes 0 and 1 keep the content and delete PendingIntents distinct,
     * and FLAG_UPDATE_CURRENT refreshes the extras of an existing content intent. notify uses the
     * fixed NOTICE_ID, so calling this again replaces the notice instead of adding another.
     */
    private void createNotification() {
        Logger.d("notification", "产生通知");
        Intent notificationIntent = new Intent(context, BellCallActivity.class);
        Bundle data = new Bundle();
        data.putString("bellInfo", bellJsonStr);
        notificationIntent.putExtras(data);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent =
                PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent removeIntent = new Intent(context, NotificationRemoveReceiver.class);
        PendingIntent removePI = PendingIntent.getBroadcast(context, 1, removeIntent, 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channelid")
                .setContentIntent(intent)
                .setDeleteIntent(removePI)
                .setSmallIcon(R.mipmap.ic_small_app)
                .setSound(null)
                .setContentTitle(CommonUtils.getString(R.string.android_app_name))
                .setOngoing(true)
                .setLights(0, 0, 0)
                .setSound(null)
                .setVibrate(new long[]{0})
                .setColor(ContextCompat.getColor(context, R.color.color_main))
                .setDefaults(8)
                .setContentText(CommonUtils.getString(R.string.com_return_answer_page));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBuilder.setGroup("BellCall").setGroupSummary(false);
        }

        Notification notification = mBuilder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later, the channel must exist before notify for the notice to show. It
        // is created low-importance with lights, vibration and sound off, and creating an already
        // existing channel id again is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channelid",
                    context.getText(R.string.android_app_name), NotificationManager
                    .IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        manager.notify(BellCallActivity.NOTICE_ID, notification);
    }


    public void connectIPC() {
        // Each attempt, retries included, re-applies bellInfo and publishes the controller through
        // FenrofenUser before connecting.
        deviceController.setCameraInfo(bellInfo);
        FenrofenUser.getInstance().setBellController(deviceController);
        deviceController.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String value) {
                Log.i(TAG, TAG + "-打洞成功: " + value);
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(MSG_CONNECT_IPC_SUCCESS);
            }

            @Override
            public void onFailed(String value) {
                Log.i(TAG, TAG + "-打洞失败: " + value);
                if (handler == null) {
                    return;
                }
                // Each failure spends one retry and tries again 1500 ms later through the handler.
                // When the budget is gone, the failure is reported once. A destroyed presenter
                // ends the chain because handler is null.
                if (reconnectionTimes > 0) {
                    reconnectionTimes--;
                    handler.postDelayed(() -> connectIPC(), 1500);
                } else {
                    handler.sendEmptyMessage(MSG_CONNECT_IPC_FAILED);
                }

            }
        });
    }


    /**
     * 初始化清晰度 主副码流
     */
    private void initVideoList() {
        mVideoTypeLists = new ArrayList<>();
        // A bps of 0 or -1 means no capability mask, so the first two default qualities are
        // offered.
        if (bellInfo.getBps() == 0 || bellInfo.getBps() == -1) {
            String[] videoNameList = context.getResources().getStringArray(R.array.device_video_type);
            String[] streamIdList = context.getResources().getStringArray(R.array.device_video_stream_type);
            ArrayList<VideoTypeInfo> videoTypeLists = getVideoTypeList(videoNameList, streamIdList);
            mVideoTypeLists.add(videoTypeLists.get(0));
            mVideoTypeLists.add(videoTypeLists.get(1));
        } else {
            String[] streamIds = context.getResources().getStringArray(R.array.device_video_stream_type_cap);
            String[] videoNameList = null;
            // The name set depends on device version 23 and above; the stream ids are the same
            // either way.
            if (bellInfo.getVer() >= 23) {
                videoNameList = context.getResources().getStringArray(R.array.device_video_type_name);
            } else {
                videoNameList = context.getResources().getStringArray(R.array.device_video_type_cap);
            }
            ArrayList<VideoTypeInfo> videoTypeLists2 = getVideoTypeList(videoNameList, streamIds);
            // bps is read as a bit mask through its binary string.
            String bit = CommonUtils.decimalToBinary(bellInfo.getBps());
            int len = bit.length();
            //bit为1时有效,从右向左解析
            for (int i = bit.length() - 2; i >= 0; i--) {
                // Character i maps to entry len-i-2, and the rightmost character is never read.
                // Example: for the string "110" (len 3), i=1 gives index 0 and i=0 gives index 1,
                // both '1', so entries 0 and 1 are added and the final digit is skipped.
                int index = len - i - 2;
                if (index >= 0 && String.valueOf(bit.charAt(i)).equals("1")) {
                    mVideoTypeLists.add(videoTypeLists2.get(index));
                }
            }
            // A mask with no usable bits falls back to the default pair.
            if (mVideoTypeLists.size() == 0) {
                String[] videoNameList1 = context.getResources().getStringArray(R.array.device_video_type);
                String[] streamIdList1 = context.getResources().getStringArray(R.array.device_video_stream_type);
                ArrayList<VideoTypeInfo> videoTypeLists3 = getVideoTypeList(videoNameList1, streamIdList1);
                mVideoTypeLists.add(videoTypeLists3.get(0));
                mVideoTypeLists.add(videoTypeLists3.get(1));
            }
        }
    }

    /**
     * 清晰度集合
     *
     * @param videoTypeName
     * @param streamId
     * @return
     */
    private ArrayList<VideoTypeInfo> getVideoTypeList(String[] videoTypeName, String[] streamId) {
        // Pairs names and ids by position. The name array sets the length, so the id array needs
        // at least as many entries.
        ArrayList<VideoTypeInfo> videoTypeLists = new ArrayList<>();
        for (int i = 0; i < videoTypeName.length; ++i) {
            VideoTypeInfo videoTypeInfo = new VideoTypeInfo();
            videoTypeInfo.setStreamId(String.valueOf(streamId[i]));
            videoTypeInfo.setVideoTypeName(videoTypeName[i]);
            videoTypeLists.add(videoTypeInfo);
        }
        return videoTypeLists;
    }


    public void onDestroy() {
        // Nulling handler comes first, so pending messages are dropped and the timer tasks, SDK
        // callbacks and receiver that check handler stop posting. After that the timers and
        // executor are stopped so no thread keeps firing, and the local receiver and Rx
        // subscription are released.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (deviceController != null) {
            deviceController.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String value) {
                }

                @Override
                public void onFailed(String value) {

                }
            });

        }
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            keepAliveTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        scheduleTaskExecutor.shutdownNow();
        mReceiverManager.unregisterReceiver(callReceiver);
        if (disposable != null) {
            disposable.dispose();
        }

    }


    public void connectOtherBell() {
        // Disconnects, then reconnects with whatever bellInfo holds when the stop result arrives,
        // whether or not the stop succeeded, so setBellInfo beforehand decides which bell that is.
        deviceController.stopConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String value) {
                if (handler == null) {
                    return;
                }
                deviceController.setCameraInfo(bellInfo);
                connectIPC();
            }

            @Override
            public void onFailed(String value) {
                if (handler == null) {
                    return;
                }
                deviceController.setCameraInfo(bellInfo);
                connectIPC();
            }
        });

        // isConnect is cleared at once, so an answer arriving in the meantime waits for
        // MSG_CONNECT_IPC_SUCCESS on the new link instead of previewing.
        isConnect = false;
    }

    public void removeTimeOutMsg() {
        // Cancels the pending auto-close; after this the screen stays open past 120 s even if the
        // call is never accepted.
        if (handler != null) {
            handler.removeMessages(MSG_CALL_TIME_OUT);
        }
    }


    public void onBellAnswer() {
        // Answering is a server request, and only its success leads to acceptSuccess and then to
        // preview. Error 1045 shows a dialog whose button closes the screen, 1047 closes silently,
        // 1050 shows a toast and closes, and any other code shows a toast and leaves the call open
        // for another try.
        view.showLoading();
        FenrofenUser.getInstance().postAnswerBell(bellInfo.getDeviceID(), String.valueOf(bellInfo.getMsgID()), new IStringResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.i(TAG, "BellCall--BellAnswer--接听接口返回失败--code: " + errorCode + "; error: " + errorMsg);
                if (context == null) {
                    return;
                }
                view.hideLoadingView();
                if (errorCode == 1045) {
                    CommonUtils.showDialog(context, CommonUtils.getString(R.string.alert_visitor_other_answering), closeClick, false);
                } else if (errorCode == 1047) {
                    mIsStoppedByAMSOnce = false;
                    view.closeActivity();
                } else if (errorCode == 1050) {
                    CommonUtils.showToast(CommonUtils.getRequestDesc(context, errorCode));
                    mIsStoppedByAMSOnce = false;
                    view.closeActivity();
                } else {
                    CommonUtils.showToast(CommonUtils.getRequestDesc(context, errorCode));
                }
            }

            @Override
            public void onSuccess(String answerResult) {
                Logger.i(TAG, "BellCall--BellAnswer--接听接口返回成功: " + answerResult);
                // The call is marked accepted only after the reply's result object parses; a
                // JSONException leaves loading shown and the call unaccepted.
                try {
                    BaseJSONObject result = new BaseJSONObject(answerResult).optBaseJSONObject("result");
                    result.optLong("t");
                    Integer.parseInt(result.optString("msgEffectDuration", "40"));
                    view.hideLoadingView();
                    acceptSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void openMute(boolean open) {
        // Ignored until the controller reports a connection.
        if (deviceController == null || !deviceController.isConnected()) {
            return;
        }
        deviceController.setMute(open);
    }

    public void setEnableVQEVoice(boolean vQE) {
        // true is sent as 1 and false as 0; ignored while disconnected.
        if (deviceController == null || !deviceController.isConnected()) {
            return;
        }
        deviceController.setMicrophoneEnable(vQE ? 1 : 0);
    }

    public String getDeviceName() {
        return bellInfo != null ? bellInfo.getDeviceName() : "";
    }


    public void onBellHangUp() {
        // The screen closes whatever the server answers.
        view.showLoading();
        FenrofenUser.getInstance().postHangUpBell(bellInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.i(TAG, "BellCall--BellHangUp--挂断接口返回失败");
                view.hideLoadingView();
                mIsStoppedByAMSOnce = false;
                view.closeActivity();
            }

            @Override
            public void onSuccess() {
                Logger.i(TAG, "BellCall--BellHangUp--挂断接口返回成功");
                view.hideLoadingView();
                mIsStoppedByAMSOnce = false;
                view.closeActivity();
            }
        });
    }


    private void sendBellKeepAlive() {
        // Runs on the keep-alive Timer thread; the handler check stops heartbeats after onDestroy
        // even if a run was already under way.
        if (handler != null) {
            FenrofenUser.getInstance().postSendBellHeartBeat(bellInfo.getDeviceID());
        }

    }


    private void sendVoiceMailFromP2pDelayed(String url) {
        // The 500 ms delay routes the send through the handler, where MSG_SEND_WORD chooses
        // between P2P and closing by the isConnect value at that moment.
        if (handler != null) {
            Message message = Message.obtain();
            message.what = MSG_SEND_WORD;
            message.obj = url;
            handler.sendMessageDelayed(message, 500);
        }
    }

    /**
     * 发送留言
     *
     * @param voiceMailInfo
     */
    public void sendVoiceMail(final VoiceMailInfo voiceMailInfo) {
        // Choice by the bell's hms flag. A value of 1 sends a P2P command with an empty URL, and
        // voiceMailInfo is not read. A value of 2 uses P2P with the mail's URL when spp is 1, and
        // otherwise asks the server to deliver by voice id. Other hms values do nothing. Every
        // sending path ends by closing the screen.
        int useVoiceMail = bellInfo.getHms();
        if (useVoiceMail == 1) {
            sendVoiceMailFromP2pDelayed("");
            return;
        } else if (useVoiceMail == 2) {
            int deviceVoiceLeaveWord = bellInfo.getSpp();
            if (deviceVoiceLeaveWord == 1) { //支持p2p留言
                sendVoiceMailFromP2pDelayed(voiceMailInfo.getVoiceUrl());
            } else {
                FenrofenUser.getInstance().sendVoiceMail(bellInfo.getDeviceID(), voiceMailInfo.getVoiceId(), this, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (handler == null || view.isViewClose()) {
                            return;
                        }
                        mIsStoppedByAMSOnce = false;
                        view.closeActivity();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (handler == null || view.isViewClose()) {
                            return;
                        }
                        mIsStoppedByAMSOnce = false;
                        view.closeActivity();
                    }
                });
            }
        }
    }

    /**
     * 获取留言列表
     */
    @Override
    public void getVoiceMailList() {
        // Replaces the list only while the screen is alive; errors leave the previous list in
        // place.
        FenrofenUser.getInstance().getVoiceMailList(bellInfo.getDeviceID(), this, new IGetVoiceMailListCallback() {
            @Override
            public void onSuccess(ArrayList<VoiceMailInfo> voiceMailList) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                customVoiceMailList = voiceMailList;

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Package-visible flag, cleared before closeActivity on the hang-up, answer-error, voice-mail,
     * timeout and dialog paths; this class never sets it to true.
     */
    boolean mIsStoppedByAMSOnce = false;

    /**
     * true starts WAV recording to a new timestamped file and false stops it. Results go to the
     * handler, which runs the on-screen counter. Nothing happens before initVideoData has created
     * the controller.
     */
    @Override
    public void recordVoice(boolean isRecordVoice) {
        if (deviceController == null) {
            return;
        }
        if (isRecordVoice) {
            Logger.i(TAG, "voiceBell--startRecordVoice--Path：" + getVoicePath());
            deviceController.startRecordWav(getVoicePath(), new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String value) {
                    Logger.i("tag", "voiceBell--startRecordVoice--success：" + value);
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_START_RECORD_VOICE_SUCCESS);
                }

                @Override
                public void onFailed(String value) {
                    Logger.i(TAG, "voiceBell--startRecordVoice--failed：" + value);
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_START_RECORD_VOICE_FAILED);
                }
            });
        } else {
            deviceController.stopRecordWav(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String value) {
                    Logger.i(TAG, "voiceBell--stopRecordVoice--success：" + value);
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_STOP_RECORD_VOICE_SUCCESS);
                }

                @Override
                public void onFailed(String value) {
                    Logger.i(TAG, "voiceBell--stopRecordVoice--failed：" + value);
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_STOP_RECORD_VOICE_FAILED);
                }
            });
        }
    }

    @Override
    public void recordVideo(boolean isRecordVideo) {
        if (deviceController == null) {
            return;
        }
        if (isRecordVideo) {
            // The MP4 lands in a per-device folder; see getVideoPath.
            String path = getVideoPath(bellInfo.getDeviceID());
            deviceController.startRecordMP4(path, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String value) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_START_RECORD_VIDEO_SUCCESS);
                }

                @Override
                public void onFailed(String value) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_START_RECORD_VIDEO_FAILED);
                }
            }, progress -> {
                // Extra int callback from the MP4 recorder: non-zero is reported as a successful
                // stop and zero as a failed one, so the counter halts either way.
                if (handler == null || view.isViewClose()) {
                    return;
                }
                if (progress != 0) {
                    handler.sendEmptyMessage(MSG_STOP_RECORD_VIDEO_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_STOP_RECORD_VIDEO_FAILED);
                }
            });
        } else {
            deviceController.stopRecordMP4(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String value) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_STOP_RECORD_VIDEO_SUCCESS);
                }

                @Override
                public void onFailed(String value) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_STOP_RECORD_VIDEO_FAILED);
                }
            });
        }
    }

    @Override
    public void setRelayStatus(int status) {
        FenrofenUser.getInstance().setRelayStatusInCall(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SET_RELAY_SUCCESS);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SET_RELAY_FAILED);
            }
        });
    }


    /**
     * Button action of the 1045 "another user answering" dialog.
     */
    private DialogInterface.OnClickListener closeClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mIsStoppedByAMSOnce = false;
            view.closeActivity();
        }
    };

    /**
     * On the notification_cancelled action it reposts the notification, which reuses the same
     * NOTICE_ID.
     */
    class NotificationRemoveReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("notification_cancelled")) {
                createNotification();
            }
        }
    }


    private String getVoicePath() {
        // The WAV name is pp_ plus a 14-digit yyyyMMddHHmmss stamp, so two recordings started in
        // the same second get the same name.
        return FileUtil.getInstance().getRecordVoicePath() + "pp_" +
                CommonUtils.formatDateToString(System.currentTimeMillis(), "yyyyMMddHHmmss") +
                ".wav";
    }


    private String getVideoPath(String deviceId) {
        // Uses one folder per device id; checkFileExist is called on that folder before the file
        // name is appended.
        String targetPath = FileUtil.getInstance().getScreenshotsVideosPath() + deviceId;
        CommonUtils.checkFileExist(targetPath);
        targetPath = targetPath + "/pp_" +
                CommonUtils.formatDateToString(System.currentTimeMillis(), "yyyyMMddHHmmss") +
                ".mp4";
        return targetPath;
    }


    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that creates the
     * presenter, and the state below changes only there. The null check covers messages delivered
     * during teardown.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (handler == null) {
                return false;
            }
            switch (msg.what) {
                case MESSAGE_UPDATE_TIME:
                    view.updateSpeakTime(getSpeakTime(speakTime));
                    speakTime++;
                    break;
                case MSG_HIDE_PLAY_LOADING:
                    view.hideLoadingView();
                    view.hideVideoLoadingView();
                    break;
                case MESSAGE_STOP_TALK_FAILED: {
                    view.showTalkingView(true, true);
                }
                break;
                case MESSAGE_TALK_SUCCESS:

                    view.hideVideoLoadingView();
                    view.showPrepareView(false, "");
                    view.showTalkingView(true, true);
                    stopTime = false;
                    // The timer is scheduled only before the first tick, while speakTime is 0; a
                    // later talk success resets the counter to 0 instead of scheduling timerTask
                    // again.
                    if (speakTime == 0) {
                        timer.schedule(timerTask, 0, 1000);
                    } else {
                        speakTime = 0;
                    }
                    break;
                case MESSAGE_TALK_AGAIN_SUCCESS:
                    view.hideVideoLoadingView();
                    view.showPrepareView(false, "");
                    view.showTalkingView(true, true);
                    if (speakTime == 0) {
                        timer.schedule(timerTask, 0, 1000);
                    } else {
                        speakTime = 0;
                    }
                    break;
                case MESSAGE_TALK_FAILED:
                    view.showTalkingView(false, false);
                    break;
                case MSG_PLAYING:
                    view.hideVideoLoadingView();
                    break;
                case MSG_CONNECT_IPC_SUCCESS:
                    // Connection and answer can finish in either order. This case starts preview
                    // if the answer is already in, and MSG_ACCEPT starts it if the link is already
                    // up, so preview starts once per connection.
                    isReturn = true;
                    isConnect = true;
                    if (isAccept) {
                        startPreview();
                    }
                    break;
                case MSG_CALL_TIME_OUT: {
                    // Only an unanswered call is closed; after acceptance a pending timeout has no
                    // effect.
                    if (!isAccept) {
                        mIsStoppedByAMSOnce = false;
                        view.closeActivity();
                    }
                }
                break;
                case MSG_CALLCALL:
                    // Another device is ringing, as reported by CallReceiver. During a call its
                    // JSON is offered through showReceiveAgain; otherwise the call view is reset.
                    BaseJSONObject object = (BaseJSONObject) msg.obj;
                    if (isAccept) {
                        if (object != null) {
                            view.showReceiveAgain(object);
                        }

                    } else {
                        view.resetCallView();
                    }
                    break;
                case MSG_REFRESH_IMG:
                    String imgUrl = (String) msg.obj;
                    view.showImageContent(imgUrl);
                    break;
                case MSG_ACCEPT:
                    // Both branches behave the same: preview starts only if the link is already
                    // up, and MSG_CONNECT_IPC_SUCCESS covers the other order.
                    if (bellInfo.getDevTypeID() == 6) {
                        if (isConnect) {
                            startPreview();
                        }
                        isAccept = true;
                        view.showAcceptView();
                    } else {
                        if (isConnect) {
                            startPreview();
                        }
                        isAccept = true;
                        view.showAcceptView();
                    }
                    break;
                case MSG_CONNECT_IPC_FAILED:
                    // Final connect failure. The view offers a refresh, and isConnect false keeps
                    // MSG_ACCEPT and MSG_SEND_WORD off the link.
                    isConnect = false;
                    isReturn = true;
                    view.showRefreshView();
                    break;
                case MSG_SEND_WORD:
                    //已连接时通过p2p发送留言，否则直接关闭界面
                    if (isConnect) {
                        sendVoiceMailFromP2p((String) msg.obj);
                    } else {
                        mIsStoppedByAMSOnce = false;
                        view.closeActivity();
                    }
                    break;
                case MSG_START_RECORD_VOICE_SUCCESS:
                    stopRecordVoiceTime = false;
                    // Same pattern as the talk timer: the executor task is scheduled only while
                    // the counter is 0, and a later start resets the counter and lets ticks
                    // through again by clearing the stop flag.
                    if (recordVoiceTime == 0) {
                        scheduleTaskExecutor.scheduleWithFixedDelay(recordVoiceTask, 0, 1,
                                TimeUnit.SECONDS);
                    } else {
                        recordVoiceTime = 0;
                    }
                    view.showStartRecordVoiceView(true);
                    break;
                case MSG_START_RECORD_VOICE_FAILED:
                    view.showToast(CommonUtils.getString(R.string.com_recording_failed));
                    view.showStartRecordVoiceView(false);
                    break;
                case MSG_STOP_RECORD_VOICE_SUCCESS:
                    // Stopping only sets the flag. Ticks keep arriving but post nothing, and the
                    // count is kept until the next successful start resets it to 0.
                    stopRecordVoiceTime = true;
                    view.showToast(CommonUtils.getString(R.string.toast_record_voice_save));
                    break;
                case MSG_STOP_RECORD_VOICE_FAILED:
                    stopRecordVoiceTime = true;
                    view.showToast(CommonUtils.getString(R.string.com_recording_failed));
                    break;
                case MSG_UPDATE_RECORD_VOICE_TIME:
                    view.updateRecordVoiceTime(getSpeakTime(recordVoiceTime));
                    recordVoiceTime++;
                    break;
                case MSG_START_RECORD_VIDEO_SUCCESS:
                    // Mirrors the voice-recording start: first start schedules, later starts reset
                    // the count.
                    stopRecordVideoTime = false;
                    if (recordVideoTime == 0) {
                        scheduleTaskExecutor.scheduleWithFixedDelay(recordVideoTask, 0, 1,
                                TimeUnit.SECONDS);
                    } else {
                        recordVideoTime = 0;
                    }
                    view.showStartRecordVideoView(true);
                    break;
                case MSG_START_RECORD_VIDEO_FAILED:
                    view.showToast(CommonUtils.getString(R.string.device_record_fail));
                    view.showStartRecordVideoView(false);
                    break;
                case MSG_STOP_RECORD_VIDEO_SUCCESS:
                    stopRecordVideoTime = true;
                    view.showToast(CommonUtils.getString(R.string.toast_record_save));
                    break;
                case MSG_STOP_RECORD_VIDEO_FAILED:
                    stopRecordVideoTime = true;
                    view.showToast(CommonUtils.getString(R.string.device_record_fail));
                    break;
                case MSG_UPDATE_RECORD_VIDEO_TIME:
                    view.updateRecordVideoTime(getSpeakTime(recordVideoTime));
                    recordVideoTime++;
                    break;
                case MSG_SET_RELAY_SUCCESS:
                    view.showToast(context.getString(R.string.source_38_action_done));
                    break;
                case MSG_SET_RELAY_FAILED:
                    view.showToast(context.getString(R.string.source_38_action_failure));
                    break;
                default:
                    break;
            }
            return false;
        }
    });


    /**
     * Handles three kinds of call push, checked in this order. An answered notice (one with
     * acceptUser) closes the screen if its device id is this bell's and otherwise hides the
     * second-call view. A repeat of the tracked msgID only fills in a missing image. A different
     * msgID from another serial number becomes the tracked call and is sent as MSG_CALLCALL. A
     * different msgID from this same serial is ignored.
     */
    public class CallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i(TAG, "BellCall-CallReceiver--");
            Bundle data = intent.getExtras();
            String bellJson = data.getString("bellInfo");
            try {
                BaseJSONObject bellJSONInfo = new BaseJSONObject(bellJson);
                CameraInfo cameraInfo = JsonUtil.getCameraInfo(bellJSONInfo);
                if (bellJSONInfo.has("acceptUser")) {
                    if (cameraInfo.getDeviceID().equals(bellInfo.getDeviceID())) {
                        Logger.i(TAG, "BellCall-CallReceiver-当前门铃被接听");
                        view.closeActivity();
                    } else {
                        Logger.i(TAG, "BellCall-CallReceiver-另一台门铃被接听");
                        view.hideCallCallView();
                    }
                    return;
                }
                String msgID = bellJSONInfo.optString("msgID");
                if (msgID.equals(BellCallPresenter.this.bellJsonInfo.optString("msgID"))) {
                    // The push supplies an image only when the tracked call has none, so an
                    // existing image is never replaced here.
                    String imgUrl = BellCallPresenter.this.bellJsonInfo.getString("imgUrl");
                    if (imgUrl == null || imgUrl.equals("")) {
                        String url = bellJSONInfo.getString("imgUrl");
                        if (url != null && !url.equals("")) {
                            Message message = Message.obtain();
                            message.obj = url;
                            message.what = MSG_REFRESH_IMG;
                            if (handler != null) {
                                Logger.i(TAG, "BellCall-CallReceiver-更新图片");
                                handler.sendMessage(message);
                            }
                        }
                    }
                } else {
                    String snNum = cameraInfo.getSnNum();
                    if (!snNum.equals(bellInfo.getSnNum())) {
                        // From here bellJsonInfo describes the newer call while bellInfo still
                        // describes the connected bell, so later msgID matches are made against
                        // the newer call.
                        BellCallPresenter.this.bellJsonInfo = bellJSONInfo;
                        Message message = Message.obtain();
                        message.obj = bellJSONInfo;
                        message.what = MSG_CALLCALL;
                        if (handler != null) {
                            Logger.i(TAG, "BellCall-CallReceiver-另一台设备来电");
                            handler.sendMessage(message);
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.e(getClass().getName(), e.getMessage());
            }
        }
    }


    /**
     * Seconds counted by handler ticks from recordVoiceTask; stopRecordVoiceTime silences those
     * ticks without cancelling the task.
     */
    private int recordVoiceTime = 0;

    private boolean stopRecordVoiceTime = false;
    /**
     * Runs on an executor thread and only posts; the count is advanced in handleMessage.
     */
    private TimerTask recordVoiceTask = new TimerTask() {
        @Override
        public void run() {
            if (!stopRecordVoiceTime) {
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_UPDATE_RECORD_VOICE_TIME);
                }
            }
        }
    };

    /**
     * The two recording tick tasks run here and only post messages. Each is scheduled at most once
     * per presenter; onDestroy shuts the executor down.
     */
    private ScheduledExecutorService scheduleTaskExecutor = Executors.newScheduledThreadPool(2);
    private int recordVideoTime = 0;
    private boolean stopRecordVideoTime = false;
    /**
     * Runs on an executor thread and only posts; the video count is advanced in handleMessage.
     */
    private TimerTask recordVideoTask = new TimerTask() {
        @Override
        public void run() {
            if (!stopRecordVideoTime) {
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_UPDATE_RECORD_VIDEO_TIME);
                }
            }
        }
    };


    /**
     * Set true once a connection attempt settles, either through MSG_CONNECT_IPC_SUCCESS or the
     * final MSG_CONNECT_IPC_FAILED; it is package-visible.
     */
    boolean isReturn = false;


    /**
     * Passed to startPreview. Only status 10 is acted on, hiding the video loading view through
     * MSG_PLAYING.
     */
    FenrofenDeviceVideoStopListener stopListener = status -> {
        if (handler != null && status == 10) {
            handler.sendEmptyMessage(MSG_PLAYING);
        }
    };


}
