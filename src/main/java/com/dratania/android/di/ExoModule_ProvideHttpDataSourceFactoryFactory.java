/*
 * Yields the DefaultHttpDataSourceFactory by feeding a String and a DefaultBandwidthMeter, each
 * taken from its provider, into ExoModule.provideHttpDataSourceFactory. The String comes through a
 * plain Provider<String>, so whichever String binding the graph holds decides the value passed.
 * Null results from the module are rejected with a NullPointerException.
 */
package com.dratania.android.di;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideHttpDataSourceFactoryFactory
    implements Factory<DefaultHttpDataSourceFactory> {
  private final ExoModule module;

  private final Provider<String> userAgentProvider;

  private final Provider<DefaultBandwidthMeter> bandwidthMeterProvider;

  public ExoModule_ProvideHttpDataSourceFactoryFactory(
      ExoModule module,
      Provider<String> userAgentProvider,
      Provider<DefaultBandwidthMeter> bandwidthMeterProvider) {
    this.module = module;
    this.userAgentProvider = userAgentProvider;
    this.bandwidthMeterProvider = bandwidthMeterProvider;
  }

  @Override
  public DefaultHttpDataSourceFactory get() {
    // The user agent is fetched before the bandwidth meter, which matches the parameter order of
    // the module method.
    return provideHttpDataSourceFactory(
        module, userAgentProvider.get(), bandwidthMeterProvider.get());
  }

  public static ExoModule_ProvideHttpDataSourceFactoryFactory create(
      ExoModule module,
      Provider<String> userAgentProvider,
      Provider<DefaultBandwidthMeter> bandwidthMeterProvider) {
    return new ExoModule_ProvideHttpDataSourceFactoryFactory(
        module, userAgentProvider, bandwidthMeterProvider);
  }

  /**
   * Wraps the module call in Preconditions.checkNotNull, so a null result surfaces here rather
   * than later, when media is loaded.
   */
  public static DefaultHttpDataSourceFactory provideHttpDataSourceFactory(
      ExoModule instance, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
    return Preconditions.checkNotNull(
        instance.provideHttpDataSourceFactory(userAgent, bandwidthMeter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
