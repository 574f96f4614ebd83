/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework), which needs Google Play
 * services and a Cast device: see the README. The actions of the media notification's buttons.
 */
package com.google.android.gms.cast.framework.media;

public class MediaIntentReceiver {
  public static final String ACTION_TOGGLE_PLAYBACK =
      "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK";
  public static final String ACTION_FORWARD = "com.google.android.gms.cast.framework.action.FORWARD";
  public static final String ACTION_REWIND = "com.google.android.gms.cast.framework.action.REWIND";
  public static final String ACTION_STOP_CASTING =
      "com.google.android.gms.cast.framework.action.STOP_CASTING";
}
