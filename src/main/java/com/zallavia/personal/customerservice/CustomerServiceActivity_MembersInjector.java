/*
 * Sets CustomerServiceActivity's injected fields for Dagger. The base activity's members are set
 * first through a supertype injector, and then the router manager is taken from its provider.
 */
package com.zallavia.personal.customerservice;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerServiceActivity_MembersInjector implements MembersInjector<CustomerServiceActivity> {
  private final MembersInjector<StatusActivity<CustomerServicePresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public CustomerServiceActivity_MembersInjector(
      MembersInjector<StatusActivity<CustomerServicePresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(CustomerServiceActivity instance) {
    // A null activity fails at once with NullPointerException, before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before mRouterMgr, so base fields are already in place when
    // the router manager is assigned.
    supertypeInjector.injectMembers(instance);
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<CustomerServiceActivity> create(
      MembersInjector<StatusActivity<CustomerServicePresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new CustomerServiceActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
