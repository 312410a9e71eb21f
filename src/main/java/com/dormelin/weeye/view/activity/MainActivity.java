package com.dormelin.weeye.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.HomeCallback;
import com.dormelin.weeye.presenter.add.ResetDevicePresenter;
import com.dormelin.weeye.presenter.device.CameraSquareContract;
import com.dormelin.weeye.presenter.device.CameraSquarePresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.add.ResetDeviceActivity;
import com.dormelin.weeye.view.activity.add.chime.ChimeProNetActivity;
import com.dormelin.weeye.view.activity.device.MessageActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.adapter.CameraSquareDragAdapter;
import com.dormelin.weeye.view.fragment.AccountFragment;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.NVRInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the device list and the "Me" tab, switched by the bottom bar. The title bar's
 * right image is handed to callers through {@link HomeCallback}.
 * <p>
 * The device list comes from CameraSquarePresenter and is shown with its drag adapter: a long
 * press lifts a device and dragging it changes the order, which the adapter keeps. The list is
 * fetched again when a screen opened from it returns, and when the app's pushes say it changed.
 */
public class MainActivity extends BaseActivity implements HomeCallback, CameraSquareContract.View {
    /** Request codes of the screens opened from the list (CameraSquareDragAdapter). */
    private static final int REQUEST_VIDEO = 10;
    private static final int REQUEST_CLOUD_OR_CHIME = 41;
    private static final int REQUEST_SETTING = 87;
    /** Adding a device: RESULT_OK once it joined the account. */
    private static final int REQUEST_ADD_DEVICE = 60;
    /** The device types that "add device" offers (Chime Pro: 9), with their titles. */
    private static final int[] ADD_DEVICE_TYPES = {3, 4, 6, 5, 8, 9};
    private static final int[] ADD_DEVICE_TITLES = {R.string.add_camera, R.string.add_doorbell,
            R.string.add_voice_doorbell, R.string.add_battery_camera_add, R.string.add_flight_camera,
            R.string.add_chime_pro};

    /** Sent by the push handler when the account's devices changed (added, shared, removed). */
    private static final String ACTION_LIST_CHANGED = "fenrofen.camera.status_RESH";
    /** Sent by the push handler when a device goes online or offline (extras deviceID, state). */
    private static final String ACTION_DEVICE_STATUS = "fenrofen.camera.status";

    private View deviceTab;
    private View accountTab;
    private TextView tvTabDevice;
    private TextView tvTabMe;
    private ImageView ivRight;
    private TextView tvNoDevice;

    private CameraSquarePresenter presenter;
    private CameraSquareDragAdapter dragAdapter;

