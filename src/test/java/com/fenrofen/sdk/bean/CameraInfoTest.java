/*
 * Checks two behaviours of CameraInfo records: records sharing a serial count as one element of a
 * HashSet, and a record built with only serial and name reports false from getIsGeographic.
 */
package com.fenrofen.sdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class CameraInfoTest {
    private static CameraInfo camera(String snNum, String name) {
        CameraInfo camera = new CameraInfo();
        camera.setSnNum(snNum);
        camera.setDeviceName(name);
        return camera;
    }

    @Test
    public void recordsOfOneSerialAreOneDeviceInASet() {
        Set<CameraInfo> devices = new HashSet<>();
        devices.add(camera("SN1", "Front Door"));
        devices.add(camera("SN1", "Front Door renamed"));
        devices.add(camera("SN2", "Garden"));
        // The two SN1 records have different names but must count once, so equality and hashing
        // depend on the serial, not the device name.
        assertEquals(2, devices.size());
    }

    @Test
    public void aRecordWithNoSleepModeIsNotGeographic() {
        assertFalse(camera("SN1", "Front Door").getIsGeographic());
    }
}
