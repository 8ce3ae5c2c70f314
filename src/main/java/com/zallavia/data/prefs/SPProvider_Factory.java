/*
 * Supplies SPProvider to dependency injection through one enum constant; each get() builds a new
 * provider.
 */
package com.zallavia.data.prefs;

import dagger.internal.Factory;

public enum SPProvider_Factory implements Factory<SPProvider> {
  INSTANCE;

  @Override
  public SPProvider get() {
    return new SPProvider();
  }

  public static Factory<SPProvider> create() {
    return INSTANCE;
  }
}
