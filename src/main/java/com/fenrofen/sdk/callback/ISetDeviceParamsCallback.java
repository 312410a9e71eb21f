package com.fenrofen.sdk.callback;

/**
 * The answer to a request that sets device parameters.
 */
public interface ISetDeviceParamsCallback {
    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
