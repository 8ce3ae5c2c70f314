/*
 * Supplies the DataManager binding by resolving three dependencies and passing them to
 * AppModule.provideDataManager. No result is cached in this class, so each get() resolves all
 * three again and calls the module method anew.
 */
package com.zallavia.data.di.module;

import com.zallavia.data.DataManager;
import com.zallavia.data.db.IDBProvider;
import com.zallavia.data.http.IHttpProvider;
import com.zallavia.data.prefs.ISPProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final AppModule module;

  private final Provider<IHttpProvider> retrofitProvider;

  private final Provider<IDBProvider> dbProvider;

  private final Provider<ISPProvider> spProvider;

  public AppModule_ProvideDataManagerFactory(
      AppModule module,
      Provider<IHttpProvider> retrofitProvider,
      Provider<IDBProvider> dbProvider,
      Provider<ISPProvider> spProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.dbProvider = dbProvider;
    this.spProvider = spProvider;
  }

  @Override
  public DataManager get() {
    // Java evaluates arguments left to right, so the providers run in order: HTTP, then DB, then
    // SP, and only then the module method. If any provider throws, the later ones and the module
    // method are not called.
    DataManager dataManager = module.provideDataManager(retrofitProvider.get(), dbProvider.get(), spProvider.get());
    // A null DataManager fails fast with a NullPointerException instead of reaching injection
    // targets.
    if (dataManager == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return dataManager;
  }

  /**
   * Static shortcut that does the same as calling the constructor with these arguments.
   */
  public static Factory<DataManager> create(
      AppModule module,
      Provider<IHttpProvider> retrofitProvider,
      Provider<IDBProvider> dbProvider,
      Provider<ISPProvider> spProvider) {
    return new AppModule_ProvideDataManagerFactory(module, retrofitProvider, dbProvider, spProvider);
  }
}
