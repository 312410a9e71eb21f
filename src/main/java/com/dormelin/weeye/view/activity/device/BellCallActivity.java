/*
 * Shows an incoming doorbell call on top of the lock screen, rings and vibrates until the call is
 * answered, then switches to a talking layout with live video, intercom, mute, recording,
 * voice-mail and door-relay controls. A Dagger-injected presenter does the connection work: the
 * activity passes it user choices, and it calls back through the view-contract methods to change
 * the screen. onCreate needs this order: injection first, then presenter.initData with the intent
 * extras, then initView, which reads the bell info that initData stored. Toggle buttons keep their
 * pressed state in view tags (0 or 1), and the presenter reads those tags through isSoundCheck and
 * isTalkCheck. Headset broadcasts drive speaker routing through setSpeakerOn, and finish and
 * onDestroy release the ring, vibration, notification and receiver.
 */
package com.dormelin.weeye.view.activity.device;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.di.components.device.DaggerBellCallComponent;
import com.dormelin.weeye.di.modules.device.BellCallModule;
import com.dormelin.weeye.presenter.device.BellCallContract;
import com.dormelin.weeye.presenter.device.BellCallPresenter;
import com.dormelin.weeye.receiver.GlobalPhoneReceiver;
import com.dormelin.weeye.service.BellCallService;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.LoadingView;
import com.dormelin.weeye.view.widget.ToastDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Implements the presenter's view contract in both directions: the presenter pushes screen changes
 * in, and reads state back through getVideoView and the two tag-based check methods.
 */
public class BellCallActivity extends BaseActivity implements BellCallContract.View {

    /**
     * Filled by the inject call in onCreate and null before it, so nothing that touches the
     * presenter may run earlier.
     */
    @Inject
    BellCallPresenter presenter;

    /**
     * Hidden off the top edge by hideCallCallView and slid back into view by showReceiveAgain,
     * both through translationY.
     */
    @BindView(R.id.layout_call_call)        RelativeLayout layoutCallCall;          //电话回拨
    @BindView(R.id.iv_call_call)            ImageView ivCallCall;                   //电话头像
    @BindView(R.id.tv_call_call)            TextView tvCallCall;                    //名称
    @BindView(R.id.tv_bell_name)            TextView tvBellName;                    //呼叫过来的门铃名称
    @BindView(R.id.tv_status)               TextView tvStatus;                      //门铃呼叫来的显示的信息
    @BindView(R.id.tv_voice_status)         TextView tvVoiceStatus;                 //门铃呼叫来的状态  如（门铃3）
    @BindView(R.id.tv_voice_recording)      TextView tvVoiceRecording;              //语音录制提示
    @BindView(R.id.layout_status)           LinearLayout layoutStatus;              //门铃名字状态布局
    @BindView(R.id.tv_speak_time)           TextView tvSpeakTime;                   //门铃计时
    @BindView(R.id.sdv_gif_voice)           SimpleDraweeView sdvGifVoice;           //talking 与门铃对讲动画
    @BindView(R.id.layout_preview_surface)  LinearLayout layoutPreviewSurface;      //preview 实时视频播放区
    @BindView(R.id.layout_preview_play)     RelativeLayout layoutPreviewPlay;       //layoutPreviewPlay 与摄像机布局相似
    /**
     * Blinks with mAnimation while a video recording is running; onRecordVideoClick clears the
     * animation when recording stops.
     */
    @BindView(R.id.ll_rec)                  View llRec;                             //闪烁
    @BindView(R.id.sdv_preview_image)       SimpleDraweeView sdvPreviewImage;       //图片
    @BindView(R.id.layout_calling)          LinearLayout layoutCalling;             //门铃呼叫时候的界面
    @BindView(R.id.layout_speak)            public LinearLayout layoutSpeak;        //门铃接听之后要显示的界面
    @BindView(R.id.loading_view)            LoadingView loadingView;
    @BindView(R.id.btn_message)             TextView btnMessage;                    //留言
    @BindView(R.id.btn_microphone)          TextView btnMicrophone;                 //麦克风
    @BindView(R.id.btn_mute)                TextView btnMute;                       //静音，就是摄像头中听筒图标
    @BindView(R.id.btn_record_voice)        TextView btnRecordVoice;                //录音
    @BindView(R.id.btn_record_video)        TextView btnRecordVideo;                //录像
    @BindView(R.id.btn_lock)                TextView btnLock;                       //门锁
    /**
     * Its change listener only acts while the box is enabled, so code that sets the check state
     * itself disables the box first to keep the listener quiet.
     */
    @BindView(R.id.cbx_talk)                public CheckBox cbxTalk;                //说话按钮
    /**
     * Uses the same enabled-state gate as cbxTalk before it passes the new state to
     * presenter.openMute.
     */
    @BindView(R.id.cbx_mute)                public CheckBox cbxMute;                //听筒按钮
    @BindView(R.id.iv_voice_bell)           ImageView ivVoiceBell;                  //语音门铃（无图像）
    @BindView(R.id.iv_refresh)              ImageView ivRefresh;                    //刷新，在视频超时时
    /**
     * Created in initView and handed to the presenter through getVideoView; it is null until
     * initView runs.
     */
    PPSGLSurfaceView glv;
    /**
     * Created on the first video recording time update by initAnimation and reused by each later
     * update.
     */
    private AlphaAnimation mAnimation;
    /**
     * While true, finish() still hangs up and resets the speaker, but then clears the flag and
     * returns without cancelling the notification, releasing the ring or closing the activity.
     */
    boolean mIsStoppedByAMSOnce = false;//判断是否App在后台被回收了
    /**
     * Set in onCreate only after injection succeeds, and cleared in finish(), so outside callers
     * see null once the call screen has closed.
     */
    public static BellCallActivity instance;

