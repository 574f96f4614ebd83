/*
 * Produces ExoPlayer's DefaultRenderersFactory by passing the Context from its provider to
 * ExoModule.provideDefaultRenderersFactory. The module method decides how the renderers factory is
 * configured.
 */
package com.dratania.android.di;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExoModule_ProvideDefaultRenderersFactoryFactory implements Factory<DefaultRenderersFactory> {
  private final ExoModule module;

  private final Provider<Context> contextProvider;

  public ExoModule_ProvideDefaultRenderersFactoryFactory(ExoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultRenderersFactory get() {
    // The context is fetched freshly for each request, so each call builds a new renderers factory
    // unless this factory is wrapped in a scope.
    return provideDefaultRenderersFactory(module, contextProvider.get());
  }

  public static ExoModule_ProvideDefaultRenderersFactoryFactory create(ExoModule module,
      Provider<Context> contextProvider) {
    return new ExoModule_ProvideDefaultRenderersFactoryFactory(module, contextProvider);
  }

  public static DefaultRenderersFactory provideDefaultRenderersFactory(ExoModule instance,
      Context context) {
    // A null result from the module stops here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideDefaultRenderersFactory(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
