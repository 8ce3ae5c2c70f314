/*
 * Answers whether the device has a usable connection, choosing a method by API level. Before 21 it
 * reads the fixed Wi-Fi and mobile entries; on 21 and 22 it scans every network and searches a
 * text summary it builds; from 23 on it asks about the active network's capabilities. Both
 * isConnected overloads log what they find under the tag NetUtils. The ConnectivityManager
 * overload uses the scan for every level from 21 up, while the Context overload hands API 23 and
 * above to isConnectedQ29.
 */
package com.zallavia.library.checknet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class NetUtils {
    /**
     判断是否有网络连接
     */
    public static boolean isConnected(ConnectivityManager mConnectivityManager) {
        // Wi-Fi or mobile being connected is enough to yield true, and a null mobile entry counts
        // as disconnected, so the four branches differ only in what they log.
        if (Build.VERSION.SDK_INT < 21) {
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (mWiFiNetworkInfo.isConnected() && (mMobileNetworkInfo != null && mMobileNetworkInfo.isConnected())) {
                Log.w("NetUtils", "WIFI已连接,移动数据已连接");
                return true;
            } else if (mWiFiNetworkInfo.isConnected() && !(mMobileNetworkInfo != null && mMobileNetworkInfo.isConnected())) {
                Log.w("NetUtils", "WIFI已连接,移动数据已断开");
                return true;
            } else if (!mWiFiNetworkInfo.isConnected() && (mMobileNetworkInfo != null && mMobileNetworkInfo.isConnected())) {
                Log.w("NetUtils", "WIFI已断开,移动数据已连接");
                return true;
            } else {
                Log.w("NetUtils", "WIFI已断开,移动数据已断开");
                return false;
            }
        } else {
            // Each network adds a text such as "WIFI connect is true and available is true", with
            // no separator between entries; an empty array leaves the text empty and gives false.
            Network[] mNetworks = mConnectivityManager.getAllNetworks();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mNetworks.length; i++) {
                NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(mNetworks[i]);
                sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected() + " and available is " + networkInfo.isAvailable());
            }
            Log.w("NetUtils", "sb.toString() : " + sb.toString());

            // Only the WIFI and MOBILE type names match, so a connected network whose type name
            // is, for example, ETHERNET returns false on its own.
            if (sb.toString().contains("MOBILE connect is true") || sb.toString().contains("WIFI connect is true")) {
                Log.w("NetUtils", "网络连接可用");
                return true;
            } else {
                Log.w("NetUtils", "网络连接不可用");

                return false;

            }
        }
    }

    /**
     检查网络连接是否可用
     @param context
     */
    public static boolean isConnected(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mMobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (mWiFiNetworkInfo.isConnected() && (mMobileNetworkInfo != null && mMobileNetworkInfo.isConnected())) {
                Log.w("NetUtils", "Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP WIFI已连接,移动数据已连接");
                return true;
            } else if (mWiFiNetworkInfo.isConnected() && !(mMobileNetworkInfo != null && mMobileNetworkInfo.isConnected())) {
                Log.w("NetUtils", "Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP WIFI已连接,移动数据已断开");
                return true;
            } else if (!mWiFiNetworkInfo.isConnected() && (mMobileNetworkInfo != null && mMobileNetworkInfo.isConnected())) {
                Log.w("NetUtils", "Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP WIFI已断开,移动数据已连接");
                return true;
            } else {
                Log.w("NetUtils", "Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP WIFI已断开,移动数据已断开");
                return false;
            }

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            // The "available is" part is never searched, so only each network's connect state
            // decides the result.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] mNetworks = connectivityManager.getAllNetworks();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mNetworks.length; i++) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(mNetworks[i]);
                sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected() + " and available is" + networkInfo.isAvailable());
            }
            Log.w("NetUtils", "Build.VERSION.SDK_INT < Build.VERSION_CODES.M sb.toString() : "+ sb.toString());

            if (sb.toString().contains("MOBILE connect is true") || sb.toString().contains("WIFI connect is true")) {
                Log.w("NetUtils", "Build.VERSION.SDK_INT < Build.VERSION_CODES.M 网络连接可用");
                return true;
            } else {
                Log.w("NetUtils", "Build.VERSION.SDK_INT < Build.VERSION_CODES.M 网络连接不可用");

                return false;

            }
        } else {
            return isConnectedQ29(context);
        }
    }

    /**
     * True only when there is an active network, the system returns capabilities for it, and those
     * capabilities include NET_CAPABILITY_INTERNET; a failure at any step gives false.
     */
    public static boolean isConnectedQ29(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23, which the Context overload checks before calling here; it
        // returns null when no default network is active.
        Network network = connectivityManager.getActiveNetwork();

        if (null == network) {
            Log.w("NetUtils", "isConnectedQ29 null == network 网络连接不可用");

            return  false;
        }

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

        if (null == capabilities) {
            Log.w("NetUtils", "isConnectedQ29 null == capabilities 网络连接不可用");

            return  false;
        }

        // The internet capability means the network is meant to reach the internet; it is not the
        // validated capability, so it does not prove that traffic gets through.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
