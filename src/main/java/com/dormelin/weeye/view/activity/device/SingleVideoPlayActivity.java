package com.dormelin.weeye.view.activity.device;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * The live video screen of one camera, opened from the device list with the extras "cameraInfo"
 * and "type". It shows which camera it is for. While it is open, getInstance returns it, so the
 * app can stop the preview when the account signs in elsewhere.
 */
public class SingleVideoPlayActivity extends BaseActivity {
    private static SingleVideoPlayActivity instance;

    private CameraInfo cameraInfo;

    /**
     * The open screen, or null.
     */
    public static SingleVideoPlayActivity getInstance() {
        synchronized (SingleVideoPlayActivity.class) {
            return instance;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video_play);
        initData();
        initView();
        synchronized (SingleVideoPlayActivity.class) {
            instance = this;
        }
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

    /**
     * The position of the camera shown; this screen shows one, at 0.
     */
    public int getCurrentPosition() {
        return 0;
    }

    /**
     * Ends the preview of the camera at position and closes the screen. May be called from any
     * thread.
     */
    public void stopPlay(int position) {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        clearInstance();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        clearInstance();
        super.onDestroy();
    }

    private void clearInstance() {
        synchronized (SingleVideoPlayActivity.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
