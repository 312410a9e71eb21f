package com.dormelin.weeye.view.activity.setting.chime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * The screen of a chime, opened by tapping it in the device list. It shows which chime it is.
 */
public class ChimeMainActivity extends BaseActivity {
    /**
     * Opens the screen for the device.
     */
    public static void start(Context context, CameraInfo cameraInfo) {
        Intent intent = new Intent(context, ChimeMainActivity.class);
        intent.putExtra("cameraInfo", cameraInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDeviceScreen(getString(R.string.device_chime), deviceExtra());
    }
}
