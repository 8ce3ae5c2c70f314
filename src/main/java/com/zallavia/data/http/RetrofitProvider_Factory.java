/*
 * Dagger factory that builds a new RetrofitProvider on every get(), pulling a KHApi from
 * mApiProvider each time; create() wraps a Provider in this factory without calling it.
 */
package com.zallavia.data.http;

import com.zallavia.data.http.api.KHApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitProvider_Factory implements Factory<RetrofitProvider> {
  private final Provider<KHApi> mApiProvider;

  public RetrofitProvider_Factory(Provider<KHApi> mApiProvider) {
    this.mApiProvider = mApiProvider;
  }

  @Override
  public RetrofitProvider get() {
    return new RetrofitProvider(mApiProvider.get());
  }

  public static Factory<RetrofitProvider> create(Provider<KHApi> mApiProvider) {
    return new RetrofitProvider_Factory(mApiProvider);
  }
}
