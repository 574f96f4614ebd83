/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework), which needs Google Play
 * services and a Cast device: see the README. The receiver application to run and the media settings.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {
  private final String receiverApplicationId;
  private final CastMediaOptions castMediaOptions;

  private CastOptions(String receiverApplicationId, CastMediaOptions castMediaOptions) {
    this.receiverApplicationId = receiverApplicationId;
    this.castMediaOptions = castMediaOptions;
  }

  public String getReceiverApplicationId() {
    return receiverApplicationId;
  }

  public static class Builder {
    private String receiverApplicationId;
    private CastMediaOptions castMediaOptions;

    public Builder setReceiverApplicationId(String receiverApplicationId) {
      this.receiverApplicationId = receiverApplicationId;
      return this;
    }

    public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
      this.castMediaOptions = castMediaOptions;
      return this;
    }

    public CastOptions build() {
      return new CastOptions(receiverApplicationId, castMediaOptions);
    }
  }
}
