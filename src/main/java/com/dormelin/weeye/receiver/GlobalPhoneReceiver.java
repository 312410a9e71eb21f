package com.dormelin.weeye.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.app.FenrofenApplication;
import com.fenrofen.sdk.utils.Logger;

/**
 * Follows the phone's own calls, so the doorbell is not answered over a phone call, and keeps the
 * phone's network facts the home screen hands it. The single instance registers itself with the
 * application for the phone-state broadcast when it is first used.
 * <p>
 * The phone state needs the READ_PHONE_STATE permission (declared; Android asks the user for it).
 * Without it neither the broadcast nor TelephonyManager tell anything, and the phone counts as
 * idle.
 */
public class GlobalPhoneReceiver extends BroadcastReceiver {
    private static final String TAG = "GlobalPhoneReceiver";
    public static final int PHONE_IDLE = 0;
    /**
     * A phone call rings or is in progress.
     */
    public static final int PHONE_IN_CALL = 1;

    private static GlobalPhoneReceiver instance;

    private volatile int phoneStatus = PHONE_IDLE;
    private volatile String triggerType;
    private volatile String wifiSsid;

    private GlobalPhoneReceiver() {
    }

    public static synchronized GlobalPhoneReceiver getInstance() {
        if (instance == null) {
            instance = new GlobalPhoneReceiver();
            Context app = FenrofenApplication.getInstance();
            if (app != null) {
                IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    app.registerReceiver(instance, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    app.registerReceiver(instance, filter);
                }
            }
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)
                || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            phoneStatus = PHONE_IN_CALL;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            phoneStatus = PHONE_IDLE;
        }
    }

    /**
     * PHONE_IN_CALL (1) while a phone call rings or is in progress, otherwise PHONE_IDLE (0).
     * TelephonyManager is asked when the permission allows it, else the last broadcast counts.
     */
    public int getPhoneStatus() {
        Context app = FenrofenApplication.getInstance();
        if (app != null && ContextCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {
                    return tm.getCallState() == TelephonyManager.CALL_STATE_IDLE ? PHONE_IDLE : PHONE_IN_CALL;
                } catch (SecurityException e) {
                    Logger.e(TAG, "call state not readable: " + e.getMessage());
                }
            }
        }
        return phoneStatus;
    }

    /**
     * How messages reach the app ("2" is set by the home screen once the device list arrives).
     */
    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
        Logger.i(TAG, "trigger type " + triggerType);
    }

    /**
     * The phone's Wi-Fi connection (NetUtil.getConnectWifiInfo), null when it is not on Wi-Fi.
     */
    public void changeWifi(WifiInfo wifiInfo) {
        wifiSsid = wifiInfo == null ? null : wifiInfo.getSSID();
        Logger.i(TAG, "wifi " + (wifiSsid == null ? "none" : wifiSsid));
    }
}