    //来电铃声播放的参数
    private int soundID;
    /**
     * Ring player built in initView only when the call-ring preference is on, so it can be null,
     * which is why finish, onDestroy and showAcceptView check it; soundID first holds the loaded
     * sample id and then the stream id that play returns.
     */
    private SoundPool soundPool;
    /**
     * Timer that dismisses the "no voice mail" toast; the old timer is disposed before a new one
     * is stored, so only the latest is live.
     */
    private Disposable disposable;
    //声音
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    static final int CODE_RECORD_AUDIO_PERMISSION = 0x78;
    /**
     * Id of the door notification that finish and onDestroy cancel.
     */
    public static final int NOTICE_ID = 0x120;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private boolean dialogVisible = false;
    /**
     * Current video zoom, kept between 1 and 8 by scaleRunnable; onScroll treats a value within
     * EPSILON of 1 as not zoomed.
     */
    private float mScale = 1.0f;
    /**
     * Each scale event starts a new thread running scaleRunnable and interrupts the one before it.
     */
    private Thread scaleThread;
    private final double EPSILON = 1e-06;
    boolean recordAudioGranted = false;
    /**
     * Damped scale factor written by onScale and read by scaleRunnable on its worker thread.
     */
    private float mScaleFactor;

    /**
     * Returns the open call screen, or null before onCreate injects or after finish clears it.
     */
    public static BellCallActivity getInstance() {
        synchronized (BellCallActivity.class) {
            return instance;
        }
    }

    public CameraInfo getBellInfo() {
        return presenter.getBellInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //8.1.0系统解决方案
        Window window = getWindow();
        // Dismissing the keyguard, keeping the screen on and turning it on let the call wake a
        // sleeping, locked phone.
        final int flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        window.addFlags(flags);
        // On API 28 and later, show-when-locked is set through the Activity method; older versions
        // use the window flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Low-profile system UI dims the status and navigation bars during the call.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().setAttributes(params);
        // The layout must be set before ButterKnife.bind, or the bound view fields would stay
        // null.
        setContentView(R.layout.activity_bell_call);
        PreviewService.stopFloatWindow(this);
        ButterKnife.bind(this);
        //锁屏时也显示，并点亮屏幕保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        // Must run before initData, initView and the presenter calls below, since all of them use
        // the injected presenter.
        DaggerBellCallComponent.builder().bellCallModule(new BellCallModule(this)).build().inject(this);
        //环境初始化完成，注册为单例
        instance = this;
        Logger.i(TAG, "BellCall-BellCallActivity-onCreate");
        // Stops and releases the ring that BellCallService may be playing, so this screen's own
        // ring is the only one heard.
        if (BellCallService.soundPool != null) {
            BellCallService.soundPool.stop(BellCallService.soundID);
            BellCallService.soundPool.release();
        }

        // Sets speaker routing and starts listening for headset changes before any audio starts;
        // onDestroy unregisters the receiver.
        initHeadSetBroadcastReceiver();
        // initData gives the intent extras to the presenter first, because initView then reads the
        // device name and bell info from it.
        initData();
        initView();
        //加载数据
        presenter.connectIPC();
        // Loads the list that sendVoiceMail later reads through getCustomVoiceMailList.
        presenter.getVoiceMailList();

        //曝光
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        // With no logged-in user the stat is recorded with an empty user id.
        String userId = userInfo == null ? "" : userInfo.getUserID() + "";

        String bellJson = getIntent().getExtras() != null ? getIntent().getExtras().getString("bellInfo") : "";
        //停留时间
        Map<String, String> arrivingBellLog = new HashMap<>();
        arrivingBellLog.put("userid", userId);
        arrivingBellLog.put("bellJson", bellJson);
        // Records the ring screen's arrival, with the user id and the raw bell JSON from the
        // intent, under a fixed statistics event code.
        StatInterface.getInstance().addData(arrivingBellLog, "080402");
    }

