/*
 * Names the kinds of a customer message and converts each kind to and from its lowercase string
 * form.
 */
package com.fenrofen.sdk.bean;

public enum CustomerMsgType {
    text,
    image,
    audio,
    video,
    file,
    list,
    list_video,
    list_web,
    list_text;
    /**
     * Matches the exact, case-sensitive string. Any unrecognised value such as "Image" falls back
     * to text, and a null argument throws NullPointerException from the string switch.
     */
    public static CustomerMsgType fromString(String str) {
        CustomerMsgType status = text;
        switch (str) {
            case "text":
                status = text;
                break;
            case "image":
                status = image;
                break;
            case "audio":
                status = audio;
                break;
            case "video":
                status = video;
                break;
            case "file":
                status = file;
                break;
            case "list":
                status = list;
                break;
            case "list_video":
                status = list_video;
                break;
            case "list_web":
                status = list_web;
                break;
            case "list_text":
                status = list_text;
                break;
        }
        return status;
    }

    @Override
    public String toString() {
        // Each constant maps to the string equal to its own name, so fromString(x.toString())
        // returns x for all nine constants; the "text" starting value only serves as the switch's
        // default.
        String status = "text";
        switch (this) {
            case text:
                status = "text";
                break;
            case image:
                status = "image";
                break;
            case audio:
                status = "audio";
                break;
            case video:
                status = "video";
                break;
            case file:
                status = "file";
                break;
            case list:
                status = "list";
                break;
            case list_video:
                status = "list_video";
                break;
            case list_web:
                status = "list_web";
                break;
            case list_text:
                status = "list_text";
                break;
        }
        return status;
    }
}
