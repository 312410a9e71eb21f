/*
 * Declares the two sides of the single-video playback screen. Presenter lists the commands the
 * screen sends: preview and playback control, PTZ, screenshots, recording, intercom, door opening,
 * alarms and device settings. View lists what a presenter may call back to update controls,
 * timelines, toasts and permissions. The outer class only groups the two nested interfaces and
 * holds no state.
 */
package com.dormelin.weeye.presenter.device;

import android.net.Uri;

import com.fenrofen.sdk.bean.RoiInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the nested interfaces are used; the class itself has no members.
 */
public class SingleVideoPlayContract {
    //控制器
    interface Presenter extends BasePresenter {
        /**
         * 设置预览view
         */
        void setVideoView(PPSGLSurfaceView videoView);

        /**
         * stopPlay, stopRecordVideo, startScreenshot and startRecordVideo all take the same
         * defFragNum int; stopPlayAndConnect takes it together with a FenrofenDeviceListener.
         */
        void stopPlay(int defFragNum);
        void stopPlayAndConnect(int defFragNum, FenrofenDeviceListener fenrofenDeviceListener);

        void stopRecordVideo(int defFragNum);

        void startPTZControl(String direction);

        /**
         * Takes no direction, unlike startPTZControl, which receives it as a string.
         */
        void stopPTZControl();

        void startScreenshot(int defFragNum);

        void startRecordVideo(int defFragNum);

        /**
         * 清空时间设置
         */
        void clearVideoTime();

        void onResumePreview();

        /**
         * Playback resumes from utcTimeSec, with is24Hour passed along beside it.
         */
        void onResumePlaybackVideo(int utcTimeSec, boolean is24Hour);

        /**
         * It has the same name as View.freshCurPlayTime but different parameters (year, month,
         * day, hour against hour, minute, second, time), so an implementer of both must not mix
         * them up.
         */
        void freshCurPlayTime(int year, int month, int day, int hour);

        /**
         * 是否为低电量设备
         */
        boolean isLowPowerDevice();

        /**
         * 获取回看视频列表
         */
        void getPlaybackVideoData();

        /**
         * 开启双向对讲
         */
        void startTwoWayIntercom();

        /**
         * 停止双向对讲
         */
        void stopTwoWayIntercom();

        void openTheDoor();
        void startOneWayIntercom();

        void stopOneWayIntercom();

        void clearAlarmTime();

        void setFlightSwitch(boolean isOn);

        void setMotionAlarm(boolean isOn);

        void postUpDataDevice(String deviceInfo);
        void setRoi(RoiInfo roiInfo);

    }


    //视图
    public interface View extends BasePresenter {
        BasePlayToolFragment getPreviewFragment();

        /**
         * Returns the concrete SingleVideoPlayPresenter rather than the Presenter interface, so
         * any View implementation is tied to that class.
         */
        SingleVideoPlayPresenter getPresenter();

        //由传递的channel刷新预览状态
        void changePreviewVideo(int channel);

        void setBitRateView(String bitRate);

        void setNetworkStrengthView(int netStatus, String data);

        void setNetworkStrengthViewIot(int netStatus);
        /**
         * The single int percentage is accompanied by two flags, isBatteryDevice and isV2.
         */
        void setBatteryPercent(boolean isBatteryDevice , boolean isV2,int mPercentage);

        void freshCurPlayTime(int hour, int minute, int second, int time);

        void setCharmView(boolean show, boolean isOpen);

        void setVoiceView(int channel, boolean isOpen);

        void setVoiceTalkView(boolean show, boolean isOpen);

        void setLightSwitchView(boolean show, boolean isOpen);

        void setMotionView(boolean show, boolean isOpen);

        void setTemperature(int temperature);

        void setHumidity(int humidity);

        void setSleepView(int state);

        void setPauseView(int mChannel, boolean isPause);

        void showScreenShotImage(Uri uri, int mChannel);

        void hiddenScreenShotImage();

        boolean isRecording(int currentChannel);

        void setTalkVoiceVolume(int volume);

        void setRelayOnView(boolean show);

        void startLightSchedule();

        boolean isPlaybackPause();

        void showPlayRecordView(int type, boolean isShow, boolean isRefresh);

        void seekAlarmVideo(VideoTimeRecord videoTimeRecord, boolean isPlayback);

        void setDelayedChangeProgressRule();

        void showPauseView(boolean show);

        int getCurrentPosition();

        void showAlarmList(int type, boolean show);

        void setVideoTime(List<VideoTimeRecord> list);

        void refreshAlarmList(int channel, ArrayList<VideoTimeRecord> list);

        void addAlarmTime(int channel, ArrayList<VideoTimeRecord> list);

        void setPirAlarmView(boolean show, boolean isOpen);

        void startMusicPlay();

        void showSpeedDialog(boolean show);

        void showBottomRecord(boolean show);

        void showBottomCall(boolean show);

        void showRecordView(boolean visible);

        void autoHideToolView();

        void onChangeScreen();

        void initSetView();

        void playSuccess(int channel);

        void playFailed(int result);

        void setEnableProgress(boolean enable);

        void startShowSirenTimeView(int time);

        void stopSleepView();

        void freshDoubleTalkView(String currentDoubleTalkViewType);

        void showDoubleTalkView(boolean show, String currentDoubleTalkViewType);

        void onRefreshClick();

        /**
         *
         * @return true 有授权, false 无权限
         */
        boolean onCheckAudioPermissionClick();

        //申请录音权限
        void requestAudioPermissionClick();

        void showLoadingView(boolean show);

        void showBackView(boolean show);

        /**
         * 恢复回看的时间
         */
        void resetRulerViewRecord();

        void finishActivity();

        boolean isBackground();

        void release();

        void showToast(int stringResId);

        /**
         * Two overloads: one takes an error code with a string, the other a ready message;
         * showCustomToast is a separate entry point taking a message.
         */
        void showPlayToast(int errorCode, String device_lowpower);

        void showPlayToast(String message);

        void showCustomToast(String message);

        void connectFailed(int error);

        /**
         * Has an empty default body, so implementations that need no device callback can leave it
         * out.
         */
        default void connectDeviceCallback(int device) {
        }

        void videoViewStatus(int type);

        /**
         * Returns an IjkVideoView, a different view type from the PPSGLSurfaceView that
         * Presenter.setVideoView receives.
         */
        IjkVideoView getCloudVideoView();
    }
}
