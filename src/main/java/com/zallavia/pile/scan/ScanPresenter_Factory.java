/*
 * Dagger factory that builds a ScanPresenter with its no-argument constructor and then runs the
 * members injector on it, so pileApiModel is set before get() returns the presenter.
 */
package com.zallavia.pile.scan;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ScanPresenter_Factory implements Factory<ScanPresenter> {
  private final MembersInjector<ScanPresenter> membersInjector;

  public ScanPresenter_Factory(MembersInjector<ScanPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ScanPresenter get() {
    ScanPresenter presenter = new ScanPresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ScanPresenter> create(MembersInjector<ScanPresenter> membersInjector) {
    return new ScanPresenter_Factory(membersInjector);
  }
}
