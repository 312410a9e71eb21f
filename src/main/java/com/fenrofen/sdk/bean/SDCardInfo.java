/*
 * Holds an int status code and two capacities kept as strings, so whatever unit or formatting
 * arrives is carried through untouched and never parsed.
 */
package com.fenrofen.sdk.bean;

/**
 * SD card state reported by a device.
 */
public class SDCardInfo {
    /**
     * Starts at 0 when unset; the meaning of each code is not defined here.
     */
    private int sdStatus;
    private String sdCapacity;
    private String sdRemainingCapacity;

    public int getSdStatus() {
        return sdStatus;
    }

    public void setSdStatus(int sdStatus) {
        this.sdStatus = sdStatus;
    }

    public String getSdCapacity() {
        return sdCapacity;
    }

    public void setSdCapacity(String sdCapacity) {
        this.sdCapacity = sdCapacity;
    }

    public String getSdRemainingCapacity() {
        return sdRemainingCapacity;
    }

    public void setSdRemainingCapacity(String sdRemainingCapacity) {
        this.sdRemainingCapacity = sdRemainingCapacity;
    }
}
