/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework), which needs Google Play
 * services and a Cast device: see the README. The states of the app's Cast connection.
 */
package com.google.android.gms.cast.framework;

public final class CastState {
  public static final int NO_DEVICES_AVAILABLE = 1;
  public static final int NOT_CONNECTED = 2;
  public static final int CONNECTED = 4;

  private CastState() {}
}
