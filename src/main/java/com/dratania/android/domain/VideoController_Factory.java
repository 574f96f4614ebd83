/*
 * Hands out VideoController objects from the no-argument constructor. One stateless factory
 * instance is shared through the holder class, and the JVM initializes that holder lazily, exactly
 * once, on the first create().
 */
package com.dratania.android.domain;

import dagger.internal.Factory;

public final class VideoController_Factory implements Factory<VideoController> {
  @Override
  public VideoController get() {
    return newInstance();
  }

  public static VideoController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoController newInstance() {
    return new VideoController();
  }

  private static final class InstanceHolder {
    private static final VideoController_Factory INSTANCE = new VideoController_Factory();
  }
}
