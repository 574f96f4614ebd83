/*
 * Assembles ExoPlayer's DefaultDataSourceFactory from three inputs: a Context, a
 * DefaultBandwidthMeter and a DefaultHttpDataSourceFactory. Each comes from its own provider and
 * is passed to ExoModule.provideDefaultDataSourceFactory. The result therefore depends on both the
 * bandwidth-meter binding and the HTTP-factory binding.
 */
package com.dratania.android.di;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExoModule_ProvideDefaultDataSourceFactoryFactory implements Factory<DefaultDataSourceFactory> {
  private final ExoModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DefaultBandwidthMeter> bandwidthMeterProvider;

  // Supplies the HTTP-level factory that is passed as the third argument to the module method.
  private final Provider<DefaultHttpDataSourceFactory> factoryProvider;

  public ExoModule_ProvideDefaultDataSourceFactoryFactory(ExoModule module,
      Provider<Context> contextProvider, Provider<DefaultBandwidthMeter> bandwidthMeterProvider,
      Provider<DefaultHttpDataSourceFactory> factoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.bandwidthMeterProvider = bandwidthMeterProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public DefaultDataSourceFactory get() {
    // Providers are resolved left to right (context, then bandwidth meter, then HTTP factory), and
    // all three are asked again on every get().
    return provideDefaultDataSourceFactory(module, contextProvider.get(), bandwidthMeterProvider.get(), factoryProvider.get());
  }

  public static ExoModule_ProvideDefaultDataSourceFactoryFactory create(ExoModule module,
      Provider<Context> contextProvider, Provider<DefaultBandwidthMeter> bandwidthMeterProvider,
      Provider<DefaultHttpDataSourceFactory> factoryProvider) {
    return new ExoModule_ProvideDefaultDataSourceFactoryFactory(module, contextProvider, bandwidthMeterProvider, factoryProvider);
  }

  public static DefaultDataSourceFactory provideDefaultDataSourceFactory(ExoModule instance,
      Context context, DefaultBandwidthMeter defaultBandwidthMeter,
      DefaultHttpDataSourceFactory defaultHttpDataSourceFactory) {
    // If the module returns null, a NullPointerException is thrown here after all three inputs
    // have already been built.
    return Preconditions.checkNotNull(instance.provideDefaultDataSourceFactory(context, defaultBandwidthMeter, defaultHttpDataSourceFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
