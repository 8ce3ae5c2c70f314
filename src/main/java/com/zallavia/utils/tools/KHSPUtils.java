/*
 * Every call opens the private SharedPreferences file by name through the context KHUtils returns.
 * Reads give "" or 0 for a missing key. Writes use apply, so the new value is readable in memory
 * at once and reaches disk later without blocking the caller.
 */
package com.zallavia.utils.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file, read and written by key.
 */
public class KHSPUtils {

    private static final String FILE_NAME = "kh_sp";

    private KHSPUtils() {
    }

    private static SharedPreferences sp() {
        return KHUtils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key and a stored empty string both read as "".
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply returns before the disk write and reports no failure.
        sp().edit().putString(key, value).apply();
    }

    public static long getLong(String key) {
        // A missing key and a stored 0 both read as 0.
        return sp().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
