/*
 * Plays a video through ExoPlayer on a TextureView that the constructor places inside an
 * aspect-ratio frame. prepare builds the player, the media source and the event listener; playback
 * begins there when the view is in playing mode, and otherwise on a later start. The event
 * listener turns ExoPlayer state reports into this view's playbackState and ready flag and into
 * stateListener calls. pause, resume and start read those values to decide what to do. videoData
 * holds the URL and a saved seek position, which pause and seekTo write and start seeks back to.
 */
package com.alvavia.fr.app.ui.mustard.gallery.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.fendevan.app.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.alvavia.fr.app.cmpts.util.FileUtils;

public class FRExoPlayerView extends FRBasePlayerView {

    // -1 none, 2 playing, 3 paused in background, 4 paused, 5 completed
    protected int playbackState = -1;
    private MediaSource mediaSource;
    private AspectRatioFrameLayout aspectRatioFrame;
    private DataSource.Factory dataSourceFactory;
    private ExtractorsFactory extractorsFactory;
    private SimpleExoPlayer player;
    private Player.EventListener playerListener;
    /**
     * Becomes true when ExoPlayer reports ready (state 3). isPrepared returns it.
     */
    protected boolean ready = false;
    /**
     * Created in prepare and attached after the texture view; it sets the frame ratio from
     * reported video sizes.
     */
    private FRExoPlayerView.VideoSizeListener videoListener;

    public FRExoPlayerView(Context context) {
        this(context, null);
    }

