/*
 * Tells whether a package is installed by asking the PackageManager for its info.
 */
package com.zallavia.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Device checks.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Whether the app of this package is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flags 0 asks for basic info only. Only whether the lookup throws
            // NameNotFoundException matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
