/*
 * Holds one device record on top of BaseDeviceInfo: account and NVR links, location, cloud, Wi-Fi,
 * chime and firmware fields, nearly all behind plain getters and setters. The few methods with
 * logic read inherited values. equals and hashCode compare only the serial number. isIot and
 * isLowPowerDevice classify the device from protocol version, ver, spp, pwm and type ID.
 * convertMessage copies identity fields into a DeviceMessageStatus. Sleep mode is kept as a string
 * that setSleepModeByCode writes from a numeric code and getIsGeographic reads back, and child
 * records hang off subDevices, which addChimeSub creates on first use.
 */
package com.fenrofen.sdk.bean;

import com.dormelin.ppsplayer.BaseDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CameraInfo extends BaseDeviceInfo {
    /**
     * When instances go through Java serialization, this fixes the stream version, and changing it
     * makes objects written under the old value fail to read back.
     */
    private static final long serialVersionUID = 100L;
    private long userID;
    @Deprecated
    private String isBindingTY;
    private String deviceType;//设备类型
    private String deviceVersionID;
    private int trialCloud;
    private String timeZone;//时区
    private boolean isFrequentAlarm;
    /**
     * Public and written directly by callers with no accessor; it starts false for every new
     * record and plays no part in equals or hashCode.
     */
    public boolean isChecked = false;
    private boolean asFriend;
    private boolean hasAlertMsg = false;
    private String firmID;
    /**
     * Creates subDevices lazily, so the list stays null until the first add or a setSubDevices
     * call; each call appends, with no check for a record that is already present.
     */
    public void addChimeSub(CameraInfo cameraInfo){
        if(subDevices == null){
            subDevices = new ArrayList<>();
        }
        subDevices.add(cameraInfo);
    }
    public void setUserID(long userID) {
        this.userID = userID;
    }
    public long getUserID() {
        return userID;
    }
    public void setBindingTy(String bindingTy) {
        isBindingTY = bindingTy;
    }
    public String getBindingTy() {
        return isBindingTY;
    }
    public String getDeviceType() {
        return deviceType;
    }
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    private int nvrPort;
    public int getNvrPort() {
        return nvrPort;
    }
    public void setNvrPort(int nvrPort) {
        this.nvrPort = nvrPort;
    }
    private int nvrID;
    private String deviceP2P;
    public String getDeviceP2P() {
        return deviceP2P;
    }
    public void setDeviceP2P(String deviceP2P) {
        this.deviceP2P = deviceP2P;
    }
    public String getFirmID() {
        return firmID;
    }
    public void setFirmID(String firmID) {
        this.firmID = firmID;
    }
    public int getTrialCloud() {
        return trialCloud;
    }
    public void setTrialCloud(int trialCloud) {
        this.trialCloud = trialCloud;
    }
    public String getDeviceVersionID() {
        return deviceVersionID;
    }
    public void setDeviceVersionID(String deviceVersionID) {
        this.deviceVersionID = deviceVersionID;
    }
    public String getTimeZone() {
        return timeZone;
    }
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
    public int getNvrID() {
        return nvrID;
    }
    public void setNvrID(int nvrID) {
        this.nvrID = nvrID;
    }
    /**
     * NVR的UUID
     */
    private String nvrUUID;
    public String getNvrUUID() {
        return nvrUUID;
    }
    public void setNvrUUID(String nvrUUID) {
        this.nvrUUID = nvrUUID;
    }
    private String nvrKey;
    public String getNvrKey() {
        return nvrKey;
    }
    public void setNvrKey(String nvrKey) {
        this.nvrKey = nvrKey;
    }
    public boolean isAsFriend() {
        return asFriend;
    }
    public void setAsFriend(boolean asFriend) {
        this.asFriend = asFriend;
    }
    public boolean isHasAlertMsg() {
        return hasAlertMsg;
    }
    public void setHasAlertMsg(boolean hasAlertMsg) {
        this.hasAlertMsg = hasAlertMsg;
    }
    private boolean updateVersion = false;
    public boolean isUpdateVersion() {
        return updateVersion;
    }
    public void setUpdateVersion(boolean updateVersion) {
        this.updateVersion = updateVersion;
    }
    private String nvrNum;
    public String getNvrNum() {
        return nvrNum;
    }
    public void setNvrNum(String nvrNum) {
        this.nvrNum = nvrNum;
    }
    private float radius;
    public float getRadius() {
        return radius;
    }
    public void setRadius(float radius) {
        this.radius = radius;
    }
    private int closePush;
    public int getClosePush() {
        return closePush;
    }
    public void setClosePush(int closePush) {
        this.closePush = closePush;
    }
    private double longitude;
    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    private double latitude;
    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    private String sleep;
    public String getSleep() {
        return sleep;
    }
    public void setSleep(String sleep) {
        this.sleep = sleep;
    }
    /**
     * Defaults to "N" rather than null, so getUpdatePersion returns "N" until setUpdatePersion is
     * called; the accessor names are spelled differently from the field.
     */
    private String updatePerssion = "N";
    public String getUpdatePersion() {
        return updatePerssion;
    }
    public void setUpdatePersion(String updatePerssion) {
        this.updatePerssion = updatePerssion;
    }
    private String bellVoiceURL;
    public String getBellVoiceURL() {
        return bellVoiceURL;
    }
    public void setBellVoiceURL(String bellVoiceURL) {
        this.bellVoiceURL = bellVoiceURL;
    }
    private String wifiName;
    public String getWifiName() {
        return wifiName;
    }
    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }
    private String wifiMac;
    public String getWifiMac() {
        return wifiMac;
    }
    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }
    private String bellVoiceName;
    private long msgID;
    public long getMsgID() {
        return msgID;
    }
    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }
    private int cloudStatus;

    public int getCloudStatus() {
        return cloudStatus;
    }

    public void setCloudStatus(int cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

    private String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
    private int alarmImgOSSState;

    public int getAlarmImgOSSState() {
        return alarmImgOSSState;
    }

    public void setAlarmImgOSSState(int alarmImgOSSState) {
        this.alarmImgOSSState = alarmImgOSSState;
    }
    private int cloudSupport;

    public int getCloudSupport() {
        return cloudSupport;
    }

    public void setCloudSupport(int cloudSupport) {
        this.cloudSupport = cloudSupport;
    }

    private String chimeWifiName;
    private String chimeWifiPwd;

    public String getChimeWifiName() {
        return chimeWifiName;
    }

    public void setChimeWifiName(String chimeWifiName) {
        this.chimeWifiName = chimeWifiName;
    }

    public String getChimeWifiPwd() {
        return chimeWifiPwd;
    }

    public void setChimeWifiPwd(String chimeWifiPwd) {
        this.chimeWifiPwd = chimeWifiPwd;
    }

    private String relayLicenseID;

    public String getRelayLicenseID() {
        return relayLicenseID;
    }

    public void setRelayLicenseID(String relayLicenseID) {
        this.relayLicenseID = relayLicenseID;
    }

    /**
     * Shared by addChimeSub and setSubDevices: the setter replaces the list reference outright,
     * and a later addChimeSub then appends to whatever list was passed in.
     */
    private List<CameraInfo> subDevices;

    /**
     * Returns the stored list itself, or null if nothing was added or set, so callers must check
     * for null, and any change they make alters this record.
     */
    public List<CameraInfo> getSubDevices() {
        return subDevices;
    }

    public void setSubDevices(List<CameraInfo> subDevices) {
        this.subDevices = subDevices;
    }

    public boolean isFrequentAlarm() {
        return isFrequentAlarm;
    }

    public void setFrequentAlarm(boolean frequentAlarm) {
        isFrequentAlarm = frequentAlarm;
    }

    @Override
    public String toString() {
        // Returns only the device name, so string concatenation or logging of a record shows that
        // name and nothing else.
        return getDeviceName();
    }

    @Override
    public boolean equals(Object obj) {
        // Two records are equal whenever their serial numbers match, whatever their other fields
        // hold, so list lookups and removals treat differently populated records of one device as
        // the same entry. Any argument that is not a CameraInfo gives false.
        if(obj instanceof CameraInfo){
            CameraInfo cameraInfo = (CameraInfo)obj;
            if(cameraInfo.getSnNum().equals(getSnNum())){
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes the serial number alone, so records that equals counts as one device hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(getSnNum());
    }

    /**
     * Builds a new DeviceMessageStatus carrying this record's UUID, device ID, serial number,
     * account and name; the ID goes through Long.valueOf before it is stored.
     */
    public DeviceMessageStatus convertMessage(){
        DeviceMessageStatus deviceMessageStatus = new DeviceMessageStatus();
        deviceMessageStatus.setDeviceUUID(getDeviceUUID());
        deviceMessageStatus.setDeviceID(Long.valueOf(getDeviceID()));
        deviceMessageStatus.setSnNum(getSnNum());
        deviceMessageStatus.setUserAccount(getUserAccount());
        deviceMessageStatus.setDeviceName(getDeviceName());
        return deviceMessageStatus;
    }


    /**
     * Returns false whenever the protocol version is below 4. From 4 up, a ver of 15 or more
     * decides by spp alone, while a lower ver gives exactly the negation of isLowPowerDevice. For
     * example, ver 7 with pwm 0 gives true, and ver 5 with type ID 4 gives false.
     */
    public boolean isIot(){
        if(getProtocolVersion() >= 4){
            if(getVer() >= 0xf){
                //spp unknown, or bit 0 of spp not set
                if(getSpp() == -1 || 1 != (getSpp()&1)){
                    return true;
                }
            }else{
                //not a low-power device
                if(getVer() >= 6){//fenrofen ver>=6 才支持pwm
                    if(getPwm() <= 0){
                        return true;
                    }
                }else{
                    if(getDevTypeID() != 4 && getDevTypeID() != 5){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses pwm only when ver is 6 or more, and the type ID only below that. So ver 6 with pwm 0 is
     * false even for type ID 4, while ver 5 with type ID 5 is true. Unlike isIot, it does not look
     * at the protocol version or spp.
     */
    public boolean isLowPowerDevice(){
        if(getVer() >= 6){//fenrofen ver>=6 才支持pwm
            if(getPwm() > 0){
                return true;
            }
        }else{//旧 4 5支持
            if(getDevTypeID() == 4 || getDevTypeID() == 5){
                return true;
            }
        }
        return false;
    }

    /**
     * Stores and returns the string for the code: 0 off, 1 on, 2 time, 3 geographic. For example,
     * code 2 leaves sleep as "time", replacing whatever setSleep stored before.
     */
    public String setSleepModeByCode(int sleepMode) {
        switch (sleepMode){
            case 0:
                sleep = "off";
                break;
            case 1:
                sleep = "on";
                break;
            case 2:
                sleep = "time";
                break;
            case 3:
                sleep = "geographic";
                break;
            // Any other code, negative ones included, stores an empty string rather than keeping
            // the previous mode, so getIsGeographic turns false.
            default:
                sleep = "";
                break;
        }
        return sleep;
    }
    /**
     * True only for the value that setSleepModeByCode writes for code 3; false while no sleep mode
     * is set.
     */
    public boolean getIsGeographic(){
        return "geographic".equals(sleep);
    }
}
