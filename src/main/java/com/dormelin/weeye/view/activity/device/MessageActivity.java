package com.dormelin.weeye.view.activity.device;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * The messages (alarms, visitors) of a camera, opened from the device list with the camera in the
 * extra "cameraInfo". It shows which camera it is for.
 */
public class MessageActivity extends BaseActivity {
    private CameraInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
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
        setTitle(getString(R.string.device_message));
        TextView tvDevice = findViewById(R.id.tv_device_info);
        tvDevice.setText(deviceInfo == null ? ""
                : getString(R.string.device_name_and_sn, deviceInfo.getDeviceName(), deviceInfo.getSnNum()));
    }
}
