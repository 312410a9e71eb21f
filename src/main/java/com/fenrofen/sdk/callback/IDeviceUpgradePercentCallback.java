package com.fenrofen.sdk.callback;

/**
 * Firmware upgrade progress pushed by a device.
 */
public interface IDeviceUpgradePercentCallback {
    void onSuccess(int percent);
}
