/*
 * Builds a DataManager on each get call, taking one value from each of the three providers in
 * constructor order: HTTP, database, then preferences. create is a static shortcut to the
 * constructor.
 */
package com.zallavia.data;

import com.zallavia.data.db.IDBProvider;
import com.zallavia.data.http.IHttpProvider;
import com.zallavia.data.prefs.ISPProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<IHttpProvider> retrofitProvider;

  private final Provider<IDBProvider> dbProvider;

  private final Provider<ISPProvider> spProvider;

  public DataManager_Factory(
      Provider<IHttpProvider> retrofitProvider,
      Provider<IDBProvider> dbProvider,
      Provider<ISPProvider> spProvider) {
    this.retrofitProvider = retrofitProvider;
    this.dbProvider = dbProvider;
    this.spProvider = spProvider;
  }

  @Override
  public DataManager get() {
    // Nothing is cached here, so every call makes a new DataManager; sharing one instance has to
    // come from whoever wraps this factory.
    return new DataManager(retrofitProvider.get(), dbProvider.get(), spProvider.get());
  }

  public static Factory<DataManager> create(
      Provider<IHttpProvider> retrofitProvider,
      Provider<IDBProvider> dbProvider,
      Provider<ISPProvider> spProvider) {
    return new DataManager_Factory(retrofitProvider, dbProvider, spProvider);
  }
}
