package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Support multiple videos playback
 * Handle seeking, next, ended and paused
 */
public interface VideoPlayer {

  int getVideoWidth();

  void setSpeed(float speed);

  void seekTo(long time);

  void setListener(PlayerListener listener);

  /**
   * The surface is passed as Object, so each implementation defines which surface types it
   * accepts.
   */
  void setSurface(Object surface);

  int getVideoHeight();

  void setVolume(float volume);

  void setEndOffset(long endOffset);

  void clearSurface(Object surface);

  long getDuration();

  void play();

  long getCurrentPosition();

  int getPlaybackState();

  void reset();

  float getAspectRatio();

  void pause();

  void stop();

  void release();

  void reloadSlices();

  interface PlayerListener {
    void onReady();
    void onPositionUpdate(long position);
    /**
     * Errors reach the listener as ExoPlayer's own exception type.
     */
    void onError(ExoPlaybackException error);
    void onEnded();
  }
}
