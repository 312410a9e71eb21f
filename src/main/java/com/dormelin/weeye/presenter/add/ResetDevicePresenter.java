package com.dormelin.weeye.presenter.add;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.add.chime.ChimeProNetActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;

import javax.inject.Inject;

/**
 * The reset step of adding a device: which device (the extras DEVICE_TYPE_ID and BELL_TYPE_ID,
 * and ChimeProNetActivity.INSERTRETICLE for a Chime Pro on a network cable), the next step for
 * its type, and the phone's Wi-Fi, which the next step offers as the network for the device.
 */
public class ResetDevicePresenter implements ResetDeviceContract.Presenter {
    public static final String DEVICE_TYPE_ID = "deviceTypeID";
    public static final String BELL_TYPE_ID = "bellTypeID";
    /** The Wi-Fi the phone is on (its name), for the next step. */
    public static final String WIFI_NAME = "wifiName";
    /** The joining token the device presents to the cloud. */
    public static final String TOKEN = "token";

    /** A Chime Pro on a network cable: no Wi-Fi step, only a joining token. */
    public boolean isInsertReticle;

    private final ResetDeviceContract.View view;
    private Context context;
    private Bundle bundle;
    private int deviceTypeID;
    private int bellTypeID;
    private String wifiName;
    private BroadcastReceiver wifiReceiver;

    @Inject
    public ResetDevicePresenter(ResetDeviceContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
        deviceTypeID = this.bundle.getInt(DEVICE_TYPE_ID);
        bellTypeID = this.bundle.getInt(BELL_TYPE_ID);
        isInsertReticle = this.bundle.getBoolean(ChimeProNetActivity.INSERTRETICLE);
        view.switchSoundIcon(Preference.getPreference().isPlay());
    }

    @Override
    public int getDeviceTypeID() {
        return deviceTypeID;
    }

    @Override
    public int getBellTypeID() {
        return bellTypeID;
    }

    /**
     * Doorbells and chimes give the device the router's Wi-Fi, battery and floodlight cameras are
     * set up by their Wi-Fi configuration, other cameras by smart Wi-Fi.
     */
    @Override
    public void clickNext() {
        switch (deviceTypeID) {
            case 4:
            case 6:
            case 9:
                view.goRouterWiFiActivity(nextBundle());
                break;
            case 5:
            case 8:
                view.goConfigWifiActivity(nextBundle());
                break;
            default:
                view.goSmartWiFiActivity(nextBundle());
                break;
        }
    }

    /**
     * A Chime Pro on a cable needs no Wi-Fi: it gets a joining token from the cloud and goes on
     * to the device operation step with it. A refusal is shown as a toast.
     */
    @Override
    public void getChimeToken() {
        FenrofenUser.getInstance().getBindToken(new IStringResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                view.showToast(CommonUtils.getRequestDesc(context, errorCode));
            }

            @Override
            public void onSuccess(String token) {
                view.dismissLoading();
                Bundle next = nextBundle();
                next.putString(TOKEN, token);
                view.goDeviceOperationActivity(next);
            }
        });
    }

    /**
     * Follows the phone's Wi-Fi while the screen shows.
     */
    @Override
    public void registerWifi() {
        if (wifiReceiver != null) {
            return;
        }
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                readWifi();
            }
        };
        readWifi();
        context.registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    @Override
    public void unRegisterWifi() {
        if (wifiReceiver != null) {
            context.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    private void readWifi() {
        WifiInfo info = NetUtil.getConnectWifiInfo(context);
        String ssid = info == null ? null : info.getSSID();
        // the name comes quoted; an unknown one is "<unknown ssid>"
        wifiName = ssid == null || ssid.startsWith("<") ? null : ssid.replace("\"", "");
    }

    private Bundle nextBundle() {
        Bundle next = new Bundle(bundle);
        next.putString(WIFI_NAME, wifiName);
        return next;
    }
}
