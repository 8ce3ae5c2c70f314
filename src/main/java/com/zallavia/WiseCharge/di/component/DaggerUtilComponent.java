/*
 * Implements UtilComponent with one members injector that fills LoginInterceptor's fields from a
 * RouterMgr factory, while PermissionInterceptor gets a no-op injector. Instances come only from
 * builder().build() or create(), and the constructor runs initialize, so the injector exists
 * before any inject call.
 */
package com.zallavia.WiseCharge.di.component;

import com.zallavia.WiseCharge.interceptor.LoginInterceptor;
import com.zallavia.WiseCharge.interceptor.LoginInterceptor_MembersInjector;
import com.zallavia.WiseCharge.interceptor.PermissionInterceptor;
import com.zallavia.data.route.RouterMgr_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

public final class DaggerUtilComponent implements UtilComponent {
  private MembersInjector<LoginInterceptor> loginInterceptorMembersInjector;

  private DaggerUtilComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static UtilComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.loginInterceptorMembersInjector =
        LoginInterceptor_MembersInjector.create(RouterMgr_Factory.create());
  }

  @Override
  public void inject(LoginInterceptor loginInterceptor) {
    loginInterceptorMembersInjector.injectMembers(loginInterceptor);
  }

  @Override
  public void inject(PermissionInterceptor permissionInterceptor) {
    // PermissionInterceptor has no injectable members in this component, so injecting it changes
    // nothing.
    MembersInjectors.<PermissionInterceptor>noOp().injectMembers(permissionInterceptor);
  }

  public static final class Builder {
    private Builder() {}

    public UtilComponent build() {
      return new DaggerUtilComponent(this);
    }
  }
}
