package com.fenrofen.sdk.utils;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.json.BaseJSONObject;

public class JsonUtil {

    /**
     * Maps a bell or device JSON object to a CameraInfo. The keys are the bean field names
     * (deviceID, deviceName, snNum, devTypeID, msgID, ...). Missing keys leave the bean's default,
     * except that a missing text field becomes "" (never null) and a missing spp stays -1. A null
     * object gives a CameraInfo holding only those defaults.
     */
    public static CameraInfo getCameraInfo(BaseJSONObject json) {
        if (json == null) {
            json = new BaseJSONObject();
        }
        CameraInfo info = new CameraInfo();
        info.setDeviceID(text(json, "deviceID"));
        info.setDeviceName(text(json, "deviceName"));
        info.setSnNum(text(json, "snNum"));
        info.setDeviceUUID(text(json, "deviceUUID"));
        info.setUserAccount(text(json, "userAccount"));
        info.setDeviceIcon(text(json, "deviceIcon"));
        info.setTp(text(json, "tp"));
        info.setProtocolVersion(json.optInt("protocolVersion", 0));
        info.setVer(json.optInt("ver", 0));
        info.setSpp(json.optInt("spp", -1));
        info.setPwm(json.optInt("pwm", 0));
        info.setDevTypeID(json.optInt("devTypeID", 0));
        info.setVid(json.optInt("vid", 0));
        info.setHms(json.optInt("hms", 0));
        info.setRel(json.optInt("rel", 0));
        info.setBps(json.optInt("bps", 0));
        info.setIotType(json.optInt("iotType", 0));
        info.setStatus(json.optInt("status", 0));
        info.setState(json.optBoolean("state", false));
        info.setCst(json.optInt("cst", 0));
        info.setUserID(json.optLong("userID", 0));
        info.setMsgID(json.optLong("msgID", 0));
        info.setDeviceVersionID(text(json, "deviceVersionID"));
        info.setDeviceType(text(json, "deviceType"));
        info.setRelayLicenseID(text(json, "relayLicenseID"));
        info.setAsFriend(json.optBoolean("asFriend", false));
        return info;
    }

    /**
     * The text under name; "" when it is absent or JSON null.
     */
    private static String text(BaseJSONObject json, String name) {
        return json.isNull(name) ? "" : json.optString(name, "");
    }
}
