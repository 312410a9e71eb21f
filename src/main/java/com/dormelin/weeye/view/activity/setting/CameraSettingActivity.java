package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;

/**
 * The settings of a camera or of a voice doorbell that has a vid, opened from the device list
 * with request code 87. The device is the current camera (FenrofenUser.getCameraInfo), or the
 * device in the extra "cameraInfo" (an NVR opened through goSettingActivity). It shows which device
 * it is for.
 */
public class CameraSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDeviceScreen(getString(R.string.device_setting), deviceExtra() != null ? deviceExtra() : FenrofenUser.getInstance().getCameraInfo());
    }
}
