/*
 * Creates the CookieManager through ExoModule.provideCookieManager, which takes no inputs, and
 * fails with a NullPointerException if it returns null.
 */
package com.dratania.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExoModule_ProvideCookieManagerFactory implements Factory<CookieManager> {
  private final ExoModule module;

  public ExoModule_ProvideCookieManagerFactory(ExoModule module) {
    this.module = module;
  }

  @Override
  public CookieManager get() {
    // No caching here: each call asks the module for a new result unless a scoped wrapper stores
    // the first one.
    return provideCookieManager(module);
  }

  public static ExoModule_ProvideCookieManagerFactory create(ExoModule module) {
    return new ExoModule_ProvideCookieManagerFactory(module);
  }

  public static CookieManager provideCookieManager(ExoModule instance) {
    return Preconditions.checkNotNull(instance.provideCookieManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
