package com.fenrofen.sdk.callback;

/**
 * The answer to a cloud request that returns nothing.
 */
public interface IResultCallback {
    void onError(int errorCode, String errorMsg);

    void onSuccess();
}
