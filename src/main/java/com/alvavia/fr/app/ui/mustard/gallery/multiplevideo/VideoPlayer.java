package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Support multiple videos playback
 * Handle seeking, next, ended and paused
 */
public interface VideoPlayer {

  int getCurrentWindowIndex();

  void setVolume(float volume);

  void seekTo(long time);

  void setListener(PlayerListener listener);

  /**
   * The source is passed as Object, so each implementation defines which concrete media source
   * type it accepts.
   */
  void prepare(Object mediaSource);

  int getRepeatMode();

  void setSpeed(float speed);

  void setClipStart(long timelineStartTime);

  void setSource(Object mediaSource);

  long getCurrentPosition();

  void release();

  long getDuration();

  int getPlaybackState();

  void play();

  float getVolume();

  void pause();

  void stop();

  void next();

  void previous();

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
