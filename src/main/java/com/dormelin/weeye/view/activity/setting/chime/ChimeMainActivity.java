package com.dormelin.weeye.view.activity.setting.chime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * The screen of a chime, opened by tapping it in the device list. It shows which chime it is.
 */
public class ChimeMainActivity extends BaseActivity {
    private CameraInfo deviceInfo;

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
        setContentView(R.layout.activity_chime_main);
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
        setTitle(getString(R.string.device_chime));
        TextView tvDevice = findViewById(R.id.tv_device_info);
        tvDevice.setText(deviceInfo == null ? ""
                : getString(R.string.device_name_and_sn, deviceInfo.getDeviceName(), deviceInfo.getSnNum()));
    }
}
