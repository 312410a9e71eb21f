/*
 * Fetches the user's device list from the Fenrofen SDK, flattens its category lists into one
 * ordered deviceList, and hands that list and a camera-only subset to the view and its two
 * adapters. After each successful fetch that contains a device of iot type 3, deviceStatusRunnable
 * is posted on handler. It queries FenrofenIotController, writes changed statuses into deviceList
 * through updateStatus, and sends message 1000 so the view redraws on the handler's thread.
 * fenrofenDeviceStatus is the cache shared by the loop and each rebuild, so freshly built device
 * objects get the last known statuses. Deleting a device or chime removes it from deviceList,
 * saves the new order and clears its per-serial preferences.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.ppsplayer.FenrofenIotController;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.receiver.GlobalPhoneReceiver;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.util.AppUtil;
import com.dormelin.weeye.util.CommonDateUtils;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DeviceMangerUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.adapter.CameraSquareAdapter;
import com.dormelin.weeye.view.adapter.CameraSquareDragAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Presenter for the device list screen. It rebuilds deviceList from each server fetch and, while
 * any device has iot type 3, polls FenrofenIotController for status once a second on the handler's
 * looper.
 */
public class CameraSquarePresenter implements CameraSquareContract.Presenter {
    private final String TAG = "=====CameraSquarePresenter";
    /**
     * Both are opened lazily on the first successful delete and hold entries keyed by device
     * serial number, which are removed when that device is deleted.
     */
    private SharedPreferences mSoundPreferences;
    private SharedPreferences mVideoPreferences;
    private CameraSquareContract.View view;
    private Context context;
    private CameraSquareAdapter adapter;

    //多路预览适配器
    private CameraSquareDragAdapter cameraSquareDragAdapter;
    /**
     * Created once in initData, then cleared and refilled in place on every fetch rather than
     * replaced, so a reference obtained from getDeviceList stays the live list.
     */
    private ArrayList<BaseDeviceInfo> deviceList;
    //是否还有设备
    private boolean haveDevice = true;
    private final PreferenceUtils preferenceUtils;

    /**
     * Guards the one-time GlobalPhoneReceiver setup in bindDeviceData; later fetches skip it.
     */
    private boolean isFirstGetDeviceList = true;

    public CameraSquareAdapter getAdapter() {
        return adapter;
    }

    public CameraSquareDragAdapter getDragAdapter() {
        return cameraSquareDragAdapter;
    }

    @Inject
    public CameraSquarePresenter(CameraSquareContract.View view) {
        this.view = view;
        context = this.view.getViewContext();
        preferenceUtils = PreferenceUtils.getInstance().init(context);
        initData(context, null);
    }

    @Override
    public void postDeviceListData() {
        Logger.i(TAG, "拉取设备列表...");
        FenrofenUser.getInstance().getDeviceList(new IDevListCallback() {
            @Override
            public void onError(int i, String s) {
                Logger.i(TAG, "拉取失败" + s);
                view.showPostDeviceFailed(i);
            }

            @Override
            public void onSuccess(FenrofenDevice device) {
                Logger.i(TAG, "拉取成功");
                //是否有门铃
                boolean hasDoor = device.getDoorBells().size() > 0 || device.getVoiceBells().size() > 0;
                if ((hasDoor)) {
                    preferenceUtils.setDoorIsExist(true);
                    // Clears the first-add flag once any doorbell or voice bell exists; nothing
                    // here sets it back to true.
                    if (preferenceUtils.getFirstAddDoor()) {
                        preferenceUtils.setFirstAddDoor(false);
                    }
                } else {
                    preferenceUtils.setDoorIsExist(false);
                }
                // bindDeviceData runs before the cache is cleared below, so the rebuilt entries
                // first receive the statuses from the previous polling round.
                bindDeviceData(device);

                Log.i("currentTimeMillis", "获取列表绑定时间: " + CommonDateUtils.getNowDate());

                if (hasFenrofenDevice() && handler != null) {
                    // Emptying the cache makes the first query of the new loop differ in size from
                    // it, so any non-empty result triggers a redraw.
                    fenrofenDeviceStatus.clear();
                    // Dropping every pending callback and message first keeps repeated fetches
                    // from running two loops at once.
                    handler.removeCallbacksAndMessages(null);
                    // A zero delay still queues the first round on the looper instead of running
                    // it inside this callback.
                    handler.postDelayed(deviceStatusRunnable, 0);
                    Log.i("currentTimeMillis", "含有meari设备获取状态: " + CommonDateUtils.getNowDate());
                }
            }
        });
    }

