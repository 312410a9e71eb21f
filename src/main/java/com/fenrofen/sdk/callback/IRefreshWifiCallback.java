package com.fenrofen.sdk.callback;

/**
 * Wi-Fi strength pushed by a device.
 */
public interface IRefreshWifiCallback {
    void onSuccess(int wifiStrength);
}
