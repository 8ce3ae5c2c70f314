/*
 * Creates PileApiModel instances for Dagger. get calls the no-argument constructor, then runs the
 * stored MembersInjector on the new object before returning it. Each call to get therefore yields
 * a separate, field-injected instance.
 */
package com.zallavia.data.apiModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PileApiModel_Factory implements Factory<PileApiModel> {
  private final MembersInjector<PileApiModel> membersInjector;

  public PileApiModel_Factory(MembersInjector<PileApiModel> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PileApiModel get() {
    PileApiModel model = new PileApiModel();
    membersInjector.injectMembers(model);
    return model;
  }

  public static Factory<PileApiModel> create(MembersInjector<PileApiModel> membersInjector) {
    return new PileApiModel_Factory(membersInjector);
  }
}
