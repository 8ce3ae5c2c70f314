/*
 * Builds PriceRulePresenter instances. get constructs a new presenter and then fills its fields
 * through the stored members injector, so each call returns a separate object with its fields
 * already injected.
 */
package com.zallavia.ble.pile.operations.pricerule.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PriceRulePresenter_Factory implements Factory<PriceRulePresenter> {
  private final MembersInjector<PriceRulePresenter> membersInjector;

  public PriceRulePresenter_Factory(MembersInjector<PriceRulePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PriceRulePresenter get() {
    PriceRulePresenter instance = new PriceRulePresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PriceRulePresenter> create(
      MembersInjector<PriceRulePresenter> membersInjector) {
    return new PriceRulePresenter_Factory(membersInjector);
  }
}
