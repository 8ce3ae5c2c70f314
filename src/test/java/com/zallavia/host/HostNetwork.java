package com.zallavia.host;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's network: Robolectric's default networks carry no type or state, so the app's network
 * checks (NetUtils, KHNetUtils) would see the device offline. This gives the device one connected
 * Wi-Fi network with internet, as a phone in use has.
 */
public final class HostNetwork {

    private HostNetwork() {
    }

    public static void connectWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = Shadows.shadowOf(cm);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // on this SDK the shadow leaves NetworkInfo's own fields unset (its static state map is
        // missing), so they are set as the system sets them
        ReflectionHelpers.setField(wifi, "mNetworkType", ConnectivityManager.TYPE_WIFI);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ReflectionHelpers.setField(wifi, "mState", NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mDetailedState", NetworkInfo.DetailedState.CONNECTED);
        ReflectionHelpers.setField(wifi, "mIsAvailable", true);
        Network network = ShadowNetwork.newInstance(1);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadow.clearAllNetworks();
        shadow.addNetwork(network, wifi);
        shadow.setActiveNetworkInfo(wifi);
        shadow.setNetworkCapabilities(network, caps);
    }
}
