package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.presenter.BasePresenter;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.NVRInfo;

import java.util.ArrayList;

/**
 * The device list on the home screen (MainActivity) and its presenter (CameraSquarePresenter).
 */
public class CameraSquareContract {

    public interface View {
        Context getViewContext();

        /**
         * The device list could not be fetched; errorCode is the cloud's code.
         */
        void showPostDeviceFailed(int errorCode);

        /**
         * show is true when the account has any device; list holds the cameras that a multi-view
         * could show (no chimes, voice bells or NVRs).
         */
        void showMultiView(boolean show, ArrayList<CameraInfo> list);

        /**
         * The presenter's list changed: show it again.
         */
        void refreshDeviceList();

        /**
         * A delete failed; errorCode is the cloud's code, or 0 when the phone is offline (the
         * presenter has then said so already).
         */
        void showRemoveDeviceFailed(int errorCode);

        /**
         * Asks before the chime is removed (Presenter.deleteChime).
         */
        void showDeleteChimeDialog(BaseDeviceInfo deviceInfo);

        /**
         * Asks before the device is deleted (Presenter.postDeleteDevice).
         */
        void showDeleteDeviceDialog(BaseDeviceInfo deviceInfo);

        void goActivityForResult(Intent intent, int requestCode);

        void goSettingActivity(NVRInfo nvrInfo);

        void goMessageActivity(CameraInfo cameraInfo);

        /**
         * Opens the live video of the camera; type is handed on to the video screen.
         */
        void startSingleVideo(CameraInfo cameraInfo, int type);
    }

    public interface Presenter extends BasePresenter {
        /**
         * Fetches the device list from the cloud; the view is told through refreshDeviceList or
         * showPostDeviceFailed.
         */
        void postDeviceListData();

        void initData(Context context, Bundle savedInstanceState);

        void deleteChime(BaseDeviceInfo deviceInfo);

        void postDeleteDevice(BaseDeviceInfo deviceInfo);
    }
}
