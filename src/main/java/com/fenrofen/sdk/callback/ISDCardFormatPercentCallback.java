package com.fenrofen.sdk.callback;

/**
 * SD card format progress pushed by a device.
 */
public interface ISDCardFormatPercentCallback {
    void onSuccess(int percent);
}
