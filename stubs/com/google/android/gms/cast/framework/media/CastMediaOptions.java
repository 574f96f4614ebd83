/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework), which needs Google Play
 * services and a Cast device: see the README. The media notification and expanded controller settings.
 */
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {
  private final NotificationOptions notificationOptions;
  private final String expandedControllerActivityClassName;

  private CastMediaOptions(Builder builder) {
    notificationOptions = builder.notificationOptions;
    expandedControllerActivityClassName = builder.expandedControllerActivityClassName;
  }

  public static class Builder {
    private NotificationOptions notificationOptions;
    private String expandedControllerActivityClassName;

    public Builder setNotificationOptions(NotificationOptions notificationOptions) {
      this.notificationOptions = notificationOptions;
      return this;
    }

    public Builder setExpandedControllerActivityClassName(String className) {
      this.expandedControllerActivityClassName = className;
      return this;
    }

    public CastMediaOptions build() {
      return new CastMediaOptions(this);
    }
  }
}
