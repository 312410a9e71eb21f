// Stand-in for the native IoT link to the devices (no device can be had here); it never connects.
package com.dormelin.ppsplayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in with just the members the app calls. There is no link, so it knows no device
 * status: the statuses the cloud sent stay as they are.
 */
public class FenrofenIotController {
    /**
     * Whether the IoT link is up; the app clears it when a device is unbound.
     */
    public static boolean isConnected = false;

    private static FenrofenIotController mInstance;

    public static synchronized FenrofenIotController getInstance() {
        if (mInstance == null) {
            mInstance = new FenrofenIotController();
        }
        return mInstance;
    }

    /**
     * Status of each device keyed by SdkUtils.formatSn of its serial (1 online). With no link
     * the map is empty, which leaves every device's status unchanged.
     */
    public Map<String, Integer> queryDeviceStatus() {
        return new HashMap<>();
    }
}
