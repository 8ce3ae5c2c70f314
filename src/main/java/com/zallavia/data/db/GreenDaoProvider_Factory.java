/*
 * Builds a new GreenDaoProvider on every get from whatever DBHelper the given provider yields; the
 * component passes an unscoped one, so each call gets a fresh helper.
 */
package com.zallavia.data.db;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GreenDaoProvider_Factory implements Factory<GreenDaoProvider> {
  private final Provider<DBHelper> dbHelperProvider;

  public GreenDaoProvider_Factory(Provider<DBHelper> dbHelperProvider) {  
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public GreenDaoProvider get() {  
    return new GreenDaoProvider(dbHelperProvider.get());
  }

  public static Factory<GreenDaoProvider> create(Provider<DBHelper> dbHelperProvider) {  
    return new GreenDaoProvider_Factory(dbHelperProvider);
  }
}
