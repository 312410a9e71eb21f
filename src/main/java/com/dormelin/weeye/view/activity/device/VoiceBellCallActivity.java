package com.dormelin.weeye.view.activity.device;

import android.os.Bundle;

import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * The talk screen of a voice doorbell, opened by BellCallActivity with the bell in the extra
 * "cameraInfo" (and "fragment_type"). It shows which bell it is for.
 */
public class VoiceBellCallActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDeviceScreen(deviceExtra() == null ? "" : deviceExtra().getDeviceName(), deviceExtra());
    }
}
