/*
 * Receives raw MQTT message strings through messageArrived, drops expired ones, parses them as
 * JSON and forwards each message to the listener registered for its kind. The JSON may be wrapped
 * in a "msg" envelope, and the numeric "msgid" chooses the branch. Listeners live in fields set
 * through the setters, and a null field means that kind of event is dropped without notice.
 * Message 809 carries device properties as numbered item keys, and one message can fire several
 * listeners in a fixed order. The layout of each item depends on the current camera's IoT type:
 * type 2 sends plain values, and other types send {"value": ...} objects.
 */
package com.fenrofen.sdk.mqtt;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FenrofenMusic;
import com.fenrofen.sdk.bean.RefreshInfo;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.callback.IDeviceUpgradePercentCallback;
import com.fenrofen.sdk.callback.IGetRefreshInfoCallback;
import com.fenrofen.sdk.callback.IMessageCallback;
import com.fenrofen.sdk.callback.IRefreshFlightCallback;
import com.fenrofen.sdk.callback.IRefreshMusicStatusCallback;
import com.fenrofen.sdk.callback.IRefreshTempAndHumCallback;
import com.fenrofen.sdk.callback.IRefreshWifiCallback;
import com.fenrofen.sdk.callback.ISDCardFormatPercentCallback;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.FenrofenIotController;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * One shared instance holds exactly one listener per event kind, so calling a setter again
 * replaces the earlier listener. The fields are plain, not volatile, and access to them is not
 * synchronized.
 */
public class MqttMessageHandler implements IMessageCallback {
    /**
     * The field is volatile so that the double-checked lock in getInstance never hands out a
     * reference to an object that is only partly built.
     */
    private static volatile MqttMessageHandler mInstance;
    private String TAG = getClass().getSimpleName();
    private MqttMessageCallback mqttMessageCallback;
    private ISDCardInfoCallback sDCardInfoCallback;
    private ISDCardFormatPercentCallback sDCardFormatPercentCallback;
    private IDeviceUpgradePercentCallback deviceUpgradePercentCallback;
    private IRefreshWifiCallback refreshWifiCallback;
    private IRefreshTempAndHumCallback refreshTempAndHumCallback;
    private IGetRefreshInfoCallback refreshInfoCallback;
    private IRefreshFlightCallback refreshFlightCallback;
    private IRefreshMusicStatusCallback refreshMusicStatusCallback;

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from each creating their own handler.
     */
    public static MqttMessageHandler getInstance() {
        if (mInstance == null) {
            synchronized (MqttMessageHandler.class) {
                if (mInstance == null)
                    mInstance = new MqttMessageHandler();
            }
        }
        return mInstance;
    }

    /**
     * Passing null unregisters this listener, because every dispatch below checks for null before
     * calling it.
     */
    public void setMqttMessageCallback(MqttMessageCallback mqttMessageCallback) {
        this.mqttMessageCallback = mqttMessageCallback;
    }
    public void setSDCardInfoCallback(ISDCardInfoCallback sDCardInfoCallback) {
        this.sDCardInfoCallback = sDCardInfoCallback;
    }
    public void setSDCardFormatPercentCallback(ISDCardFormatPercentCallback sDCardFormatPercentCallback) {
        this.sDCardFormatPercentCallback = sDCardFormatPercentCallback;
    }
    /**
     * Exposes the current format listener so other code can reach the same object that 806
     * messages are delivered to.
     */
    public ISDCardFormatPercentCallback getsDCardFormatPercentCallback() {
        return sDCardFormatPercentCallback;
    }
    public void setDeviceUpgradePercentCallback(IDeviceUpgradePercentCallback deviceUpgradePercentCallback) {
        this.deviceUpgradePercentCallback = deviceUpgradePercentCallback;
    }
    public IDeviceUpgradePercentCallback getDeviceUpgradePercentCallback() {
        return deviceUpgradePercentCallback;
    }
    public void setRefreshWifiCallback(IRefreshWifiCallback refreshWifiCallback) {
        this.refreshWifiCallback = refreshWifiCallback;
    }
    public void setRefreshTempAndHumCallback(IRefreshTempAndHumCallback refreshTempAndHumCallback) {
        this.refreshTempAndHumCallback = refreshTempAndHumCallback;
    }
    public void setRefreshInfoCallback(IGetRefreshInfoCallback refreshInfoCallback) {
        this.refreshInfoCallback = refreshInfoCallback;
    }
    public void setRefreshFlightCallback(IRefreshFlightCallback refreshFlightCallback) {
        this.refreshFlightCallback = refreshFlightCallback;
    }
    public void setRefreshMusicStatusCallback(IRefreshMusicStatusCallback refreshMusicStatusCallback) {
        this.refreshMusicStatusCallback = refreshMusicStatusCallback;
    }

