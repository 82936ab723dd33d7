package com.fendevan.mediaplayer;

import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.util.List;

/**
 * A player with the platform player's API that also skips time ranges of the source: positions
 * inside a range given to setTimeRanges are never shown, playback jumps from a range's start to
 * the first frame after it. Positions are source positions in milliseconds. Callbacks come on the
 * main thread.
 */
public class MediaPlayer {

    public enum SeekMode {
        /**
         * Lands on the frame at the position.
         */
        EXACT,
        /**
         * Lands on the key frame at or before the position, which is faster.
         */
        FAST_TO_PREVIOUS_SYNC
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnSeekListener {
        void onSeek(MediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    /**
     * what uses the platform's codes, e.g. 3 for rendering started and 701 for buffering.
     */
    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    private final float frameRate;
    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable skipCheck = this::skipDiscardedRange;

    private OnPreparedListener onPreparedListener;
    private OnSeekListener onSeekListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnCompletionListener onCompletionListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;

    private SeekMode seekMode = SeekMode.EXACT;
    private DiscardInfo discardInfo;
    private float playbackSpeed = 1.0f;
    private int audioTrackIndex = -1;
    private boolean playing;

    /**
     * frameRate (frames per second) sets how often playback checks for a range to skip and how
     * far past a range it lands.
     */
    public MediaPlayer(float frameRate) {
        this.frameRate = frameRate > 0 ? frameRate : 30f;
        player.setOnPreparedListener(mp -> {
            if (audioTrackIndex >= 0) {
                player.selectTrack(audioTrackIndex);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
        player.setOnCompletionListener(mp -> {
            playing = false;
            stopSkipChecks();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            playing = false;
            stopSkipChecks();
            return onErrorListener != null && onErrorListener.onError(this, what, extra);
        });
        player.setOnInfoListener((mp, what, extra) ->
                onInfoListener != null && onInfoListener.onInfo(this, what, extra));
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(this, percent);
            }
        });
    }

    /**
     * A negative track index keeps the source's default track. The video track is always the
     * source's first; an audio index of 0 or more is selected once prepared.
     */
    public void setDataSource(DataSource source, int videoTrackIndex, int audioTrackIndex) throws IOException {
        this.audioTrackIndex = audioTrackIndex;
        source.applyTo(player);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    public void setSeekMode(SeekMode seekMode) {
        this.seekMode = seekMode;
    }

    /**
     * null or an empty list plays the whole source.
     */
    public void setTimeRanges(List<TimeInterval> timeRanges) {
        discardInfo = timeRanges == null || timeRanges.isEmpty() ? null : new DiscardInfo(timeRanges);
    }

    public void start() {
        player.start();
        playing = true;
        if (playbackSpeed != 1.0f) {
            applyPlaybackSpeed();
        }
        scheduleSkipCheck();
    }

    public void pause() {
        playing = false;
        stopSkipChecks();
        player.pause();
    }

    /**
     * A position inside a skipped range moves to the first frame after it.
     */
    public void seekTo(int msec) {
        long positionUs = msec * 1000L;
        if (discardInfo != null && discardInfo.contains(positionUs)) {
            positionUs = discardInfo.findNearestPosition(discardInfo.findRange(positionUs).getEnd(), frameRate);
        }
        if (onSeekListener != null) {
            onSeekListener.onSeek(this);
        }
        seekPlayer((int) (positionUs / 1000));
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /**
     * Applied at once while playing, otherwise on the next start. Speed 0 holds the picture.
     */
    public void setPlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
        if (playing) {
            applyPlaybackSpeed();
        }
    }

    public void release() {
        playing = false;
        stopSkipChecks();
        player.release();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        onSeekListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    private void seekPlayer(int msec) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            player.seekTo(msec, seekMode == SeekMode.EXACT
                    ? android.media.MediaPlayer.SEEK_CLOSEST
                    : android.media.MediaPlayer.SEEK_PREVIOUS_SYNC);
        } else {
            player.seekTo(msec);
        }
    }

    private void applyPlaybackSpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = player.getPlaybackParams();
            player.setPlaybackParams(params.setSpeed(playbackSpeed));
        }
    }

    /**
     * Checked once a frame while playing: a position inside a skipped range jumps past it.
     */
    private void skipDiscardedRange() {
        if (!playing) {
            return;
        }
        if (discardInfo != null) {
            long positionUs = player.getCurrentPosition() * 1000L;
            TimeInterval range = discardInfo.findRange(positionUs);
            if (range != null) {
                seekPlayer((int) (discardInfo.findNearestPosition(range.getEnd(), frameRate) / 1000));
            }
        }
        scheduleSkipCheck();
    }

    private void scheduleSkipCheck() {
        handler.removeCallbacks(skipCheck);
        handler.postDelayed(skipCheck, Math.max(1L, (long) (1000f / frameRate)));
    }

    private void stopSkipChecks() {
        handler.removeCallbacks(skipCheck);
    }
}
