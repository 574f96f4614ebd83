/*
 * Turns the CookieManager from its provider into the CookieHandler binding through
 * ExoModule.provideCookieHandler. The declared parameter type ties this binding to the
 * CookieManager binding rather than to any other CookieHandler.
 */
package com.dratania.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieHandler;
import java.net.CookieManager;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExoModule_ProvideCookieHandlerFactory implements Factory<CookieHandler> {
  private final ExoModule module;

  private final Provider<CookieManager> cookieManagerProvider;

  public ExoModule_ProvideCookieHandlerFactory(ExoModule module,
      Provider<CookieManager> cookieManagerProvider) {
    this.module = module;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public CookieHandler get() {
    // The cookie manager is resolved before the module method runs, so a failure while building it
    // shows up on this call.
    return provideCookieHandler(module, cookieManagerProvider.get());
  }

  public static ExoModule_ProvideCookieHandlerFactory create(ExoModule module,
      Provider<CookieManager> cookieManagerProvider) {
    return new ExoModule_ProvideCookieHandlerFactory(module, cookieManagerProvider);
  }

  public static CookieHandler provideCookieHandler(ExoModule instance,
      CookieManager cookieManager) {
    return Preconditions.checkNotNull(instance.provideCookieHandler(cookieManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
