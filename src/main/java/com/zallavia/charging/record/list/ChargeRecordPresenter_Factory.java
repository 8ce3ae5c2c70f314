/*
 * Supplies ChargeRecordPresenter objects. get builds one with a DataManager taken from the
 * provider, then runs the members injector on it so its fields are filled after construction.
 * create is a static shortcut to the constructor.
 */
package com.zallavia.charging.record.list;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargeRecordPresenter_Factory implements Factory<ChargeRecordPresenter> {
  private final MembersInjector<ChargeRecordPresenter> membersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public ChargeRecordPresenter_Factory(
      MembersInjector<ChargeRecordPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.membersInjector = membersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ChargeRecordPresenter get() {
    // A fresh presenter is built on every call, and its DataManager is whatever the provider
    // returns at that moment.
    ChargeRecordPresenter presenter = new ChargeRecordPresenter(mDataManagerProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ChargeRecordPresenter> create(
      MembersInjector<ChargeRecordPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new ChargeRecordPresenter_Factory(membersInjector, mDataManagerProvider);
  }
}
