/*
 * Plain mutable holder for an announcement's id, title and content; nothing is validated, and each
 * field stays null until its setter is called.
 */
package com.fenrofen.sdk.bean;

/**
 * A system announcement pushed by the cloud (MQTT 200).
 */
public class Announcement {
    private String msgid;
    private String title;
    private String content;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
