/*
 * Plays a list of video slices on a TextureView inside an AspectRatioFrameLayout through a
 * SlicePlayer, and keeps an optional VideoTimelineControl in step in both directions. Control
 * events become play, pause and seek calls on the player, and player events update the control's
 * time and button state. release drops the player and recreatePlayer builds a new one with the
 * same surface, listener and cached volume. Methods that call the player without a null check need
 * a live player. Player state is compared against raw numbers: 103 in several places, and 106
 * returned when there is no player.
 */
package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.fendevan.app.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import java.util.List;

public class MultipleVideoView extends FrameLayout {

  private final String TAG = MultipleVideoView.class.getName();
  private TextureView textureView;
  private SlicePlayer player;
  private AspectRatioFrameLayout aspectRatioLayout;
  private VideoTimelineControl controller;
  private Handler handler = new Handler(Looper.getMainLooper());
  private boolean released = false;
  /**
   * Cached so recreatePlayer can restore it on a new player. It starts at 1.
   */
  private float volume = 1;

  public MultipleVideoView(Context context) {
    this(context, null);
  }

  public MultipleVideoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MultipleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The view must be inflated first, because bindTextureView hands its TextureView to the player
    // created by initPlayer.
    initView();
    initPlayer();
    bindVideoListener();
    bindTextureView();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_multiple_video, this);
    aspectRatioLayout = (AspectRatioFrameLayout) findViewById(R.id.multiple_video_aspectRatioFrameLayout);
    textureView = (TextureView) findViewById(R.id.multiple_video_textureView);
  }

  private void initPlayer() {
    player = new MultipleVideoPlayer(getContext().getApplicationContext(), handler);
    released = false;
  }

  public void setVideoController(VideoTimelineControl controller) {
    this.controller = controller;
    if (this.controller != null) {
      // Each call adds one more listener to the controller's list, while this view keeps only the
      // latest controller in its own field.
      this.controller.setListener(new VideoTimelineControl.PlaybackListener() {
        @Override public void onStarted() {
          MultipleVideoView.this.play();
        }

        @Override public void onStopped() {
          MultipleVideoView.this.pause();
        }

        @Override public void onPositionChanged(long millis) {
          player.seekTo(millis);
        }

        // The start of a drag pauses the player directly and leaves the controller's icon
        // unchanged.
        @Override public void onSeeked(long millis) {
          player.pause();
        }

        @Override public void onProgress(long millis) {
          // Playback resumes at the end of a drag only when the player reports state 103.
          if (player.getPlaybackState() == 103) {
            player.play();
          }
        }
      });
    }
  }

  private void bindVideoListener() {
    player.setListener(getVideoListener());
  }

  private void bindTextureView() {
    player.setSurface(textureView);
  }

  private void getBitmap() {
    textureView.getBitmap(100, 0);
  }

  public void setVideoSlices(List<MultipleVideoSlice> slices) {
    if (player != null) {
      player.setSlices(slices);
    }
  }

  public void play() {
    if (player != null) {
      player.play();
    }

    if (controller != null) {
      controller.startPlayback();
    }

    // The screen stays on while playing. pause and the end-of-playback callback turn it off again.
    setKeepScreenOn(true);
  }

  public void pause() {
    if (player != null) {
      // Pausing from this view calls stop on the player and switches the controller to its paused
      // icon without resetting the controller's position.
      player.stop();
    }

    if (controller != null) {
      controller.pausePlayback();
    }

    setKeepScreenOn(false);
  }

  /**
   * Passes the listener to the player's setListener, the same call the constructor uses for this
   * view's own listener.
   */
  public void addVideoListener(VideoPlayer.PlayerListener listener) {
    if (player != null) {
      player.setListener(listener);
    }
  }

  /**
   * With showOnly true, only the controller's time display moves. The player seeks only when
   * showOnly is false.
   */
  public void setPosition(long millis, boolean showOnly) {

    if (controller != null) {
      controller.setCurrentTime(millis);
    }

    if (!showOnly && player != null) {
      player.seekTo(millis);
    }
  }

  public long getDurationMs() {
    if (player != null) {
      return player.getDuration();
    } else {
      // After release, this getter and getPosition return 0 instead of querying a player.
      return 0l;
    }
  }

  public long getPosition() {
    if (player != null) {
      return player.getCurrentPosition();
    } else {
      return 0l;
    }
  }

  public void release() {
    // The flag and the nulled player make a second call do nothing until recreatePlayer runs.
    if (!released && player != null) {
      player.release();
      player = null;
      released = true;
    }
  }

  /**
   * Mirrors the constructor's setup for a new player, then reapplies the volume last stored by
   * setVolume.
   */
  public void recreatePlayer() {
    player = new MultipleVideoPlayer(getContext().getApplicationContext(), handler);
    player.setSurface(textureView);
    player.setListener(getVideoListener());
    player.setVolume(volume);
    released = false;
    Log.e(TAG,
        "updateVideoView after aspectRatioFrameLayout width=" + aspectRatioLayout.getWidth()
            + ";aspectRatioFrameLayout height="
            + aspectRatioLayout.getHeight()
            + ";TextureView width="
            + textureView.getWidth()
            + ";TextureView height="
            + textureView.getHeight()
            + ";videoRatio="
            + player.getAspectRatio());
  }

  private VideoPlayer.PlayerListener getVideoListener() {
    return new VideoPlayer.PlayerListener() {
      @Override public void onReady() {
        Log.e(TAG, "getOnMultipleVideoPlayerListener onReady");
        // When the player reports state 103 on ready, the controller switches to playing and
        // play() runs, which also keeps the screen on.
        if (controller != null && player.getPlaybackState() == 103) {
          controller.startPlayback();
        }
        if (player.getPlaybackState() == 103) {
          play();
        }
      }

      @Override public void onPositionUpdate(long position) {
        Log.e(TAG, "getOnMultipleVideoPlayerListener onProgress position=" + position);
        if (controller != null) controller.setCurrentTime(position);
      }

      @Override public void onEnded() {
        Log.e(TAG, "getOnMultipleVideoPlayerListener onPlayComplete");
        setKeepScreenOn(false);

        // At the end, the player is reset and the controller goes to its stopped state at time 0.
        player.reset();
        if (controller != null) {
          controller.stopPlayback();
          controller.setCurrentTime(0);
        }
      }

      @Override public void onError(ExoPlaybackException e) {
        // An error only resets the controller and leaves the player as it is.
        if (controller != null) controller.stopPlayback();
      }
    };
  }

  public int getState() {
    if (player != null) {
      return player.getPlaybackState();
    } else {
      return 106;
    }
  }

  public void updateAspectRatio() {
    // Slices are reloaded before the ratio is read, and the layout then takes the player's ratio.
    player.reloadSlices();
    aspectRatioLayout.setAspectRatio(player.getAspectRatio());
  }

  public void setSpeed(float speed) {
    player.setSpeed(speed);
  }

  public void applyAspectRatio(float ratio) {
    // The surface is taken off the player while the layout and the transform change, and is given
    // back in the last step.
    player.clearSurface(textureView);
    float videoRatio = player.getAspectRatio();

    float scale;
    // A target ratio within 0.01 of 1 scales by the video ratio itself. A 1.78 landscape video
    // gives w / (w / 1.78) = 1.78, and a 0.5625 portrait video gives h / (h * 0.5625) ≈ 1.78. Any
    // other target uses layout size over texture size on the matching axis, for example 1080 / 720
    // = 1.5.
    if (Math.abs(ratio - 1) < 0.01) {
      if (videoRatio > 1) scale = textureView.getWidth() / (textureView.getWidth() / videoRatio);
      else scale = textureView.getHeight() / (textureView.getHeight() * videoRatio);
    } else {
      // These sizes come from the last layout pass and are read before setAspectRatio below.
      if (videoRatio > 1) scale = aspectRatioLayout.getWidth() / (float) textureView.getWidth();
      else scale = aspectRatioLayout.getHeight() / (float) textureView.getHeight();
    }

    aspectRatioLayout.setAspectRatio(ratio);
    Log.e(TAG,
        "changeRatio before aspectRatioFrameLayout width="
            + aspectRatioLayout.getWidth()
            + ";aspectRatioFrameLayout height="
            + aspectRatioLayout.getHeight()
            + ";TextureView width="
            + textureView.getWidth()
            + ";TextureView height="
            + textureView.getHeight()
            + ";videoRatio="
            + player.getAspectRatio()
            + ";ratio="
            + ratio
            + ";scaleFactor="
            + scale);
    if (textureView != null) {
      Matrix matrix = new Matrix();
      if (videoRatio > 1) {
        // Only one axis is scaled, width for landscape video and height otherwise, around the
        // texture's center. The pivot uses integer halves of its size.
        matrix.postScale(scale, 1, textureView.getWidth() / 2, textureView.getHeight() / 2);
      } else {
        matrix.postScale(1, scale, textureView.getWidth() / 2, textureView.getHeight() / 2);
      }
      textureView.setTransform(matrix);
    }
    Log.e(TAG,
        "changeRatio after aspectRatioFrameLayout width="
            + aspectRatioLayout.getWidth()
            + ";aspectRatioFrameLayout height="
            + aspectRatioLayout.getHeight()
            + ";TextureView width="
            + textureView.getWidth()
            + ";TextureView height="
            + textureView.getHeight()
            + ";videoRatio="
            + player.getAspectRatio()
            + ";ratio="
            + ratio
            + ";scaleFactor="
            + scale);
    player.setSurface(textureView);
  }

  public void setDelayEndTime(long delayEndTime) {
    player.setEndOffset(delayEndTime);
  }

  public void setVolume(float volume) {
    this.volume = volume;
    if (player != null) {
      player.setVolume(volume);
    }
  }

  public int getVideoViewWidth() {
    return aspectRatioLayout.getWidth();
  }

  public int getVideoViewHeight() {
    return aspectRatioLayout.getHeight();
  }

  public int getVideoWidth() {
    return player.getVideoWidth();
  }

  public int getVideoHeight() {
    return player.getVideoHeight();
  }

  public boolean isReleased() {
    return released;
  }
}
