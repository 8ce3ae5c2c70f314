/*
 * Fills the injectable fields of a V2_DeviceDetailActivity. The MVPActivity supertype injector
 * runs first, then a DataManager and a RouterMgr are taken from their providers and assigned
 * directly to the activity's mDataManager and mRouter fields. create builds the same injector from
 * the three collaborators and returns it typed as the MembersInjector interface.
 */
package com.zallavia.pile.detail_appbar;

import com.zallavia.data.DataManager;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.pile.detail.device.DeviceDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class V2_DeviceDetailActivity_MembersInjector implements MembersInjector<V2_DeviceDetailActivity> {

  private final MembersInjector<MVPActivity<DeviceDetailPresenter>> supertypeInjector;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<RouterMgr> mRouterProvider;



  public V2_DeviceDetailActivity_MembersInjector(

      MembersInjector<MVPActivity<DeviceDetailPresenter>> supertypeInjector,

      Provider<DataManager> mDataManagerProvider,

      Provider<RouterMgr> mRouterProvider) {

    this.supertypeInjector = supertypeInjector;

    this.mDataManagerProvider = mDataManagerProvider;

    this.mRouterProvider = mRouterProvider;

  }



  @Override

  public void injectMembers(V2_DeviceDetailActivity instance) {

    // A null activity fails here, before any provider is touched.
    if (instance == null) {

      throw new NullPointerException("Cannot inject members into a null reference");

    }

    // Base-class members go in first, so whatever the MVPActivity base declares is already set
    // before the subclass fields are assigned.
    supertypeInjector.injectMembers(instance);

    // Each provider's get() is called once per injection.
    instance.mDataManager = mDataManagerProvider.get();

    instance.mRouter = mRouterProvider.get();

  }



  public static MembersInjector<V2_DeviceDetailActivity> create(

      MembersInjector<MVPActivity<DeviceDetailPresenter>> supertypeInjector,

      Provider<DataManager> mDataManagerProvider,

      Provider<RouterMgr> mRouterProvider) {

      return new V2_DeviceDetailActivity_MembersInjector(supertypeInjector, mDataManagerProvider, mRouterProvider);
  }

}
