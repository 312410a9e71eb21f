package com.dormelin.weeye.entity;

/**
 * The message a device sends when it joins the account (MQTT 170) or hits the chime limit (173).
 */
public class DistributionInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String snNum;

        public String getSnNum() {
            return snNum;
        }
    }
}
