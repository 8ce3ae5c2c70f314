package com.zallavia.utils.tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The app's toasts (success, error, info, warning, normal): one short toast a message, shown on
 * the main thread; a new one replaces the one still showing.
 */
public class KHToast {

    private static Toast lastToast;

    private KHToast() {
    }

    public static void normal(String message) {
        show(message);
    }

    public static void success(String message) {
        show(message);
    }

    public static void error(String message) {
        show(message);
    }

    public static void info(String message) {
        show(message);
    }

    public static void warning(String message) {
        show(message);
    }

    private static void show(final String message) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (lastToast != null) {
                    lastToast.cancel();
                }
                lastToast = Toast.makeText(KHUtils.getContext(), message, Toast.LENGTH_SHORT);
                lastToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
