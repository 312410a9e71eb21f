package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.StsBean;

/**
 * The answer to a temporary storage credentials request.
 */
public interface StsCallback {
    void onSuccess(StsBean stsBean);

    void onError(int errorCode, String errorMsg);
}
