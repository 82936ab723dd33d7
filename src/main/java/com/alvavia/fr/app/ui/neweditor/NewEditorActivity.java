/*
 * Runs a multi-clip video editor screen. File paths come from the launch intent or saved state,
 * and each existing file becomes a VideoInfo inside a MultipleVideoTimeline model, which feeds a
 * player view and three horizontally scrolling tracks (frame timeline, subtitles, music). The
 * tracks follow one another's scrolling, and scrolling seeks the player while player progress
 * moves the timeline. Pinch rescales all tracks, swipe removes a slice or the trailing end
 * segment, and split cuts at the centred time snapped to a frame. onCreate builds data, then
 * views, then the player. onResume creates the frame decoder and rebuilds a released player.
 * onDestroy releases everything. mHasEnd records whether a 500 ms end segment with a trailer
 * animation follows the clips.
 */
package com.alvavia.fr.app.ui.neweditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.gson.Gson;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.editor.widget.VideoTrailerView;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.DefaultVideoController;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultiVideoFrameDecoder;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultipleVideoSlice;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultipleVideoTimeline;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultipleVideoView;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoInfo;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoInfoExtractor;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoPlayer;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoTimelineControl;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.adapter.TimelineAdapter;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.preview.PreviewProvider;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.NoOpTimelineCallback;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.RulerView;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimeRange;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimelineCallback;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimelineLayoutManager;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimelineTouchHelper;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimelineView;
import com.alvavia.fr.app.ui.neweditor.music.MusicTrackView;
import com.alvavia.fr.app.ui.neweditor.subtitle.SubtitleTrackView;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.util.DisplayUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives undo callbacks from the time model (onSplitUndo, onRemoveUndo, onRemoveEndUndo) and
 * time changes from the timeline view (onTimeChanged).
 */
