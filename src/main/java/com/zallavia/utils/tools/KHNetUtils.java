/*
 * Reports whether the device has an active network that is connected, read through the
 * ConnectivityManager system service.
 */
package com.zallavia.utils.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class KHNetUtils {

    private KHNetUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no connectivity service, the answer is no network.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network means false. An active but unconnected one also means false.
        return info != null && info.isConnected();
    }
}
