package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * The cloud storage of a camera, opened from the device list with the camera in the extra
 * "cameraInfo" (and "type", "upload" or "uploadStatus"). It shows which camera it is for.
 */
public class CloudStatus2Activity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDeviceScreen(getString(R.string.device_cloud), deviceExtra());
    }
}
