package com.dormelin.weeye.util;

import android.content.Context;

public class AppUtil {

    /**
     * The app's label, e.g. "WeEye".
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
