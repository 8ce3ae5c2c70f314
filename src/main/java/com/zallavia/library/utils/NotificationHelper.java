/*
 * Wraps a Context to post notifications on one channel, PRIMARY_CHANNEL, which the constructor
 * creates with default importance, green lights and vibration. init keeps one shared instance in a
 * static field, created on the first call and returned afterwards. getHelper returns null until
 * init has run. Callers build a Notification.Builder with getNotification and pass it to notify.
 */
package com.zallavia.library.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

public class NotificationHelper extends ContextWrapper {

    public static final String PRIMARY_CHANNEL = "default";
    private NotificationManager mManager;

    private static NotificationHelper _Helper = null;

    /**
     * Later calls ignore their context and return the first instance.
     */
    public static NotificationHelper init(Context context) {
        NotificationHelper tmp = _Helper;
        return _Helper = tmp == null ? new NotificationHelper(context) : _Helper;
    }

    public static NotificationHelper getHelper() {
        return _Helper;
    }

    public NotificationHelper(Context context) {
        super(context);
        // NotificationChannel exists only from API level 26, so constructing this class needs that
        // level.
        NotificationChannel channel = new NotificationChannel(PRIMARY_CHANNEL, "Primary Channel", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channel.enableLights(true);
        channel.canShowBadge();
        channel.enableVibration(true);
        channel.getAudioAttributes();
        getManager().createNotificationChannel(channel);
    }

    public Notification.Builder getNotification(String title, String body, int icon) {
        return new Notification.Builder(getApplicationContext(), PRIMARY_CHANNEL)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(icon)
                .setAutoCancel(true);
    }

    public void notify(int id, Notification.Builder nb) {
        getManager().notify(id, nb.build());
    }

    public void setContentIntent(PendingIntent pendingIntent){
    }

    /**
     * Fetched lazily and cached; the constructor is the first caller, when it creates the channel.
     */
    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }


}
