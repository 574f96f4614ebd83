/*
 * Stand-in for the Google Cast SDK (play-services-base): see the README. An image by its address.
 */
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {
  private final Uri url;

  public WebImage(Uri url) {
    this.url = url;
  }
}
