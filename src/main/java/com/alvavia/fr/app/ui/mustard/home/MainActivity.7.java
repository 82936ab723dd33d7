package com.alvavia.fr.app.ui.mustard.home;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import logging.core.Logger2;
import com.daimajia.androidanimations.library.Techniques;
import com.fendevan.app.R;
import com.fendevan.app.binding.ActivityMainBinding;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.live.LivePlatforms;
import com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget;
import com.alvavia.fr.app.cmpts.storage.StorageChecker;
import com.alvavia.fr.app.cmpts.util.Throttle;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.base.activity.ActivityAdapter;
import com.alvavia.fr.app.ui.base.activity.ActivityGalleryPresenter;
import com.alvavia.fr.app.ui.base.filter.MomentsFilterModel;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.app.ui.mustard.base.ui.DragSelectRecyclerView;
import com.alvavia.fr.app.ui.mustard.base.ui.SelectableAdapter;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.home.dock.DockAdapter;
import com.alvavia.fr.app.ui.mustard.network.VpnDialog;
import com.alvavia.fr.app.ui.mustard.network.connectionsetup.ConnectionSetupDialog;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.ActivityEntity;
import com.alvavia.fr.models.LCCameraClientRequest;
import com.alvavia.fr.models.LCVideoDiary;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LLLiveStream;
import com.alvavia.fr.pullupstacklayout.PullUpStackLayout;

import engineer.echo.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import rx.Subscription;

