/*
 * Dagger factory for the OkHttpClient builder. Each get() returns a new, unconfigured builder from
 * the module, which provideClient then configures. Any sharing of one builder comes from the
 * component's singleton scope, not from here, and a null result throws NullPointerException.
 */
package com.zallavia.data.di.module;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

/**
 * Dagger factory for HttpModule.provideOkHttpBuilder.
 */
public final class HttpModule_ProvideOkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final HttpModule module;

  public HttpModule_ProvideOkHttpBuilderFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    OkHttpClient.Builder provided = module.provideOkHttpBuilder();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient.Builder> create(HttpModule module) {
    return new HttpModule_ProvideOkHttpBuilderFactory(module);
  }
}
