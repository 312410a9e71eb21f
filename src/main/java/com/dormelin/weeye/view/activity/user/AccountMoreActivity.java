/*
 * Drives the account "more" settings screen. onCreate binds views through ButterKnife, then
 * initView fills in the cache size, the version with its update dot, the two preference switches,
 * the delete entry and the permission tip. The overlay switch is set up in initWindow on every
 * onResume, because the overlay permission can change while the screen is in the background. Each
 * switch mirrors a boolean field loaded from PreferenceUtils and writes it back on every toggle.
 * Row clicks go through onViewClicked, and the overlay settings screen comes back through
 * onActivityResult with request code 1.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.util.ToastUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.setting.AccountDeleteActivity;
import com.dormelin.weeye.view.widget.SwitchButton;

public class AccountMoreActivity extends BaseActivity {
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.iv_update_dot)
    ImageView ivUpdateDot;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.about_layout)
    LinearLayout aboutLayout;
    @BindView(R.id.line_above_about_layout)
    TextView aboveAboutLine;
    @BindView(R.id.switch_keep_alive)
    SwitchButton switchButton;
    @BindView(R.id.switch_window_preview)
    SwitchButton switchWindow;
    @BindView(R.id.switch_open_mqttpush)
    SwitchButton openMqttButton;
    @BindView(R.id.tv_delete)
    LinearLayout deleteLayout;
    @BindView(R.id.window_layout)
    LinearLayout windowLayout;
    @BindView(R.id.permission_tips_layout)
    View permissionTipsLayout;
    /**
     * These three flags hold the last value read from or written to the preferences, and the
     * switch listeners flip them.
     */
    private boolean isOpen = false;
    private boolean popIsOpen = false;
    private boolean windowIsOpen = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_more);
        // Binding has to run before initView, because every init method uses bound view fields
        // that are null until bind assigns them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.user_more_title));
        initClearCacheLayout();
        initAppVersionLayout();
        initAboutLayout();
        initSwitchButton();
        initDeleteLayout();
        initAlertPermission();
    }

    private void initAlertPermission() {
        // The tip is hidden only above API 28 (P). On P and lower it stays visible and opens the
        // settings dialog in onViewClicked.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            permissionTipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initWindow();
    }

    private void initDeleteLayout() {
        // The delete entry stays visible only when the login type is 0. Any other type hides it,
        // so its click case cannot be reached.
        if (FenrofenUser.getInstance().getUserInfo().getLoginType() != 0) {
            deleteLayout.setVisibility(View.GONE);
        }
    }

    private void initSwitchButton() {
        // init(this) runs before these reads. The setters inside the listeners call getInstance()
        // without init, after this call has already run.
        isOpen = PreferenceUtils.getInstance().init(this).getForceKeepAlive();
        setSwitch(switchButton, isOpen);
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The flag is flipped rather than taken from isChecked, so the stored value follows
            // the field. For example, a stored false becomes true on the first change event and is
            // saved as true.
            isOpen = !isOpen;
            setSwitch(switchButton, isOpen);
            PreferenceUtils.getInstance().setForceKeepAlive(isOpen);
        });

        //初始化弹窗消息开关
        popIsOpen = PreferenceUtils.getInstance().init(this).getPopMessageSwitch();
        setSwitch(openMqttButton, popIsOpen);
        openMqttButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            popIsOpen = !popIsOpen;
            setSwitch(openMqttButton, popIsOpen);
            PreferenceUtils.getInstance().setPopMessageSwitch(popIsOpen);
        });
    }

    private void initWindow() {
        //初始化浮窗
        windowIsOpen = PreferenceUtils.getInstance().init(this).getOpenWindow();
        // The switch shows on only when the preference is true and overlay drawing is allowed. If
        // the preference is true but permission is missing, the switch shows off and the stored
        // preference is left as is.
        setSwitch(switchWindow, windowIsOpen && CommonUtils.isCanDrawOverlays(this));
        if (!CommonUtils.isCanDrawOverlays(this)) {
            // Without permission, the switch is disabled and the row is enabled, so a tap on the
            // row opens the dialog that asks for the permission.
            switchWindow.setEnabled(false);
            windowLayout.setEnabled(true);
            windowLayout.setOnClickListener(v -> CommonUtils.showDlg(this,
                    getString(R.string.alert_tips),
                    getString(R.string.request_float_permission),
                    getString(R.string.com_ok), (dialog, which) -> {
                        dialog.dismiss();
                        // The overlay settings screen is opened only on M and above. Below M, OK
                        // just closes the dialog. Request code 1 is what onActivityResult checks.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1);
                        }
                    },
                    getString(R.string.com_cancel),
                    (dialog, which) -> dialog.dismiss(), false));
        } else {
            // With permission granted, the row is disabled and the switch takes the taps directly.
            windowLayout.setEnabled(false);
            switchWindow.setEnabled(true);
        }
        // The listener is replaced on each resume. Because windowIsOpen is reloaded from
        // preferences just above, toggling starts from the stored value.
        switchWindow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            windowIsOpen = !windowIsOpen;
            setSwitch(switchWindow, windowIsOpen);
            PreferenceUtils.getInstance().setOpenWindow(windowIsOpen);
        });
    }

    private void initClearCacheLayout() {
        initCacheSize();
    }

    private void initAppVersionLayout() {
        // The update dot is shown only when cached version info exists and its ID is above the
        // installed version code. For example, 12 against 11 shows the dot, while an equal ID
        // leaves it unchanged.
        if(Preference.getPreference().getmVersionInfo() != null){
            if(Preference.getPreference().getmVersionInfo().getVersionID() > CommonUtils.getVersionCode(this)) {
                ivUpdateDot.setVisibility(View.VISIBLE);
            }
        }
        tvVersion.setText(CommonUtils.getVersion(this));
    }

    private void initAboutLayout() {
    }
    /**
     * If reading the cache size throws, "0" is shown and the message is logged. This method runs
     * again after a cache clear to refresh the figure.
     */
    private void initCacheSize() {
        try {
            String cacheSize = CommonUtils.getCacheSize(this);
            tvCacheSize.setText(cacheSize);
        } catch (Exception e) {
            tvCacheSize.setText("0");
            Logger.e(getClass().getName(), e.getMessage());
        }
    }

    @OnClick({R.id.clear_cache_layout, R.id.app_version_layout,
        R.id.about_layout, R.id.tv_delete, R.id.permission_tips_layout})
    public void onViewClicked(View view) {
        // The version row and the about row open the same AboutActivity. The permission tip opens
        // the general system settings, not an app-specific page.
        switch (view.getId()) {
            case R.id.permission_tips_layout:
                CommonUtils.showDlg(this, getString(R.string.tip_tips), getString(R.string.tips_open_foreground), getString(R.string.com_go_setting), (dialog, which) -> {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                    dialog.dismiss();
                }, getString(R.string.com_cancel), (dialog, which) -> {
                    dialog.dismiss();
                }, true);

                break;
            case R.id.clear_cache_layout:
                //清除磁盘缓存
                CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_clear_cache), getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    // The cache is cleared before initCacheSize runs, so the label shows the size
                    // that remains after clearing.
                    CommonUtils.clearCacheFile(this);
                    initCacheSize();
                    ToastUtils.getInstance().showToast(getString(R.string.toast_clear_success));
                }, getString(R.string.com_cancel), (dialog, which) -> {
                    dialog.dismiss();
                }, true);
                break;
            case R.id.app_version_layout:
            case R.id.about_layout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_delete:
                Intent intent = new Intent();
                intent.setClass(this, AccountDeleteActivity.class);
                this.startActivity(intent);
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whether the permission was granted can't be read from this result, so initWindow is run
        // again after 500 ms to re-check it on the UI thread.
        if (requestCode == 1) {
            // 是否得到权限未知，只能延时重新刷新
            new Handler().postDelayed(() -> runOnUiThread(this::initWindow), 500);
        }
    }
}