    private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_LIST_CHANGED.equals(intent.getAction())) {
                presenter.postDeviceListData();
            } else if (ACTION_DEVICE_STATUS.equals(intent.getAction())) {
                updateStatus(intent.getStringExtra("deviceID"), intent.getBooleanExtra("state", false));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // The presenter makes its list and adapters in its constructor (initData).
        presenter = new CameraSquarePresenter(this);
        initDeviceList();
        IntentFilter filter = new IntentFilter(ACTION_LIST_CHANGED);
        filter.addAction(ACTION_DEVICE_STATUS);
        LocalBroadcastManager.getInstance(this).registerReceiver(deviceReceiver, filter);
        presenter.postDeviceListData();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_account_tab, AccountFragment.newInstance(FenrofenUser.getInstance().getUserInfo()))
                .commit();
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
        tvNoDevice = findViewById(R.id.tv_no_device);
        tvTabDevice.setOnClickListener(v -> showTab(true));
        tvTabMe.setOnClickListener(v -> showTab(false));
        ivRight.setOnClickListener(v -> showAddDevice());
        showTab(true);
    }

    private void initDeviceList() {
        RecyclerView rvDevices = findViewById(R.id.rv_device_list);
        rvDevices.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows a chime or voice bell over the camera part of an item and never
        // hides it again for a camera (nor shows a hidden share button again), so a holder is
        // never reused for another item: each item is bound on a fresh one.
        rvDevices.getRecycledViewPool().setMaxRecycledViews(0, 0);
        dragAdapter = presenter.getDragAdapter();
        rvDevices.setAdapter(dragAdapter);
        new ItemTouchHelper(new CameraSquareDragAdapter.ItemDragHelperCallback(dragAdapter))
                .attachToRecyclerView(rvDevices);
    }

    private void showTab(boolean devices) {
        deviceTab.setVisibility(devices ? View.VISIBLE : View.GONE);
        accountTab.setVisibility(devices ? View.GONE : View.VISIBLE);
        ivRight.setVisibility(devices ? View.VISIBLE : View.GONE);
        tvTabDevice.setSelected(devices);
        tvTabMe.setSelected(!devices);
        setTitle(getString(devices ? R.string.main_tab_device : R.string.main_tab_me));
    }

    /**
     * The device types to add: a Chime Pro starts at its network cable, the others at their
     * reset guide.
     */
    private void showAddDevice() {
        String[] titles = new String[ADD_DEVICE_TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(ADD_DEVICE_TITLES[i]);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.main_add_device)
                .setItems(titles, (dialog, which) -> {
                    int type = ADD_DEVICE_TYPES[which];
                    Intent intent = new Intent(this, type == 9 ? ChimeProNetActivity.class : ResetDeviceActivity.class);
                    intent.putExtra(ResetDevicePresenter.DEVICE_TYPE_ID, type);
                    startActivityForResult(intent, REQUEST_ADD_DEVICE);
                })
                .show();
    }

    private void updateStatus(String deviceID, boolean online) {
        if (deviceID == null) {
            return;
        }
        for (BaseDeviceInfo deviceInfo : presenter.getDeviceList()) {
            if (deviceID.equals(deviceInfo.getDeviceID())) {
                deviceInfo.setStatus(online ? 1 : 0);
            }
        }
        refreshDeviceList();
    }

    @Override
    public ImageView getRightImageView() {
        return ivRight;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showPostDeviceFailed(int errorCode) {
        showToast(CommonUtils.getRequestDesc(this, errorCode));
    }

    /**
     * The list shows every device; the multi-view of several cameras at once is not built.
     */
    @Override
    public void showMultiView(boolean show, ArrayList<CameraInfo> list) {
    }

    /**
     * Shows the presenter's list (in the order the user dragged the devices into).
     */
    @Override
    public void refreshDeviceList() {
        List<BaseDeviceInfo> data = dragAdapter.getData();
        data.clear();
        data.addAll(presenter.getDeviceList());
        dragAdapter.notifyDataSetChanged();
        tvNoDevice.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRemoveDeviceFailed(int errorCode) {
        // 0: the phone is offline, which the presenter has told the user already
        if (errorCode != 0) {
            showToast(CommonUtils.getRequestDesc(this, errorCode));
        }
    }

    @Override
    public void showDeleteChimeDialog(BaseDeviceInfo deviceInfo) {
        CommonUtils.showDlg(this, getString(R.string.alert_tips),
                getString(R.string.device_delete_chime_sure, deviceInfo.getDeviceName()),
                getString(R.string.device_delete), (dialog, which) -> {
                    dialog.dismiss();
                    presenter.deleteChime(deviceInfo);
                }, getString(R.string.com_cancel), null, true);
    }

    @Override
    public void showDeleteDeviceDialog(BaseDeviceInfo deviceInfo) {
        CommonUtils.showDlg(this, getString(R.string.alert_tips),
                getString(R.string.device_delete_sure, deviceInfo.getDeviceName()),
                getString(R.string.device_delete), (dialog, which) -> {
                    dialog.dismiss();
                    presenter.postDeleteDevice(deviceInfo);
                }, getString(R.string.com_cancel), null, true);
    }

    @Override
    public void goActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * An NVR's settings: the device settings screen, with the NVR as its device.
     */
    @Override
    public void goSettingActivity(NVRInfo nvrInfo) {
        Intent intent = new Intent(this, CameraSettingActivity.class);
        intent.putExtra("cameraInfo", nvrInfo);
        startActivityForResult(intent, REQUEST_SETTING);
    }

    @Override
    public void goMessageActivity(CameraInfo cameraInfo) {
        Intent intent = new Intent(this, MessageActivity.class);
        intent.putExtra("cameraInfo", cameraInfo);
        startActivity(intent);
    }

    @Override
    public void startSingleVideo(CameraInfo cameraInfo, int type) {
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
        Intent intent = new Intent(this, SingleVideoPlayActivity.class);
        intent.putExtra("cameraInfo", cameraInfo);
        intent.putExtra("type", type);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * The Me tab's data-migration row: this app keeps no data of an older version on the phone,
     * which the user is told.
     */
    public void migrateData() {
        showToast(getString(R.string.user_data_migration_none));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the device may have been renamed, set up or removed there
        if (requestCode == REQUEST_VIDEO || requestCode == REQUEST_CLOUD_OR_CHIME || requestCode == REQUEST_SETTING
                || (requestCode == REQUEST_ADD_DEVICE && resultCode == RESULT_OK)) {
            presenter.postDeviceListData();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deviceReceiver);
        presenter.onDestroy();
        super.onDestroy();
    }
}
