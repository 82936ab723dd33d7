/*
 * Playback controls for a timeline, whose listener receives start, position, stop, seek and
 * progress callbacks.
 */
package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

public interface VideoTimelineControl {
  void startPlayback();
  void setListener(PlaybackListener playbackListener);

  void stopPlayback();
  void pausePlayback();
  void setCurrentTime(long timelineTime);

  interface PlaybackListener {
    void onStarted();
    void onPositionChanged(long playPosition);
    void onStopped();

    void onSeeked(long time);

    void onProgress(long playProgress);
  }
}
