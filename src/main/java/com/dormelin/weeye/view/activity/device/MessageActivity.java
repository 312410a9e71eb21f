package com.dormelin.weeye.view.activity.device;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * The messages (alarms, visitors) of a camera, opened from the device list with the camera in the
 * extra "cameraInfo". It shows which camera it is for.
 */
public class MessageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDeviceScreen(getString(R.string.device_message), deviceExtra());
    }
}
