/*
 * Carries the signed-in user's profile: Gson fills the eight fields by JSON name, and Parcelable
 * flattens them into an Android Parcel and rebuilds them. The Parcel constructor and writeToParcel
 * must move the fields in the same order and types, and CREATOR is how Android reaches that
 * constructor.
 */
package com.fenrofen.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user, as the cloud's sign-in answer carries it ({@code result.userInfo}).
 * Field names are the JSON keys, so Gson reads and writes it as is.
 */
public class UserInfo implements Parcelable {
    private long userID;
    private String account;
    private String nickName;
    private String headUrl;
    /** How long a ring lasts, in seconds, as a string (e.g. "30"). */
    private String ringDuration;
    /** Audio server for talk; empty means the controller's default. */
    private String audioServer;
    private int loginType;
    /** "0" means push sound on. */
    private String soundFlag;

    /**
     * Empty instance for setters to fill; the strings start null, userID and loginType at 0.
     */
    public UserInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: a long, five strings, an int, then a
     * string. A Parcel stores no field names, so a swapped read misassigns values.
     */
    protected UserInfo(Parcel in) {
        userID = in.readLong();
        account = in.readString();
        nickName = in.readString();
        headUrl = in.readString();
        ringDuration = in.readString();
        audioServer = in.readString();
        loginType = in.readInt();
        soundFlag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the constructor at the same position.
        dest.writeLong(userID);
        dest.writeString(account);
        dest.writeString(nickName);
        dest.writeString(headUrl);
        dest.writeString(ringDuration);
        dest.writeString(audioServer);
        dest.writeInt(loginType);
        dest.writeString(soundFlag);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks this public static field up by name when unparcelling, so it must keep the
     * name CREATOR.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Only sizes the array; each slot stays null.
            return new UserInfo[size];
        }
    };

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * No parsing happens here, so null or non-numeric text reaches the caller unchanged.
     */
    public String getRingDuration() {
        return ringDuration;
    }

    public void setRingDuration(String ringDuration) {
        this.ringDuration = ringDuration;
    }

    public String getAudioServer() {
        return audioServer;
    }

    public void setAudioServer(String audioServer) {
        this.audioServer = audioServer;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getSoundFlag() {
        return soundFlag;
    }

    public void setSoundFlag(String soundFlag) {
        this.soundFlag = soundFlag;
    }
}
