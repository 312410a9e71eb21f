package com.fenrofen.sdk.bean;

/**
 * A photo or video file kept on this phone.
 */
public class FileInfo {
    private String path;
    /**
     * Last modified, epoch ms.
     */
    private long changeTime;
    /**
     * The month label the file is grouped under.
     */
    private String time;
    /**
     * Group number; files with the same time share one.
     */
    private int section;
    /**
     * 0 not selected; any other value (the app sets 1) selected.
     */
    private int status;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
