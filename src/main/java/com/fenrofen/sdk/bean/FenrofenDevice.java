/*
 * Groups device records into eight category lists, each one set and read as a whole. The two
 * list-building methods concatenate seven of those categories into a fresh list, skipping any that
 * are null. getNoChimeSubDeviceList then keeps only records with an empty relay license or the
 * asFriend flag. Both return new lists that hold the same CameraInfo objects, so edits to those
 * objects affect the stored categories.
 */
package com.fenrofen.sdk.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FenrofenDevice implements Serializable {
    /**
     * Held and returned by its accessors, but left out of both getAllList and
     * getNoChimeSubDeviceList.
     */
    private List<CameraInfo> nvrs;
    private List<CameraInfo> ipcs;
    private List<CameraInfo> doorBells;
    private List<CameraInfo> batteryCameras;
    private List<CameraInfo> voiceBells;
    private List<CameraInfo> fourthGenerations;
    private List<CameraInfo> flightCameras;
    private List<CameraInfo> chimes;

    public List<CameraInfo> getNvrs() {
        return nvrs;
    }

    public void setNvrs(List<CameraInfo> nvrs) {
        this.nvrs = nvrs;
    }

    public List<CameraInfo> getIpcs() {
        return ipcs;
    }

    public void setIpcs(List<CameraInfo> ipcs) {
        this.ipcs = ipcs;
    }

    public List<CameraInfo> getDoorBells() {
        return doorBells;
    }

    public void setDoorBells(List<CameraInfo> doorBells) {
        this.doorBells = doorBells;
    }

    public List<CameraInfo> getBatteryCameras() {
        return batteryCameras;
    }

    public void setBatteryCameras(List<CameraInfo> batteryCameras) {
        this.batteryCameras = batteryCameras;
    }

    public List<CameraInfo> getVoiceBells() {
        return voiceBells;
    }

    public void setVoiceBells(List<CameraInfo> voiceBells) {
        this.voiceBells = voiceBells;
    }

    public List<CameraInfo> getFourthGenerations() {
        return fourthGenerations;
    }

    public void setFourthGenerations(List<CameraInfo> fourthGenerations) {
        this.fourthGenerations = fourthGenerations;
    }

    public List<CameraInfo> getFlightCameras() {
        return flightCameras;
    }

    public void setFlightCameras(List<CameraInfo> flightCameras) {
        this.flightCameras = flightCameras;
    }

    public List<CameraInfo> getChimes() {
        return chimes;
    }

    public void setChimes(List<CameraInfo> chimes) {
        this.chimes = chimes;
    }
    /**
     * Concatenates in a fixed order: ipcs, doorBells, batteryCameras, voiceBells,
     * fourthGenerations, flightCameras, chimes. A record found in two categories appears twice,
     * since nothing removes duplicates. With every category null, the result is an empty list,
     * never null.
     */
    public List<CameraInfo> getAllList() {
        List<CameraInfo> list = new ArrayList<>();
        if (ipcs != null) {
            list.addAll(ipcs);
        }
        if (doorBells != null) {
            list.addAll(doorBells);
        }
        if (batteryCameras != null) {
            list.addAll(batteryCameras);
        }
        if (voiceBells != null) {
            list.addAll(voiceBells);
        }
        if (fourthGenerations != null) {
            list.addAll(fourthGenerations);
        }
        if (flightCameras != null) {
            list.addAll(flightCameras);
        }
        if (chimes != null) {
            list.addAll(chimes);
        }
        return list;
    }

    /**
     * Starts from the same seven-category concatenation as getAllList, duplicates included, then
     * filters it.
     */
    public List<CameraInfo> getNoChimeSubDeviceList(){
        List<CameraInfo> allDevices = new ArrayList<>();
        if (ipcs != null) {
            allDevices.addAll(ipcs);
        }
        if (doorBells != null) {
            allDevices.addAll(doorBells);
        }
        if (batteryCameras != null) {
            allDevices.addAll(batteryCameras);
        }
        if (voiceBells != null) {
            allDevices.addAll(voiceBells);
        }
        if (fourthGenerations != null) {
            allDevices.addAll(fourthGenerations);
        }
        if (flightCameras != null) {
            allDevices.addAll(flightCameras);
        }
        if (chimes != null) {
            allDevices.addAll(chimes);
        }
        List<CameraInfo> noChimeList = new ArrayList<>();
        for(CameraInfo cameraInfo : allDevices){
            // TextUtils.isEmpty treats null and "" alike, so a record is kept when its relay
            // license is unset or when asFriend is true. For example, license "abc" with asFriend
            // false is dropped, while the same license with asFriend true is kept.
            if(TextUtils.isEmpty(cameraInfo.getRelayLicenseID()) || cameraInfo.isAsFriend()){
                noChimeList.add(cameraInfo);
            }
        }
        return noChimeList;
    }
}
