/*
 * Carries one alarm message as flat fields: message, device and user IDs, read flag, creation
 * dates, type codes, image links, face and callback names, decibel value and relay license. Almost
 * all members are plain getters and setters. The only logic is addUrl, which appends entries to a
 * URL list that starts empty and can be read or replaced through getUrList and setUrList. Several
 * string fields start as null, while imageUrl1 and imageUrl2 start as empty strings.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceAlarmMessage implements Serializable {
    private long msgID;
    private long deviceID;
    private long userID;
    private long userIDS;
    private String isRead;
    private String createDate;
    private String createDateReverse;
    private int msgTypeID;
    private String imgUrl;
    private String deviceUuid;
    private int imageAlertType;
    private String relayLicenseID;
    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    private String faceName;

    public String getCallbackUser() {
        return callbackUser;
    }

    public void setCallbackUser(String callbackUser) {
        this.callbackUser = callbackUser;
    }

    /**
     * Explicitly starts as null, so getCallbackUser returns null until setCallbackUser is called.
     */
    private String callbackUser = null;
    public long getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImageAlertType() {
        return imageAlertType;
    }

    public void setImageAlertType(int imageAlertType) {
        this.imageAlertType = imageAlertType;
    }

    public int getMsgTypeID() {
        return msgTypeID;
    }

    public void setMsgTypeID(int msgTypeID) {
        this.msgTypeID = msgTypeID;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public long getUserIDS() {
        return userIDS;
    }

    public void setUserIDS(long userIDS) {
        this.userIDS = userIDS;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public long getMsgID() {
        return msgID;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }

    private int delMsgFlag;

    public int getDelMsgFlag() {
        return delMsgFlag;
    }

    public void setDelMsgFlag(int delMsgFlag) {
        this.delMsgFlag = delMsgFlag;
    }

    /**
     * Starts as an empty list so addUrl can append on a new object. setUrList replaces the
     * reference, and setting null makes a later addUrl throw NullPointerException.
     */
    private List<String> urList = new ArrayList<>();

    /**
     * Returns the live list, so changes made by the caller show up in this message.
     */
    public List<String> getUrList() {
        return urList;
    }

    public void setUrList(List<String> urList) {
        this.urList = urList;
    }

    /**
     * Appends each array element in order and keeps duplicates; for example, {"a","a"} on an empty
     * list gives two entries. A null array throws NullPointerException.
     */
    public void addUrl(String[] urls) {
        for (String url : urls) {
            this.urList.add(url);
        }
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    private String tumbnailPic;

    public void setTumbnailPic(String tumbnailPic) {
        this.tumbnailPic = tumbnailPic;
    }

    public String getTumbnailPic() {
        return this.tumbnailPic;
    }

    private String decibel;

    public String getDecibel() {
        return decibel;
    }

    public void setDecibel(String decibel) {
        this.decibel = decibel;
    }

    /**
     * Starts as an empty string, not null, so readers get "" until an image link is set; imageUrl2
     * below does the same.
     */
    private String imageUrl1 = "";

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    private String imageUrl2 = "";

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getRelayLicenseID() {
        return relayLicenseID;
    }

    public void setRelayLicenseID(String relayLicenseID) {
        this.relayLicenseID = relayLicenseID;
    }

    public String getCreateDateReverse() {
        return createDateReverse;
    }

    public void setCreateDateReverse(String createDateReverse) {
        this.createDateReverse = createDateReverse;
    }
}
