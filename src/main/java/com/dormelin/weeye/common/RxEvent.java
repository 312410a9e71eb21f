/*
 * Groups the event payload types sent over RxBus, each a plain holder whose public fields are set
 * in its constructor, plus two string event names.
 */
package com.dormelin.weeye.common;

import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.dormelin.weeye.entity.DistributionInfo;

import java.util.List;

public class RxEvent {
    // 分享 Dialog
    public static final String EVENT_SHARE_DIALOG = "EVENT_SHARE_DIALOG";
    public static final String EVENT_KEEP_CHANGE = "EVENT_KEEP_CHANGE";

    public static class ShareDialog {
        public boolean isShare;
        public String name;
        public String deviceName;
        public String msgID;

        public ShareDialog(boolean isShare, String name, String deviceName, String msgID) {
            this.isShare = isShare;
            this.name = name;
            this.deviceName = deviceName;
            this.msgID = msgID;
        }
    }

    public static class Distribution {
        public boolean isSuccess;
        public DistributionInfo distributionInfo;

        /**
         * Failure form used by MyMessageHandler.addDeviceFailed; distributionInfo is left null, so
         * check isSuccess before reading it.
         */
        public Distribution(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public Distribution(boolean isSuccess, DistributionInfo distributionInfo) {
            this.isSuccess = isSuccess;
            this.distributionInfo = distributionInfo;
        }
    }

    public static class AlertImageData {
        /**
         * The list reference is kept as passed, not copied.
         */
        public List<DeviceAlarmMessage> deviceAlarmMessages;

        public AlertImageData(List<DeviceAlarmMessage> deviceAlarmMessages) {
            this.deviceAlarmMessages = deviceAlarmMessages;
        }
    }

    public static class RefreshImage {
        /**
         * Raw bell JSON, posted sticky by MyMessageHandler.onDoorbellCall for calls that request a
         * fresh image.
         */
        public String bellInfo;

        public RefreshImage(String bellInfo) {
            this.bellInfo = bellInfo;
        }
    }

    public static class DoorEvent {
        public String bellInfo;
        public DoorEvent(String bellInfo) {
            this.bellInfo = bellInfo;
        }
    }
    public static class ClearDoorNotification {
        public boolean isClear;
        public ClearDoorNotification(boolean clear) {
            isClear = clear;
        }
    }

    public static class ChimeLimitEvent {
        /**
         * Serial number taken from the DistributionInfo data; MyMessageHandler posts this event
         * sticky when a chime device limit is reported.
         */
        public String snNum;
        public ChimeLimitEvent(String snNum) {
            this.snNum = snNum;
        }
    }
}
