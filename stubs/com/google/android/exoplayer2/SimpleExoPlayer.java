// Stand-in for ExoPlayer 2 (the 2.6/2.7 API the app was written for; the served 2.14+ lacks
// ExoPlayerFactory and the old ExtractorMediaSource): com.google.android.exoplayer2.SimpleExoPlayer.
// It plays the source's windows one after another with the platform's android.media.MediaPlayer,
// clipping each window to its start and end, and reports state changes to its listeners.
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    /** Told the size of the video and when its first frame is drawn. */
    public interface VideoListener {

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private static final long CLIP_CHECK_INTERVAL_MS = 50;

    private final Context context;
    private final Handler handler;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<MediaSource.Window> windows = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private boolean mediaPrepared;
    private int windowIndex;
    private long pendingPositionMs;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private int videoScalingMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private float volume = 1f;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
    private Surface surface;
    private boolean ownsSurface;
    private TextureView textureView;
    private SurfaceHolder surfaceHolder;
    private VideoListener videoListener;
    private TextOutput textOutput;
    private boolean released;

    private final Runnable clipCheck = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPrepared && state == STATE_READY) {
                MediaSource.Window window = windows.get(windowIndex);
                if (window.endUs != MediaSource.Window.TIME_END_OF_SOURCE
                        && mediaPlayer.getCurrentPosition() >= window.endUs / 1000) {
                    onWindowEnded();
                    return;
                }
                handler.postDelayed(this, CLIP_CHECK_INTERVAL_MS);
            }
        }
    };

    private final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            setSurfaceInternal(new Surface(texture), true);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            setSurfaceInternal(null, false);
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    private final SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            setSurfaceInternal(holder.getSurface(), false);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            setSurfaceInternal(null, false);
        }
    };

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
    }

    // Listeners.

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    /** Subtitles are not rendered; the output is only kept. */
    public void setTextOutput(TextOutput output) {
        textOutput = output;
    }

    // Video output.

    public void setVideoSurface(Surface surface) {
        detachViews();
        setSurfaceInternal(surface, false);
    }

    public void clearVideoSurface() {
        setVideoSurface(null);
    }

    public void clearVideoSurface(Surface surface) {
        if (surface != null && surface == this.surface) {
            setVideoSurface(null);
        }
    }

    public void setVideoTextureView(TextureView textureView) {
        detachViews();
        this.textureView = textureView;
        if (textureView == null) {
            setSurfaceInternal(null, false);
            return;
        }
        textureView.setSurfaceTextureListener(textureListener);
        SurfaceTexture texture = textureView.isAvailable() ? textureView.getSurfaceTexture() : null;
        setSurfaceInternal(texture == null ? null : new Surface(texture), texture != null);
    }

    public void clearVideoTextureView(TextureView textureView) {
        if (textureView != null && textureView == this.textureView) {
            setVideoTextureView(null);
        }
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        detachViews();
        this.surfaceHolder = surfaceHolder;
        if (surfaceHolder == null) {
            setSurfaceInternal(null, false);
            return;
        }
        surfaceHolder.addCallback(holderCallback);
        Surface held = surfaceHolder.getSurface();
        setSurfaceInternal(held != null && held.isValid() ? held : null, false);
    }

    public void clearVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (surfaceHolder != null && surfaceHolder == this.surfaceHolder) {
            setVideoSurfaceHolder(null);
        }
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        setVideoSurfaceHolder(surfaceView == null ? null : surfaceView.getHolder());
    }

    public void clearVideoSurfaceView(SurfaceView surfaceView) {
        clearVideoSurfaceHolder(surfaceView == null ? null : surfaceView.getHolder());
    }

    /** One of MediaPlayer's VIDEO_SCALING_MODE_ values (1 fit, 2 fit with cropping). */
    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
        applyScalingMode();
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public float getVolume() {
        return volume;
    }

    private void detachViews() {
        if (textureView != null) {
            if (textureView.getSurfaceTextureListener() == textureListener) {
                textureView.setSurfaceTextureListener(null);
            }
            textureView = null;
        }
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(holderCallback);
            surfaceHolder = null;
        }
    }

    private void setSurfaceInternal(Surface newSurface, boolean owns) {
        if (surface != null && ownsSurface && surface != newSurface) {
            surface.release();
        }
        surface = newSurface;
        ownsSurface = owns;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(newSurface);
        }
    }

    private void applyScalingMode() {
        if (mediaPlayer != null && mediaPrepared) {
            try {
                mediaPlayer.setVideoScalingMode(videoScalingMode);
            } catch (RuntimeException ignored) {
                // Not every output takes a scaling mode.
            }
        }
    }

    // Playback.

    /** Plays the source's windows from the start of the first one. */
    public void prepare(MediaSource mediaSource) {
        checkNotReleased();
        windows.clear();
        mediaSource.collectWindows(windows);
        final int count = windows.size();
        Timeline timeline = new Timeline() {
            @Override
            public int getWindowCount() {
                return count;
            }
        };
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, null);
            listener.onTracksChanged(TrackGroupArray.EMPTY, TrackSelectionArray.EMPTY);
        }
        openWindow(0, 0);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && mediaPrepared && state == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
                handler.post(clipCheck);
            } else {
                mediaPlayer.pause();
            }
        }
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            for (EventListener listener : listeners) {
                listener.onRepeatModeChanged(repeatMode);
            }
        }
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        checkNotReleased();
        if (windows.isEmpty()) {
            this.windowIndex = windowIndex;
            pendingPositionMs = positionMs;
            return;
        }
        if (windowIndex < 0 || windowIndex >= windows.size()) {
            throw new IllegalArgumentException("No window " + windowIndex);
        }
        if (windowIndex != this.windowIndex || mediaPlayer == null) {
            openWindow(windowIndex, positionMs);
        } else if (mediaPrepared) {
            mediaPlayer.seekTo((int) (windows.get(windowIndex).startUs / 1000 + Math.max(positionMs, 0)));
            if (state == STATE_ENDED) {
                setState(STATE_READY);
                startIfWanted();
            }
        } else {
            pendingPositionMs = positionMs;
        }
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            listener.onSeekProcessed();
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
        applyPlaybackParameters();
        for (EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public void stop() {
        releaseMediaPlayer();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        detachViews();
        setSurfaceInternal(null, false);
        listeners.clear();
        released = true;
        state = STATE_IDLE;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /** The position in the current window, in milliseconds from its (clipped) start. */
    @Override
    public long getCurrentPosition() {
        if (mediaPlayer == null || !mediaPrepared || windows.isEmpty()) {
            return pendingPositionMs;
        }
        long position = mediaPlayer.getCurrentPosition() - windows.get(windowIndex).startUs / 1000;
        return Math.max(position, 0);
    }

    // Internals.

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("Player released");
        }
    }

    private void openWindow(int index, long positionMs) {
        releaseMediaPlayer();
        windowIndex = index;
        pendingPositionMs = positionMs;
        if (windows.isEmpty()) {
            setState(STATE_ENDED);
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        mediaPrepared = false;
        player.setSurface(surface);
        player.setVolume(volume, volume);
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            mediaPrepared = true;
            applyScalingMode();
            applyPlaybackParameters();
            mp.seekTo((int) (windows.get(windowIndex).startUs / 1000 + Math.max(pendingPositionMs, 0)));
            setState(STATE_READY);
            startIfWanted();
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (videoListener != null && width > 0 && height > 0) {
                videoListener.onVideoSizeChanged(width, height, 0, 1f);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && videoListener != null) {
                videoListener.onRenderedFirstFrame();
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) {
                onWindowEnded();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                fail(ExoPlaybackException.createForSource(
                        new IOException("Media playback failed (what " + what + ", extra " + extra + ")")));
            }
            return true;
        });
        try {
            player.setDataSource(context, windows.get(index).uri);
            setState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (IOException e) {
            fail(ExoPlaybackException.createForSource(e));
        } catch (RuntimeException e) {
            fail(ExoPlaybackException.createForUnexpected(e));
        }
    }

    private void startIfWanted() {
        if (playWhenReady && mediaPlayer != null && mediaPrepared) {
            mediaPlayer.start();
            handler.removeCallbacks(clipCheck);
            handler.post(clipCheck);
        }
    }

    /** Moves on after a window: the same one again, the next, the first again, or the end. */
    private void onWindowEnded() {
        handler.removeCallbacks(clipCheck);
        int next;
        if (repeatMode == REPEAT_MODE_ONE) {
            next = windowIndex;
        } else if (windowIndex + 1 < windows.size()) {
            next = windowIndex + 1;
        } else if (repeatMode == REPEAT_MODE_ALL) {
            next = 0;
        } else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            setState(STATE_ENDED);
            return;
        }
        if (next == windowIndex && mediaPlayer != null && mediaPrepared) {
            mediaPlayer.seekTo((int) (windows.get(next).startUs / 1000));
            startIfWanted();
        } else {
            openWindow(next, 0);
        }
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
        }
    }

    private void applyPlaybackParameters() {
        if (mediaPlayer == null || !mediaPrepared || Build.VERSION.SDK_INT < 23) {
            return;
        }
        try {
            boolean playing = mediaPlayer.isPlaying();
            PlaybackParams params = new PlaybackParams()
                    .setSpeed(playbackParameters.speed)
                    .setPitch(playbackParameters.pitch);
            mediaPlayer.setPlaybackParams(params);
            if (!playing) {
                mediaPlayer.pause();
            }
        } catch (RuntimeException e) {
            fail(ExoPlaybackException.createForUnexpected(e));
        }
    }

    private void fail(ExoPlaybackException error) {
        releaseMediaPlayer();
        state = STATE_IDLE;
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
    }

    private void releaseMediaPlayer() {
        handler.removeCallbacks(clipCheck);
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            mediaPlayer = null;
            mediaPrepared = false;
            old.release();
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            notifyState();
        }
    }

    private void notifyState() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
