package com.fenrofen.sdk.listener;

/**
 * The talk volume while talking to a device.
 */
public interface FenrofenDeviceTalkVolumeListener {
    void onTalkVolume(int talkVolume);

    void onFailed(String value);
}
