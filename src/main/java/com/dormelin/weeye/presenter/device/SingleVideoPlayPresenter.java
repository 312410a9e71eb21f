/*
 * Drives the live screen of one camera. The constructor builds the list of stream qualities and
 * picks the one saved for the camera's serial number. startPlay connects, then startPreview plays
 * that stream into the surface view given earlier through setVideoView, so setVideoView has to
 * come first. changeVideoType steps round the list and plays the preview again, while sound,
 * recording and snapshots go to the same controller and the door lock goes to FenrofenUser. After
 * stopPlay sets released, connection, preview, recording, snapshot and door-lock answers no longer
 * reach the view.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.VideoTypeInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.RoiInfo;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Live video of one camera: the link to it, its preview in the view's PPSGLSurfaceView, the
 * HD/SD choice (kept per serial number in "videoType_Preference", which the call screen reads
 * too), sound, recording, snapshots and the door lock. Answers reach the view on the main thread.
 */
public class SingleVideoPlayPresenter implements SingleVideoPlayContract.Presenter {
    private final SingleVideoPlayContract.View view;
    private final Context context;
    private final CameraInfo cameraInfo;
    /**
     * One controller serves the whole presenter, and the constructor binds it to the camera before
     * anything else uses it.
     */
    private final FenrofenDeviceController deviceController = new FenrofenDeviceController();
    private final ArrayList<VideoTypeInfo> videoTypeList = new ArrayList<>();
    private PPSGLSurfaceView videoView;
    private VideoTypeInfo videoType;
    private boolean soundOn = true;
    /**
     * Only stopPlay sets this flag and nothing clears it, so a stopped presenter stays silent for
     * good.
     */
    private boolean released;

    public SingleVideoPlayPresenter(SingleVideoPlayContract.View view, Context context, CameraInfo cameraInfo) {
        this.view = view;
        this.context = context;
        this.cameraInfo = cameraInfo;
        deviceController.setCameraInfo(cameraInfo);
        initVideoList();
        String saved = preferences().getString(cameraInfo.getSnNum(), "SD");
        // A stored value may be a quality name or a stream id. "SD" maps to "1" and "HD" maps to
        // "0". Any other value is treated as a stream id, which is what changeVideoType writes.
        String streamId = "SD".equals(saved) ? "1" : "HD".equals(saved) ? "0" : saved;
        // The first quality is the fallback when the saved id is not among the camera's qualities.
        // If several entries share the id, the loop keeps the last match.
        videoType = videoTypeList.get(0);
        for (VideoTypeInfo info : videoTypeList) {
            if (info.getStreamId().equals(streamId)) {
                videoType = info;
            }
        }
    }

    /**
     * The qualities the camera offers, read as the call screen reads them: the two default
     * entries, or for a camera announcing bps, the entries of its set bits (bit i + 1 → entry i).
     */
    private void initVideoList() {
        String[] names = context.getResources().getStringArray(R.array.device_video_type);
        String[] streamIds = context.getResources().getStringArray(R.array.device_video_stream_type);
        // A bps of 0 or -1 carries no capability bits, so only the default entries are used.
        if (cameraInfo.getBps() != 0 && cameraInfo.getBps() != -1) {
            String[] capNames = context.getResources().getStringArray(cameraInfo.getVer() >= 23
                    ? R.array.device_video_type_name : R.array.device_video_type_cap);
            String[] capIds = context.getResources().getStringArray(R.array.device_video_stream_type_cap);
            for (int i = 0; i < capIds.length; i++) {
                // Bit 0 is never read. For example, bps 6 (binary 110) has bits 1 and 2 set, which
                // adds entries 0 and 1 of the capability arrays.
                if ((cameraInfo.getBps() >> (i + 1) & 1) == 1) {
                    addVideoType(capNames[i], capIds[i]);
                }
            }
        }
        // This also covers a bps whose set bits match no capability entry, so the list always has
        // at least two qualities.
        if (videoTypeList.isEmpty()) {
            addVideoType(names[0], streamIds[0]);
            addVideoType(names[1], streamIds[1]);
        }
    }

