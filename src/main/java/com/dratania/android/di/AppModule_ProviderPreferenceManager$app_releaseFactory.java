/*
 * Produces the SharedPreferences binding from a Context. get() fetches the context from its
 * provider and passes it to AppModule's providerPreferenceManager$app_release. The preferences
 * therefore can only be built once some Context binding can be resolved.
 */
package com.dratania.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProviderPreferenceManager$app_releaseFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProviderPreferenceManager$app_releaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providerPreferenceManager$app_release(module, contextProvider.get());
  }

  public static AppModule_ProviderPreferenceManager$app_releaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProviderPreferenceManager$app_releaseFactory(module, contextProvider);
  }

  public static SharedPreferences providerPreferenceManager$app_release(AppModule instance,
      Context context) {
    // A null preferences object from the module fails here with a NullPointerException instead of
    // reaching the classes that receive it.
    return Preconditions.checkNotNull(instance.providerPreferenceManager$app_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
