/*
 * Builds GenerateSourcePlayer objects for dependency injection from two providers, one for a
 * Context and one for a DefaultHttpDataSourceFactory. get() pulls a value from each provider and
 * hands both to newInstance. The factory keeps no product instance of its own, so whether the
 * context or data source factory is shared between players depends on the providers passed in.
 */
package com.dratania.android.domain.usecase;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenerateSourcePlayer_Factory implements Factory<GenerateSourcePlayer> {
  private final Provider<Context> contextProvider;

  private final Provider<DefaultHttpDataSourceFactory> httpDataSourceFactoryProvider;

  public GenerateSourcePlayer_Factory(
      Provider<Context> contextProvider,
      Provider<DefaultHttpDataSourceFactory> httpDataSourceFactoryProvider) {
    this.contextProvider = contextProvider;
    this.httpDataSourceFactoryProvider = httpDataSourceFactoryProvider;
  }

  @Override
  public GenerateSourcePlayer get() {
    // Each call asks both providers again, so a new GenerateSourcePlayer is built every time this
    // runs.
    return newInstance(contextProvider.get(), httpDataSourceFactoryProvider.get());
  }

  public static GenerateSourcePlayer_Factory create(
      Provider<Context> contextProvider,
      Provider<DefaultHttpDataSourceFactory> httpDataSourceFactoryProvider) {
    return new GenerateSourcePlayer_Factory(contextProvider, httpDataSourceFactoryProvider);
  }

  /**
   * Lets callers that already hold both values build the player without going through providers.
   */
  public static GenerateSourcePlayer newInstance(
      Context context, DefaultHttpDataSourceFactory httpDataSourceFactory) {
    return new GenerateSourcePlayer(context, httpDataSourceFactory);
  }
}
