/*
 * Builds a new DBHelper from the APP given by the provider on each get, then runs the members
 * injector on it; create wraps both providers into such a factory.
 */
package com.zallavia.data.db;

import com.zallavia.library.common.APP;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBHelper_Factory implements Factory<DBHelper> {
  private final MembersInjector<DBHelper> membersInjector;

  private final Provider<APP> contextProvider;

  public DBHelper_Factory(
      MembersInjector<DBHelper> membersInjector,
      Provider<APP> contextProvider) {  
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBHelper get() {  
    DBHelper helper = new DBHelper(contextProvider.get());
    // The component passes a no-op injector here, since DBHelper has no injected fields.
    membersInjector.injectMembers(helper);
    return helper;
  }

  public static Factory<DBHelper> create(
      MembersInjector<DBHelper> membersInjector,
      Provider<APP> contextProvider) {  
    return new DBHelper_Factory(membersInjector, contextProvider);
  }
}
