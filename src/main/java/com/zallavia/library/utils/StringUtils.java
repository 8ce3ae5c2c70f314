package com.zallavia.library.utils;

import java.util.regex.Pattern;

/**
 * String checks and conversions for inputs and scanned codes.
 */
public class StringUtils {

    /** A pile serial: letters, digits, '_' or '-', 4 to 32 of them. */
    private static final Pattern SERIALNUM = Pattern.compile("^[A-Za-z0-9_-]{4,32}$");

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    /** Digits only (a whole number without sign). */
    public static boolean isNumber(String s) {
        return s != null && s.matches("^\\d+$");
    }

    /** The whole number the text holds, 0 for none. */
    public static int getInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The number the text holds, 0 for none. */
    public static double getDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean containsNonAscii(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 127) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pile serial a scanned code carries: the code itself, or for a link the part after its
     * last '/' or '='; null when that is no serial.
     */
    public static String getSerialnumByQCode(String code) {
        if (code == null) {
            return null;
        }
        String s = code.trim();
        int cut = Math.max(s.lastIndexOf('/'), s.lastIndexOf('='));
        s = s.substring(cut + 1);
        return SERIALNUM.matcher(s).matches() ? s : null;
    }

    public static boolean isSerialnumByQCode(String code) {
        return getSerialnumByQCode(code) != null;
    }
}
