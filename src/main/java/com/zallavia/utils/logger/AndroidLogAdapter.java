package com.zallavia.utils.logger;

import android.util.Log;

/**
 * Writes KHLogger's messages to the Android log.
 */
public class AndroidLogAdapter {

    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
