package com.dormelin.weeye.entity;

/**
 * A message pushed to the user through MQTT (189).
 */
public class MqttPushMessage {
    private int msgid;
    private long t;

    public int getMsgid() {
        return msgid;
    }

    public long getT() {
        return t;
    }
}
