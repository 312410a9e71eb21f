package com.fenrofen.sdk.listener;

/**
 * The result of a device-link operation; value carries the detail.
 */
public interface FenrofenDeviceListener {
    void onSuccess(String value);

    void onFailed(String value);
}
