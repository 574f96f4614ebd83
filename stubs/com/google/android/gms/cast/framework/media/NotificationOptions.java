/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework), which needs Google Play
 * services and a Cast device: see the README. The buttons and target screen of the media notification.
 */
package com.google.android.gms.cast.framework.media;

import java.util.List;

public class NotificationOptions {
  private final List<String> actions;
  private final int[] compatActionIndices;
  private final long skipStepMs;
  private final String targetActivityClassName;

  private NotificationOptions(Builder builder) {
    actions = builder.actions;
    compatActionIndices = builder.compatActionIndices;
    skipStepMs = builder.skipStepMs;
    targetActivityClassName = builder.targetActivityClassName;
  }

  public static class Builder {
    private List<String> actions;
    private int[] compatActionIndices;
    private long skipStepMs;
    private String targetActivityClassName;

    public Builder setActions(List<String> actions, int[] compatActionIndices) {
      this.actions = actions;
      this.compatActionIndices = compatActionIndices;
      return this;
    }

    public Builder setSkipStepMs(long skipStepMs) {
      this.skipStepMs = skipStepMs;
      return this;
    }

    public Builder setTargetActivityClassName(String className) {
      this.targetActivityClassName = className;
      return this;
    }

    public NotificationOptions build() {
      return new NotificationOptions(this);
    }
  }
}
