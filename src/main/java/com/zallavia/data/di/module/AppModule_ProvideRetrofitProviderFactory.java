/*
 * Supplies the IHttpProvider binding. get() takes a RetrofitProvider from its provider, passes it
 * to AppModule.provideRetrofitProvider and returns what comes back, and it repeats that call on
 * every get().
 */
package com.zallavia.data.di.module;

import com.zallavia.data.http.IHttpProvider;
import com.zallavia.data.http.RetrofitProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideRetrofitProviderFactory implements Factory<IHttpProvider> {
  private final AppModule module;

  private final Provider<RetrofitProvider> providerProvider;

  public AppModule_ProvideRetrofitProviderFactory(
      AppModule module, Provider<RetrofitProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public IHttpProvider get() {
    IHttpProvider iHttpProvider = module.provideRetrofitProvider(providerProvider.get());
    // Null results throw a NullPointerException, so consumers of IHttpProvider never receive null
    // from this factory.
    if (iHttpProvider == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return iHttpProvider;
  }

  /**
   * Equivalent to calling the constructor with the same two arguments.
   */
  public static Factory<IHttpProvider> create(
      AppModule module, Provider<RetrofitProvider> providerProvider) {
    return new AppModule_ProvideRetrofitProviderFactory(module, providerProvider);
  }
}
