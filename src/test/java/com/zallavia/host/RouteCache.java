package com.zallavia.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's part of ARouter's start (the device's part that the JVM lacks): ARouter finds its route
 * tables by scanning the APK's dex files, which don't exist here. A device keeps what it found in
 * ARouter's own cache from the second launch on; this fills that cache with the route classes on
 * the class path before APP.onCreate runs ARouter.init.
 */
public final class RouteCache {

    private static final String ROUTES = Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/') + "/";

    private RouteCache() {
    }

    public static void fill(Context context) {
        LogisticsCenter.suspend();
        // Each test's Application is a new process to the app: ARouter starts again (its flag is static).
        org.robolectric.util.ReflectionHelpers.setStaticField(com.alibaba.android.arouter.launcher.ARouter.class, "hasInit", false);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            SharedPreferences sp = context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE);
            sp.edit().putStringSet(Consts.AROUTER_SP_KEY_MAP, routeClasses())
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException("ARouter's route cache could not be filled", e);
        }
    }

    static Set<String> routeClasses() throws IOException {
        Set<String> names = new HashSet<>();
        Enumeration<URL> urls = RouteCache.class.getClassLoader().getResources(ROUTES);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            String path = URLDecoder.decode(url.getPath(), "UTF-8");
            if ("file".equals(url.getProtocol())) {
                String[] files = new File(path).list();
                if (files == null) continue;
                for (String f : files) add(names, ROUTES + f);
            } else if ("jar".equals(url.getProtocol())) {
                String jar = path.substring("file:".length(), path.indexOf("!"));
                try (JarFile jf = new JarFile(jar)) {
                    for (Enumeration<JarEntry> e = jf.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        if (n.startsWith(ROUTES) && n.indexOf('/', ROUTES.length()) < 0) add(names, n);
                    }
                }
            }
        }
        return names;
    }

    private static void add(Set<String> names, String entry) {
        if (entry.endsWith(".class")) {
            names.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
        }
    }
}
