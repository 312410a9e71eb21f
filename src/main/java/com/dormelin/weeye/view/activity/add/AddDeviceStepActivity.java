package com.dormelin.weeye.view.activity.add;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.presenter.add.ResetDevicePresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A step of adding a device after its reset: the Wi-Fi for the device (name and password) where
 * the step needs one, a joining token from the cloud (or the one in the extra TOKEN), then the
 * wait for the cloud's answer when the device joins. The screen shows what the device takes in
 * (the Wi-Fi's name and the token). Joined (170): RESULT_OK back to ResetDeviceActivity; a failed join
 * (171), a device bound to another account (172) and the chime limit (173) are shown.
 */
public class AddDeviceStepActivity extends BaseActivity {
    /** Sent by the push handler when the device is bound to another account (172). */
    private static final String ACTION_BOUND_ELSEWHERE = "fenrofen.camera.p2pallready";

    private final int titleRes;
    private final boolean needsWifi;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private EditText etWifiName;
    private EditText etWifiPassword;
    private View tvNext;
    private TextView tvConfig;
    private TextView tvStatus;

    private final BroadcastReceiver boundElsewhereReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            tvStatus.setText(R.string.add_bound_elsewhere);
        }
    };

    AddDeviceStepActivity(int titleRes, boolean needsWifi) {
        this.titleRes = titleRes;
        this.needsWifi = needsWifi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_step);
        setTitle(getString(titleRes));
        etWifiName = findViewById(R.id.et_wifi_name);
        etWifiPassword = findViewById(R.id.et_wifi_password);
        tvNext = findViewById(R.id.tv_next);
        tvConfig = findViewById(R.id.tv_config);
        tvStatus = findViewById(R.id.tv_status);
        findViewById(R.id.layout_wifi).setVisibility(needsWifi ? View.VISIBLE : View.GONE);
        etWifiName.setText(getIntent().getStringExtra(ResetDevicePresenter.WIFI_NAME));
        tvNext.setOnClickListener(v -> getToken());
        String token = getIntent().getStringExtra(ResetDevicePresenter.TOKEN);
        if (token != null) {
            waitForDevice(token);
        }
    }

    private void getToken() {
        if (needsWifi && etWifiName.getText().toString().trim().isEmpty()) {
            showToast(getString(R.string.add_wifi_name_empty));
            return;
        }
        showLoading(false);
        FenrofenUser.getInstance().getBindToken(new IStringResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(CommonUtils.getRequestDesc(AddDeviceStepActivity.this, errorCode));
            }

            @Override
            public void onSuccess(String token) {
                dismissLoading();
                waitForDevice(token);
            }
        });
    }

    private void waitForDevice(String token) {
        tvNext.setVisibility(View.GONE);
        etWifiName.setEnabled(false);
        etWifiPassword.setEnabled(false);
        tvConfig.setText(needsWifi
                ? getString(R.string.add_device_wifi_config, etWifiName.getText().toString().trim(), token)
                : getString(R.string.add_device_config, token));
        tvStatus.setText(R.string.add_waiting_device);
        RxBus bus = RxBus.getInstance();
        disposables.add(bus.toObservable(RxEvent.Distribution.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDistribution));
        // only a limit reached while this screen waits: the kept (sticky) one may be an older attempt's
        disposables.add(bus.toObservable(RxEvent.ChimeLimitEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> tvStatus.setText(getString(R.string.add_chime_limit, event.snNum))));
        LocalBroadcastManager.getInstance(this).registerReceiver(boundElsewhereReceiver,
                new IntentFilter(ACTION_BOUND_ELSEWHERE));
    }

    private void onDistribution(RxEvent.Distribution distribution) {
        if (!distribution.isSuccess) {
            tvStatus.setText(R.string.add_failed);
            return;
        }
        showToast(getString(R.string.add_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(boundElsewhereReceiver);
        super.onDestroy();
    }
}
