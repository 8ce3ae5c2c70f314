/*
 * Supplies the ISPProvider binding by passing an SPProvider from its provider to
 * AppModule.provideSPProvider. Nothing is cached here, so each get() repeats both steps.
 */
package com.zallavia.data.di.module;

import com.zallavia.data.prefs.ISPProvider;
import com.zallavia.data.prefs.SPProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideSPProviderFactory implements Factory<ISPProvider> {
  private final AppModule module;

  private final Provider<SPProvider> providerProvider;

  public AppModule_ProvideSPProviderFactory(
      AppModule module, Provider<SPProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ISPProvider get() {
    ISPProvider provider = module.provideSPProvider(providerProvider.get());
    // Refuses a null result with a NullPointerException rather than returning it to the caller.
    if (provider == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provider;
  }

  public static Factory<ISPProvider> create(
      AppModule module, Provider<SPProvider> providerProvider) {
    return new AppModule_ProvideSPProviderFactory(module, providerProvider);
  }
}
