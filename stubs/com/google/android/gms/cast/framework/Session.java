/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework), which needs Google Play
 * services and a Cast device: see the README. A connection to one Cast device.
 */
package com.google.android.gms.cast.framework;

import java.util.UUID;

public abstract class Session {
  private final String deviceName;
  private final String sessionId = UUID.randomUUID().toString();
  private boolean connected;

  Session(String deviceName) {
    this.deviceName = deviceName;
  }

  public boolean isConnected() {
    return connected;
  }

  public final String getSessionId() {
    return sessionId;
  }

  String getDeviceName() {
    return deviceName;
  }

  void setConnected(boolean connected) {
    this.connected = connected;
  }
}
