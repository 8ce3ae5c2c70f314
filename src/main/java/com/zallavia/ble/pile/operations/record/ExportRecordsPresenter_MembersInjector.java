/*
 * Fills the injectable fields of an ExportRecordsPresenter. injectMembers first runs the injector
 * for the RxPresenter supertype, then sets pileApiModel from its provider.
 * ExportRecordsPresenter_Factory runs such an injector right after construction, so these fields
 * are set before the presenter is handed out.
 */
package com.zallavia.ble.pile.operations.record;

import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExportRecordsPresenter_MembersInjector
    implements MembersInjector<ExportRecordsPresenter> {
  private final MembersInjector<RxPresenter<ExportRecordsContract.View>> supertypeInjector;

  private final Provider<PileApiModel> pileApiModelProvider;

  public ExportRecordsPresenter_MembersInjector(
      MembersInjector<RxPresenter<ExportRecordsContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.pileApiModelProvider = pileApiModelProvider;
  }

  @Override
  public void injectMembers(ExportRecordsPresenter instance) {
    // A null instance fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields go first, so the base presenter is set up before the subclass's own field.
    supertypeInjector.injectMembers(instance);
    instance.pileApiModel = pileApiModelProvider.get();
  }

  public static MembersInjector<ExportRecordsPresenter> create(
      MembersInjector<RxPresenter<ExportRecordsContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider) {
    return new ExportRecordsPresenter_MembersInjector(supertypeInjector, pileApiModelProvider);
  }
}
