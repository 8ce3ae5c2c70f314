/*
 * Fills the injectable fields of an already constructed StatisticsPresenter. It first hands the
 * instance to the injector for the RxPresenter supertype so inherited fields are set, then assigns
 * mPersonalApiModel from its provider. The factory calls injectMembers right after construction,
 * so the presenter can use mPersonalApiModel only once that call returns.
 */
package com.zallavia.personal.account.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.account.contract.StatisticsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsPresenter_MembersInjector implements MembersInjector<StatisticsPresenter> {
  private final MembersInjector<RxPresenter<StatisticsContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public StatisticsPresenter_MembersInjector(
      MembersInjector<RxPresenter<StatisticsContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(StatisticsPresenter instance) {
    // A null target fails at once with a descriptive NullPointerException instead of failing at
    // the field assignment below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the subclass field, so anything set by the supertype is
    // already in place when mPersonalApiModel arrives.
    supertypeInjector.injectMembers(instance);
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<StatisticsPresenter> create(
      MembersInjector<RxPresenter<StatisticsContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new StatisticsPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
