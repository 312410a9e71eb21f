/*
 * Plays one camera's live video. onCreate reads the camera from the extras, builds the presenter,
 * adds a GL surface for the video and the tool fragment, then starts playing. The presenter
 * reports back through the view callbacks, which toggle the loading text, the tool bar's sound and
 * record state, the snapshot preview and the orientation. The static instance, set and cleared
 * under the class lock, lets other code reach the open screen. The playing flag makes the stop
 * happen once, whichever of stopPlay, finish or onDestroy comes first; finish may first hand the
 * camera to PreviewService.
 */
package com.dormelin.weeye.view.activity.device;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.fragment.PreviewToolFragment;
import com.dormelin.weeye.widget.media.IjkVideoView;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The live video screen of one camera, opened from the device list with the extras "cameraInfo"
 * and "type": its video, played by SingleVideoPlayPresenter, under the PreviewToolFragment tool
 * bar. While it is open, getInstance returns it, so the app can stop the preview when the account
 * signs in elsewhere. When the user leaves it with the floating window switched on (and the
 * overlay permission granted), PreviewService keeps the camera playing in a small window.
 */
public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View {
    /**
     * Every read and write here holds the class lock, so a thread calling getInstance sees the
     * latest value.
     */
    private static SingleVideoPlayActivity instance;

    private CameraInfo cameraInfo;
    private SingleVideoPlayPresenter presenter;
    private PreviewToolFragment toolFragment;
    private ImageView ivScreenshot;
    /**
     * True from startPlay until the first endPlay; it keeps presenter.stopPlay from running twice.
     */
    private boolean playing;
    /**
     * Set only by showRecordView and read by isRecording, which ignores its channel because there
     * is one camera.
     */
    private boolean recording;
    /**
     * Starts in portrait; each onChangeScreen flips it.
     */
    private boolean landscape;

    /**
     * The open screen, or null.
     */
    public static SingleVideoPlayActivity getInstance() {
        synchronized (SingleVideoPlayActivity.class) {
            return instance;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video_play);
        // initData goes first because initView needs both the camera and the presenter that
        // initData creates.
        initData();
        initView();
        synchronized (SingleVideoPlayActivity.class) {
            // Published before playing starts, so a stop from elsewhere can reach this screen as
            // soon as the link begins.
            instance = this;
        }
        playing = true;
        presenter.startPlay();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        // A missing extra, or one of another type, leaves cameraInfo null, and the presenter is
        // then built with null.
        if (extras != null && extras.getSerializable("cameraInfo") instanceof CameraInfo) {
            cameraInfo = (CameraInfo) extras.getSerializable("cameraInfo");
        }
        presenter = new SingleVideoPlayPresenter(this, this, cameraInfo);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(cameraInfo.getDeviceName());
        // Added at child index 0 so it sits behind the other views of layout_video, which the
        // FrameLayout draws later and so on top.
        PPSGLSurfaceView videoView = new PPSGLSurfaceView(this, 0, 0);
        ((FrameLayout) findViewById(R.id.layout_video)).addView(videoView, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        presenter.setVideoView(videoView);
        ivScreenshot = findViewById(R.id.iv_screenshot);
        toolFragment = new PreviewToolFragment();
        // commitNow runs the transaction before returning instead of posting it, so toolFragment
        // is attached before startPlay is called.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_tool, toolFragment).commitNow();
    }

    /**
     * The position of the camera shown; this screen shows one, at 0.
     */
    @Override
    public int getCurrentPosition() {
        // Callers asking for the position always get 0, matching the single camera.
        return 0;
    }

    /**
     * Ends the preview of the camera at position and its link; the screen stays open. May be
     * called from any thread.
     */
    public void stopPlay(int position) {
        // The position is ignored and endPlay always stops channel 0; runOnUiThread runs it at
        // once when the caller is already on the UI thread.
        runOnUiThread(this::endPlay);
    }

    private void endPlay() {
        // A second call, from finish and then onDestroy, finds playing false and does nothing.
        if (playing) {
            playing = false;
            presenter.stopPlay(0);
        }
    }

    /**
     * The user leaves: with the floating window on, the camera goes on playing there.
     */
    @Override
    public void finish() {
        // Checked before endPlay, which clears playing. The floating window needs the preview
        // still live, the setting switched on and overlay drawing allowed.
        if (playing && PreferenceUtils.getInstance().getOpenWindow() && CommonUtils.isCanDrawOverlays(this)) {
            // The service gets the same camera, so it can reopen that camera's video in the small
            // window.
            startService(new Intent(this, PreviewService.class).putExtra("cameraInfo", cameraInfo));
        }
        endPlay();
        // Cleared in finish as well as onDestroy, so getInstance stops returning a screen that is
        // already leaving.
        clearInstance();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        endPlay();
        clearInstance();
        super.onDestroy();
    }

    private void clearInstance() {
        synchronized (SingleVideoPlayActivity.class) {
            // Clears only its own reference, so a newer screen that has already set instance keeps
            // it.
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public BasePlayToolFragment getPreviewFragment() {
        return toolFragment;
    }

    @Override
    public SingleVideoPlayPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void playSuccess(int channel) {
        // The channel is ignored; the tool bar takes the video type and sound state from the
        // presenter.
        showLoadingView(false);
        toolFragment.setVideoType(presenter.getVideoTypeName());
        toolFragment.setVoiceView(presenter.isSoundOn());
    }

    @Override
    public void playFailed(int result) {
        showLoadingView(false);
        showToast(R.string.live_play_failed);
    }

    @Override
    public void connectFailed(int error) {
        showLoadingView(false);
        showToast(R.string.live_connect_failed);
    }

    @Override
    public void showLoadingView(boolean show) {
        findViewById(R.id.tv_loading).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVoiceView(int channel, boolean isOpen) {
        toolFragment.setVoiceView(isOpen);
    }

    @Override
    public void showRecordView(boolean visible) {
        recording = visible;
        toolFragment.setRecordView(visible);
    }

    @Override
    public boolean isRecording(int currentChannel) {
        return recording;
    }

    /**
     * Shows the snapshot just taken for three seconds.
     */
    @Override
    public void showScreenShotImage(Uri uri, int mChannel) {
        // The Uri's path is read as a file path; if it cannot be decoded, BitmapFactory gives null
        // and the view shows an empty image.
        ivScreenshot.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        ivScreenshot.setVisibility(View.VISIBLE);
        // Each snapshot posts its own 3000 ms hide. If two snapshots are taken a second apart,
        // both are hidden at the first one's deadline, two seconds after the second.
        ivScreenshot.postDelayed(this::hiddenScreenShotImage, 3000);
    }

    @Override
    public void hiddenScreenShotImage() {
        ivScreenshot.setVisibility(View.GONE);
    }

    /**
     * Portrait (title bar, ll_tool) or landscape full screen (ll_tool_l); the screen keeps its
     * link across the turn (configChanges in the manifest).
     */
    @Override
    public void onChangeScreen() {
        // Flipped first, so the new value sets the orientation, the title bar's visibility and the
        // tool bar layout together.
        landscape = !landscape;
        // Sensor landscape follows the device to either landscape side; portrait is fixed.
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewById(R.id.layout_title).setVisibility(landscape ? View.GONE : View.VISIBLE);
        toolFragment.setLandscape(landscape);
    }

    @Override
    public void showToast(int stringResId) {
        // Resolves the resource and reuses BaseActivity's toast, which posts to the UI thread.
        showToast(getString(stringResId));
    }

    @Override
    public void finishActivity() {
        // Goes through this class's finish, so a close requested by the presenter may also start
        // the floating window.
        finish();
    }

    @Override
    public IjkVideoView getCloudVideoView() {
        // This screen has no cloud playback view, so null is returned.
        return null;
    }

    @Override
    public void changePreviewVideo(int channel) {
    }

    @Override
    public void setBitRateView(String bitRate) {
    }

    @Override
    public void setNetworkStrengthView(int netStatus, String data) {
    }

    @Override
    public void setNetworkStrengthViewIot(int netStatus) {
    }

    @Override
    public void setBatteryPercent(boolean isBatteryDevice, boolean isV2, int mPercentage) {
    }

    @Override
    public void freshCurPlayTime(int hour, int minute, int second, int time) {
    }

    @Override
    public void setCharmView(boolean show, boolean isOpen) {
    }

    @Override
    public void setVoiceTalkView(boolean show, boolean isOpen) {
    }

    @Override
    public void setLightSwitchView(boolean show, boolean isOpen) {
    }

    @Override
    public void setMotionView(boolean show, boolean isOpen) {
    }

    @Override
    public void setTemperature(int temperature) {
    }

    @Override
    public void setHumidity(int humidity) {
    }

    @Override
    public void setSleepView(int state) {
    }

    @Override
    public void setPauseView(int mChannel, boolean isPause) {
    }

    @Override
    public void setTalkVoiceVolume(int volume) {
    }

    @Override
    public void setRelayOnView(boolean show) {
    }

    @Override
    public void startLightSchedule() {
    }

    @Override
    public boolean isPlaybackPause() {
        // Fixed false: live play on this screen is never reported to the presenter as paused.
        return false;
    }

    @Override
    public void showPlayRecordView(int type, boolean isShow, boolean isRefresh) {
    }

    @Override
    public void seekAlarmVideo(VideoTimeRecord videoTimeRecord, boolean isPlayback) {
    }

    @Override
    public void setDelayedChangeProgressRule() {
    }

    @Override
    public void showPauseView(boolean show) {
    }

    @Override
    public void showAlarmList(int type, boolean show) {
    }

    @Override
    public void setVideoTime(List<VideoTimeRecord> list) {
    }

    @Override
    public void refreshAlarmList(int channel, ArrayList<VideoTimeRecord> list) {
    }

    @Override
    public void addAlarmTime(int channel, ArrayList<VideoTimeRecord> list) {
    }

    @Override
    public void setPirAlarmView(boolean show, boolean isOpen) {
    }

    @Override
    public void startMusicPlay() {
    }

    @Override
    public void showSpeedDialog(boolean show) {
    }

    @Override
    public void showBottomRecord(boolean show) {
    }

    @Override
    public void showBottomCall(boolean show) {
    }

    @Override
    public void autoHideToolView() {
    }

    @Override
    public void initSetView() {
    }

    @Override
    public void setEnableProgress(boolean enable) {
    }

    @Override
    public void startShowSirenTimeView(int time) {
    }

    @Override
    public void stopSleepView() {
    }

    @Override
    public void freshDoubleTalkView(String currentDoubleTalkViewType) {
    }

    @Override
    public void showDoubleTalkView(boolean show, String currentDoubleTalkViewType) {
    }

    @Override
    public void onRefreshClick() {
    }

    @Override
    public boolean onCheckAudioPermissionClick() {
        return false;
    }

    @Override
    public void requestAudioPermissionClick() {
    }

    @Override
    public void showBackView(boolean show) {
    }

    @Override
    public void resetRulerViewRecord() {
    }

    @Override
    public boolean isBackground() {
        // Fixed false: the screen is never reported as being in the background, even after
        // onPause.
        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public void showPlayToast(int errorCode, String device_lowpower) {
    }

    @Override
    public void showPlayToast(String message) {
    }

    @Override
    public void showCustomToast(String message) {
    }

    @Override
    public void videoViewStatus(int type) {
    }
}
