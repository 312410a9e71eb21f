/*
 * Serializable pair of epoch-millisecond bounds for one recorded video span; nothing here checks
 * that endTime is not before startTime.
 */
package com.dormelin.ppsplayer;

import java.io.Serializable;

/**
 * One recorded span of video, from startTime to endTime (epoch ms).
 */
public class VideoTimeRecord implements Serializable {
    private long startTime;
    private long endTime;

    /**
     * Leaves both bounds at 0 for callers that fill them through the setters.
     */
    public VideoTimeRecord() {
    }

    public VideoTimeRecord(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
