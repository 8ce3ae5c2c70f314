/*
 * Sets a LoginInterceptor's RouterMgr field from a provider, which is how the interceptor's
 * constructor obtains its router manager.
 */
package com.zallavia.WiseCharge.interceptor;

import com.zallavia.data.route.RouterMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginInterceptor_MembersInjector implements MembersInjector<LoginInterceptor> {
  private final Provider<RouterMgr> mRouterMgrProvider;

  public LoginInterceptor_MembersInjector(Provider<RouterMgr> mRouterMgrProvider) {
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  public static MembersInjector<LoginInterceptor> create(
      Provider<RouterMgr> mRouterMgrProvider) {
      return new LoginInterceptor_MembersInjector(mRouterMgrProvider);
  }

  @Override
  public void injectMembers(LoginInterceptor instance) {
    // A null target fails fast with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so its scope decides whether interceptors share
    // one RouterMgr.
    instance.mRouterMgr = mRouterMgrProvider.get();
  }
}
