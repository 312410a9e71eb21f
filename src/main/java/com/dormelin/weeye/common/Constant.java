/*
 * Keeps the display's pixel width and height in static fields, which read 0 until init runs with a
 * Context.
 */
package com.dormelin.weeye.common;

import android.content.Context;
import android.util.DisplayMetrics;

public class Constant {
    /**
     * Screen size in pixels, set by init.
     */
    public static int width;
    public static int height;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
