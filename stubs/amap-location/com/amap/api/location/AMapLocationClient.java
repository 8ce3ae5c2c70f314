package com.amap.api.location;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's location client (served in com.amap.api:navi-3dmap, whose other location
 * classes stay in use): the served client needs the phone's positioning services and AMap's
 * servers, which a JVM host doesn't have. This one reports the fix given by the setting
 * "amap.location" (a system property "latitude,longitude"); without it, it reports error 12
 * (no location permission or service), as the served client does on a phone without a fix.
 * Reports are posted on the main looper, once for a once-location option, else on each start.
 */
public class AMapLocationClient {
    public static final String LOCATION_SETTING = "amap.location";

    private final Handler handler;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        this(Looper.getMainLooper(), context);
    }

    public AMapLocationClient(Context context, Intent intent) throws Exception {
        this(Looper.getMainLooper(), context);
    }

    public AMapLocationClient(Looper looper, Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
        this.handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(getLastKnownLocation());
                    if (option != null && option.isOnceLocation()) {
                        started = false;
                    }
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    /**
     * The fix of the "amap.location" setting, or a location carrying error 12 when it is unset or
     * not "latitude,longitude".
     */
    public AMapLocation getLastKnownLocation() {
        AMapLocation location = new AMapLocation("lbs");
        String setting = System.getProperty(LOCATION_SETTING);
        String[] parts = setting == null ? new String[0] : setting.split(",");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setLocationType(1);
            location.setErrorCode(0);
        } catch (RuntimeException e) {
            location.setErrorCode(12);
            location.setErrorInfo("缺少定位权限");
        }
        return location;
    }

    public String getVersion() {
        return "stand-in";
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public static void setApiKey(String key) {
    }
}
