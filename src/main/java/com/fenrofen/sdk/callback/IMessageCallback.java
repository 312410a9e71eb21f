package com.fenrofen.sdk.callback;

/**
 * Takes every MQTT payload as it arrives.
 */
public interface IMessageCallback {
    void messageArrived(String msg);
}
