package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * The cloud storage of a camera, opened from the device list with the camera in the extra
 * "cameraInfo" (and "type", "upload" or "uploadStatus"). It shows which camera it is for.
 */
public class CloudStatus2Activity extends BaseActivity {
    private CameraInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_status2);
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
        setTitle(getString(R.string.device_cloud));
        TextView tvDevice = findViewById(R.id.tv_device_info);
        tvDevice.setText(deviceInfo == null ? ""
                : getString(R.string.device_name_and_sn, deviceInfo.getDeviceName(), deviceInfo.getSnNum()));
    }
}
