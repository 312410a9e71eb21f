/*
 * Serializable value object describing one device: identity strings, a type code, capability and
 * stream values, and online status. Every field has a plain getter and setter with no validation
 * or side effects, so values pass through exactly as set or as deserialized. Only spp and
 * deviceIcon get non-zero initial values; every other field starts at Java's default of 0, false
 * or null.
 */
package com.dormelin.ppsplayer;

import java.io.Serializable;

/**
 * Fields every device shares, named as the cloud's device JSON names them so Gson fills them.
 */
public class BaseDeviceInfo implements Serializable {
    /**
     * Kept fixed so Java serialization accepts stored copies across compatible field changes;
     * changing it makes earlier serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The identity strings below stay null until set, unlike deviceIcon, which starts empty.
     */
    private String deviceName;
    private String snNum;
    private String deviceID;
    private String deviceUUID;
    private String userAccount;
    private int protocolVersion;
    private int ver;
    /**
     * Capability flags; -1 means unknown.
     */
    private int spp = -1;
    private int pwm;
    /**
     * 1 NVR, 4 doorbell, 5 battery camera, 6 voice bell, 9 chime.
     */
    private int devTypeID;
    private int vid;
    private int hms;
    private int rel;
    private String tp;
    /**
     * Stream bit set; 0 or -1 means unset.
     */
    private int bps;
    private int iotType;
    /**
     * 1 means online.
     */
    private int status;
    /**
     * Held apart from status and set through its own setter, so this class never keeps the two
     * values in step.
     */
    private boolean state;
    private int cst;
    /**
     * Icon URI; empty rather than null until set.
     */
    private String deviceIcon = "";

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public int getSpp() {
        return spp;
    }

    /**
     * Stores any int unchanged; passing -1 puts the value back to unknown.
     */
    public void setSpp(int spp) {
        this.spp = spp;
    }

    public int getPwm() {
        return pwm;
    }

    public void setPwm(int pwm) {
        this.pwm = pwm;
    }

    public int getDevTypeID() {
        return devTypeID;
    }

    public void setDevTypeID(int devTypeID) {
        this.devTypeID = devTypeID;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getHms() {
        return hms;
    }

    public void setHms(int hms) {
        this.hms = hms;
    }

    public int getRel() {
        return rel;
    }

    public void setRel(int rel) {
        this.rel = rel;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public int getBps() {
        return bps;
    }

    /**
     * Stores the value as given; since both 0 and -1 mean unset, a check for a set value has to
     * exclude both.
     */
    public void setBps(int bps) {
        this.bps = bps;
    }

    public int getIotType() {
        return iotType;
    }

    public void setIotType(int iotType) {
        this.iotType = iotType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getCst() {
        return cst;
    }

    public void setCst(int cst) {
        this.cst = cst;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    /**
     * No null check: passing null replaces the empty default, so readers can no longer count on a
     * non-null icon.
     */
    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }
}
