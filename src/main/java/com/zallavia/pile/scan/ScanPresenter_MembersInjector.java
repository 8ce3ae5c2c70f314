/*
 * Dagger members injector for ScanPresenter. It rejects a null instance, then runs the injector
 * for the RxPresenter<ScanContract.View> supertype to fill the inherited members. Finally it sets
 * pileApiModel from its provider, which is the only field declared in ScanPresenter itself.
 */
package com.zallavia.pile.scan;

import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanPresenter_MembersInjector implements MembersInjector<ScanPresenter> {
  private final MembersInjector<RxPresenter<ScanContract.View>> supertypeInjector;

  private final Provider<PileApiModel> pileApiModelProvider;

  public ScanPresenter_MembersInjector(
      MembersInjector<RxPresenter<ScanContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.pileApiModelProvider = pileApiModelProvider;
  }

  @Override
  public void injectMembers(ScanPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype is injected first, so inherited members are set before pileApiModel is
    // assigned.
    supertypeInjector.injectMembers(instance);
    instance.pileApiModel = pileApiModelProvider.get();
  }

  public static MembersInjector<ScanPresenter> create(
      MembersInjector<RxPresenter<ScanContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider) {
    return new ScanPresenter_MembersInjector(supertypeInjector, pileApiModelProvider);
  }
}
