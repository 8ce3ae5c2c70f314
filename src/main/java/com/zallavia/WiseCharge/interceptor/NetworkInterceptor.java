/*
 * Route interceptor that stops navigation to "/pile/toDeviceDetail" when there is no network
 * connection and shows an error toast instead. Other paths continue unchanged, and so does that
 * path when a connection exists.
 */
package com.zallavia.WiseCharge.interceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.blankj.utilcode.util.NetworkUtils;
import com.zallavia.utils.tools.KHToast;

/**
 * @Description：路由拦截器
 */
public class NetworkInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // 拦截桩详情页面的路由并判断当前是否有网络连接、如果没有网络 就不开启桩详情Activity 而弹出提示
        if (postcard.getPath().equals("/pile/toDeviceDetail")) {
            if (!NetworkUtils.isConnected()) {
                // The toast is posted to the main looper because process may run off the main
                // thread. The route is interrupted at once, without waiting for the toast.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        KHToast.error("无网络连接");
                    }
                });
                callback.onInterrupt(null);
            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }

    /**
     * This is initialized at construction, so it exists before any process call even though it is
     * declared last.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
}
