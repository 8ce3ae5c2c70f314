package com.zallavia.utils.tools;

import android.os.SystemClock;

/**
 * Drops taps that come too soon after the last accepted one.
 */
public class KHClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClick = -MIN_INTERVAL;

    private KHClickUtils() {
    }

    /**
     * True for a tap within MIN_INTERVAL ms of the last accepted one; otherwise the tap is
     * accepted and its time kept.
     */
    public static synchronized boolean isRepeatedClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
