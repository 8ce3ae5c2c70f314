package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Stand-in for the GeTui push SDK's PushManager (the SDK is served by no registry here, and a push
 * service is not rebuilt): preInit/initialize only record that the app started push, no client id
 * is ever handed out and no message arrives. The notification calls use the system's own settings.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean preInit;
    private boolean initialized;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
        preInit = true;
    }

    public void initialize(Context context) {
        initialized = preInit;
    }

    /** True once the app has run preInit then initialize. */
    public boolean isInitialized() {
        return initialized;
    }

    public boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public void openNotification(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
