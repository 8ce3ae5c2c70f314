/*
 * Dagger component for helper classes outside screens; each inject method fills the injectable
 * fields of one interceptor.
 */
package com.zallavia.WiseCharge.di.component;

import com.zallavia.WiseCharge.interceptor.LoginInterceptor;
import com.zallavia.WiseCharge.interceptor.PermissionInterceptor;

import dagger.Component;

/**
 * 非页面中的一些工具类
 */
@Component
public interface UtilComponent {

    void inject(LoginInterceptor loginHelper);

    void inject(PermissionInterceptor permissionHelper);
}
