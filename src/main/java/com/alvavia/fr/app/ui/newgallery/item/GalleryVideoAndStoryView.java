/*
 * Shows one gallery item's video with its player controls and, for video diaries with a cached
 * file, a story timeline: a portrait TimeLineLayout or a landscape VerticalRulerView.
 * setShowingActivity and bindHost must run first, then initVideoAndStory builds a player and
 * schedules loading of the frame times. A new player is first held as pendingPlayer and promoted
 * to currentPlayer either at once or later through onPendingPlayerReady. GalleryVideoPresenter
 * listens to the seek bar and player and pushes progress back through syncPlayerProgress. The
 * bottom control bar's margin is recomputed from view size, video aspect and pinch scale.
 */
package com.alvavia.fr.app.ui.newgallery.item;

import rx.android.schedulers.AndroidSchedulers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.app.ui.mustard.base.lib.DurationFormatter;
import com.alvavia.fr.app.ui.mustard.base.ui.photoview.PhotoView;
import com.alvavia.fr.app.ui.mustard.base.ui.photoview.ScaleChangeListener;
import com.alvavia.fr.app.ui.mustard.editor.audio.VideoInfoUtil;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.FrameTimeLoader;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.VerticalRulerView;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.TimeLineLayout;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FRBasePlayerView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FRChannelPlayerView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FREditorPlayerView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FRExoPlayerView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.VideoData;
import com.alvavia.fr.app.ui.newgallery.GalleryViewerView;
import com.alvavia.fr.common.util.DisplayUtils;
import com.alvavia.fr.greendao.LocalActivity;

import java.util.List;

import timber.log.Timber;
import rx.SingleSubscriber;

/**
 * Player and timeline view for GalleryItemView
 */

public class GalleryVideoAndStoryView extends RelativeLayout implements BaseView {

    @Bind(R.id.ivStartCenter)
    ImageView mIvStartCenter;
    @Bind(R.id.pbPlayerLoading)
    ProgressBar mPbPlayerLoading;
    @Bind(R.id.tvPlayerDebugInfo)
    TextView tvPlayerDebugInfo;

    @Bind(R.id.vgPlayerContainer)
    ViewGroup vgPlayerContainer;
    @Bind(R.id.pvVideoCover)
    PhotoView mPvVideoCover;
    /**
     * Created once by getVideoPlayerViewScaleListener and attached to every promoted player.
     */
    private ScaleChangeListener scaleListener;
    /**
     * Pinch zoom factor, taken from the cover PhotoView or the current player. It is given to each
     * newly promoted player and multiplies the video height in updateBottomMargin.
     */
    private float currentVideoScale = 1.0f;

    @Bind(R.id.flPlayerControls)
    FrameLayout flPlayerControls;
    @Bind(R.id.flPlayerControlsCenter)
    FrameLayout flPlayerControlsCenter;
    @Bind(R.id.tvCurrentPlayTime)
    TextView mTvCurrentPlayTime;
    @Bind(R.id.sbVideoPlayer)
    SeekBar mSbVideoPlayer;
    @Bind(R.id.tvVideoDuration)
    TextView mTvVideoDuration;
    @Bind(R.id.ivPlaySpeed)
    ImageView mIvPlaySpeed;
    @Bind(R.id.ivFullscreen)
    ImageView mIvFullscreen;
    @Bind(R.id.ivVideoStart)
    ImageView mIvVideoStart;
    @Bind(R.id.llVideoBottomControls)
    LinearLayout mLlVideoBottomControls;
    private int bottomMenuHeight;
    private int detailBottomSize;
    @Bind(R.id.tllStoryPortrait)
    TimeLineLayout tllStoryPortrait;
    @Bind(R.id.vrStoryLandscape)
    VerticalRulerView vrStoryLandscape;

    private boolean timeDragging;
    private int screenWidth;
    private LocalActivity galleryItem;
    private GalleryViewerView controller;
    private GalleryItemView fragment;
    private int videoWidth;
    private int videoHeight;
    private int titleHeight;
    /**
     * Uptime in ms of the last decodeWhenPlaying call. syncPlayerProgress uses it to allow at most
     * one decode per 500 ms.
     */
    private long lastProgressTime;
    /**
     * Set when setupPortraitTimeline finishes and cleared by resetVideoState and stopAndReset. The
     * next two flags decide whether a rotation reuses a built view or builds it, and whether a
     * scale-up factor is carried across.
     */
    private boolean portraitTimelineShown;
    private boolean landscapeRulerShown;
    /**
     * Computed in loadVdeTimes. It gates all timeline and ruler work in updateFullscreenLayout,
     * and it suppresses the center start button after a seek.
     */
    private boolean storyEnabled;
    /**
     * Null until FrameTimeLoader delivers. The rotation code builds a timeline or ruler only once
     * this is non-null.
     */
    private List<Long> storyTimes;

    private FRMultiTextClientManager clientManager;
    /**
     * A player built for the next video source that may wait, hidden under currentPlayer, until it
     * reports ready. At most one exists at a time.
     */
    private FRBasePlayerView pendingPlayer;
    private FRBasePlayerView currentPlayer;
    private GalleryVideoPresenter videoPresenter;

