/*
 * Dagger factory that asks AppModule for the APP instance on every get() and rejects null with a
 * NullPointerException. It caches nothing itself, so the @Singleton scope has to be applied by the
 * component around it.
 */
package com.zallavia.data.di.module;

import com.zallavia.library.common.APP;

import dagger.internal.Factory;

/**
 * Dagger factory for AppModule.provideApplicationContext.
 */
public final class AppModule_ProvideApplicationContextFactory implements Factory<APP> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public APP get() {
    APP provided = module.provideApplicationContext();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<APP> create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }
}
