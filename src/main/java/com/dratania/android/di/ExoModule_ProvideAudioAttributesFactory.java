/*
 * Hands out the ExoPlayer AudioAttributes built by ExoModule.provideAudioAttributes. That method
 * takes no arguments, so the factory holds only the module.
 */
package com.dratania.android.di;

import com.google.android.exoplayer2.audio.AudioAttributes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExoModule_ProvideAudioAttributesFactory implements Factory<AudioAttributes> {
  private final ExoModule module;

  public ExoModule_ProvideAudioAttributesFactory(ExoModule module) {
    this.module = module;
  }

  @Override
  public AudioAttributes get() {
    return provideAudioAttributes(module);
  }

  public static ExoModule_ProvideAudioAttributesFactory create(ExoModule module) {
    return new ExoModule_ProvideAudioAttributesFactory(module);
  }

  public static AudioAttributes provideAudioAttributes(ExoModule instance) {
    // The module method runs again on every call, and a null return is turned into a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideAudioAttributes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
