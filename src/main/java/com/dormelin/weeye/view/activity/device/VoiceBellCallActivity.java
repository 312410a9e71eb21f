package com.dormelin.weeye.view.activity.device;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * The talk screen of a voice doorbell, opened by BellCallActivity with the bell in the extra
 * "cameraInfo" (and "fragment_type"). It shows which bell it is for.
 */
public class VoiceBellCallActivity extends BaseActivity {
    private CameraInfo cameraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_bell_call);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("cameraInfo") instanceof CameraInfo) {
            cameraInfo = (CameraInfo) extras.getSerializable("cameraInfo");
        }
    }

    @Override
    public void initView() {
        super.initView();
        String name = cameraInfo == null ? "" : cameraInfo.getDeviceName();
        setTitle(name);
        TextView tvDevice = findViewById(R.id.tv_device_info);
        tvDevice.setText(cameraInfo == null ? "" : getString(R.string.device_name_and_sn, name, cameraInfo.getSnNum()));
    }
}
