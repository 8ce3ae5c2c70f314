/*
 * Produces ChargingApiModel instances. get calls the no-argument constructor, which already
 * injects itself, then runs the members injector, which sets mDataManager again from its own
 * provider.
 */
package com.zallavia.data.apiModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ChargingApiModel_Factory implements Factory<ChargingApiModel> {
  private final MembersInjector<ChargingApiModel> membersInjector;

  public ChargingApiModel_Factory(MembersInjector<ChargingApiModel> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ChargingApiModel get() {
    ChargingApiModel model = new ChargingApiModel();
    membersInjector.injectMembers(model);
    return model;
  }

  public static Factory<ChargingApiModel> create(
      MembersInjector<ChargingApiModel> membersInjector) {
    return new ChargingApiModel_Factory(membersInjector);
  }
}
