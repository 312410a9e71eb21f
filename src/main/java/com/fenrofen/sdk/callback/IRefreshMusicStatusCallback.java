package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.FenrofenMusic;

import java.util.ArrayList;

/**
 * Music play status pushed by a device.
 */
public interface IRefreshMusicStatusCallback {
    void onSuccess(String musicID, boolean isPlaying, ArrayList<FenrofenMusic> musicList);

    void onFailed(int errorCode, String errorMsg);
}
