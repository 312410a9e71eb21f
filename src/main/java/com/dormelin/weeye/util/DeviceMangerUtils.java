package com.dormelin.weeye.util;

import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;

/**
 * Keeps the signed-in user's own devices (not those shared with them) as the device list last
 * showed them.
 */
public class DeviceMangerUtils {
    private static final DeviceMangerUtils instance = new DeviceMangerUtils();

    private ArrayList<CameraInfo> list = new ArrayList<>();

    private DeviceMangerUtils() {
    }

    public static DeviceMangerUtils getInstance() {
        return instance;
    }

    public synchronized void setList(ArrayList<CameraInfo> list) {
        this.list = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
