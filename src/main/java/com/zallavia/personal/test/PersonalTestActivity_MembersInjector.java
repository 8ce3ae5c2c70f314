/*
 * Injects the two fields of an existing PersonalTestActivity. It runs the SimpleActivity supertype
 * injector first, then sets the router and the API model from their providers.
 * PersonalTestActivity reaches it through the activity component's inject call in init.
 */
package com.zallavia.personal.test;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalTestActivity_MembersInjector
    implements MembersInjector<PersonalTestActivity> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public PersonalTestActivity_MembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(PersonalTestActivity instance) {
    // A null activity is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields come first, so SimpleActivity's injected state is in place before this
    // class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each provider is queried once per injection. The router is set before the API model.
    instance.mRouterMgr = mRouterMgrProvider.get();
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  /**
   * Static entry point that simply wraps the three arguments in a new injector.
   */
  public static MembersInjector<PersonalTestActivity> create(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new PersonalTestActivity_MembersInjector(
        supertypeInjector, mRouterMgrProvider, mPersonalApiModelProvider);
  }
}
