/*
 * Route interceptor that, while the user is not logged in, stops navigation to any path that the
 * injected RouterMgr lists as needing login and opens the login page instead. Every other
 * navigation continues unchanged. The RouterMgr is injected in the constructor, so it is set
 * before process runs.
 */
package com.zallavia.WiseCharge.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.zallavia.WiseCharge.di.utils.DaggerUtils;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.route.RouterMgr;

import javax.inject.Inject;

/**
 * @Description：登录路由拦截器，未登录时拦截需要登录的路由并打开登录页<br>
 */
public class LoginInterceptor implements IInterceptor {
    @Inject
    RouterMgr mRouterMgr;

    public LoginInterceptor() {
        DaggerUtils.getUtilComponent().inject(this);
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        /**
         * postcard 当前路由的所有信息
         * callback 可以修改 postcard ，并有开放的方法给接入者决定路由流程
         * onContinue 调用后路由继续进行
         * onInterrupt 被拦截之后跳转到自定义
         * 自己写逻辑判断,根据规则,使用callback来处理结果
         */
        boolean isNeedLogin = false;
        // A logged-in user skips the path list entirely. Otherwise the path must equal an entry
        // exactly, so "/a/b" does not match "/a/b/".
        if (!Auth.isLogin()) {
            for (String s : mRouterMgr.getRouterPathNeedLogin()) {
                if (postcard.getPath().equals(s)) {
                    isNeedLogin = true;
                }
            }
        }
        if (isNeedLogin) {
            // The current route is interrupted with no exception before the login route is opened
            // in its place.
            callback.onInterrupt(null);
            mRouterMgr.openLogin();
        } else {
            //no interception
            callback.onContinue(postcard);
        }
    }

    /**
     * Nothing is prepared here because the router manager is already set in the constructor.
     */
    @Override
    public void init(Context context) {
    }

}
