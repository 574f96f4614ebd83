/*
 * Derives a String from a Context through ExoModule.provideUserAgent and offers it as a
 * Factory<String>. The HTTP data source factory in this package asks for a Provider<String> of the
 * same type.
 */
package com.dratania.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideUserAgentFactory implements Factory<String> {
  private final ExoModule module;

  private final Provider<Context> contextProvider;

  public ExoModule_ProvideUserAgentFactory(
      ExoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The context is fetched on every call, so the string is computed again each time get() runs.
    return provideUserAgent(module, contextProvider.get());
  }

  public static ExoModule_ProvideUserAgentFactory create(
      ExoModule module, Provider<Context> contextProvider) {
    return new ExoModule_ProvideUserAgentFactory(module, contextProvider);
  }

  public static String provideUserAgent(ExoModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideUserAgent(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
