/*
 * Plays a video for the editor through a MediaPlayer, drawing onto a TextureView that is sized to
 * cover an aspect-ratio frame. prepare builds the player; start then prepares it asynchronously
 * once both a player and a surface exist; preparedListener applies the time ranges, the speed and
 * the saved seek position before it plays or stays paused. The integers playbackState and
 * targetState carry the current state and the wanted state between these steps. A start requested
 * before the surface or the preparation is ready is therefore carried out later by
 * handleSurfaceAvailable or onPrepared. Positions pass through the range lists: seekTo maps an
 * edited time to a source time and getCurrentPosition maps it back, while videoData keeps the seek
 * position across surface loss, pauses and re-preparation.
 */
package com.alvavia.fr.app.ui.mustard.gallery.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;

import com.fendevan.app.R;
import com.fendevan.mediaplayer.DataSource;
import com.fendevan.mediaplayer.MediaPlayer;
import com.fendevan.mediaplayer.TimeInterval;
import com.fendevan.mediaplayer.UriDataSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.lib.NoOpSurfaceTextureListener;
import com.alvavia.fr.app.ui.mustard.editor.audio.VideoInfoUtil;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimeRange;
import com.alvavia.fr.greendao.LocalActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FREditorPlayerView extends FRBasePlayerView {
    private static final String TAG = "FREditorPlayerView";

    private AspectRatioFrameLayout aspectRatioFrame;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * Both flags are set to -2 by prepare and passed unchanged to setDataSource in start.
     */
    private int sourceFlagA;
    private int sourceFlagB;
    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private MediaPlayer.OnSeekListener onSeekListener;

    /**
     * When set, the player stays paused once it has been prepared instead of starting playback.
     */
    boolean pauseAfterPrepare = false;
    /**
     * Built from the video URL on the first start that reaches preparation, then reused by later
     * preparations, because prepare does not clear it.
     */
    private DataSource dataSource;        // hold the video to play
    /**
     * Speed to apply once prepared: prepare resets it to 1, setPlaybackSpeed stores it, and
     * onPrepared pushes it to the player.
     */
    private float playbackSpeed;
    /**
     * Range values are compared against milliseconds multiplied by 1000, so they are in
     * microseconds. A null or empty edit list turns off range mapping in both seek and position.
     */
    private List<TimeRange> editRanges = new ArrayList<>();
    private List<TimeRange> sourceRanges = new ArrayList<>();

    // -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed
    private int playbackState = 0;
    /**
     * The state the view is trying to reach: 3 makes handleSurfaceAvailable and onPrepared call
     * start, and the 4 written by pause cancels that.
     */
    private int targetState = 0;
    /**
     * Passed to the MediaPlayer constructor; this default holds until prepare reads the rate from
     * the activity record.
     */
    private float frameRate = 6.0f;
    /**
     * Set only by videoSizeListener. It stays zero until the first size report, and while it is
     * zero updateTextureView does nothing.
     */
    private int videoWidth;
    private int videoHeight;

    public FREditorPlayerView(Context context) {
        this(context, null);
    }

    public FREditorPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FREditorPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater.from(getContext()).inflate(R.layout.editor_player_view, this);
        aspectRatioFrame = (AspectRatioFrameLayout) findViewById(R.id.aspectRatioFrameLayout);
        // Runs after every layout pass. updateTextureView requests layout again, so the
        // unchanged-size check is what stops the listener from re-running for the same frame size.
        aspectRatioFrame.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (visibleWidth == aspectRatioFrame.getWidth() && visibleHeight == aspectRatioFrame.getHeight()) {
                return;
            }
            visibleWidth = aspectRatioFrame.getWidth();
            visibleHeight = aspectRatioFrame.getHeight();
            updateTextureView();
        });

        // Applies the stored ratio only if a size was reported before inflation finished;
        // otherwise videoSizeListener sets the ratio later.
        if (videoWidth > 0 || videoHeight > 0) {
            aspectRatioFrame.setAspectRatio(videoData.getVideoRatio());
        }

        textureView = (TextureView) findViewById(R.id.tvRender);

        textureView.setSurfaceTextureListener(new NoOpSurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                timber.log.Timber.d("changeRatio onSurfaceTextureAvailable mTargetState=" + targetState);
                // Kept in a field because isPrepared requires it, and both prepare and
                // handleSurfaceAvailable hand it to the player.
                surface = new Surface(surfaceTexture);
                handleSurfaceAvailable();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                timber.log.Timber.d("changeRatio onSurfaceTextureDestroyed");
                if (FREditorPlayerView.this.surface != null) {
                    FREditorPlayerView.this.surface.release();
                }
                FREditorPlayerView.this.surface = null;
                // Returning true lets TextureView release the SurfaceTexture. Dropping the Surface
                // makes isPrepared false until a new texture arrives.
                return true;
            }
        });
    }

    /**
     * Last frame size seen by the layout listener, kept only to skip layouts that did not change
     * it.
     */
    private int visibleWidth;
    private int visibleHeight;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Makes the frame re-measure so the layout listener sees the new size and resizes the
        // texture view.
        aspectRatioFrame.requestLayout();
    }


    @Override
    public boolean isPrepared() {
        // Prepared and able to render, not necessarily playing. States 2 to 5 count;
        // preparing (1) and error (-1) do not. Use isPlaying for state 3 only.
        return mediaPlayer != null && playbackState >= 2 && surface != null;
    }

    /**
     * Creates a player with the current frameRate and registers every listener below. It must run
     * after frameRate is read, because the rate is fixed when the player is constructed.
     */
    private void createMediaPlayer() {
        timber.log.Timber.d("initVideoArgs mSource=" + dataSource + " mSurface=" + surface);
        mediaPlayer = new MediaPlayer(frameRate);

        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnSeekListener(seekListener);
        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
    }

    @Override
    protected void prepare() {
        timber.log.Timber.d("initSpecifiedPlayer");
        // Both states are reset so the new player starts idle with no pending start.
        playbackState = 0;
        targetState = 0;
        sourceFlagA = -2;
        sourceFlagB = -2;
        playbackSpeed = 1.0f;
        // The rate comes from the activity record loaded by videoData's activity id, and it must
        // be known before createMediaPlayer below.
        frameRate = VideoInfoUtil.getVideoFrameRate(
                App.getAppComponent().getLocalActivityDao().load(videoData.getActivityId()));
        Log.d(TAG, "initSpecifiedPlayer mFrameRate=" + frameRate + ", surface = " + surface);

        createMediaPlayer();
        timber.log.Timber.d("setSurface>> initSpecifiedPlayer, surface: %1$s", surface);
        // Without a surface yet, handleSurfaceAvailable attaches one to this player when the
        // texture becomes available.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
            mediaPlayer.setScreenOnWhilePlaying(true);
        }

        // start begins playback, or begins async preparation.
        if (isInPlayingMode()) {
            start();
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * Mode used by every seekTo. seekWithMode changes it, and the new mode stays in force for
     * later plain seekTo calls.
     */
    private MediaPlayer.SeekMode seekMode = MediaPlayer.SeekMode.FAST_TO_PREVIOUS_SYNC;


    @Override
    public void seekTo(long msec) {
        timber.log.Timber.v("seekTo mSeekMode=" + seekMode + " msec=" + msec + " isPrepared=" + isPrepared());

        // Before preparation only the position is recorded; onPrepared or handleSurfaceAvailable
        // seeks to it later.
        if (this.isPrepared()) {
            mediaPlayer.setSeekMode(seekMode);
            mediaPlayer.seekTo(getRealSeekPosition(msec));
        }

        // The edited time is what gets stored, not the mapped source time, so a later seekTo maps
        // it again.
        videoData.setSeekPosition(msec);
    }

    /**
     * Converts milliseconds to microseconds, finds the source range holding that point on the
     * concatenated timeline, and adds the offset to that range's begin. Example: source ranges
     * 0–2,000,000 and 5,000,000–8,000,000 with msec 3000 give 3,000,000, which lies past the first
     * range's 2,000,000 length. That makes the index 1 and the offset 1,000,000, and the result is
     * (5,000,000 + 1,000,000) / 1000 = 6000 ms.
     */
    private int getRealSeekPosition(long msec) {
        if (editRanges != null && editRanges.size() > 0) {
            long position = msec * 1000;
            int rangIdx = findRangeIndex(position);
            long offset = getRangeOffset(position);
            timber.log.Timber.v("getRealSeekToPostion position=" + rangIdx + " offset=" + offset +
                    " begin=" + sourceRanges.get(rangIdx).begin());
            return (int) ((sourceRanges.get(rangIdx).begin() + offset) / 1000);
        } else {
            timber.log.Timber.d("getRealSeekToPostion msec=" + msec);
            return (int) msec;
        }
    }

    /**
     * Returns 0 while not prepared or without a surface; otherwise it returns the player's time
     * mapped back to edited time.
     */
    @Override
    public long getCurrentPosition() {
        if (isPrepared()) {
            long msec = mediaPlayer.getCurrentPosition();
            return toEditedPosition(msec);
        }
        return 0;
    }

    /**
     * Subtracts the duration of every edit range that ends at or before the position; a range
     * still containing the position counts for nothing. Example: one edit range
     * 2,000,000–5,000,000 at player time 6000 ms gives 6,000,000 − 3,000,000, so 3000 ms; at 4000
     * ms that range has not ended, so 4000 is returned.
     */
    private long toEditedPosition(long msec) {
        if (editRanges != null && editRanges.size() > 0) {
            long position = msec * 1000;
            long rangeTotalDuration = 0;
            for (TimeRange editRange : editRanges) {
                if (editRange.end() <= position) {
                    rangeTotalDuration += editRange.duration();
                }
            }
            return (position - rangeTotalDuration) / 1000;
        } else {
            return msec;
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Once setAspectRatio is called, this stays true, because nothing in this class resets it.
     * Later size reports then only resize the texture view and leave the frame ratio alone.
     */
    private boolean isAspectOverridden = false;

    public void setAspectRatio(float ratio) {
        isAspectOverridden = true;
        applyAspectRatio(ratio);
    }

    private void applyAspectRatio(float ratio) {
        aspectRatioFrame.setAspectRatio(ratio);
    }

    /**
     * Enlarges the texture view to cover the frame while keeping the video's shape: first it
     * widens to the frame width, then, if the height is still short, it grows to the frame height.
     * Example: a 640x360 video in a 1080x1920 frame becomes 1080x607 after the first step and
     * 3416x1920 after the second. Nothing happens until both the frame size and the video size are
     * positive.
     */
    private void updateTextureView() {
        int visibleWidth = aspectRatioFrame.getWidth();
        int visibleHeight = aspectRatioFrame.getHeight();
        if (visibleWidth <= 0 || visibleHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        int ttvWidth = videoWidth;
        int ttvHeight = videoHeight;

        if (ttvWidth < visibleWidth) {
            ttvHeight = (int) (ttvHeight * ((float) visibleWidth / ttvWidth));
            ttvWidth = visibleWidth;
        }
        if (ttvHeight < visibleHeight) {
            ttvWidth = (int) (ttvWidth * ((float) visibleHeight / ttvHeight));
            ttvHeight = visibleHeight;
        }

        textureView.getLayoutParams().width = ttvWidth;
        textureView.getLayoutParams().height = ttvHeight;

        textureView.requestLayout();

        timber.log.Timber.d("EditorPlayerSize>> updateTextureView, visible: %1$dx%2$d, ttv: %3$dx%4$d, video: %5$dx%6$d",
                visibleWidth, visibleHeight, ttvWidth, ttvHeight, videoWidth, videoHeight);

        // After the enlarging steps both ratios are at most 1, and the larger one shrinks the view
        // about its centre until one side matches the frame. In the example, max(1080/3416,
        // 1920/1920) gives 1. A 3840x2160 video that skipped enlarging gets max(0.28, 0.89), about
        // 0.89.
        float sx = (float) visibleWidth / (float) ttvWidth;
        float sy = (float) visibleHeight / (float) ttvHeight;
        final float maxScale = Math.max(sx, sy);

        Matrix matrix = new Matrix();
        matrix.postScale(maxScale, maxScale, ttvWidth / 2, ttvHeight / 2);
        textureView.setTransform(matrix);
    }


    /**
     * Called when a new surface texture appears. Before prepare has created a player it does
     * nothing, and prepare attaches the surface itself.
     */
    private void handleSurfaceAvailable() {
        timber.log.Timber.d("setSurface>> handleSurfaceAvailable, mPlayer: %1$s", mediaPlayer);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setSurface(surface);
        mediaPlayer.setScreenOnWhilePlaying(true);

        // A paused, prepared player gets an exact seek to the saved position so the new surface
        // shows that frame; otherwise a start requested earlier is carried out now.
        if (isPrepared() && playbackState == 4) {
            seekWithMode(videoData.getSeekPosition(), true);
        } else if (targetState == 3) {
            start();
        }
    }

    /**
     * Starts playback. If prepared, it starts now or defers until a surface
     * exists. If not, it begins async preparation with target "playing", and onPrepared calls back
     * here. It returns false only for an empty URL.
     */
    @Override
    public boolean start() {
        timber.log.Timber.d("start isPrepared=" + isPrepared() + " mSurface=" + surface + " mCurrentState=" + playbackState +
                " mTargetState=" + targetState);


        if (isPrepared()) {
            if (surface == null) {
                targetState = 3;
            } else {
                // The preparing notice goes out only when switching from non-playing to playing
                // mode, not on repeated starts during playback.
                if (!isInPlayingMode() && stateListener != null) {
                    stateListener.onVideoPreparing(this);
                }
                mediaPlayer.start();
                playbackState = 3;
                inPlayingMode = true;
            }

        } else {
            // Skipped when pauseAfterPrepare is set, because that preparation ends paused.
            if (stateListener != null && !pauseAfterPrepare) {
                stateListener.onVideoPreparing(null);
            }

            // If there is no surface yet or a preparation is already running, only the wish to
            // play is recorded; onPrepared or handleSurfaceAvailable calls start again.
            if (surface == null || playbackState == 1) {
                targetState = 3;
            } else {
                String videoUrl = videoData.getVideoUrl();
                if (TextUtils.isEmpty(videoUrl)) {
                    return false;
                }
                if (dataSource == null) {
                    dataSource = new UriDataSource(getContext(), Uri.parse(videoUrl));
                    timber.log.Timber.d("start not prepared remote videoUrl=" + videoUrl);
                }
                try {
                    // The states are written before calling the player, so a failure below can
                    // overwrite them with -1.
                    playbackState = 1;
                    targetState = 3;
                    mediaPlayer.setDataSource(dataSource, sourceFlagA, sourceFlagB);
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    playbackState = -1;
                    targetState = -1;
                    timber.log.Timber.d("start something wrong exeception=" + e.getMessage());
                    errorListener.onError(mediaPlayer, 1, 0);
                }
            }

        }
        // Reached on every path except the empty-URL return, including when start only recorded
        // targetState.
        initStartLogTime();

        return true;
    }

    /**
     * Records whether the last pause came from the user, for resume's first check.
     */
    private boolean isManualPause;

    @Override
    public boolean pause(boolean isByUser) {
        timber.log.Timber.d("pause isManual=" + isByUser + " isPrepared()=" + isPrepared()
                + " mIsInPlayingMode=" + inPlayingMode);
        isManualPause = isByUser;
        if (isPrepared()) {
            try {
                mediaPlayer.pause();
                // An automatic pause keeps playing mode and sends no paused notice.
                if (isByUser) {
                    inPlayingMode = false;
                    if (stateListener != null) {
                        stateListener.onVideoPaused(isManualPause);
                    }
                }
                // Read while the state still counts as prepared, so getCurrentPosition returns the
                // mapped edited time rather than 0.
                videoData.setSeekPosition(getCurrentPosition());
                playbackState = 4;

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // Set even when not prepared, so a start pending in handleSurfaceAvailable or onPrepared
        // is cancelled.
        targetState = 4;

        return true;
    }

    @Override
    public boolean resume(boolean isByUser) {
        timber.log.Timber.d("resume isForceStart=" + isByUser + " mCurrentState=" + playbackState
                + " mIsInPlayingMode=" + inPlayingMode);
        // Any call with isByUser false returns false, through this check or the one at the end, so
        // only a user resume changes anything.
        if (playbackState == 4 && !isManualPause && !isByUser) {
            return false;
        }

        if (isByUser) {
            if (isPrepared()) {
                // The preparing notice is sent again only when restarting after completion.
                if (playbackState == 5) {
                    if (stateListener != null) {
                        stateListener.onVideoPreparing(this);
                    }
                }
                inPlayingMode = true;
                mediaPlayer.start();
                playbackState = 3;
            } else {
                // When not prepared, playback is left to start's deferred path through
                // targetState.
                targetState = 3;
            }
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        timber.log.Timber.d("release");
        // A playing player is first paused as if by the user, so the position is saved to
        // videoData and the listener hears of the pause before the player goes away.
        if (playbackState == 3) {
            pause(true);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field lets preparedListener recognise a prepared callback that arrives
            // after release.
            mediaPlayer = null;
        }
        inPlayingMode = false;
        playbackState = 0;
        targetState = 0;
    }

    @Override
    public String getLabel() {
        return "LOCAL_FILE";
    }

    /**
     * The speed is always stored but sent to the player only when prepared; otherwise onPrepared
     * applies it. Zero passes the check.
     */
    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        timber.log.Timber.d("setPlaybackSpeed speed=" + playbackSpeed + " isPrepared=" + isPrepared());
        if (playbackSpeed < 0) {
            throw new IllegalArgumentException("speed cannot be negative");
        }
        if (isPrepared()) {
            mediaPlayer.setPlaybackSpeed(playbackSpeed);
        }
        this.playbackSpeed = playbackSpeed;
    }

    public void setOnSeekListener(MediaPlayer.OnSeekListener onSeekListener) {
        this.onSeekListener = onSeekListener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    /**
     * The lists are kept by reference; if the player is not prepared yet, onPrepared applies them.
     */
    public void setTimeRanges(List<TimeRange> editRanges, List<TimeRange> sourceRanges) {
        this.editRanges = editRanges;
        this.sourceRanges = sourceRanges;
        if (mediaPlayer != null && isPrepared()) {
            applyTimeRanges();
        }
    }

    /**
     * Copies each edit range's begin and end into a TimeInterval. A null or empty list sends null,
     * which clears the player's ranges.
     */
    private void applyTimeRanges() {
        if (editRanges != null && editRanges.size() > 0) {
            List<TimeInterval> intervals = new ArrayList<>();
            for (TimeRange range : editRanges) {
                TimeInterval interval = new TimeInterval(range.begin(), range.end());
                intervals.add(interval);
            }
            mediaPlayer.setTimeRanges(intervals);
        } else {
            mediaPlayer.setTimeRanges((List) null);
        }
    }

    /**
     * Walks the source ranges as one concatenated timeline, each covering [sum of earlier
     * durations, that sum plus its own duration). Example with durations 2,000,000 and 3,000,000:
     * position 1,999,999 gives 0 and 2,000,000 gives 1. A position past the end, or an empty list,
     * gives 0.
     */
    public int findRangeIndex(long duration) {
        int idx = 0;
        long totalDuration = 0;
        while (idx < sourceRanges.size()) {
            long rangeDuration = sourceRanges.get(idx).duration();
            if (duration >= totalDuration && duration < totalDuration + rangeDuration) {
                return idx;
            }
            idx++;
            totalDuration += rangeDuration;
        }
        return 0;
    }

    /**
     * Same walk as findRangeIndex, but it returns the distance from the matching range's start.
     * With the durations above, 2,500,000 gives 500,000. When no range holds the position it
     * returns -1.
     */
    public long getRangeOffset(long duration) {
        int idx = 0;
        long totalDuration = 0;
        while (idx < sourceRanges.size()) {
            long rangeDuration = sourceRanges.get(idx).duration();
            if (duration >= totalDuration && duration < totalDuration + rangeDuration) {
                return duration - totalDuration;
            }
            idx++;
            totalDuration += rangeDuration;
        }
        return -1;
    }

    /**
     * Changes seekMode for this seek and for every later plain seekTo.
     */
    public void seekWithMode(long msec, boolean exact) {
        if (exact) {
            seekMode = MediaPlayer.SeekMode.EXACT;
        } else {
            seekMode = MediaPlayer.SeekMode.FAST_TO_PREVIOUS_SYNC;
        }
        seekTo(msec);
    }

    /**
     * The flag is read by start, infoListener and onPrepared; onPrepared clears it and leaves the
     * player in state 4.
     */
    public void prepareAndPause() {
        pauseAfterPrepare = true;
        start();
    }

    public boolean isPlaying() {
        return playbackState == 3;
    }


    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            timber.log.Timber.d("EditorPlayerSize>> mSizeChangedListener onVideoSizeChanged width=" + width + " height=" + height);
            FREditorPlayerView.this.videoWidth = width;
            FREditorPlayerView.this.videoHeight = height;

            if (isAspectOverridden) {
                updateTextureView();
            } else {
                // use data ratio first
                float ratio = videoData != null && videoData.getVideoRatio() != 0 ? videoData.getVideoRatio() : ((float) width / height);
                aspectRatioFrame.setAspectRatio(ratio);
            }
        }
    };


    private MediaPlayer.OnSeekListener seekListener = new MediaPlayer.OnSeekListener() {
        @Override
        public void onSeek(MediaPlayer mp) {
            timber.log.Timber.d("mSeekListener onSeek");
            if (onSeekListener != null) {
                onSeekListener.onSeek(mp);
            }
        }
    };

    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            timber.log.Timber.d("mSeekCompleteListener onSeekComplete");
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    /**
     * Because isPrepared accepts state 5, the exact seek to 0 reaches the player and shows the
     * first frame. The state stays 5 until a user resume.
     */
    private MediaPlayer.OnCompletionListener completionListener = mp -> {
        timber.log.Timber.d("mCompletionListener onCompletion");
        inPlayingMode = false;
        playbackState = 5;
        targetState = 5;
        if (stateListener != null) {
            stateListener.onVideoEnd();
        }
        seekWithMode(0, true);
    };

    /**
     * Clears playing mode and sets both states to -1, so isPrepared stays false until prepare
     * resets the states.
     */
    private MediaPlayer.OnErrorListener errorListener = (mp, what, extra) -> {
        timber.log.Timber.d("mErrorListener onError what=" + what + " extra=" + extra);
        inPlayingMode = false;
        playbackState = -1;
        targetState = -1;
        if (stateListener != null) {
            stateListener.onVideoError(new Exception(String.valueOf(what)));
        }
        return true;
    };

    private MediaPlayer.OnInfoListener infoListener = (mp, what, extra) -> {
        timber.log.Timber.d("mInfoListener onInfo what=" + what + " extra=" + extra);
        switch (what) {
            case 3: { // video rendering started
                if (stateListener != null) {
                    stateListener.onVideoPlaying(FREditorPlayerView.this);
                    logPlayTime();
                }
                break;
            }
            case 701: // buffering started
                // Buffering is reported only in state 2, and not during a preparation that is
                // meant to end paused.
                if (playbackState == 2 && stateListener != null && !pauseAfterPrepare) {
                    stateListener.onVideoBuffering();
                }
                break;
        }
        return true;
    };

    // buffering updates are ignored
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = (mp, extra) -> {
    };

    /**
     * State 2 must be set first: setPlaybackSpeed and seekTo act only when isPrepared is true.
     * Ranges are set before the seek so it lands inside the kept spans.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            timber.log.Timber.d("mPreparedListener onPrepared mSeekWhenPrepared=" + videoData.getSeekPosition()
                    + " mTargetState=" + targetState);
            // A null player here means release ran before preparation finished.
            if (mediaPlayer == null) {
                Logger.getLogger(TAG).error("Receive prepared after release!!!");
                return;
            }
            playbackState = 2;
            applyTimeRanges();
            setPlaybackSpeed(playbackSpeed);
            long seekWhenPrepared = videoData.getSeekPosition();
            // The seek goes through seekTo, so the stored edited time is mapped through the ranges
            // applied just above.
            seekTo(seekWhenPrepared);
            if (pauseAfterPrepare) {
                pauseAfterPrepare = false;
                playbackState = 4;
                targetState = 4;
            } else {
                if (targetState == 3) {
                    start();
                }
            }
        }
    };
}
