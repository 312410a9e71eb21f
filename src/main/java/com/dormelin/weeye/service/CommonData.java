package com.dormelin.weeye.service;

import android.content.Context;

public class CommonData {
    /**
     * The activity in the foreground, or null when none of ours is resumed.
     */
    public static Context mNowContext;
}
