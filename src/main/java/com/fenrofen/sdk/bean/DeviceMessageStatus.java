/*
 * Mutable holder for one device's identifiers and labels: a UUID string, a numeric id, an sn
 * string, a user account and a name. Setters store values without checks; the strings start null
 * and deviceID starts at 0.
 */
package com.fenrofen.sdk.bean;

/**
 * The identity of a device as the message screens keep it.
 */
public class DeviceMessageStatus {
    private String deviceUUID;
    /**
     * A primitive long, so an unset id reads as 0 rather than null and cannot be told apart from a
     * device whose id really is 0.
     */
    private long deviceID;
    private String snNum;
    private String userAccount;
    private String deviceName;

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public long getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
