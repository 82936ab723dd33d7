/*
 * Shows one gallery item, either a photo preview or a video, as a page inside
 * ActivityDetailActivity, and drives that video's player, seek bar, speed bars, timelines and
 * download hints. The player view is one of three kinds, chosen by whether the video file exists
 * locally and which device channel is on. It is replaced when a download finishes or the channel
 * changes, sometimes through a second "hidden" player that takes over once it starts playing.
 * Binding a video waits until the view has been created and the page has become visible, whichever
 * of the two happens second. While a video plays, a Handler loop polls the player position to move
 * the seek bar, the time label and the timelines. Subscriptions to device state show the Wi-Fi and
 * connection hints during a download, and doDestroy releases them together with the player.
 */
package com.alvavia.fr.app.ui.mustard.gallery;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;


import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daimajia.androidanimations.library.Techniques;
import com.fendevan.app.R;
import com.fendevan.app.binding.PlayerViewBinding;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManager;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.login.helper.Toasts;
import com.alvavia.fr.app.cmpts.statistics.StatisticsReporter;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.cmpts.util.Throttle;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.FastTransferState;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.model.ActivityThumbDownloadedEvent;
import com.alvavia.fr.app.ui.mustard.base.model.ScrollMarker;
import com.alvavia.fr.app.ui.mustard.base.model.SystemUiVisibilityEvent;
import com.alvavia.fr.app.ui.mustard.editor.audio.VideoInfoUtil;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.FrameTimeLoader;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.VerticalRulerView;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.TimeLineLayout;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FRBasePlayerView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FRChannelPlayerView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FREditorPlayerView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FRExoPlayerView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.SpeedPlaySeekBar;
import com.alvavia.fr.app.ui.mustard.gallery.widget.VerticalSpeedPlaySeekBar;
import com.alvavia.fr.app.ui.mustard.gallery.widget.VideoData;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.util.DisplayUtils;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.LLFRUpdateState;
import com.alvavia.fr.models.LLKeyFunction;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

/**
 * A page fragment that also receives seek bar events, page and download notices from the host
 * activity, player state callbacks and story timeline callbacks. All of these change the same
 * player and binding fields, so each callback checks isAdded or null before it touches the views.
 */
