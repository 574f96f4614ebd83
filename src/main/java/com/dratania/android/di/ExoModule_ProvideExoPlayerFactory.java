/*
 * Builds the SimpleExoPlayer by gathering five inputs from their providers: the Context, the
 * renderers factory, the track selector, the load control and the audio attributes. It passes
 * them, with the ExoModule instance, to provideExoPlayer. The factory keeps only the module and
 * the providers and holds no player, so each get() asks the module for a player again. A null
 * return from the module becomes a NullPointerException that carries a fixed message.
 */
package com.dratania.android.di;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideExoPlayerFactory implements Factory<SimpleExoPlayer> {
  private final ExoModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DefaultRenderersFactory> renderersFactoryProvider;

  private final Provider<DefaultTrackSelector> trackSelectorProvider;

  private final Provider<LoadControl> loadControlProvider;

  private final Provider<AudioAttributes> audioAttributesProvider;

  public ExoModule_ProvideExoPlayerFactory(
      ExoModule module,
      Provider<Context> contextProvider,
      Provider<DefaultRenderersFactory> renderersFactoryProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider,
      Provider<LoadControl> loadControlProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.renderersFactoryProvider = renderersFactoryProvider;
    this.trackSelectorProvider = trackSelectorProvider;
    this.loadControlProvider = loadControlProvider;
    this.audioAttributesProvider = audioAttributesProvider;
  }

  @Override
  public SimpleExoPlayer get() {
    // Java evaluates arguments left to right, so the providers are called in the listed order; if
    // one throws, the later ones are not called and no player is requested.
    return provideExoPlayer(
        module,
        contextProvider.get(),
        renderersFactoryProvider.get(),
        trackSelectorProvider.get(),
        loadControlProvider.get(),
        audioAttributesProvider.get());
  }

  public static ExoModule_ProvideExoPlayerFactory create(
      ExoModule module,
      Provider<Context> contextProvider,
      Provider<DefaultRenderersFactory> renderersFactoryProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider,
      Provider<LoadControl> loadControlProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    return new ExoModule_ProvideExoPlayerFactory(
        module,
        contextProvider,
        renderersFactoryProvider,
        trackSelectorProvider,
        loadControlProvider,
        audioAttributesProvider);
  }

  /**
   * Static, so a player can be obtained from a module instance without building the factory; the
   * parameters go to the module method by position, in this same order.
   */
  public static SimpleExoPlayer provideExoPlayer(
      ExoModule instance,
      Context context,
      DefaultRenderersFactory renderersFactory,
      DefaultTrackSelector tracksSelector,
      LoadControl loadControl,
      AudioAttributes audioAttributes) {
    return Preconditions.checkNotNull(
        instance.provideExoPlayer(
            context, renderersFactory, tracksSelector, loadControl, audioAttributes),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
