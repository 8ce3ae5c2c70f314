package com.zallavia.utils.logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's logger: hands each message to the adapters that were added (APP adds an AndroidLogAdapter).
 */
public class KHLogger {

    private static final String TAG = "KHLogger";
    private static final List<AndroidLogAdapter> ADAPTERS = new ArrayList<>();

    private KHLogger() {
    }

    public static synchronized void addLogAdapter(AndroidLogAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    public static synchronized void e(String message) {
        for (AndroidLogAdapter adapter : ADAPTERS) {
            if (adapter.isLoggable(android.util.Log.ERROR, TAG)) {
                adapter.log(android.util.Log.ERROR, TAG, message);
            }
        }
    }
}
