/*
 * Plays an ordered list of video slices as one continuous timeline on a single ExoPlayer instance.
 * prepareSources builds one concatenated source with one window per slice. seekTo and
 * getCurrentPosition convert between a global millisecond position, scaled by playback speed, and
 * a window index plus an offset. A Runnable posted on the supplied Handler polls that position
 * every 50 ms while playing, reports it to listeners and signals the end. setSlices and then
 * reloadSlices must run before seeking or reading the duration, since those walk the slice list
 * and totalDuration.
 */
package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MultipleVideoPlayer implements SlicePlayer {
    private final String tag = getClass().getSimpleName();
    /**
     * Polling period in ms for progressRunnable. It is also the step that playPosition advances by
     * when the player has not moved.
     */
    private final int progressInterval = 50;
    private SimpleExoPlayer player;
    private DataSource.Factory dataSourceFactory;
    /**
     * Window index of the current slice; seekTo and getCurrentPosition rewrite it.
     */
    private int videoIndex = 0;
    private Handler handler;
    /**
     * Extra time past getDuration before the end is reported. When it is positive, ExoPlayer's own
     * ended state is ignored and progressRunnable reports the end.
     */
    private long endOffset;
    private List<MultipleVideoSlice> slices;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private float aspectRatio = 16f / 9;
    /**
     * Durations and positions here are divided by this value, so at 2.0 a 10000 ms sequence
     * reports 5000 ms.
     */
    private float speed = 1.0f;
    // 101 initial, 103 playing, 104 stopped, 105 ended/reset, 106 released, 107 error
    private int state = 101;
    /**
     * Last global position in ms that was reported or requested; reloadSlices seeks back to it.
     */
    private long playPosition = 0;
    private List<VideoPlayer.PlayerListener> listeners;
    /**
     * Sum of each slice's getDuration, set by prepareSources; getDuration divides it by 1000 and
     * by speed.
     */
    private long totalDuration;
    /**
     * Surface this class created from a SurfaceTexture; unlike surfaces passed in, it must be
     * released here.
     */
    private Surface ownSurface;

    public MultipleVideoPlayer(Context context, Handler handler) {
        player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(context, new com.google.android.exoplayer2.trackselection.DefaultTrackSelector());
        player.setVideoScalingMode(1);
        com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();
        dataSourceFactory = new DefaultDataSourceFactory(context,
                com.google.android.exoplayer2.util.Util.getUserAgent(context, context.getPackageName()), bandwidthMeter);
        this.handler = handler;
        listeners = new LinkedList<>();
        registerPlayerListener();
    }

    private void registerPlayerListener() {
        player.addListener(new Player.EventListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean trackingEnabled, int playbackState) {
                // 4: playback ended
                if (playbackState == Player.STATE_ENDED && endOffset <= 0) {
                    // With endOffset above 0 this branch is skipped, and progressRunnable decides
                    // when playback ends.
                    state = 105;
                    for (VideoPlayer.PlayerListener listener : listeners)
                        listener.onEnded();
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.e(tag, "EventListener onRepeatModeChanged repeatMode=" + repeatMode);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e(tag, "EventListener onPlayerError error=", error);
                error.printStackTrace();
                for (VideoPlayer.PlayerListener listener : listeners) {
                    listener.onError(error);
                }
                // The state is set after the listeners run, so during the callback
                // getPlaybackState still returns the previous value.
                state = 107;
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.e(tag, "EventListener onPositionDiscontinuity reason=" + reason);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.e(tag, "EventListener onPlaybackParametersChanged");

            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }
        });
    }

    @Override
    public void setListener(VideoPlayer.PlayerListener listener) {
        // Listeners accumulate; only release removes them, and it clears all of them.
        listeners.add(listener);
    }

    @Override
    public void setSurface(Object surface) {

        if (surface instanceof TextureView) {
            player.setVideoTextureView((TextureView) surface);
            // The earlier wrapper surface, if any, is released once the player points at the new
            // target.
            releaseOwnSurface();
        } else if (surface instanceof Surface) {
            player.setVideoSurface((Surface) surface);
            releaseOwnSurface();
        } else if (surface instanceof SurfaceHolder) {
            player.setVideoSurfaceHolder((SurfaceHolder) surface);
            releaseOwnSurface();
        } else if (surface instanceof SurfaceView) {
            player.setVideoSurfaceView((SurfaceView) surface);
            releaseOwnSurface();
        } else if (surface instanceof SurfaceTexture) {
            // ExoPlayer needs a Surface, so the texture is wrapped. The old wrapper is released
            // before the new one is stored, so at most one is held.
            Surface wrapped = new Surface((SurfaceTexture) surface);
            player.setVideoSurface(wrapped);
            releaseOwnSurface();
            ownSurface = wrapped;
        }
    }

    @Override
    public void clearSurface(Object surface) {
        // Anything not matched here, null included, falls through to player.clearVideoSurface().
        if (surface instanceof TextureView) {
            player.clearVideoTextureView((TextureView) surface);
        } else if (surface instanceof Surface) {
            player.clearVideoSurface((Surface) surface);
        } else if (surface instanceof SurfaceHolder) {
            player.clearVideoSurfaceHolder((SurfaceHolder) surface);
        } else if (surface instanceof SurfaceView) {
            player.clearVideoSurfaceView((SurfaceView) surface);
        } else {
            player.clearVideoSurface();
            // Only this branch frees the wrapper made in setSurface, which also covers a
            // SurfaceTexture passed here.
            releaseOwnSurface();
        }
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void seekTo(long seekTime) {
        // Stored even when out of range, so reloadSlices and the progress updates start from it.
        playPosition = seekTime;
        if (seekTime >= getDuration())
            return;
        int total = 0;
        videoIndex = 0;
        for (MultipleVideoSlice slice : slices) {
            // Cumulative end of this slice in global ms: its length in microseconds divided by
            // speed*1000. At speed 1, slices of 4000000 and 6000000 end at 4000 and 10000, so
            // seekTime 5500 lands in slice 1.
            long duration = (long) total + (long) ((slice.getEndTime() - slice.getStartTime()) / (speed * 1000f));
            if (seekTime <= duration) {
                break;
            }
            videoIndex++;
            total = (int) duration;
        }

        // The offset inside the window is turned back into media time by multiplying by speed:
        // 5500 - 4000 = 1500 at speed 1, or (2500 - 2000) * 2 = 1000 for seekTime 2500 at speed 2.
        long position = (long) ((seekTime - total) * speed);
        Log.e(tag, "seekTo position=" + seekTime + " VideoIndex=" + videoIndex + ";seekPosition=" + position + ";speed=" + speed + ";total=" + total);
        player.seekTo(videoIndex, position);
    }

    @Override
    public void setVolume(float volume) {
        // The speed field is not changed here, so the position maths keep the value last given to
        // setSpeed.
        player.setVolume(volume);

    }

    @Override
    public long getDuration() {
        // Example: totalDuration 10000000 at speed 2 gives 5000.
        return (long) (totalDuration / (speed * 1000));
    }

    @Override
    public void play() {
        player.setPlayWhenReady(true);
        state = 103;
        if (handler != null) {
            // Starts the polling loop, which reposts itself while state stays 103.
            handler.post(progressRunnable);
        }
    }

    /**
     * Adds up the lengths of the slices before videoIndex, adds player.getCurrentPosition(), then divides by speed.
     * Example: slices of 4000000 and 6000000, index 1, getCurrentPosition() 1500, speed 1 gives 5500. Each slice
     * length is divided by 1000 separately, so remainders below 1000 are lost.
     */
    @Override
    public long getCurrentPosition() {
        // Also refreshes the videoIndex field from the player's current window.
        videoIndex = player.getCurrentWindowIndex();
        long sum = 0;
        int index = 0;
        for (MultipleVideoSlice slice : slices) {
            if (index == videoIndex) {
                break;
            }
            sum += (slice.getEndTime() - slice.getStartTime()) / 1000;
            index++;
        }
        long position = sum + player.getCurrentPosition();
        Log.e(tag, "getPosition speed=" + speed + ";VideoIndex=" + videoIndex + ";CurrentPosition=" + player.getCurrentPosition() + ";position=" + position);
        return (long) (position / speed);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        // Pitch stays at 1.0, so only the tempo changes.
        PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1.0f);
        player.setPlaybackParameters(playbackParameters);
        // onReady follows the speed change, which alters what getDuration and getCurrentPosition
        // return.
        for (VideoPlayer.PlayerListener listener : listeners) {
            listener.onReady();
        }
    }

    @Override
    public void reset() {
        playPosition = 0;
        state = 105;
        videoIndex = 0;
        // Back to the start of the first window, paused, with polling stopped.
        player.seekTo(0, 0);
        player.setPlayWhenReady(false);
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public void pause() {
        // Unlike stop, the state is left as it was.
        player.setPlayWhenReady(false);
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public void stop() {
        state = 104;
        player.setPlayWhenReady(false);
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public void release() {
        state = 106;
        player.release();
        releaseOwnSurface();
        listeners.clear();
        // The instance cannot be used after this, since player is set to null.
        player = null;
    }

    @Override
    public void setSlices(List<MultipleVideoSlice> slices) {
        // Only stored; reloadSlices rebuilds the sources from it.
        this.slices = slices;
    }

    private void releaseOwnSurface() {
        if (ownSurface != null) {
            ownSurface.release();
            ownSurface = null;
        }
    }

    private void prepareSources() {
        List<com.google.android.exoplayer2.source.MediaSource> mediaSources = new ArrayList<>();
        SparseArray<com.google.android.exoplayer2.source.MediaSource> mediaSourceCache = new SparseArray<>();
        for (int i = 0; i < slices.size(); i++) {
            MultipleVideoSlice slice = slices.get(i);
            // Enabled slices get a fresh source each. Disabled slices that share a getId()
            // value share one cached source, and each is clipped to its own start and end.
            if (slice.isEnabled()) {
                com.google.android.exoplayer2.source.MediaSource mediaSource = new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse("file://" + slice.getVideo().getPath()), handler, null);
                mediaSources.add(mediaSource);
            } else {
                com.google.android.exoplayer2.source.MediaSource mediaSource = mediaSourceCache.get(slice.getVideo().getId());
                if (mediaSource == null) {
                    mediaSource = new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse("file://" + slice.getVideo().getPath()), handler, null);
                    mediaSourceCache.put(slice.getVideo().getId(), mediaSource);
                }
                com.google.android.exoplayer2.source.ClippingMediaSource clippingMediaSource = new com.google.android.exoplayer2.source.ClippingMediaSource(mediaSource, slice.getStartTime(), slice.getEndTime());
                mediaSources.add(clippingMediaSource);
            }

        }
        // One entry per slice, in list order, so entry i corresponds to slices.get(i). seekTo and
        // getCurrentPosition rely on this when they count slices.
        player.prepare(new com.google.android.exoplayer2.source.ConcatenatingMediaSource(mediaSources.toArray(new com.google.android.exoplayer2.source.MediaSource[mediaSources.size()])));

        // Recomputed on every prepare from the slices' own durations.
        totalDuration = 0;
        for (MultipleVideoSlice slice : slices) {
            totalDuration += slice.getDuration();
        }
        // A stored position past the new total, compared in ms before speed scaling, restarts from
        // the first window.
        if (playPosition >= totalDuration / 1000) {
            player.seekTo(0, 0);
        }
        // Size and aspect ratio come from the first slice's video only; an empty slice list throws
        // here, and reloadSlices catches it.
        VideoInfo videoInfo = slices.get(0).getVideo();
        videoWidth = videoInfo.getWidth();
        videoHeight = videoInfo.getHeight();
        aspectRatio = videoWidth / (float) videoHeight;
        for (VideoPlayer.PlayerListener listener : listeners) {
            listener.onReady();
        }
    }

    @Override
    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    @Override
    public void reloadSlices() {
        Log.e(tag, "notifyDataChange videoSlice=" + new com.google.gson.Gson().toJson(slices));

        // 3: player is ready
        if (player.getPlaybackState() == Player.STATE_READY) {
            // Stopped only when ready; prepare then runs with the new sources either way.
            player.stop();
        }
        try {
            prepareSources();
            // Returns to the global position held before the rebuild.
            seekTo(playPosition);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, "notifyDataChange exception=", e);
        }
    }

    /**
     * Repeats every 50 while state is 103. If getCurrentPosition has not moved past playPosition, the
     * position is advanced by 50 instead, so it never goes backwards. Example: playPosition 1000
     * and getCurrentPosition 980 give 1050.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == 103 && handler != null) {
                long position = getCurrentPosition();
                if (position <= playPosition) {
                    playPosition += progressInterval;
                } else {
                    playPosition = getCurrentPosition();
                }
                for (VideoPlayer.PlayerListener listener : listeners) {
                    listener.onPositionUpdate(playPosition);
                }
                // Covers the endOffset case that onPlayerStateChanged skips. After state becomes
                // 105, the next run does nothing, so polling stops.
                if (playPosition >= getDuration() + endOffset) {
                    state = 105;
                    for (VideoPlayer.PlayerListener listener : listeners) {
                        listener.onEnded();
                    }
                }
                Log.e(tag, "progressRunnable position=" + getCurrentPosition() + "; playPosition=" + playPosition);
                // Removing first keeps at most one queued copy, even if play posted another.
                handler.removeCallbacks(progressRunnable);
                handler.postDelayed(progressRunnable, progressInterval);
            }
        }
    };

}