    public GalleryVideoAndStoryView(Context context) {
        this(context, null);
    }

    public GalleryVideoAndStoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Dimensions and screen width are read once here, so later layout math uses pixel values fixed
     * at construction.
     */
    public GalleryVideoAndStoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clientManager = App.getAppComponent(context).getMultiTextClientManager();
        videoPresenter = new GalleryVideoPresenter();
        bottomMenuHeight = context.getResources().getDimensionPixelSize(R.dimen.gallery_bottom_menu_height);
        detailBottomSize = context.getResources().getDimensionPixelSize(R.dimen.gallery_detail_bottom_size);
        screenWidth = DisplayUtils.getScreenWidth(context);
        titleHeight = getResources().getDimensionPixelSize(R.dimen.gallery_title_height);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come before anything touching @Bind fields. The presenter's view is set to this
        // view here and replaced by the host in bindHost.
        ButterKnife.bind(this);
        videoPresenter.setView(this);

        // The debug label is shown only when the debug setting is on. updateDebugInfo writes to it
        // only while it is visible.
        if (App.getAppComponent(getContext()).getDebugSettings().isShowGalleryDebugInfo()) {
            tvPlayerDebugInfo.setVisibility(View.VISIBLE);
        }
        mSbVideoPlayer.setOnSeekBarChangeListener(videoPresenter);
        mSbVideoPlayer.setThumbOffset(1);
        // A pinch on the cover image is mirrored onto the current player's scale and moves the
        // control bar to match the new video height.
        mPvVideoCover.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
            currentVideoScale = mPvVideoCover.getScale();
            Timber.e("scale>> mCurrentVideoScale = %1$f", currentVideoScale);
            if (currentPlayer != null) {
                currentPlayer.setScale(currentVideoScale);
            }
            updateBottomMargin();
        });

    }

    /**
     * ivVideoStart toggles between start and pause, while ivStartCenter can only start. Both do
     * nothing without a current player. ivFullscreen asks the host to change orientation, and
     * updateFullscreenLayout then reacts.
     */
    @OnClick({R.id.ivVideoStart, R.id.ivStartCenter, R.id.ivFullscreen, R.id.ivPlaySpeed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivPlaySpeed:
                break;
            case R.id.ivFullscreen:
                fragment.toggleScreenOrientation();
                break;
            case R.id.ivVideoStart:
                if (currentPlayer != null) {
                    if (currentPlayer.isInPlayingMode()) {
                        currentPlayer.pause(true);
                    } else {
                        currentPlayer.start();
                    }
                }
                break;
            case R.id.ivStartCenter:
                if (currentPlayer != null) {
                    if (!currentPlayer.isInPlayingMode()) {
                        currentPlayer.start();
                    }

                }
                break;
        }
    }

    /**
     * Must run before anything that reads galleryItem. The seek bar spans the whole duration in
     * ms. The transition name pairs the cover with the same item by activityId.
     */
    public void setShowingActivity(LocalActivity galleryItem) {
        this.galleryItem = galleryItem;
        videoWidth = this.galleryItem.getVideoWidth();
        videoHeight = this.galleryItem.getVideoHeight();
        mSbVideoPlayer.setMax(this.galleryItem.getDuration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPvVideoCover.setTransitionName(String.valueOf(this.galleryItem.getActivityId()) + "video");
        }
    }


    /**
     * Does nothing unless this view is VISIBLE. Landscape is applied at once, while portrait is
     * applied in a task posted 200 ms later, and the task reads getWidth() when it runs.
     */
    public void updateFullscreenLayout(boolean isLandscape) {
        if (getVisibility() == View.VISIBLE) {
            if (isLandscape) {
                // In landscape the control bar sits flush with the bottom, and below the player
                // fills the parent with no title margin.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLlVideoBottomControls.getLayoutParams();
                layoutParams.bottomMargin = 0;
                mLlVideoBottomControls.setLayoutParams(layoutParams);
                if (storyEnabled) {
                    final RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) vgPlayerContainer.getLayoutParams();
                    containerLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    containerLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    containerLayoutParams.topMargin = 0;
                    vgPlayerContainer.setLayoutParams(containerLayoutParams);
                    tllStoryPortrait.setVisibility(View.GONE);
                    // A ruler built earlier is shown again, takes the portrait zoom if a portrait
                    // timeline existed, and moves to the clamped seek bar time. Otherwise it is
                    // built only once storyTimes have arrived.
                    if (landscapeRulerShown) {
                        vrStoryLandscape.setVisibility(View.VISIBLE);
                        if (portraitTimelineShown) {
                            vrStoryLandscape.setScaleUpFactor(tllStoryPortrait.getScaleUpFactor());
                        }
                        vrStoryLandscape.setTime(getCurrentPlayTime());
                    } else if (storyTimes != null){
                        setupLandscapeRuler();
                    }
                }
            } else {
                postDelayed(() -> {
                    if (storyEnabled) {
                        if (portraitTimelineShown) {
                            tllStoryPortrait.setVisibility(View.VISIBLE);
                            int playWidth = getWidth();
                            // The container height follows the video aspect. For example, 1080 px
                            // of width with a 1440 x 1080 video gives 1080 / 1.3333334 = 810 px.
                            int videoRealHeight = Math.round(playWidth / ((float) galleryItem.getVideoWidth() / galleryItem.getVideoHeight()));
                            final RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) vgPlayerContainer.getLayoutParams();
                            containerLayoutParams.width = playWidth;
                            containerLayoutParams.height = videoRealHeight;
                            containerLayoutParams.topMargin = titleHeight;
                            vgPlayerContainer.setLayoutParams(containerLayoutParams);
                            updateBottomMargin();
                            if (landscapeRulerShown) {
                                // The landscape ruler's zoom is copied so both views show the same
                                // scale.
                                tllStoryPortrait.setScaleUpFactor(vrStoryLandscape.getScaleUpFactor());
                            }
                            // Moving the timeline to the current time runs as a later message
                            // rather than inline.
                            post(() -> {
                                tllStoryPortrait.setTimeLineByProgress(getCurrentPlayTime());
                            });
                        } else if (storyTimes != null){
                            setupPortraitTimeline();
                        }
                        vrStoryLandscape.setVisibility(View.GONE);
                    } else {
                        updateBottomMargin();
                    }
                }, 200);
            }
            mIvFullscreen.setImageResource(isLandscape ? R.drawable.ic_gallery_fullscreen_off : R.drawable.ic_gallery_fullscreen);
        }
    }

    public ImageView getCoverView() {
        return mPvVideoCover;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void exit() {
        fragment.exit();
    }

    public void onAttached() {

    }

    /**
     * Besides releasing players, this clears both shown flags, so the next rotation or load
     * rebuilds the timeline and ruler instead of reusing them.
     */
    public void resetVideoState() {
        videoPresenter.reset();

        releaseAllPlayers();
        tllStoryPortrait.release(true);
        portraitTimelineShown = false;
        landscapeRulerShown = false;
    }

    /**
     * Must run before any path that uses fragment or controller, such as initVideoAndStory, the
     * fullscreen click or the timeline listeners. It also points the presenter at the host instead
     * of this view.
     */
    public void bindHost(GalleryItemView fragment, GalleryViewerView controller) {
        this.fragment = fragment;
        this.controller = controller;
        videoPresenter.setView(this.fragment);
    }

    /**
     * The bottom bar is always prepared, but a player and timeline are built only while the host
     * reports it is really visible to the user.
     */
    public void initVideoAndStory() {
        Timber.e("Timeline  initVideoAndStory");
        showBottomControls();
        if (fragment.isActuallyVisibleToUser()) {
            initVideoPlayerAndTimeline();
        }
    }

    public void showBottomControls() {
        mLlVideoBottomControls.setVisibility(VISIBLE);
        mTvVideoDuration.setText(DurationFormatter.formatTimer(galleryItem.getDuration()));
        mTvCurrentPlayTime.setText(DurationFormatter.formatTimer(0));
        updateBottomMargin();
    }

    /**
     * Skipped while the presenter is detached or in landscape. Before the first measure,
     * width or height is 0, so the call reposts itself until both are positive.
     */
    private void updateBottomMargin() {
        if (videoPresenter.isViewDetached() || videoPresenter.isLandscape()){
            return;
        }
        int playWidth = getWidth();
        int playHeight = getHeight();
        if (playWidth > 0 && playHeight > 0) {
            final FrameLayout.LayoutParams controllerLayoutParams = (FrameLayout.LayoutParams) mLlVideoBottomControls.getLayoutParams();
            if (videoWidth > 0 && videoHeight > 0) {
                // Example: playWidth 1080, scale 1 and a 1920 x 1080 video give 1080 * 1080 / 1920
                // = 607.5, which rounds to 608. With a playHeight of 1920, the margin is
                // max(bottomMenuHeight, 656 - detailBottomSize).
                int videoRealHeight = Math.round(playWidth * currentVideoScale * videoHeight / videoWidth);
                if (tllStoryPortrait.getVisibility() == View.VISIBLE) {
                    // With the portrait timeline visible, the bar is placed from the container's
                    // bottom edge, so it tracks the container while it animates upward.
                    controllerLayoutParams.bottomMargin = playHeight - vgPlayerContainer.getBottom() - detailBottomSize;
                } else {
                    controllerLayoutParams.bottomMargin = Math.max(bottomMenuHeight, (playHeight - videoRealHeight) / 2 - detailBottomSize);
                }
            } else {
                // The video size is unknown, so the bar falls back to the bottom menu height.
                controllerLayoutParams.bottomMargin = bottomMenuHeight;
            }
            mLlVideoBottomControls.setLayoutParams(controllerLayoutParams);
        } else {
            post(() -> updateBottomMargin());
        }
    }

    public void initVideoPlayerAndTimeline() {
        Timber.e("Timeline initVideoPlayerAndTimeline, Showing activity id: %1$s", galleryItem.getActivityId());
        // Only video records and diaries get a player. The cover and center start button are
        // shown, and the loading spinner is hidden.
        if (GalleryUtils.isVideoRecordOrDiary(galleryItem)) {
            setVideoCoverVisible(true);
            setCenterStartButtonVisible(true);
            setLoadingVisible(false);
            updatePlayerView();
        }
        // loadVdeTimes runs 500 ms later for every item type and checks on its own whether story
        // data applies.
        postDelayed(() -> {
            loadVdeTimes();
        }, 500);
    }

    /**
     * Story data exists only for video diaries with a cache file. The frame times are read from
     * the ".vde" path for the item's thumb image.
     */
    private void loadVdeTimes() {
        storyEnabled = GalleryUtils.isVideoDiary(galleryItem) && GalleryUtils.hasCacheFile(galleryItem);
        if (storyEnabled){
            // Results are delivered on the main thread because the handler changes views.
            FrameTimeLoader.loadFrameTimesAsync(galleryItem.getStartTime(), galleryItem.getDuration(), FileUtils.getTimePath(galleryItem.getThumbImage(), ".vde"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<List<Long>>() {
                @Override
                public void onSuccess(List<Long> longs) {
                    handleStoryTimes(longs);
                }

                public void handleStoryTimes(List<Long> storyTimes){
                    // The host may have left its activity before the async load ends, and then the
                    // times are discarded.
                    if (!fragment.isAddedToActivity()){
                        return;
                    }
                    GalleryVideoAndStoryView.this.storyTimes = storyTimes;
                    // The orientation at arrival time picks which view is built. A later rotation
                    // builds the other one from the stored storyTimes.
                    if (videoPresenter.isLandscape()){
                        setupLandscapeRuler();
                    } else {
                        setupPortraitTimeline();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    Log.e("GalleryVideoStoryView", "Cannot load vde times", error);
                }
            });
            // Runs right after subscribing, without waiting for the frame times.
            bindEditorSeekListener();
        }
    }

    /**
     * Affects only an editor player that is not yet prepared. It is prepared and paused, and the
     * cover is hidden once a seek completes, so a frame replaces the cover image. Other player
     * types are left alone.
     */
    private void bindEditorSeekListener() {
        if (currentPlayer != null && !currentPlayer.isPrepared()){
            if (currentPlayer instanceof FREditorPlayerView){
                ((FREditorPlayerView) currentPlayer).prepareAndPause();
                ((FREditorPlayerView) currentPlayer).setOnSeekCompleteListener(seekPlayer -> setVideoCoverVisible(false));
            }
        }
    }

    private void setupPortraitTimeline() {
        tllStoryPortrait.setVisibility(View.VISIBLE);
        tllStoryPortrait.setEditable(false);
        final int playWidth = getWidth();
        // When getVideoHeight() is 0, the ratio is infinite and the height rounds to 0.
        int videoRealHeight = Math.round(playWidth / ((float) galleryItem.getVideoWidth() / galleryItem.getVideoHeight()));
        // The timeline takes the height left over. For example, 1920 - 120 (controls) - 810
        // (video) - 150 (title) = 840 px.
        int timeLineHeight = getHeight() - mLlVideoBottomControls.getHeight() - videoRealHeight - titleHeight;
        tllStoryPortrait.setViewSize(playWidth, timeLineHeight);
        tllStoryPortrait.setInitPosition(getCurrentPlayTime());
        // Null tells loadVideo there is no zoom to inherit. Otherwise the landscape ruler's zoom
        // is carried over.
        Float scaleUpFactor = null;
        if (landscapeRulerShown){
            scaleUpFactor = vrStoryLandscape.getScaleUpFactor();
        }
        tllStoryPortrait.loadVideo(galleryItem.getCachePath(),
                VideoInfoUtil.getVideoFrameRate(galleryItem), storyTimes, galleryItem.getStartTime(), scaleUpFactor);
        controller.setTimelineView(tllStoryPortrait);
        // Dragging hides the center start button. On idle the player seeks, but only if prepared.
        // On a progress update it seeks directly and the seek bar follows. A tap goes to the
        // controller.
        tllStoryPortrait.setTimelineListener(new TimeLineLayout.TimeLineListener() {
            @Override
            public void onTimeDragging(boolean isDragging) {
                timeDragging = isDragging;
                setCenterStartButtonVisible(false);
            }

            @Override
            public void onTimeLineIdle(int ms) {
                seekPlayer(ms);
            }

            @Override
            public void onUpdateProgress(int progress, float percent) {
                if (currentPlayer != null) {
                    currentPlayer.seekTo(progress);
                }
                setVideoProgress(progress);
            }

            @Override
            public void onSingleTapUp() {
                GalleryVideoAndStoryView.this.onSingleTap();
            }

            @Override
            public void onProcessing() {

            }
        });
        final RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) vgPlayerContainer.getLayoutParams();
        containerLayoutParams.width = playWidth;
        containerLayoutParams.height = videoRealHeight;
        // The container starts vertically centered, for example (1920 - 810) / 2 = 555, and
        // animates up to titleHeight over 300 ms.
        int origMargin = (getHeight() - videoRealHeight) / 2;
        containerLayoutParams.topMargin = origMargin;
        vgPlayerContainer.setLayoutParams(containerLayoutParams);

        final ValueAnimator animator = ValueAnimator.ofInt(origMargin, titleHeight);
        animator.addUpdateListener(animation -> {
            // The animator stops itself once the host is detached or hidden, or the timeline has
            // been hidden, so a reset midway is not undone by later frames.
            if (!fragment.isAddedToActivity()){
                animator.cancel();
                animator.removeAllUpdateListeners();
                return;
            }
            if (!fragment.isActuallyVisibleToUser()){
                animator.cancel();
                animator.removeAllUpdateListeners();
                return;
            }
            if (tllStoryPortrait.getVisibility() != View.VISIBLE){
                animator.cancel();
                animator.removeAllUpdateListeners();
                return;
            }
            RelativeLayout.LayoutParams playerContainerLayoutParams = (RelativeLayout.LayoutParams) vgPlayerContainer.getLayoutParams();
            playerContainerLayoutParams.topMargin = (int) animation.getAnimatedValue();
            // The params object is changed in place, so requestLayout is what makes the new margin
            // take effect.
            vgPlayerContainer.requestLayout();
            // Posted because updateBottomMargin reads vgPlayerContainer.getBottom(), which changes
            // only after layout.
            post(() -> updateBottomMargin());
        });
        animator.setDuration(300);
        animator.start();

        portraitTimelineShown = true;
    }

    private int getCurrentPlayTime() {
        // Clamps the seek bar progress to [0, duration], so the views never receive a time outside
        // the video.
        return Math.max(0, Math.min(mSbVideoPlayer.getProgress(), galleryItem.getDuration()));
    }

    /**
     * getVideoWidth() / getVideoHeight() is the video aspect, and getDuration() is the duration in ms.
     * Example: 1920 x 1080 gives 1.78, and 10000 ms over a 1920 px screen height gives 192 px per
     * second.
     */
    private void setupLandscapeRuler() {
        float widthRatio = (float) galleryItem.getVideoWidth() / galleryItem.getVideoHeight();
        // The vertical-width dimension is divided by the aspect. For example, 300 px with aspect
        // 1.78 gives 168 px.
        int standardRulerWidth = (int) (DisplayUtils.getDimension(getContext(), R.dimen.timeline_vertical_width) / widthRatio);
        int videoDuration = galleryItem.getDuration();
        float screenVideoDuration = videoDuration / 1000f;
        int pxInSecondInt = (int) (DisplayUtils.getScreenHeight(getContext()) / screenVideoDuration);
        float pxInSecond = pxInSecondInt;
        // For example, standardRulerWidth 100 and 192 px per second give 600 / 192 * 100 = 312.5,
        // which truncates to 312.
        int totalExtraOffset = (int) (standardRulerWidth * 6 / pxInSecond * 100F);
        vrStoryLandscape.setStandPxPs(standardRulerWidth);
        vrStoryLandscape.setPxInSecond(pxInSecond);
        vrStoryLandscape.setVisibility(View.VISIBLE);
        Float viewScale = null;
        if (portraitTimelineShown) {
            viewScale = tllStoryPortrait.getScaleUpFactor();
        }
        // Videos longer than 6000 ms pass 100 as the first offset, and shorter ones pass
        // totalExtraOffset. The portrait zoom is passed when that timeline exists.
        vrStoryLandscape.setData(getContext(), storyTimes,
                videoDuration, videoDuration > 6000 ? 100 : totalExtraOffset, totalExtraOffset,
                viewScale, pxInSecondInt, new VerticalRulerView.RulerListener() {
                    // The controller stops parent touch interception while the ruler is dragged
                    // and restores it when the drag ends.
                    @Override
                    public void onDragStart() {
                        controller.disableParentInterceptTouchEvent();
                    }

                    @Override
                    public void onPositionChanged(int position) {
                        // Moving the ruler pauses playback, hides the center button, then seeks
                        // (if prepared) and updates the seek bar to the ruler position.
                        if (currentPlayer != null && currentPlayer.isInPlayingMode()){
                            currentPlayer.pause(true);
                        }
                        setCenterStartButtonVisible(false);
                        seekPlayer(position);
                        setVideoProgress(position);
                    }

                    @Override
                    public void onReset() {
                        onSingleTap();
                    }

                    @Override
                    public void onDragEnd() {
                        controller.enableParentInterceptTouchEvent();
                    }
                });
        vrStoryLandscape.setTime(getCurrentPlayTime());
        landscapeRulerShown = true;
    }

    /**
     * Update player views
     */
    void updatePlayerView() {
        boolean shouldChangePlayer = shouldChangePlayer();
        Timber.e("updatePlayerView, shouldChangePlayer: %1$s", shouldChangePlayer);
        if (shouldChangePlayer) {
            // Any older pending player is dropped first, so at most one waits at a time.
            removeAndReleasePendingPlayer();
            pendingPlayer = createPlayer();
            updateDebugInfo();
            // Falls back to 16:9 when the height is unknown. For example, 1280 x 720 gives 1.78.
            float ratio = videoHeight > 0 ? videoWidth * 1f / videoHeight : 16f / 9f;
            String url = galleryItem.getCachePath();
            // Without a local copy, the remote URL is built from getPreviewUrl() or from
            // getThumbPrefix() plus ".240p.mp4", chosen by isMiniVideoGenerated(). A null value
            // goes through NullableDefaults.unboxOrDefault.
            if (!FileUtils.fileExists(url)) {
                if (!NullableDefaults.unboxOrDefault(galleryItem.isMiniVideoGenerated())) {
                    url = GalleryUtils.getUrlPrefix() + galleryItem.getPreviewUrl();
                } else {
                    url = GalleryUtils.getUrlPrefix() + galleryItem.getThumbPrefix() + ".240p.mp4";
                }
            }
            // The new player inherits the current one's play state and position, so a swap
            // continues where the old player was.
            pendingPlayer.bindVideo(videoPresenter.getPlayerListener(),
                    new VideoData.Builder()
                            .videoUrl(url)
                            .activityId(galleryItem.getActivityId())
                            .playWhenInit(currentPlayer != null && currentPlayer.isInPlayingMode())
                            .seekPosition(currentPlayer != null ? currentPlayer.getCurrentPosition() : 0)
                            .videoRatio(ratio)
                            .build());
            boolean canReplace = canReplacePlayerImmediately();
            Timber.e("updatePlayerView, canReplacePlayerViewImmediately: %1$s", canReplace);
            if (canReplace) {
                addOrReplacePlayerView();
            } else {
                // Index 0 puts the pending player under the current one, so it loads unseen until
                // onPendingPlayerReady removes the old one.
                vgPlayerContainer.addView(pendingPlayer, 0);
                pendingPlayer.setVisibility(View.VISIBLE);
            }
        } else {
            // The current player already fits, so only a stale pending player is discarded.
            removeAndReleasePendingPlayer();
        }
    }

    private void removeAndReleasePendingPlayer() {
        Timber.e("removeAndReleasePendingPlayerIfNeeded, pending: %1$s", pendingPlayer);
        // Acts only when the pending player is a child of the container.
        if (pendingPlayer != null && vgPlayerContainer.indexOfChild(pendingPlayer) >= 0) {
            vgPlayerContainer.removeView(pendingPlayer);
            pendingPlayer.release();
            pendingPlayer = null;
            updateDebugInfo();
        }
    }

    private void addOrReplacePlayerView() {
        Timber.e("addOrReplacePlayerView, pending: %1$s", pendingPlayer);
        // Removing all children also drops the old current player's view before that player is
        // released.
        vgPlayerContainer.removeAllViews();
        vgPlayerContainer.addView(pendingPlayer);
        pendingPlayer.setVisibility(View.VISIBLE);
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        promotePendingPlayer();
    }

    /**
     * Callers must have a non-null pendingPlayer. Scale and the shared scale listener move to the
     * promoted player.
     */
    private void promotePendingPlayer() {
        currentPlayer = pendingPlayer;
        pendingPlayer = null;
        currentPlayer.setScale(currentVideoScale);
        updateDebugInfo();
        currentPlayer.setOnScaleChangeListener(getVideoPlayerViewScaleListener());
    }

    private void updateDebugInfo() {
        if (tvPlayerDebugInfo.getVisibility() == View.VISIBLE) {
            String current = currentPlayer != null ? currentPlayer.getClass().getSimpleName() : "none";
            String pending = pendingPlayer != null ? pendingPlayer.getClass().getSimpleName() : "none";
            tvPlayerDebugInfo.setText("Current Player: " + current + "\n" + "Pending Player: " + pending);
        }
    }

    private ScaleChangeListener getVideoPlayerViewScaleListener() {
        if (scaleListener == null) {
            scaleListener = new ScaleChangeListener() {
                @Override
                public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                    // currentPlayer is read when the callback fires, so the one listener instance
                    // follows whichever player is current.
                    currentVideoScale = currentPlayer.getCurrentScale();
                    updateBottomMargin();
                }

            };
        }
        return scaleListener;
    }

    /**
     * The switch happens at once when there is no current player, the item is not visible, the new
     * player is an editor player, or isInPlayingMode() is false on the current one. Otherwise the
     * pending player waits behind the current one until onPendingPlayerReady swaps them.
     */
    private boolean canReplacePlayerImmediately() {
        if (currentPlayer == null) {
            return true;
        } else if (!fragment.isActuallyVisibleToUser()) {
            return true;
        } else if (pendingPlayer instanceof FREditorPlayerView) {
            return true;
        } else {
            return !currentPlayer.isInPlayingMode();
        }
    }

    private FRBasePlayerView createPlayer() {
        // Player kind by priority: editor when the cached file exists, Exo when the client
        // manager's TCP flag is on, channel otherwise. shouldChangePlayer must keep the same
        // rules.
        boolean isEditor = FileUtils.fileExists(galleryItem.getCachePath());
        boolean on = clientManager.isTcpOn();
        if (isEditor) {
            return createEditorPlayer();
        } else if (on) {
            return createExoPlayer();
        } else {
            return createChannelPlayer();
        }
    }

    private FRChannelPlayerView createChannelPlayer() {
        // Inflated with the container as parent only for layout params. The view is not attached,
        // and callers add it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fr_channel_player_view, vgPlayerContainer, false);
        return (FRChannelPlayerView) view.findViewById(R.id.channelPlayerView);
    }

    private FRExoPlayerView createExoPlayer() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fr_exo_player_view, vgPlayerContainer, false);
        return (FRExoPlayerView) view.findViewById(R.id.exoPlayView);
    }

    private FREditorPlayerView createEditorPlayer() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fr_media_player_view, vgPlayerContainer, false);
        return (FREditorPlayerView) view.findViewById(R.id.mediaPlayerView);
    }

    /**
     * The current player is kept only when it still matches createPlayer's choice. An editor
     * player must still have the same cache path. An Exo player needs no cache file and TCP on,
     * and a channel player needs no cache file and TCP off. Any other subclass is kept.
     */
    private boolean shouldChangePlayer() {
        if (currentPlayer == null) {
            return true;
        }
        String videoUrl = galleryItem.getCachePath();
        boolean isEditor = FileUtils.fileExists(videoUrl);
        if (currentPlayer instanceof FREditorPlayerView) {
            VideoData videoData = currentPlayer.getVideoData();
            if (isEditor && TextUtils.equals(videoUrl, videoData.getVideoUrl())) {
                return false;
            }
            return true;
        } else {
            boolean on = clientManager.isTcpOn();
            if (currentPlayer instanceof FRExoPlayerView) {
                if (isEditor) {
                    return true;
                }
                if (!on) {
                    return true;
                }

            } else if (currentPlayer instanceof FRChannelPlayerView) {
                if (isEditor) {
                    return true;
                }
                if (on) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean onPendingPlayerReady(FRBasePlayerView player) {
        // Only the pending player counts, so a ready signal from a replaced player returns false.
        // A player is left pending only when currentPlayer was non-null, and that is dereferenced
        // here.
        if (pendingPlayer != null && player == pendingPlayer) {
            ((FRBasePlayerView) pendingPlayer).seekTo(currentPlayer.getCurrentPosition());
            if (!currentPlayer.isInPlayingMode()) {
                ((FRBasePlayerView) pendingPlayer).pause(true);
            }
            vgPlayerContainer.removeView((View) currentPlayer);
            currentPlayer.release();
            promotePendingPlayer();
            return true;
        } else {
            return false;
        }

    }

    public boolean hasCurrentPlayer() {
        return currentPlayer != null;
    }

    public void syncPlayerProgress() {
        // Needs a current player. Position flows to the seek bar, time text and both timelines,
        // and the portrait decode is throttled to one call per 500 ms.
        int progress = (int) currentPlayer.getCurrentPosition();
        setVideoProgress(progress);
        updateTimelinesProgress(progress);

        if (portraitTimelineShown && tllStoryPortrait.getVisibility() == View.VISIBLE && SystemClock.uptimeMillis() - lastProgressTime > 500) {
            lastProgressTime = SystemClock.uptimeMillis();
            tllStoryPortrait.decodeWhenPlaying();
        }
    }

    void setVideoProgress(int value) {
        mSbVideoPlayer.setProgress(value);
        setPlayerCurrentTime(value);
    }

    public void setPlayerCurrentTime(int value) {
        mTvCurrentPlayTime.setText(DurationFormatter.formatTimer(value));
    }

    public void startController() {
        videoPresenter.startProgressUpdates();
    }

    public void stopAndReset() {
        videoPresenter.stopProgressUpdates();
        // The container is restored to fill the parent, undoing the sizes set by the portrait
        // timeline before the players are released.
        vgPlayerContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        vgPlayerContainer.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        vgPlayerContainer.requestLayout();
        releaseAllPlayers();
        // Runs while portraitTimelineShown is still true, so a visible timeline is reset here too
        // before the flags are cleared below.
        resetPlayback(true);
        setVideoCoverVisible(true);
        setCenterStartButtonVisible(true);
        tllStoryPortrait.release(false);
        tllStoryPortrait.resetTimeLine(true);
        tllStoryPortrait.setVisibility(View.GONE);
        updateBottomMargin();
        portraitTimelineShown = false;
        landscapeRulerShown = false;
    }

    public boolean isCurrentPlayer(FRBasePlayerView player) {
        return currentPlayer == player;
    }

    public void resetPlayback(boolean loaded) {
        setVideoProgress(0);
        setPlayControlButton(R.drawable.fr_play_small);

        if (portraitTimelineShown && tllStoryPortrait.getVisibility() == View.VISIBLE) {
            tllStoryPortrait.resetTimeLine(loaded);
        }
    }

    public boolean isEditorPlayerActive() {
        return currentPlayer != null && currentPlayer instanceof FREditorPlayerView;
    }

    public void releaseAllPlayers() {
        // Only video records and diaries touch the container. For other items the players and
        // views are left as they are.
        if (GalleryUtils.isVideoRecordOrDiary(galleryItem)) {
            vgPlayerContainer.removeAllViews();
            if (currentPlayer != null) {
                currentPlayer.release();
                currentPlayer = null;
            }

            if (pendingPlayer != null) {
                pendingPlayer.release();
                pendingPlayer = null;
            }
            updateDebugInfo();
        }
    }

    public void pauseAll() {
        applyPlayerPause(true);
    }

    /**
     * Touches current and pending players alike, so a player loading in the background follows the
     * same state. Players without isInPlayingMode() are skipped.
     */
    void applyPlayerPause(boolean pause) {
        if (currentPlayer != null && currentPlayer.isInPlayingMode()) {
            currentPlayer.pause(pause);
        }
        if (pendingPlayer != null && pendingPlayer.isInPlayingMode()) {
            pendingPlayer.pause(pause);
        }
    }

    public void setScaleForDownloading(boolean shrink) {
        setControlsVisibleAnimated(flPlayerControls, !shrink);
        setControlsVisibleAnimated(flPlayerControlsCenter, !shrink);
        // Shrinks the view to 90% and hides both control overlays, or restores them. Both are
        // animated only when the host is resumed and visible, and otherwise set at once.
        float scale = shrink ? 0.9f : 1f;
        if (fragment.isResumed() && fragment.isActuallyVisibleToUser()) {
            animateScale(scale, true);
        } else {
            animateScale(scale, false);
        }
    }

    private void setControlsVisibleAnimated(View controls, boolean visible) {
        if (fragment.isResumed() && fragment.isActuallyVisibleToUser()) {
            if (visible) {
                ViewAnimations.fadeIn(controls);
            } else {
                ViewAnimations.fadeOut(controls);
            }
        } else {
            controls.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    void animateScale(float scale, boolean animate) {
        if (animate) {
            // ObjectAnimator finds setScaleXY by name through reflection, starting from the
            // current scaleX. @Keep keeps that method from being removed or renamed by code
            // shrinking.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "scaleXY", new float[]{getScaleX(), scale});
            animator.start();
        } else {
            setScaleXY(scale);
        }
    }

    @Keep
    public void setScaleXY(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void pausePlayers(boolean pause) {
        applyPlayerPause(pause);
    }

    /**
     * Unlike seekTo, a seek before the player is prepared is ignored rather than stored.
     */
    public void seekPlayer(int progress) {
        if (currentPlayer != null) {
            if (currentPlayer.isPrepared()) {
                currentPlayer.seekTo(progress);
            }
        }
    }

    public void seekTo(long newTime) {
        if (currentPlayer == null) {
            return;
        }
        // Keeps the target at least 100 ms before the end. For example, duration 10000 and 12000
        // give 9900, a negative value gives 0, and a duration under 100 always gives 0.
        newTime = Math.max(0, Math.min(newTime, galleryItem.getDuration() - 100));

        if (currentPlayer.isPrepared()) {
            currentPlayer.seekTo(newTime);
            // After 300 ms, playback resumes when isInPlayingMode() holds. Otherwise the center start
            // button returns, unless a story timeline is shown.
            currentPlayer.postDelayed(() -> {
                if (currentPlayer == null) {
                    return;
                }
                if (currentPlayer.isInPlayingMode()) {
                    currentPlayer.resume(true);
                } else {
                    if (!storyEnabled) {
                        setCenterStartButtonVisible(true);
                    }
                }
            }, 300L);
        } else {
            // While not playing, the seek is only stored as a target. When start() is false
            // on a player in playing mode, the target and progress go back to 0.
            currentPlayer.setTargetSeekTo(newTime);
            if (currentPlayer.isInPlayingMode()) {
                if (currentPlayer.start()) {
                    setCenterStartButtonVisible(false);
                } else {
                    currentPlayer.setTargetSeekTo(0);
                    setVideoProgress(0);
                }
            } else {
                if (!storyEnabled) {
                    setCenterStartButtonVisible(true);
                }
            }

        }
    }

    public void onSingleTap() {
        controller.handleSingleTap();
    }

    public void setControlsVisible(boolean visible) {
        // While the portrait timeline is shown, the bar's visibility is left as it is.
        if (portraitTimelineShown) {
            return;
        }
        if (visible) {
            ViewAnimations.fadeIn(mLlVideoBottomControls);
        } else {
            ViewAnimations.fadeOut(mLlVideoBottomControls);
        }
    }

    public boolean onScale(ScaleGestureDetector detector) {
        if (currentPlayer != null) {
            // Factors within 0.01 of 1, such as 1.005, are not applied, yet the gesture still
            // counts as handled. False is returned only when there is no player.
            float diff = Math.abs(detector.getScaleFactor() - 1f);
            if (diff > 0.01f) {
                currentPlayer.scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            }
            return true;
        }
        return false;
    }

    public void setVideoCoverVisible(boolean video) {
        // INVISIBLE keeps the cover's layout space, so the container does not change size when it
        // hides.
        mPvVideoCover.setVisibility(video ? VISIBLE : INVISIBLE);
    }

    public void setLoadingVisible(boolean loading) {
        mPbPlayerLoading.setVisibility(loading ? VISIBLE : GONE);
    }

    public void setCenterStartButtonVisible(boolean visible) {
        mIvStartCenter.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPlayControlButton(int img) {
        mIvVideoStart.setImageResource(img);
    }

    public void updateTimelinesProgress(int progress) {
        // Each view is updated only if it was set up and is currently visible, so a hidden view
        // keeps its last position until shown again.
        if (portraitTimelineShown && tllStoryPortrait.getVisibility() == View.VISIBLE) {
            tllStoryPortrait.setTimeLineByProgress(progress);
        }

        if (landscapeRulerShown && vrStoryLandscape.getVisibility() == View.VISIBLE) {
            vrStoryLandscape.setTime(progress);
        }
    }
}
