/*
 * Starts the GeTui push SDK from a Context, calling PushManager preInit before initialize. The
 * package-private constructor leaves only the static init for outside callers.
 */
package com.zallavia.library.utils;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * Function Description:个推推送帮助类
 */
public class GTSDKHelper {

    GTSDKHelper() {
    }

    /**
     * 初始化个推SDK
     * @param context
     */
    public static void init(Context context) {
        PushManager.getInstance().preInit(context);
        PushManager.getInstance().initialize(context);
    }

}
