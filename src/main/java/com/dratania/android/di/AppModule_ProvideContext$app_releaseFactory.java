/*
 * Supplies the Context binding in the same way: the PlayerApp from applicationProvider goes to
 * AppModule's provideContext$app_release, and a null return becomes an exception.
 */
package com.dratania.android.di;

import android.content.Context;

import com.dratania.android.PlayerApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideContext$app_releaseFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<PlayerApp> applicationProvider;

  public AppModule_ProvideContext$app_releaseFactory(AppModule module,
      Provider<PlayerApp> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The provider is queried on every get() and nothing is cached here, so any single-instance
    // behaviour has to come from whatever wraps this factory.
    return provideContext$app_release(module, applicationProvider.get());
  }

  public static AppModule_ProvideContext$app_releaseFactory create(AppModule module,
      Provider<PlayerApp> applicationProvider) {
    return new AppModule_ProvideContext$app_releaseFactory(module, applicationProvider);
  }

  public static Context provideContext$app_release(AppModule instance, PlayerApp application) {
    return Preconditions.checkNotNull(instance.provideContext$app_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
