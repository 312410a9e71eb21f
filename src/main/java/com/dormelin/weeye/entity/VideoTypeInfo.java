package com.dormelin.weeye.entity;

/**
 * One video quality a device offers: the stream id sent to the device ("0" main/HD, "1" sub/SD,
 * ...) and the name shown for it.
 */
public class VideoTypeInfo {
    private String streamId;
    private String videoTypeName;

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getVideoTypeName() {
        return videoTypeName;
    }

    public void setVideoTypeName(String videoTypeName) {
        this.videoTypeName = videoTypeName;
    }
}
