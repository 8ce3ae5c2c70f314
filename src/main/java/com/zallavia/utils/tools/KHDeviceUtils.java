package com.zallavia.utils.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Device actions.
 */
public class KHDeviceUtils {

    private KHDeviceUtils() {
    }

    /**
     * Opens the dialer with the number filled in (no call permission needed).
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