public class ActivityDetailFragment extends Fragment
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ActivityDetailActivity.InfoChangeListener, VideoStateListener, TimeLineLayout.TimeLineListener {
    private static final String TAG = "ActivityDetailFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate. ARG_VIDEO_URL is also used
     * as a saved-state key, so a path that finished downloading survives recreation.
     */
    private static final String ARG_IMG_PREVIEW_URL = "previewUrl";
    private static final String ARG_VIDEO_URL = "videoUrl";
    private static final String ARG_VIDEO_DURATION = "videoDuration";
    private static final String ARG_LIVE_PREVIEW_URL = "ARG_LIVE_PREVIEW_URL";
    private static final String ARG_LIVE_TITLE = "ARG_LIVE_TITLE";
    private static final String ARG_ACTIVITY_ID = "activityId";
    /**
     * Saved-state keys, written in onSaveInstanceState and read in onCreate.
     */
    public static final String KEY_PLAYING_MODE = "play";
    public static final String KEY_PLAY_POSITION = "position";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_TIMELINE_SCALE_FACTOR = "timeline_scale_factor";

    /**
     * Scale applied to the preview or player while a download runs: 0.90 in portrait and 0.56 in
     * landscape, animated back to 1 when the download ends.
     */
    private static final float SCALE_MIN_VERTICAL = 0.90F;
    private static final float SCALE_MIN_HORIZONTAL = 0.56F;

    /**
     * The only message type the progress Handler reacts to; any other "what" value is ignored.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;

    private static final float STEP_VOLUME = 2f;

    private ActivityDetailActivity mActivity;
    /**
     * Set in onPageChange. It marks the page that last received a page-change notice, so a later
     * change to another id resets this page's player controls.
     */
    boolean isCurrentPage;//是否是当前显示
    private String previewUrl;//预览地址
    private String mDownloadedVideoPath;//视频地址
    private boolean isDownloading;//是否在下载
    private Animation operatingAnim;//下载视频动画
    /**
     * Restored from saved state and handed to bindVideo as playWhenInit. It is cleared when the
     * page is hidden, so a page that is swiped back does not start playing on its own.
     */
    private boolean mShouldPlay;//是否应该播放
    /**
     * Start position in milliseconds used for the first bind, for the time label and for the
     * timelines. It is reset to 0 when the page is hidden.
     */
    private long mInitPosition;//初始位置
    private int mDuration;//视频长度
    /**
     * Together with mIsVisible, this gates initDataWhenVisibleAndCreated. Only when both are true
     * is the video bound, and the delayed story editor setup checks both again before it runs.
     */
    private boolean mViewCreated;//是否Create方法是否执行完
    private boolean mIsVisible;//当前界面是否可见
    private int mActivityId;
    private PlayerViewBinding mItemBinding;
    /**
     * Width over height of the video. It defaults to 16:9 until initBottomLayoutPosition reads the
     * stored dimensions, and it is the divisor for the video height when placing the controls. A
     * value below 1 makes initStoryEditorOption return without doing anything.
     */
    private float mVideoAspectRatio = 16f / 9f;
    private VideoTimeViewModel mSingleDetailViewModel;
    private ToastHelper mAppToast;
    private CompositeSubscription mDownloadChannelStateSubscription;
    private CompositeSubscription mNeedTcpOnSubscription;
    private FRMultiTextClientManager mTextClientManager;
    private CompositeSubscription mPlayerChannelStateSubscription;
    private DeviceStateManager mDeviceStateManager;
    private ActivityDownloadController mActivityDownloadManager;
    /**
     * Lowest allowed top margin for the controls, computed once the player container has a height.
     * A value of 0 means it is not known yet, and then no clamping is applied.
     */
    private int mVideoControlsMaxTopMargin;
    private DeviceFeatureSupport mDeviceFeatureController;
    /**
     * True from the first multi-touch event until ACTION_UP or ACTION_CANCEL. It keeps the
     * single-tap detector from seeing the rest of a pinch, so a pinch does not toggle the
     * controls.
     */
    private boolean mPlayerScaling;
    private boolean isLandscapeVideo;
    /**
     * Reused across download start and end. Each new run removes the old listeners first, so two
     * runs never write to the same views at once.
     */
    private ValueAnimator mScaleFactorAnimator;
    private String mLivePreviewUrl;
    private String mLiveTitle;
    /**
     * Set by initStoryEditor. It is true only in portrait on Lollipop or later, for a video diary
     * whose cached file exists, and it switches on the story timeline layout.
     */
    private boolean mIsStoryEditor = false;
    /**
     * Current playback speed. It is passed with every time update so the view model can show time
     * at that speed.
     */
    private float mCurrentSpeed = 1.f;

    /**
     * Loaded once from the activity record on the first story editor setup; 0 means it has not
     * been loaded yet.
     */
    private float mFrameRate;
    private DebugSettings mDebugPreference;
    private DeviceApListManager mDeviceApListManager;
    private FRBasePlayerView mFRBasePlayerView;
    /**
     * A replacement player built when the channel changes while this page is visible. While it is
     * non-null, the preparing, buffering and paused callbacks leave the UI alone, and
     * onVideoPlaying turns it into the main player.
     */
    private FRBasePlayerView mFRHidePlayerView;
    /**
     * Set when the share icon is pressed while nothing is playing. The player is resumed, and the
     * next onVideoPlaying pauses it and captures the frame, so the snapshot always comes from a
     * decoded frame.
     */
    private boolean mGetFrameWhenPlayingStarted = false;
    private GestureDetector mVideoPlayerGestureDetector;
    private ScaleGestureDetector mVideoPlayerScaleGestureDetector;
    /**
     * Timeline zoom restored from saved state, or null when none was saved. It is cleared when the
     * page is hidden, so another visit starts at the default zoom.
     */
    private Float mTimelineInitScaleUpFactor;
    /**
     * True while the user drags the bottom seek bar. It stops the polling loop and setProgress, so
     * the thumb is not pulled back to the player position during the drag.
     */
    private boolean mDragging;
    /**
     * Set by the story timeline while the user scrolls it. It keeps player progress from moving
     * the timeline during the scroll.
     */
    boolean mOnRvDrag;
    private int tickCount = 0;
    /**
     * Progress polling loop. Each tick moves the UI to the player position and posts the next tick
     * 100 ms later. The loop ends as soon as a tick finds mDragging set or no player, and it only
     * starts again through startUpdateProgress from onVideoPlaying.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_UPDATE_PROGRESS) {
                return;
            }

            // The tick reposts itself only here, so cancelUpdateProgress plus a drag is enough to
            // stop the loop.
            if (!mDragging && mFRBasePlayerView != null) {
                setProgress();
                sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 100);
            }

            // Runs even on the last tick, after the loop has stopped reposting, and is skipped
            // while the timeline is scrolled by hand.
            if (!mOnRvDrag && mFRBasePlayerView != null && mItemBinding.tllStory != null && mIsStoryEditor) {
                tickCount++;
                // At 100 ms per tick, every fifth tick asks the timeline to decode frames, about
                // every 500 ms during playback.
                if (tickCount % 5 == 0) {
                    mItemBinding.tllStory.decodeWhenPlaying();
                    tickCount = 0;
                }
            }
        }
    };
    /**
     * Posted one second after binding a story editor video, with the start button disabled in the
     * meantime. It checks visibility and view state again because the page may have been hidden
     * during the delay. setUserVisibleHint removes it when the page is hidden.
     */
    private Runnable mInitStoryEditorOptionRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsVisible && mViewCreated) {
                initStoryEditorOption(App.getAppComponent().getLocalActivityDao().load(Long.valueOf(mActivityId)));
                mItemBinding.startCenter.setEnabled(true);
            }
        }
    };
    /**
     * Set by handleHostActivityFinished after it has already run doDestroy, so that onDestroyView
     * does not release everything a second time.
     */
    private boolean mDestroyedByHostActivityFinish = false;

    public ActivityDetailFragment() {
    }

    /**
     * Puts all page inputs into the arguments Bundle so they survive recreation. onCreate reads
     * them back under the same keys.
     */
    public static ActivityDetailFragment newInstance(String previewUrl, int activityId, String videoUrl, int videoDuration, String livePreviewUrl, String liveTitle) {
        Timber.d("newInstance, previewUrl: %1$s", previewUrl);
        ActivityDetailFragment fragment = new ActivityDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMG_PREVIEW_URL, previewUrl);
        args.putString(ARG_LIVE_PREVIEW_URL, livePreviewUrl);
        args.putString(ARG_LIVE_TITLE, liveTitle);
        args.putString(ARG_VIDEO_URL, videoUrl);
        args.putInt(ARG_VIDEO_DURATION, videoDuration);
        args.putInt(ARG_ACTIVITY_ID, activityId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host context must be an ActivityDetailActivity; any other host makes the cast throw. The
     * page registers itself as the host's detail communicator and caches the shared app services
     * used across the page.
     */
    @Override
    public void onAttach(Context context) {
        Timber.d("onAttach: %1$s", this);
        super.onAttach(context);
        mActivity = (ActivityDetailActivity) context;
        mActivity.setDetailCommunicator(this);
        mAppToast = App.getAppComponent(context).getToastHelper();
        mDeviceApListManager = App.getAppComponent(context).getDeviceApListManager();
        mDebugPreference = App.getAppComponent(context).getDebugSettings();
        mTextClientManager = App.getAppComponent(context).getMultiTextClientManager();
        mDeviceStateManager = App.getAppComponent(context).getDeviceStateManager();
        mActivityDownloadManager = App.getAppComponent(context).getActivityDownloadController();
        mDeviceFeatureController = App.getAppComponent(context).getDeviceFeatureSupport();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here, so callbacks that arrive after detach rely on isAdded or a null check
        // before they use the host.
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate");
        super.onCreate(savedInstanceState);
        // Registered once per instance here and unregistered in doDestroy. The two
        // onEventMainThread methods receive ScrollMarker and thumbnail events through it.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        previewUrl = args.getString(ARG_IMG_PREVIEW_URL);
        mDownloadedVideoPath = args.getString(ARG_VIDEO_URL);
        mDuration = args.getInt(ARG_VIDEO_DURATION);
        mLivePreviewUrl = args.getString(ARG_LIVE_PREVIEW_URL);
        mLiveTitle = args.getString(ARG_LIVE_TITLE);
        mActivityId = args.getInt(ARG_ACTIVITY_ID);
        // Saved state only fills gaps. The duration is taken from it only when the argument gave
        // 0, and the saved path replaces the argument path only when it is non-empty.
        if (savedInstanceState != null) {
            mShouldPlay = savedInstanceState.getBoolean(KEY_PLAYING_MODE);
            mInitPosition = savedInstanceState.getLong(KEY_PLAY_POSITION);
            if (mDuration == 0) {
                mDuration = savedInstanceState.getInt(KEY_DURATION);
            }
            if (!TextUtils.isEmpty(savedInstanceState.getString(ARG_VIDEO_URL, null))) {
                mDownloadedVideoPath = savedInstanceState.getString(ARG_VIDEO_URL);
            }
            if (savedInstanceState.containsKey(KEY_TIMELINE_SCALE_FACTOR)) {
                mTimelineInitScaleUpFactor = savedInstanceState.getFloat(KEY_TIMELINE_SCALE_FACTOR);
            }
        }
        // With no stored record for the id, the id becomes 0, so later record lookups and
        // comparisons with incoming event ids use 0.
        if (App.getAppComponent().getLocalActivityDao().load(Long.valueOf(mActivityId)) == null) {
            mActivityId = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView, fragment: %1$s, userVisibleHint: %2$s", getHexHashString(), getUserVisibleHint());
        // The view model has to be attached and given the duration before initView, because
        // initView reads the bound views and refreshes the time label.
        mItemBinding = DataBindingUtil.inflate(inflater, R.layout.fr_activity_detail_item, container, false);

        mSingleDetailViewModel = new VideoTimeViewModel();
        mItemBinding.setViewModel(mSingleDetailViewModel);
        mSingleDetailViewModel.setCurrentTime(mDuration, mCurrentSpeed);
        initView();
        return mItemBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The visible-and-created setup runs here only if the page is already visible. Otherwise
        // setUserVisibleHint runs it later. The mIsVisible check makes it run once per visible
        // period.
        mViewCreated = true;
        if (getUserVisibleHint() && !mIsVisible) {
            mIsVisible = true;
            initDataWhenVisibleAndCreated();
        }
        // Swap the player view when the connection channel changes
        mPlayerChannelStateSubscription = DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onChannelState(ChannelState state) {
                // Channel notices that report no channel on are ignored, so the current player is
                // kept while the connection is down.
                if (state != null && state.isChannelOn()) {
                    changePlayerViewWhenChannelChanged(state.isTcpChannelOn(), state.isBluetoothChannelOn());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the visible page restarts frame extraction for its story timeline.
        if (getUserVisibleHint() && mItemBinding.tllStory != null) {
            mItemBinding.tllStory.resumeExtract();
        }
    }

    @Override
    public void onStop() {
        Log.d("yrc", "ActivityDetailFragment onStop");
        // pause(true) returns whether a pause happened. Only then are the controls shown again and
        // the host told to show its bars, so a page that was already paused leaves its UI as it
        // is.
        if (mFRBasePlayerView != null) {
            if (mFRBasePlayerView.isPrepared() && mFRBasePlayerView.pause(true)){
                if (!mIsStoryEditor) {
                    setVideoControlsVisible(true, true);
                }
                EventBus.getDefault().post(new SystemUiVisibilityEvent(needShowActivityTop(true), needShowActivityBottom(true)));
            }
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a player that was prepared and that accepts resume(false). The cover image
        // is then hidden and the button shows the pause icon.
        if (mFRBasePlayerView != null && mFRBasePlayerView.isPrepared() && mFRBasePlayerView.resume(false)) {
            hideVideoImageCover();
            hideCenterStartButton();
            mItemBinding.start.setImageResource(R.drawable.fr_play_pause);
        }
    }

    @Override
    public void onPause() {
        // Paused with false, the same flag onResume passes to resume. When the pause happens, the
        // cover image and play icons come back and progress polling stops.
        if (mFRBasePlayerView != null && mFRBasePlayerView.isPrepared()) {
            if (mFRBasePlayerView.pause(false)) {
                cancelUpdateProgress();
                showVideoImageCover();
                if (!isTimelineMode()) {
                    showCenterStartButton();
                }
                mItemBinding.start.setImageResource(R.drawable.fr_play_small);
            }
        }

        // In the story editor the cover is shown even when no pause happened, so the page shows a
        // still image while it is in the background.
        if (mIsStoryEditor && mItemBinding.VideoViewImage.getVisibility() != View.VISIBLE) {
            showVideoImageCover();
        }
        super.onPause();
    }

    /**
     * Tells the host whether to show its bottom bar. When the portrait speed bar is visible, the
     * result is false even if showBottom is true, so the two bars do not overlap. For example,
     * needShowActivityBottom(true) with speedSeekBar VISIBLE gives false.
     */
    private boolean needShowActivityBottom(boolean showBottom) {
        Log.d(TAG, "needShowActivityBottom showBottom=" + showBottom + " speedSeekBar=" + mItemBinding.speedSeekBar + " systemUi=" + mActivity.isSystemUIVisible());
        return showBottom && (mItemBinding.speedSeekBar == null || mItemBinding.speedSeekBar.getVisibility() != View.VISIBLE);
    }

    /**
     * Same rule for the top bar, using the landscape vertical speed bar: true comes back only when
     * that bar is missing or not visible.
     */
    private boolean needShowActivityTop(boolean showTop) {
        Log.d(TAG, "needShowActivityTop showTop=" + showTop + " rlVerticalSeekBar=" + mItemBinding.rlVerticalSeekBar + " systemUi=" + mActivity.isSystemUIVisible());
        return showTop && (mItemBinding.rlVerticalSeekBar == null || mItemBinding.rlVerticalSeekBar.getVisibility() != View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        Timber.d("onDestroyView: %1$s", getHexHashString());
        Log.v(TAG, "onDestroyView mFRBasePlayerView=" + mFRBasePlayerView);
        // Skipped when the host finish already tore the page down, so the player and subscriptions
        // are not released twice.
        if (!mDestroyedByHostActivityFinish) {
            doDestroy();
        }
        super.onDestroyView();
    }

    /**
     * Full teardown: unregisters from EventBus, releases the player, drops all three device-state
     * subscriptions, stops polling and resets progress and the time label. It uses mActivity, so
     * it has to run while the fragment is attached. mViewCreated becomes false so later visibility
     * changes are ignored.
     */
    private void doDestroy() {
        EventBus.getDefault().unregister(this);
        if (mFRBasePlayerView != null) {
            mFRBasePlayerView.release();
            mFRBasePlayerView = null;
        }
        RxUtils.unsubscribeQuietly(mDownloadChannelStateSubscription);
        RxUtils.unsubscribeQuietly(mPlayerChannelStateSubscription);
        RxUtils.unsubscribeQuietly(mNeedTcpOnSubscription);
        mActivity.removeOnInfoChangeListener(this);
        cancelUpdateProgress();
        setVideoProgress(0, 0);
        if (mItemBinding.primaryText != null) {
            mItemBinding.primaryText.setText("00:00");
        }
        mViewCreated = false;
        if (mIsStoryEditor) {
            if (mItemBinding.tllStory != null) {
                mItemBinding.tllStory.release(true);
            }
        }
    }

    /**
     * Lets the host tear the page down before its own destruction. doDestroy runs first and the
     * flag is set afterwards, which makes onDestroyView skip it.
     */
    public void handleHostActivityFinished() {
        Timber.d("handleHostActivityFinished");
        doDestroy();
        mDestroyedByHostActivityFinish = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d("setUserVisibleHint: %1$s", isVisibleToUser);

        // Visibility changes before onViewCreated are only recorded by super; onViewCreated
        // handles a page that is already visible.
        if (mViewCreated) {
            if (isVisibleToUser) {
                if (!mIsVisible) {
                    mIsVisible = true;
                    // Before binding, switch to the local player if the video finished downloading
                    // while the page was off screen. Passing false keeps this call from posting
                    // the story editor runnable, because initDataWhenVisibleAndCreated posts it.
                    changePlayerViewAfterDownload(false, App.getAppComponent().getLocalActivityDao().load(Long.valueOf(mActivityId)));
                    initDataWhenVisibleAndCreated();
                }
            } else {
                // A hidden page forgets the restored timeline zoom, so it is used only for the
                // first visit after recreation.
                mTimelineInitScaleUpFactor = null;

                if (mIsVisible) {
                    mIsVisible = false;
                    // Hiding a page stops playback for good: the start flags are cleared, the
                    // player is released and the UI is reset to the first frame with the cover
                    // shown.
                    if (mFRBasePlayerView != null) {
                        mShouldPlay = false;
                        mInitPosition = 0;
                        mFRBasePlayerView.scaleBy(-1, -1, -1);
                        mFRBasePlayerView.release();
                        showLoading(false);
                        cancelUpdateProgress();
                        resetPlayerToStartPosition(false);

                        onVideoPlayStopped();
                        setVideoProgress(0, 0);
                    }

                    // The story editor moved and resized the player container and showed the
                    // timeline. These steps put the container back to full size at the top and
                    // hide and reset the timeline, for the next time the page is shown.
                    if (mIsStoryEditor) {
                        mHandler.removeCallbacks(mInitStoryEditorOptionRunnable);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mItemBinding.rlVideoPlayerContainer.getLayoutParams();
                        params.topMargin = 0;
                        // Falls back to the screen size when rlVideoPlayer has not been laid out
                        // yet and reports 0.
                        int width = mItemBinding.rlVideoPlayer.getWidth() > 0 ? mItemBinding.rlVideoPlayer.getWidth() : getResources().getDisplayMetrics().widthPixels;
                        int height = mItemBinding.rlVideoPlayer.getHeight() > 0 ? mItemBinding.rlVideoPlayer.getHeight() : getResources().getDisplayMetrics().heightPixels;
                        params.width = width;
                        params.height = height;
                        mItemBinding.rlVideoPlayerContainer.setLayoutParams(params);
                        updateVideoBottomLayoutPosition(1);
                        //停止编辑器的播放
                        Timber.d("onPageChange: release storyEditor stuff");
                        if (mItemBinding.tllStory != null) {
                            mItemBinding.tllStory.release(false);
                            mItemBinding.tllStory.resetTimeLine(true);
                            mItemBinding.tllStory.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A prepared player is recorded as playing mode, so the page resumes playback after
        // recreation.
        outState.putBoolean(KEY_PLAYING_MODE, mFRBasePlayerView != null && mFRBasePlayerView.isPrepared());
        outState.putLong(KEY_PLAY_POSITION, mFRBasePlayerView != null ? mFRBasePlayerView.getCurrentPosition() : 0);
        outState.putInt(KEY_DURATION, mDuration);
        // The path is saved only if the file exists, so a stream URL never overrides the argument
        // path on restore.
        if (isCurrentVideoOrStoryDownloaded()) {
            outState.putString(ARG_VIDEO_URL, mDownloadedVideoPath);
        }
        cancelUpdateProgress();
        // The zoom comes from the story timeline if it exists, else from the vertical timeline. It
        // is saved only when positive, so a missing timeline leaves the key absent and onCreate
        // keeps null.
        float scaleUpFactor = 0.f;
        if (mItemBinding.tllStory != null) {
            scaleUpFactor = mItemBinding.tllStory.getScaleUpFactor();
        } else if (mItemBinding.rvVerticalTimeline != null) {
            scaleUpFactor = mItemBinding.rvVerticalTimeline.getScaleUpFactor();
        }
        if (scaleUpFactor > 0) {
            outState.putFloat(KEY_TIMELINE_SCALE_FACTOR, scaleUpFactor);
        }
    }

    private String getHexHashString() {
        return Integer.toHexString(this.hashCode());
    }

    /**
     * True unless a local video file exists and the player is prepared.
     */
    public boolean isNeedReturnHome() {
        return TextUtils.isEmpty(mDownloadedVideoPath) || !isCurrentVideoOrStoryDownloaded()
                || mFRBasePlayerView == null || !mFRBasePlayerView.isPrepared();
    }

    /**
     * Init page related view
     */
    private void initView() {
        // Builds the page once per view. An empty video path means a photo page. Otherwise it sets
        // up the video page: cover image, seek bar, a player view chosen from file and channel
        // state, gestures, speed controls and the first thumbnail load. The player must exist
        // before initPlayerGuestureDetectors, which attaches a listener to it.
        Log.i(TAG, "initView previewUrl=" + previewUrl);
        /*图片显示初始化*/
        if (TextUtils.isEmpty(mDownloadedVideoPath)) {
            mItemBinding.rlVideoPlayer.setVisibility(android.view.View.GONE);
            mItemBinding.imageView.setVisibility(android.view.View.VISIBLE);
            if (SdkVersion.isLollipopOrLater()) {
                mItemBinding.imageView.setTransitionName(String.valueOf(mActivityId));// 设置目标的动画
                Timber.d("GalleryTransition>> detailImage setTransitionName: %1$s", String.valueOf(mActivityId));
            }
            // Live previews cannot be zoomed, and their title box is moved down by the offset the
            // view model computes for this preview.
            if (!TextUtils.isEmpty(mLivePreviewUrl)) {
                mItemBinding.imageView.setZoomable(false);

                mItemBinding.llLiveInfoContainer.setVisibility(View.VISIBLE);
                mItemBinding.tvLiveTitle.setText(mLiveTitle);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mItemBinding.llLiveInfoContainer.getLayoutParams();
                params.topMargin = mSingleDetailViewModel.getPreviewOffset(mActivity, previewUrl);
                mItemBinding.llLiveInfoContainer.setLayoutParams(params);
            } else {
                mItemBinding.imageView.setZoomable(true);
            }
        } else {
            mItemBinding.imageView.setVisibility(android.view.View.GONE);
            mItemBinding.rlVideoPlayer.setVisibility(android.view.View.VISIBLE);
            showVideoImageCover();
            mItemBinding.VideoViewImage.setZoomable(true);

            // The container stays hidden until onVideoPreparing or prepareEditorPlayer shows it,
            // so only the cover image is visible at first.
            mItemBinding.rlVideoPlayerContainer.setVisibility(View.GONE);
            LocalActivity activity = App.getAppComponent().getLocalActivityDao().load(Long.valueOf(mActivityId));
            initStoryEditor(activity);
            isLandscapeVideo = isLandscapeVideo(activity);
            // Zooming the cover image copies the same scale to the player, so the picture keeps
            // its size when the cover disappears. For non-editor landscape videos the controls
            // also follow the scaled height.
            mItemBinding.VideoViewImage.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
                Timber.d("mItemBinding.VideoViewImage.setOnScaleChange: %1$f", scaleFactor);
                if (mFRBasePlayerView != null) {
                    mFRBasePlayerView.setScale(mItemBinding.VideoViewImage.getScale());
                }
                if (mIsVisible && isLandscapeVideo && !mIsStoryEditor) {
                    updateVideoBottomLayoutPosition(mItemBinding.VideoViewImage.getScale());
                }
            });

            /*视频播放初始化*/
            setVideoProgress(0, 0);//SeekBar设置第一帧

            // The seek bar range is the duration in milliseconds, so progress values are positions
            // in milliseconds.
            mItemBinding.bottomSeekProgress.setMax(mDuration);
            mItemBinding.bottomSeekProgress.setThumbOffset(1);
            mItemBinding.bottomSeekProgress.setEnabled(true);
            mItemBinding.bottomSeekProgress.setOnSeekBarChangeListener(this);
            boolean tcpOn = mTextClientManager.isTcpOn();
            boolean btOn = mTextClientManager.isBluetoothOn();
            Timber.d("Init player view, tcpOn: %1$s, BTOn: %2$s, videoUrl: %3$s", tcpOn, btOn, mDownloadedVideoPath);

            boolean currentVideoAvailable = isCurrentVideoOrStoryDownloaded();
            updateShareIconVisible();
            // Player choice: a local file uses the editor player. Without one, an on TCP or RTC
            // channel and a non-empty URL prefix use the Exo player. Every other case uses the
            // channel player.
            if (currentVideoAvailable) {
                mFRBasePlayerView = (FREditorPlayerView) LayoutInflater.from(getContext()).inflate(R.layout.fr_media_player_view, mItemBinding.rlVideoPlayerContainer, false).findViewById(R.id.mediaPlayerView);
            } else {
                if ((tcpOn || App.getAppComponent().getMultiTextClientManager().isRtcOn()) && !TextUtils.isEmpty(GalleryUtils.getUrlPrefix())) {
                    mFRBasePlayerView = (FRExoPlayerView) LayoutInflater.from(getContext()).inflate(R.layout.fr_exo_player_view, mItemBinding.rlVideoPlayerContainer, false).findViewById(R.id.exoPlayView);
                } else {
                    mFRBasePlayerView = (FRChannelPlayerView) LayoutInflater.from(getContext()).inflate(R.layout.fr_channel_player_view, mItemBinding.rlVideoPlayerContainer, false).findViewById(R.id.channelPlayerView);
                }
            }
            mItemBinding.rlVideoPlayerContainer.addView(mFRBasePlayerView);
            mFRBasePlayerView.setVisibility(View.VISIBLE);
            initBottomLayoutPosition();

            initPlayerGuestureDetectors();
            operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);

            refreshVideoTimeView();
            // If this activity is already queued for download, the page starts in its downloading
            // look.
            if (isDownloading()) {
                startDownload();
            }
            if (SdkVersion.isLollipopOrLater()) {
                mItemBinding.VideoViewImage.setTransitionName(String.valueOf(mActivityId) + "video");
                Timber.d("GalleryTransition>> VideoViewImage setTransitionName: %1$s", String.valueOf(mActivityId) + "video");
            }

            showSpeedPlayIfNeed(activity);
        }


        // A local thumbnail loads at once. Otherwise a spinner is shown and the thumbnail is
        // requested over Bluetooth, and ActivityThumbDownloadedEvent later supplies its path.
        if (FileUtils.fileExists(previewUrl)) {
            loadImageWithGlide();
        } else {
            showLoadingThumb();
            mActivity.downloadFromBlueTooth(mActivityId);
        }

        // The controls start hidden while the host's system UI is hidden (except in the story
        // editor) or while this activity downloads.
        if ((!mActivity.isSystemUIVisible() && !mIsStoryEditor) || mActivityDownloadManager.contains(mActivityId)) {
            mItemBinding.layoutBottom.setVisibility(View.INVISIBLE);
        } else {
            mItemBinding.layoutBottom.setVisibility(View.VISIBLE);
        }

        mItemBinding.imageView.setOnClickListener(this);
        mItemBinding.startCenter.setOnClickListener(this);
        mItemBinding.start.setOnClickListener(this);
        mItemBinding.fullscreen.setOnClickListener(this);
        mItemBinding.VideoViewImage.setOnClickListener(this);
        mItemBinding.tvSetupWifi.setOnClickListener(this);
        mItemBinding.tvSetupWifiDismiss.setOnClickListener(this);
        mItemBinding.tvSetTcpOn.setOnClickListener(this);
        mItemBinding.ivSaveAndShare.setOnClickListener(this);
    }

    /**
     * The share icon is shown only for a local file that is not downloading, for example hidden
     * while the field isDownloading is true even if the file exists.
     */
    private void updateShareIconVisible() {
        boolean currentVideoAvailable = isCurrentVideoOrStoryDownloaded();
        int visibility = currentVideoAvailable && !isDownloading ? View.VISIBLE : View.GONE;
        Timber.d("updateShareIconVisible, downloaded: %1$s, downloading: %2$s", currentVideoAvailable, isDownloading);
        mItemBinding.ivSaveAndShare.setVisibility(visibility);
    }


    /**
     * The fade-in starts now, but the scale is copied on the next Handler pass, after the cover
     * view has become visible.
     */
    private void showVideoImageCover() {
        ViewAnimations.fadeIn(mItemBinding.VideoViewImage);
        if (mFRBasePlayerView != null) {
            float currentScale = mFRBasePlayerView.getCurrentScale();
            Timber.d("showVideoImageCover, setscale: %1$f", currentScale);
            mHandler.post(() -> mItemBinding.VideoViewImage.setScale(currentScale, false));
        }
    }

    private void hideVideoImageCover() {
        mItemBinding.VideoViewImage.setVisibility(View.GONE);
    }

    /**
     * A square video counts as landscape, and a missing record counts as not landscape.
     */
    private boolean isLandscapeVideo(LocalActivity activity) {
        return activity != null && activity.getVideoHeight() <= activity.getVideoWidth();
    }

    /**
     * Builds the landscape vertical timeline from the frame times stored in the activity's ".vde"
     * time file. The times load off the main thread and are applied on it. Errors leave the
     * timeline hidden.
     */
    private void initHorizontalTimeLine(final LocalActivity activity) {
        FrameTimeLoader.loadFrameTimesAsync(activity.getStartTime(), mDuration, FileUtils.getTimePath(activity.getThumbImage(), ".vde"))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<List<Long>>() {
            @Override
            public void onSuccess(List<Long> value) {
                showFrameTimes(value);
            }

            @Override
            public void onError(Throwable error) {
            }

            public void showFrameTimes(final List<Long> list) {
                // An empty list or a detached fragment leaves the timeline hidden.
                if (list != null && list.size() > 0 && isAdded()) {
                    mActivity.runOnUiThread(() -> {
                        // Checked again because the fragment may have detached between the load
                        // result and this posted block.
                        if (!isAdded()) {
                            Logger.getLogger("ActivityDetailFragment").warn("onDataLoaded when not added");
                            return;
                        }
                        // When playback is not meant to start on its own, the editor player is
                        // prepared paused, so the first scrub shows a frame.
                        if (!mShouldPlay) {
                            prepareEditorPlayer();
                        }
                        // Scale math, for example a 16:9 video, a 120 px timeline width, a 2000 px
                        // screen and 10000 ms: standardWidth = 120 / 1.78 = 67, standardSpan =
                        // 2000 / 10 = 200 px per second, addMaxFactor = 67 * 6 / 200 * 100 = 201.
                        // Clips of 6000 ms or less pass that value as the first factor, longer
                        // ones pass 100.
                        float ratio = (float) activity.getVideoWidth() / activity.getVideoHeight();
                        int standardWidth = (int) (DisplayUtils.getDimension(getContext(), R.dimen.timeline_vertical_width) / ratio);
                        int standardSpan = (int) (DisplayUtils.getScreenHeight(getContext()) / (mDuration / 1000.0f));
                        int addMaxFactor = (int) (standardWidth * 6 / (float) standardSpan * 100);
                        Timber.d("TimelineScale>> initHorizontalTimeLine, scale: %1$s", mTimelineInitScaleUpFactor);
                        mItemBinding.rvVerticalTimeline.setStandPxPs(standardWidth);
                        mItemBinding.rvVerticalTimeline.setPxInSecond(standardSpan);
                        mItemBinding.rvVerticalTimeline.setVisibility(View.VISIBLE);
                        mItemBinding.rvVerticalTimeline.setData(getContext(), list, mDuration, mDuration <= 6000 ? addMaxFactor : 100, addMaxFactor, mTimelineInitScaleUpFactor, standardSpan, new VerticalRulerView.RulerListener() {

                            @Override
                            public void onDragStart() {
                                mActivity.disableParentInterceptTouchEvent();
                            }

                            // Scrubbing the ruler pauses the player, seeks the editor player to
                            // the ruler time and moves the bottom seek bar to match, so both
                            // controls show the same position.
                            @Override
                            public void onPositionChanged(int millis) {
                                if (mFRBasePlayerView.isPrepared()) {
                                    mFRBasePlayerView.pause(true);
                                }
                                hideCenterStartButton();
                                if (mFRBasePlayerView instanceof FREditorPlayerView) {
                                    ((FREditorPlayerView) mFRBasePlayerView).seekWithMode(millis, true);
                                }
                                if (mItemBinding.bottomSeekProgress != null) {
                                    mItemBinding.bottomSeekProgress.setProgress(millis);
                                }
                            }

                            @Override
                            public void onReset() {
                                ActivityDetailFragment.this.onSingleTapUp();
                            }

                            @Override
                            public void onDragEnd() {
                                mActivity.enableParentInterceptTouchEvent();
                            }
                        });
                        // Starts the ruler at the saved position, which is 0 on a first visit.
                        mItemBinding.rvVerticalTimeline.setTime((int) mInitPosition);
                    });
                }
            }
        });
    }


    /**
     * Photo pages load into imageView, and video pages load the preview into the cover image over
     * the player.
     */
    private void loadImageWithGlide() {
        Glide.with(getActivity())
                .load(previewUrl)
                .listener(getGlideListener(mItemBinding.imageView))
                .into(TextUtils.isEmpty(mDownloadedVideoPath) ? mItemBinding.imageView : mItemBinding.VideoViewImage);
    }

    /**
     * The speed control appears in the story editor, or for a video record or diary whose cached
     * file exists. Portrait uses the horizontal bar and landscape the vertical one, and video
     * records get a reduced option set. Any speed other than 1 mutes the editor player and speed 1
     * restores full volume. The time label is recomputed at the new speed.
     */
    private void showSpeedPlayIfNeed(final LocalActivity activity) {
        if (mIsStoryEditor || (activity != null && GalleryUtils.isVideoRecordOrDiary(activity) && FileUtils.fileExists(activity.getCachePath()))) {
            mItemBinding.ivSpeedPlay.setVisibility(View.VISIBLE);
            mItemBinding.ivSpeedPlay.setOnClickListener(this);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (GalleryUtils.isVideoRecord(activity)) {
                    mItemBinding.speedSeekBar.setSpeedOptions(5, 1.f);
                }
                mItemBinding.speedSeekBar.setListener(new SpeedPlaySeekBar.SeekListener() {
                    @Override
                    public void onSeekStart() {
                        mActivity.disableParentInterceptTouchEvent();
                    }

                    @Override
                    public void onSeekEnd() {
                        mActivity.enableParentInterceptTouchEvent();
                    }

                    @Override
                    public void onSpeedSelected(float speed, String name) {
                        // Stored first, because later progress and time updates read
                        // mCurrentSpeed.
                        mCurrentSpeed = speed;
                        mFRBasePlayerView.setPlaybackSpeed(speed);
                        if (speed != 1.f && mFRBasePlayerView instanceof FREditorPlayerView) {
                            ((FREditorPlayerView) mFRBasePlayerView).setVolume(0.f, 0.f);
                        } else if (speed == 1.f && mFRBasePlayerView instanceof FREditorPlayerView) {
                            ((FREditorPlayerView) mFRBasePlayerView).setVolume(1.f, 1.f);
                        }
                        mSingleDetailViewModel.setCurrentTime(activity.getDuration(), mCurrentSpeed);
                    }
                });
            } else {
                if (GalleryUtils.isVideoRecord(activity)) {
                    mItemBinding.verticalSpeedBar.useShortSpeedSet();
                }
                mItemBinding.verticalSpeedBar.setListener(new VerticalSpeedPlaySeekBar.SeekListener() {
                    @Override
                    public void onSeekStart() {
                        mActivity.disableParentInterceptTouchEvent();
                    }

                    @Override
                    public void onSeekEnd() {
                        mActivity.enableParentInterceptTouchEvent();
                    }

                    @Override
                    public void onSpeedSelected(float speed, String name) {
                        mCurrentSpeed = speed;
                        mFRBasePlayerView.setPlaybackSpeed(speed);
                        if (speed != 1.f && mFRBasePlayerView instanceof FREditorPlayerView) {
                            ((FREditorPlayerView) mFRBasePlayerView).setVolume(0.f, 0.f);
                        } else if (speed == 1.f && mFRBasePlayerView instanceof FREditorPlayerView) {
                            ((FREditorPlayerView) mFRBasePlayerView).setVolume(1.f, 1.f);
                        }
                        mSingleDetailViewModel.setCurrentTime(activity.getDuration(), mCurrentSpeed);
                    }
                });
            }
        } else {
            mItemBinding.ivSpeedPlay.setVisibility(View.GONE);
        }
    }

    private void initStoryEditor(LocalActivity activity) {
        // Landscape returns without touching the flag, so it keeps whatever value it had before.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        if (SdkVersion.isLollipopOrLater()) {
            if (GalleryUtils.isVideoDiary(activity) && activity != null) {
                String videoPath = activity.getCachePath();
                if (TextUtils.isEmpty(videoPath) || !FileUtils.fileExists(videoPath)) {
                    mIsStoryEditor = false;
                } else {
                    mIsStoryEditor = true;
                }
            } else {
                mIsStoryEditor = false;
            }
        } else {
            mIsStoryEditor = false;
        }
    }

    /**
     * Lays out the portrait story editor for a video whose ratio is at least 1. Wider videos fill
     * the screen width and their container is animated from vertical center to just under the top
     * bar, and the timeline takes the height that remains. Ends by loading the timeline and
     * preparing the editor player paused.
     */
    private void initStoryEditorOption(final LocalActivity activity) {
        if (!isAdded()) return;
        if (mItemBinding.rlVideoPlayerContainer == null || mVideoAspectRatio < 1f)
            return;

        String videoPath = activity.getCachePath();
        String textPath = FileUtils.getTimePath(activity.getThumbImage(), ".vde");
        FileUtils.getTimePath(activity.getThumbImage(), ".vde");
        long startTime = activity.getStartTime();

        // The frame rate is read from the record only once per fragment.
        if (mFrameRate == 0) {
            mFrameRate = VideoInfoUtil.getVideoFrameRate(activity);
        }

        ((ActivityDetailActivity) getActivity()).setTimeLineView(mItemBinding.tllStory);

        Timber.d("initStoryEditorOption mFrameRate=" + mFrameRate);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        setVideoControlsVisible(true, false);

        int shareIconMargin = getResources().getDimensionPixelSize(R.dimen.gallery_share_icon_margin_to_video_controls);
        int timeLineHeight;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int mBottomMenusHeight = (int) getResources().getDimension(R.dimen.gallery_detail_bottom_size);
        // Example: a 1080 px wide screen and a 16:9 video give a 607 px tall container. The start
        // margin toTop centers it in the screen height minus the status bar, and the end margin is
        // the top bar height plus twice its margin.
        if (mVideoAspectRatio > 1f) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mItemBinding.rlVideoPlayerContainer.getLayoutParams();
            params.width = screenWidth;
            params.height = (int) ((float) params.width / mVideoAspectRatio);
            int toTop = (DisplayUtils.getScreenHeight(mActivity) - DisplayUtils.getStatusBarHeight(mActivity) - params.height) / 2;

            mItemBinding.rlVideoPlayerContainer.setLayoutParams(params);
            int topMargin = (int) (getResources().getDimension(R.dimen.top_bar_height) +
                    getResources().getDimension(R.dimen.top_bar_margin) * 2);
            ValueAnimator mLoadVideoValueAni = ValueAnimator.ofInt(toTop, topMargin);
            // Cancels itself if the page is hidden or detached during the 300 ms run. Otherwise
            // each frame moves the container and keeps the controls and share icon just below it.
            mLoadVideoValueAni.addUpdateListener((animation) -> {
                if (!mIsVisible || !isAdded()) {
                    mLoadVideoValueAni.cancel();
                    mLoadVideoValueAni.removeAllUpdateListeners();
                } else {
                    params.topMargin = (int) animation.getAnimatedValue();
                    mItemBinding.rlVideoPlayerContainer.setLayoutParams(params);
                    int resultTopMargin = params.topMargin + params.height;
                    setBottomLayoutTopMargin(resultTopMargin);
                    setShareIconTopMargin(resultTopMargin - shareIconMargin);
                }
            });
            mLoadVideoValueAni.setDuration(300);
            mLoadVideoValueAni.start();
            // Timeline height is whatever remains under the container, the bottom menus and the
            // status bar.
            timeLineHeight = screenHeight - topMargin - params.height - mBottomMenusHeight - DisplayUtils.getStatusBarHeight(mActivity);
        } else {

            // Only reached for a ratio of exactly 1, since smaller ratios returned above. The
            // container is not resized; instead the controls are re-anchored to the top and
            // animated to 3/7 of the screen height.
            int topMargin = screenHeight * 3 / 7;
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mItemBinding.layoutBottom.getLayoutParams();
            params.bottomMargin = 0;
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mItemBinding.layoutBottom.setLayoutParams(params);


            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mItemBinding.ivSaveAndShare.getLayoutParams();
            params2.bottomMargin = 0;
            params2.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mItemBinding.ivSaveAndShare.setLayoutParams(params2);

            ValueAnimator mLoadVideoValueAni = ValueAnimator.ofInt(mItemBinding.layoutBottom.getTop(), topMargin);
            mLoadVideoValueAni.addUpdateListener((animation) -> {
                if (!mIsVisible || !isAdded()) {
                    mLoadVideoValueAni.cancel();
                    mLoadVideoValueAni.removeAllUpdateListeners();
                } else {
                    int resultTopMargin = (int) animation.getAnimatedValue();
                    setBottomLayoutTopMargin(resultTopMargin);
                    setShareIconTopMargin(resultTopMargin - shareIconMargin);
                }
            });
            mLoadVideoValueAni.setDuration(300);
            mLoadVideoValueAni.start();

            timeLineHeight = screenHeight - topMargin - mBottomMenusHeight - DisplayUtils.getStatusBarHeight(mActivity);

        }

        Timber.d("initStoryEditorOption: " + "timeLineHeight:" + timeLineHeight);
        mItemBinding.tllStory.setEditable(false);
        mItemBinding.tllStory.setViewSize(screenWidth, timeLineHeight);
        mItemBinding.tllStory.setVisibility(View.VISIBLE);
        Timber.d("TimelineScale>> initStoryEditorOption, scale: %1$s", mTimelineInitScaleUpFactor);
        mItemBinding.tllStory.loadVideoAsync(videoPath, mFrameRate, textPath, startTime, mTimelineInitScaleUpFactor);
        mItemBinding.tllStory.setTimelineListener(this);
        // The start position is clamped to [0, mDuration]; for example a saved 12000 ms on a 10000
        // ms clip starts at 10000.
        mItemBinding.tllStory.setInitPosition((int) Math.max(0, Math.min(mDuration, mInitPosition)));

        prepareEditorPlayer();
    }

    /**
     * True while either timeline is on screen. Pause paths then skip the center start button
     * because the timeline offers its own scrubbing.
     */
    private boolean isTimelineMode() {
        return (mItemBinding.tllStory != null && mItemBinding.tllStory.getVisibility() == View.VISIBLE)
                || (mItemBinding.rvVerticalTimeline != null && mItemBinding.rvVerticalTimeline.getVisibility() == View.VISIBLE);
    }

    private void setBottomLayoutTopMargin(final int topMargin) {
        Timber.d("setBottomLayoutTopMargin: %1$d", topMargin);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mItemBinding.layoutBottom.getLayoutParams();
        params.topMargin = topMargin;
        mItemBinding.layoutBottom.setLayoutParams(params);
    }

    private void setShareIconTopMargin(final int shareIconTopMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mItemBinding.ivSaveAndShare.getLayoutParams();
        params.topMargin = shareIconTopMargin;
        mItemBinding.ivSaveAndShare.setLayoutParams(params);
    }

    /**
     * Only applies to the local editor player. It is prepared and paused, and the cover image is
     * hidden on the first seek completion, so the cover stays until a real frame can replace it.
     */
    private void prepareEditorPlayer() {
        if (mFRBasePlayerView instanceof FREditorPlayerView) {
            if (mItemBinding.rlVideoPlayerContainer.getVisibility() != View.VISIBLE) {
                Timber.d("Show Video player view");
                mItemBinding.rlVideoPlayerContainer.setVisibility(View.VISIBLE);
                mFRBasePlayerView.setVisibility(View.VISIBLE);
            }
            ((FREditorPlayerView) mFRBasePlayerView).prepareAndPause();
            ((FREditorPlayerView) mFRBasePlayerView).setOnSeekCompleteListener(player -> {
                if (mItemBinding.VideoViewImage.getVisibility() == View.VISIBLE) {
                    hideVideoImageCover();
                }
            });
        }
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    /**
     * Toggles the video controls and the system ui
     */
    private void toggleControlViewAndSystemUI() {
        // Ignored while this activity downloads. If a speed bar is open, the tap only closes it.
        // Otherwise the controls of a non-editor page follow the current system UI state, and the
        // host is asked to flip its system UI.
        Timber.d("toggleControlViewAndSystemUI");
        if (isDownloading() || !isAdded()) {
            return;
        }

        Log.i(TAG, "onSingleTapUp");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mItemBinding.speedSeekBar != null && mItemBinding.speedSeekBar.getVisibility() == View.VISIBLE) {
                ViewAnimations.hideInvisible(mItemBinding.speedSeekBar, Techniques.FadeOut, 200);
                EventBus.getDefault().post(new SystemUiVisibilityEvent(mActivity.isSystemUIVisible(), mActivity.isSystemUIVisible()));
                return;
            }
        } else {
            if (mItemBinding.rlVerticalSeekBar != null && mItemBinding.rlVerticalSeekBar.getVisibility() == View.VISIBLE) {
                ViewAnimations.hideInvisible(mItemBinding.rlVerticalSeekBar, Techniques.FadeOut, 200);
                return;
            }
        }
        if (!mIsStoryEditor) {
            if (mActivity.isSystemUIVisible()) {
                if (mItemBinding.layoutBottom.getVisibility() == View.VISIBLE) {
                    setVideoControlsVisible(false, true);
                }
            } else {
                if (mItemBinding.layoutBottom.getVisibility() != View.VISIBLE) {
                    setVideoControlsVisible(true, true);
                }
            }
        }
        EventBus.getDefault().post(new SystemUiVisibilityEvent(!mActivity.isSystemUIVisible(), !mActivity.isSystemUIVisible()));
    }

    private void setVideoControlsVisible(boolean visible, boolean anim) {
        // The animated path fades over 200 ms, and the direct path uses GONE rather than
        // INVISIBLE.
        if (anim) {
            if (visible) {
                ViewAnimations.show(mItemBinding.layoutBottom, Techniques.FadeIn, 200);
            } else {
                ViewAnimations.hide(mItemBinding.layoutBottom, Techniques.FadeOut, 200);
            }
        } else {
            mItemBinding.layoutBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns false in both branches, so Glide still sets the image or the error itself. A
     * successful load resumes the host's postponed shared-element transition on Lollipop or later.
     */
    private RequestListener getGlideListener(
            final View mImageView) {
        return new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                Log.e(TAG, "GlideListener onException:", e);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean b,
                                           boolean b2) {
                Log.d(TAG, "GlideListener onResourceReady");
                if (SdkVersion.isLollipopOrLater() && mImageView != null && getActivity() != null)
                    getActivity().supportStartPostponedEnterTransition();
                return false;
            }
        };
    }


    /**
     * @return imageview for reenter animtion
     */
    public ImageView getReEnterImageView() {
        // The shared-element target for returning to the gallery: imageView for photos, the video
        // cover image for videos.
        if (TextUtils.isEmpty(mDownloadedVideoPath)) {
            return mItemBinding.imageView;
        }

        return mItemBinding.VideoViewImage;
    }

    private void cancelUpdateProgress() {
        mHandler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    /**
     * Puts the page into its downloading look: controls hidden, preview scaled down, share icon
     * hidden. It then decides which connection hints to show. Each device-state subscription is
     * created only if none exists, so repeated calls do not stack listeners.
     */
    public void startDownload() {
        isDownloading = true;
        mItemBinding.layoutBottom.clearAnimation();
        mItemBinding.layoutBottom.setVisibility(View.INVISIBLE);
        hideCenterStartButton();

        scaleViewWhenDownload(true);
        updateShareIconVisible();

        // The Wi-Fi hint follows the user's preference and is never shown while RTC is on.
        if (App.getAppComponent().getActivityPreference().isShowSwitchWifiTips() && !mTextClientManager.isRtcOn()) {
            updateWifiTipVisible();

            if (null == mDownloadChannelStateSubscription) {
                mDownloadChannelStateSubscription = DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
                    @Override
                    public void onChannelState(ChannelState state) {
                        updateWifiTipVisible();
                    }

                    @Override
                    public void onFrUpdateState(LLFRUpdateState state) {
                        updateWifiTipVisible();
                    }

                    @Override
                    public void onFastTransferState(FastTransferState state) {
                        updateWifiTipVisible();
                    }

                    @Override
                    public void onKeyFunction(LLKeyFunction function) {
                        updateWifiTipVisible();
                    }
                });
            }
        } else {
            goneSwitchWifiView();
        }

        // 104857600 bytes = 100 MB
        if (!mTextClientManager.isRtcOn() && mActivityDownloadManager.getTotalOf(mActivityId) > 104857600L) {
            // Files over 100 MB without RTC show the connect-TCP banner while TCP is off. The
            // subscription then hides it when TCP or RTC comes on and shows it again when only
            // Bluetooth remains.
            if (!mTextClientManager.isTcpOn()) {
                mItemBinding.needTcpOnLayout.setVisibility(View.VISIBLE);
                mItemBinding.establishingLayout.setVisibility(View.GONE);
            }
            if (null == mNeedTcpOnSubscription) {
                mNeedTcpOnSubscription = DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
                    @Override
                    public void onChannelState(ChannelState state) {
                        if (null != state) {
                            if (state.isTcpChannelOn() || state.isRTCChannelOn()) {
                                mItemBinding.needTcpOnLayout.setVisibility(View.GONE);
                            } else if (state.isBluetoothChannelOn()) {
                                mItemBinding.needTcpOnLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        } else {
            goneNeedTcpOnView();
        }
    }

    /**
     * Picks which connection hint to show. Examples: Bluetooth only with a 50 MB download shows
     * the set-up-Wi-Fi prompt. Bluetooth and TCP with no fast transfer mode, on a device that
     * supports it, with no live stream and no update download, shows the fast-transfer prompt.
     * While fast transfer is being established, only the establishing layout is shown.
     */
    private void updateWifiTipVisible() {
        if (mTextClientManager.isRtcOn()) {
            goneSwitchWifiView();
            return;
        }

        if (mDeviceStateManager.getFastTransferModeState() == FastTransferState.ESTABLISHING) {
            mItemBinding.rlSwitchWifi.setVisibility(View.GONE);
            mItemBinding.needTcpOnLayout.setVisibility(View.GONE);
            mItemBinding.establishingLayout.setVisibility(View.VISIBLE);
        } else {
            mItemBinding.establishingLayout.setVisibility(View.GONE);
            boolean showSetUpWifi;

            boolean btOnly = mTextClientManager.isBluetoothOn() && !mTextClientManager.isTcpOn();
            boolean ftmn = mTextClientManager.isBluetoothOn() && mTextClientManager.isTcpOn() && !mDeviceStateManager.isFastTransferMode();
            boolean live = mDeviceStateManager.getDeviceState().isLiveStreamOngoing();
            LLFRUpdateState frUpdateState = mDeviceStateManager.getDeviceState().frUpdateState;
            // Stays false when the device reports no update state.
            boolean downloading = false;
            if (frUpdateState != null) {
                downloading = frUpdateState.type == LLFRUpdateState.Type.DOWNLOADING;
            }
            Log.d(TAG, String.format("updateWifiTipVisible, btOn: %1$s, tcpOn: %2$s, live: %3$s, downloading: %4$s, ftm: %5$s",
                    mTextClientManager.isBluetoothOn(), mTextClientManager.isTcpOn(), live, downloading, mDeviceStateManager.isFastTransferMode()));

            if ((btOnly && mActivityDownloadManager.getTotalOf(mActivityId) <= 104857600L)
                    || (mDeviceFeatureController.isFastTransferSupported() && ftmn && !live && !downloading)) {
                mItemBinding.rlSwitchWifi.setVisibility(View.VISIBLE);
                mItemBinding.tvSetupWifi.setText(btOnly ? R.string.connection_setup_wifi : R.string.connection_setup_fast_transfer_mode);
            } else {
                // Fallback when the first rule fails. In fast transfer mode there is no hint.
                // Otherwise a download of 100 MB or less gets the Wi-Fi prompt only while TCP is
                // off, and a larger one gets the fast-transfer prompt only with TCP on, feature
                // support, no live stream and no update download.
                mItemBinding.rlSwitchWifi.setVisibility(View.GONE);
                if (mDeviceStateManager.isFastTransferMode()) {
                    showSetUpWifi = false;
                } else {
                    showSetUpWifi = true;
                    if (mActivityDownloadManager.getTotalOf(mActivityId) <= 104857600L) {
                        if (!mTextClientManager.isTcpOn()) {
                            mItemBinding.tvSetupWifi.setText(R.string.connection_setup_wifi);
                        } else {
                            showSetUpWifi = false;
                        }
                    } else {
                        if (mTextClientManager.isTcpOn() && mDeviceFeatureController.isFastTransferSupported() && !live && !downloading) {
                            mItemBinding.tvSetupWifi.setText(R.string.connection_setup_fast_transfer_mode);
                        } else {
                            showSetUpWifi = false;
                        }
                    }
                }
                mItemBinding.rlSwitchWifi.setVisibility(showSetUpWifi ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The subscription is set to null after unsubscribing, so startDownload can subscribe again
     * next time.
     */
    private void goneSwitchWifiView() {
        mItemBinding.rlSwitchWifi.setVisibility(View.GONE);
        RxUtils.unsubscribeQuietly(mDownloadChannelStateSubscription);
        mDownloadChannelStateSubscription = null;
    }

    private void goneNeedTcpOnView() {
        mItemBinding.needTcpOnLayout.setVisibility(View.GONE);
        if (null != mNeedTcpOnSubscription && !mNeedTcpOnSubscription.isUnsubscribed()) {
            mNeedTcpOnSubscription.unsubscribe();
        }
        mNeedTcpOnSubscription = null;
    }

    /**
     * Called when a download completes. Both hints go away. A photo reloads its now-local preview.
     * A video page with a path brings back the controls and moves to the local player.
     */
    public void finishDownload() {
        if (mItemBinding == null || !isAdded())
            return;

        goneSwitchWifiView();
        goneNeedTcpOnView();

        LocalActivity activity = App.getAppComponent().getLocalActivityDao().load(Long.valueOf(mActivityId));
        if (activity != null && GalleryUtils.isPhoto(activity)) {
            previewUrl = GalleryUtils.getPreviewUrl(activity, false, true);
            loadImageWithGlide();
            return;
        }

        if (TextUtils.isEmpty(mDownloadedVideoPath)) {
            return;
        }
        if (mItemBinding.layoutBottom.getVisibility() != View.VISIBLE) {
            mItemBinding.layoutBottom.setVisibility(View.VISIBLE);
        }
        showCenterStartButton();
        changePlayerViewAfterDownload(true, activity);
    }

    /**
     * Swaps in the local editor player once the cached file exists. It returns early for a missing
     * record, a non-video, no current player, a missing file, or a path that is already current on
     * a non-channel player. Only a visible page is bound here; hidden pages bind when shown. The
     * container stays hidden until preparing.
     */
    private void changePlayerViewAfterDownload(boolean downloadFinished, LocalActivity activity) {
        if (activity == null) {
            Logger.getLogger(TAG).error("changePlayerViewAfterDownload get null activity: " + mActivityId);
            return;
        }
        if (!GalleryUtils.isVideoRecordOrDiary(activity)) {
            return;
        }
        String path = activity.getCachePath();
        Timber.d("changePlayerViewAfterDownload path=" + path + " videoUrl=" + mDownloadedVideoPath + " mFRBasePlayerView=" + mFRBasePlayerView);
        if (mFRBasePlayerView == null) {
            return;
        }

        boolean localVideoAvailable = FileUtils.fileExists(path);
        if (localVideoAvailable) {
            ViewAnimations.fadeIn(mItemBinding.ivSaveAndShare);
        }
        // A channel player is replaced even when the path already matches, because it does not
        // play the local file.
        if (!localVideoAvailable || (mDownloadedVideoPath.equals(path) && !(mFRBasePlayerView instanceof FRChannelPlayerView))) {
            return;
        }

        mDownloadedVideoPath = path;
        showVideoImageCover();
        updateShareIconVisible();
        setVideoProgressMain(0);

        mFRBasePlayerView.release();
        mItemBinding.rlVideoPlayerContainer.removeAllViews();
        changePlayerView((FRBasePlayerView) LayoutInflater.from(getContext()).inflate(R.layout.fr_media_player_view, mItemBinding.rlVideoPlayerContainer, false).findViewById(R.id.mediaPlayerView));
        if (mIsVisible) {
            // A stored height of 0 falls back to ratio 1 instead of dividing by zero.
            float ratio = activity.getVideoHeight() == 0 ? 1.f : (float) activity.getVideoWidth() / activity.getVideoHeight();
            mFRBasePlayerView.bindVideo(this, new VideoData.Builder()
                    .videoUrl(mDownloadedVideoPath)
                    .activityId(mActivityId)
                    .playWhenInit(false)
                    .seekPosition(0)
                    .videoRatio(ratio)
                    .build());
        }

        if (mFRBasePlayerView instanceof FREditorPlayerView) {
            initStoryEditor(activity);
            if (mIsStoryEditor) {
                // The delayed story editor setup is posted only for a visible page whose download
                // just finished. When the page becomes visible, initDataWhenVisibleAndCreated
                // posts it instead.
                if (mIsVisible && downloadFinished) {
                    mItemBinding.startCenter.setEnabled(false);
                    mHandler.postDelayed(mInitStoryEditorOptionRunnable, 1000);
                }
                mItemBinding.layoutBottom.setVisibility(View.VISIBLE);
            }
            showSpeedPlayIfNeed(activity);
        }
        mItemBinding.rlVideoPlayerContainer.addView(mFRBasePlayerView);
        mItemBinding.rlVideoPlayerContainer.setVisibility(View.GONE);
    }

    /**
     * Builds at most one pending replacement. TCP on with a channel player prepares an Exo player.
     * Bluetooth without a local file and with an Exo player prepares a channel player. A visible
     * page binds the new player at the current position. If the old one is playing, the new one
     * waits behind it and onVideoPlaying completes the swap; otherwise they are swapped now.
     */
    private synchronized void changePlayerViewWhenChannelChanged(boolean isTcpOn, boolean isBtOn) {
        boolean changed = false;
        if (isTcpOn) {
            if (mFRBasePlayerView instanceof FRChannelPlayerView && mFRHidePlayerView == null) {
                changed = true;
                mFRHidePlayerView = (FRExoPlayerView) LayoutInflater.from(getContext()).inflate(R.layout.fr_exo_player_view, mItemBinding.rlVideoPlayerContainer, false).findViewById(R.id.exoPlayView);
            }
        } else if (isBtOn && !FileUtils.fileExists(mDownloadedVideoPath)) {
            if (mFRBasePlayerView instanceof FRExoPlayerView && mFRHidePlayerView == null) {
                changed = true;
                mFRHidePlayerView = (FRChannelPlayerView) LayoutInflater.from(getContext()).inflate(R.layout.fr_channel_player_view, mItemBinding.rlVideoPlayerContainer, false).findViewById(R.id.channelPlayerView);
            }
        }
        Timber.d("changePlayerViewWhenChannelChanged needChange=" + changed + " mIsVisible=" + mIsVisible + " isTcpOn=" + isTcpOn + " isBtOn=" + isBtOn + " mFRHidePlayerView=" + mFRHidePlayerView);
        // Nothing is swapped when no replacement was built, for example when one is already
        // pending.
        if (!changed || mFRHidePlayerView == null) {
            return;
        }
        if (mIsVisible) {
            LocalActivity activity = App.getAppComponent().getLocalActivityDao().load(Long.valueOf(mActivityId));
            float ratio = activity.getVideoHeight() == 0 ? 1.f : (float) activity.getVideoWidth() / activity.getVideoHeight();
            mFRHidePlayerView.bindVideo(this, new VideoData.Builder()
                    .videoUrl(mDownloadedVideoPath)
                    .activityId(mActivityId)
                    .playWhenInit(mItemBinding.VideoViewImage.getVisibility() == View.VISIBLE || mFRBasePlayerView == null || !mFRBasePlayerView.isPrepared() ? false : true)
                    .seekPosition(mFRBasePlayerView.getCurrentPosition())
                    .videoRatio(ratio)
                    .build());
            // Index 0 places the replacement under the playing view, so nothing changes on screen
            // until it starts playing.
            if (mItemBinding.VideoViewImage.getVisibility() != View.VISIBLE && (mFRBasePlayerView == null || mFRBasePlayerView.isPrepared())) {
                mItemBinding.rlVideoPlayerContainer.addView(mFRHidePlayerView, 0);
                mFRHidePlayerView.setVisibility(View.VISIBLE);
            } else {
                changePlayerView(mFRHidePlayerView);
                mItemBinding.rlVideoPlayerContainer.removeAllViews();
                mItemBinding.rlVideoPlayerContainer.addView(mFRBasePlayerView);
                mFRHidePlayerView = null;
            }
        } else {
            mFRBasePlayerView.release();
            mItemBinding.rlVideoPlayerContainer.removeAllViews();
            mItemBinding.rlVideoPlayerContainer.addView(mFRHidePlayerView);
            changePlayerView(mFRHidePlayerView);
            mFRHidePlayerView = null;
            mItemBinding.rlVideoPlayerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The scale listener is attached again because it belongs to the view being replaced.
     */
    private void changePlayerView(FRBasePlayerView fpv) {
        mFRBasePlayerView = fpv;
        setupPlayerViewScaleListener();
    }

    public boolean isDownloading() {
        // Asks the download controller whether this id is queued. The field of the same name
        // tracks only this page's own start and end notices.
        return mActivityDownloadManager.contains(mActivityId);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Timber.d("Seekbar-> onStartTrackingTouch");
        // Without a local file and with no channel on there is nothing to seek, so the drag is
        // ignored and mDragging stays false.
        if (!isCurrentVideoOrStoryDownloaded() && !App.getAppComponent().getMultiTextClientManager().isAnyOn()) {
            return;
        }
        mDragging = true;
        // Pausing with false during the drag, and stopping the polling loop, keeps the thumb under
        // the user's finger.
        if (mFRBasePlayerView.isInPlayingMode()) {
            mFRBasePlayerView.pause(false);
            cancelUpdateProgress();
        }
        setHorizontalTimeLinePosition(seekBar.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled. The label and story timeline follow the thumb, and the
        // player seeks live only while in playing mode.
        if (!fromUser || (!isCurrentVideoOrStoryDownloaded() && !App.getAppComponent().getMultiTextClientManager().isAnyOn())) {
            return;
        }
        if (mSingleDetailViewModel != null) {
            mSingleDetailViewModel.setTotalTime(progress, mCurrentSpeed);
        }
        if (mIsStoryEditor && mItemBinding.tllStory != null) {
            mItemBinding.tllStory.setTimeLineByProgress(progress);
        }
        boolean playing = mFRBasePlayerView.isInPlayingMode();
        if (playing) {

            mFRBasePlayerView.seekTo(progress);
            mActivity.onVideoTrackingProgress();
            hideCenterStartButton();
        }
        setHorizontalTimeLinePosition(seekBar.getProgress());
    }

    void hideCenterStartButton() {
        if (mItemBinding.startCenter.getVisibility() == View.VISIBLE) {
            mItemBinding.startCenter.setVisibility(View.INVISIBLE);
        }
    }

    void showCenterStartButton() {
        if (mItemBinding.startCenter.getVisibility() != View.VISIBLE) {
            mItemBinding.startCenter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Timber.d("Seekbar-> onStopTrackingTouch");
        // && binds tighter than ||, so this reads: no player, or neither a local file nor any
        // channel. Either case resets the bar to 0.
        if (mFRBasePlayerView == null || !isCurrentVideoOrStoryDownloaded() && !App.getAppComponent().getMultiTextClientManager().isAnyOn()) {
            mDragging = false;
            setVideoProgressMain(0);
            return;
        } else if (!isCurrentVideoOrStoryDownloaded() && mActivityDownloadManager.getCount() > 0) {
            mDragging = false;
            setVideoProgressMain(0);
            mAppToast.showToast(getString(R.string.can_not_play_during_downloading));
            return;
        }
        // The target stays at least 100 ms before the end; for example a 10000 ms clip dragged to
        // 10000 seeks to 9900. Durations under 100 ms give 0.
        long pos = Math.max(0, Math.min(seekBar.getProgress(), mDuration - 100));
        if (mFRBasePlayerView.isInPlayingMode()) {
            mFRBasePlayerView.seekTo(pos);
            // Resumes 300 ms after the seek. If the player refuses, the play icons return instead
            // of the pause icon.
            new Handler().postDelayed(() -> {
                        if (mFRBasePlayerView != null && mFRBasePlayerView.isPrepared()) {
                            if (mFRBasePlayerView.resume(true)) {
                                if (mItemBinding.start != null) {
                                    mItemBinding.start.setImageResource(R.drawable.fr_play_pause);
                                }
                            } else {
                                if (!isTimelineMode()) {
                                    showCenterStartButton();
                                }
                                if (mItemBinding.start != null) {
                                    mItemBinding.start.setImageResource(R.drawable.fr_play_small);
                                }
                            }
                        }
                    }
                    , 300);
            mActivity.onVideoTrackingEnd();
            cancelUpdateProgress();
        } else {
            // When not playing, the target is stored and playback starts there. If start fails,
            // the target and the bar go back to 0.
            mFRBasePlayerView.setTargetSeekTo(pos);
            if (mFRBasePlayerView.isPrepared()) {
                if (mFRBasePlayerView.start()) {
                    hideCenterStartButton();
                } else {
                    mFRBasePlayerView.setTargetSeekTo(0);
                    setVideoProgressMain(0);
                }
            }
        }
        mDragging = false;
        setHorizontalTimeLinePosition((int) pos);
    }

    @Override
    public void onPageChange(final long activityId) {
        // The page that was current, and is being left for another id, has its player controls
        // reset to the initial time. Any other page becomes current and takes on the host's system
        // UI state and download look.
        if (isCurrentPage && (int) activityId != mActivityId) {
            if (mFRBasePlayerView != null) {
                cancelUpdateProgress();
                showCenterStartButton();

                mItemBinding.start.setImageResource(R.drawable.fr_play_small);
                setVideoProgress(0, 0);
                if (mItemBinding.primaryText != null) {
                    mItemBinding.primaryText.setText(R.string.video_player_init_time);
                }
            }
            showLoading(false);
        } else {
            isCurrentPage = true;
            if (!mActivity.isSystemUIVisible()) {
                mItemBinding.layoutBottom.setVisibility(View.INVISIBLE);
            } else {
                mItemBinding.layoutBottom.setVisibility(View.VISIBLE);
            }
            if (isDownloading()) {
                startDownload();
            }
        }

        // An open speed bar in the story editor is closed and the host's bottom menu comes back,
        // so the next page starts without the overlay.
        if (mIsStoryEditor && ((mItemBinding.speedSeekBar != null && mItemBinding.speedSeekBar.getVisibility() == View.VISIBLE) || (mItemBinding.rlVerticalSeekBar != null && mItemBinding.rlVerticalSeekBar.getVisibility() == View.VISIBLE))) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mItemBinding.speedSeekBar.setVisibility(View.GONE);
            } else {
                mItemBinding.rlVerticalSeekBar.setVisibility(View.GONE);
            }
            if (mActivity.isSystemUIVisible()) {
                mActivity.fadeInBottomMenu();
            }
        }
        // Both speed bars are reset to their default speed without notifying, and an open one is
        // hidden.
        if (mItemBinding.speedSeekBar != null) {
            mItemBinding.speedSeekBar.reset(false);
            if (mItemBinding.speedSeekBar.getVisibility() == View.VISIBLE) {
                mItemBinding.speedSeekBar.setVisibility(View.INVISIBLE);
            }
        } else if (mItemBinding.rlVerticalSeekBar != null) {
            mItemBinding.verticalSpeedBar.reset(false);
            if (mItemBinding.rlVerticalSeekBar.getVisibility() == View.VISIBLE) {
                mItemBinding.rlVerticalSeekBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void startDownload(long activityId) {
        // Only landscape hides the controls here; portrait leaves them to startDownload.
        if ((int) activityId == mActivityId && GalleryUtils.isLandscape(getActivity())) {
            mItemBinding.layoutBottom.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void endDownload(long activityId) {
        // Clears this page's own download flag before restoring scale and the share icon, since
        // updateShareIconVisible reads it.
        if ((int) activityId == mActivityId) {
            isDownloading = false;
            if (GalleryUtils.isLandscape(getActivity())) {
                mItemBinding.layoutBottom.setVisibility(View.VISIBLE);
            }
            scaleViewWhenDownload(false);
            updateShareIconVisible();

            goneSwitchWifiView();
            goneNeedTcpOnView();
        }
    }

    /**
     * Picks the views to scale: the photo, or the cover image plus the container if visible, or
     * the container alone. A visible page animates the first target's current scale to the target
     * over 300 ms, or returns if it is already there. A hidden page sets the scale at once.
     */
    private void scaleViewWhenDownload(boolean isDownload) {
        View[] targetView;
        if (TextUtils.isEmpty(mDownloadedVideoPath)) {
            targetView = new View[]{mItemBinding.imageView};
            mItemBinding.imageView.setZoomable(!isDownload);
        } else {
            if (mItemBinding.VideoViewImage.getVisibility() == View.VISIBLE) {
                mItemBinding.VideoViewImage.setZoomable(!isDownload);
                if (mItemBinding.rlVideoPlayerContainer.getVisibility() == View.VISIBLE) {
                    targetView = new View[]{mItemBinding.VideoViewImage, mItemBinding.rlVideoPlayerContainer};
                } else {
                    targetView = new View[]{mItemBinding.VideoViewImage};
                }

            } else {
                targetView = new View[]{mItemBinding.rlVideoPlayerContainer};
            }
        }
        if (mIsVisible && mViewCreated) {
            if (mScaleFactorAnimator == null) {
                if (isDownload) {
                    float toScaleFactor = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? SCALE_MIN_VERTICAL : SCALE_MIN_HORIZONTAL;
                    // Exact float comparison works here because the scale was set earlier from the
                    // same constant.
                    if (targetView[0].getScaleX() == toScaleFactor) {
                        return;
                    }
                    mScaleFactorAnimator = ValueAnimator.ofFloat(targetView[0].getScaleX(), toScaleFactor);
                } else {
                    if (targetView[0].getScaleX() == 1) {
                        return;
                    }
                    mScaleFactorAnimator = ValueAnimator.ofFloat(targetView[0].getScaleX(), 1);
                }
            } else {
                // The shared animator is stopped and its old listeners removed, so an earlier run
                // cannot keep writing to views.
                mScaleFactorAnimator.removeAllListeners();
                mScaleFactorAnimator.removeAllUpdateListeners();
                mScaleFactorAnimator.cancel();
                if (isDownload) {
                    float toScaleFactor = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? SCALE_MIN_VERTICAL : SCALE_MIN_HORIZONTAL;
                    if (targetView[0].getScaleX() == toScaleFactor) {
                        return;
                    }
                    mScaleFactorAnimator.setFloatValues(targetView[0].getScaleX(), toScaleFactor);
                } else {
                    if (targetView[0].getScaleX() == 1) {
                        return;
                    }
                    mScaleFactorAnimator.setFloatValues(targetView[0].getScaleX(), 1);
                }
            }
            // All targets follow the same animated value, so cover and player stay the same size.
            mScaleFactorAnimator.addUpdateListener((animation) -> {
                for (int i = 0; i < targetView.length; i++) {
                    targetView[i].setScaleX((float) animation.getAnimatedValue());
                    targetView[i].setScaleY((float) animation.getAnimatedValue());
                }
            });

            mScaleFactorAnimator.setDuration(300);
            mScaleFactorAnimator.start();
        } else {
            if (!isAdded())
                return;
            for (int i = 0; i < targetView.length; i++) {
                if (isDownload) {
                    targetView[i].setScaleX(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? SCALE_MIN_VERTICAL : SCALE_MIN_HORIZONTAL);
                    targetView[i].setScaleY(targetView[i].getScaleX());
                } else {
                    targetView[i].setScaleX(1);
                    targetView[i].setScaleY(1);
                }
            }
        }
    }

    private void refreshVideoTimeView() {
        if (mSingleDetailViewModel != null) {
            // Shows the saved start position in the time label at the current speed.
            mSingleDetailViewModel.setTotalTime(mInitPosition, mCurrentSpeed);
        }
        if (mItemBinding.bottomSeekProgress != null && mDuration > 0) {
            setVideoProgressMain((int) mInitPosition);
            mItemBinding.bottomSeekProgress.invalidate();
        }
    }

    @Override
    public boolean isPlaying(long activityId) {
        // Reports prepared, not actively playing, for the given id.
        return (int) activityId == mActivityId && mFRBasePlayerView != null && mFRBasePlayerView.isPrepared();
    }

    @Override
    public void onDeleteActivity() {
        if (mFRBasePlayerView != null) {
            mFRBasePlayerView.release();
            mFRBasePlayerView = null;
        }
        setVideoProgressMain(0);
    }

    /**
     * Sets the played and buffered amounts without moving the vertical timeline.
     */
    private void setVideoProgress(int playProgress, int bufferProgress) {
        Timber.d("progress-> setVideoProgress: %1$d, %2$d", playProgress, bufferProgress);
        if (mItemBinding.bottomSeekProgress != null) {
            mItemBinding.bottomSeekProgress.setProgress(playProgress);
            mItemBinding.bottomSeekProgress.setSecondaryProgress(bufferProgress);
        }
    }

    private void setVideoProgressMain(int progress) {
        Timber.d("progress-> setVideoProgressMain: %1$d", progress);
        if (mItemBinding.bottomSeekProgress != null) {
            mItemBinding.bottomSeekProgress.setProgress(progress);

        }
        // Unlike setVideoProgress, this also moves the vertical timeline when it is visible.
        setHorizontalTimeLinePosition(progress);
    }

    private void setHorizontalTimeLinePosition(int position) {
        if (mItemBinding.rvVerticalTimeline != null && mItemBinding.rvVerticalTimeline.getVisibility() == View.VISIBLE) {
            mItemBinding.rvVerticalTimeline.setTime(position);
        }
    }

    /**
     * Puts the controls back to their initial state. With showControls, hidden controls come back
     * and the host is told which bars it may show next to the speed bars.
     */
    private void resetPlayerToStartPosition(boolean showControls) {
        Timber.d("resetPlayerToStartPosition");
        if (mItemBinding.primaryText != null) {
            mItemBinding.primaryText.setText(R.string.video_player_init_time);
        }
        showCenterStartButton();

        if (mItemBinding.start != null) {
            mItemBinding.start.setImageResource(R.drawable.fr_play_small);
        }
        if (mFRBasePlayerView != null) {
            mItemBinding.geturelayout.getureTvVolumePercentage.setVisibility(View.GONE);
            // Hands control back to the host's pull handling once the player is back at its start.
            if (getActivity() != null)
                ((ActivityDetailActivity) getActivity()).startPull();
        }
        if (showControls && mItemBinding.layoutBottom.getVisibility() != View.VISIBLE) {
            if (!mIsStoryEditor) {
                setVideoControlsVisible(true, true);
            }
            EventBus.getDefault().post(new SystemUiVisibilityEvent(needShowActivityTop(true), needShowActivityBottom(true)));
        }
    }

    private void setProgress() {
        if (!mDragging && mFRBasePlayerView != null) {
            // Reads the position once for the bar and timelines; the time label reads it again.
            int progress = (int) mFRBasePlayerView.getCurrentPosition();
            setVideoProgressMain(progress);
            if (mSingleDetailViewModel != null) {
                mSingleDetailViewModel.setTotalTime(mFRBasePlayerView.getCurrentPosition(), mCurrentSpeed);
            }
            updateFromPlayer(progress);
        }
    }

    void updateFromPlayer(int progress) {
        // While the timeline is being scrolled by hand, player progress does not move it.
        if (mOnRvDrag) return;
        if (mItemBinding.tllStory != null) {
            mItemBinding.tllStory.setTimeLineByProgress(progress);
        }
    }

    private void startUpdateProgress() {
        // Send it to the handler
        mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    /**
     * Places the controls just below the video as scaled on screen, with the video centered in the
     * usable height. For example, a 1080 px width at 16:9 gives imageHeight 607. With 2000 px
     * usable height and scale 1 the margin is 303 + 1000 = 1303, and at scale 2 it is 1606,
     * limited by mVideoControlsMaxTopMargin.
     */
    private void updateVideoBottomLayoutPosition(float newScale) {
        if (mActivity == null) {
            return;
        }

        int totalPadding = DisplayUtils.getScreenHeight(mActivity) - DisplayUtils.getStatusBarHeight(mActivity);
        int imageHeight = (int) ((mItemBinding.rlVideoPlayer.getWidth() > 0 ? mItemBinding.rlVideoPlayer.getWidth() : getResources().getDisplayMetrics().widthPixels) / mVideoAspectRatio);
        int heightPlus = (int) ((imageHeight / 2) * (newScale - 1));
        int topMargin = imageHeight / 2 + totalPadding / 2 + heightPlus;

        Timber.d("updateVideoBottomLayoutPosition: scale: %1$f, videoOriginalHeight: %2$d, totalHeight: %3$d, offset: %4$d",
                newScale, imageHeight, totalPadding, heightPlus);

        // Computed once, after layout, as the usable height minus the bottom gap and the menu
        // height, so zooming cannot push the controls off screen.
        if (mItemBinding.rlVideoPlayer.getHeight() > 0 && mVideoControlsMaxTopMargin == 0) {
            mVideoControlsMaxTopMargin = totalPadding - getResources().getDimensionPixelSize(R.dimen.fr_mustard_normal_dimen_45) - getResources().getDimensionPixelSize(R.dimen.gallery_detail_bottom_size);
        }
        if (mVideoControlsMaxTopMargin > 0) {
            topMargin = Math.min(topMargin, mVideoControlsMaxTopMargin);
        }

        setBottomLayoutTopMargin(topMargin);
        int shareIconMargin = getResources().getDimensionPixelSize(R.dimen.gallery_share_icon_margin_to_video_controls);
        setShareIconTopMargin(topMargin - shareIconMargin);
    }


    /**
     * In portrait, taller-than-wide videos pin the controls and share icon to the bottom, and
     * other videos place them under the video. Landscape and pages without a record keep the
     * layout defaults.
     */
    private void initBottomLayoutPosition() {
        if (GalleryUtils.isLandscape(getActivity())) {
            return;
        }
        LocalActivity activity = App.getAppComponent().getLocalActivityDao().load(Long.valueOf(mActivityId));
        if (activity == null) {
            return;
        }
        mVideoAspectRatio = 1.f * activity.getVideoWidth() / activity.getVideoHeight();
        Timber.d("Video aspect ratio: %1$f", mVideoAspectRatio);
        if (activity.getVideoHeight() > activity.getVideoWidth()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mItemBinding.layoutBottom.getLayoutParams();
            params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.fr_mustard_normal_dimen_45));
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mItemBinding.layoutBottom.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mItemBinding.ivSaveAndShare.getLayoutParams();
            params2.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.fr_mustard_normal_dimen_45) +
                    getResources().getDimensionPixelSize(R.dimen.gallery_share_icon_margin_to_video_controls));
            params2.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mItemBinding.ivSaveAndShare.setLayoutParams(params2);
        } else {
            updateVideoBottomLayoutPosition(1);
        }

    }

    /**
     * The visibility checks keep the rotation from starting again on repeated calls. The host is
     * told about each call while attached.
     */
    private void showLoading(boolean isLoading) {
        if (isLoading) {
            if (mItemBinding.loading.getVisibility() != View.VISIBLE) {
                mItemBinding.loading.setVisibility(View.VISIBLE);
                mItemBinding.loading.startAnimation(operatingAnim);
            }
        } else {
            if (mItemBinding.loading.getVisibility() == View.VISIBLE) {
                mItemBinding.loading.setVisibility(View.GONE);
                mItemBinding.loading.clearAnimation();
            }
        }
        if (isAdded()) {
            mActivity.onFragmentLoading();
        }
    }

    private void showLoadingThumb() {
        mItemBinding.startCenterProgressbar.setVisibility(View.VISIBLE);
        hideCenterStartButton();
    }

    /**
     * The center start button returns only for video pages.
     */
    private void dismissLoadingThumb() {
        mItemBinding.startCenterProgressbar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mDownloadedVideoPath)) {
            showCenterStartButton();
        }
    }


    /**
     * Only the non-animated path does anything: any alpha other than 1 hides visible controls and
     * 1 shows them.
     */
    public void setAlpha(float alpha, boolean anim) {
        if (!anim && mItemBinding.layoutBottom != null) {
            if (alpha != 1) {
                if (mItemBinding.layoutBottom.getVisibility() == View.VISIBLE) {
                    mItemBinding.layoutBottom.setVisibility(View.INVISIBLE);
                }
            } else {
                mItemBinding.layoutBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Multi-touch events zoom the player through the scale detector. Single-touch events go to the
     * tap detector unless a pinch is still in progress, and the end of any gesture hides the
     * volume label and clears the pinch flag. The listener returns true, so it consumes every
     * touch on the container.
     */
    private void initPlayerGuestureDetectors() {
        mVideoPlayerScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mFRBasePlayerView.scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mVideoPlayerGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                mFRBasePlayerView.isPrepared();
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Timber.d("mVideoPlayerGestureDetector.onSingleTapUp");
                ActivityDetailFragment.this.onSingleTapUp();
                return true;
            }
        });
        mItemBinding.rlVideoPlayerContainer.setOnTouchListener((v, event) -> {
            if (event.getPointerCount() > 1) {
                mVideoPlayerScaleGestureDetector.onTouchEvent(event);
                mPlayerScaling = true;
            } else {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (mItemBinding.geturelayout.getureTvVolumePercentage != null) {
                        mItemBinding.geturelayout.getureTvVolumePercentage.setVisibility(View.GONE);
                    }
                }
                if (!mPlayerScaling) {
                    mVideoPlayerGestureDetector.onTouchEvent(event);
                }

            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mPlayerScaling = false;
            }
            // Consuming the event keeps the container receiving the rest of the gesture.
            return true;
        });
        setupPlayerViewScaleListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupPlayerViewScaleListener() {
        // Zooming the player moves the controls with it, for non-editor landscape videos on a
        // visible page.
        mFRBasePlayerView.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
            if (mIsVisible) {
                if (isLandscapeVideo && !mIsStoryEditor) {
                    updateVideoBottomLayoutPosition(mFRBasePlayerView.getCurrentScale());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the previous one are dropped, and all clicks are ignored while
        // the thumbnail spinner shows.
        if (Throttle.isRepeatedCallWithin(500)) {
            return;
        }
        if (mItemBinding.startCenterProgressbar.getVisibility() == View.VISIBLE) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_set_tcp_on:
                ((ActivityDetailActivity) getActivity()).showSetUpWifiWindow();
                break;
            case R.id.fullscreen:

                if (!GalleryUtils.isLandscape(getActivity())) {
                    ((ActivityDetailActivity) getActivity()).setUserSetLand(true);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    ((ActivityDetailActivity) getActivity()).setUserSetLand(false);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                break;
            case R.id.start:
            case R.id.start_center:
                // Play and pause need either a local file or an on channel, and streaming is
                // refused while any download is queued. A prepared player is paused and any other
                // is resumed.
                if (!isCurrentVideoOrStoryDownloaded() && !App.getAppComponent().getMultiTextClientManager().isAnyOn()) {
                    return;
                } else if (!isCurrentVideoOrStoryDownloaded() && mActivityDownloadManager.getCount() > 0) {
                    mAppToast.showToast(getString(R.string.can_not_play_during_downloading));
                    return;
                }

                if (mFRBasePlayerView != null) {
                    if (mFRBasePlayerView.isPrepared()) {
                        mFRBasePlayerView.pause(true);
                    } else {
                        mFRBasePlayerView.resume(true);
                    }
                }
                break;
            case R.id.iv_speed_play:
                // Toggles the speed bar for the current orientation. Opening it hides the host's
                // bottom menu in portrait or top layout in landscape, and closing it brings that
                // back if the system UI is visible.
                if ((mItemBinding.speedSeekBar != null && mItemBinding.speedSeekBar.getVisibility() == View.VISIBLE)
                        || (mItemBinding.rlVerticalSeekBar != null && mItemBinding.rlVerticalSeekBar.getVisibility() == View.VISIBLE)) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ViewAnimations.hideInvisible(mItemBinding.speedSeekBar, Techniques.FadeOut, 200);
                        if (mActivity.isSystemUIVisible()) {
                            mActivity.fadeInBottomMenu();
                        }
                    } else {
                        ViewAnimations.hideInvisible(mItemBinding.rlVerticalSeekBar, Techniques.FadeOut, 200);
                        if (mActivity.isSystemUIVisible()) {
                            mActivity.fadeInTopLayout();
                        }
                    }
                } else {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ViewAnimations.show(mItemBinding.speedSeekBar, Techniques.FadeIn, 200);
                        mActivity.fadeOutBottomMenu();
                    } else {
                        ViewAnimations.show(mItemBinding.rlVerticalSeekBar, Techniques.FadeIn, 200);
                        mActivity.fadeOutTopLayout();
                    }
                }
                break;

            case R.id.tv_setup_wifi_dismiss:
                goneSwitchWifiView();
                // Dismissing the hint also turns off the preference, so later downloads do not
                // show it.
                App.getAppComponent().getActivityPreference().setShowSwitchWifiTips(false);
                break;
            case R.id.tv_setup_wifi:
                boolean tcpOn = mTextClientManager.isTcpOn();
                boolean ftmOn = mDeviceStateManager.isFastTransferMode();
                Log.d(TAG, String.format("Click set wifi, tcp: %1$s, ftm: %2$s", tcpOn, ftmOn));
                // With TCP off this opens Wi-Fi setup. With TCP on but no fast transfer mode it
                // opens the AP list to create one. With both on the click does nothing.
                if (!tcpOn) {
                    ((ActivityDetailActivity) getActivity()).showSetUpWifiWindow();
                } else if (!ftmOn) {
                    ((ActivityDetailActivity) getActivity()).showAplistAndCreateFTM();
                }
                break;
            case R.id.ivSaveAndShare:
                if (mFRBasePlayerView != null) {
                    // A playing player is paused and its frame captured now. Otherwise playback is
                    // resumed and the capture waits for onVideoPlaying.
                    if (mFRBasePlayerView.isInPlayingMode()) {

                        if (mFRBasePlayerView.isPrepared()) {
                            mFRBasePlayerView.pause(true);
                        }
                        getFrameAndSaveOrShare();
                    } else {
                        mFRBasePlayerView.resume(true);
                        mGetFrameWhenPlayingStarted = true;
                    }
                }
                break;


            case R.id.VideoView_image:
            case R.id.detail_image:
                toggleControlViewAndSystemUI();
                break;
            default:
                break;
        }
    }

    boolean isCurrentVideoOrStoryDownloaded() {
        // Availability means the path names an existing file, so stream URLs count as not
        // downloaded.
        return FileUtils.fileExists(mDownloadedVideoPath);
    }

    private void getFrameAndSaveOrShare() {
        // Captures to a fixed temp file, which every capture overwrites. On success the host
        // offers save or share, with width greater than height as the landscape flag.
        mFRBasePlayerView.captureFrame(FileUtils.tempDirPath + File.separator + ".saved_frame_temp_file.jpg")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<FRBasePlayerView.Snapshot>() {
                    @Override
                    public void onSuccess(FRBasePlayerView.Snapshot value) {
                        onSnapshot(value);
                    }

                    public void onSnapshot(FRBasePlayerView.Snapshot snapshot) {
                        if (mActivity != null) {
                            mActivity.showFrameSaveOrShareWindow(snapshot.filePath, snapshot.width > snapshot.height);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e(TAG, "Cannot save frame", error);
                        mAppToast.showToastRes(R.string.gallery_frame_save_failed);
                    }
                });
    }

    /**
     * Runs once per visible period after the view exists. A missing record finishes the host.
     * Otherwise it binds the video with the saved play flag and position, adds the landscape diary
     * timeline or schedules the story editor setup, shows debug size info and refreshes the AP
     * list and download hints.
     */
    private void initDataWhenVisibleAndCreated() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        LocalActivity activityRecord = App.getAppComponent().getLocalActivityDao().load(Long.valueOf(mActivityId));
        if (activityRecord == null) {
            Logger.getLogger(TAG).error("initDataWhenVisibleAndCreated, activity is null for id: " + mActivityId);
            activity.finish();
            return;
        }
        if (!TextUtils.isEmpty(mDownloadedVideoPath)) {
            float ratio = activityRecord.getVideoHeight() == 0 ? 1.f : (float) activityRecord.getVideoWidth() / activityRecord.getVideoHeight();
            mFRBasePlayerView.bindVideo(this, new VideoData.Builder()
                    .videoUrl(mDownloadedVideoPath)
                    .activityId(mActivityId)
                    .playWhenInit(mShouldPlay)
                    .seekPosition(mInitPosition)
                    .videoRatio(ratio)
                    .build());
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (GalleryUtils.isVideoDiary(activityRecord)) {
                    if (FileUtils.fileExists(activityRecord.getCachePath())) {
                        initHorizontalTimeLine(activityRecord);
                    }
                }
            }
            // The one-second delay and the disabled start button leave the player time to bind
            // before the editor lays out.
            if (mIsStoryEditor) {
                mItemBinding.startCenter.setEnabled(false);
                mHandler.postDelayed(mInitStoryEditorOptionRunnable, 1000);
            } else {
                ((ActivityDetailActivity) activity).setTimeLineView(null);
            }
        }
        if (mDebugPreference.isShowGalleryDebugInfo() && (GalleryUtils.isVideoRecord(activityRecord) || GalleryUtils.isPhoto(activityRecord) || GalleryUtils.isVideoDiary(activityRecord))) {
            mItemBinding.videoRateItem.debugInfoText.setText(activityRecord.getVideoWidth() + "x" + activityRecord.getVideoHeight());
            mItemBinding.videoRateItem.debugInfoText.setVisibility(View.VISIBLE);
        }

        mDeviceApListManager.refreshDeviceApList();

        if (App.getAppComponent().getActivityPreference().isShowSwitchWifiTips() && mActivityDownloadManager.contains(mActivityId)) {
            updateWifiTipVisible();
        } else {
            goneNeedTcpOnView();
            goneSwitchWifiView();
        }
    }

    // Playing callbacks from here
    @Override
    public void onVideoError(Exception e) {
        // Ignored after detach. A toast is shown only when playback had begun, meaning the center
        // button is hidden, and a channel is on. The controls go back to their start, and the seek
        // bar stays disabled until onVideoPlaying. An ExoPlaybackException is unwrapped by type so
        // the report carries the underlying cause.
        if (!isAdded()) {
            Log.e(TAG, "onVideoError called after detached");
            return;
        }
        if (mItemBinding.startCenter != null && mItemBinding.startCenter.getVisibility() != View.VISIBLE) {
            if (App.getAppComponent().getMultiTextClientManager().isAnyOn()) {
                mAppToast.showToast(getString(R.string.video_play_failed));
            }
        }
        boolean isTcpPlaying = false;
        showLoading(false);
        cancelUpdateProgress();
        setVideoProgress(0, 0);
        resetPlayerToStartPosition(true);
        mItemBinding.bottomSeekProgress.setEnabled(false);
        if (e instanceof ExoPlaybackException) {
            isTcpPlaying = true;
            switch (((ExoPlaybackException) e).type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    e = ((ExoPlaybackException) e).getSourceException();
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    e = ((ExoPlaybackException) e).getRendererException();
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    e = ((ExoPlaybackException) e).getUnexpectedException();
                    break;
                default:
                    e = null;
            }
        }
        StatisticsReporter.report(mActivity, "Play failed", e == null ? "Unknown exception" : e.getMessage());
        Logger.getLogger("PLAY_VIDEO").info((isTcpPlaying ? "Tcp " : "BT") + "Play Failed, exception=" + (e == null ? "Unknown exception" : e.getMessage()) + " videoUrl=" + mDownloadedVideoPath);
    }

    @Override
    public void onVideoPreparing(FRBasePlayerView player) {
        Timber.v("onVideoPreparing mFRHidePlayerView=" + mFRHidePlayerView);
        if (!isAdded()) {
            return;
        }
        // While a replacement is pending, its own preparing must not change the UI of the player
        // still on screen.
        if(mFRHidePlayerView == null) {
            showLoading(true);
            // Only a resumed page that is not downloading hides its controls and open speed bars
            // and tells the host to hide its bars.
            if (isResumed() && mItemBinding.layoutBottom != null && !isDownloading()) {
                if (!mIsStoryEditor && mItemBinding.layoutBottom.getVisibility() == View.VISIBLE) {
                    setVideoControlsVisible(false, true);
                }
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (mItemBinding.speedSeekBar != null && mItemBinding.speedSeekBar.getVisibility() == View.VISIBLE) {
                        ViewAnimations.hideInvisible(mItemBinding.speedSeekBar, Techniques.FadeOut, 200);
                    }
                } else {
                    if (mItemBinding.rlVerticalSeekBar != null && mItemBinding.rlVerticalSeekBar.getVisibility() == View.VISIBLE) {
                        ViewAnimations.hideInvisible(mItemBinding.rlVerticalSeekBar, Techniques.FadeOut, 200);
                    }
                }

                EventBus.getDefault().post(new SystemUiVisibilityEvent(needShowActivityTop(false), needShowActivityBottom(false)));
            }
            // The container hidden during setup first becomes visible here, when playback is being
            // prepared.
            if (mItemBinding.rlVideoPlayerContainer.getVisibility() != View.VISIBLE) {
                Timber.d("Show Video player view");
                mItemBinding.rlVideoPlayerContainer.setVisibility(View.VISIBLE);
                mFRBasePlayerView.setVisibility(View.VISIBLE);
            }
            hideCenterStartButton();
            mItemBinding.start.setImageResource(R.drawable.fr_play_pause);
        }
    }

    @Override
    public void onVideoBuffering() {
        Timber.v("onVideoBuffering mFRHidePlayerView=" + mFRHidePlayerView);
        if (!isAdded()) {
            return;
        }

        if (mFRHidePlayerView == null) {

            showLoading(true);
            hideCenterStartButton();
        }
    }

    @Override
    public void onVideoPlaying(FRBasePlayerView player) {
        Timber.v("onVideoPlaying mFRHidePlayerView=" + mFRHidePlayerView);
        if (!isAdded()) {
            return;
        }

        // On the main player, playback re-enables seeking, removes the cover and restarts polling.
        // cancelUpdateProgress runs first so only one loop is running.
        if (mFRHidePlayerView == null) {
            mItemBinding.bottomSeekProgress.setEnabled(true);
            showLoading(false);
            hideVideoImageCover();

            cancelUpdateProgress();
            startUpdateProgress();

            hideCenterStartButton();
            if (mGetFrameWhenPlayingStarted) {
                mGetFrameWhenPlayingStarted = false;
                mFRBasePlayerView.pause(true);
                getFrameAndSaveOrShare();
            }
        } else if (mFRBasePlayerView != null){
            mFRHidePlayerView.seekTo(mFRBasePlayerView.getCurrentPosition());
            if (!mFRBasePlayerView.isPrepared()) {
                mFRHidePlayerView.pause(true);
            }
            mItemBinding.rlVideoPlayerContainer.removeView(mFRBasePlayerView);
            mFRBasePlayerView.release();
            changePlayerView(mFRHidePlayerView);
            mFRHidePlayerView = null;
        }
    }

    @Override
    public void onVideoPaused(boolean userPaused) {
        if (!isAdded()) {
            return;
        }
        // Only user pauses on the main player update the UI. Other pauses keep the current look.
        if (mFRHidePlayerView == null) {
            if (userPaused) {
                showLoading(false);
                cancelUpdateProgress();

                if (!isTimelineMode()) {
                    showCenterStartButton();
                }
                mItemBinding.start.setImageResource(R.drawable.fr_play_small);

                if (getActivity() != null)
                    ((ActivityDetailActivity) getActivity()).startPull();
            }
        }
    }

    @Override
    public void onVideoEnd() {
        if (!isAdded()) {
            return;
        }

        cancelUpdateProgress();
        showLoading(false);
        // Fills the bar to the full duration first, then 200 ms later resets it to 0 and shows the
        // cover image again.
        setVideoProgress(mDuration, 0);
        //SeekBar要播放到最后，延迟200
        mHandler.postDelayed(() -> {
            Timber.d("Reset progress after complete");
            setVideoProgressMain(0);
            showVideoImageCover();
        }, 200);
        resetPlayerToStartPosition(true);
        if (mIsStoryEditor && mItemBinding.tllStory != null) {
            mItemBinding.tllStory.resetTimeLine(false);
        }
    }

    /**
     * Leaves only the cover image visible; the player is kept and can be started again.
     */
    private void onVideoPlayStopped() {
        showVideoImageCover();
        mItemBinding.rlVideoPlayerContainer.setVisibility(View.GONE);
        mFRBasePlayerView.setVisibility(View.GONE);
    }

    public boolean isPlaying() {
        // Prepared counts as playing here, as in isPlaying(long).
        return mFRBasePlayerView != null && mFRBasePlayerView.isPrepared();
    }

    public boolean isLoading() {
        return mItemBinding.loading.getVisibility() == View.VISIBLE;
    }

    public void pausePlayer() {
        if (mFRBasePlayerView != null) {
            mFRBasePlayerView.pause(true);
        }
    }

    public void stopPlayer() {
        if (mFRBasePlayerView != null) {
            pausePlayer();
            onVideoPlayStopped();
        }
    }

    public void onPull(boolean isPulling) {
        // During a pull, the story timeline is visible only while pulling.
        if (mIsStoryEditor) {
            if (mItemBinding.tllStory == null)
                return;
            mItemBinding.tllStory.setVisibility(isPulling ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onTimeDragging(boolean onRvDrag) {
        mOnRvDrag = onRvDrag;
    }

    @Override
    public void onTimeLineIdle(int progress) {
        // Scrolling the timeline ends here. The start button listener removed in onUpdateProgress
        // is attached again, and the editor player seeks to the settled position. If the player
        // has not started playing within one second, the loading spinner is hidden.
        Timber.d("OnTimeLineListener>> onTimeLineIdle, progress: %1$s", progress);
        mItemBinding.start.setOnClickListener(this);
        if (mFRBasePlayerView instanceof FREditorPlayerView) {
            FREditorPlayerView player = (FREditorPlayerView) mFRBasePlayerView;
            player.seekWithMode(progress, true);
            if (player.isPlaying()) {
                hideCenterStartButton();
            } else {
                mHandler.postDelayed(() -> {
                    if (!player.isPlaying()) {
                        showLoading(false);
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onUpdateProgress(int progress, float speedFactor) {
        // While the timeline scrolls, a playing editor player is paused and the start button's
        // click listener is removed, so a tap cannot restart playback mid-scroll. The player
        // seeks, and the seek bar and label follow.
        Timber.d("OnTimeLineListener>> onUpdateProgress, progress: %1$s", progress);
        if (mFRBasePlayerView instanceof FREditorPlayerView) {
            FREditorPlayerView player = (FREditorPlayerView) mFRBasePlayerView;
            if (player.isPlaying()) {
                player.pause(true);
                mItemBinding.start.setOnClickListener(null);
            }
            hideCenterStartButton();
            player.seekWithMode(progress, false);
            mItemBinding.bottomSeekProgress.setProgress(progress);
            if (mSingleDetailViewModel != null) {
                mSingleDetailViewModel.setTotalTime(progress, mCurrentSpeed);
            }
        }
    }

    /**
     * A marker event stops the story timeline's scroll and redraws its markers.
     */
    public void onEventMainThread(ScrollMarker scrollMarker) {
        if (mItemBinding.tllStory != null) {
            mItemBinding.tllStory.stopScroll();
            mItemBinding.tllStory.refreshMarkers();
        }
    }

    /**
     * Applies a thumbnail that finished downloading for this page's id, unless the path is
     * unchanged. An event of type 1 does not replace a preview file that already exists.
     */
    public void onEventMainThread(ActivityThumbDownloadedEvent event) {
        if (isDetached()) {
            return;
        }

        if (event.activityId != mActivityId) {
            return;
        }
        Log.d(TAG, "ActivityThumbDownloadedEvent event=" + event);
        if (!TextUtils.equals(previewUrl, event.path)) {
            if (event.type == 1 && FileUtils.fileExists(previewUrl)) {
                return;
            }

            previewUrl = event.path;
            dismissLoadingThumb();
            loadImageWithGlide();
        }
    }

    @Override
    public void onSingleTapUp() {
        // Timeline taps and ruler resets act like a tap on the image.
        toggleControlViewAndSystemUI();
    }

    @Override
    public void onProcessing() {

    }

}
