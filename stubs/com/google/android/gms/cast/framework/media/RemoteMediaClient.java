/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework), which needs Google Play
 * services and a Cast device: see the README. The media player on the Cast device (the receiver): it
 * keeps the item it was given and reports its status to the listeners.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class RemoteMediaClient {

  public interface Listener {
    void onStatusUpdated();

    void onMetadataUpdated();

    void onQueueStatusUpdated();

    void onPreloadStatusUpdated();

    void onSendingRemoteMediaRequest();

    void onAdBreakStatusUpdated();
  }

  private final List<Listener> listeners = new ArrayList<>();
  private MediaStatus mediaStatus;

  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  /** Null until an item is loaded. */
  public MediaStatus getMediaStatus() {
    return mediaStatus;
  }

  /** The receiver plays items[startIndex] from playPosition (ms). */
  public void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, long playPosition,
      JSONObject customData) {
    report(items[startIndex].getMedia(), MediaStatus.PLAYER_STATE_PLAYING,
        MediaStatus.IDLE_REASON_NONE, playPosition);
  }

  /** Stand-in for the receiver's status while it plays: its position and the item's duration. */
  public void receiverPlaying(long positionMs, long durationMs) {
    MediaInfo info = mediaStatus.getMediaInfo();
    MediaInfo withDuration = new MediaInfo.Builder(info.getContentId())
        .setStreamType(info.getStreamType())
        .setContentType(info.getContentType())
        .setMetadata(info.getMetadata())
        .setStreamDuration(durationMs)
        .build();
    report(withDuration, MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE, positionMs);
  }

  /** Stand-in for the receiver reaching the end of the item. */
  public void receiverFinished() {
    MediaInfo info = mediaStatus.getMediaInfo();
    report(info, MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_FINISHED,
        info.getStreamDuration());
  }

  private void report(MediaInfo info, int playerState, int idleReason, long positionMs) {
    mediaStatus = new MediaStatus(info, playerState, idleReason, positionMs);
    for (Listener listener : new ArrayList<>(listeners)) {
      listener.onStatusUpdated();
    }
  }
}
