/*
 * Supplies the ExoTrackSelection.Factory binding by calling provideTrackSelectionFactory on the
 * held module. This is the same type that the track selector factory in this package requests
 * through its second provider.
 */
package com.dratania.android.di;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExoModule_ProvideTrackSelectionFactoryFactory
    implements Factory<ExoTrackSelection.Factory> {
  private final ExoModule module;

  public ExoModule_ProvideTrackSelectionFactoryFactory(ExoModule module) {
    this.module = module;
  }

  @Override
  public ExoTrackSelection.Factory get() {
    return provideTrackSelectionFactory(module);
  }

  public static ExoModule_ProvideTrackSelectionFactoryFactory create(ExoModule module) {
    return new ExoModule_ProvideTrackSelectionFactoryFactory(module);
  }

  /**
   * A null from the module is turned into a NullPointerException here.
   */
  public static ExoTrackSelection.Factory provideTrackSelectionFactory(ExoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTrackSelectionFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
