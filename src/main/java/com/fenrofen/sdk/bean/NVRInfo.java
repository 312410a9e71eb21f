package com.fenrofen.sdk.bean;

import com.dormelin.ppsplayer.BaseDeviceInfo;

/**
 * A network video recorder.
 */
public class NVRInfo extends BaseDeviceInfo {
    private static final long serialVersionUID = 1L;
    /**
     * The owner's user id; another user's id means the NVR is shared.
     */
    private long userID;

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }
}