    /**
     * Returns false for an empty list; the status loop is started and continued only while this is
     * true.
     */
    private boolean hasFenrofenDevice() {
        if (deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getIotType() == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps a camera when its relay license ID is empty or when isAsFriend is true; for example,
     * an owned camera with a relay license ID set is dropped, while the same camera shared as a
     * friend is kept.
     */
    private List<CameraInfo> getWithoutChimeSub(List<CameraInfo> cameraInfos) {
        List<CameraInfo> cameraInfoList = new ArrayList<>();
        for (CameraInfo cameraInfo : cameraInfos) {
            if (!TextUtils.isEmpty(cameraInfo.getRelayLicenseID()) && !cameraInfo.isAsFriend()) continue;
            cameraInfoList.add(cameraInfo);
        }
        return cameraInfoList;
    }

    private void bindDeviceData(FenrofenDevice fenrofenDevice) {
        //是否有设备
        haveDevice = haveDevice(fenrofenDevice);
        haveBell(fenrofenDevice);
        // Chimes go first and skip getWithoutChimeSub; the other categories are appended in a
        // fixed order, and only then is CommonUtils.getDeviceListOrder applied to the whole list.
        deviceList.clear();
        deviceList.addAll(fenrofenDevice.getChimes());
        deviceList.addAll(getWithoutChimeSub(fenrofenDevice.getIpcs()));
        deviceList.addAll(getWithoutChimeSub(fenrofenDevice.getDoorBells()));
        deviceList.addAll(getWithoutChimeSub(fenrofenDevice.getVoiceBells()));
        deviceList.addAll(getWithoutChimeSub(fenrofenDevice.getFourthGenerations()));
        deviceList.addAll(getWithoutChimeSub(fenrofenDevice.getBatteryCameras()));
        deviceList.addAll(getWithoutChimeSub(fenrofenDevice.getFlightCameras()));
        deviceList.addAll(getWithoutChimeSub(fenrofenDevice.getNvrs()));
        CommonUtils.getDeviceListOrder(deviceList);
        //所有摄像机列表
        DeviceMangerUtils.getInstance().setList(getMyCameras(deviceList));

        if (isFirstGetDeviceList) {
            //设置消息方式
            GlobalPhoneReceiver.getInstance().setTriggerType("2");
            //设置wifi状态
            GlobalPhoneReceiver.getInstance().changeWifi(NetUtil.getConnectWifiInfo(context));
            isFirstGetDeviceList = false;
        }

        // Collections.copy needs a destination at least as long as the source, hence the list
        // prefilled with deviceList.size() nulls; the copy is then stripped of chimes, voice bells
        // and NVRs, and what remains is cast to CameraInfo for the multi-view.
        ArrayList<BaseDeviceInfo> cloneList = new ArrayList<>(Arrays.asList(new BaseDeviceInfo[deviceList.size()]));
        Collections.copy(cloneList, deviceList);
        cloneList.removeAll(fenrofenDevice.getChimes());
        cloneList.removeAll(fenrofenDevice.getVoiceBells());
        cloneList.removeAll(fenrofenDevice.getNvrs());
        ArrayList<CameraInfo> list = new ArrayList<>();
        for (BaseDeviceInfo baseDeviceInfo : cloneList) {
            list.add((CameraInfo) baseDeviceInfo);
        }
        // The flag follows deviceList, not the filtered list, so an account holding only chimes
        // still gets true with an empty camera list.
        if (deviceList.size() > 0) {
            view.showMultiView(true, list);
        } else {
            view.showMultiView(false, list);
        }
        // Reapplies the cached statuses to the newly built entries before the redraw, so the view
        // shows the last polled statuses rather than what the new objects carry.
        updateStatus(fenrofenDeviceStatus);
        view.refreshDeviceList();

        Log.i("currentTimeMillis", "bindDeviceData时间 view.refreshDeviceList() 时间: "
                + CommonDateUtils.getNowDate());
    }

    /**
     * 过滤掉好友分享的设备
     */
    private ArrayList<CameraInfo> getMyCameras(ArrayList<BaseDeviceInfo> oList) {
        ArrayList<CameraInfo> cameraInfoList = new ArrayList<>();
        for (BaseDeviceInfo baseDeviceInfo : oList) {
            // Every entry is cast to CameraInfo, so the list passed in may only hold CameraInfo
            // objects.
            CameraInfo cameraInfo = (CameraInfo) baseDeviceInfo;
            if (!cameraInfo.isAsFriend()) {
                cameraInfoList.add(cameraInfo);
            }
        }
        return cameraInfoList;
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        //初始化数据
        deviceList = new ArrayList<>();

        //初始化适配器
        adapter = new CameraSquareAdapter(view);
        //多路预览适配器
        cameraSquareDragAdapter = new CameraSquareDragAdapter(view);
    }

    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that constructs
     * the presenter; the status runnable and message 1000 both run there, which lets the view be
     * refreshed directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // 1000 is the only message code; returning false lets Handler's own handleMessage run
            // afterwards as well.
            if (msg.what == 1000) {
                view.refreshDeviceList();
                Log.i("currentTimeMillis", "msg.what == 1000 " + CommonDateUtils.getNowDate());
            }
            return false;
        }
    });

    /**
     * One polling round. When the app is in the background or FenrofenIotController is not
     * connected, the query is skipped but the round is still rescheduled below, so polling resumes
     * by itself once both conditions clear.
     */
    private final Runnable deviceStatusRunnable = new Runnable() {
        @Override
        public void run() {
            //1 同步获取设备状态
            Log.i("currentTimeMillis", "FenrofenIotController.isConnected: " + FenrofenIotController.isConnected);
            if (!FenrofenApplication.getInstance().isRunBackground() && FenrofenIotController.isConnected) {
                Log.i("currentTimeMillisaaa", "handler.sendEmptyMessage: " + CommonDateUtils.getNowDate());

                // The call returns the map directly, so the handler's thread waits for it, and the
                // next round is scheduled only after it returns.
                Map<String, Integer> fenrofenDeviceStatus = FenrofenIotController.getInstance().queryDeviceStatus();

                Log.i("currentTimeMillisaaa", "handler.sendEmptyMessage: " + CommonDateUtils.getNowDate());

                //获取到的信息有变化则刷新
                if ((fenrofenDeviceStatus != null && fenrofenDeviceStatus.size() > 0)
                        && isFenrofenDeviceChanged(fenrofenDeviceStatus)) {
                    if (handler != null) {
                        updateStatus(fenrofenDeviceStatus);
                        handler.sendEmptyMessage(1000);
                        CameraSquarePresenter.this.fenrofenDeviceStatus = fenrofenDeviceStatus;

                        Log.i("currentTimeMillis", "handler.sendEmptyMessage: " + CommonDateUtils.getNowDate());
                    }
                }
            }

            //2 间隔1秒继续查询
            if (handler != null && hasFenrofenDevice()) {
                // The loop ends once no device of iot type 3 is left or onDestroy runs; the next
                // fetch that brings one starts it again.
                handler.postDelayed(deviceStatusRunnable, 1000);
                Log.i("currentTimeMillis", "handler.postDelayed(deviceStatusRunnable: " +
                        "" + CommonDateUtils.getNowDate());
            }
        }
    };

    /**
     * Last polled statuses, looked up by SdkUtils.formatSn of each serial; the runnable replaces
     * the whole map on a change, and each fetch that starts the loop empties it.
     */
    private Map<String, Integer> fenrofenDeviceStatus = new HashMap<>();

    /**
     * The screen is destroyed: the status loop stops, and a fetch still under way no longer
     * starts it.
     */
    public void onDestroy() {
        if (handler != null) {
            // Nulling the field is what ends the loop, since both the runnable and
            // postDeviceListData check handler for null before posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void updateStatus(Map<String, Integer> fenrofenDeviceStatus) {
        // Matches each entry by its serial passed through SdkUtils.formatSn; entries whose key is
        // absent keep their current status, so a partial result updates only the devices it names.
        for (int i = 0; i < deviceList.size(); i++) {
            String formatSn = SdkUtils.formatSn(deviceList.get(i).getSnNum());
            if (fenrofenDeviceStatus.containsKey(formatSn)) {
                deviceList.get(i).setStatus(fenrofenDeviceStatus.get(formatSn));
            }
        }
    }

    /**
     * 状态是否变化，变化则刷新
     */
    private boolean isFenrofenDeviceChanged(Map<String, Integer> fenrofenDeviceStatus) {
        // A null or empty query never counts as a change, so the previous statuses stay in place.
        if (fenrofenDeviceStatus == null || fenrofenDeviceStatus.size() <= 0) {
            return false;
        }

        // With the cache {A=1, B=0}: {A=1} differs in size and returns true, {A=1, B=1} fails the
        // value check and returns true, and {A=1, B=0} returns false; a key missing from the cache
        // compares against null and counts as a change.
        if (fenrofenDeviceStatus.size() != this.fenrofenDeviceStatus.size()) {
            return true;
        }

        for (String sn : fenrofenDeviceStatus.keySet()) {
            if (!fenrofenDeviceStatus.get(sn).equals(this.fenrofenDeviceStatus.get(sn))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void deleteChime(final BaseDeviceInfo baseDeviceInfo) {
        FenrofenUser.getInstance().removeChime(baseDeviceInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onError(int i, String s) {
                view.showRemoveDeviceFailed(i);
            }

            @Override
            public void onSuccess() {
                // Removes only the first entry with the same serial; breaking right after remove
                // keeps the for-each iterator from throwing ConcurrentModificationException.
                for (BaseDeviceInfo deviceInfo : deviceList) {
                    if (deviceInfo.getSnNum().equals(baseDeviceInfo.getSnNum())) {
                        deviceList.remove(deviceInfo);
                        break;
                    }
                }
                //过滤之后没有设备
                if (deviceList.size() <= 0) {
                    haveDevice = false;
                }
                //从更新List集合中删除sn
                if (FenrofenApplication.getInstance().updateSnList.contains(baseDeviceInfo.getSnNum())) {
                    FenrofenApplication.getInstance().updateSnList.remove(baseDeviceInfo.getSnNum());
                }

                // The order of the remaining devices is saved before the redraw.
                CommonUtils.saveDeviceListOrder(deviceList);
                view.refreshDeviceList();


                // Entries for the deleted serial are removed from both preference files, so
                // nothing keyed by it is left behind.
                if (mSoundPreferences == null) {
                    mSoundPreferences = context.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
                }
                mSoundPreferences.edit().remove(baseDeviceInfo.getSnNum()).apply();
                if (mVideoPreferences == null) {
                    mVideoPreferences = context.getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
                }
                mVideoPreferences.edit().remove(baseDeviceInfo.getSnNum()).apply();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void postDeleteDevice(BaseDeviceInfo baseDeviceInfo) {
        // The connectivity check comes before any server call; the toast is shown here, and the
        // view gets failure code 0 instead of a server code.
        if (!NetUtil.isConnected(context)) {
            CommonUtils.showToast(context.getString(R.string.toast_network_error));
            view.showRemoveDeviceFailed(0);
            return;
        }

        // The server delete needs both the device ID and its type ID.
        FenrofenUser.getInstance().deleteDevice(baseDeviceInfo.getDeviceID(),
                baseDeviceInfo.getDevTypeID(),
                new IResultCallback() {
                    @Override
                    public void onError(int i, String s) {
                        view.showRemoveDeviceFailed(i);
                    }

                    @Override
                    public void onSuccess() {
                        for (BaseDeviceInfo deviceInfo : deviceList) {
                            if (deviceInfo.getSnNum().equals(baseDeviceInfo.getSnNum())) {
                                deviceList.remove(deviceInfo);
                                break;
                            }
                        }
                        //删除的是悬浮窗预览设备且预览服务在运行，停止预览
                        CameraInfo cameraInfo = FenrofenApplication.getInstance().currentFloatCamera;
                        if ((cameraInfo != null) && (cameraInfo.getSnNum().equals(baseDeviceInfo.getSnNum()))
                                && AppUtil.isServiceRunning(context.getApplicationContext()
                                , PreviewService.class.getName())) {
                            PreviewService.stopFloatWindow(context);
                        }
                        //过滤之后没有设备
                        if (deviceList.size() <= 0) {
                            haveDevice = false;
                        }
                        //从更新List集合中删除sn
                        if (FenrofenApplication.getInstance().updateSnList.contains(baseDeviceInfo.getSnNum())) {
                            FenrofenApplication.getInstance().updateSnList.remove(baseDeviceInfo.getSnNum());
                        }

                        CommonUtils.saveDeviceListOrder(deviceList);
                        view.refreshDeviceList();


                        if (mSoundPreferences == null) {
                            mSoundPreferences = context.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
                        }
                        mSoundPreferences.edit().remove(baseDeviceInfo.getSnNum()).apply();
                        if (mVideoPreferences == null) {
                            mVideoPreferences = context.getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
                        }
                        mVideoPreferences.edit().remove(baseDeviceInfo.getSnNum()).apply();
                        adapter.notifyDataSetChanged();
                        // Unlike deleteChime, this also notifies the multi-view adapter.
                        cameraSquareDragAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Reapplies CommonUtils.getDeviceListOrder on every call and returns the presenter's own list,
     * not a copy, so a caller's changes affect what the presenter refreshes.
     */
    public ArrayList<BaseDeviceInfo> getDeviceList() {
        CommonUtils.getDeviceListOrder(deviceList);
        return deviceList;
    }

    public boolean isHaveDevice() {
        return haveDevice;
    }

    /**
     * Checks seven category lists; chimes are the one category left out.
     */
    private boolean haveDevice(FenrofenDevice device) {
        return device.getIpcs().size() > 0 || device.getDoorBells().size() > 0
                || device.getFlightCameras().size() > 0 || device.getFourthGenerations().size() > 0
                || device.getNvrs().size() > 0 || device.getVoiceBells().size() > 0
                || device.getBatteryCameras().size() > 0;
    }

    /**
     * Writes through PreferenceUtils.getInstance() rather than the preferenceUtils field; the test
     * is the same as hasDoor in postDeviceListData.
     */
    private void haveBell(FenrofenDevice device) {
        if (device.getDoorBells().size() > 0 || device.getVoiceBells().size() > 0) {
            PreferenceUtils.getInstance().setHaveBell(true);
        } else {
            PreferenceUtils.getInstance().setHaveBell(false);
        }
    }
}
