package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.FenrofenDevice;

/**
 * The answer to a device list request.
 */
public interface IDevListCallback {
    void onError(int errorCode, String errorMsg);

    void onSuccess(FenrofenDevice device);
}
