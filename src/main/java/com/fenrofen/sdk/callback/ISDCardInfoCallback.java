package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.SDCardInfo;

/**
 * SD card state pushed by a device.
 */
public interface ISDCardInfoCallback {
    void onSuccess(SDCardInfo sdCardInfo);
}
