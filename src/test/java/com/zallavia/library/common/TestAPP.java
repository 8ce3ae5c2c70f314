package com.zallavia.library.common;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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
        resetStatics();
        // ARouter runs interceptors and navigation on its thread pool; here on the calling thread,
        // so that a test sees a route's activity once the call that opens it returns
        ARouter.setExecutor(new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        RouteCache.fill(this);
        HostNetwork.connectWifi(this);
        super.onCreate();
    }

    /**
     * Static state outlives one test's Application in the same JVM (a device starts a new process):
     * RxBus's subscribers, ButterKnife's click debounce and the app's repeated-click guard.
     */
    private static void resetStatics() {
        try {
            Field registered = com.hwangjr.rxbus.Bus.class.getDeclaredField("registered");
            registered.setAccessible(true);
            ((Map<?, ?>) registered.get(com.hwangjr.rxbus.RxBus.get())).clear();
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            Field lastClick = com.zallavia.utils.tools.KHClickUtils.class.getDeclaredField("lastClick");
            lastClick.setAccessible(true);
            lastClick.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
