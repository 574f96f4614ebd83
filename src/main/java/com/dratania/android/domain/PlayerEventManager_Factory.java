/*
 * Creates PlayerEventManager objects with the no-argument constructor. The factory has no state,
 * so create() hands out one shared instance, while get() still returns a new manager on each call.
 */
package com.dratania.android.domain;

import dagger.internal.Factory;

public final class PlayerEventManager_Factory implements Factory<PlayerEventManager> {
  @Override
  public PlayerEventManager get() {
    return newInstance();
  }

  public static PlayerEventManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlayerEventManager newInstance() {
    return new PlayerEventManager();
  }

  private static final class InstanceHolder {
    private static final PlayerEventManager_Factory INSTANCE = new PlayerEventManager_Factory();
  }
}
