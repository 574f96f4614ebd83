/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework), which needs Google Play
 * services and a Cast device: see the README. A session with a Cast device, and the media player that
 * runs on it.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
  private final RemoteMediaClient remoteMediaClient;

  CastSession(String deviceName, RemoteMediaClient remoteMediaClient) {
    super(deviceName);
    this.remoteMediaClient = remoteMediaClient;
  }

  public RemoteMediaClient getRemoteMediaClient() {
    return remoteMediaClient;
  }
}
