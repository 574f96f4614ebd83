/*
 * Produces a ProgressiveMediaSource.Factory from whatever DataSource.Factory the graph binds, by
 * passing that provider's value to ExoModule.provideProgressiveMediaSourceFactory. The dependency
 * is typed as the DataSource.Factory interface, so any binding of that interface satisfies it, not
 * only a specific HTTP factory. Each get() reads the provider again and runs the module method
 * again.
 */
package com.dratania.android.di;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideProgressiveMediaSourceFactoryFactory
    implements Factory<ProgressiveMediaSource.Factory> {
  private final ExoModule module;

  private final Provider<DataSource.Factory> factoryProvider;

  public ExoModule_ProvideProgressiveMediaSourceFactoryFactory(
      ExoModule module, Provider<DataSource.Factory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ProgressiveMediaSource.Factory get() {
    return provideProgressiveMediaSourceFactory(module, factoryProvider.get());
  }

  public static ExoModule_ProvideProgressiveMediaSourceFactoryFactory create(
      ExoModule module, Provider<DataSource.Factory> factoryProvider) {
    return new ExoModule_ProvideProgressiveMediaSourceFactoryFactory(module, factoryProvider);
  }

  public static ProgressiveMediaSource.Factory provideProgressiveMediaSourceFactory(
      ExoModule instance, DataSource.Factory factory) {
    // A null return throws a NullPointerException with the fixed message instead of being handed
    // to callers.
    return Preconditions.checkNotNull(
        instance.provideProgressiveMediaSourceFactory(factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
