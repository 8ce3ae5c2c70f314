package com.zallavia.WiseCharge.interceptor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.zallavia.WiseCharge.di.utils.DaggerUtils;
import com.zallavia.utils.tools.KHToast;

/**
 * @Description：权限路由拦截器. The scan screen (/pile/toScan) opens the camera at once; every caller
 * asks for the camera permission before it routes there, and this stops the route when it is still
 * not granted.
 */
public class PermissionInterceptor implements IInterceptor {

    private Context mContext;

    public PermissionInterceptor() {
        DaggerUtils.getUtilComponent().inject(this);
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if ("/pile/toScan".equals(postcard.getPath()) && mContext != null
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    KHToast.error("使用扫码功能需要开启相机权限");
                }
            });
            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());
}
