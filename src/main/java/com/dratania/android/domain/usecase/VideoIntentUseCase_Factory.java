/*
 * Supplies VideoIntentUseCase objects, which take no dependencies. create() hands out one shared
 * factory, while get() builds a new use case on each call.
 */
package com.dratania.android.domain.usecase;

import dagger.internal.Factory;

public final class VideoIntentUseCase_Factory implements Factory<VideoIntentUseCase> {
  @Override
  public VideoIntentUseCase get() {
    return newInstance();
  }

  public static VideoIntentUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoIntentUseCase newInstance() {
    return new VideoIntentUseCase();
  }

  /**
   * Java initializes this nested class only on first access, so the shared factory is created
   * lazily, once.
   */
  private static final class InstanceHolder {
    private static final VideoIntentUseCase_Factory INSTANCE = new VideoIntentUseCase_Factory();
  }
}