public class MainActivity extends BaseDialogActivity implements
        View.OnClickListener,
        ActivityAdapter.ActivityClickListener,
        BaseView,
        DragSelectRecyclerView.FingerListener,
        SelectableAdapter.OnDragSelectionListener,
        HomeView,
        HomeActivityListView,
        PullUpStackLayout.OnContentMoveListener,
        PullUpStackLayout.OnFingerReleaseListener,
        PullUpStackLayout.VerticalScrollInterceptor,
        PullToRefreshBase.OnRefreshListener
{

    private DispatchTarget mSurface;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Subscription mPreviewSubscription;
    ToastHelper mAppToast;
    DeviceStateManager mDeviceStateManager;
    ConnectionSetupDialog mConnectionSetupDialog;
    private VpnDialog mVpnDialog;
    ActivityMainBinding mActivityMainBinding;
    private float mLastFraction = 0;
    private int barHeight;
    private boolean mVideoRecording;
    private LCVideoDiary.Status mStoryStatus;
    private DockAdapter mDockAdapter;
    private boolean mRecordingOrStreaming = false;
    private MomentsFilterModel mActivityTypeViewModel;
    private ActivityAdapter mActivitiesAdapter;
    private GridLayoutManager recyclerLayoutManager;
    private boolean isSelectMode;
    private ActivityGalleryPresenter mGalleryPresenter;
    private HomePresenter mHomePresenter;
    private boolean mGalleryHidden;
    /**
     * -1 means no item has been clicked yet.
     */
    private int mLastClickIndex = -1;
    private boolean mIsTimelapseMode;
    private int mLiveStreamingPlatform;
    private boolean mLiveStreaming;
    private boolean mPicInPic;

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The pull-to-refresh indicator is closed at once and does not wait for any load.
        mActivityMainBinding.layoutGallery.rvActivities.onRefreshComplete();
    }

    private void handleRefreshActivity() {
        // The refresh is sent only when the channel is on and the presenter reports refresh state
        // 0.
        if (getServiceManager().isChannelOn() && mHomePresenter.getRefreshState() == 0) {
            mHomePresenter.refreshActivities();
            mHomePresenter.refreshStatus();
        }
    }

    private void deleteActivity() {
        // The selection is read before select mode is left, then the list is reloaded with the
        // current type and filter.
        mGalleryPresenter.deleteActivities(mActivitiesAdapter.getSelectedItems());
        mGalleryPresenter.loadActivities(getCurrentType(), getCurrentOptions());
        exitSelectMode();
    }

    private boolean continueShare;
    private Integer[] continueShareIndices;

    public void continueShare() {
        // This is one-shot: the flag and indices are cleared after the share so a later call does
        // nothing.
        if (continueShare) {
            shareActivities(mGalleryPresenter.getLiveStreamSelection(continueShareIndices));
            continueShare = false;
            continueShareIndices = null;
        }
    }


    private void updateBottomFavoriteUI() {
        if (mActivitiesAdapter == null || mActivityMainBinding.layoutGallery.ivFavorite == null) {
            return;
        }
        List<ActivityEntity> selectedActivities = mActivitiesAdapter.getSelectedItems();
        if (mGalleryPresenter.isAllFavorite(selectedActivities)) {
            mActivityMainBinding.layoutGallery.ivFavorite.setImageResource(R.drawable.ic_favorite_on);
        } else {
            mActivityMainBinding.layoutGallery.ivFavorite.setImageResource(R.drawable.ic_favorite_off);
        }
    }


    //更新detail delete transfer addactivity隐藏或显示
    private void updateDetailUI() {
        boolean isDelEnable = true;//默认为delete transfer addactivity全部显示
        boolean isTransEnable = true;
        boolean isAddActEnable = true;
        boolean isFavoriteEnable = true;
        // Each check below only turns actions off, so a button stays enabled only if no check
        // clears it, and the order of the checks does not matter.
        if (mGalleryPresenter.hasBusyItems(mActivitiesAdapter.getSelectedItems())) {
            isDelEnable = false;
        }
        if (mGalleryPresenter.hasRestrictedItems(mActivitiesAdapter.getSelectedItems())) {
            isDelEnable = false;
            isTransEnable = false;
            isAddActEnable = false;
        }
        if (mGalleryPresenter.hasUnsupportedItems(mActivitiesAdapter.getSelectedItems())) {
            isDelEnable = false;
        }
        // channel off: only items that pass the offline check keep one action
        if (!getServiceManager().isChannelOn()) {
            if (!mGalleryPresenter.hasOfflineEditableItems(mActivitiesAdapter.getSelectedItems())) {
                isDelEnable = false;
                isTransEnable = false;
                isAddActEnable = false;
                isFavoriteEnable = false;
            } else {
                isDelEnable = false;
                isTransEnable = false;
                isFavoriteEnable = false;
            }
        }

        //如果选中的item为0 ，则delete transfer addactivity
        if (mActivitiesAdapter.getSelectedCount() == 0) {
            isDelEnable = false;
            isTransEnable = false;
            isAddActEnable = false;
            isFavoriteEnable = false;
        }

        if (getServiceManager().hasPendingTransfers()) {
            isTransEnable = false;
            isFavoriteEnable = false;
        }


        //update ui
        if (isDelEnable) {
            mActivityMainBinding.layoutGallery.btnDelete.setClickable(true);
            mActivityMainBinding.layoutGallery.btnDelete.setAlpha(1f);
        } else {
            mActivityMainBinding.layoutGallery.btnDelete.setClickable(false);
            mActivityMainBinding.layoutGallery.btnDelete.setAlpha(0.5f);
        }
        if (isTransEnable) {
            mActivityMainBinding.layoutGallery.btnTransfer.setClickable(true);
            mActivityMainBinding.layoutGallery.btnTransfer.setAlpha(1f);
        } else {
            mActivityMainBinding.layoutGallery.btnTransfer.setClickable(false);
            mActivityMainBinding.layoutGallery.btnTransfer.setAlpha(0.5f);
        }
        if (isAddActEnable) {
            mActivityMainBinding.layoutGallery.btnAddActivity.setClickable(true);
            mActivityMainBinding.layoutGallery.btnAddActivity.setAlpha(1f);
        } else {
            mActivityMainBinding.layoutGallery.btnAddActivity.setClickable(false);
            mActivityMainBinding.layoutGallery.btnAddActivity.setAlpha(0.5f);
        }
        if (isFavoriteEnable) {
            mActivityMainBinding.layoutGallery.ivFavorite.setClickable(true);
            mActivityMainBinding.layoutGallery.ivFavorite.setAlpha(1f);
        } else {
            mActivityMainBinding.layoutGallery.ivFavorite.setClickable(false);
            mActivityMainBinding.layoutGallery.ivFavorite.setAlpha(0.5f);
        }
    }


    private void changeSelectText() {
        if (mActivitiesAdapter != null && mActivityMainBinding.layoutGallery.tvSelectAll != null) {
            // With no items at all, 0 equals 0, so the text reads deselect all.
            if (mActivitiesAdapter.getSelectedCount() == mActivitiesAdapter.getTotalCount()) {
                mActivityMainBinding.layoutGallery.tvSelectAll.setText(R.string.deselect_all);
            } else {
                mActivityMainBinding.layoutGallery.tvSelectAll.setText(R.string.select_all);
            }
        }
    }


    public void showOrHideMultiSelectBottom() {
        // The visibility checks keep a repeated call from replaying the slide animation. Hiding
        // leaves the panel invisible, so it keeps its layout space.
        if (isSelectMode && mActivityMainBinding.layoutGallery.multiSelectBottom.getVisibility() != View.VISIBLE) {
            ViewAnimations.show(mActivityMainBinding.layoutGallery.multiSelectBottom, Techniques.SlideInUp, 300L);
        } else if (!isSelectMode && mActivityMainBinding.layoutGallery.multiSelectBottom.getVisibility() == View.VISIBLE) {
            ViewAnimations.hideInvisible(mActivityMainBinding.layoutGallery.multiSelectBottom, Techniques.SlideOutDown, 300L);
        }
    }

    @Override
    public void onDragSelectionChanged(int count) {
        if (mActivityMainBinding.layoutGallery.tvSelectedSize.getVisibility() == View.VISIBLE) {
            // One item uses the singular string. The count is put before the text, e.g. 3 followed
            // by the plural string.
            String text = getString(count == 1 ? R.string.gallery_size_moment : R.string.gallery_size_moments);
            mActivityMainBinding.layoutGallery.tvSelectedSize.setText(count + text);
        }
        changeSelectText();
        updateBottomFavoriteUI();
        updateDetailUI();
    }

    @Override
    public void onDragSelectFingerAction(boolean dragStart) {
        // Only the finger-up event is forwarded to the pull-up layout. The drag start is not.
        if (!dragStart && mActivityMainBinding.pullUpStackLayout != null) mActivityMainBinding.pullUpStackLayout.onFingerUp();
    }

    @Override
    public void onLongClick(int index) {
        mLastClickIndex = index;
        // The first long click only enters select mode. Later long clicks select the pressed
        // index.
        if (!isSelectMode) {
            isSelectMode = true;
            mActivitiesAdapter.startSelectMode();
            showOrHideMultiSelectBottom();
            mActivityMainBinding.layoutGallery.selectHeader.setVisibility(View.VISIBLE);
        } else {
            mActivitiesAdapter.selectItem(index);
        }
        // Drag selection starts from the pressed index in both cases.
        mActivityMainBinding.layoutGallery.rvActivities.setDragSelectActive(true, index);
        changeSelectText();
        updateDetailUI();
        changeSelectText();
        updateBottomFavoriteUI();
    }


    @Override
    public void onClick(int index, View view) {
        if (isSelectMode) {
            // In select mode a repeated call is dropped only when it hits the same index, so quick
            // taps on different items still toggle.
            if (Throttle.isRepeatedCall() && mLastClickIndex == index) {
                return;
            }
            mLastClickIndex = index;
            mActivitiesAdapter.toggleSelection(index);
            changeSelectText();
            updateDetailUI();
            updateBottomFavoriteUI();
        } else {
            // Outside select mode any second tap within 1000 ms is dropped, so one item cannot
            // open twice.
            if (Throttle.isRepeatedCallWithin(1000L)) {
                Log.d("MainActivity", "activity item onclick isProcessing(1000)");
                return;
            }
            boolean hasLocalPreview = GalleryUtils.hasLocalPreview(mActivitiesAdapter.getActivity(index));
            // Without a local preview the detail screen needs the channel. This returns before
            // clicks are disabled, so the list stays tappable.
            if (!hasLocalPreview && !App.getAppComponent().serviceManager().isChannelOn()) {
                Log.e("MainActivity", "channel is off and has no preview");
                return;
            }
            // Item clicks are disabled before the detail screen is started.
            mActivitiesAdapter.setClickEnabled(false);
            final int firstVisibleItem = recyclerLayoutManager.findFirstVisibleItemPosition();
            Log.d("MainActivity", "activity item onclick firstVisiblePosition=" + firstVisibleItem + " index=" + index);
            // An item above the first visible row is scrolled into view first, and the detail
            // screen opens 100 ms later on the main thread.
            if (firstVisibleItem > index) {
                ((RecyclerView) mActivityMainBinding.layoutGallery.rvActivities.getRefreshableView()).smoothScrollToPosition(index);
                mHandler.postDelayed(() -> GalleryUtils.startDetailActivity(MainActivity.this, index, getCurrentType(), getCurrentOptions(), hasLocalPreview, view), 100L);
            } else {
                GalleryUtils.startDetailActivity(MainActivity.this, index, getCurrentType(), getCurrentOptions(), hasLocalPreview, view);
            }
        }
    }


    private void subscribePreview(String label) {
        if (getServiceManager().isChannelOn() && isVisible()) {
            // A null story status also counts as not PAUSE, so it takes the selfie-camera path.
            // Only a paused story with no recording and no live stream reopens the video-diary
            // camera.
            if (mStoryStatus != LCVideoDiary.Status.PAUSE ||
                    mVideoRecording ||
                    mLiveStreaming) {
                // e.g. record in other mode or video recording
                mHomePresenter.openSelfieCamera();
            } else {
                LCCameraClientRequest request = new LCCameraClientRequest(true,
                        LCCameraClientRequest.Type.VIDEO_DIARY);
                mHomePresenter.openCamera(request, "subscribePreview");
            }
        }
        // The camera request above is sent on every call, but the preview is subscribed only once,
        // so repeated calls do not stack subscriptions.
        if (isPreviewing()) return;
        TraceLog.logInfo("Plucky", "Call subscribePreview @%s --- mSurface:%s", label, mSurface);
        if (mSurface != null && isVisible()) {
            mPreviewSubscription = mHomePresenter.startPreview(0, mSurface);
        }
    }

    private void unsubscribePreview() {
        if (isPreviewing()) {
            mPreviewSubscription.unsubscribe();
            // Clearing the field keeps isPreviewing false until a new subscription exists.
            mPreviewSubscription = null;
        }
    }

    private boolean isPreviewing() {
        return mPreviewSubscription != null && !mPreviewSubscription.isUnsubscribed();
    }

    @Override
    public void handleKeyFunction(LLKeyFunction keyFunc) {
        // Key functions are ignored until the progress has ended, so none of the state fields
        // below change before that.
        if (!isProgressEnd()) {
            return;
        }
        mVideoRecording = BaseDeviceBean.isVideoRecording(keyFunc);
        mIsTimelapseMode = BaseDeviceBean.isTimelapseMode(keyFunc);
        mStoryStatus = BaseDeviceBean.getOngoingStoryStatus(keyFunc);
        mLiveStreaming = BaseDeviceBean.isLiveStreamOngoing(keyFunc);
        // Picture-in-picture is read only when the key function is not null.
        mPicInPic = keyFunc != null && BaseDeviceBean.isPicInPic(keyFunc.ongoing_live_stream);
        Logger2.debug("MainActivity: handleKeyFunction keyFunc: %1$s", keyFunc);
        // Priority is video recording, then live streaming, then story, then none.
        if (mVideoRecording) {
            mActivityMainBinding.layoutHome.layoutRecording.tvRecordingLabel.setText(mIsTimelapseMode
                    ? R.string.fr_mustard_timelapse : R.string.fr_mustard_video_recording);
            mActivityMainBinding.layoutQuickController.tvRecordingLabel.setText(mIsTimelapseMode
                    ? R.string.fr_mustard_timelapse : R.string.fr_mustard_video_recording);
            mActivityMainBinding.layoutHome.layoutRecording.ivRecordingIcon.setImageResource(R.drawable.ic_activity_video_tiny);
            mActivityMainBinding.layoutHome.layoutRecording.tvRecordingAction.setText(R.string.fr_mustard_lable_stop);
            handleRecordingAndConnectingBar(true);
        } else if (mLiveStreaming) {
            mLiveStreamingPlatform = LivePlatforms.toPlatformId(keyFunc.ongoing_live_stream.type);
            mActivityMainBinding.layoutHome.layoutRecording.tvRecordingAction.setText(R.string.fr_mustard_lable_finish);
            int labelRes = 0;
            int iconRes = 0;
            LLLiveStream.LiveStreamType type = BaseDeviceBean.getLiveType(keyFunc);
            if (type != null) {
                int platformId = LivePlatforms.toPlatformId(type);
                labelRes = LivePlatforms.getPlatformLiveLabel(platformId);
                iconRes = LivePlatforms.getPlatformTinyIcon(platformId);
                handleRecordingAndConnectingBar(true);
            } else {
                handleRecordingAndConnectingBar(false);
            }
            // A zero resource means no platform was found, so the label and icon are cleared
            // rather than left from an earlier state.
            if (labelRes != 0) {
                mActivityMainBinding.layoutHome.layoutRecording.tvRecordingLabel.setText(labelRes);
                mActivityMainBinding.layoutQuickController.tvRecordingLabel.setText(labelRes);
            } else {
                mActivityMainBinding.layoutHome.layoutRecording.tvRecordingLabel.setText(null);
                mActivityMainBinding.layoutQuickController.tvRecordingLabel.setText(null);
            }
            if (iconRes != 0) {
                mActivityMainBinding.layoutHome.layoutRecording.ivRecordingIcon.setImageResource(iconRes);
            } else {
                mActivityMainBinding.layoutHome.layoutRecording.ivRecordingIcon.setImageDrawable(null);
            }
        } else if (mStoryStatus != null) {
            mActivityMainBinding.layoutHome.layoutRecording.ivRecordingIcon.setImageResource(R.drawable.ic_story_ongoing_paused);
            changeStoryRecordingView(mStoryStatus);
            // The story elapsed time is divided by 1000 before formatting, e.g. 65000 gives 65
            // seconds.
            mActivityMainBinding.layoutHome.layoutRecording.tvCountingTime.setText(BaseDeviceBean.getCountingTimeString(
                    BaseDeviceBean.getStoryElapsedTime(keyFunc) / 1000L, false));
            mActivityMainBinding.layoutQuickController.tvCountingTime.setText(BaseDeviceBean.getCountingTimeStr(
                    BaseDeviceBean.getStoryElapsedTime(keyFunc) / 1000L));
            handleCountingVisible();
            if (isVisible()) {
                // A paused story reopens the video-diary camera, but only while this screen is
                // visible.
                if (mStoryStatus == LCVideoDiary.Status.PAUSE) {
                    LCCameraClientRequest request = new LCCameraClientRequest(true,
                            LCCameraClientRequest.Type.VIDEO_DIARY);
                    mHomePresenter.openCamera(request, "Resume story");
                }
            }
        } else {
            handleRecordingAndConnectingBar(false);
        }
    }

    @Override
    public void handleNormalCounting(Long durationSec) {
        // A null or non-positive duration leaves the text as it was, but visibility is still
        // updated.
        if (durationSec != null && durationSec > 0) {
            Logger2.info("handleNormalCounting=%s",durationSec);
            //视频
            mActivityMainBinding.layoutHome.layoutRecording.tvCountingTime.setText(BaseDeviceBean.getCountingTimeString(durationSec, false));
            mActivityMainBinding.layoutQuickController.tvCountingTime.setText(BaseDeviceBean.getCountingTimeStr(durationSec));
        }
        handleCountingVisible();
    }

    private void changeStoryRecordingView(LCVideoDiary.Status status) {
        switch (status) {
            case RECORDING:
                mActivityMainBinding.layoutHome.layoutRecording.tvRecordingLabel.setText(R.string.fr_mustard_story_recording);
                mActivityMainBinding.layoutQuickController.tvRecordingLabel.setText(R.string.fr_mustard_story_recording);
                mActivityMainBinding.layoutHome.layoutRecording.tvRecordingAction.setText(R.string.fr_mustard_lable_stop);
                mActivityMainBinding.layoutHome.storyClockView.setVisibility(View.VISIBLE);
                handleRecordingAndConnectingBar(true);
                break;
            // Both kinds of pause show the same paused label and the continue action.
            case PAUSE:
            case PAUSE_BY_USER:
                mActivityMainBinding.layoutHome.layoutRecording.tvRecordingLabel.setText(R.string.fr_mustard_story_paused);
                mActivityMainBinding.layoutQuickController.tvRecordingLabel.setText(R.string.fr_mustard_story_paused);
                mActivityMainBinding.layoutHome.layoutRecording.tvRecordingAction.setText(R.string.fr_mustard_lable_continue);
                mActivityMainBinding.layoutHome.storyClockView.setVisibility(View.VISIBLE);
                handleRecordingAndConnectingBar(true);
                break;
            // These statuses hide the recording bar.
            case IDLE:
            case GENERATING:
            case GENERATED:
                handleRecordingAndConnectingBar(false);
                break;
        }
    }

    @Override
    public void handleStoryClockViewStatus( LCVideoDiary.Status status) {
        if (mDockAdapter != null && isProgressEnd()) {
            mDockAdapter.updateStatus(status, mActivityMainBinding.layoutHome.storyClockView);
        }
    }
    @Override
    public void handleStoryCounting(Long storyDuration) {
        if (mDockAdapter != null && storyDuration != null) {
            //只在时钟动画结束的时候,才会更新
            if (isProgressEnd()){
                mDockAdapter.updateStatus(mStoryStatus, mActivityMainBinding.layoutHome.storyClockView);
            }
        }
        if (storyDuration != null) {
            if (storyDuration > 0 && !mVideoRecording && mStoryStatus == LCVideoDiary.Status.RECORDING) {
                Logger2.info("Story Animation handleStoryCounting=%s", storyDuration);
                //story
                mActivityMainBinding.layoutHome.layoutRecording.tvCountingTime.setText(BaseDeviceBean.getCountingTimeString(storyDuration, false));
                mActivityMainBinding.layoutQuickController.tvCountingTime.setText(BaseDeviceBean.getCountingTimeStr(storyDuration));
            }
        }
        handleCountingVisible();
    }

    private void handleRecordingAndConnectingBar(boolean status) {
        //表示当前是否为录制中
        mRecordingOrStreaming = status;
        boolean channelOn = mDeviceStateManager.isChannelOn();
        boolean progressEnd = isProgressEnd();
        Logger2.debug("GalleryPanel>> handleRecordingAndConnectingBar, recordingOrStreaming: %1$s, channelOn: %2$s, progressEnd: %3$s",
                mRecordingOrStreaming, channelOn, progressEnd);
        //通道未开启，不变化
        if (!channelOn || !progressEnd) {
            return;
        }

        // only while the dock is fully shown and not moved
        if (mActivityMainBinding.layoutHome.dockContent.getAlpha() == 1.0 && mActivityMainBinding.layoutHome.dockPanel.getTranslationY() == 0) {
            if (mRecordingOrStreaming) {
                showRecordingView();
                mActivityMainBinding.layoutHome.connectingView.setVisibility(View.GONE);
                // The story clock is hidden for video recording and live streaming and shown for a
                // story recording.
                if (mVideoRecording || mLiveStreaming) {
                    mActivityMainBinding.layoutHome.storyClockView.setVisibility(View.GONE);
                } else {
                    mActivityMainBinding.layoutHome.storyClockView.setVisibility(View.VISIBLE);
                }
                mActivityMainBinding.layoutHome.layoutActivities.activitiesView.setVisibility(View.INVISIBLE);
                handleActivityLayout(View.VISIBLE, View.VISIBLE);
            } else {
                hideRecordingView();
                mActivityMainBinding.layoutHome.storyClockView.setVisibility(View.VISIBLE);
                mActivityMainBinding.layoutHome.connectingView.setVisibility(View.VISIBLE);
                showConnectingStatus();
                handleActivityLayout(View.INVISIBLE, mActivityMainBinding.layoutHome.layoutActivities.activitiesView.getVisibility());
            }
        }
        //分别扩张quickcontroller
        if (mRecordingOrStreaming) {
            setQuickVisibility(true);
        } else {
            setQuickVisibility(false);
        }
    }


    private void showRecordingView() {
        mActivityMainBinding.layoutHome.layoutRecording.recordingContainer.setVisibility(View.VISIBLE);
    }

    private void hideRecordingView() {
        mActivityMainBinding.layoutHome.layoutRecording.recordingContainer.setVisibility(View.INVISIBLE);
    }

    //controlView是否显示,正在录制倒计时 精简界面记时也显示。
    public void handleCountingVisible() {
        //视频录制或者直播进行中 或story背景回来时,都显示
        if (mDeviceStateManager.getDeviceState().isRecording() && isProgressEnd()) {
            handleRecordingAndConnectingBar(true);
        } else {
             hideRecordingView();
             setQuickVisibility(false);
        }
    }

    //用来设置quickcontroller的显示位置,show为true表示将view显示出来
    private void setQuickVisibility(boolean show) {
        float start;
        float end;
        float trans = mActivityMainBinding.layoutQuickController.quickBar.getTranslationY();
        TraceLog.logInfo("MainActivity", "setQuickVisibility translationY:%s showit:%s barHeight:%s mLastFraction:%s", trans, show, barHeight, mLastFraction);
        if (show) {
            // The bar slides in only when it is not already fully raised and mLastFraction is
            // exactly 1; any other fraction leaves it where it is.
            if (trans == -barHeight || mLastFraction != 1) {
                return;
            }
            start = 0;
            end = -barHeight;
        } else {
            // Hiding is skipped only when the bar already sits at 0.
            if (trans == 0) {
                return;
            }
            start = -barHeight;
            end = 0;
        }
        // The animation always runs over the full distance between 0 and -barHeight, not from the
        // current translation. With barHeight 120, showing goes 0 to -120 over 400 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // The bar and its background get the same offset so they move as one piece.
            mActivityMainBinding.layoutQuickController.quickBar.setTranslationY(value);
            mActivityMainBinding.layoutQuickController.quickBarBackground.setTranslationY(value);

        });
        animator.setDuration(400L);
        animator.start();
    }

    @Override
    public void onActivityList(boolean isForceRefresh, List<ActivityEntity> activities) {
        // The gallery indicator appears only for a non-empty list while the gallery is hidden.
        if (activities != null && activities.size() != 0) {
            mActivityMainBinding.layoutHome.galleryIndicator.setVisibility(mGalleryHidden ? View.VISIBLE : View.GONE);
        } else {
            mActivityMainBinding.layoutHome.galleryIndicator.setVisibility(View.GONE);
        }
        // A forced refresh ignores the given list and reloads it through the presenter with the
        // current type and filter.
        if (isForceRefresh) {
            mGalleryPresenter.loadActivities(getCurrentType(), getCurrentOptions());
        } else if (mActivitiesAdapter != null) {
            // An empty result under a non-zero filter resets the filter to 0 and asks for the list
            // again instead of showing nothing. An empty list under filter 0 is shown as is.
            if ((activities == null || activities.size() == 0) && getCurrentOptions() != 0) {
                mActivityTypeViewModel.toggleFilterType(0);
                mGalleryPresenter.showActivityList(getCurrentType(), 0);
            } else {
                mActivitiesAdapter.setItems(activities);
                updateActivityCount();
            }
        }
    }

    @Override
    public void onNeedTcpOn() {
        mConnectionSetupDialog.show(getString(R.string.tips_of_oversize));
    }

    private void showVpnDialog() {
        // The dialog is created on first use and then reused.
        if (mVpnDialog == null) {
            mVpnDialog = new VpnDialog(this);
        }
        mVpnDialog.show();
    }

    @Override
    public void onNoEnoughSpace() {
        showSimpleConfirmDialogWithCancelButton(R.string.no_enough_space
                , getString(R.string.no_enough_space_message)
                , () -> {
                    // A toast is shown when the storage settings screen cannot be opened.
                    if (!StorageChecker.openStorageSettings(MainActivity.this)) {
                        mAppToast.show(R.string.sdcard_open_setting_failed);
                    }
                }
                , R.string.no_enough_space_manage, android.R.string.cancel);
    }

}
