package com.fenrofen.sdk.utils;

import android.util.Log;

/**
 * Logging facade over android.util.Log. A null message is logged as "null" instead of failing.
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
