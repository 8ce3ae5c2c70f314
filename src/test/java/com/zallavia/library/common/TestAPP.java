package com.zallavia.library.common;

import com.zallavia.host.HostNetwork;
import com.zallavia.host.RouteCache;

/**
 * The tests' Application (Robolectric picks Test + the manifest's class): the manifest's APP, with
 * the host's part of ARouter's start done first (see RouteCache) and a connected network (see
 * HostNetwork).
 */
public class TestAPP extends APP {

    @Override
    public void onCreate() {
        RouteCache.fill(this);
        HostNetwork.connectWifi(this);
        super.onCreate();
    }
}
