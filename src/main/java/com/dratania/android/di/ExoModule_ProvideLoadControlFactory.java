/*
 * Exposes the module's LoadControl to the graph; it needs no inputs, so get() only calls
 * provideLoadControl on the held ExoModule and refuses a null result.
 */
package com.dratania.android.di;

import com.google.android.exoplayer2.LoadControl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExoModule_ProvideLoadControlFactory implements Factory<LoadControl> {
  private final ExoModule module;

  public ExoModule_ProvideLoadControlFactory(ExoModule module) {
    this.module = module;
  }

  @Override
  public LoadControl get() {
    return provideLoadControl(module);
  }

  public static ExoModule_ProvideLoadControlFactory create(ExoModule module) {
    return new ExoModule_ProvideLoadControlFactory(module);
  }

  /**
   * Static, so the value can be obtained from a module instance without building the factory.
   */
  public static LoadControl provideLoadControl(ExoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLoadControl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
