package com.dormelin.weeye.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.HomeCallback;

/**
 * The home screen: the device list and the "Me" tab, switched by the bottom bar. The title bar's
 * right image is handed to callers through {@link HomeCallback}.
 */
public class MainActivity extends BaseActivity implements HomeCallback {
    private View deviceTab;
    private View accountTab;
    private TextView tvTabDevice;
    private TextView tvTabMe;
    private ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        ivRight = findViewById(R.id.iv_right);
        deviceTab = findViewById(R.id.layout_device_tab);
        accountTab = findViewById(R.id.layout_account_tab);
        tvTabDevice = findViewById(R.id.tv_tab_device);
        tvTabMe = findViewById(R.id.tv_tab_me);
        tvTabDevice.setOnClickListener(v -> showTab(true));
        tvTabMe.setOnClickListener(v -> showTab(false));
        showTab(true);
    }

    private void showTab(boolean devices) {
        deviceTab.setVisibility(devices ? View.VISIBLE : View.GONE);
        accountTab.setVisibility(devices ? View.GONE : View.VISIBLE);
        ivRight.setVisibility(devices ? View.VISIBLE : View.GONE);
        tvTabDevice.setSelected(devices);
        tvTabMe.setSelected(!devices);
        setTitle(getString(devices ? R.string.main_tab_device : R.string.main_tab_me));
    }

    @Override
    public ImageView getRightImageView() {
        return ivRight;
    }
}
