/*
 * Builds CastFunctionality objects for injection from a Context and a CastListener, each taken
 * from its own provider. The CastListener provider may itself be backed by CastListener_Factory,
 * which pulls in the player, video and position dependencies. The factory holds only the two
 * providers.
 */
package com.dratania.android.domain.usecase.cast;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastFunctionality_Factory implements Factory<CastFunctionality> {
  private final Provider<Context> contextProvider;

  private final Provider<CastListener> castListenerProvider;

  public CastFunctionality_Factory(
      Provider<Context> contextProvider, Provider<CastListener> castListenerProvider) {
    this.contextProvider = contextProvider;
    this.castListenerProvider = castListenerProvider;
  }

  @Override
  public CastFunctionality get() {
    // Both providers are queried on every call, the context first, so each result gets whatever
    // instances those providers return.
    return newInstance(contextProvider.get(), castListenerProvider.get());
  }

  public static CastFunctionality_Factory create(
      Provider<Context> contextProvider, Provider<CastListener> castListenerProvider) {
    return new CastFunctionality_Factory(contextProvider, castListenerProvider);
  }

  public static CastFunctionality newInstance(Context context, CastListener castListener) {
    return new CastFunctionality(context, castListener);
  }
}
