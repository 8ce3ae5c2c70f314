/*
 * Dagger factory for the Retrofit builder. Each get() returns a fresh Retrofit.Builder, which
 * provideRetrofit later fills with base URL, client, call adapter and Gson converter. The factory
 * stores nothing but the module, so reuse of one builder depends on the component's singleton
 * scope; null is refused with a NullPointerException.
 */
package com.zallavia.data.di.module;

import retrofit2.Retrofit;

import dagger.internal.Factory;

/**
 * Dagger factory for HttpModule.provideRetrofitBuilder.
 */
public final class HttpModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final HttpModule module;

  public HttpModule_ProvideRetrofitBuilderFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    Retrofit.Builder provided = module.provideRetrofitBuilder();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Retrofit.Builder> create(HttpModule module) {
    return new HttpModule_ProvideRetrofitBuilderFactory(module);
  }
}