    @Override
    public void initData() {
        super.initData();
        // Hands the raw intent extras to the presenter, which parses the bell info that the rest
        // of the screen uses.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        //由于在制造权限碎片化的今天，不能保证每一步的权限都可以进入，所以权限检测放在进页面之前
        checkRecordPermission();
        //显示加载动画
        boolean isOpen = PreferenceUtils.getInstance().init(this).getOpenCallRing();
        // Vibration started here is stopped by CommonUtils.vibrateCancel in showAcceptView and
        // onDestroy.
        if (isOpen) {
            CommonUtils.vibrateStart(this, new long[]{1000, 1000, 1000, 1000}, 0); //{四个参数]，开启，停顿，开启，停顿，(开启时间，停顿时间)2次，第三个参数，硬件重复震动的位置，index=2时，表示arry[2]之前的有效，不会重复发生
        }
        // Reads the name the presenter parsed in initData, so initData must have run first.
        tvBellName.setText(presenter.getDeviceName());
        loadingView.init(false);
        loadingView.setText(getString(R.string.alert_loading));
        TextView tvText = loadingView.findViewById(R.id.loading_text);
        if (tvText != null) {
            tvText.setText(getString(R.string.alert_loading));
        }
        //设置使用window的宽高比例 16：9布局，以宽为基准
        RelativeLayout.LayoutParams lpWindow = (RelativeLayout.LayoutParams) layoutPreviewPlay.getLayoutParams();
        // Sizes the preview area to a 16:9 shape based on screen width, for example 1080 wide
        // gives 1080 * 9 / 16 = 607 high after integer division.
        lpWindow.width = Constant.width;
        lpWindow.height = Constant.width * 9 / 16;

        // Starting state is the ringing layout; showAcceptView and resetCallView switch between
        // this state and the talking state.
        layoutCalling.setVisibility(View.VISIBLE); //显示，门铃呼叫界面
        layoutPreviewPlay.setVisibility(View.GONE);
        layoutStatus.setVisibility(View.GONE);
        sdvGifVoice.setVisibility(View.GONE);
        layoutSpeak.setVisibility(View.GONE);
        tvStatus.setVisibility(View.VISIBLE);

        //每个摄像机 或者门铃 的能力集
        CameraInfo bellInfo = presenter.getBellInfo();
        // Sets up message, record and lock buttons for the ringing bell; showAcceptView runs this
        // again once the voice or video choice is known.
        showViewCapability(bellInfo);

        // 对门铃头像设置圆角
        RoundingParams rp = RoundingParams.fromCornersRadii(new float[]{38, 38, 38, 38, 38, 38, 38, 38});
        // Eight radii give x and y values for each of the four corners, all 38 px, so the bell
        // picture gets evenly rounded corners and a 2 s fade-in.
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                .setRoundingParams(rp)
                .setFadeDuration(2000)
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setPlaceholderImage(R.drawable.img_head_default)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        sdvPreviewImage.setHierarchy(hierarchy);
        // With FOCUS_CROP the crop centres near this point, given as fractions of the image size,
        // here right of centre and slightly below it.
        PointF pointF = new PointF();
        pointF.x = 0.65f;//小数
        pointF.y = 0.6f;
        sdvPreviewImage.getHierarchy().setActualImageFocusPoint(pointF);
        //设置珊格化门铃图片
        if (null != presenter.getBellJsonInfo() && !TextUtils.isEmpty(presenter.getBellJsonInfo().optString("imgUrl"))) {
            // The picture is loaded only when the bell JSON has a non-empty imgUrl; otherwise the
            // placeholder set above stays.
            sdvPreviewImage.setImageURI(Uri.parse(presenter.getBellJsonInfo().optString("imgUrl")));
        }
        //判断是否Der
        if (bellInfo.getDevTypeID() == 4) {
            //传统门铃显示图片
            sdvPreviewImage.setVisibility(View.VISIBLE);
            // Type 4 shows the bell picture and hides the voice-bell icon.
            ivVoiceBell.setVisibility(View.GONE);
        } else if (bellInfo.getDevTypeID() == 6) {
            //语音门铃，没有图像，只显示一个门铃图标
            sdvPreviewImage.setVisibility(View.GONE);
            // Type 6 has no picture, so only the icon is shown; other type ids keep the visibility
            // the layout gives these two views.
            ivVoiceBell.setVisibility(View.VISIBLE);
        }

        //启动响铃
        boolean isOpenCallRing = PreferenceUtils.getInstance().init(this).getOpenCallRing();
        // Reads the same preference as the vibration check above, so ringing and vibrating are
        // switched on and off together.
        if (isOpenCallRing) {
            // Lollipop and later build the pool with ring-stream attributes and at most 2 streams;
            // older versions use the legacy constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(2);
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_RING);
                builder.setAudioAttributes(attrBuilder.build());
                soundPool = builder.build();
            } else {
                soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            }
            soundID = 1;
            // The third argument of load is a priority, so the 1 stored just before is only passed
            // in as that priority; the returned sample id then replaces it.
            soundID = soundPool.load(this, R.raw.dingdong, soundID);
            Logger.i(TAG, "load soundID:" + soundID);
            // Playback waits for this callback because a sample cannot play before it has loaded;
            // the lambda's soundPool parameter is the pool that finished loading.
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                Log.i(TAG, "load success");
                // Plays once (loop 0) at full left and right volume; storing the returned stream
                // id lets the later stop(soundID) calls end this playback.
                soundID = soundPool.play(soundID, 1f, 1f, 0, 0, 1);
                Log.i(TAG, "play soundID===>" + soundID);
            });
        }
        // 门铃说话的动画
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + this.getPackageName() + "/" + R.mipmap.bell_talking))
                .build();
        sdvGifVoice.setController(controller);
        //显示预览的surface
        glv = new PPSGLSurfaceView(this, Constant.width, Constant.height);
        layoutPreviewSurface.addView(glv);
        mScaleGestureDetector = new ScaleGestureDetector(this, scaleGestureListener);
        mGestureDetector = new GestureDetector(this, simpleOnGestureListener);
        // Each touch goes to the pinch detector and to the scroll detector, and returning true
        // keeps every touch on the surface.
        layoutPreviewSurface.setOnTouchListener((v, event) -> {
            event.getAction();
            //多点触控
            mScaleGestureDetector.onTouchEvent(event);
            mGestureDetector.onTouchEvent(event);
            return true;
        });
        //全屏
        LinearLayout.LayoutParams glvLayoutParams = (LinearLayout.LayoutParams) glv.getLayoutParams();
        glvLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        glvLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        glv.setLayoutParams(glvLayoutParams);
        //点击听筒
        cbxMute.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only user taps reach the presenter; code that sets the box disables it first so this
            // branch is skipped.
            if (buttonView.isEnabled()) {
                //打开声音
                presenter.openMute(!isChecked);
            }
        });

        ColorStateList csl = CommonUtils.getColorStateList(this, 1);
        btnMute.setTextColor(csl);
        btnMute.setEnabled(true);
        // Tag 0 means not pressed; the click handlers flip it between 0 and 1, and isSoundCheck
        // and isTalkCheck read 0 as on.
        btnMute.setTag(0);

        btnMicrophone.setTextColor(csl);
        btnMicrophone.setEnabled(true);
        btnMicrophone.setTag(0);
        btnRecordVoice.setTextColor(csl);
        btnRecordVoice.setEnabled(true);
        btnRecordVoice.setTag(0);
        btnRecordVideo.setTextColor(csl);
        btnRecordVideo.setEnabled(true);
        btnRecordVideo.setTag(0);
        // The lock button starts with its normal label; showLockView puts this label back after
        // each unlock.
        btnLock.setText(getString(R.string.source_38_open_and_close));
        btnLock.setTextColor(csl);
        btnLock.setEnabled(true);
        btnLock.setTag(0);
        //对门铃说话的对讲按钮
        cbxTalk.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //button可点击，就是权限检测之后
            if (buttonView.isEnabled()) {
                //如果没有权限。那么不能否认进行检测，这里
                requestPermission(new PermissionCallBack() {
                    // isChecked is captured from the listener call, so the granted path applies
                    // whatever state the user just chose.
                    @Override
                    public void permissionGranted() {
                        //根据选中状态开启或关闭对讲
                        sdvGifVoice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        presenter.setEnableVQEVoice(isChecked);
                    }

                    @Override
                    public void permissionDenied() {
                        // Unchecking while the box is disabled skips the listener, so a denied
                        // permission does not trigger another permission request.
                        recordAudioGranted = false;
                        cbxTalk.setEnabled(false);
                        cbxTalk.setChecked(false);
                        cbxTalk.setEnabled(true);
                    }
                }, RECORD_AUDIO);//获得录音权限
            }
        });
    }

    /**
     * Saves the current audio mode for setSpeakerOn(false) to restore, turns the loudspeaker on
     * unless a wired headset is found, and registers for later headset changes.
     */
    private void initHeadSetBroadcastReceiver() {

        //耳机状态检测
        AudioManager mAudioManager;
        //检测有线耳机是否在线
        boolean isOnline = false;
        try {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioMode = mAudioManager.getMode();
            // Calls isWiredHeadsetOn by reflection and parses its string result; any exception
            // leaves isOnline false, so the speaker is turned on.
            isOnline = Boolean.parseBoolean(mAudioManager.getClass().getMethod("isWiredHeadsetOn").invoke(mAudioManager).toString());
        } catch (Exception e) {

        }
        setSpeakerOn(!isOnline);

        headSetBroadcastReceiver = new HeadSetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Bluetooth headset connection changes also arrive here, so the receiver handles both
        // wired and Bluetooth routing.
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headSetBroadcastReceiver, filter);

    }

    ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Damps the pinch, for example a raw factor of 1.3 becomes 1 + 0.3 / 15 = 1.02, and
            // 0.7 becomes 1 + (-0.3) / 10 = 0.97.
            mScaleFactor = detector.getScaleFactor();
            if (mScaleFactor > 1.0f) {
                mScaleFactor = 1.0f + (mScaleFactor - 1.0f) / 15.0f;
            } else {
                mScaleFactor = 1.0f + (mScaleFactor - 1.0f) / 10.0f;
            }
            if (scaleThread != null) {
                scaleThread.interrupt();
            }
            // Zoom is applied on a new worker thread for each scale event, not on the UI thread.
            scaleThread = new Thread(scaleRunnable);
            scaleThread.start();
            // Returning false tells the detector the event was not handled, so the next factor is
            // still measured against the last handled span.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true is required for the detector to go on sending onScale events for this
            // gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };

    GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // When not zoomed, a one-finger drag falls through to the default handler and moves
            // nothing.
            if (Math.abs(mScale - 1.0f) < EPSILON && e2.getPointerCount() == 1 && e1.getPointerCount() == 1) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            // A multi-finger move while not zoomed is consumed without panning.
            if (Math.abs(mScale - 1.0f) < EPSILON) {
                return true;
            }
            // Once zoomed, scroll distances pan the video through the presenter's device
            // controller, if one exists.
            if (presenter.getDeviceController() != null) {
                //移动
                presenter.getDeviceController().moveVideo(distanceX, distanceY);
            }
            return true;
        }
    };

    Runnable scaleRunnable = new Runnable() {
        @Override
        public void run() {
            // Multiplies and clamps, for example 7.9 * 1.02 = 8.058 becomes 8, and 1.0 * 0.97 =
            // 0.97 becomes 1.0.
            mScale *= mScaleFactor;
            if (mScale > 8) {
                mScale = 8;
            } else if (mScale < 1.0f) {
                mScale = 1.0f;
            }
            if (presenter.getDeviceController() != null) {
                presenter.getDeviceController().zoomVideo(mScale);
            }
        }
    };


    /**
     * currVolume is saved when the speaker is switched on and written back when it is switched
     * off; audioMode is captured in initHeadSetBroadcastReceiver before any mode change.
     */
    private int currVolume = 0, audioMode = 0;

    /**
     * Switching on sets in-call mode, saves the voice-call volume and, if the speaker was off,
     * turns it on at maximum volume; switching off restores the saved mode and, if the speaker was
     * on, turns it off and restores the saved volume.
     */
    void setSpeakerOn(boolean on) {

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            if (on) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                // Speaker and volume change only when the speaker is not already on, so repeated
                // calls while it is on leave the volume alone.
                if (!audioManager.isSpeakerphoneOn()) {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVol, 0);
                }
            } else {
                if (audioManager != null) {
                    audioManager.setMode(audioMode);
                    if (audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(false);
                        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
                    }
                }
            }
        } catch (Exception e) {
            // Audio service errors are logged rather than thrown, so a routing failure does not
            // end the call screen.
            e.printStackTrace();
        }
    }

    private HeadSetBroadcastReceiver headSetBroadcastReceiver;

    /**
     * Moves audio between the loudspeaker and a headset when a wired or Bluetooth headset connects
     * or disconnects.
     */
    private class HeadSetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // In the plug broadcast, state 1 means plugged in: plugged turns the speaker off,
                // unplugged turns it on, and a broadcast without the extra changes nothing.
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    setSpeakerOn(state != 1);
                }
            }

            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
                // Reads the adapter's current headset profile state instead of the intent extras;
                // connecting and disconnecting states leave routing as it is.
                if (ba.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                    setSpeakerOn(true);
                } else if (BluetoothHeadset.STATE_CONNECTED == ba.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    setSpeakerOn(false);
                }
            }
        }
    }


    /**
     * Back, hang-up, closeActivity and goVoiceBellTalk all end here; the presenter teardown and
     * speaker reset run even when the flag cuts the rest short.
     */
    @Override
    public void finish() {
        Logger.i("tag", "BellCall--finish--mIsStoppedByAMSOnce: " + mIsStoppedByAMSOnce);
        //挂断电话
        presenter.onDestroy();
        setSpeakerOn(false);
        if (mIsStoppedByAMSOnce) {
            mIsStoppedByAMSOnce = false;
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTICE_ID);
        NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNM.cancel(NOTICE_ID);
        // Cleared before super.finish so getInstance no longer returns this closing screen.
        instance = null;
        // Stops the ring stream and releases the pool; onDestroy checks the same field again.
        if (soundPool != null) {
            soundPool.stop(soundID);
            soundPool.release();
        }
        super.finish();
    }

    /**
     * 界面不可见时调用
     */
    @Override
    protected void onStop() {
        // Runs on every stop; keyguard state is checked for both locked-screen and screen-on
        // stops.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        //锁屏亮屏都在调用
        if (keyguardManager.isKeyguardLocked() && !mIsStoppedByAMSOnce) {
            //锁屏的情况
            mIsStoppedByAMSOnce = false;
        }
        super.onStop();
    }

    /**
     * 录音权限检测
     */
    private void checkRecordPermission() {
        //默认播放有声音，所以要检测是否获得了录音权限
        requestPermission(new PermissionCallBack() {
            // Starts the talk box checked when permission is held, setting it while disabled so
            // the presenter is not called during setup.
            @Override
            public void permissionGranted() {
                recordAudioGranted = true;
                cbxTalk.setEnabled(false);
                cbxTalk.setChecked(true);
                cbxTalk.setEnabled(true);
            }

            @Override
            public void permissionDenied() {
                recordAudioGranted = false;
                cbxTalk.setEnabled(false);
                cbxTalk.setChecked(false);
                cbxTalk.setEnabled(true);
            }
        }, RECORD_AUDIO);
    }

    /**
     * Click handler for all bound call-screen buttons.
     */
    @OnClick({R.id.btn_accept, R.id.btn_message, R.id.btn_mute, R.id.btn_microphone, R.id.layout_call_call, R.id.btn_refuse, R.id.iv_hangup, R.id.btn_record_video, R.id.btn_record_voice, R.id.btn_lock, R.id.iv_refresh})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_accept:   //门铃呼叫过来的接通键
                // Removes the presenter's pending timeout before answering, so the ring timeout no
                // longer applies.
                presenter.removeTimeOutMsg();
                // A bell with vid > 0 asks voice or video first and returns early, so the door
                // notification is cleared later, not here.
                if (presenter.getBellInfo().getVid() > 0) {
                    //支持视频时，让用户选择接听方式
                    showSelectDialog();
                    return;
                } else {
                    //当前手机正处于来电状态，提示用户
                    if (GlobalPhoneReceiver.getInstance().getPhoneStatus() == GlobalPhoneReceiver.PHONE_IN_CALL) {
                        CommonUtils.showToast(R.string.toast_phone_calling);
                    } else {
                        //点击接听，真正开始接听开启连接的地方
                        presenter.onBellAnswer();
                    }
                }
                clearDoorNotification();
                break;
            case R.id.btn_refuse:
                // Refusing also removes the pending timeout; the hang-up icon goes straight to
                // onBellHangUp.
                presenter.removeTimeOutMsg();
                onBellHangUp();
                break;
            case R.id.iv_hangup:
                onBellHangUp();
                break;
            case R.id.btn_message:
                sendVoiceMail();
                break;
            case R.id.layout_call_call:
                resetCallView();
                break;
            case R.id.btn_mute:
                onMuteButtonClick();
                break;
            case R.id.btn_microphone:
                onMicrophoneButtonClick();
                break;
            case R.id.btn_record_voice:
                onRecordVoiceClick();
                break;
            case R.id.btn_record_video:
                onRecordVideoClick();
                break;
            case R.id.btn_lock:
                onLockClick();
                break;
            case R.id.iv_refresh:
                // Shows the loading overlay again and retries the connection; showRefreshView does
                // the reverse when the video times out.
                loadingView.setVisibility(View.VISIBLE);
                ivRefresh.setVisibility(View.GONE);
                presenter.connectOtherBell();
                break;
        }
    }

    /**
     * Posts the clear request on RxBus for whatever listens for door notifications.
     */
    private void clearDoorNotification() {
        //关闭通知
        RxBus.getInstance().post(new RxEvent.ClearDoorNotification(true));
    }

    /**
     * 显示选择语音接听或者视频接听的窗口
     */
    private void showSelectDialog() {
        CommonUtils.showDlg(this, getString(R.string.com_warning),
                getString(R.string.alert_video_call_warning)
                , getString(R.string.alert_voice_chat), (dialog, which) -> {
                    dialog.dismiss();
                    // The accept mode is set before onBellAnswer, because showAcceptView and
                    // showViewCapability later read isVideoAccept.
                    presenter.setVideoAccept(false);
                    //点击接听，真正开始接听开启连接的地方
                    presenter.onBellAnswer();
                }, getString(R.string.alert_video_chat), (dialog, which) -> {
                    dialog.dismiss();
                    presenter.setVideoAccept(true);
                    //点击接听，真正开始接听开启连接的地方
                    presenter.onBellAnswer();
                },false);
    }

    /**
     * 听筒按钮操作，就是声音的关闭或者打开
     */
    private void onMuteButtonClick() {
        // Tag 0 to 1 shows the mute-on icon and calls openMute(true); tag 1 to 0 shows the
        // mute-off icon and calls openMute(false).
        if (btnMute.getTag() != null) {
            int tag = (int) btnMute.getTag();
            boolean unpress = 1 == tag;
            btnMute.setTag(unpress ? 0 : 1);
            int icon = unpress ? R.drawable.btn_bell_mute_off : R.drawable.btn_bell_mute_on;
            Drawable drawable = getResources().getDrawable(icon);
            btnMute.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            presenter.openMute(!unpress);
        }
    }

    /**
     * 说话按钮，就是对讲的按钮，当按钮点击之后，要动态检测录音权限，然后给presenter.setEnableVQEVoice()传值
     */
    private void onMicrophoneButtonClick() {
        // Tag 0 to 1 shows the microphone-off icon and disables talk; tag 1 to 0 shows it on and
        // enables talk, so tag 0 means talk is on.
        if (btnMicrophone.getTag() != null) {
            int tag = (int) btnMicrophone.getTag();
            boolean unpress = 1 == tag;
            btnMicrophone.setTag(unpress ? 0 : 1);
            int icon = unpress ? R.drawable.btn_bell_microphone_on : R.drawable.btn_bell_microphone_off;
            Drawable drawable = getResources().getDrawable(icon);
            btnMicrophone.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            // The tag and icon switch at once, but presenter.setEnableVQEVoice is called only
            // after permission is granted; the denied path resets cbxTalk only.
            boolean enable = unpress;
            requestPermission(new PermissionCallBack() {
                @Override
                public void permissionGranted() {
                    recordAudioGranted = true;
                    if (enable) {
                        sdvGifVoice.setVisibility(View.VISIBLE);
                    } else {
                        sdvGifVoice.setVisibility(View.GONE);
                    }
                    presenter.setEnableVQEVoice(enable);
                }

                @Override
                public void permissionDenied() {
                    recordAudioGranted = false;
                    cbxTalk.setEnabled(false);
                    cbxTalk.setChecked(false);
                    cbxTalk.setEnabled(true);
                }
            }, RECORD_AUDIO);//获得录音权限
        }
    }

    /**
     * 录音 Voice
     */
    private void onRecordVoiceClick() {
        // Tag 0 to 1 shows the pressed icon and starts recording, and the label then shows
        // updateRecordVoiceTime's timer; tag 1 to 0 restores the label, hides the hint and stops
        // recording.
        if (btnRecordVoice.getTag() != null) {
            int tag = (int) btnRecordVoice.getTag();
            boolean unpress = 1 == tag;
            btnRecordVoice.setTag(unpress ? 0 : 1);
            int icon = unpress ? R.drawable.img_bell_record_voice_n : R.drawable.img_bell_record_voice_p;
            int textColor = unpress ? R.color.font_white : R.color.font_main;
            if (unpress) {
                btnRecordVoice.setText(R.string.device_preview_record_voice);
                tvVoiceRecording.setVisibility(View.GONE);
            }
            Drawable drawable = getResources().getDrawable(icon);
            btnRecordVoice.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            btnRecordVoice.setTextColor(ContextCompat.getColor(this, textColor));
            presenter.recordVoice(!unpress);
        }
    }

    /**
     * 录像 video
     */
    private void onRecordVideoClick() {
        // Works like the voice recording toggle, and stopping also hides and stops the blinking
        // record marker.
        if (btnRecordVideo.getTag() != null) {
            int tag = (int) btnRecordVideo.getTag();
            boolean unpress = 1 == tag;
            btnRecordVideo.setTag(unpress ? 0 : 1);
            int icon = unpress ? R.drawable.img_bell_record_video_n : R.drawable.img_bell_record_video_p;
            int textColor = unpress ? R.color.font_white : R.color.font_main;
            if (unpress) {
                btnRecordVideo.setText(R.string.com_recording);
                llRec.setVisibility(View.GONE);
                llRec.clearAnimation();
            }
            Drawable drawable = getResources().getDrawable(icon);
            btnRecordVideo.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            btnRecordVideo.setTextColor(ContextCompat.getColor(this, textColor));
            presenter.recordVideo(!unpress);
        }
    }

    /**
     * 锁
     */
    private void onLockClick() {
        // Asks for confirmation; OK shows the pressed lock, sends relay status 1, then puts the
        // normal look back 500 ms later, and Cancel only closes the dialog.
        CommonUtils.getDlg(this,
                getString(R.string.alert_tips),
                getString(R.string.source_38_activate_device),
                getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    //发送开门信息
                    showLockView(1);
                    presenter.setRelayStatus(1);
                    //防止来回点击，加入显示动态显示时间
                    btnLock.postDelayed(() -> {
                        showLockView(0);
                    }, 500);
                },  //在开门500ms之后，恢复原状
                getString(R.string.com_cancel),
                (dialog, which) -> {
                    dialog.dismiss();
                }, true).show();
    }

    /**
     * Tag 0 is the normal look and any other value the pressed look; only the normal look resets
     * the label text.
     */
    private void showLockView(int tag) {
        int icon = tag == 0 ? R.drawable.img_bell_door_unlock_n : R.drawable.img_bell_door_lock_p;
        int textColor = tag == 0 ? R.color.font_white : R.color.font_main;
        if (tag == 0) {
            btnLock.setText(getString(R.string.source_38_open_and_close));
        }
        Drawable drawable = getResources().getDrawable(icon);
        btnLock.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        btnLock.setTextColor(ContextCompat.getColor(this, textColor));
    }

    /**
     * 挂断
     */
    private void onBellHangUp() {
        // Clears the flag so finish() runs its full teardown and closes the activity.
        mIsStoppedByAMSOnce = false;
        presenter.onBellHangUp();
        finish();
    }

    /**
     * 发送留言
     */

    private void sendVoiceMail() {
        // With no custom voice mails, a toast shows for 3 s instead of the picker.
        ArrayList<VoiceMailInfo> customVoiceMailList = presenter.getCustomVoiceMailList();
        if (customVoiceMailList.size() <= 0) {
            ToastDialog toastDialog = new ToastDialog(this);
            toastDialog.setMessage(getString(R.string.toast_hostmsg_notset));
            toastDialog.show();
            if (disposable != null) {
                disposable.dispose();
            }
            // The timer fires on the main thread, so it can dismiss the dialog directly.
            disposable = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(aLong -> toastDialog.dismiss());
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_bellccall_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        View layoutCustom1 = dialog.findViewById(R.id.layout_custom_voice1);
        View layoutCustom2 = dialog.findViewById(R.id.layout_custom_voice2);
        View layoutCustom3 = dialog.findViewById(R.id.layout_custom_voice3);
        TextView tvCustomName1 = dialog.findViewById(R.id.tv_custom_name1);
        TextView tvCustomName2 = dialog.findViewById(R.id.tv_custom_name2);
        TextView tvCustomName3 = dialog.findViewById(R.id.tv_custom_name3);
        List<View> viewList = new ArrayList<>();
        viewList.add(layoutCustom1);
        viewList.add(layoutCustom2);
        viewList.add(layoutCustom3);
        List<TextView> tvList = new ArrayList<>();
        tvList.add(tvCustomName1);
        tvList.add(tvCustomName2);
        tvList.add(tvCustomName3);
        RelativeLayout rl_cancel = dialog.findViewById(R.id.rl_cancel);

        //初始化状态，隐藏起来
        for (int i = 0; i < viewList.size(); i++) {
            // All three slots start hidden; one is then shown per list entry, in order, for
            // example two entries show slots 1 and 2 and leave slot 3 hidden.
            viewList.get(i).setVisibility(View.GONE);
        }
        //显示当前词列表
        for (int i = 0; i < customVoiceMailList.size(); i++) {
            viewList.get(i).setVisibility(View.VISIBLE);
            tvList.get(i).setText(customVoiceMailList.get(i).getVoiceName());
        }

        // Each slot sends the entry at its fixed index; a hidden slot cannot be tapped, so an
        // index past the list end is not reached through the UI.
        layoutCustom1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendVoiceMail(customVoiceMailList.get(0));
            }
        });

        layoutCustom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendVoiceMail(customVoiceMailList.get(1));
            }
        });
        layoutCustom3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendVoiceMail(customVoiceMailList.get(2));
            }
        });
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //获得当前窗体
        Window window = dialog.getWindow();
        //设置当前窗体为屏幕的底部居中
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        //设置动画
        window.setWindowAnimations(R.style.mystyle);
        //获得窗体的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗体的宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With bottom gravity, y is the gap in pixels above the bottom edge.
        lp.y = 40;//设置Dialog距离底部的距离
        //将属性设置给窗体
        window.setAttributes(lp);
    }

    /**
     * 门铃回拨
     */
    @Override
    public void resetCallView() {
        // Rebuilds the bell info from the presenter's JSON, returns the screen to the ringing
        // state, and connects to that bell; nothing happens when the JSON is null.
        BaseJSONObject info = presenter.getBellJsonInfo();
        if (info != null) {
            CameraInfo bellInfo = JsonUtil.getCameraInfo(info);
            //隐藏回调窗口
            hideCallCallView();
            //显示
            layoutSpeak.setVisibility(View.GONE);
            sdvGifVoice.setVisibility(View.GONE);
            layoutPreviewPlay.setVisibility(View.GONE);
            layoutStatus.setVisibility(View.GONE);
            // Resets the call timer label so a new call starts at 00:00.
            tvSpeakTime.setText("00:00");
            layoutCalling.setVisibility(View.VISIBLE);
            tvVoiceStatus.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.VISIBLE);
            sdvPreviewImage.setVisibility(View.VISIBLE);
            tvBellName.setText(bellInfo.getDeviceName());
            sdvPreviewImage.setImageURI(info.optString("imgUrl"));
            showViewCapability(bellInfo);
            // Stores the new bell before connectOtherBell so the connection targets it.
            presenter.setBellInfo(bellInfo);
            presenter.connectOtherBell();
        }
    }

    /**
     * 显示门铃的包含的能力集 (VoiceBell,isDer以及摄像像直接的区别)
     */
    private void showViewCapability(CameraInfo bellInfo) {
        /**
         * ver>=6 时根据hms判断是否显示留言按钮
         */
        if (bellInfo.getVer() >= 6) {
            // Version 6 and later show the message button only when hms is above 0; older versions
            // show it only for type 4.
            if (bellInfo.getHms() <= 0) {
                btnMessage.setVisibility(View.GONE);
            } else {
                btnMessage.setVisibility(View.VISIBLE);
            }
        } else {
            //旧版本
            if (bellInfo.getDevTypeID() != 4) {
                //非传统门铃不显示留言
                btnMessage.setVisibility(View.GONE);
            } else {
                btnMessage.setVisibility(View.VISIBLE);
            }
        }
        // Type 6 shows voice recording when answered by voice and video recording when answered by
        // video; other types always show video recording.
        if (6 == bellInfo.getDevTypeID()) {
            if (presenter.isVideoAccept()) {
                btnRecordVoice.setVisibility(View.GONE);
                btnRecordVideo.setVisibility(View.VISIBLE);
            } else {
                btnRecordVoice.setVisibility(View.VISIBLE);
                btnRecordVideo.setVisibility(View.GONE);
            }
        } else {
            btnRecordVoice.setVisibility(View.GONE);
            btnRecordVideo.setVisibility(View.VISIBLE);
        }
        /**
         * 是否开锁 relay
         */
        if (bellInfo.getRel() > 0) {
            // The lock button is shown only when the bell reports rel above 0.
            btnLock.setVisibility(View.VISIBLE);
        } else {
            btnLock.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏门铃回拨
     */
    @Override
    public void hideCallCallView() {
        // Moves the banner up by its own height; before layout the height is 0, so it does not
        // move.
        layoutCallCall.setTranslationY(-layoutCallCall.getHeight());
    }

    /**
     * 声音是否已经打开
     */
    @Override
    public boolean isSoundCheck() {
        // Tag 0 means sound is on; initView sets 0 and onMuteButtonClick flips it.
        return (int) btnMute.getTag() == 0;
    }

    /**
     * 对讲是否已经打开
     */
    @Override
    public boolean isTalkCheck() {
        // Tag 0 means talk is on, by the same rule as onMicrophoneButtonClick.
        return (int) btnMicrophone.getTag() == 0;
    }

    @Override
    public void goVoiceBellTalk() {
        // Hands the bell to VoiceBellCallActivity with fragment type 0, then calls finish(), which
        // also tears down this screen's presenter.
        Intent intent = new Intent(this, VoiceBellCallActivity.class);
        Bundle arg = new Bundle();
        //给打开面板一个标签
        arg.putInt("fragment_type", 0);
        //把设备的信息封装进去
        arg.putSerializable("cameraInfo", presenter.getBellInfo());
        intent.putExtras(arg);
        startActivity(intent);
        finish();
    }

    /**
     * 显示录音领域
     *
     * @param isRecording
     */
    @Override
    public void showStartRecordVoiceView(final boolean isRecording) {
        // Only the stop case is handled; while recording, updateRecordVoiceTime sets the label.
        if (!isRecording) {
            btnRecordVoice.setText(R.string.device_preview_record_voice);
        }
    }

    /**
     * 录音的时间
     *
     * @param time
     */
    @Override
    public void updateRecordVoiceTime(final String time) {
        // Each tick replaces the button label with the elapsed time and shows the recording hint.
        btnRecordVoice.setText(time);
        tvVoiceRecording.setVisibility(View.VISIBLE);
    }

    /**
     * 录像按钮
     *
     * @param isRecording
     */
    @Override
    public void showStartRecordVideoView(final boolean isRecording) {
        // Only the stop case resets the label; updateRecordVideoTime drives it while recording.
        if (!isRecording) {
            btnRecordVideo.setText(R.string.com_recording);
        }
    }

    /**
     * 管理动画时间
     *
     * @param time
     */
    @Override
    public void updateRecordVideoTime(final String time) {
        btnRecordVideo.setText(time);
        llRec.setVisibility(View.VISIBLE);
        // The animation is created once and restarted on each tick.
        if (mAnimation == null) {
            initAnimation();
        }
        llRec.startAnimation(mAnimation);
    }

    private void initAnimation() {
        //实例化AlphaAnimation对象
        mAnimation = new AlphaAnimation(1, 0);
        // Alpha goes from 1 to 0 in 300 ms and then back, repeating without end, so one blink
        // takes 600 ms.
        mAnimation.setDuration(300);
        mAnimation.setRepeatCount(Animation.INFINITE); //-1 通常
        mAnimation.setRepeatMode(Animation.REVERSE);
    }

    @Override
    protected void onDestroy() {
        //关闭门铃通知
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels the notification, loading dialog, vibration, ring and headset receiver; the
        // receiver check keeps a null receiver from being unregistered.
        notificationManager.cancel(NOTICE_ID);
        stopProgressDialog();
        CommonUtils.vibrateCancel(this);
        if (soundPool != null) {
            soundPool.stop(soundID);
            soundPool.release();
        }
        if (headSetBroadcastReceiver != null) {
            unregisterReceiver(headSetBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 点击返回键,关闭连接
     *
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is taken as a hang-up and consumed; other keys get default handling.
        switch (keyCode) {
            case  KeyEvent.KEYCODE_BACK:  //返回键，挂断电话
                onBellHangUp();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void closeActivity() {
        // Lets the presenter close the screen, with finish() doing the hang-up teardown.
        finish();
    }

    @Override
    public void hideLoadingView() {
        // Closes the base activity's progress dialog, not the video overlay that
        // hideVideoLoadingView hides.
        stopProgressDialog();
    }

    /**
     * 隐藏视频那块的加载动画
     */
    @Override
    public void hideVideoLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 显示传统门铃，不支持预览的门铃图片
     *
     * @param imgUrl
     */
    @Override
    public void showImageContent(String imgUrl) {
        // Replaces the bell picture with one sent by the presenter.
        sdvPreviewImage.setImageURI(imgUrl);
    }

    /**
     * 显示接听之后的界面
     */
    @Override
    public void showAcceptView() {
        //显示聊天界面
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // The talking layout fades in over 2 s as it becomes visible.
        alphaAnimation.setDuration(2000);
        layoutSpeak.setAnimation(alphaAnimation);
        layoutSpeak.startAnimation(alphaAnimation);
        layoutSpeak.setVisibility(View.VISIBLE);
        //显示门铃名称|talking|计时
        layoutStatus.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.GONE);
        //隐藏呼叫界面
        layoutCalling.setVisibility(View.GONE);
        //接听之后不显示头像
        sdvPreviewImage.setVisibility(View.GONE);
        if (presenter.getBellInfo() != null) {
            // Type 4, or any bell answered with video, shows the preview area; a type 6 bell
            // answered by voice hides it and shows the default head image instead.
            if (presenter.getBellInfo().getDevTypeID() == 4 || presenter.isVideoAccept()) {
                //有图片且接通，显示下面的布局
                layoutPreviewPlay.setVisibility(View.VISIBLE);
                ivVoiceBell.setVisibility(View.GONE);
            } else if (presenter.getBellInfo().getDevTypeID() == 6) {
                layoutPreviewPlay.setVisibility(View.GONE);
                ivVoiceBell.setImageResource(R.drawable.img_head_default);
            }
            showViewCapability(presenter.getBellInfo());
        }
        // Only stops the ring here; the pool is released later in finish or onDestroy.
        if (soundPool != null) {
            soundPool.stop(soundID);
        }
        CommonUtils.vibrateCancel(this);
    }

    /**
     * 回拨按钮显示
     *
     * @param info
     */
    @Override
    public void showReceiveAgain(BaseJSONObject info) {
        // Keeps the JSON in the banner's tag and slides the banner from one height above the top
        // down to 0 over 300 ms.
        CameraInfo bellInfo = JsonUtil.getCameraInfo(info);
        layoutCallCall.setTag(info);
        tvCallCall.setText(bellInfo.getDeviceName());
        //回拨窗口下滑动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(-layoutCallCall.getHeight(), 0f);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            layoutCallCall.setTranslationY(value);
        });
        valueAnimator.start();
    }

    /**
     * 显示用户正在说话的动画
     *
     * @param isShowGif
     * @param enable
     */
    @Override
    public void showTalkingView(boolean isShowGif, boolean enable) {
        // Disabling around setChecked keeps the talk box listener from sending the presenter's own
        // change back to it.
        cbxTalk.setEnabled(false);
        cbxTalk.setChecked(enable);
        cbxTalk.setEnabled(true);
        sdvGifVoice.setVisibility(isShowGif ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示刷新按钮
     */
    @Override
    public void showRefreshView() {
        // Swaps the loading overlay for the refresh button; the refresh click swaps them back.
        ivRefresh.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * isConnect is not read; the status line is only made visible.
     */
    @Override
    public void showVoiceView(boolean isConnect) {
        //显示门铃的状态： 与你说话, 等待连接中， 网络超时，[指定信息]等等
        tvVoiceStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public PPSGLSurfaceView getVideoView() {
        // Null until initView has created the surface.
        return glv;
    }

    /**
     * 显示link 状态标签
     *
     * @param visibility
     */
    @Override
    public void showPrepareView(boolean visibility, String text) {
        tvVoiceStatus.setText(text);
        // The label text is always replaced, even when it is being hidden.
        tvVoiceStatus.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateSpeakTime(String speakTime) {
        // Timer ticks are ignored once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        tvSpeakTime.setVisibility(View.VISIBLE);
        tvSpeakTime.setText(speakTime);
    }
}
