/*
 * Reads the phone's connectivity from ConnectivityManager's active network. isConnected reports
 * whether one is connected, and getConnectWifiInfo returns WifiManager's connection info only when
 * that network is connected Wi-Fi. Both go through activeNetwork, which gives null for a null
 * context or a missing service, so callers read null as offline.
 */
package com.dormelin.weeye.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Network state of the phone.
 */
public class NetUtil {

    /**
     * The Wi-Fi connection of the phone, or null when it is not on Wi-Fi.
     */
    public static WifiInfo getConnectWifiInfo(Context context) {
        NetworkInfo active = activeNetwork(context);
        // Mobile data, another network type, or Wi-Fi that is not yet connected all give null.
        if (active == null || !active.isConnected() || active.getType() != ConnectivityManager.TYPE_WIFI) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo active = activeNetwork(context);
        return active != null && active.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
