/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework), which needs Google Play
 * services and a Cast device: see the README. One per process: the Cast options, made through the
 * OptionsProvider that the manifest names, the session manager, the devices in reach and the
 * resulting CastState.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CastContext {
  public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY =
      "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

  private static CastContext sharedInstance;

  private final CastOptions castOptions;
  private final SessionManager sessionManager = new SessionManager(this);
  private final Set<String> devicesInReach = new LinkedHashSet<>();
  private final List<CastStateListener> castStateListeners = new ArrayList<>();
  private int castState = CastState.NO_DEVICES_AVAILABLE;

  private CastContext(Context context) {
    castOptions = optionsProvider(context).getCastOptions(context);
  }

  public static synchronized CastContext getSharedInstance(Context context) {
    if (sharedInstance == null) {
      sharedInstance = new CastContext(context.getApplicationContext());
    }
    return sharedInstance;
  }

  private static OptionsProvider optionsProvider(Context context) {
    try {
      Bundle metaData = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      String className = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
      if (className == null) {
        throw new IllegalStateException("The manifest names no " + OPTIONS_PROVIDER_CLASS_NAME_KEY);
      }
      return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
      throw new IllegalStateException("Failed to make the Cast options provider", e);
    }
  }

  public CastOptions getCastOptions() {
    return castOptions;
  }

  public SessionManager getSessionManager() {
    return sessionManager;
  }

  public int getCastState() {
    return castState;
  }

  public void addCastStateListener(CastStateListener listener) {
    castStateListeners.add(listener);
  }

  public void removeCastStateListener(CastStateListener listener) {
    castStateListeners.remove(listener);
  }

  /** Stand-in for MediaRouter's discovery: a Cast device of that name is now in reach. */
  public void onDeviceDiscovered(String deviceName) {
    devicesInReach.add(deviceName);
    onCastStateMayHaveChanged();
  }

  boolean isDeviceInReach(String deviceName) {
    return devicesInReach.contains(deviceName);
  }

  void onCastStateMayHaveChanged() {
    CastSession session = sessionManager.getCurrentCastSession();
    // This stub only ever reports CONNECTED, NOT_CONNECTED or NO_DEVICES_AVAILABLE, never
    // CONNECTING as the SDK does while a session starts, and since nothing removes a name from
    // devicesInReach, it never returns to NO_DEVICES_AVAILABLE once a device is found.
    int state = session != null && session.isConnected() ? CastState.CONNECTED
        : devicesInReach.isEmpty() ? CastState.NO_DEVICES_AVAILABLE : CastState.NOT_CONNECTED;
    if (state != castState) {
      castState = state;
      for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
        listener.onCastStateChanged(state);
      }
    }
  }
}
