/*
 * Builds PreferencesHandler objects from a Context and a String name, each taken from its own
 * provider. get() reads both providers at call time and passes the values to newInstance, so every
 * get() call constructs a new handler.
 */
package com.dratania.android.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class PreferencesHandler_Factory implements Factory<PreferencesHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<String> nameProvider;

  public PreferencesHandler_Factory(
      Provider<Context> contextProvider, Provider<String> nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public PreferencesHandler get() {
    return newInstance(contextProvider.get(), nameProvider.get());
  }

  /**
   * Only wraps the two providers. Nothing is read from them until get() is called.
   */
  public static PreferencesHandler_Factory create(Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    return new PreferencesHandler_Factory(contextProvider, nameProvider);
  }

  /**
   * Lets callers that already hold a context and a name build a handler without any providers.
   */
  public static PreferencesHandler newInstance(Context context, String name) {
    return new PreferencesHandler(context, name);
  }
}
