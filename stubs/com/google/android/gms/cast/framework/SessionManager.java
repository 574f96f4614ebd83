/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework), which needs Google Play
 * services and a Cast device: see the README. Keeps the current Cast session and tells its listeners
 * of each change, in the SDK's order: starting then started (or start failed), ending then ended,
 * resuming then resumed.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class SessionManager {
  /** The error a start gives when the picked device is not in reach. */
  public static final int ERROR_DEVICE_NOT_FOUND = 7;

  private final CastContext castContext;
  private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
  /** Receivers that a session ended without stopping casting left playing, by device. */
  private final Map<String, RemoteMediaClient> runningReceivers = new HashMap<>();
  private CastSession currentSession;

  SessionManager(CastContext castContext) {
    this.castContext = castContext;
  }

  public CastSession getCurrentCastSession() {
    return currentSession;
  }

  @SuppressWarnings("unchecked")
  public <T extends Session> void addSessionManagerListener(
      SessionManagerListener<T> listener, Class<T> sessionClass) {
    if (!listeners.contains(listener)) {
      listeners.add((SessionManagerListener<CastSession>) listener);
    }
  }

  public <T extends Session> void removeSessionManagerListener(
      SessionManagerListener<T> listener, Class<T> sessionClass) {
    listeners.remove(listener);
  }

  /**
   * Stand-in for the user picking a device in the media route chooser. A device whose receiver is
   * still running from an earlier session resumes it; another device in reach starts a new one.
   */
  public void startSession(String deviceName) {
    endCurrentSession(true);
    RemoteMediaClient running = runningReceivers.remove(deviceName);
    CastSession session =
        new CastSession(deviceName, running != null ? running : new RemoteMediaClient());
    if (running != null) {
      tell(l -> l.onSessionResuming(session, session.getSessionId()));
      connect(session);
      tell(l -> l.onSessionResumed(session, false));
    } else {
      tell(l -> l.onSessionStarting(session));
      if (!castContext.isDeviceInReach(deviceName)) {
        tell(l -> l.onSessionStartFailed(session, ERROR_DEVICE_NOT_FOUND));
        return;
      }
      connect(session);
      tell(l -> l.onSessionStarted(session, session.getSessionId()));
    }
  }

  /** Ends the current session; without stopCasting the receiver goes on playing. */
  public void endCurrentSession(boolean stopCasting) {
    CastSession session = currentSession;
    if (session == null) {
      return;
    }
    tell(l -> l.onSessionEnding(session));
    session.setConnected(false);
    currentSession = null;
    if (!stopCasting) {
      runningReceivers.put(session.getDeviceName(), session.getRemoteMediaClient());
    }
    castContext.onCastStateMayHaveChanged();
    tell(l -> l.onSessionEnded(session, 0));
  }

  private void connect(CastSession session) {
    session.setConnected(true);
    currentSession = session;
    castContext.onCastStateMayHaveChanged();
  }

  /** Tells a copy of the listeners, since one may add or remove listeners while it is told. */
  private void tell(Consumer<SessionManagerListener<CastSession>> event) {
    for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
      event.accept(listener);
    }
  }
}
