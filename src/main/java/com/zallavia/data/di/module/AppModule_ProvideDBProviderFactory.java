/*
 * Supplies the IDBProvider binding. Each get() takes a GreenDaoProvider from the injected
 * provider, hands it to AppModule.provideDBProvider and returns the result. No instance is kept
 * here, so every get() call runs the module method again.
 */
package com.zallavia.data.di.module;

import com.zallavia.data.db.GreenDaoProvider;
import com.zallavia.data.db.IDBProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideDBProviderFactory implements Factory<IDBProvider> {
  private final AppModule module;

  private final Provider<GreenDaoProvider> providerProvider;

  public AppModule_ProvideDBProviderFactory(
      AppModule module, Provider<GreenDaoProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public IDBProvider get() {
    IDBProvider provider = module.provideDBProvider(providerProvider.get());
    // A null from the module method is rejected with a NullPointerException here, so it is never
    // passed on to the code that asked for an IDBProvider.
    if (provider == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provider;
  }

  public static Factory<IDBProvider> create(
      AppModule module, Provider<GreenDaoProvider> providerProvider) {
    return new AppModule_ProvideDBProviderFactory(module, providerProvider);
  }
}
