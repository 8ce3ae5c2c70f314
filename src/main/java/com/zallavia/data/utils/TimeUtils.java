package com.zallavia.data.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Seconds as HH:mm:ss, e.g. 3725 gives 01:02:05.
     */
    public static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00:00";
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * The current time as yyyyMMddHHmmss (the 7 BCD bytes of a pile's clock).
     */
    public static String getTime() {
        return getTime("yyyyMMddHHmmss");
    }

    public static String getTime(String pattern) {
        return getTime(System.currentTimeMillis(), pattern);
    }

    public static String getTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The text as a date in the pattern, or null when it does not parse.
     */
    public static Date ConverToDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Minutes from start to end; an end before the start counts into the next day.
     */
    public static int TimeDiff(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        long minutes = (end.getTime() - start.getTime()) / 60000;
        if (minutes < 0) {
            minutes += 24 * 60;
        }
        return (int) minutes;
    }
}
