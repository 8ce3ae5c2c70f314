/*
 * Builds ChargeInfoPresenter instances. get takes a DataManager from its Provider for the
 * constructor, then runs the members injector to fill the remaining fields. Each call returns a
 * new, fully injected presenter.
 */
package com.zallavia.charging.record.info;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargeInfoPresenter_Factory implements Factory<ChargeInfoPresenter> {
  private final MembersInjector<ChargeInfoPresenter> membersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public ChargeInfoPresenter_Factory(MembersInjector<ChargeInfoPresenter> membersInjector, Provider<DataManager> mDataManagerProvider) {
    this.membersInjector = membersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ChargeInfoPresenter get() {
    ChargeInfoPresenter instance = new ChargeInfoPresenter(mDataManagerProvider.get());
    // Field injection has to follow construction, because it writes into the object just created.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ChargeInfoPresenter> create(MembersInjector<ChargeInfoPresenter> membersInjector, Provider<DataManager> mDataManagerProvider) {
    return new ChargeInfoPresenter_Factory(membersInjector, mDataManagerProvider);
  }
}
