package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.FenrofenError;

/**
 * The result of a device-link call.
 */
public interface CallBack {
    void success();

    void fail(FenrofenError error);
}
