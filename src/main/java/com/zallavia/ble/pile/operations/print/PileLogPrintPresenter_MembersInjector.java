/*
 * Fills the injectable fields of a PileLogPrintPresenter. It first runs the injector for the
 * RxPresenter supertype, then sets pileApiModel from its provider. A null instance is rejected
 * with a NullPointerException before anything is injected.
 */
package com.zallavia.ble.pile.operations.print;

import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PileLogPrintPresenter_MembersInjector
    implements MembersInjector<PileLogPrintPresenter> {
  private final MembersInjector<RxPresenter<PileLogPrintContract.View>> supertypeInjector;

  private final Provider<PileApiModel> pileApiModelProvider;

  public PileLogPrintPresenter_MembersInjector(
      MembersInjector<RxPresenter<PileLogPrintContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.pileApiModelProvider = pileApiModelProvider;
  }

  @Override
  public void injectMembers(PileLogPrintPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own field, following the order from base
    // class to subclass.
    supertypeInjector.injectMembers(instance);
    instance.pileApiModel = pileApiModelProvider.get();
  }

  public static MembersInjector<PileLogPrintPresenter> create(
      MembersInjector<RxPresenter<PileLogPrintContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider) {
    return new PileLogPrintPresenter_MembersInjector(supertypeInjector, pileApiModelProvider);
  }
}
