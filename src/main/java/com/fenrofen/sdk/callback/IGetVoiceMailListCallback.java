package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.VoiceMailInfo;

import java.util.ArrayList;

/**
 * The answer to a voice mail list request.
 */
public interface IGetVoiceMailListCallback {
    void onSuccess(ArrayList<VoiceMailInfo> voiceMailList);

    void onError(int errorCode, String errorMsg);
}
