package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.RefreshInfo;

/**
 * Device properties pushed together.
 */
public interface IGetRefreshInfoCallback {
    void onSuccess(RefreshInfo refreshInfo);
}
