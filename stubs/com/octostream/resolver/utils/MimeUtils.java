/*
 * Stand-in for the MimeUtils class of the com.octostream resolver library, which is not served by
 * any registry. It hands the lookup on to the platform's table of file name extensions.
 */
package com.octostream.resolver.utils;

import java.net.URLConnection;

public final class MimeUtils {
  private MimeUtils() {}

  /** The MIME type of a file name extension such as "js" or "html", or null when unknown. */
  public static String guessMimeTypeFromExtension(String extension) {
    if (extension == null || extension.isEmpty()) {
      return null;
    }
    return URLConnection.getFileNameMap().getContentTypeFor("file." + extension);
  }
}
