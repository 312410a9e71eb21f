/*
 * Three int properties with plain getters and setters and no range checks; each starts at 0, so an
 * unset value reads the same as a reported 0.
 */
package com.fenrofen.sdk.bean;

/**
 * Device properties pushed together: Wi-Fi strength, light and siren.
 */
public class RefreshInfo {
    /**
     * Stored as given; the class applies no scale or bounds.
     */
    private int wifiStrength;
    private int lightStatus;
    private int sirenTimeout;

    public int getWifiStrength() {
        return wifiStrength;
    }

    public void setWifiStrength(int wifiStrength) {
        this.wifiStrength = wifiStrength;
    }

    public int getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    public int getSirenTimeout() {
        return sirenTimeout;
    }

    public void setSirenTimeout(int sirenTimeout) {
        this.sirenTimeout = sirenTimeout;
    }
}
