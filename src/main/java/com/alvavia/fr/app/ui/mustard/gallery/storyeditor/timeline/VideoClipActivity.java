/*
 * Provides a screen for trimming one recorded video: it loads the stored record and shows a
 * player, a seek bar and a zoomable thumbnail timeline. The user can split the footage into
 * segments, delete or reorder them, remove a trailing ending and undo. Each edit updates
 * TimelineModel and then gives the adapter the model's ranges and durations, while removed source
 * ranges are pushed to the player. The TimelineModelListener callbacks repeat that sync after an
 * undo. The timeline and mCurrentTime use microseconds, while the seek bar, mDuration and player
 * seeks use milliseconds. With the ending shown, the seek bar runs 500 ms past the video, and an
 * animation covers that stretch instead of playback.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.lib.FriendlyTimeFormatter;
import com.alvavia.fr.app.ui.mustard.base.model.ExitMarker;
import com.alvavia.fr.app.ui.mustard.base.model.SaveMarker;
import com.alvavia.fr.app.ui.mustard.editor.VideoEditorActivity;
import com.alvavia.fr.app.ui.mustard.editor.audio.VideoInfoUtil;
import com.alvavia.fr.app.ui.mustard.editor.widget.VideoEndingView;
import com.alvavia.fr.app.ui.mustard.gallery.VideoStateListener;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.VideoFrameDecoder;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.adapter.TimelineAdapter;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.preview.PreviewProvider;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util.TimeFormat;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.PinchLayout;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FRBasePlayerView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FREditorPlayerView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.VideoData;
import com.alvavia.fr.common.util.DisplayUtils;
import com.alvavia.fr.greendao.LocalActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class VideoClipActivity extends SimpleActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        VideoStateListener, TimelineView.TimeChangeListener, TimelineCallback, TimelineModel.TimelineModelListener {

    private static final String TAG = "VideoClipActivity";

    /**
     * Key for the record id, used both as an intent extra and in the saved state that onCreate
     * reads back.
     */
    private static final String ACTIVITY_ID = "ACTIVITY_ID";
    private static final String PREVIEW_URL = "PREVIEW_URL";

    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    @Bind(R.id.iv_play)
    ImageView mIvPlay;
    @Bind(R.id.sb_frame)
    SeekBar mSbFrame;
    @Bind(R.id.current)
    TextView mTvCurrent;
    @Bind(R.id.total)
    TextView mTvTotal;

    @Bind(R.id.vv_player)
    FREditorPlayerView mFREditorPlayerView;
    @Bind(R.id.rl_player)
    RelativeLayout mRlPlayer;
    @Bind(R.id.iv_cut)
    ImageView mIvCut;

    @Bind(R.id.tlv_frame)
    TimelineView mTimelineView;
    @Bind(R.id.rv_timeline)
    RulerView mRulerView;

    @Bind(R.id.start_center_progressbar)
    ImageView mProgressbar;

    @Bind(R.id.ending_view)
    VideoEndingView mVideoEndingView;

    @Bind(R.id.iv_undo)
    ImageView mIvUndo;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;

    private Animation operatingAnim;

    private String mVideoPath;
    private int mDuration;

    private PreviewProvider mVideoExtractor;
    private TimelineAdapter mTimelineAdapter;
    private TimelineTouchHelper mTimelineGestureDetector;

    /**
     * Pixels per timeline second at zoom 100; onCreate replaces this default so the whole video
     * spans the screen width.
     */
    private float mInitPxInSecond = 30;
    /**
     * Playhead time on the timeline in microseconds, set by onTimeChanged; delete and the delete
     * button state read it.
     */
    private long mCurrentTime = 0;

    /**
     * Source ranges removed so far, sorted with BeginComparator. They go to the player and to
     * VideoEditorActivity; the cast there relies on this being an ArrayList.
     */
    private List<TimeRange> mDiscardFrames = new ArrayList<>();

    /**
     * Width over height of the video, taken from the record in onCreate; it sizes both the
     * thumbnails and the player box.
     */
    private float mAspectRatio = 16F / 9F;

    /**
     * Stays -1 when no id arrives; onCreate only loads the record for ids of zero or more.
     */
    private long mActivityId = -1;
    private LocalActivity mLocalActivity;
    private VideoData mVideoData;
    /**
     * Seek bar length in ms, equal to mDuration plus 500 ms for the ending; it is recomputed after
     * every duration change.
     */
    private int mFakeDuration;

    /**
     * True while the user holds the seek bar thumb; the polling loop and onVideoEnd then leave the
     * views alone.
     */
    private boolean mDragging = false;

    /**
     * Last RecyclerView scroll state of the timeline; a drag pauses polling updates, and any state
     * other than idle blocks cutting.
     */
    private int mScrollState;

    /**
     * Timeline time captured at onScaleBegin and restored on each onScale step, so zooming keeps
     * the same moment under the center; it is zeroed at onScaleEnd.
     */
    private long mKeepTime = 0;

    /**
     * Frames per second from the record. At 6 or below, after int truncation, scroll and seek bar
     * moves also seek the player live.
     */
    private float mFrameRate = 6.0f;

    @Bind(R.id.pl_guide)
    PinchLayout mPinchLayout;

    /**
     * Lets only the first decoder arrival seek the player to 0; it also tells the adapter whether
     * this is its first frame source.
     */
    private boolean mFirstCreate = true;

    private ValueAnimator mFakeEndingAnimator;
    /**
     * Whether the 500 ms ending follows the video; removeEnd clears it and onRemoveEndUndo sets it
     * again.
     */
    private boolean mHasEnding = true;

    /**
     * True from the ending animation's start to its end; onScroll skips seeking while it is set.
     */
    private boolean mSetEndTime = false;

    private long mStartTime;
    private String mPreviewUrl;
    /**
     * List from the model's getDurations, handed to the adapter in onCreate.
     */
    private List<Long> mItems;
    private TimelineModel mTimeModel;

    @Bind(R.id.rlClipContainer)
    ViewGroup rlClipContainer;

    /**
     * Polling loop on the main thread: message 1 reads the player position and reposts itself
     * every 100 ms. Example: position 2500 ms puts the seek bar at 2500 and the timeline at
     * 2,500,000 µs.
     */
    private Handler mUpdateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && !isDestroyed()) {
                long position = mFREditorPlayerView.getCurrentPosition();
                Log.d(TAG, "handleMessage: position:" + position);
                mTvCurrent.setText(TimeFormat.formatDuration(position));
                // Skipped while the seek bar or the timeline is being dragged, so the poll does
                // not fight the user's finger.
                if (!mDragging && mScrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (mHasEnding)
                        mVideoEndingView.updateEndingState(position, mFakeDuration);
                    mSbFrame.setProgress((int) position);
                    mTimelineView.setTime(1000 * position);
                }
                // The repost sits inside the guard, so removeUpdateMessage or a destroyed activity
                // ends the loop.
                this.sendEmptyMessageDelayed(1, 100L);
            }
        }
    };

    /**
     * activityId must be the id of a stored LocalActivity. onCreate and the seek bar callbacks use
     * that record without a null check.
     */
    public static void startVideoClip(Activity activity, long activityId,  String previewUrl) {
        Intent intent = new Intent(activity, VideoClipActivity.class);
        intent.putExtra(ACTIVITY_ID, activityId);
        intent.putExtra(PREVIEW_URL, previewUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        Bundle savedData;
        // A saved state takes priority over the intent extras, so a recreated screen reloads the
        // same record.
        if (savedInstanceState == null) {
            if (intent != null)
                savedData = intent.getExtras();
            else
                savedData = null;
        } else {
            savedData = savedInstanceState;
        }
        if (savedData != null) {
            mActivityId = savedData.getLong(ACTIVITY_ID, -1);
            if (mActivityId >= 0) {
                // init data list
                mLocalActivity = App.getAppComponent().getLocalActivityDao().load(mActivityId);
                // The record keeps the file path in cachePath, the start time in startTime and the
                // duration in ms in duration.
                mVideoPath = mLocalActivity.getCachePath();
                mStartTime = mLocalActivity.getStartTime();
                mDuration = mLocalActivity.getDuration();
                mPreviewUrl = savedData.getString(PREVIEW_URL);

                // The title is the friendly form of the end time (start plus duration), with
                // anything after an "@" dropped: "A @ B" becomes "A".
                String text = FriendlyTimeFormatter.formatFriendly(this, mStartTime + mDuration, true);
                if (!TextUtils.isEmpty(text)) {
                    if (text.contains("@")) {
                        text = text.split("@")[0].trim();
                    }
                    mTvTitle.setText(text);
                }
            }
        }
        // 500 ms is the ending's share of the seek bar; every later change of mDuration recomputes
        // this sum.
        mFakeDuration = mDuration + 500;

        debugData();

        initView();


        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        // The model works in microseconds, hence mDuration * 1000.
        mTimeModel = new TimelineModel(this, mDuration * 1000L, true);
        mItems = mTimeModel.getDurations();

        mTimelineAdapter = new TimelineAdapter(mItems, mHasEnding);
        mTimelineAdapter.setTimeRanges(mTimeModel.getTimeRanges());
        //set frame size
        mAspectRatio = (float) mLocalActivity.getVideoWidth() / mLocalActivity.getVideoHeight();
        int scaleHeight = DisplayUtils.getDimensionPx(this, R.dimen.timeline_footage_preview_size);
        int scaleWidth = (int) (scaleHeight * mAspectRatio);

        mTimelineAdapter.setFrameSize(scaleWidth, scaleHeight);

        //set first init scale
        mInitPxInSecond = DisplayUtils.getScreenWidth(this) / (((float) mDuration) / 1000);
        mTimelineAdapter.setScale(mInitPxInSecond);

        //timline 每秒间距=frame宽度
        mRulerView.setStandPxPs(scaleWidth);
        mRulerView.setMarginHeight(DisplayUtils.getDimensionPx(this, R.dimen.timeline_footage_preview_size));
        mRulerView.setPxInSecond(mInitPxInSecond);

        final TimelineLayoutManager layoutManager = new TimelineLayoutManager(this);
        mTimelineView.setHasFixedSize(true);
        mTimelineView.setItemAnimator(null);
        mTimelineView.setTimeListener(this);
        mTimelineView.setLayoutManager(layoutManager);
        mTimelineView.setAdapter(mTimelineAdapter);

        mFrameRate = VideoInfoUtil.getVideoFrameRate(mLocalActivity);
        // Zoom limit in percent, chosen so that full zoom gives each second scaleWidth times
        // min(fps, 6) pixels. Example: width 80, 30 fps and 18 px/s give 80 * 6 / 18 * 100 = 2666,
        // and 18 * 26.66 is about 480 px per second.
        int maxScale = (int) (scaleWidth * Math.min(mFrameRate, 6) / mInitPxInSecond * 100);
        Timber.d("setMaxScaleFactor: %1$d", maxScale);
        mTimelineGestureDetector = new TimelineTouchHelper(mTimelineView, this, maxScale);
        mTimelineGestureDetector.setSwipeEnabled(true);
        mTimelineView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int oldState = mScrollState;
                mScrollState = newState;
                Timber.d("mScrollState: %d", mScrollState);
                // Idle means the drag or fling has ended, so onScrollStopped can do the exact
                // seek.
                if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollStopped();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScroll();
                Timber.d("onScrolled dx: %d", dx);
            }
        });
        // Runs after layout, when the view's width is known; half of that width becomes both the
        // start offset and the edge spacing.
        mTimelineView.post(() -> {
            int offset = mTimelineView.getWidth() / 2;
            mTimelineView.setStartOffset(offset);
            mTimelineView.addItemDecoration(new EdgeSpacingDecoration(offset));
        });

        initPlayer();
        // show loading
        showLoading(true);

    }

    /**
     * Fills an empty path with a fixed path, and a zero duration with 100,000 ms.
     */
    private void debugData() {
        // debug data
        if (TextUtils.isEmpty(mVideoPath)) {
            mVideoPath = "/storage/emulated/0/FrontRow/FrontRow-1D7E/MD--20170711143319-5.mp4";
        }

        if (mDuration == 0) {
            mDuration = 100 * 1000;
        }
    }

    private void initView() {
        mTvCancel.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        // The seek bar works in ms and spans the ending too.
        mSbFrame.setMax(mFakeDuration);
        mTvTotal.setText(TimeFormat.formatDuration(mFakeDuration));
        mSbFrame.setOnSeekBarChangeListener(this);
        mIvCut.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);

        mIvUndo.setOnClickListener(this);
        // Undo and delete start dimmed; refreshButton lights them once the model allows the
        // action.
        mIvUndo.setAlpha(0.5f);
        mIvDelete.setAlpha(0.5f);

        // The pinch guide appears only on the first visit, and the flag is stored at once.
        if (!App.getAppComponent().getActivityDialogPreference().isGuideShown()) {
            mPinchLayout.setVisibility(View.VISIBLE);
            App.getAppComponent().getActivityDialogPreference().setGuideShown(true);
        } else {
            mPinchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the player box after layout and builds the VideoData; binding it to the player waits
     * until onResume.
     */
    private void initPlayer() {
        //init player
        mFrameRate = VideoInfoUtil.getVideoFrameRate(mLocalActivity);
        mRlPlayer.post(() -> {

            int containerWidth = rlClipContainer.getWidth();
            int containerHeight = rlClipContainer.getHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlPlayer.getLayoutParams();
            // Landscape case: full width with the height taken from the ratio. For example, 1080
            // px at 16:9 gives 607 px and a top margin of (1080 - 607) / 2 = 236 px.
            if (mAspectRatio > 1) {
                params.width = containerWidth;
                params.height = (int) (params.width / mAspectRatio);
                params.topMargin = (params.width - params.height) / 2;
            } else {
                int topMargin = getResources().getDimensionPixelSize(R.dimen.video_edit_portrait_video_preview_margin_top);
                int height = containerHeight - topMargin - getResources().getDimensionPixelSize(R.dimen.edit_clip_bottom_height_except_player) - getResources().getDimensionPixelSize(R.dimen.player_seek_bar_height);
                params.height = height;
                params.width = (int) (params.height * mAspectRatio);
                params.topMargin = topMargin;
            }
            mRlPlayer.setLayoutParams(params);
            mVideoEndingView.resizeLogo(params.width, params.height);
        });

        // The player is bound paused at position 0, and the duration is given in ms.
        mVideoData = new VideoData.Builder()
                .activityId(mActivityId)
                .videoUrl(mVideoPath)
                .playWhenInit(false)
                .seekPosition(0)
                .videoRatio(mAspectRatio)
                .duration(mDuration)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // cancelConfirm returns true when it has shown a dialog for existing edits, so
                // here finish only happens when there are no edits.
                if (!cancelConfirm()) {
                    finish();
                }
                break;
            case R.id.iv_play:
                if (mFREditorPlayerView.isPlaying()) {
                    mFREditorPlayerView.pause(true);
                    mIvPlay.setImageResource(R.drawable.fr_play_small);
                } else {
                    mFREditorPlayerView.start();
                    mFREditorPlayerView.setKeepScreenOn(true);
                    mIvPlay.setImageResource(R.drawable.fr_play_pause);

                }

                break;
            case R.id.iv_cut:
                onCut();
                break;
            case R.id.iv_delete:
                onDelete();
                break;
            case R.id.tv_next:
                // Next: pause, announce ExitMarker, free the player and decoder, then pass on the
                // removed source ranges and the adapter's kept ranges. The adapter's list is cast
                // to ArrayList as well, so it has to be one.
                if (mFREditorPlayerView != null && mFREditorPlayerView.isPlaying()) {
                    mFREditorPlayerView.pause(true);
                }
                EventBus.getDefault().post(new ExitMarker());
                release();
                VideoEditorActivity.startVideoEditor(VideoClipActivity.this, mHasEnding, mActivityId, (ArrayList<TimeRange>) mDiscardFrames, (ArrayList<TimeRange>) mTimelineAdapter.getTimeRanges());
                break;
            case R.id.iv_undo:
                onUndo();
                break;
        }
    }

    private void onUndo() {
        if (mTimeModel == null) return;
        if (mTimeModel.canUndo()) {
            mTimeModel.undo();
        }
    }


    /**
     * Deletes what is under the playhead: inside the ending it removes the ending, otherwise the
     * whole segment at mCurrentTime.
     */
    private void onDelete() {
        if (mTimeModel == null) return;
        if (mTimeModel.isInRemovedEnd(mCurrentTime)) {
            removeEnd();
        } else {
            int index = mTimelineAdapter.timeToIndex(mCurrentTime);
            if (index == -1) return;

            if (!mTimeModel.isSegmentRemovable(index)) {
                showSimpleAlertDialog(R.string.common_attention, getResources().getString(R.string.not_support_less_duration));
                return;
            }
            // Must run before removeSegment and removeItem, because it reads the segment's range,
            // start and length from the adapter at this index; it returns the new playhead time in
            // µs.
            final long discardTime = changeDiscardFrames(index);
            mTimeModel.removeSegment(index);
            mTimelineAdapter.setTimeRanges(mTimeModel.getTimeRanges());
            mTimelineAdapter.removeItem(index);
            // Posted to the view's queue after the adapter update; discardTime is in µs, while the
            // player seeks in ms.
            mTimelineView.post(new Runnable() {
                @Override
                public void run() {
                    mFREditorPlayerView.seekWithMode(discardTime / 1000, true);
                    mTimelineView.setTime(discardTime);
                }
            });
            refreshButton();
        }
    }

    /**
     * Drops the ending: the model and adapter lose it, a playhead past the new total moves to that
     * total, and the seek bar shrinks to mDuration.
     */
    private void removeEnd() {
        mTimeModel.removeEnd();
        mTimelineAdapter.hideEnd();

        // The total is in µs like mCurrentTime, and the seek converts it to ms.
        if (mCurrentTime > mTimeModel.getTotalDuration()) {
            final long endTime = mTimeModel.getTotalDuration();
            mTimelineView.post(new Runnable() {
                @Override
                public void run() {
                    mFREditorPlayerView.seekWithMode(endTime / 1000, true);
                    mTimelineView.setTime(endTime);
                }
            });

        }
        mHasEnding = false;
        mVideoEndingView.setVisibility(View.GONE);
        changeDuration();
    }

    /**
     * After this runs mVideoExtractor is null, so returning to the screen makes onResume bind and
     * decode again.
     */
    private void release() {
        if (mVideoExtractor != null) {
            mVideoExtractor.reset();
            mVideoExtractor = null;
        }
        if (mFREditorPlayerView != null) {
            mFREditorPlayerView.release();
        }
    }

    private void sendUpdateMessage() {
        // Removing first keeps a single message 1 queued, so two loops never run at once.
        removeUpdateMessage();
        mUpdateHandler.sendEmptyMessage(1);
    }

    private void removeUpdateMessage() {
        mUpdateHandler.removeMessages(1);
    }

    @Override
    public void onVideoPlaying(FRBasePlayerView view) {
        if (!isDestroyed()) {
            runOnUiThread(() -> {
                sendUpdateMessage();
            });
            mIvPlay.setImageResource(R.drawable.fr_play_pause);
        }
    }

    @Override
    public void onVideoPreparing(FRBasePlayerView view) {

    }

    @Override
    public void onVideoEnd() {

        // Nothing happens while the seek bar is held. With the ending kept, the last 500 ms are
        // played by an animation that starts at mDuration; otherwise everything rewinds.
        if (!mDragging) {
            if (mHasEnding) {
                onFakeVideoEnd(mDuration);
            } else {
                resetViewWhenEnd();
            }
            mFREditorPlayerView.setKeepScreenOn(false);
        }

    }

    /**
     * Takes position in ms and resets immediately once it is at or past mFakeDuration. It runs one
     * ms of animation per ms of seek bar: from 10,000 with mFakeDuration 10,500, it lasts 500 ms.
     */
    private void onFakeVideoEnd(int position) {
        Log.d(TAG, "onFakeVideoEnd startTime=" + position + " mFakeDuration=" + mFakeDuration);
        removeUpdateMessage();
        if (position >= mFakeDuration) {
            resetViewWhenEnd();
            return;
        }

        if (null == mFakeEndingAnimator) {
            // The animator is reused between runs; on reuse it is cancelled and given the new
            // start.
            mFakeEndingAnimator = ValueAnimator.ofInt(position, mFakeDuration);
        } else {
            // The old listeners are dropped so that only one set of them writes the views.
            mFakeEndingAnimator.removeAllUpdateListeners();
            mFakeEndingAnimator.removeAllListeners();
            mFakeEndingAnimator.cancel();
            mFakeEndingAnimator.setIntValues(position, mFakeDuration);
        }

        mFakeEndingAnimator.addUpdateListener((ValueAnimator animation) -> {
            final int value = (int) animation.getAnimatedValue();
            Log.v(TAG, "onFakeVideoEnd value=" + value);
            mSbFrame.setProgress(value);
            // The timeline end time is in µs, hence the factor of 1000.
            mTimelineView.setEndTime(value * 1000);
            mVideoEndingView.updateEndingState(value, mFakeDuration);
            mTvCurrent.setText(TimeFormat.formatDuration(value));
        });
        mFakeEndingAnimator.addListener(new AnimatorListenerAdapter() {
            // Android still calls onAnimationEnd after cancel. This flag keeps a cancelled run,
            // such as one stopped by a seek bar touch, from resetting the views.
            private boolean mCanceled;

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mCanceled = false;
                mSetEndTime = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mSetEndTime = false;
                if (!mCanceled) {
                    resetViewWhenEnd();
                }
            }
        });
        mFakeEndingAnimator.setDuration(mFakeDuration - position);
        mFakeEndingAnimator.start();
    }

    /**
     * Rewinds the player, seek bar, time text and timeline to 0 and shows the play icon.
     */
    private void resetViewWhenEnd() {
        mFREditorPlayerView.seekTo(0);
        mIvPlay.setImageResource(R.drawable.fr_play_small);
        mSbFrame.setProgress(0);
        mTvCurrent.setText(TimeFormat.formatDuration(0));
        mTimelineView.setTime(0);
        if (mHasEnding) {
            mVideoEndingView.updateEndingState(0, mFakeDuration);
        }
    }

    @Override
    public void onVideoError(Exception e) {
        // Stops the poll before the dialog; the dialog's runnable finishes the screen.
        removeUpdateMessage();
        showAlertDialog(R.string.codec_error_happen, null, R.string.release_and_try_again,
                new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 0, null, null, true, false);
        mFREditorPlayerView.setKeepScreenOn(false);
    }

    @Override
    public void onVideoBuffering() {
    }

    @Override
    public void onVideoPaused(boolean playerCompletion) {
        removeUpdateMessage();
        mIvPlay.setImageResource(R.drawable.fr_play_small);
        mFREditorPlayerView.setKeepScreenOn(false);
    }

    private void onScroll() {
        // While zooming, playing or animating the ending, scroll events do not seek. A user drag
        // during playback calls pause(true), as the play button does while playing.
        if (mTimelineGestureDetector.isScaling() || mFREditorPlayerView.isPlaying() || mSetEndTime) {
            if (mFREditorPlayerView.isPlaying() && (mScrollState != RecyclerView.SCROLL_STATE_IDLE)) {
                mFREditorPlayerView.pause(true);
            }
            return;
        }
        // Converts the timeline's µs to ms for the seek bar and player.
        int time = (int) (mTimelineView.getTime() / 1000);
        Timber.d("Timeline drive onScroll progress: %d", time);
        Timber.d("Timeline drive onScroll mDuration: %d", mDuration);
        if (mHasEnding) {
            // Past the video, the timeline is inside the ending item, which spans realCost on the
            // timeline but only 500 ms on the seek bar. The overshoot is scaled by 500,000 /
            // realCost: with mDuration 10,000, realCost 2,000,000 and time 11,000, dTime is 1,000
            // and time becomes 10,250.
            if (time > mDuration) {
                long dTime = time - mDuration;
                Timber.d("onScroll dTime: %d", dTime);

                //在滑动到黑屏区域的时候，根据时间换算的进度需要这样进行换算:
                long realCost = mTimelineAdapter.getLastItemDuration();
                Timber.d("onScroll realCost: %d", realCost);
                time = (int) (mDuration + (500 * 1000f / realCost) * dTime);
                Timber.d("onScroll progress: %d", time);
            }
            mSbFrame.setProgress(time);

            // The clamp only applies to the ending view; the seek bar has already received the
            // unclamped value.
            time = Math.min(time, mFakeDuration);
            mVideoEndingView.updateEndingState(time, mFakeDuration);
        }

        mSbFrame.setProgress(time);

        // Low frame rates seek live during the scroll with the non-exact mode; others wait for
        // onScrollStopped.
        if ((int) mFrameRate <= 6) {
            mFREditorPlayerView.seekWithMode(time, false);
        }
        mTvCurrent.setText(TimeFormat.formatDuration(time));
    }

    /**
     * Does an exact seek once the timeline comes to rest, except in the middle of a zoom.
     */
    private void onScrollStopped() {
        if (mTimelineGestureDetector.isScaling()) {
            return;
        }
        mFREditorPlayerView.seekWithMode((int) (mTimelineView.getTime() / 1000), true);
    }

    @Override
    public void finish() {
        // Frees the player and decoder on every finish path, including the runnables of the
        // dialogs.
        release();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops the poll so no message reaches a destroyed screen; the adapter's previews are
        // released too.
        removeUpdateMessage();
        if (mTimelineAdapter != null) {
            mTimelineAdapter.releasePreview();
        }

        super.onDestroy();
    }

    @Override
    public void onItemDragStart(int fromPosition) {
        // The offset decoration comes off for the drag and goes back in onItemDragStop.
        mTimelineView.removeOffsetDecoration();
        mTimelineAdapter.startDrag(fromPosition);
    }

    @Override
    public void onItemDragStop(int toPosition) {
        mTimelineView.attachOffsetDecoration();
        mTimelineAdapter.endDrag(toPosition);
    }

    @Override
    public void onItemDragMove(int fromPosition, int toPosition) {
        mTimelineAdapter.moveItem(fromPosition, toPosition);
    }

    public void onTap(int position) {
        //nothing
    }

    public void onDoubleTap() {
        //nothing
    }

    @Override
    public boolean canSwipe(int fromPosition) {
        // Refuses a swipe with no item, or on an item the model will not remove; a refusal by the
        // model also shows the same alert as delete.
        if (fromPosition == -1) return false;
        if (!mTimeModel.isSegmentRemovable(fromPosition)) {
            showSimpleAlertDialog(R.string.common_attention, getResources().getString(R.string.not_support_less_duration));
            return false;
        }
        return true;
    }

    @Override
    public void onItemSwiped(int postion) {
        // When canRemoveSegment is true the swipe goes to removeEnd; otherwise the segment is
        // removed as in onDelete, with changeDiscardFrames called first.
        if (mTimeModel.canRemoveSegment(postion)){
            removeEnd();
        } else {
            final long discardTime = changeDiscardFrames(postion);
            mTimeModel.removeSegment(postion);
            mTimelineAdapter.setTimeRanges(mTimeModel.getTimeRanges());
            mTimelineAdapter.removeItem(postion);
            mTimelineView.post(new Runnable() {
                @Override
                public void run() {
                    mFREditorPlayerView.seekWithMode(discardTime / 1000, true);
                    mTimelineView.setTime(discardTime);
                }
            });

        }
        refreshButton();
    }

    @Override
    public void onScaleBegin() {
        // Stores the centered time and stops any fling before zooming; playback also pauses.
        mTimelineView.setScaleInProgress(true);
        mKeepTime = mTimelineView.getTime();
        mTimelineView.stopScroll();
        if (mFREditorPlayerView.isPrepared() && mFREditorPlayerView.isPlaying()) {
            mFREditorPlayerView.pause(true);
        }
    }

    @Override
    public void onScale(float scaleFactor) {
        Timber.d("onScale: %1$f", scaleFactor);
        float pxInSecond = getScaledPxInSecond();
        Timber.d("pxInSecond: %1$f", pxInSecond);
        mTimelineAdapter.setScale(pxInSecond);
        mRulerView.setPxInSecond(pxInSecond);
        mTimelineView.setTime(mKeepTime);
    }

    private float getScaledPxInSecond() {
        // The scale is a percent, so 250 applied to 18 px/s gives 45 px/s.
        return mInitPxInSecond * (mTimelineGestureDetector.getScale() / 100f);
    }

    @Override
    public void onScaleEnd() {
        mTimelineView.setScaleInProgress(false);
        mKeepTime = 0;
    }

    /**
     * Marks the segment at postion as removed and returns the playhead time in µs to use
     * afterwards. timeRange is the segment's source range, which goes to the player; discardRange
     * is where the segment sits on the current timeline, from its start to start plus length minus
     * 1.
     */
    private long changeDiscardFrames(int postion) {
        final TimeRange timeRange = mTimelineAdapter.getTimeRangeAt(postion);
        long discardStartTime = mTimelineAdapter.getTimeAtIndex(postion);
        TimeRange discardRange = TimeRange.create(discardStartTime, discardStartTime + mTimelineAdapter.getDurationAt(postion) - 1);
        Log.d(TAG, "changeDiscardFrames timeRange=" + timeRange);

        // Playback pauses while the player takes the new ranges and restarts at the end of the
        // method if it had been playing.
        boolean isPlaying = mFREditorPlayerView.isPlaying();
        if (isPlaying) {
            mFREditorPlayerView.pause(true);
        }
        mDiscardFrames.add(timeRange);
        Collections.sort(mDiscardFrames, new TimeRange.BeginComparator());
        for (int i = 0; i < mDiscardFrames.size(); i++) {
            Log.i(TAG, "changeDiscardFrames frame=" + mDiscardFrames.get(i));
        }

        mFREditorPlayerView.setTimeRanges(mDiscardFrames, mTimelineAdapter.getTimeRanges());
        // Converts µs to ms, and the compound assignment truncates back to int. Example: 10,000 ms
        // minus a 2,000,000 µs segment leaves 8,000 ms and a seek bar of 8,500.
        mDuration -= timeRange.duration() / 1000f;

        long adjustedCurrent = mCurrentTime;
        // 调整当前位置, 限制在有效范围内
        if (discardRange.contains(mCurrentTime)) {
            adjustedCurrent = discardRange.begin();
        } else if (mCurrentTime > discardRange.end()) {
            adjustedCurrent = mCurrentTime - discardRange.duration();
        }
        adjustedCurrent = Math.min(Math.max(adjustedCurrent, 0), mDuration * 1000L);

        mFakeDuration = mDuration + 500;
        changeDuration();
        Log.d(TAG, "changeDiscardFrames mDiscardFrames.size=" + mDiscardFrames.size() + " mDuration=" + mDuration
                + " mFakeDuration=" + mFakeDuration);
        if (isPlaying) {
            mFREditorPlayerView.start();
            mFREditorPlayerView.setKeepScreenOn(true);
        }
        return adjustedCurrent;
    }

    private void changeDuration() {
        // With the ending, the total text and the seek bar max include the extra 500 ms; without
        // it they show the bare duration.
        if (mHasEnding) {
            mTvTotal.setText(TimeFormat.formatDuration(mFakeDuration));
            mSbFrame.setMax(mFakeDuration);
        } else {
            mTvTotal.setText(TimeFormat.formatDuration(mDuration));
            mSbFrame.setMax(mDuration);
        }

    }

    private void onCut() {
        // Cuts only while the timeline is still, so the time read is where the user stopped.
        if (mScrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (mTimeModel == null) return;

        long time = mTimelineView.getTime();
        if (mTimelineAdapter.timeToIndex(time) == -1) return;

        Logger.getLogger(TAG).debug("onCut: mTimelineView.getTime: " + time);
        long splitTime = time;
        // The snap step is one frame in µs: at 30 fps, 1,000,000 / 30 gives 33,333.
        long realCut = mTimeModel.snapToSplit(splitTime, (long) (1000000 / mFrameRate));

        // No segment at the snapped time means there is no cut.
        if (mTimeModel.getSegmentIndex(realCut) == -1) return;
        Logger.getLogger(TAG).debug("onCut: realCut: " + realCut);

        if (mFREditorPlayerView != null && mFREditorPlayerView.isPlaying()) {
            mFREditorPlayerView.pause(true);
            mFREditorPlayerView.seekWithMode(realCut / 1000, true);
        }

        // The split goes into the model first; the adapter then takes the new ranges and
        // durations, and the timeline scrolls to the cut.
        mTimeModel.splitAt(realCut);

        mTimelineAdapter.setTimeRanges(mTimeModel.getTimeRanges());
        mTimelineAdapter.setDurations(mTimeModel.getDurations());
        mTimelineView.scrollTimeTo(realCut);
        refreshButton();
        // Dims the cut button when the same point cannot be split again.
        if (!mTimeModel.canSplitAt(realCut)) {
            mIvCut.setAlpha(0.5f);
        } else {
            mIvCut.setAlpha(1.0f);
        }
    }

    @Override
    public void onTimeChanged(long time, TimeRange selectedItem) {
        // The timeline reports time in µs. The cut button is enabled only over a segment that has
        // a snap point; the ruler moves, and after layout the adapter learns the visible range and
        // the selected time.
        Timber.d("onTimeChanged: %1$d", time);
        mCurrentTime = time;

        if (mTimelineAdapter.timeToIndex(mCurrentTime) == -1) {
            mIvCut.setAlpha(0.5f);
            mIvCut.setEnabled(false);
        } else if (mTimeModel.snapToSplit(mCurrentTime, (long) (1000000 / mFrameRate)) == -1) {
            mIvCut.setAlpha(0.5f);
            mIvCut.setEnabled(false);
        } else {
            mIvCut.setAlpha(1.0f);
            mIvCut.setEnabled(true);
        }

        mRulerView.setTime(mCurrentTime);
        final long finalTime = time;
        mTimelineView.post(() -> {
            if (mTimelineAdapter != null) {
                TimeRange visibleTimeRange = mTimelineView.getVisibleTimeRange();
                mTimelineAdapter.setVisibleRange(visibleTimeRange);
                mTimelineAdapter.setSelectedTime(finalTime);
            }
        });
        refreshButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the id and the preview url are saved; onCreate reloads everything else from the
        // stored record.
        outState.putLong(ACTIVITY_ID, mActivityId);
        outState.putString(PREVIEW_URL, mPreviewUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only moves made by the user are mapped back; setProgress calls from the poll or the
        // animation arrive with fromUser false and are ignored.
        if (fromUser) {
            // Compares with the current video duration. Beyond it, the seek bar is inside the
            // ending.
            if (progress <= mDuration) {
                if ((int) mFrameRate <= 6) {
                    mFREditorPlayerView.seekWithMode(progress, false);
                }
                mTimelineView.setTime(progress * 1000L);
            }
            mTvCurrent.setText(TimeFormat.formatDuration(progress));
            if (mHasEnding) {
                // Inverse of onScroll's mapping: the overshoot past the video is stretched by
                // realCost / 500,000. With mDuration 10,000, realCost 2,000,000 and progress
                // 10,250, dTime is 250 and the timeline goes to 11,000 ms, which is 11,000,000 µs.
                if (progress > mDuration) {
                    long dTime = progress - mDuration;
                    Timber.d("onScroll dTime: %d", dTime);
                    long realCost = mTimelineAdapter.getLastItemDuration();

                    Timber.d("onScroll realCost: %d", realCost);
                    progress = (int) (mDuration + (realCost / (500 * 1000f)) * dTime);
                    Timber.d("onScroll progress: %d", progress);
                    mTimelineView.setTime(progress * 1000L);
                }
                mVideoEndingView.updateEndingState(progress, mFakeDuration);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        // Holding the thumb stops poll updates and cancels any ending animation; that animation's
        // cancel flag keeps it from resetting the views.
        mDragging = true;
        if (mFakeEndingAnimator != null) {
            mFakeEndingAnimator.cancel();
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Releasing inside the video does an exact seek. Inside the ending, the ending animation
        // resumes from that spot only if the player is playing.
        mDragging = false;
        if (seekBar.getProgress() <= mDuration) {
            mFREditorPlayerView.seekWithMode(seekBar.getProgress(), true);
        } else if (mHasEnding && mFREditorPlayerView.isPlaying()) {
            onFakeVideoEnd(seekBar.getProgress());
        }
    }

    @Override
    protected void onPause() {
        // Uses pause(false) rather than the button's pause(true), and only on a prepared player;
        // the poll stops after super.
        if (mFREditorPlayerView != null && mFREditorPlayerView.isPrepared()) {
            mFREditorPlayerView.pause(false);
        }
        super.onPause();
        removeUpdateMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mFREditorPlayerView != null) {
            // A true result from resume(true) means playback restarted, so the pause icon shows.
            if (mFREditorPlayerView.resume(true)) {
                mIvPlay.setImageResource(R.drawable.fr_play_pause);
            }
            if (mFREditorPlayerView.isPrepared()) {
                mFREditorPlayerView.seekWithMode(mVideoData.getSeekPosition(), true);
            }
        }
        //initData
        if (mVideoExtractor == null) {

            mIvPlay.setImageResource(R.drawable.fr_play_small);
            showLoading(true);

            mFREditorPlayerView.bindVideo(this, mVideoData);
            Timber.d("initPlayer video info: %s", mVideoData.toString());
            mFREditorPlayerView.prepareAndPause();

            // The decoder is built on the computation scheduler and delivered on the main thread;
            // a result that arrives for a destroyed screen is reset at once.
            Single.create((SingleSubscriber<? super VideoFrameDecoder> st) -> {
                try {
                    st.onSuccess(new VideoFrameDecoder(mVideoPath, mFrameRate));
                } catch (Exception e) {
                    st.onError(e);
                }
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<VideoFrameDecoder>() {
                        @Override
                        public void onSuccess(VideoFrameDecoder value) {
                            handleDecoder(value);
                        }

                        public void handleDecoder(VideoFrameDecoder decoder) {
                            if (isDestroyed()) {
                                decoder.reset();
                                return;
                            }
                            mVideoExtractor = decoder;
                            mVideoExtractor.setListener(mTimelineView);
                            mTimelineAdapter.setFrameSource(mVideoExtractor, mFirstCreate);
                            // Only the first decoder seeks the player to 0.
                            if (mFirstCreate) {
                                mFREditorPlayerView.seekWithMode(0, true);
                                mFirstCreate = false;
                            }
                            showLoading(false);
                        }

                        @Override
                        public void onError(Throwable error) {
                            if (isDestroyed()) {
                                return;
                            }
                            showLoading(false);
                            onVideoError(new Exception(error));
                        }
                    });
        }
    }

    /**
     * Returns true when it showed the discard dialog, whose yes button finishes the screen; false
     * means the caller may close now.
     */
    private boolean cancelConfirm() {
        if (mTimeModel != null && mTimeModel.hasEdits()) {
            showSimpleConfirmDialogWithCancelButton(R.string.cancel_edit, null, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, android.R.string.yes, android.R.string.no);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (!cancelConfirm()) {
            super.onBackPressed();
        }
    }

    private void showLoading(boolean isShown) {
        if (isShown) {
            // The visibility checks make repeated calls harmless and keep the spin from
            // restarting.
            if (mProgressbar.getVisibility() == View.GONE) {
                mProgressbar.setVisibility(View.VISIBLE);
                mProgressbar.startAnimation(operatingAnim);
            }
        } else {
            if (mProgressbar.getVisibility() == View.VISIBLE) {
                mProgressbar.setVisibility(View.GONE);
                mProgressbar.clearAnimation();
            }
        }
    }

    /**
     * Takes µs: the player and seek bar get ms, and the timeline gets µs.
     */
    private void setTime(long time) {
        mFREditorPlayerView.seekWithMode(time / 1000, true);
        mSbFrame.setProgress((int) (time / 1000));
        mTimelineView.setTime(time);
    }

    @Override
    public void onSplitUndo(final long time) {
        // After a split undo, the adapter takes the model's ranges and durations, and the posted
        // setTime then moves everything to time.
        mTimelineAdapter.setTimeRanges(mTimeModel.getTimeRanges());
        mTimelineAdapter.setDurations(mTimeModel.getDurations());
        mTimelineView.post(new Runnable() {
            @Override
            public void run() {
                setTime(time);
            }
        });
        refreshButton();
    }

    @Override
    public void onRemoveUndo(final long time) {
        if (mFREditorPlayerView.isPlaying()) {
            mFREditorPlayerView.pause(true);
        }
        // Rebuilds the removed list from the model instead of editing it, so the list matches the
        // model after any undo; the duration comes from the model's total in µs.
        mDiscardFrames.clear();
        mDiscardFrames.addAll(mTimeModel.getRemovedTimeRanges());
        Collections.sort(mDiscardFrames, new TimeRange.BeginComparator());
        for (int i = 0; i < mDiscardFrames.size(); i++) {
            Log.i(TAG, "changeDiscardFrames frame=" + mDiscardFrames.get(i));
        }
        mFREditorPlayerView.setTimeRanges(mDiscardFrames, mTimelineAdapter.getTimeRanges());
        mDuration = (int) (mTimeModel.getTotalDuration() / 1000);
        mFakeDuration = mDuration + 500;
        changeDuration();
        Log.d(TAG, "changeDiscardFrames mDiscardFrames.size=" + mDiscardFrames.size()
                + " mDuration=" + mDuration);
        mTimelineAdapter.setTimeRanges(mTimeModel.getTimeRanges());
        mTimelineAdapter.setDurations(mTimeModel.getDurations());
        mTimelineView.post(new Runnable() {
            @Override
            public void run() {
                setTime(time);
            }
        });
        refreshButton();
    }

    @Override
    public void onRemoveEndUndo(final long time) {
        // The ending flag, the seek bar max and the ending view change inside the post, after
        // setTime has run.
        mTimelineAdapter.showEnd();
        mTimelineView.post(new Runnable() {
            @Override
            public void run() {
                setTime(time);
                mHasEnding = true;
                changeDuration();
                mVideoEndingView.updateEndingState(mSbFrame.getProgress(), mFakeDuration);
            }
        });

    }

    private void refreshButton() {
        refreshAllowUndo();
        refreshAllowDelete();
    }

    /**
     * Here disabled means dimmed with no click listener, not setEnabled(false).
     */
    private void refreshAllowUndo() {
        if (mTimeModel == null) return;
        if (mTimeModel.canUndo()) {
            mIvUndo.setAlpha(1.0f);
            mIvUndo.setOnClickListener(this);
        } else {
            mIvUndo.setAlpha(0.5f);
            mIvUndo.setOnClickListener(null);
        }
    }

    private void refreshAllowDelete() {
        if (mTimeModel == null) return;
        // Delete follows the model's isRemovableAt for the current playhead.
        if (mTimeModel.isRemovableAt(mCurrentTime)) {
            mIvDelete.setAlpha(1.0f);
            mIvDelete.setOnClickListener(this);
        } else {
            mIvDelete.setAlpha(0.5f);
            mIvDelete.setOnClickListener(null);
        }
    }

    /**
     * EventBus 2 registration in onCreate looks for onEvent methods; this one receives SaveMarker
     * posts on the main thread and ignores them.
     */
    public void onEventMainThread(SaveMarker message) {
        // nothing

    }
    @Override
    public boolean isNeedReturnHome() {
        return false;
    }
}