    @Override
    public void messageArrived(String msg) {
        Logger.i("ArrivedMessage", msg);
        // Messages that SdkUtils judges expired are logged by the line above and then dropped
        // before any parsing.
        if(SdkUtils.isExpiredMqttMessage(msg)) return;
        try {
            BaseJSONObject jsonObject = new BaseJSONObject(msg);

            // Both {"msg":{"msgid":803,...}} and {"msgid":803,...} reach the switch with the same
            // inner object. When "msg" is present, all other outer keys are ignored from here on.
            if (jsonObject.has("msg")) {
                jsonObject = jsonObject.optBaseJSONObject("msg");
            }
            // A message without "msgid" reads as 0, which falls to the default branch and reaches
            // otherMessage(0, json).
            int msgid = jsonObject.optInt("msgid", 0);
            switch (msgid) {
                case 170://添加设备成功
                    if(mqttMessageCallback != null) mqttMessageCallback.addDeviceSuccess(jsonObject.toString());
                    break;
                case 171://添加设备失败
                    if(mqttMessageCallback != null) mqttMessageCallback.addDeviceFailed(jsonObject.toString());
                    break;
                case 172://添加设备失败，无法解绑
                    if(mqttMessageCallback != null) mqttMessageCallback.addDeviceFailedUnbundled(jsonObject.toString());
                    break;
                case 173://添加门铃个数超出
                    if(mqttMessageCallback != null) mqttMessageCallback.onChimeDeviceLimit(jsonObject.toString());
                    break;
                case 180:
                    if(mqttMessageCallback != null) mqttMessageCallback.ReceivedDevice(jsonObject.toString());
                    break;
                case 181:
                    // Messages 181 and 182 read the same three fields, and any that are missing
                    // become empty strings before the listener is called.
                    final String shareName = jsonObject.optString("shareName", "");
                    final String deviceName = jsonObject.optString("deviceName", "");
                    final String msgID = jsonObject.optString("msgID", "");
                    if(mqttMessageCallback != null) mqttMessageCallback.requestReceivingDevice(shareName, deviceName, msgID);
                    break;
                case 182:
                    final String shareName2 = jsonObject.optString("shareName", "");
                    final String deviceName2 = jsonObject.optString("deviceName", "");
                    final String msgID2 = jsonObject.optString("msgID", "");
                    if(mqttMessageCallback != null) mqttMessageCallback.requestShareDevice(shareName2, deviceName2, msgID2);
                    break;
                case 200://透传数据
                    if(mqttMessageCallback != null)mqttMessageCallback.otherMessage(200, jsonObject.optString("data"));
                    break;
                // Both msgids are handled as a doorbell call. The outer "t" and "platIot" are
                // copied into the nested data object, so the listener receives all of them in one
                // JSON string.
                case 111:
                case 134:
//                  门铃呼叫
                    final BaseJSONObject data = jsonObject.optBaseJSONObject("data");
                    data.put("t", jsonObject.optLong("t"));
                    data.put("platIot", jsonObject.optInt("platIot"));
                    // isVoice is false when hostKey has any text and true when it is empty. For
                    // example, hostKey "abc" gives false and "" gives true.
                    boolean isVoice = !(data.optString("hostKey") != null && !data.optString("hostKey").equals(""));
                    if(mqttMessageCallback != null)mqttMessageCallback.onDoorbellCall(data.toString(), isVoice);
                    break;
                case 140:
                    //设备解绑
                    if(mqttMessageCallback != null)mqttMessageCallback.deviceUnbundled();
                    // The listener is notified before the static connected flag is cleared, so a
                    // listener that reads the flag still sees its earlier value.
                    FenrofenIotController.isConnected = false;
                    break;
                case 103://取消分享设备
                    // The device fields are taken from a nested "data" object when one exists, and
                    // otherwise from the message itself. Either way, missing fields arrive as
                    // empty strings.
                    String outDeviceName = "";
                    String outDeviceId = "";
                    if (jsonObject.has("data")) {
                        BaseJSONObject dataObject = jsonObject.optBaseJSONObject("data");
                        outDeviceName = dataObject.optString("deviceName", "");
                        outDeviceId = dataObject.optString("deviceID", "");
                    } else {
                        outDeviceName = jsonObject.optString("deviceName", "");
                        outDeviceId = jsonObject.optString("deviceID", "");
                    }
                    if(mqttMessageCallback != null) mqttMessageCallback.onCancelSharingDevice(outDeviceId, outDeviceName);
                    break;
                case 104://其它设备登录
                    if(mqttMessageCallback != null)mqttMessageCallback.loginOnOtherDevices();
                    break;
                case 806://SD卡格式化进度
                    // The format percent is the value inside item 1004. An 806 message without
                    // that key produces no callback.
                    BaseJSONObject formatItems = jsonObject.optBaseJSONObject("items");
                    if (formatItems.has("1004")) {
                        int formatPercent = formatItems.optBaseJSONObject("1004").optInt("value");
                        if (sDCardFormatPercentCallback != null) {
                            Logger.i(TAG, "--->SDCardFormatPercent--IOT: " + formatPercent);
                            sDCardFormatPercentCallback.onSuccess(formatPercent);
                        }
                    }
                    break;
                case 803:
//                    {"msg":{"items":{"1003":{"value":53}}}}
                    BaseJSONObject upgradeItems = jsonObject.optBaseJSONObject("items");
                    if (upgradeItems.has("1003")) {
                        int percent = upgradeItems.optBaseJSONObject("1003").optInt("value");
                        if (deviceUpgradePercentCallback != null) {
                            Logger.i(TAG, "--->upgradeDevicePercent--IOT: " + percent);
                            deviceUpgradePercentCallback.onSuccess(percent);
                        }
                    }
                    break;
                case 809://设备属性推送
                    // The blocks below are independent ifs, not else-ifs, so one 809 message can
                    // reach the SD card, wifi or info, temperature, light and music listeners, in
                    // that order.
                    BaseJSONObject refreshItems = jsonObject.optBaseJSONObject("items");
                    // SD card info is sent only when all three of keys 114, 115 and 116 are
                    // present. A message carrying only some of them is ignored by this block.
                    if (refreshItems.has("114") && refreshItems.has("115") && refreshItems.has("116")) {
                        int status;
                        String capacity;
                        String remainingCapacity;
                        // For type 2 an item looks like "114":1. For other types it looks like
                        // "114":{"value":1}, and the number is read from "value".
                        if (FenrofenUser.getInstance().getCameraInfo().getIotType() == 2) {
                            status = refreshItems.optInt("114");
                            capacity = refreshItems.optString("115");
                            remainingCapacity = refreshItems.optString("116");
                        } else {
                            BaseJSONObject sdCardStatusObject = refreshItems.optBaseJSONObject("114");
                            BaseJSONObject sdCardCapacityObject = refreshItems.optBaseJSONObject("115");
                            BaseJSONObject sdCardRemainingCapacityObject = refreshItems.optBaseJSONObject("116");
                            status = sdCardStatusObject.optInt("value");
                            capacity = sdCardCapacityObject.optString("value");
                            remainingCapacity = sdCardRemainingCapacityObject.optString("value");
                        }
                        // The SDCardInfo object is built even when no listener is registered. In
                        // that case it is simply discarded.
                        SDCardInfo sdCardInfo = new SDCardInfo();
                        sdCardInfo.setSdStatus(status);
                        sdCardInfo.setSdCapacity(capacity);
                        sdCardInfo.setSdRemainingCapacity(remainingCapacity);
                        if (sDCardInfoCallback != null) {
                            Logger.i(TAG, "--->getSDCardInfo--IOT: status: " + status + "; capacity: " + capacity + "; remainingCapacity: " + remainingCapacity);
                            sDCardInfoCallback.onSuccess(sdCardInfo);
                        }
                    }
                    if (refreshItems.has("1007")) {
                        // A fresh RefreshInfo is made for each message. In the wifi-only path
                        // below, the light and siren setters are never called on it.
                        RefreshInfo refreshInfo = new RefreshInfo();
                        int wifiStrength;
                        if (FenrofenUser.getInstance().getCameraInfo().getIotType() == 2) {
                            wifiStrength = refreshItems.optInt("1007");
                        } else {
                            wifiStrength = refreshItems.optBaseJSONObject("1007").optInt("value");
                        }
                        // When 1010 comes with 1007, light and siren go out only through
                        // refreshInfoCallback and refreshWifiCallback is not called. 1013 is read
                        // whenever 1010 is present, and an absent 1013 reads as 0.
                        if (refreshItems.has("1010")) {
                            int lightStatus;
                            int sirenTimeout;
                            if (FenrofenUser.getInstance().getCameraInfo().getIotType() == 2) {
                                lightStatus = refreshItems.optInt("1010");
                                sirenTimeout = refreshItems.optInt("1013");
                            } else {
                                lightStatus = refreshItems.optBaseJSONObject("1010").optInt("value");
                                sirenTimeout = refreshItems.has("1013") ? refreshItems.optBaseJSONObject("1013").optInt("value") : 0;
                            }
                            if (refreshInfoCallback != null) {
                                refreshInfo.setWifiStrength(wifiStrength);
                                refreshInfo.setLightStatus(lightStatus);
                                refreshInfo.setSirenTimeout(sirenTimeout);
                                Logger.i(TAG, "--->getRefreshInfo--IOT: wifiStrength: " + wifiStrength + "; lightStatus: " + lightStatus + "; sirenTimeout: " + sirenTimeout);
                                refreshInfoCallback.onSuccess(refreshInfo);
                            }
                        } else {
                            // When 1010 is absent, wifi strength goes to both the wifi listener
                            // and the info listener, so both fire when both are registered.
                            if (refreshWifiCallback != null) {
                                Logger.i(TAG, "--->getWifiStrength--IOT: wifiStrength: " + wifiStrength);
                                refreshWifiCallback.onSuccess(wifiStrength);
                            }
                            if (refreshInfoCallback != null) {
                                refreshInfo.setWifiStrength(wifiStrength);
                                Logger.i(TAG, "--->getRefreshInfo--IOT: wifiStrength: " + wifiStrength);
                                refreshInfoCallback.onSuccess(refreshInfo);
                            }
                        }
                    }
                    // Either key alone triggers this block, and both values are then read; an
                    // absent one reads as 0, as optInt gives for IoT type 2.
                    if (refreshItems.has("1008") || refreshItems.has("1009")) {
                        int temperature;
                        int humidity;
                        if (FenrofenUser.getInstance().getCameraInfo().getIotType() == 2) {
                            // The raw value goes through SdkUtils.getTemperature even when the key
                            // is absent and reads as 0, so the reported temperature is the
                            // conversion of 0.
                            temperature = SdkUtils.getTemperature(refreshItems.optInt("1008"));
                            humidity = refreshItems.optInt("1009");
                        } else {
                            temperature = SdkUtils.getTemperature(refreshItems.has("1008") ? refreshItems.optBaseJSONObject("1008").optInt("value") : 0);
                            humidity = refreshItems.has("1009") ? refreshItems.optBaseJSONObject("1009").optInt("value") : 0;
                        }
                        if (refreshTempAndHumCallback != null) {
                            Logger.i(TAG, "--->getTemperatureHumidity--IOT: temp: " + temperature + "; hum: " + humidity);
                            refreshTempAndHumCallback.onSuccess(temperature, humidity);
                        }
                    }
                    // This block is the counterpart of the 1010-with-1007 path above. Light status
                    // from 1010 goes to refreshInfoCallback when 1007 is present, and to
                    // refreshFlightCallback only when 1007 is absent.
                    if (refreshItems.has("1010") && !refreshItems.has("1007")) {
                        int lightStatus;
                        if (FenrofenUser.getInstance().getCameraInfo().getIotType() == 2) {
                            lightStatus = refreshItems.optInt("1010");
                        } else {
                            lightStatus = refreshItems.optBaseJSONObject("1010").optInt("value");
                        }
                        if (refreshFlightCallback != null) {
                            Logger.i(TAG, "--->getFlightLightStatus--IOT: lightStatus: " + lightStatus);
                            refreshFlightCallback.onSuccess(lightStatus);
                        }
                    }
                    // Item 1012 holds a JSON document encoded as a string, which is parsed a
                    // second time below, and only when a music listener is registered.
                    if (refreshItems.has("1012")) {
                        String musicString;
                        if (FenrofenUser.getInstance().getCameraInfo().getIotType() == 2) {
                            musicString = refreshItems.optString("1012");
                        } else {
                            musicString = refreshItems.optBaseJSONObject("1012").optString("value");
                        }
                        if (refreshMusicStatusCallback != null) {
                            Logger.i(TAG, "--->getPlayMusicStatus--IOT: musicStatus: " + musicString);
                            try {
                                BaseJSONObject jsonObjectTemp = new BaseJSONObject(musicString);
                                jsonObjectTemp.optBaseJSONArray("list");
                                // The list always holds exactly one entry, built from top-level
                                // fields. For example, {"id":"7","playing":1,"dlpct":40} gives
                                // onSuccess("7", true, [one entry with ID 7, playing, 40
                                // percent]). Any "playing" value other than 1 gives false, and a
                                // missing "dlpct" gives -1.
                                ArrayList<FenrofenMusic> musicList = new ArrayList<>();
                                String musicID = jsonObjectTemp.optString("id", "");
                                boolean isPlay = jsonObjectTemp.optInt("playing", 0) == 1 ? true : false;
                                int downloadpct = jsonObjectTemp.optInt("dlpct", -1);
                                FenrofenMusic fenrofenMusic = new FenrofenMusic();
                                fenrofenMusic.setMusicID(musicID);
                                fenrofenMusic.setPlaying(isPlay);
                                fenrofenMusic.setDownloadPercent(downloadpct);
                                musicList.add(fenrofenMusic);
                                refreshMusicStatusCallback.onSuccess(musicID, isPlay, musicList);
                            } catch (JSONException e) {
                                Logger.e(getClass().getName(), e.getMessage());
                                refreshMusicStatusCallback.onFailed(101, "Parse json error");
                            }
                        }
                    }
                    break;
                default:
                    // Unhandled msgids are forwarded with their number and the JSON as it was
                    // after the envelope was unwrapped.
                    if(mqttMessageCallback != null) mqttMessageCallback.otherMessage(msgid, jsonObject.toString());
                    break;
            }
        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
    }
}
