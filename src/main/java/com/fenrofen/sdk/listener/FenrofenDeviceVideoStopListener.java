package com.fenrofen.sdk.listener;

/**
 * Video play status changes of a preview; status 10 means the video is playing.
 */
public interface FenrofenDeviceVideoStopListener {
    void onVideoStop(int status);
}
