package com.zallavia.charging.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the charging screens: a charge duration in seconds as "HH:mm:ss", and a time stamp
 * in milliseconds in a given pattern.
 */
public class TimeUtils {

    /**
     * 秒数转化为时:分:秒, e.g. 3725 gives "01:02:05"; hours are not capped at 24.
     */
    public static String secToTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
    }

    /**
     * Formats a time stamp in milliseconds with the pattern, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static String unitFormat(long i) {
        return i < 10 ? "0" + i : String.valueOf(i);
    }
}
