package com.dormelin.weeye.entity;

/**
 * A message pushed to the user through MQTT (189).
 */
public class MqttPushMessage {
    private int msgid;
    private long t;
    /** The text shown to the user. */
    private String content;

    public int getMsgid() {
        return msgid;
    }

    public long getT() {
        return t;
    }

    public String getContent() {
        return content;
    }
}
