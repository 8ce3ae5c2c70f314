/*
 * Supplies WithholdingPresenter instances. Each get() builds a new presenter with its no-argument
 * constructor and runs the members injector on it before returning, so every call gives a
 * separate, injected presenter.
 */
package com.zallavia.pile.withholding;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds a presenter with its no-argument constructor and then fills its injected fields.
 */
public final class WithholdingPresenter_Factory implements Factory<WithholdingPresenter> {
  private final MembersInjector<WithholdingPresenter> membersInjector;

  public WithholdingPresenter_Factory(MembersInjector<WithholdingPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public WithholdingPresenter get() {
    WithholdingPresenter instance = new WithholdingPresenter();
    // The presenter is returned only after its fields are filled.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WithholdingPresenter> create(MembersInjector<WithholdingPresenter> membersInjector) {
    return new WithholdingPresenter_Factory(membersInjector);
  }
}
