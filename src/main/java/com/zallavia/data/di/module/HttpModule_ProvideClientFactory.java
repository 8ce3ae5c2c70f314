/*
 * Dagger factory that builds the OkHttpClient from the builder its provider supplies.
 * provideClient sets timeouts and retry on that builder itself before building, so when the
 * builder binding is a singleton, the shared builder carries those settings.
 */
package com.zallavia.data.di.module;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for HttpModule.provideClient.
 */
public final class HttpModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideClientFactory(HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get() builds a new client; only the component's scope makes it a single instance.
    OkHttpClient provided = module.provideClient(builderProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideClientFactory(module, builderProvider);
  }
}
