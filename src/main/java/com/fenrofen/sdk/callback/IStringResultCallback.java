package com.fenrofen.sdk.callback;

/**
 * The answer to a cloud request that returns text (usually JSON).
 */
public interface IStringResultCallback {
    void onError(int errorCode, String errorMsg);

    void onSuccess(String result);
}