    public FRExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FRExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The texture view is added at index 0 so other children from the layout draw over it. Without
     * the frame in the layout, textureView stays null.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.exo_player_view, this);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        aspectRatioFrame = (AspectRatioFrameLayout) this.findViewById(R.id.exo_content_frame);
        if (aspectRatioFrame != null) {
            aspectRatioFrame.setResizeMode(0);
        }
        TextureView textureView;
        if (aspectRatioFrame != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textureView = new TextureView(getContext());
            textureView.setLayoutParams(params);

            aspectRatioFrame.addView(textureView, 0);
        } else {
            textureView = null;
        }
        this.textureView = textureView;
    }

    @Override
    protected void prepare() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter()));

        player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector);

        videoListener = new VideoSizeListener();// 监听分辨率的改变

        // Must run before addListener, because this call is what assigns playerListener.
        applyScale();

        player.addListener(playerListener); // 监听播放状态的改变

        player.setVideoScalingMode(2);
        dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(getContext(),
                com.google.android.exoplayer2.util.Util.getUserAgent(getContext(), "com.alvavia.fr.app"));//data source：用于创建不同数据源的DataSource对象的工厂类
        extractorsFactory = new DefaultExtractorsFactory();

        if (FileUtils.fileExists(videoData.getVideoUrl())) {
            Log.e("FRExoPlayerView", "initSpecifiedPlayer local uri=" + Uri.parse(videoData.getVideoUrl()));
            mediaSource = new com.google.android.exoplayer2.source.ExtractorMediaSource(Uri.parse(videoData.getVideoUrl()),
                    dataSourceFactory, extractorsFactory, null, null);
        } else {
            Log.e("FRExoPlayerView", "initSpecifiedPlayer uri=" + Uri.parse(videoData.getVideoUrl()));
            mediaSource = new com.google.android.exoplayer2.source.ExtractorMediaSource(Uri.parse(videoData.getVideoUrl()),
                    dataSourceFactory, extractorsFactory, null, null);
        }

        player.setTextOutput((TextOutput) null);//设置字幕
        player.setVideoListener((SimpleExoPlayer.VideoListener) null);
        player.setVideoSurface((Surface) null);

        player.setVideoTextureView(textureView);

        player.setVideoListener(videoListener);
        if (videoData.isRepeat()) {
            player.setRepeatMode(2);
        }
        if (videoData.getVideoRatio() > 0 && aspectRatioFrame != null) {
            aspectRatioFrame.setAspectRatio(videoData.getVideoRatio());
        }
        // Outside playing mode only the source is built, and start prepares it later.
        // stateListener must already be set, because it is called here without a null check.
        if (isInPlayingMode()) {
            player.prepare(mediaSource);
            player.setPlayWhenReady(true); //准备好就开始播放
            stateListener.onVideoPreparing(this);
            initStartLogTime();
        }
        if (videoData.getSeekPosition() > 0) {
            player.seekTo(videoData.getSeekPosition());
        }

    }

    /**
     * Builds the Player.EventListener stored in playerListener; only onPlayerStateChanged and
     * onPlayerError act.
     */
    private void applyScale() {
        playerListener = new Player.EventListener() {
            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            // ExoPlayer states: 2 buffering, 3 ready, 4 ended. With no listener attached, every
            // change is ignored, including setting ready.
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("FRExoPlayerView", "onPlayerStateChanged playWhenReady=" + playWhenReady + " playbackState=" + playbackState);
                if (stateListener == null) {
                    return;
                }
                // The parameter shadows the field, so the view's own state is written through
                // FRExoPlayerView.this.
                if (playbackState == Player.STATE_READY) {
                    // ready becomes true on any ready report; state 2 and the playing notice
                    // follow only when playWhenReady is set.
                    ready = true;
                    if (playWhenReady) {
                        FRExoPlayerView.this.playbackState = 2;
                        stateListener.onVideoPlaying(FRExoPlayerView.this);
                        logPlayTime();
                    }
                } else if (playbackState == Player.STATE_BUFFERING && playWhenReady && isInPlayingMode()) {
                    stateListener.onVideoBuffering();
                } else if (playbackState == Player.STATE_ENDED) {
                    // Sends onVideoEnd once per ending. resetPlayer sets the state to -1 and the
                    // next line makes it 5, so a repeated ended report is ignored. ready stays
                    // true, so a forced resume can restart.
                    if (FRExoPlayerView.this.playbackState != 5) {
                        stateListener.onVideoEnd();
                        resetPlayer();
                    }
                    FRExoPlayerView.this.playbackState = 5;
                }
            }

            @Override
            public void onPositionDiscontinuity(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // stateListener is used without a null check; clearing ready makes the next start
                // build and prepare a new media source.
                stateListener.onVideoError(error);
                ready = false;
                resetPlayer();
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onRepeatModeChanged(int reason) {
            }
        };
    }

    /**
     * Clearing the seek position makes the next start begin at 0; repeat off and playWhenReady
     * false stop playback after an end or an error.
     */
    private void resetPlayer() {
        videoData.setSeekPosition(0);
        playbackState = -1;
        inPlayingMode = false;
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        player.setPlayWhenReady(false);
    }

    @Override
    public boolean isPrepared() {
        return ready;
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /**
     * Starts playback. Until the player has been ready, it builds a new
     * media source and hands it over. The first start after a pause or reset seeks to the saved
     * position.
     */
    @Override
    public boolean start() {
        if (videoData == null) {
            Log.e("FRExoPlayerView", "Video data is null");
            return false;
        }

        String url = videoData.getVideoUrl();
        // The source is rebuilt both before the first ready report and after an error; once ready,
        // start only sets playWhenReady.
        if (!isPrepared()) {
            ready = false;
            if (FileUtils.fileExists(url)) {
                videoData.setVideoUrl(url);
                Log.e("FRExoPlayerView", "initSpecifiedPlayer local uri=" + Uri.parse(url));
                mediaSource = new com.google.android.exoplayer2.source.ExtractorMediaSource(Uri.parse(url),
                        dataSourceFactory, extractorsFactory, null, null);

            } else {
                Log.e("FRExoPlayerView", "start uri=" + Uri.parse(videoData.getVideoUrl()));
                mediaSource = new com.google.android.exoplayer2.source.ExtractorMediaSource(Uri.parse(videoData.getVideoUrl()),
                        dataSourceFactory, extractorsFactory, null, null);
            }
            player.prepare(mediaSource);
        }
        if (!ready) {
            stateListener.onVideoPreparing(this);
        }

        player.setPlayWhenReady(true);
        // Example: pause(true) at 12,000 ms saves 12,000 and leaves playing mode, so the next
        // start seeks there. An automatic pause keeps playing mode, so no seek happens.
        if (!inPlayingMode) {
            inPlayingMode = true;
            seekTo(videoData.getSeekPosition());
        }
        initStartLogTime();
        return true;
    }

    @Override
    public void seekTo(long msec) {
        // The position is saved even without a player, so prepare or start can apply it later.
        videoData.setSeekPosition(msec);
        if (player != null) {
            player.seekTo(msec);
        }
    }

    /**
     * A manual pause sets state 4 and notifies the listener. An automatic one sets state 3, which
     * resume continues without force. A manual call during state 3 turns it into a user pause.
     */
    @Override
    public boolean pause(boolean isManual) {
        if (playbackState == 2) {
            if (isManual) {
                playbackState = 4;
                inPlayingMode = false;
                stateListener.onVideoPaused(true);
            } else {
                playbackState = 3;
            }
            // The saved position is where start seeks after a manual pause.
            videoData.setSeekPosition(player.getCurrentPosition());
            player.setPlayWhenReady(false);
            return true;
        }
        if (playbackState == 3 && isManual && inPlayingMode) {
            playbackState = 4;
            inPlayingMode = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean resume(boolean isForceStart) {
        // State 3 continues whether or not the call is forced. playbackState goes back to 2
        // through onPlayerStateChanged once ExoPlayer reports ready with playWhenReady.
        if (playbackState == 3) {
            inPlayingMode = true;
            player.setPlayWhenReady(true);
            return true;
        }
        if (!isForceStart || !isPrepared()) {
            return false;
        }
        // After completion the listener hears preparing again before playback restarts.
        if (playbackState == 5) {
            stateListener.onVideoPreparing(this);
        }
        inPlayingMode = true;
        player.setPlayWhenReady(true);
        return true;
    }

    @Override
    public void release() {
        Log.v("FRExoPlayerView", "release");
        if (player != null) {
            Log.d("FRExoPlayerView", "release enter");
            // The listener is removed before stop, so the state changes caused by stopping reach
            // no callback.
            player.removeListener(playerListener);
            player.stop();
            player.release();
            player = null;
            ready = false;
            inPlayingMode = false;
            playbackState = -1;
        }
        // stateListener is cleared even when no player existed.
        stateListener = null;
    }

    @Override
    public String getLabel() {
        return FileUtils.fileExists(videoData.getVideoUrl()) ? "LOCAL_FILE" : "TCP";
    }

    @Override
    public void setPlaybackSpeed(float speed) {
    }


    private final class VideoSizeListener implements SimpleExoPlayer.VideoListener {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            timber.log.Timber.d("onVideoSizeChanged, width: %1$d, height: %2$d, ratio: %3$f", width, height, pixelWidthHeightRatio);
            if (aspectRatioFrame != null) {
                float videoAspectRatio =
                        (height == 0) ? 1 : (width * pixelWidthHeightRatio) / height;
                aspectRatioFrame.setAspectRatio(videoAspectRatio);
            }
        }

        @Override
        public void onRenderedFirstFrame() {

        }
    }

}
