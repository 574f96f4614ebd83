/*
 * Stand-in for the Google Cast SDK: see the README. A media item as the receiver gets it: its
 * address (content id), stream type, content type and metadata; the receiver adds the duration.
 */
package com.google.android.gms.cast;

public class MediaInfo {
  public static final int STREAM_TYPE_BUFFERED = 1;
  public static final long UNKNOWN_DURATION = -1L;

  private final String contentId;
  private int streamType;
  private String contentType;
  private MediaMetadata metadata;
  private long streamDuration = UNKNOWN_DURATION;

  private MediaInfo(String contentId) {
    this.contentId = contentId;
  }

  public String getContentId() {
    return contentId;
  }

  public int getStreamType() {
    return streamType;
  }

  public String getContentType() {
    return contentType;
  }

  public MediaMetadata getMetadata() {
    return metadata;
  }

  public long getStreamDuration() {
    return streamDuration;
  }

  public static class Builder {
    private final MediaInfo info;

    /** Throws IllegalArgumentException for an empty content id, as the SDK does. */
    public Builder(String contentId) {
      if (contentId == null || contentId.isEmpty()) {
        throw new IllegalArgumentException("content ID cannot be empty");
      }
      info = new MediaInfo(contentId);
    }

    public Builder setStreamType(int streamType) {
      info.streamType = streamType;
      return this;
    }

    public Builder setContentType(String contentType) {
      info.contentType = contentType;
      return this;
    }

    public Builder setMetadata(MediaMetadata metadata) {
      info.metadata = metadata;
      return this;
    }

    public Builder setStreamDuration(long streamDuration) {
      info.streamDuration = streamDuration;
      return this;
    }

    public MediaInfo build() {
      return info;
    }
  }
}
