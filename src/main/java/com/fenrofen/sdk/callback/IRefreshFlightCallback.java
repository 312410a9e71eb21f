package com.fenrofen.sdk.callback;

/**
 * Floodlight status pushed by a device.
 */
public interface IRefreshFlightCallback {
    void onSuccess(int lightStatus);
}
