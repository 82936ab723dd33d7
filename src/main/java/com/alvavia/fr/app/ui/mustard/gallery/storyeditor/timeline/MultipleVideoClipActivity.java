/*
 * Lets the user cut one recorded video into slices on a zoomable, scrollable timeline, delete
 * slices or the optional 500 ms trailer, undo edits, and pass the result to
 * MultiVideoEditorActivity. onCreate loads the LocalActivity, wraps its cached video in a
 * MultipleVideoTimeline model, then builds the player and timeline views from that model. Timeline
 * times are microseconds and player positions milliseconds, so values cross between them by
 * multiplying or dividing by 1000. Scrolling the timeline seeks the paused player, and player
 * progress moves the timeline. Each edit to the model ends in handleVideoSlicesChanged and
 * refreshButton, which resync the adapter, total duration and button states. release() tears down
 * decoder and player, and onResume rebuilds whichever is missing.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.lib.FriendlyTimeFormatter;
import com.alvavia.fr.app.ui.mustard.editor.MultiVideoEditorActivity;
import com.alvavia.fr.app.ui.mustard.editor.widget.VideoTrailerView;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.DefaultVideoController;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultiVideoFrameDecoder;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultiVideoInfo;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultipleVideoSlice;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultipleVideoTimeline;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultipleVideoView;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoInfo;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoInfoExtractor;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoPlayer;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoTimelineControl;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.adapter.TimelineAdapter;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.preview.PreviewProvider;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.PinchLayout;
import com.alvavia.fr.app.ui.mustard.gallery.videochooser.VideoChooseActivity;
import com.alvavia.fr.common.util.DisplayUtils;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.LLActivityListItem;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MultipleVideoClipActivity extends SimpleActivity implements View.OnClickListener, MultipleVideoTimeline.UndoListener, TimelineView.TimeChangeListener, TimelineCallback {
    public static final String EXTRA_KEY_VIDEO_INFOS = "video_infos";
    public static final String EXTRA_KEY_LOCAL_ACTIVITY_ID = "local_activity_id";
    /**
     * Only this request code is handled in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE_VIDEO = 1001;
    private static final int REQUEST_CODE_EDIT_VIDEO = 1002;
    /**
     * Returned by generateVideoId once its counter passes Short.MAX_VALUE; onActivityResult stops
     * assigning ids when it sees it.
     */
    public static final short INVALID_VIDEO_ID = -1;
    private final String TAG = getClass().getSimpleName();
    /**
     * Every video on the timeline, each with an id from generateVideoId. The same instance goes to
     * MultipleVideoTimeline and MultiVideoFrameDecoder. Being copy-on-write, any iteration sees a
     * stable snapshot while onActivityResult appends.
     */
    private final CopyOnWriteArrayList<VideoInfo> videoInfos = new CopyOnWriteArrayList<>();
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    @Bind(R.id.rlClipContainer)
    RelativeLayout rlClipContainer;
    @Bind(R.id.multipleVideoView)
    MultipleVideoView mMultipleVideoView;
    @Bind(R.id.multipleVideoController)
    DefaultVideoController multipleVideoController;
    @Bind(R.id.iv_cut)
    ImageView mIvCut;
    @Bind(R.id.videoTrailerView)
    VideoTrailerView mVideoTrailerView;

    /**
     * True while the 500 ms trailer follows the video. The player's delay-end time, the
     * controller's total time, the trailer animation and the remapping of times past the video's
     * end all depend on it. removeEnd clears it and onRemoveEndUndo sets it again.
     */
    private boolean mHasEnd = true;
    @Bind(R.id.iv_undo)
    ImageView mIvUndo;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;
    /**
     * video info
     */
    private VideoInfo mVideoInfo;

    @Bind(R.id.pl_guide)
    PinchLayout mPinchLayout;

    private MultipleVideoTimeline mTimeModel;
    /**
     * Thumbnail frame source. It is null until onResume creates it, and null again after
     * release(), which makes the next onResume build a fresh one.
     */
    private PreviewProvider mVideoExtractor;
    @Bind(R.id.tlv_frame)
    TimelineView mTimelineView;
    @Bind(R.id.rv_timeline)
    RulerView mRulerView;
    private TimelineTouchHelper mTimelineGestureDetector;
    private TimelineAdapter mTimelineAdapter;

    /**
     * Duration of the first video as read in initData; it is the basis of the initial zoom and of
     * the controller's first total time.
     */
    private long mTotalDurationMs;
    /**
     * Pixels per second at 100% zoom. The 30 is replaced in initTimeline so that the whole first
     * video fits one screen width.
     */
    private float mInitPxInSecond = 30;

    /**
     * Timeline time captured at pinch start and re-applied on every onScale step, so the same
     * instant stays at the playhead while item widths change; reset to 0 when the pinch ends.
     */
    private long mKeepTimeUs;
    /**
     * Lets only the first decoder hookup in onResume pass true to setFrameProvider.
     */
    private boolean mFirstCreate = true;
    /**
     * Last time reported by onTimeChanged. onDelete and refreshAllowDelete decide against it, and
     * removeEnd compares it with the new total.
     */
    private long mCurrentTime = 0;
    /**
     * Latest RecyclerView scroll state. Cutting is refused unless it is SCROLL_STATE_IDLE, and a
     * non-idle state pauses playback in onScroll.
     */
    private int mScrollState;
    /**
     * Source of the short video ids, counting up from 0.
     */
    private AtomicInteger mVideoIdGenerator = new AtomicInteger(0);
    private LocalActivity mLocalActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_video_clip);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle extras;
        // A restored state bundle wins over the launching intent; onSaveInstanceState writes the
        // same id key.
        if (savedInstanceState == null) {
            extras = intent != null ? intent.getExtras() : null;
        } else {
            extras = savedInstanceState;
        }
        // initData must run first: initView reads mLocalActivity, mTotalDurationMs and the model's
        // slices, and initPlayer reads the model and videoInfos.
        initData(extras);
        initView();
        initPlayer();
    }

    private void initData(Bundle savedInstanceState) {
        // With no id stored, -1 is passed on to load.
        long activityId = savedInstanceState.getLong(EXTRA_KEY_LOCAL_ACTIVITY_ID, -1);
        mLocalActivity = App.getAppComponent().getLocalActivityDao().load(activityId);
        mVideoInfo = VideoInfoExtractor.extractVideoInfo(mLocalActivity.getCachePath());
        // Only recordings of type VIDEO_RECORD are marked enabled; goToMultiVideoEditorActivity
        // reads this flag when it sets muted.
        mVideoInfo.setEnabled(mLocalActivity.getActivityType().intValue() == LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue());
        short videoId = generateVideoId();
        // The generated id is stored through setId, and getVideoInfoById matches it through
        // getId.
        mVideoInfo.setId(videoId);
        videoInfos.add(mVideoInfo);
        mTotalDurationMs = mVideoInfo.getDuration();
        // The model is built only after the first video has its id and sits in the list, and it
        // receives the trailer flag as it stands at that moment.
        mTimeModel = new MultipleVideoTimeline(this, videoInfos, mHasEnd);
    }

    /**
     * Hands out 0, 1, 2 … up to 32767. From the 32769th call on it returns INVALID_VIDEO_ID, while
     * the atomic counter keeps climbing.
     */
    private short generateVideoId() {
        int number = mVideoIdGenerator.getAndIncrement();
        if (number > Short.MAX_VALUE) {
            return INVALID_VIDEO_ID;
        }
        return (short) number;
    }

    private void initView() {
        // The title is the friendly form of start time plus duration. Only the trimmed part before
        // the first '@' is kept, so "X @ Y" shows as "X".
        String timeFriendly = FriendlyTimeFormatter.formatFriendly(this, (long) mLocalActivity.getStartTime() + mLocalActivity.getDuration(), true);
        if (!TextUtils.isEmpty(timeFriendly)) {
            if (timeFriendly.contains("@")) {
                timeFriendly = timeFriendly.split("@")[0].trim();
            }
            mTvTitle.setText(timeFriendly);
        }
        mTvCancel.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mIvCut.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        mIvUndo.setOnClickListener(this);
        // Undo and delete start dimmed; refreshButton raises them to full opacity once the model
        // allows the action.
        mIvUndo.setAlpha(0.5f);
        mIvDelete.setAlpha(0.5f);
        // The pinch guide appears on the first visit only, because the preference is set as soon
        // as it is shown.
        if (!App.getAppComponent().getActivityDialogPreference().isGuideShown()) {
            mPinchLayout.setVisibility(View.VISIBLE);
            App.getAppComponent().getActivityDialogPreference().setGuideShown(true);
        } else {
            mPinchLayout.setVisibility(View.GONE);
        }
        initVideoView();
        initTimeline();
    }

    private void initVideoView() {

        // With a trailer, the controller's total is 500 ms longer than the video, and the player
        // delays its end by the same 500 ms.
        multipleVideoController.setTotalTime(mHasEnd ? mTotalDurationMs + 500L : mTotalDurationMs);
        mMultipleVideoView.setDelayEndTime(mHasEnd ? 500L : 0L);
        multipleVideoController.setListener(new VideoTimelineControl.PlaybackListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onSeeked(long timeMs) {
            }


            //原始逻辑，timeMs 指播放开始到现在的时间
            //但视频因为拼接，实际对应的播放时长不是timeMs
            @Override
            public void onProgress(long timeMs) {
                if (mHasEnd) {
                    setTrailerTime(timeMs);
                    // Past the video's end, the overshoot dTime is scaled by
                    // getEndExtraDuration()/500000 to place the playhead inside the trailer item.
                    // For example, with realCost 1000000, 200 ms past the end maps to 400 ms past
                    // it on the timeline. onScroll applies the inverse factor.
                    if (timeMs > mMultipleVideoView.getDurationMs()) {
                        long dTime = timeMs - mMultipleVideoView.getDurationMs();
                        Timber.d("onScroll dTime: %d", dTime);

                        long realCost = mTimelineAdapter.getEndExtraDuration();
                        Timber.d("onScroll realCost: %d", realCost);

                        timeMs = (int) (mMultipleVideoView.getDurationMs() + realCost / 500000.0F * dTime);
                    }
                }
                // The timeline takes microseconds, hence the multiplication by 1000.
                mTimelineView.setTime(timeMs * 1000L);
            }

            @Override
            public void onPositionChanged(long timeMs) {

            }
        });
        mMultipleVideoView.setVideoController(multipleVideoController);
        // Posted so the container has been laid out and its width and height are real values.
        mMultipleVideoView.post(() -> {
            float ratio = (float) mVideoInfo.getWidth() / mVideoInfo.getHeight();
            int layoutWidth = rlClipContainer.getWidth();
            int layoutHeight = rlClipContainer.getHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMultipleVideoView.getLayoutParams();
            // Landscape fills the width. Example: a 1080 px container with 16:9 video gives height
            // 607 and top margin (1080 − 607) / 2 = 236.
            if (ratio > 1) { //横屏视频
                layoutParams.width = layoutWidth;
                layoutParams.height = (int) ((float) layoutParams.width / ratio);
                layoutParams.topMargin = (layoutParams.width - layoutParams.height) / 2;
            } else {
                // Portrait: height is what remains of the container after the top margin, the
                // bottom controls and the seek bar; width then follows from the ratio.
                int marginTop = getResources().getDimensionPixelSize(R.dimen.video_edit_portrait_video_preview_margin_top);
                layoutParams.height = layoutHeight - marginTop - getResources().getDimensionPixelSize(R.dimen.edit_clip_bottom_height_except_player) - getResources().getDimensionPixelSize(R.dimen.player_seek_bar_height);
                layoutParams.width = (int) ((float) layoutParams.height * ratio);
                layoutParams.topMargin = marginTop;
            }
            mMultipleVideoView.setLayoutParams(layoutParams);
            // The trailer logo is sized to the player's final width and height.
            mVideoTrailerView.resizeLogo(layoutParams.width, layoutParams.height);
        });
    }

    private void initTimeline() {

        // Thumbnail aspect ratio comes from the first video only.
        float ratio = (float) videoInfos.get(0).getWidth() / videoInfos.get(0).getHeight();

        int imageHeight = DisplayUtils.getDimensionPixelSize(this, R.dimen.timeline_footage_preview_size);
        int imageWidth = (int) ((float) imageHeight * ratio);
        mTimelineAdapter = new TimelineAdapter(mTimeModel.getSlices(), this.mHasEnd);
        mTimelineAdapter.setFrameSize(imageWidth, imageHeight);
        //计算timeline初试又多少间隔
        mInitPxInSecond = (DisplayUtils.getScreenWidth(this)) / ((float) mTotalDurationMs / 1000);
        // Example: a 1080 px screen and a 36000 ms video give 30 px per second, so the full video
        // spans one screen width.
        mTimelineAdapter.setScale(mInitPxInSecond);
        // The ruler's standard spacing is one thumbnail width.
        mRulerView.setStandPxPs(imageWidth);
        mRulerView.setMarginHeight(DisplayUtils.getDimensionPixelSize(this, R.dimen.timeline_footage_preview_size));
        mRulerView.setPxInSecond(mInitPxInSecond);
        TimelineLayoutManager timelineLayoutManager = new TimelineLayoutManager(this);
        mTimelineView.setHasFixedSize(true);
        mTimelineView.setItemAnimator(null);
        mTimelineView.setTimeListener(this);
        mTimelineView.setLayoutManager(timelineLayoutManager);
        mTimelineView.setAdapter(mTimelineAdapter);

        // Maximum zoom in percent, capping one second at imageWidth * min(getFrameRate(), 6) px.
        // Example: 90 * 6 / 30 * 100 = 1800, i.e. 18x, or 540 px per second.
        int scale = (int) (imageWidth * Math.min(videoInfos.get(0).getFrameRate(), 6) / mInitPxInSecond *  100);
        Timber.d("setMaxScaleFactor: %1$d", scale);
        // The helper gets the view, this callback and the zoom cap. getScaledPxInSecond later
        // reads its current scale as a percentage.
        mTimelineGestureDetector = new TimelineTouchHelper(mTimelineView, this, scale);
        mTimelineGestureDetector.setSwipeEnabled(true);
        mTimelineView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int tag = mScrollState;
                mScrollState = newState;
                Timber.d("mScrollState: %d", mScrollState);
                // 0 is SCROLL_STATE_IDLE, so a settled drag or fling triggers the final seek.
                if (mScrollState == 0) {
                    onScrollStopped();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step may live-seek the player.
                onScroll();
                Timber.d("onScrolled dx: %d", dx);
            }
        });
        // Posted until the view has a width. Half of it becomes both the start offset and the edge
        // spacing, so the first and last items can be scrolled to the view's middle.
        mTimelineView.post(() -> {
            int center = mTimelineView.getWidth() / 2;
            mTimelineView.setStartOffset(center);
            mTimelineView.addItemDecoration(new EdgeSpacingDecoration(center));
        });
    }

    /**
     * 实时更新播放器的播放进度
     */
    private void onScroll() {
        // The class compares getState() with 103 before each pause; here that value counts as
        // playing.
        final boolean isPlaying = mMultipleVideoView.getState() == 103;
        // While the user drags a paused timeline, the player follows each step. During a pinch
        // nothing is seeked, and while playing, any non-idle scroll pauses playback instead.
        if (!mTimelineGestureDetector.isScaling() && !isPlaying) {
            long timeMs = getTimelineCurrentTimeMs();
            if (timeMs > mMultipleVideoView.getDurationMs()) {
                long dTime = timeMs - mMultipleVideoView.getDurationMs();
                Timber.d("onScroll dTime: %d", dTime);

                long realCost = mTimelineAdapter.getEndExtraDuration();
                Timber.d("onScroll realCost: %d", realCost);

                // Inverse of the progress mapping: overshoot past the video's end is scaled by
                // 500000/getEndExtraDuration(). Example with realCost 1000000: 400 ms past the end
                // on the timeline seeks 200 ms into the trailer delay.
                timeMs = (int) (mMultipleVideoView.getDurationMs() + 500000.0F / realCost * dTime);
                Timber.d("onScroll progress: %d", timeMs);
            }
            setTrailerTime(timeMs);
            mMultipleVideoView.setPosition(timeMs, false);
        } else if (isPlaying) {
            if (mScrollState != RecyclerView.SCROLL_STATE_IDLE) {
                mMultipleVideoView.pause();
            }
        }
    }

    /**
     * 设置播放器的播放进度
     */
    private void onScrollStopped() {
        // Runs whether or not the player is playing; only a pinch in progress skips the seek.
        if (!mTimelineGestureDetector.isScaling()) {
            long timeMs = getTimelineCurrentTimeMs();
            if (timeMs > mMultipleVideoView.getDurationMs()) {
                long dTime = timeMs - mMultipleVideoView.getDurationMs();
                Timber.d("onScroll dTime: %d", dTime);

                long realCost = mTimelineAdapter.getEndExtraDuration();
                Timber.d("onScroll realCost: %d", realCost);

                timeMs = (int) (mMultipleVideoView.getDurationMs() + 500000.0F / realCost * dTime);
                Timber.d("onScroll progress: %d", timeMs);
            }
            setTrailerTime(timeMs);
            mMultipleVideoView.setPosition(timeMs, false);
        }
    }

    private long getTimelineCurrentTimeMs() {
        // Timeline time is in microseconds; integer division drops the sub-millisecond part.
        return mTimelineView.getTime() / 1000L;
    }

    private void initPlayer() {
        Log.e(TAG, "initPlayer");
        // Uses the same getOriginalSlices() that onResume and goToMultiVideoEditorActivity pass
        // on.
        mMultipleVideoView.setVideoSlices(mTimeModel.getOriginalSlices());
        mMultipleVideoView.updateAspectRatio();
        mMultipleVideoView.addVideoListener(getVideoListener());
        //竖屏时按宽高比例设置宽度
        if (videoInfos.get(0).getHeight() > videoInfos.get(0).getWidth()) {
            // Example: height 1600 for a 1080×1920 video gives width 1600 × 1080 / 1920 = 900. The
            // runnable posted by initVideoView runs after this and sets the size again.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMultipleVideoView.getLayoutParams();
            layoutParams.width = layoutParams.height * videoInfos.get(0).getWidth() / videoInfos.get(0).getHeight();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mMultipleVideoView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns a new listener on every call; onResume attaches another one after recreatePlayer.
     */
    private VideoPlayer.PlayerListener getVideoListener() {
        return new VideoPlayer.PlayerListener() {
            @Override
            public void onReady() {
            }


            //原始逻辑，timeMs 指播放开始到现在的时间
            //但视频因为拼接，实际对应的播放时长不是timeMs
            @Override
            public void onPositionUpdate(long timeMs) {
                // Same mapping as the controller's onProgress: player milliseconds become timeline
                // microseconds, and the part past the video's end is stretched by
                // getEndExtraDuration()/500000.
                if (mHasEnd) {
                    setTrailerTime(timeMs);
                    if (timeMs > mMultipleVideoView.getDurationMs()) {
                        long dTime = timeMs - mMultipleVideoView.getDurationMs();
                        Timber.d("onScroll dTime: %d", dTime);

                        long realCost = mTimelineAdapter.getEndExtraDuration();
                        Timber.d("onScroll realCost: %d", realCost);

                        timeMs = (int) (mMultipleVideoView.getDurationMs() + realCost / 500000.0F * dTime);
                    }
                }
                mTimelineView.setTime(timeMs * 1000L);
            }

            @Override
            public void onError(ExoPlaybackException e) {
            }

            @Override
            public void onEnded() {
                // Reaching the end rewinds the timeline to 0 and hides the trailer view.
                mTimelineView.setTime(0);
                if (mHasEnd) {
                    mVideoTrailerView.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Undo and delete only arrive here while refreshButton has them enabled, because it
        // removes their listener otherwise.
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_next:
                goToMultiVideoEditorActivity();
                break;
            case R.id.iv_cut:
                onCut();
                break;
            case R.id.iv_undo:
                onUndo();
                break;
            case R.id.iv_delete:
                onDelete();
                break;
            case R.id.iv_add_video:
                startVideoChooseActivity();
                break;
            default:
                break;
        }
    }

    private void setTrailerTime(long timeMs) {
        if (mHasEnd) {
            // Progress is 0 at 1550 ms before the video's end and 1 at the end. Example: duration
            // 10000 ms and timeMs 9225 leave 775 ms, giving 0.5. Earlier positions give negative
            // values, and positions past the end give values above 1.
            long time = mMultipleVideoView.getDurationMs() - timeMs;
            float progress = 1 - ((float) time / 1550.0F);
            mVideoTrailerView.setAnim(progress);
        }
    }

    private void goToMultiVideoEditorActivity() {
        // The width and height of the largest-area video go into the start and end frame fields.
        Point maxSize = getMaxSize(videoInfos);
        MultiVideoInfo multiVideoInfo = new MultiVideoInfo();
        multiVideoInfo.setHeight(mMultipleVideoView.getVideoHeight());
        multiVideoInfo.setWidth(mMultipleVideoView.getVideoWidth());
        multiVideoInfo.setSlices(mTimeModel.getOriginalSlices());
        multiVideoInfo.setStartFrame(maxSize.x);
        multiVideoInfo.setEndFrame(maxSize.y);
        multiVideoInfo.setStartOffset(mMultipleVideoView.getDurationMs());
        multiVideoInfo.setLoop(mHasEnd);
        // The first enabled video sets muted to its flag, which is true. If no video is enabled,
        // setMuted is never called.
        for (VideoInfo info : videoInfos) {
            if (info.isEnabled()) {
                multiVideoInfo.setMuted(info.isEnabled());
                break;
            }
        }
        Intent intent = new Intent(this, MultiVideoEditorActivity.class);
        intent.putExtra("key_multi_video_info", multiVideoInfo);
        startActivity(intent);
        // Player and decoder are released once the editor is started; onResume rebuilds both if
        // the user comes back.
        release();
    }

    /**
     * Picks the video with the largest width × height. On a tie the earlier one wins, and an empty
     * list gives (0, 0).
     */
    private Point getMaxSize(List<VideoInfo> videoInfos) {
        int width = 0;
        int height = 0;
        for (VideoInfo videoInfo : videoInfos) {
            if (videoInfo.getWidth() * videoInfo.getHeight() > width * height) {
                width = videoInfo.getWidth();
                height = videoInfo.getHeight();
            }
        }
        return new Point(width, height);
    }

    private void onCut() {
        // Cuts only at rest, because during a drag or fling the timeline time is still changing.
        if (mScrollState != RecyclerView.SCROLL_STATE_IDLE) return;
        if (mTimeModel == null) {
            return;
        }

        long videoTime = mTimelineView.getTime();
        int currFrameIndex = mTimelineAdapter.getPositionAt(videoTime);
        // -1 means no timeline item lies under the current time.
        if (currFrameIndex == -1) return;

        Timber.d("onCut: mTimelineView.getTime:%d", videoTime);
        // The cut snaps to the frame grid of the slice under the playhead: 1000000 / frameRate µs
        // per frame, for example 33333 µs at 30 fps.
        long realCut = mTimeModel.snapToGrid(videoTime, (long) (1000000f / getFrameRateByTime(videoTime)));
        int currSliceIndex = mTimeModel.findSliceIndex(realCut);
        if (currSliceIndex == -1) {
            return;
        }
        Timber.d("onCut: realCut:%d", realCut);
        // A playing player is paused and moved to the cut, converted from µs to ms.
        if (mMultipleVideoView.getState() == 103) {
            mMultipleVideoView.pause();
            mMultipleVideoView.setPosition(realCut / 1000L, false);
        }
        mTimeModel.split(realCut);

        handleVideoSlicesChanged();
        // The timeline scrolls to the snapped point so the playhead sits exactly on the new
        // boundary.
        mTimelineView.scrollTimeTo(realCut);
        refreshButton();
        // The cut button stays bright only if the model could split again at the same point.
        boolean canSplit = mTimeModel.canSplitAt(realCut);
        if (!canSplit) {
            mIvCut.setAlpha(0.5f);
        } else {
            mIvCut.setAlpha(1.0f);
        }
    }

    private void onUndo() {
        if (mTimeModel == null) {
            return;
        }

        // onUndo refreshes no views itself; onSplitUndo, onRemoveUndo and onRemoveEndUndo do that.
        if (mTimeModel.canUndo()) {
            mTimeModel.undo();
        }
    }

    private void onDelete() {
        if (mTimeModel == null) {
            return;
        }
        // A time inside the trailer removes the trailer. Otherwise the slice under the time is
        // removed, unless canRemoveSlice refuses, in which case an alert is shown instead.
        if (mTimeModel.isEndPosition(mCurrentTime)) {
            removeEnd();
        } else {
            int currSliceIndex = mTimeModel.findSliceIndex(mCurrentTime);
            if (currSliceIndex == -1) {
                return;
            }

            if (!mTimeModel.canRemoveSlice(currSliceIndex)) {
                showSimpleAlertDialog(R.string.common_attention, getResources().getString(R.string.not_support_less_duration));
                return;
            }

            mTimeModel.removeSlice(currSliceIndex);
            handleVideoSlicesChanged();
            refreshButton();
        }
    }

    private void removeEnd() {
        mTimeModel.removeEnd();
        mTimelineAdapter.removeEndItem();

        // If the playhead was beyond the shortened total, player and timeline are moved to the new
        // end in a posted task.
        if (mCurrentTime > mTimeModel.getTotalDurationMillis()) {
            final long time = mTimeModel.getTotalDurationMillis();
            mTimelineView.post(() -> {
                mMultipleVideoView.setPosition(time / 1000L, true);
                mTimelineView.setTime(time);
            });
        }
        // The flag is cleared before changeDuration, but changeDuration reads only its argument.
        mHasEnd = false;
        mVideoTrailerView.setVisibility(View.GONE);
        changeDuration(false);
    }

    /**
     * true makes the player delay its end by 500 ms and sets the controller total to duration +
     * 500; false uses the plain duration for both.
     */
    private void changeDuration(boolean withTrailer) {
        mMultipleVideoView.setDelayEndTime(withTrailer ? 500L : 0L);
        multipleVideoController.setTotalTime(withTrailer ? mMultipleVideoView.getDurationMs() + 500L : mMultipleVideoView.getDurationMs());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here; every result still reaches the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_VIDEO:
                    ArrayList<VideoInfo> newVideoInfos = data.getParcelableArrayListExtra("selected_video");
                    if (newVideoInfos != null && newVideoInfos.size() > 0) {
                        boolean videoChanged = false;
                        for (VideoInfo video : newVideoInfos) {
                            // Each picked video gets the next id. At the first INVALID_VIDEO_ID
                            // the loop stops, and the remaining videos are not added to
                            // videoInfos.
                            short videoId = generateVideoId();
                            if (videoId == INVALID_VIDEO_ID) {
                                break;
                            }
                            video.setId(videoId);
                            videoChanged = true;
                            videoInfos.add(video);
                        }
                        if (videoChanged) {
                            // The decoder is released before the model takes the new videos.
                            // Adapter, aspect ratio and duration are resynced afterwards.
                            mVideoExtractor.release();
                            mTimeModel.setVideos(newVideoInfos);
                            handleVideoSlicesChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleVideoSlicesChanged() {
        // Called after every change to the slice list. It refreshes the timeline items, the
        // player's aspect ratio and the controller total, which is 500 ms longer while the trailer
        // is on.
        mTimelineAdapter.handleVideoSlicesChanged();
        mMultipleVideoView.updateAspectRatio();
        if (mHasEnd) {
            multipleVideoController.setTotalTime(mMultipleVideoView.getDurationMs() + 500L);
        } else {
            multipleVideoController.setTotalTime(mMultipleVideoView.getDurationMs());
        }
    }

    private void startVideoChooseActivity() {
        Intent intent = new Intent(this, VideoChooseActivity.class);
        // Sends a copy of the current list, so the chooser gets a snapshot.
        intent.putParcelableArrayListExtra(EXTRA_KEY_VIDEO_INFOS, new ArrayList<>(videoInfos));
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_VIDEO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    public void release() {
        // Runs from onDestroy, and also right after the editor is started. Each view and helper is
        // checked for null, and nulling mVideoExtractor is what makes onResume build a new
        // decoder.
        setTrailerTime(0);
        if (mTimelineView != null) {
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
        if (multipleVideoController != null) {
            multipleVideoController.stopPlayback();
        }
    }

    @Override
    public boolean canSwipe(int index) {
        // Swipe veto: -1 (no item) is refused silently, and a slice the model may not remove is
        // refused with an alert.
        if (index == -1) {
            return false;
        }
        if (!mTimeModel.canRemoveSlice(index)) {
            showSimpleAlertDialog(R.string.common_attention, getResources().getString(R.string.not_support_less_duration));
            return false;
        }
        return true;
    }

    @Override
    public void onItemSwiped(int position) {
        if (mTimeModel == null) {
            return;
        }
        Log.e(TAG, "onItemSwiped position=" + position + "; CurrentTime=" + mCurrentTime + "; TimeModel VideoSlices=" + App.getAppComponent(this).getGson().toJson(mTimeModel.getSlices()));
        // The trailer item goes through removeEnd. Any other position is checked again with
        // canRemoveSlice before the model removes it.
        if (mTimeModel.isEndIndex(position)) {
            Log.e(TAG, "onItemSwiped removeEnd");
            removeEnd();
        } else {
            if (!mTimeModel.canRemoveSlice(position)) {
                showSimpleAlertDialog(R.string.common_attention, getResources().getString(R.string.not_support_less_duration));
                return;
            }
            Log.e(TAG, "onItemSwiped remove position=" + position);
            mTimeModel.removeSlice(position);
            handleVideoSlicesChanged();
            refreshButton();
        }
    }

    @Override
    public void onScaleBegin() {
        // Pinch start freezes the current time, stops any fling and pauses playback, so the
        // playhead holds still during the pinch.
        mTimelineView.setScaleInProgress(true);
        mKeepTimeUs = mTimelineView.getTime();
        mTimelineView.stopScroll();
        if (mMultipleVideoView.getState() == 103) {
            mMultipleVideoView.pause();
        }
    }

    @Override
    public void onScale(float scaleFactor) {
        Timber.d("onScale: %1$f", scaleFactor);
        float pxInSecond = getScaledPxInSecond();
        Timber.d("pxInSecond: %1$f", pxInSecond);
        mTimelineAdapter.setScale(pxInSecond);
        mRulerView.setPxInSecond(pxInSecond);
        // Re-applying the saved time keeps the same instant at the playhead while widths change.
        mTimelineView.setTime(mKeepTimeUs);
    }

    private float getScaledPxInSecond() {
        // getScale() is a percentage. Example: at 30 px/s initially and a scale of 250, the
        // timeline uses 75 px per second.
        return mInitPxInSecond * (mTimelineGestureDetector.getScale() / 100.0f);
    }

    @Override
    public void onScaleEnd() {
        mTimelineView.setScaleInProgress(false);
        mKeepTimeUs = 0;
    }

    public void onTap(int position) {

    }

    public void onDoubleTap() {

    }

    @Override
    public void onTimeChanged(long time, TimeRange visibleRange) {
        Timber.d("onTimeChanged: %1$d", time);
        // mCurrentTime feeds onDelete and refreshAllowDelete.
        mCurrentTime = time;
        // Cut is dimmed when no slice lies under the time or when snapToGrid returns -1.
        int nearestIndex = mTimeModel.findSliceIndex(time);
        if (nearestIndex == -1) {
            mIvCut.setAlpha(0.5f);
        } else {
            float frameRate = getFrameRateByTime(time);
            long realCut = mTimeModel.snapToGrid(time, (long) (1000000f / frameRate));
            if (realCut == -1) {
                mIvCut.setAlpha(0.5f);
            } else {
                mIvCut.setAlpha(1.0f);
            }
        }
        mRulerView.setTime(time);

        // Posted, so the visible range and selected time reach the adapter on a later main-thread
        // pass rather than inside this callback.
        mTimelineView.post(() -> {
            if (mTimelineAdapter != null) {
                TimeRange range = mTimelineView.getVisibleTimeRange();
                mTimelineAdapter.setVisibleTimeRange(range);
                mTimelineAdapter.setSelectedTime(time);
            }

        });
        refreshButton();
    }

    /**
     * Frame rate of the slice under the time. It falls back to the first video's rate when no
     * slice matches or the slice is null.
     */
    private float getFrameRateByTime(long time) {
        float frameRate = videoInfos.get(0).getFrameRate();
        int sliceIndex = mTimeModel.findSliceIndex(time);
        if (sliceIndex >= 0) {
            MultipleVideoSlice currSlice = mTimeModel.getSlices().get(sliceIndex);
            if (currSlice != null) {
                frameRate = currSlice.getVideo().getFrameRate();
            }
        }
        return frameRate;
    }

    /**
     * Linear search by id; an id not in videoInfos throws IllegalArgumentException.
     */
    private VideoInfo getVideoInfoById(short videoId) {
        for (VideoInfo info : videoInfos) {
            if (info.getId() == videoId) {
                return info;
            }
        }
        throw new IllegalArgumentException("Invalid video id");
    }

    @Override
    public void onItemDragStart(int position) {

    }

    @Override
    public void onItemDragMove(int fromPosition, int toPosition) {

    }

    @Override
    public void onItemDragStop(int position) {

    }

    private void refreshButton() {
        refreshAllowUndo();
        refreshAllowDelete();
    }

    private void refreshAllowUndo() {
        if (mTimeModel == null) {
            return;
        }
        // A disabled undo button is both dimmed and detached from the click listener, so taps on
        // it do nothing.
        if (mTimeModel.canUndo()) {
            mIvUndo.setAlpha(1.0f);
            mIvUndo.setOnClickListener(this);
        } else {
            mIvUndo.setAlpha(0.5f);
            mIvUndo.setOnClickListener(null);
        }

    }

    private void refreshAllowDelete() {
        if (mTimeModel == null) {
            return;
        }
        // Delete follows the same pattern, decided by canRemoveAt at the last reported time.
        if (mTimeModel.canRemoveAt(mCurrentTime)) {
            mIvDelete.setAlpha(1.0f);
            mIvDelete.setOnClickListener(this);
        } else {
            mIvDelete.setAlpha(0.5f);
            mIvDelete.setOnClickListener(null);
        }
    }

    @Override
    public boolean isNeedReturnHome() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes getActivityId() under the id key that initData reads back after recreation.
        outState.putLong(EXTRA_KEY_LOCAL_ACTIVITY_ID, mLocalActivity.getActivityId());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a live player in state 103; a released player is left alone.
        if (mMultipleVideoView != null && !mMultipleVideoView.isReleased() && mMultipleVideoView.getState() == 103) {
            mMultipleVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The decoder is built on the first resume and after every release(); only the first build
        // passes true to setFrameProvider.
        if (mVideoExtractor == null) {
            mVideoExtractor = new MultiVideoFrameDecoder(this.videoInfos);
            mVideoExtractor.setListener(mTimelineView);
            mTimelineAdapter.setFrameProvider(mVideoExtractor, mFirstCreate);
            if (mFirstCreate) {
                mFirstCreate = false;
            }
        }
        // After release(), the player is recreated and gets a new listener, the original slices
        // and the aspect ratio, as in initPlayer.
        if (mMultipleVideoView.isReleased()) {
            mMultipleVideoView.recreatePlayer();
            mMultipleVideoView.addVideoListener(getVideoListener());
            mMultipleVideoView.setVideoSlices(mTimeModel.getOriginalSlices());
            mMultipleVideoView.updateAspectRatio();
        }
    }

    @Override
    public void onSplitUndo(long localCurrentTimeMs) {
        // After a split is undone, the views are resynced, and a posted task seeks to the given
        // time divided by 1000.
        handleVideoSlicesChanged();

        mTimelineView.post(() -> {
            mMultipleVideoView.setPosition(localCurrentTimeMs / 1000L, false);
        });
        refreshButton();
    }

    @Override
    public void onRemoveUndo(long localCurrentTimeMs) {
        handleVideoSlicesChanged();
        refreshButton();
    }

    @Override
    public void onRemoveEndUndo(long localCurrentTimeMs) {
        Log.e(TAG, "onRemoveEndUndo time=" + localCurrentTimeMs);
        // Undoing the trailer removal restores the adapter's end item, extends both durations by
        // 500 ms, sets the flag, and places the trailer animation at the given time divided by
        // 1000.
        mTimelineAdapter.addEndItem();
        changeDuration(true);
        mHasEnd = true;
        setTrailerTime(localCurrentTimeMs / 1000);
    }
}
