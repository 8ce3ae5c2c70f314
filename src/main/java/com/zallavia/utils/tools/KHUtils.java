package com.zallavia.utils.tools;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the helpers and data classes that have no context of their own.
 */
public class KHUtils {

    private static Context context;

    private KHUtils() {
    }

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("KHUtils.init(application) has not been called");
        }
        return context;
    }
}
