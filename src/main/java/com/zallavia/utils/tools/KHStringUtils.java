package com.zallavia.utils.tools;

/**
 * String checks.
 */
public class KHStringUtils {

    private KHStringUtils() {
    }

    /**
     * Null, empty or only blanks.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
