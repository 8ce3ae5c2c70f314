/*
 * Builds the KHApi service. get() takes a Retrofit instance from its provider and passes it to
 * HttpModule.provideKHApiService, and both steps run again on every call since no instance is
 * kept.
 */
package com.zallavia.data.di.module;

import com.zallavia.data.http.api.KHApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideKHApiServiceFactory implements Factory<KHApi> {
  private final HttpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideKHApiServiceFactory(
      HttpModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public KHApi get() {
    KHApi khApi = module.provideKHApiService(retrofitProvider.get());
    // A null service throws a NullPointerException here, before any caller can use it.
    if (khApi == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return khApi;
  }

  public static Factory<KHApi> create(HttpModule module, Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideKHApiServiceFactory(module, retrofitProvider);
  }
}
