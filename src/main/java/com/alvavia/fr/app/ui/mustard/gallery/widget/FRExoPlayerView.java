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
import com.google.android.exoplayer2.b.c;
import com.google.android.exoplayer2.b.g;
import com.google.android.exoplayer2.extractor.c_2;
import com.google.android.exoplayer2.extractor.h;
import com.google.android.exoplayer2.p;
import com.google.android.exoplayer2.q;
import com.google.android.exoplayer2.source.k;
import com.google.android.exoplayer2.source.u;
import com.google.android.exoplayer2.text.j;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.e;
import com.google.android.exoplayer2.upstream.i;
import com.google.android.exoplayer2.v;
import com.google.android.exoplayer2.w;
import com.alvavia.fr.app.cmpts.util.FileUtils;

/**
 * Plays a local or remote URL through ExoPlayer onto a TextureView created here. It uses the base
 * class's videoData, listener and playing-mode flag.
 */
public class FRExoPlayerView extends FRBasePlayerView {

    // -1 none, 2 playing, 3 paused in background, 4 paused, 5 completed
    protected int playbackState = -1;
    private k mediaSource;
    private AspectRatioFrameLayout aspectRatioFrame;
    private e.a_2 dataSourceFactory;
    private h extractorsFactory;
    private v player;
    private q.b_2 playerListener;
    /**
     * Becomes true when ExoPlayer reports ready (state 3). isPlaying returns it.
     */
    protected boolean prepared2 = false;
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

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.exo_player_view, this);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        aspectRatioFrame = (AspectRatioFrameLayout) this.findViewById(R.id.exo_content_frame);
        if (aspectRatioFrame != null) {
            // 0 is AspectRatioFrameLayout's fit mode, so the video is letterboxed rather than
            // cropped.
            aspectRatioFrame.setResizeMode(0);
        }
        TextureView textureView;
        if (aspectRatioFrame != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textureView = new TextureView(getContext());
            textureView.setLayoutParams(params);

            // Index 0 keeps the texture behind any other children of the frame.
            aspectRatioFrame.addView(textureView, 0);
        } else {
            textureView = null;
        }
        this.textureView = textureView;
    }

    /**
     * applyScale must run before the listener is registered; otherwise the player would get a null
     * listener.
     */
    @Override
    protected void prepare() {
        c trackSelector = new c(new com.google.android.exoplayer2.b.a_2.a_3(new i()));

        player = com.google.android.exoplayer2.h.a(getContext(), trackSelector);

        videoListener = new VideoSizeListener();// 监听分辨率的改变

        applyScale();

        player.a(playerListener); // 监听播放状态的改变

        player.c(2);
        dataSourceFactory = new com.google.android.exoplayer2.upstream.k(getContext(),
                com.google.android.exoplayer2.util.v.a(getContext(), "com.alvavia.fr.app"));//data source：用于创建不同数据源的DataSource对象的工厂类
        extractorsFactory = new c_2();

        if (FileUtils.fileExists(videoData.getVideoUrl())) {
            Log.e("FRExoPlayerView", "initSpecifiedPlayer local uri=" + Uri.parse(videoData.getVideoUrl()));
            mediaSource = new com.google.android.exoplayer2.source.h(Uri.parse(videoData.getVideoUrl()),
                    dataSourceFactory, extractorsFactory, null, null);
        } else {
            Log.e("FRExoPlayerView", "initSpecifiedPlayer uri=" + Uri.parse(videoData.getVideoUrl()));
            mediaSource = new com.google.android.exoplayer2.source.h(Uri.parse(videoData.getVideoUrl()),
                    dataSourceFactory, extractorsFactory, null, null);
        }

        player.c((j) null);//设置字幕
        player.c((v.b_2) null);
        player.a((Surface) null);

        player.a(textureView);

        player.c(videoListener);
        if (videoData.isLooping()) {
            player.a(2);
        }
        if (videoData.getAspectRatio() > 0 && aspectRatioFrame != null) {
            aspectRatioFrame.setAspectRatio(videoData.getAspectRatio());
        }
        if (isPrepared2()) {
            player.a(mediaSource);
            player.a(true); //准备好就开始播放
            listener.onVideoPreparing(this);
            initStartLogTime();
        }
        // The saved position is applied only when positive.
        if (videoData.getSeekPosition() > 0) {
            player.a(videoData.getSeekPosition());
        }

    }

    private void applyScale() {
        playerListener = new q.b_2() {
            @Override
            public void g_() {
            }

            @Override
            public void a(w timeline, Object manifest) {
            }

            @Override
            public void a(u trackGroups, g trackSelections) {
            }

            @Override
            public void a(boolean isLoading) {
            }

            // ExoPlayer states: 2 buffering, 3 ready, 4 ended. With no listener attached, every
            // change is ignored, including setting prepared2.
            @Override
            public void a(boolean playWhenReady, int playbackState) {
                Log.d("FRExoPlayerView", "onPlayerStateChanged playWhenReady=" + playWhenReady + " playbackState=" + playbackState);
                if (listener == null) {
                    return;
                }
                if (playbackState == 3) {
                    prepared2 = true;
                    if (playWhenReady) {
                        FRExoPlayerView.this.playbackState = 2;
                        listener.onVideoPlaying(FRExoPlayerView.this);
                        logPlayTime();
                    }
                } else if (playbackState == 2 && playWhenReady && isPrepared2()) {
                    listener.onVideoBuffering();
                } else if (playbackState == 4) {
                    // The state-5 check keeps onVideoEnd and the reset to a single run per ending.
                    if (FRExoPlayerView.this.playbackState != 5) {
                        listener.onVideoEnd();
                        resetPlayer();
                    }
                    FRExoPlayerView.this.playbackState = 5;
                }
            }

            @Override
            public void b(int repeatMode) {
            }

            @Override
            public void b(boolean shuffleModeEnabled) {
            }

            @Override
            public void a(ExoPlaybackException error) {
                listener.onVideoError(error);
                resetPlayer();
            }

            @Override
            public void a(p playbackParameters) {
            }

            @Override
            public void a(int reason) {
            }
        };
    }

    /**
     * Zeroes the saved position and the flags, so the next start begins from the beginning.
     */
    private void resetPlayer() {
        videoData.setSeekPosition(0);
        playbackState = -1;
        prepared = false;
        player.a(0);
        player.a(false);
    }

    @Override
    public boolean isPlaying() {
        return prepared2;
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.m();
    }

    /**
     * Despite the name, this starts playback. Until the player has been ready, it builds a new
     * media source and hands it over. The first start after a pause or reset seeks to the saved
     * position.
     */
    @Override
    public boolean isCompleted() {
        if (videoData == null) {
            Log.e("FRExoPlayerView", "Video data is null");
            return false;
        }

        String url = videoData.getVideoUrl();
        if (!isPlaying()) {
            prepared2 = false;
            if (FileUtils.fileExists(url)) {
                videoData.setVideoUrl(url);
                Log.e("FRExoPlayerView", "initSpecifiedPlayer local uri=" + Uri.parse(url));
                mediaSource = new com.google.android.exoplayer2.source.h(Uri.parse(url),
                        dataSourceFactory, extractorsFactory, null, null);

            } else {
                Log.e("FRExoPlayerView", "start uri=" + Uri.parse(videoData.getVideoUrl()));
                mediaSource = new com.google.android.exoplayer2.source.h(Uri.parse(videoData.getVideoUrl()),
                        dataSourceFactory, extractorsFactory, null, null);
            }
            player.a(mediaSource);
        }
        if (!prepared2) {
            listener.onVideoPreparing(this);
        }

        player.a(true);
        if (!prepared) {
            prepared = true;
            seekTo(videoData.getSeekPosition());
        }
        initStartLogTime();
        return true;
    }

    @Override
    public void seekTo(long msec) {
        videoData.setSeekPosition(msec);
        if (player != null) {
            player.a(msec);
        }
    }

    /**
     * A manual pause sets state 4 and notifies the listener. An automatic one sets state 3, which
     * setLooping resumes without force. A manual call during state 3 turns it into a user pause.
     */
    @Override
    public boolean setPlaying(boolean isManual) {
        if (playbackState == 2) {
            if (isManual) {
                playbackState = 4;
                prepared = false;
                listener.onVideoPaused(true);
            } else {
                playbackState = 3;
            }
            videoData.setSeekPosition(player.m());
            player.a(false);
            return true;
        }
        if (playbackState == 3 && isManual && prepared) {
            playbackState = 4;
            prepared = false;
            return true;
        }
        return false;
    }

    /**
     * A background pause (state 3) always resumes. Anything else needs force and a player that has
     * been ready.
     */
    @Override
    public boolean setLooping(boolean isForceStart) {
        if (playbackState == 3) {
            prepared = true;
            player.a(true);
            return true;
        }
        if (!isForceStart || !isPlaying()) {
            return false;
        }
        if (playbackState == 5) {
            listener.onVideoPreparing(this);
        }
        prepared = true;
        player.a(true);
        return true;
    }

    /**
     * The listener is removed before release, so no state callbacks arrive while the player shuts
     * down.
     */
    @Override
    public void stop() {
        Log.v("FRExoPlayerView", "release");
        if (player != null) {
            Log.d("FRExoPlayerView", "release enter");
            player.b(playerListener);
            player.f();
            player.g();
            player = null;
            prepared2 = false;
            prepared = false;
            playbackState = -1;
        }
        listener = null;
    }

    @Override
    public String getLabel() {
        return FileUtils.fileExists(videoData.getVideoUrl()) ? "LOCAL_FILE" : "TCP";
    }

    /**
     * Speed changes are ignored by this player.
     */
    @Override
    public void setPlaybackSpeed(float speed) {
    }


    private final class VideoSizeListener implements v.b_2 {
        @Override
        public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            timber.log.Timber.d("onVideoSizeChanged, width: %1$d, height: %2$d, ratio: %3$f", width, height, pixelWidthHeightRatio);
            if (aspectRatioFrame != null) {
                // Accounts for non-square pixels. Example: 1440x1080 with a pixel ratio of 1.333
                // gives about 1.777, the same as 1920x1080. A height of 0 falls back to 1.
                float videoAspectRatio =
                        (height == 0) ? 1 : (width * pixelWidthHeightRatio) / height;
                aspectRatioFrame.setAspectRatio(videoAspectRatio);
            }
        }

        @Override
        public void a() {

        }
    }

}
