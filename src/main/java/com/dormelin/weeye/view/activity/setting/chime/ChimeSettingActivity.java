package com.dormelin.weeye.view.activity.setting.chime;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;

/**
 * The settings of a chime, opened from the device list with request code 41. The chime is the
 * current camera (FenrofenUser.getCameraInfo). It shows which chime it is for.
 */
public class ChimeSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDeviceScreen(getString(R.string.device_setting), deviceExtra() != null ? deviceExtra() : FenrofenUser.getInstance().getCameraInfo());
    }
}
