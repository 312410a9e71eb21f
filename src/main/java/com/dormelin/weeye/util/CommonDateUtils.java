package com.dormelin.weeye.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public class CommonDateUtils {

    /**
     * Now, to the millisecond ("2024-05-01 12:30:45.123"), for log lines.
     */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
