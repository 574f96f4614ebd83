/*
 * Builds ExoPlayer's DefaultBandwidthMeter from a Context. get() takes the context from its
 * provider and hands it to ExoModule.provideDefaultBandwidthMeter, which means the meter can only
 * be built once a Context binding exists.
 */
package com.dratania.android.di;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExoModule_ProvideDefaultBandwidthMeterFactory implements Factory<DefaultBandwidthMeter> {
  private final ExoModule module;

  private final Provider<Context> contextProvider;

  public ExoModule_ProvideDefaultBandwidthMeterFactory(ExoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultBandwidthMeter get() {
    return provideDefaultBandwidthMeter(module, contextProvider.get());
  }

  public static ExoModule_ProvideDefaultBandwidthMeterFactory create(ExoModule module,
      Provider<Context> contextProvider) {
    return new ExoModule_ProvideDefaultBandwidthMeterFactory(module, contextProvider);
  }

  public static DefaultBandwidthMeter provideDefaultBandwidthMeter(ExoModule instance,
      Context context) {
    // A null meter from the module is rejected here, so code that uses the meter never receives
    // null from this binding.
    return Preconditions.checkNotNull(instance.provideDefaultBandwidthMeter(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
