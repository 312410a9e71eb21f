package com.dormelin.weeye.view.activity.setting.voicebell;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;

/**
 * The settings of a voice doorbell, opened from the device list with request code 87. The bell
 * is the current camera (FenrofenUser.getCameraInfo). It shows which bell it is for.
 */
public class VoiceBellSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDeviceScreen(getString(R.string.device_setting), deviceExtra() != null ? deviceExtra() : FenrofenUser.getInstance().getCameraInfo());
    }
}
