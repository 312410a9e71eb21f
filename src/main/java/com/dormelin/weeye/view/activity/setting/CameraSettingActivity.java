package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.ppsplayer.BaseDeviceInfo;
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
    private BaseDeviceInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_setting);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("cameraInfo") instanceof BaseDeviceInfo) {
            deviceInfo = (BaseDeviceInfo) extras.getSerializable("cameraInfo");
        } else {
            deviceInfo = FenrofenUser.getInstance().getCameraInfo();
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting));
        TextView tvDevice = findViewById(R.id.tv_device_info);
        tvDevice.setText(deviceInfo == null ? ""
                : getString(R.string.device_name_and_sn, deviceInfo.getDeviceName(), deviceInfo.getSnNum()));
    }
}
