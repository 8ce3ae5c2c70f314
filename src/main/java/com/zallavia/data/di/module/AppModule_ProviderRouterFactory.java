/*
 * Dagger factory for RouterMgr. Each get() calls providerRouter, which builds a new RouterMgr, so
 * without the component's singleton wrapping every request would get a fresh router; a null result
 * throws NullPointerException.
 */
package com.zallavia.data.di.module;

import com.zallavia.data.route.RouterMgr;

import dagger.internal.Factory;

/**
 * Dagger factory for AppModule.providerRouter.
 */
public final class AppModule_ProviderRouterFactory implements Factory<RouterMgr> {
  private final AppModule module;

  public AppModule_ProviderRouterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RouterMgr get() {
    RouterMgr provided = module.providerRouter();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RouterMgr> create(AppModule module) {
    return new AppModule_ProviderRouterFactory(module);
  }
}
