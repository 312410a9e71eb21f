package com.dormelin.weeye.view.activity.setting.share;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * Sharing a device with other users, opened from the device list with the device in the extra
 * "cameraInfo". It shows which device it is for.
 */
public class DeviceSettingShareActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDeviceScreen(getString(R.string.device_share), deviceExtra());
    }
}