    private void addVideoType(String name, String streamId) {
        VideoTypeInfo info = new VideoTypeInfo();
        info.setVideoTypeName(name);
        info.setStreamId(streamId);
        videoTypeList.add(info);
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /** The name of the quality playing, e.g. "SD". */
    public String getVideoTypeName() {
        return videoType.getVideoTypeName();
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    @Override
    public void setVideoView(PPSGLSurfaceView videoView) {
        this.videoView = videoView;
    }

    /** Connects to the camera and then plays its preview. */
    public void startPlay() {
        view.showLoadingView(true);
        FenrofenUser.getInstance().setBellController(deviceController);
        deviceController.startConnect(new Answer() {
            @Override
            void done(String value) {
                startPreview();
            }

            @Override
            void failed(String value) {
                view.connectFailed(code(value));
            }
        });
    }

    private void startPreview() {
        // The stream id is parsed as a number here, so every id in the stream arrays must be
        // numeric. Changing quality calls this again on the existing link without reconnecting.
        deviceController.startPreview(videoView, Integer.parseInt(videoType.getStreamId()), new Answer() {
            @Override
            void done(String value) {
                // Mute is applied again after each successful preview, so the sound choice carries
                // over a change of quality.
                deviceController.setMute(!soundOn);
                view.playSuccess(0);
            }

            @Override
            void failed(String value) {
                view.playFailed(code(value));
            }
        }, null);
    }

    /** Plays the next quality the camera offers, and keeps the choice for this camera. */
    public void changeVideoType() {
        // The index wraps round: with two qualities, index 1 is followed by index 0.
        videoType = videoTypeList.get((videoTypeList.indexOf(videoType) + 1) % videoTypeList.size());
        // The stream id is stored rather than the name, and the constructor reads it back
        // unchanged.
        preferences().edit().putString(cameraInfo.getSnNum(), videoType.getStreamId()).apply();
        view.showLoadingView(true);
        startPreview();
    }

    /** Turns the camera's sound on or off. */
    public void setSound(boolean on) {
        soundOn = on;
        deviceController.setMute(!on);
        view.setVoiceView(0, on);
    }

    /** Ends the link (recordings in progress are written); nothing is reported afterwards. */
    @Override
    public void stopPlay(int defFragNum) {
        released = true;
        // The cast selects the listener overload of stopConnect when passing null.
        deviceController.stopConnect((FenrofenDeviceListener) null);
    }

    @Override
    public void stopPlayAndConnect(int defFragNum, FenrofenDeviceListener fenrofenDeviceListener) {
        // The extra listener is not used, so this behaves exactly like stopPlay.
        stopPlay(defFragNum);
    }

    @Override
    public void startRecordVideo(int defFragNum) {
        deviceController.startRecordMP4(newFilePath(".mp4"), new Answer() {
            @Override
            void done(String value) {
                view.showRecordView(true);
            }

            @Override
            void failed(String value) {
                view.showToast(R.string.device_record_fail);
            }
        }, progress -> {
            if (released) {
                return;
            }
            view.showRecordView(false);
            view.showToast(progress != 0 ? R.string.toast_record_save : R.string.device_record_fail);
        });
    }

    @Override
    public void stopRecordVideo(int defFragNum) {
        deviceController.stopRecordMP4(null);
    }

    @Override
    public void startScreenshot(int defFragNum) {
        // The path is fixed before the call so that done can show that same file.
        final String path = newFilePath(".jpg");
        deviceController.snapshot(path, new Answer() {
            @Override
            void done(String value) {
                view.showScreenShotImage(Uri.fromFile(new File(path)), defFragNum);
            }

            @Override
            void failed(String value) {
                view.showToast(R.string.live_snapshot_failed);
            }
        });
    }

    /** Photos and videos go straight into the account's folder, which the photos screen lists. */
    private String newFilePath(String extension) {
        // The name has a resolution of one second, so two captures of the same type within one
        // second get the same path.
        return FileUtil.getInstance().getScreenshotsVideosPath() + "pp_"
                + CommonUtils.formatDateToString(System.currentTimeMillis(), "yyyyMMddHHmmss") + extension;
    }

    /** Opens the camera's door lock through the cloud, as the call screen does. */
    @Override
    public void openTheDoor() {
        // The relay state passed is 1. Both answers are dropped after stopPlay, just as Answer
        // does.
        FenrofenUser.getInstance().setRelayStatusInCall(1, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (!released) view.showToast(R.string.source_38_action_done);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (!released) view.showToast(R.string.source_38_action_failure);
            }
        });
    }

    @Override
    public void startPTZControl(String direction) {
    }

    @Override
    public void stopPTZControl() {
    }

    @Override
    public void clearVideoTime() {
    }

    @Override
    public void onResumePreview() {
    }

    @Override
    public void onResumePlaybackVideo(int utcTimeSec, boolean is24Hour) {
    }

    @Override
    public void freshCurPlayTime(int year, int month, int day, int hour) {
    }

    @Override
    public boolean isLowPowerDevice() {
        return false;
    }

    @Override
    public void getPlaybackVideoData() {
    }

    @Override
    public void startTwoWayIntercom() {
    }

    @Override
    public void stopTwoWayIntercom() {
    }

    @Override
    public void startOneWayIntercom() {
    }

    @Override
    public void stopOneWayIntercom() {
    }

    @Override
    public void clearAlarmTime() {
    }

    @Override
    public void setFlightSwitch(boolean isOn) {
    }

    @Override
    public void setMotionAlarm(boolean isOn) {
    }

    @Override
    public void postUpDataDevice(String deviceInfo) {
    }

    @Override
    public void setRoi(RoiInfo roiInfo) {
    }

    /** The failure code of a link answer {"code":..}, -1 when it has none. */
    private static int code(String value) {
        try {
            // Text without a "code" field gives -1 through optInt. Text that is not JSON, or a
            // null value, ends in the catch and also gives -1.
            return new JSONObject(value).optInt("code", -1);
        } catch (JSONException | NullPointerException e) {
            return -1;
        }
    }

    /** A link answer that is dropped once the screen has stopped playing. */
    private abstract class Answer implements FenrofenDeviceListener {
        /**
         * These run only while released is still false, so implementations never need to check it
         * themselves.
         */
        abstract void done(String value);

        abstract void failed(String value);

        @Override
        public void onSuccess(String value) {
            if (!released) done(value);
        }

        @Override
        public void onFailed(String value) {
            if (!released) failed(value);
        }
    }
}