public class NewEditorActivity extends BaseDialogActivity
        implements MultipleVideoTimeline.UndoListener, TimelineView.TimeChangeListener {
    public static final String KEY_VIDEO_PATHS = "key_video_paths";
    /**
     * Returned by generateVideoId once the counter passes Short.MAX_VALUE.
     */
    public static final short INVALID_VIDEO_ID = -1;
    private static final String TAG = "NewEditorActivity";
    Gson mGson;
    @Bind(R.id.dvcVideoController)
    DefaultVideoController mDefaultVideoController;
    @Bind(R.id.mvvVideoView)
    MultipleVideoView mMultipleVideoView;
    @Bind(R.id.tlvTimeline)
    TimelineView mTimelineView;
    @Bind(R.id.vtvVideoTrailer)
    VideoTrailerView mVideoTrailerView;
    @Bind(R.id.flPlayerGroup)
    FrameLayout flPlayerGroup;
    @Bind(R.id.rvTimeline)
    RulerView mRulerView;
    /**
     * Holds the same three lists as the single fields, so the scroll listener can mirror one
     * track's scroll onto the other two.
     */
    @Bind({ R.id.tlvTimeline, R.id.rvSubtitleTrack, R.id.rvMusicTrack }) RecyclerView[] mTrackViews;
    @Bind(R.id.llMenuSplit) View llMenuSplit;
    @Bind(R.id.rvSubtitleTrack)
    SubtitleTrackView mSubtitleTrackView;
    @Bind(R.id.rvMusicTrack)
    MusicTrackView mMusicTrackView;
    /**
     * Index 0 is the reference video for the player and thumbnail aspect ratio, and its frame rate
     * is the default in getFrameRateByTime.
     */
    private final CopyOnWriteArrayList<VideoInfo> mVideoInfos = new CopyOnWriteArrayList<>();
    private TimelineAdapter mTimelineAdapter;
    private AtomicInteger mVideoIdGenerator = new AtomicInteger(0);
    /**
     * Last scroll state reported by the track under the finger; onSplit refuses to cut unless it
     * is idle.
     */
    private int mScrollState;
    private long mTotalDurationMs;
    private MultipleVideoTimeline mTimeModel;
    /**
     * Replaced in initTimeline so that the whole duration fills the screen width, and it stays the
     * base that pinch scaling multiplies.
     */
    private float mInitPxInSecond = 30f;
    private TimelineTouchHelper mTimelineGestureDetector;
    /**
     * Timeline time in microseconds captured when a pinch begins; each onScale step scrolls every
     * track back to it, and onScaleEnd clears it.
     */
    private long mKeepTimeUs;
    private PreviewProvider mVideoExtractor;
    /**
     * Half the timeline width, set after layout, so time zero can sit at the centre line.
     */
    private int mTracksOffset;
    /**
     * Starts true; removeEnd clears it and onRemoveEndUndo sets it again.
     */
    private boolean mHasEnd = true;

    ToastHelper mAppToast;

    /**
     * Tag of the track last touched. Scroll events count only from that track, so scrollBy calls
     * on the other tracks don't feed back. It defaults to 0, the timeline's tag.
     */
    private int mTouchingRecyclerViewTag;

    /**
     * Throws on an empty list. A non-activity context gets FLAG_ACTIVITY_NEW_TASK, which Android
     * requires when starting an activity from outside one.
     */
    public static void startEditor(Context context, ArrayList<String> videoPaths) {
        if (videoPaths.isEmpty()) {
            throw new IllegalArgumentException("Should provide at least one video path");
        }
        Intent intent = new Intent(context, NewEditorActivity.class);
        intent.putStringArrayListExtra(KEY_VIDEO_PATHS, videoPaths);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_editor);
        ButterKnife.bind(this);
        // Injection runs after binding, so the views already exist when injected members are set.
        NewEditorComponentImpl.builder()
                .appComponent(App.getAppComponent(this))
                .module(new EditorModule())
                .build().inject(this);

        Intent intent = getIntent();
        // A saved-state bundle wins over the intent; with neither, bundle is null.
        Bundle bundle = savedInstanceState == null
                ? intent != null ? intent.getExtras() : null : savedInstanceState;

        initVideoData(bundle);
        // True when initVideoData found no readable video and called finish(); the remaining setup
        // is skipped.
        if (isFinishing()) {
            return;
        }
        initView();
        initPlayer();
    }

    private void initVideoData(Bundle bundle) {
        // Paths that do not exist on disk are logged and skipped rather than failing the whole
        // list. Each accepted video gets the next id from generateVideoId, stored through
        // setId.
        ArrayList<String> paths = bundle.getStringArrayList(KEY_VIDEO_PATHS);
        if (paths == null || paths.isEmpty()) {
            throw new IllegalArgumentException("Should provide at least one video path");
        }
        for (String path : paths) {
            if (!FileUtils.fileExists(path)) {
                Timber.e("Cannot load video: %1$s", path);
                continue;
            }
            VideoInfo info = VideoInfoExtractor.extractVideoInfo(path);
            info.setId(generateVideoId());
            mVideoInfos.add(info);
        }

        // finish() only schedules the activity to close; onCreate stops after this method, so
        // no view or player is set up for an empty list.
        if (mVideoInfos.isEmpty()) {
            Timber.e("No valid video specified");
            finish();
        }

        mTotalDurationMs = computeTotalDurationMs();
        // The model gets every accepted video and starts with an end segment because mHasEnd is
        // initially true.
        mTimeModel = new MultipleVideoTimeline(this, mVideoInfos, mHasEnd);
    }

    /**
     * Sums each video's getDuration; with no videos it returns 0. Example: clips of 10000, 5000
     * and 2500 give 17500.
     */
    private long computeTotalDurationMs() {
        long totalDurationMs = 0;
        for (VideoInfo slice : mVideoInfos) {
            totalDurationMs += slice.getDuration();
        }
        return totalDurationMs;
    }

    private void initView() {
        initVideoView();
        initTimeline();
    }

    private void initVideoView() {
        // The end segment adds 500 to the controller's total, so a 17500 total becomes 18000.
        mDefaultVideoController.setTotalTime(mHasEnd ? mTotalDurationMs + 500 : mTotalDurationMs);
        mMultipleVideoView.setDelayEndTime(mHasEnd ? 500 : 0);
        mDefaultVideoController.setListener(new VideoTimelineControl.PlaybackListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onSeeked(long progress) {

            }

            @Override
            public void onStopped() {

            }

            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onPositionChanged(long position) {
                // Player positions past the clips' duration fall into the end segment. There dTime
                // is stretched by realCost/500000 to match the end item's length on the timeline.
                // Example: duration 17500, position 17750, realCost 1000000 gives 17500 + 2×250 =
                // 18000. onScroll applies the inverse ratio.
                if (mHasEnd) {
                    setTrailerTime(position);
                    if (position > mMultipleVideoView.getDurationMs()) {
                        long dTime = position - mMultipleVideoView.getDurationMs();
                        Timber.e("onScroll dTime: %d", dTime);
                        long realCost = mTimelineAdapter.getEndExtraDuration();
                        Timber.e("onScroll realCost: %d", realCost);
                        position = (int) (mMultipleVideoView.getDurationMs() + realCost / 500000.0f * dTime);
                    }
                }
                // The player reports milliseconds and the timeline works in microseconds.
                mTimelineView.setTime(position * 1000);

            }
        });
        mMultipleVideoView.setVideoController(mDefaultVideoController);
        // Posted so flPlayerGroup has been measured; before layout its width and height are 0.
        mMultipleVideoView.post(() -> {
            VideoInfo info = mVideoInfos.get(0);
            float aspectRatio = (float)info.getWidth() / (float)info.getHeight();
            final int viewGroupWidth = flPlayerGroup.getWidth();
            final int viewGroupHeight = flPlayerGroup.getHeight();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMultipleVideoView.getLayoutParams();
            // Wide video fills the group's width, tall or square video fills its height. Example:
            // 1920×1080 in a 1080-wide group gives 1080×607; 720×1280 in an 800-high group gives
            // 450×800.
            if (aspectRatio > 1.0f) {
                layoutParams.width = viewGroupWidth;
                layoutParams.height = (int)(layoutParams.width / aspectRatio);
            } else {
                layoutParams.height = viewGroupHeight;
                layoutParams.width = (int)(layoutParams.height * aspectRatio);
            }
            mMultipleVideoView.setLayoutParams(layoutParams);
            // The trailer logo is sized to the same box as the video.
            mVideoTrailerView.resizeLogo(layoutParams.width, layoutParams.height);
        });
    }

    private void initTimeline() {
        float aspectRatio = (float)mVideoInfos.get(0).getWidth() / (float)mVideoInfos.get(0).getHeight();
        int height = DisplayUtils.getDimensionPx(this, R.dimen.neweditor_timeline_frame_height);
        // Thumbnail frames have a fixed height and a width taken from the first video's aspect
        // ratio.
        int width = (int)(height * aspectRatio);
        mTimelineAdapter = new TimelineAdapter(mTimeModel.getSlices(), mHasEnd);
        mTimelineAdapter.setFrameSize(width, height);
        // Example: a 1080 px screen and an 18000 ms total give 1080 / 18 = 60 px per second.
        mInitPxInSecond = DisplayUtils.getScreenWidth(this) / (mTotalDurationMs / 1000.0F);
        mTimelineAdapter.setScale(mInitPxInSecond);
        mRulerView.setStandPxPs(width);
        mRulerView.setMarginHeight(DisplayUtils.getDimensionPx(this, R.dimen.neweditor_timeline_frame_height));
        mRulerView.setPxInSecond(mInitPxInSecond);

        TimelineLayoutManager layoutManager = new TimelineLayoutManager(this);
        mTimelineView.setHasFixedSize(true);
        mTimelineView.setItemAnimator(null);
        mTimelineView.setTimeListener(this);
        mTimelineView.setLayoutManager(layoutManager);
        mTimelineView.setAdapter(mTimelineAdapter);

        // The limit is in the hundredths unit that getScaledPxInSecond divides by 100. Example:
        // frame width 80, 30 fps capped to 6, 60 px/s gives 80×6/60×100 = 800, an 8× zoom where
        // six frames fill one second.
        int max = (int) (width * Math.min(mVideoInfos.get(0).getFrameRate(), 6.0f) / mInitPxInSecond * 100);
        Timber.e("setMaxScaleFactor: %1$d", max);
        TimelineCallback noOpTimelineCallback = getTouchHelperObserver();
        mTimelineGestureDetector =
                new TimelineTouchHelper(mTimelineView, noOpTimelineCallback, max);
        mTimelineGestureDetector.setSwipeEnabled(true);
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Events from a track the finger isn't on come from the mirrored scrollBy and are
                // ignored.
                if ((int)recyclerView.getTag() == mTouchingRecyclerViewTag) {
                    int mOldScrollState = mScrollState;
                    mScrollState = newState;
                    Timber.e("mScrollState: %d", mScrollState);
                    if(mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Idle means the fling or drag has settled, so the final seek happens
                        // there.
                        onScrollStopped();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if ((int)recyclerView.getTag() == mTouchingRecyclerViewTag) {
                    onScroll();
                    Timber.e("onScrolled dx: %d", dx);
                    // During a pinch nothing is mirrored, because onScale repositions every track
                    // by time instead.
                    if (!mTimelineGestureDetector.isScaling()) {
                        for (RecyclerView rv : mTrackViews) {
                            if (rv != recyclerView) {
                                rv.scrollBy(dx, dy);
                            }
                        }
                    }
                }
            }
        };

        RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Always returns false, so it never takes the touch; it only records which track
                // the gesture started on, before any scroll event arrives.
                mTouchingRecyclerViewTag = (int)rv.getTag();
                return false;
            }
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };

        // These tags must be set before any touch, since both listeners unbox getTag() as an int.
        mTimelineView.setTag(TAG_TIMELINE);
        mSubtitleTrackView.setTag(TAG_SUBTITLE);
        mMusicTrackView.setTag(TAG_MUSIC);

        mTimelineView.addOnItemTouchListener(touchListener);
        mSubtitleTrackView.addOnItemTouchListener(touchListener);
        mMusicTrackView.addOnItemTouchListener(touchListener);

        mTimelineView.addOnScrollListener(scrollListener);
        // Subtitle and music tracks get the model's total duration, the same value later passed to
        // setTotalDurationUs.
        mSubtitleTrackView.setUp(mTimeModel.getTotalDuration(), mInitPxInSecond);
        mSubtitleTrackView.addOnScrollListener(scrollListener);
        mMusicTrackView.setUp(mTimeModel.getTotalDuration(), mInitPxInSecond);
        mMusicTrackView.addOnScrollListener(scrollListener);

        // Posted so the timeline width is known. Every track gets half the width as padding at
        // both ends, so any time can be brought under the centre.
        mTimelineView.post(() -> {
            mTracksOffset = mTimelineView.getWidth() / 2;
            mEndItemWidth = getResources().getDimensionPixelSize(R.dimen.editor_end_width);
            mTimelineView.setStartOffset(mTracksOffset);
            int padding = getResources().getDimensionPixelSize(R.dimen.fr_dimen_20_dp);
            mTimelineView.addItemDecoration(new ListDividerDecoration(
                    mTracksOffset,
                    mTracksOffset,
                    getResources().getDrawable(R.drawable.ic_device_conn_ftm),
                    mTracksOffset - padding * 2,
                    padding));
            // Subtitle and music decorations are kept in fields because their right margin must
            // grow or shrink by the end item's width when the end segment is removed or restored.
            mSubtitleTrackDecoration = new ListDividerDecoration(
                    mTracksOffset,
                    getTracksEndOffsetPixel(),
                    getResources().getDrawable(R.drawable.ic_device_conn_bt),
                    mTracksOffset - padding * 2,
                    padding);
            mSubtitleTrackView.addItemDecoration(mSubtitleTrackDecoration);
            mMusicTrackDecoration = new ListDividerDecoration(
                    mTracksOffset,
                    getTracksEndOffsetPixel(),
                    getResources().getDrawable(R.drawable.ic_wifi_health_red),
                    mTracksOffset - padding * 2,
                    padding);
            mMusicTrackView.addItemDecoration(mMusicTrackDecoration);
        });
    }

    private TimelineCallback getTouchHelperObserver() {
        return new NoOpTimelineCallback() {
            @Override
            public void onItemSwiped(int index) {
                // prevent NPE on MultipleVideoTimeline
                if (mTimeModel == null) {
                    return;
                }
                Log.e(TAG, "onItemSwiped position=" + index + "; CurrentTime=" + mCurrentTime + "; TimeModel VideoSlices="+mGson.toJson(mTimeModel.getSlices()));
                // Swiping the end item removes the end segment rather than a video slice.
                if (mTimeModel.isEndIndex(index)) {
                    Log.e(TAG, "onItemSwiped removeEnd");
                    removeEnd();
                } else {
                    // When the model refuses the removal, an alert is shown and nothing changes.
                    if ( !mTimeModel.canRemoveSlice(index)) {
                        showSimpleAlertDialog(R.string.common_attention, getResources().getString(R.string.not_support_less_duration));
                        return;
                    } else {
                        Log.e(TAG, "onItemSwiped remove position=" + index);
                    }
                    // After removal, the adapter, player aspect ratio, controller total and track
                    // durations are refreshed together.
                    mTimeModel.removeSlice(index);
                    handleVideoSlicesChanged();
                    refreshButton();
                }
            }

            @Override
            public void onScaleBegin() {
                mTimelineView.setScaleInProgress(true);
                // getTime is in microseconds.
                mKeepTimeUs = mTimelineView.getTime();
                mTimelineView.stopScroll();
                // 103 is the same state onScroll treats as playing, so a pinch pauses playback.
                if (mMultipleVideoView.getState() == 103) {
                    mMultipleVideoView.pause();
                }
            }

            @Override
            public void onScale(float scaleFactor) {
                final float pxInSecond = getScaledPxInSecond();
                Timber.e("onScale: %1$f, pxInSecond: %2$f", scaleFactor, pxInSecond);
                mSubtitleTrackView.setPixelsPerSecond(pxInSecond);
                mMusicTrackView.setPixelsPerSecond(pxInSecond);
                mSubtitleTrackView.scrollToTime(mKeepTimeUs);
                mMusicTrackView.scrollToTime(mKeepTimeUs);
                mTimelineAdapter.setScale(pxInSecond);
                mRulerView.setPxInSecond(pxInSecond);
                // Re-centres the timeline on the time held since the pinch began, so zooming keeps
                // the same frame under the centre line.
                mTimelineView.setTime(mKeepTimeUs);
            }

            @Override
            public void onScaleEnd() {
                mTimelineView.setScaleInProgress(false);
                mKeepTimeUs = 0;
            }

            @Override
            public boolean canSwipe(int index) {
                // An index of -1 cannot be swiped.
                if (index == -1) {
                    return false;
                }
                if ( ! mTimeModel.canRemoveSlice(index)) {
                    showSimpleAlertDialog(R.string.common_attention, getResources().getString(R.string.not_support_less_duration));
                    return false;
                }
                return true;
            }
        };
    }

    /**
     * 结合远点屏幕显示时间粒度和手势缩放获取像素密度
     */
    private float getScaledPxInSecond() {
        // getScale is in hundredths, 100 meaning the initial density. Example: scale 250 with 60
        // px/s gives 150 px/s.
        return mInitPxInSecond * (mTimelineGestureDetector.getScale() / 100.0f);
    }

    private void handleVideoSlicesChanged() {
        mTimelineAdapter.handleVideoSlicesChanged();
        mMultipleVideoView.updateAspectRatio();
        if (mHasEnd) {
            // The controller total follows the player's new duration, plus 500 while the end
            // segment exists.
            mDefaultVideoController.setTotalTime(mMultipleVideoView.getDurationMs() + 500);
        } else {
            mDefaultVideoController.setTotalTime(mMultipleVideoView.getDurationMs());
        }
        updateSubtitleAndMusicTrackTotalDuration();
    }

    private void updateSubtitleAndMusicTrackTotalDuration() {
        mSubtitleTrackView.setTotalDurationUs(mTimeModel.getTotalDuration());
        mMusicTrackView.setTotalDurationUs(mTimeModel.getTotalDuration());
    }

    private void removeEnd() {
        mTimeModel.removeEnd();
        mTimelineAdapter.removeEndItem();
        // If the current time lay inside the removed end segment, the player and timeline are
        // moved to the new total after the next layout pass.
        if (mCurrentTime > mTimeModel.getTotalDurationMillis()) {
            long time = mTimeModel.getTotalDurationMillis();
            mTimelineView.post(() -> {
                mMultipleVideoView.setPosition(time / 1000, true);
                mTimelineView.setTime(time);
            });
        }
        // The flag is cleared before updateTracksItemDecoration, so getTracksEndOffsetPixel no
        // longer adds the end item's width.
        mHasEnd = false;
        mVideoTrailerView.setVisibility(View.GONE);
        updateSubtitleAndMusicTrackTotalDuration();
        changeDuration(false);
        updateTracksItemDecoration();
    }

    private void changeDuration(boolean withEnd) {
        // Both the player's end delay and the controller total drop the 500 ms tail when withEnd
        // is false.
        mMultipleVideoView.setDelayEndTime(withEnd ? 500 : 0);
        mDefaultVideoController.setTotalTime(withEnd ? mMultipleVideoView.getDurationMs() + 500 :
                mMultipleVideoView.getDurationMs());
    }

    private void onScroll() {
        boolean touching = mTimelineGestureDetector.isScaling();
        // Seeks happen only when no pinch is running and the player isn't playing. A scroll that
        // moves while playback runs pauses the player instead.
        boolean playing = mMultipleVideoView.getState() == 103;
        if (!touching && !playing) {
            long timeMs = getTimelineCurrentTimeMs();
            // Inverse of the end-segment mapping in the player listeners. Example: timeline 18000
            // ms, duration 17500, realCost 1000000 gives 17500 + 0.5×500 = 17750.
            if (timeMs > mMultipleVideoView.getDurationMs()) {
                long dTime = timeMs - mMultipleVideoView.getDurationMs();
                Timber.e("onScroll dTime: %d", dTime);
                long realCost = mTimelineAdapter.getEndExtraDuration();
                Timber.e("onScroll realCost: %d", realCost);
                timeMs = (int) (mMultipleVideoView.getDurationMs() + 500000.0f / realCost * dTime);
                Timber.e("onScroll progress: %d", timeMs);
            }
            setTrailerTime(timeMs);
            mMultipleVideoView.setPosition(timeMs, false);
        } else {
            if (playing && mScrollState != RecyclerView.SCROLL_STATE_IDLE) {
                mMultipleVideoView.pause();
            }
        }
    }

    /**
     * Unlike onScroll, this does not check for playback, so the player always lands on the settled
     * position unless a pinch is running.
     */
    private void onScrollStopped() {
        boolean touching = mTimelineGestureDetector.isScaling();
        if (!touching) {
            long timeMs = getTimelineCurrentTimeMs();
            if (timeMs > mMultipleVideoView.getDurationMs()) {
                long dTime = timeMs - mMultipleVideoView.getDurationMs();
                Timber.e("onScroll dTime: %d", dTime);
                long realCost = mTimelineAdapter.getEndExtraDuration();
                Timber.e("onScroll realCost: %d", realCost);
                timeMs = (int) (mMultipleVideoView.getDurationMs() + 500000.0f / realCost * dTime);
                Timber.e("onScroll progress: %d", timeMs);
            }
            setTrailerTime(timeMs);
            mMultipleVideoView.setPosition(timeMs, false);
        }
    }

    private long getTimelineCurrentTimeMs() {
        // Converts the timeline's microseconds to milliseconds.
        return mTimelineView.getTime() / 1000;
    }

    private void setTrailerTime(long position) {
        if (mHasEnd) {
            long timeRemainMs = mMultipleVideoView.getDurationMs() - position;
            // Animation progress rises as the end approaches, over 1550 ms. Example: duration
            // 17500 at position 17000 leaves 500 ms, giving 1 − 500/1550 ≈ 0.68; at 15950 it is 0.
            mVideoTrailerView.setAnim(1f - ((float) timeRemainMs) / 1550f);
        }
    }

    private void initPlayer() {
        Log.i(TAG, "initPlayer");
        // The player is loaded with the model's original slices.
        mMultipleVideoView.setVideoSlices(mTimeModel.getOriginalSlices());
        mMultipleVideoView.updateAspectRatio();
        mMultipleVideoView.addVideoListener(getVideoListener());
    }

    private VideoPlayer.PlayerListener getVideoListener() {
        return new VideoPlayer.PlayerListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onEnded() {
                // On playback end the timeline returns to zero and the trailer is hidden.
                mTimelineView.setTime(0);
                if (mHasEnd) {
                    mVideoTrailerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPositionUpdate(long position) {
                // Same end-segment stretch as onPositionChanged, applied to the player's own
                // position reports.
                if (mHasEnd) {
                    setTrailerTime(position);
                    if (position > mMultipleVideoView.getDurationMs()) {
                        long dTime = position - mMultipleVideoView.getDurationMs();
                        Timber.e("onScroll dTime: %d", dTime);
                        long realCost = mTimelineAdapter.getEndExtraDuration();
                        Timber.e("onScroll realCost: %d", realCost);
                        position = (int) (mMultipleVideoView.getDurationMs() + realCost / 500000.0f * dTime);
                    }
                }
                mTimelineView.setTime(position * 1000);
            }

            @Override
            public void onError(ExoPlaybackException error) {
            }
        };
    }

    private short generateVideoId() {
        int videoId = mVideoIdGenerator.getAndIncrement();
        // The counter keeps rising, so every id after 32767 is INVALID_VIDEO_ID.
        if (videoId > Short.MAX_VALUE) {
            return INVALID_VIDEO_ID;
        }
        return (short) videoId;
    }

    @OnClick({ R.id.ivBack, R.id.llMenuAdd, R.id.tvBtnSave, R.id.llMenuSpeed, R.id.llMenuDelete, R.id.llMenuSound, R.id.llMenuSplit })
    public void onViewClicked(View view) {
        // Only back and split act here; the other bound ids fall through to default.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.llMenuSplit:
                onSplit();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    public boolean isNeedReturnHome() {
        return false;
    }

    @Override
    public void onSplitUndo(long position) {
        handleVideoSlicesChanged();
        // Posted so the seek runs after the adapter change has been laid out; position arrives in
        // microseconds.
        mTimelineView.post(() -> {
            mMultipleVideoView.setPosition(position / 1000, false);
        });
        refreshButton();
    }

    @Override
    public void onRemoveUndo(long position) {
        handleVideoSlicesChanged();
        refreshButton();
    }

    @Override
    public void onRemoveEndUndo(long position) {
        Log.e(TAG, "onRemoveEndUndo time=" + position);
        // Order matters: the adapter item and duration are restored, and mHasEnd is set before the
        // trailer time and decorations read it.
        mTimelineAdapter.addEndItem();
        changeDuration(true);
        mHasEnd = true;
        setTrailerTime(position / 1000);
        updateTracksItemDecoration();
    }

    void updateTracksItemDecoration() {
        // Both decorations stay null until the post in initTimeline has run.
        if (mSubtitleTrackDecoration != null) {
            mSubtitleTrackDecoration.setRightMargin(getTracksEndOffsetPixel());
        }
        if (mMusicTrackDecoration != null) {
            mMusicTrackDecoration.setRightMargin(getTracksEndOffsetPixel());
        }
    }

    private int getTracksEndOffsetPixel() {
        // Example: offset 540 with an end width of 120 gives 660 while the end segment exists.
        return mHasEnd ? mTracksOffset + mEndItemWidth : mTracksOffset;
    }

    private void onSplit(){
        // No cut while any track is scrolling, or while the time is outside every adapter item or
        // every slice.
        if (mScrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (mTimeModel == null) {
            return;
        }
        long cutPosition = mTimelineView.getTime();
        if (mTimelineAdapter.getPositionAt(cutPosition) == -1) {
            return;
        }
        Timber.e("onCut: mTimelineView.getTime:%d", cutPosition);
        // The cut is snapped to a whole frame of the slice under it. At 30 fps the grid step is
        // 1000000/30 = 33333 µs.
        long realCut = mTimeModel.snapToGrid(cutPosition, (long)(1000000.0f / getFrameRateByTime(cutPosition)));
        if (mTimeModel.findSliceIndex(realCut) == -1) {
            return;
        }
        Timber.e("onCut: realCut:%d", realCut);
        // A playing player is paused and moved to the cut before the model splits.
        if (mMultipleVideoView.getState() == 103) {
            mMultipleVideoView.pause();
            mMultipleVideoView.setPosition(realCut / 1000, false);
        }
        mTimeModel.split(realCut);
        handleVideoSlicesChanged();
        mTimelineView.scrollTimeTo(realCut);
        refreshButton();
        // The split button is dimmed when the model reports that the new cut point cannot be split
        // again.
        if (! mTimeModel.canSplitAt(realCut)) {
            llMenuSplit.setAlpha(0.5f);
        } else {
            llMenuSplit.setAlpha(1.0f);
        }
    }

    private long mCurrentTime = 0;

    @Override
    public void onTimeChanged(long time, TimeRange visibleRange) {
        Timber.e("onTimeChanged: %1$d", time);
        mCurrentTime = time;
        // The split button is dimmed when the time is in no slice or cannot be snapped to a frame
        // (snapToGrid returns -1).
        if (mTimeModel.findSliceIndex(time) == -1) {
            llMenuSplit.setAlpha(0.5f);
        } else {
            float frameRate = getFrameRateByTime(time);
            if (mTimeModel.snapToGrid(time, (long) (1000000.0f  / frameRate)) == -1){
                llMenuSplit.setAlpha(0.5f);
            } else {
                llMenuSplit.setAlpha(1.0f);
            }
        }
        mRulerView.setTime(time);
        // The visible range is read after the next layout pass, when the scrolled position is
        // settled.
        mTimelineView.post(() -> {
            if (mTimelineAdapter != null) {
                TimeRange range = mTimelineView.getVisibleTimeRange();
                mTimelineAdapter.setVisibleTimeRange(range);
                mTimelineAdapter.setSelectedTime(time);
            }
        });
        mSubtitleTrackView.setCurrentTime(time);
        refreshButton();
    }

    private float getFrameRateByTime(long time) {
        // The first video's frame rate is the fallback when no slice contains the time.
        float frameRate = mVideoInfos.get(0).getFrameRate();
        int sliceIndex = mTimeModel.findSliceIndex(time);
        if (sliceIndex >= 0) {
            MultipleVideoSlice slice = mTimeModel.getSlices().get(sliceIndex);
            if (slice != null) {
                VideoInfo currentSlice = slice.getVideo();
                frameRate = currentSlice.getFrameRate();
            }
        }
        return frameRate;
    }

    /**
     * Matches the id stored through setId in initVideoData. Throws on an unknown id instead
     * of returning null.
     */
    private VideoInfo getVideoInfoById(short id) {
        for (VideoInfo videoInfo : mVideoInfos) {
            if (videoInfo.getId() == id) {
                return videoInfo;
            }
        }
        throw new IllegalArgumentException("Invalid video id");
    }
    
    private void refreshButton() { }

    /**
     * Set in the post in initTimeline; 0 until then.
     */
    private int mEndItemWidth;



    private ListDividerDecoration mSubtitleTrackDecoration;

    private ListDividerDecoration mMusicTrackDecoration;

    /**
     * Passed to setFrameProvider as true only on the first resume.
     */
    private boolean mFirstCreate = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The decoder is built on the first resume and again after release() has nulled it.
        if (mVideoExtractor == null) {
            mVideoExtractor = new MultiVideoFrameDecoder(mVideoInfos);
            mVideoExtractor.setListener(mTimelineView);
            mTimelineAdapter.setFrameProvider(mVideoExtractor, mFirstCreate);
            if (mFirstCreate) {
                mFirstCreate = false;
            }
        }
        // A released player is rebuilt and given the listener, original slices and aspect ratio
        // again, matching initPlayer.
        if (mMultipleVideoView.isReleased()) {
            mMultipleVideoView.recreatePlayer();
            mMultipleVideoView.addVideoListener(getVideoListener());
            mMultipleVideoView.setVideoSlices(mTimeModel.getOriginalSlices());
            mMultipleVideoView.updateAspectRatio();
        }

    }

    /**
     * onCreate reads a saved-state bundle before the intent, so it gets the paths the activity
     * was started with.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the paths from the launch intent.
        outState.putStringArrayList(KEY_VIDEO_PATHS, getIntent().getStringArrayListExtra(KEY_VIDEO_PATHS));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * Every reference is null-checked because the views may already be unbound; the timeline is
     * reset only if initTimeline gave it its adapter (onCreate stops before that when it
     * finishes). The decoder is nulled so a later onResume would create a new one.
     */
    public void release() {

        // Has an effect only while the end segment exists.
        setTrailerTime(0);

        if (mTimelineView != null && mTimelineAdapter != null) {
            mTimelineView.setTime(0);
        }

        if (mVideoExtractor != null) {
            mVideoExtractor.reset();
            mVideoExtractor = null;
        }

        if (mTimelineAdapter != null) {
            mTimelineAdapter.clearCache();
        }

        if (mMultipleVideoView != null) {
            mMultipleVideoView.release();
        }
        if (mDefaultVideoController != null) {
            mDefaultVideoController.stopPlayback();
        }
    }

    /**
     * Component whose inject is called in onCreate with this activity.
     */
    public interface EditorComponent extends App.AppComponent {
        void inject(NewEditorActivity activity);
    }

    /**
     * Instance passed to the component builder in onCreate.
     */
    public class EditorModule {

    }

    // Tags identifying which track view is being touched
    private static final int TAG_TIMELINE = 0;
    /**
     * Tag values are compared against mTouchingRecyclerViewTag, whose default of 0 matches the
     * timeline.
     */
    private static final int TAG_SUBTITLE = 1;
    private static final int TAG_MUSIC = 2;
}
