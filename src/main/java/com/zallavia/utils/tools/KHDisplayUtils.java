/*
 * Converts sizes with the display metrics of the context that KHUtils returns. getScreenWidth
 * instead uses the context passed to it.
 */
package com.zallavia.utils.tools;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Conversions between pixels, dp and sp with the screen's density.
 */
public class KHDisplayUtils {

    private KHDisplayUtils() {
    }

    private static DisplayMetrics metrics() {
        return KHUtils.getContext().getResources().getDisplayMetrics();
    }

    public static float pxToDp(int px) {
        // Divides by the density with no rounding: 3 px at density 1.5 gives 2.0 dp.
        return px / metrics().density;
    }

    public static float pxToSp(int px) {
        return px / metrics().scaledDensity;
    }

    public static int dpToPxInt(int dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
