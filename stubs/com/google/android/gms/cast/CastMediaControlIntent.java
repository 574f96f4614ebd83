/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework), which needs Google Play
 * services and a Cast device: see the README. The receiver application ids and the MediaRouter
 * control category that Cast devices answer to.
 */
package com.google.android.gms.cast;

public final class CastMediaControlIntent {
  public static final String DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "DEFAULT_MEDIA_RECEIVER";

  private CastMediaControlIntent() {}

  /** The MediaRouter control category of the devices that can run that receiver application. */
  public static String categoryForCast(String applicationId) {
    return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
  }
}
