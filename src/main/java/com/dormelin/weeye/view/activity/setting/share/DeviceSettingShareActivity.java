package com.dormelin.weeye.view.activity.setting.share;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * Sharing a device with other users, opened from the device list with the device in the extra
 * "cameraInfo". It shows which device it is for.
 */
public class DeviceSettingShareActivity extends BaseActivity {
    private CameraInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting_share);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("cameraInfo") instanceof CameraInfo) {
            deviceInfo = (CameraInfo) extras.getSerializable("cameraInfo");
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_share));
        TextView tvDevice = findViewById(R.id.tv_device_info);
        tvDevice.setText(deviceInfo == null ? ""
                : getString(R.string.device_name_and_sn, deviceInfo.getDeviceName(), deviceInfo.getSnNum()));
    }
}
