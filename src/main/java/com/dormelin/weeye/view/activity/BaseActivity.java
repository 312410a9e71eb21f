/*
 * Gives every screen of the app shared helpers on top of BaseAppCompatActivity. setContentView
 * binds the ButterKnife views, which fills the title bar fields, so later title changes reach
 * tv_title through onTitleChanged. The loading dialog and toasts are posted to the UI thread.
 * Permission requests go through Android's permission flow, and their callbacks wait in a
 * per-screen table keyed by request code. Device screens read their device from the "cameraInfo"
 * extra and show it in a shared layout.
 */
package com.dormelin.weeye.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.view.widget.LoadingView;
import com.dormelin.weeye.view.widget.SwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: binds ButterKnife views on setContentView, shows the title in the
 * title bar (layout_title_bar: iv_back closes the screen), a loading dialog, toasts and permission
 * requests.
 */
public class BaseActivity extends BaseAppCompatActivity {
    /**
     * TAG is the runtime subclass's simple name, so a MainActivity instance logs as
     * "MainActivity", not "BaseActivity".
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Filled by the ButterKnife binding when setContentView runs; both stay null on layouts
     * without a title bar.
     */
    ImageView ivBack;
    TextView tvTitle;

    private Dialog loadingDialog;
    /**
     * Pending permission requests keyed by request code; each entry is removed when its result
     * arrives.
     */
    private final SparseArray<PermissionCallBack> permissionCallBacks = new SparseArray<>();
    private int nextPermissionRequest = 0;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Must follow super.setContentView: the binding searches the window's views, which exist
        // only after the layout is inflated.
        ButterKnife.bind(this);
    }

    /**
     * Puts the title in the title bar as well.
     */
    public void setTitle(String title) {
        // super.setTitle triggers onTitleChanged below, which is what copies the text into
        // tv_title.
        super.setTitle(title);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Null when the layout has no tv_title, or before setContentView has bound it.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void initView() {
    }

    /**
     * A screen about one device: the title bar with title and the device's name and serial number.
     */
    protected void showDeviceScreen(String title, BaseDeviceInfo device) {
        // Replaces any layout set before and rebinds the title bar of the new one.
        setContentView(R.layout.activity_device_screen);
        setTitle(title);
        TextView tvDevice = findViewById(R.id.tv_device_info);
        // A null device shows an empty line instead of a name and serial number.
        tvDevice.setText(device == null ? "" : getString(R.string.device_name_and_sn, device.getDeviceName(), device.getSnNum()));
    }

    /**
     * The device that opened the screen: the extra "cameraInfo", or null.
     */
    protected BaseDeviceInfo deviceExtra() {
        Serializable device = getIntent().getSerializableExtra("cameraInfo");
        // A missing extra and one of another type both give null.
        return device instanceof BaseDeviceInfo ? (BaseDeviceInfo) device : null;
    }

    public void initData() {
    }

    void onBackClick() {
        finish();
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        showLoading(getString(R.string.alert_loading), cancelable);
    }

    public void showLoading(String message) {
        showLoading(message, true);
    }

    private void showLoading(String message, boolean cancelable) {
        // Posted to the UI thread so worker threads may call it; the closing check skips showing a
        // dialog on a finishing screen.
        runOnUiThread(() -> {
            if (isViewClose()) {
                return;
            }
            if (loadingDialog != null) {
                // Only one dialog is kept: the old one is dismissed before its reference is
                // replaced, so it cannot stay on screen unreachable.
                loadingDialog.dismiss();
            }
            loadingDialog = LoadingView.createDialog(this, message, cancelable);
            loadingDialog.show();
        });
    }

    public void dismissLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                // Cleared so a second call, or onDestroy, finds nothing to dismiss.
                loadingDialog = null;
            }
        });
    }

    public void stopProgressDialog() {
        dismissLoading();
    }

    public void showToast(String message) {
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    /**
     * True once the screen is closing or closed.
     */
    public boolean isViewClose() {
        // isFinishing turns true once finish has been called; isDestroyed turns true only after
        // onDestroy.
        return isFinishing() || isDestroyed();
    }

    /**
     * Opens the activity for a result.
     */
    public void intoNextStep(Class<?> activity, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, activity);
        // A null bundle starts the activity with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Sets the switch without calling its listener.
     */
    public void setSwitch(SwitchButton switchButton, boolean checked) {
        if (switchButton != null) {
            switchButton.setCheckedNoEvent(checked);
        }
    }

    /**
     * Answers at once when every permission is already granted, otherwise after the user's
     * choice.
     */
    public void requestPermission(PermissionCallBack callBack, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are asked for. For example, if camera and
            // microphone are asked for and camera is already granted, only microphone goes to the
            // dialog.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.permissionGranted();
            return;
        }
        // request codes must fit in 16 bits
        int requestCode = 0x100 + nextPermissionRequest;
        // Codes run from 0x100 to 0xFFFF: the counter wraps from 0xFEFF back to 0, so the 65281st
        // request reuses 0x100.
        nextPermissionRequest = (nextPermissionRequest + 1) % 0xFF00;
        // Stored before the request so the result callback can find it.
        permissionCallBacks.put(requestCode, callBack);
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallBack callBack = permissionCallBacks.get(requestCode);
        // Codes not issued by requestPermission, for example from a fragment or a subclass, are
        // left alone.
        if (callBack == null) {
            return;
        }
        permissionCallBacks.remove(requestCode);
        // An empty result, which Android gives when the request is interrupted, counts as denied;
        // otherwise every single result must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callBack.permissionGranted();
        } else {
            callBack.permissionDenied();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
