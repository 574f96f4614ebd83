/*
 * Supplies a DefaultTrackSelector to the dependency graph by taking a Context and an
 * ExoTrackSelection.Factory from their providers and passing both to
 * ExoModule.provideDefaultTrackSelector. get() is the lookup path, create() builds the factory,
 * and the static provide method can be called directly when the values are already at hand. The
 * result is null-checked, so a null from the module fails at once instead of reaching the player.
 */
package com.dratania.android.di;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideDefaultTrackSelectorFactory implements Factory<DefaultTrackSelector> {
  private final ExoModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ExoTrackSelection.Factory> factoryProvider;

  public ExoModule_ProvideDefaultTrackSelectorFactory(
      ExoModule module,
      Provider<Context> contextProvider,
      Provider<ExoTrackSelection.Factory> factoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public DefaultTrackSelector get() {
    // Both providers are asked again on every get(), the context first, so the factory itself
    // caches nothing.
    return provideDefaultTrackSelector(module, contextProvider.get(), factoryProvider.get());
  }

  public static ExoModule_ProvideDefaultTrackSelectorFactory create(
      ExoModule module,
      Provider<Context> contextProvider,
      Provider<ExoTrackSelection.Factory> factoryProvider) {
    return new ExoModule_ProvideDefaultTrackSelectorFactory(
        module, contextProvider, factoryProvider);
  }

  public static DefaultTrackSelector provideDefaultTrackSelector(
      ExoModule instance, Context context, ExoTrackSelection.Factory factory) {
    return Preconditions.checkNotNull(
        instance.provideDefaultTrackSelector(context, factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
