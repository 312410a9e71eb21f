package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.os.Bundle;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.presenter.BasePresenter;
import com.fenrofen.sdk.json.BaseJSONObject;

/**
 * The doorbell call screen (BellCallActivity) and its presenter (BellCallPresenter).
 */
public class BellCallContract {

    public interface View {
        /**
         * Back to the ringing state for the bell now held by the presenter (a second bell).
         */
        void resetCallView();

        /**
         * Hides the banner that offers a second ringing bell.
         */
        void hideCallCallView();

        boolean isSoundCheck();

        boolean isTalkCheck();

        void goVoiceBellTalk();

        void showStartRecordVoiceView(boolean isRecording);

        void updateRecordVoiceTime(String time);

        void showStartRecordVideoView(boolean isRecording);

        void updateRecordVideoTime(String time);

        void closeActivity();

        void hideLoadingView();

        void hideVideoLoadingView();

        void showImageContent(String imgUrl);

        void showAcceptView();

        /**
         * Offers a second bell that rings during a call.
         */
        void showReceiveAgain(BaseJSONObject info);

        void showTalkingView(boolean isShowGif, boolean enable);

        void showRefreshView();

        void showVoiceView(boolean isConnect);

        PPSGLSurfaceView getVideoView();

        void showPrepareView(boolean visibility, String text);

        void updateSpeakTime(String speakTime);

        // implemented by BaseActivity

        void showLoading();

        void showToast(String message);

        /**
         * True once the screen is closing or closed; late answers are then dropped.
         */
        boolean isViewClose();
    }

    public interface Presenter extends BasePresenter {
        void initData(Context context, Bundle bundle);

        void getVoiceMailList();

        void recordVoice(boolean isRecordVoice);

        void recordVideo(boolean isRecordVideo);

        /**
         * Opens (1) or closes (0) the door lock relay of the bell in the call.
         */
        void setRelayStatus(int status);
    }
}
