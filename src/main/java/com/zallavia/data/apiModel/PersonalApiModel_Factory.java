/*
 * Produces PersonalApiModel instances. Each get call builds a new one with the no-argument
 * constructor and passes it to the members injector before returning it, so callers only receive
 * injected models.
 */
package com.zallavia.data.apiModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PersonalApiModel_Factory implements Factory<PersonalApiModel> {
  private final MembersInjector<PersonalApiModel> membersInjector;

  public PersonalApiModel_Factory(MembersInjector<PersonalApiModel> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PersonalApiModel get() {
    PersonalApiModel model = new PersonalApiModel();
    membersInjector.injectMembers(model);
    return model;
  }

  public static Factory<PersonalApiModel> create(
      MembersInjector<PersonalApiModel> membersInjector) {
    return new PersonalApiModel_Factory(membersInjector);
  }
}
