package com.fenrofen.sdk.callback;

/**
 * Temperature (whole degrees Celsius) and humidity pushed by a device.
 */
public interface IRefreshTempAndHumCallback {
    void onSuccess(int temperature, int humidity);
}
