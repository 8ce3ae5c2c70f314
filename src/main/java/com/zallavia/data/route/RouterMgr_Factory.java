/*
 * Dagger factory whose single enum instance builds a fresh RouterMgr on every get call.
 */
package com.zallavia.data.route;

import dagger.internal.Factory;

public enum RouterMgr_Factory implements Factory<RouterMgr> {
  INSTANCE;

  @Override
  public RouterMgr get() {
    return new RouterMgr();
  }

  public static Factory<RouterMgr> create() {
    return INSTANCE;
  }
}
