/*
 * Supplies the Application binding by passing the PlayerApp from its provider to AppModule's
 * provideApplication$app_release and rejecting a null result. get() resolves the PlayerApp on
 * every call, and the static method lets callers run the same step without a factory instance.
 */
package com.dratania.android.di;

import android.app.Application;

import com.dratania.android.PlayerApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideApplication$app_releaseFactory implements Factory<Application> {
  private final AppModule module;

  private final Provider<PlayerApp> applicationProvider;

  public AppModule_ProvideApplication$app_releaseFactory(AppModule module,
      Provider<PlayerApp> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Application get() {
    return provideApplication$app_release(module, applicationProvider.get());
  }

  public static AppModule_ProvideApplication$app_releaseFactory create(AppModule module,
      Provider<PlayerApp> applicationProvider) {
    return new AppModule_ProvideApplication$app_releaseFactory(module, applicationProvider);
  }

  public static Application provideApplication$app_release(AppModule instance,
      PlayerApp application) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, because the binding is not marked nullable.
    return Preconditions.checkNotNull(instance.provideApplication$app_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
