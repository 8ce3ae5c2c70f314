/*
 * Dagger factory that builds the Retrofit instance from two upstream providers, a Retrofit.Builder
 * and an OkHttpClient, through HttpModule.provideRetrofit, which reads the service host at that
 * moment.
 */
package com.zallavia.data.di.module;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for HttpModule.provideRetrofit.
 */
public final class HttpModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final HttpModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public HttpModule_ProvideRetrofitFactory(HttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates the arguments left to right, so the builder is obtained before the client;
    // asking for the client may in turn build it from its own builder provider.
    Retrofit provided = module.provideRetrofit(builderProvider.get(), clientProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Retrofit> create(HttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new HttpModule_ProvideRetrofitFactory(module, builderProvider, clientProvider);
  }
}
