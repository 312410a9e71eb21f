package com.fenrofen.sdk.mqtt;

/**
 * The app side of MqttMessageHandler: one method per kind of MQTT message (msgid).
 */
public interface MqttMessageCallback {
    /**
     * 200 (with the "data" text) and every msgid without a method of its own.
     */
    void otherMessage(int code, String message);

    /**
     * 104: the account signed in on another phone.
     */
    void loginOnOtherDevices();

    /**
     * 103: a device shared with this account is no longer shared.
     */
    void onCancelSharingDevice(String deviceID, String deviceName);

    /**
     * 140: a device was removed from the account.
     */
    void deviceUnbundled();

    /**
     * 111 and 134: a doorbell rings; json is the bell's data with t and platIot added.
     */
    void onDoorbellCall(String json, boolean isRequestImage);

    void onVoiceDoorbellCall(String json);

    /**
     * 170: a device joined the account.
     */
    void addDeviceSuccess(String message);

    /**
     * 171: a device failed to join the account.
     */
    void addDeviceFailed(String message);

    /**
     * 172: a device failed to join because it is already bound and cannot be unbound.
     */
    void addDeviceFailedUnbundled(String message);

    /**
     * 173: a chime already has as many doorbells as it takes.
     */
    void onChimeDeviceLimit(String message);

    /**
     * 180: a shared device was received.
     */
    void ReceivedDevice(String message);

    /**
     * 181: another user offers to share a device with this account.
     */
    void requestReceivingDevice(String name, String deviceName, String msgID);

    /**
     * 182: another user asks this account to share a device.
     */
    void requestShareDevice(String name, String deviceName, String msgID);
}
