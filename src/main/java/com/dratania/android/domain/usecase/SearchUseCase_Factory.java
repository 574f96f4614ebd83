/*
 * Supplies SearchUseCase objects for injection, each wrapping the SharedPreferences returned by
 * the held provider. get() pulls the preferences and passes them to newInstance, so every call
 * yields a new use case.
 */
package com.dratania.android.domain.usecase;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchUseCase_Factory implements Factory<SearchUseCase> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SearchUseCase_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SearchUseCase get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static SearchUseCase_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Wraps the provider without calling it; preferences are first requested on get().
    return new SearchUseCase_Factory(sharedPreferencesProvider);
  }

  public static SearchUseCase newInstance(SharedPreferences sharedPreferences) {
    return new SearchUseCase(sharedPreferences);
  }
}
