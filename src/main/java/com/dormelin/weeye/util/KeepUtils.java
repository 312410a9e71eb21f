package com.dormelin.weeye.util;

/**
 * The keep-alive setting (More → keep the app running), which decides whether FrontService runs.
 */
public class KeepUtils {

    public static boolean isKeepAlive() {
        return PreferenceUtils.getInstance().getForceKeepAlive();
    }
}
