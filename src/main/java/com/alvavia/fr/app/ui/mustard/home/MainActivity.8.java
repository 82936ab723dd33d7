package com.alvavia.fr.app.ui.mustard.home;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import com.daimajia.androidanimations.library.Techniques;
import com.fendevan.app.R;
import com.fendevan.app.binding.ActivityMainBinding;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.devices.NewFeatureMessages;
import com.alvavia.fr.app.cmpts.events.BoundDeviceEvent;
import com.alvavia.fr.app.ui.base.activity.ActivityAdapter;
import com.alvavia.fr.app.ui.base.activity.ActivityGalleryPresenter;
import com.alvavia.fr.app.ui.base.filter.FilterTitleModel;
import com.alvavia.fr.app.ui.base.filter.MomentsFilterModel;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.bean.FastTransferState;
import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.base.lib.HotspotManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.app.ui.mustard.base.model.ActivityChangeEvent;
import com.alvavia.fr.app.ui.mustard.base.model.ActivityThumbDownloadedEvent;
import com.alvavia.fr.app.ui.mustard.base.model.CountAndFlag;
import com.alvavia.fr.app.ui.mustard.base.model.IndexAndFlag;
import com.alvavia.fr.app.ui.mustard.base.model.ResumeMarker;
import com.alvavia.fr.app.ui.mustard.base.ui.DragSelectRecyclerView;
import com.alvavia.fr.app.ui.mustard.base.ui.SelectableAdapter;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.home.dock.DockAdapter;
import com.alvavia.fr.app.ui.mustard.network.AplistWindow;
import com.alvavia.fr.app.ui.mustard.share.ShareWindow;
import com.alvavia.fr.app.ui.mustard.share.item.VideoShareItem;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.BookRecord;
import com.alvavia.fr.pullupstacklayout.PullUpStackLayout;

import engineer.echo.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import util.log.Logger2;

/**
 * Main activity.
 */
public class MainActivity extends BaseDialogActivity implements View.OnClickListener, ActivityAdapter.ActivityClickListener,
        BaseView, DragSelectRecyclerView.SelectionListener, SelectableAdapter.OnDragSelectionListener,
        HomeView, HomeActivityListView,
        PullUpStackLayout.OnContentMoveListener, PullUpStackLayout.OnFingerReleaseListener,
        PullUpStackLayout.VerticalScrollInterceptor, PullToRefreshBase.c {

    ToastHelper mAppToast;

    DeviceStateManager mDeviceStateManager;

    DevicePreference mDevicePrefs;


    private com.alvavia.fr.common.wifi.WifiManagerWrapper wiFiManagerWrapper;

    ActivityMainBinding mActivityMainBinding;

    private ActivityAdapter mActivitiesAdapter;
    FilterTitleModel mActivityViewModel;
    private MomentsFilterModel mActivityTypeViewModel;
    private HomePresenter mHomePresenter;
    private ActivityGalleryPresenter mGalleryPresenter;
    private AplistWindow aplistWindow;
    private ShareWindow mShareWindow;


    private DockAdapter mDockAdapter;

    private boolean isSelectMode;

    /**
     * -1 means no item has been clicked since select mode was last left.
     */
    private int mLastClickIndex = -1;

    /**
     * Used as the content's initial offset when the stack layout is reset after all channels go
     * off.
     */
    private int contentOffsetTop;

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private FastTransferState mFastTransferState;


    /**
     * A null or empty list is a no-op. A single record is shared according to its type. Several
     * records go to GalleryUtils.shareItems whatever their types.
     */
    private void shareActivities(List<BookRecord> records) {
        if (records == null || records.isEmpty()) {
            return;
        }

        if (records.size() == 1) {
            BookRecord activiy = records.get(0);
            String filePath = activiy.getCategory();
            ImageButton shareButton = mActivityMainBinding.content.shareButton;
            if (GalleryUtils.isPhoto(activiy)) {
                // A photo or video with an empty file path is silently not shared.
                if (!TextUtils.isEmpty(filePath)) {
                    getShareWindow().showAndShareImage(shareButton,
                            filePath, getString(R.string.share_window_additional_text_photo_weibo));
                }
            } else if (GalleryUtils.isVideoRecordOrDiary(activiy)) {

                boolean videoDiary = GalleryUtils.isVideoDiary(activiy);

                if (!TextUtils.isEmpty(filePath)) {
                    VideoShareItem videoShareItem = new VideoShareItem(filePath);
                    videoShareItem.ownerId = activiy.getOwnerId();
                    videoShareItem.progress = activiy.getProgress();
                    videoShareItem.rating = activiy.getRating();
                    videoShareItem.videoDiary = videoDiary;
                    // The record must carry a sort order, because a null value would throw on
                    // unboxing.
                    videoShareItem.sortOrder = activiy.getSortOrder().intValue();
                    // wxTitle and wxDesc get the same string. Both this and the weibo title switch
                    // between story and video wording on videoDiary.
                    videoShareItem.wxTitle = videoShareItem.wxDesc = getString(videoDiary ? R.string.share_window_additional_text_story_wx : R.string.share_window_additional_text_video_wx);
                    videoShareItem.weiboTitle = getString(videoDiary ? R.string.share_window_additional_text_story_weibo : R.string.share_window_additional_text_video_weibo);
                    videoShareItem.wxThumbData = BitmapUtils.loadJpegFromResource(getContext(), R.raw.fr_share_logo, 32768);

                    getShareWindow().showAndShareVideo(shareButton, videoShareItem);
                }
            } else if (GalleryUtils.isLiveStream(activiy)) {
                GalleryUtils.shareLiveLink(getShareWindow(), this, activiy, shareButton);
            }
        } else {
            // Only the reference is taken, so the caller's list is passed on as is.
            List<BookRecord> activitiesToShare = records;
            GalleryUtils.shareItems(activitiesToShare, this);
        }
    }

    /**
     * Created on first use and reused for every later share.
     */
    private ShareWindow getShareWindow() {
        if (mShareWindow == null) {
            mShareWindow = new ShareWindow(this);
        }
        return mShareWindow;
    }

    /**
     * Returns false when select mode was active and has just been left, and true when it was not
     * active and nothing was changed.
     */
    private boolean exitSelectMode() {
        if (isSelectMode) {
            isSelectMode = false;
            showOrHideMultiSelectBottom();
            mActivityMainBinding.content.selectModeBar.setVisibility(View.GONE);
            mActivitiesAdapter.exitSelectMode();

            updateDetailUI();
            updateBottomFavoriteUI();

            // -1 marks that there is no previous click, so the next selection starts fresh.
            mLastClickIndex = -1;
            return false;
        }

        return true;
    }

    /**
     * Does nothing until the filter model exists. The downloaded and favourite counts depend on
     * the tab currently selected.
     */
    private void updateActivityCount() {
        if (mActivityTypeViewModel != null) {
            mActivityTypeViewModel.setMomentsCount(mGalleryPresenter.getAllCount());
            mActivityTypeViewModel.setVideoCount(mGalleryPresenter.getVideoRecordCount());
            mActivityTypeViewModel.setStoryCount(mGalleryPresenter.getVideoDiaryCount());
            mActivityTypeViewModel.setPhotoCount(mGalleryPresenter.getLiveStreamCount());
            mActivityTypeViewModel.setLiveCount(mGalleryPresenter.getPhotoCount());
            mActivityTypeViewModel.setDownloadedCount(mGalleryPresenter.getShareableCount(getCurrentType()));
            mActivityTypeViewModel.setFavoriteCount(mGalleryPresenter.getFavoriteCount(getCurrentType()));
            updateGalleryPanelTitle();
        }
    }

    /**
     * 0 is returned while the filter model has not been created.
     */
    public int getCurrentType() {
        if (mActivityTypeViewModel != null) {
            return mActivityTypeViewModel.getTab();
        } else {
            return 0;
        }
    }

    /**
     * 0 is returned while the filter model has not been created.
     */
    public int getCurrentOptions() {
        if (mActivityTypeViewModel != null) {
            return mActivityTypeViewModel.getFilterType();
        } else {
            return 0;
        }
    }

    /**
     * Unlike the getters above, this assumes mActivityViewModel is set.
     */
    private void updateGalleryPanelTitle() {
        mActivityViewModel.updateTitle(getCurrentType(),
                getCurrentOptions());
    }




    public void onEventMainThread(ActivityThumbDownloadedEvent event) {
        mActivitiesAdapter.refreshActivityImage(event);
    }

    public void onEventMainThread(ResumeMarker event) {
        handleRefreshActivity();
    }

    public void onEventMainThread(ActivityChangeEvent event) {
        mGalleryPresenter.removeActivities(event.getItems());
    }

    public void onEventMainThread(CountAndFlag event) {
        // A count of -1 is ignored, as is a disabled flag. Only then are the list and counts
        // reloaded for the current tab and filter.
        if (event.getCount() != -1 && event.isEnabled()) {
            mGalleryPresenter.loadActivities(getCurrentType(), getCurrentOptions());
            updateActivityCount();
        }
    }


    /**
     * The bound device list is reloaded before the connecting device is switched.
     */
    public void onEventMainThread(BoundDeviceEvent event) {
        loadBoundDevices();
        changeConnectingDevice(event.device);
    }

    /**
     * Reloads unconditionally for the current tab and filter, then refreshes the counts.
     */
    public void onEventMainThread(IndexAndFlag event) {
        Logger2.debug("Gallery>> onActivityLocalFavouriteChangedEvent: %1$s", event);
        mGalleryPresenter.loadActivities(getCurrentType(), getCurrentOptions());
        updateActivityCount();
    }

    @Override
    public void onAutoConnectingByWiFi() {
        boolean isNetworkConnected = wiFiManagerWrapper.isNetworkAvailable();
        String connectText = getString(R.string.fr_mustard_tips_auto_connecting_by_wifi, getServiceManager().getCurrentSsid());
        // The status text is rewritten only when the network is available and the text would
        // actually change, so repeated callbacks for the same SSID leave it alone.
        if (!TextUtils.equals(connectText, mActivityMainBinding.header.connectingLayout.statusText.getText().toString()) && isNetworkConnected) {
            setConnectingStatusText(connectText, 5);
            mActivityMainBinding.header.connectingLayout.connectIcon.setImageResource(R.drawable.connect_wifi_white);
        }
    }

    @Override
    public void onChannelOn(boolean wifiOn, boolean bluetoothOn, boolean isCapturing) {
        handleChannelOnUI(wifiOn, bluetoothOn, isCapturing);
        handleRefreshActivity();
        mHomePresenter.subscribeState();
        mGalleryPresenter.subscribeFavourite();
        mHomePresenter.subscribeCamera();
        // Subscriptions are made first. Presenter resources are then released if the service
        // manager reports no connection.
        if (!getServiceManager().isConnected()) {
            mHomePresenter.releaseResources();
        }
        // Idle subscriptions are released unless both Wi-Fi and Bluetooth are on.
        if (!wifiOn || !bluetoothOn) {
            mDeviceStateManager.releaseIdleSubscriptions();
        }
        mHomePresenter.saveActivityTag(false);
    }

    /**
     * 手动连接Wi-Fi
     */
    @Override
    public void showMannuallyConnectDeviceApDialog(String ap, String key) {
        aplistWindow.showManualConnectDialog(ap, key);
    }

    @Override
    public void connectAp(String ap, String key, HotspotManager.ConnectCallback callback) {
        aplistWindow.connect(ap, key, callback);
    }


    public void handleChannelOnUI(boolean wifiOn, boolean bleOn, boolean isCapturing) {
        // Ignored until the progress has ended, as in handleAllChannelOffUI; the call is dropped,
        // not deferred.
        if (!isProgressEnd()) {
            return;
        }
        changeRemoteTextUi();
        if (isCapturing) {
            mActivityMainBinding.header.connectingLayout.connectingRoot.setVisibility(View.GONE);
            mActivityMainBinding.content.deviceStatusBar.setVisibility(View.GONE);
        } else {
            mActivityMainBinding.content.deviceStatusBar.setVisibility(View.VISIBLE);
            // Over Wi-Fi the connecting root is always shown. Over Bluetooth alone it is shown
            // only while the recording view is not showing.
            if (wifiOn || (bleOn && !isRecordingShowing())) {
                showConnectingRoot();
            }
        }
        mActivityMainBinding.header.connectingLayout.leftLine.setLineResource(R.drawable.connect_line_white);
        mActivityMainBinding.header.connectingLayout.rightLine.setLineResource(R.drawable.connect_line_white);
        mActivityMainBinding.header.disconnectedLayout.disconnectedRoot.setVisibility(View.INVISIBLE);
        setPreviewFrameVisible(true);
        // When both channels are on, the Wi-Fi icon wins over the Bluetooth one.
        mActivityMainBinding.header.connectingLayout.connectIcon.setImageResource(wifiOn ? R.drawable.connect_wifi_white : R.drawable.ic_connectivity_bluetooth);
        mActivityMainBinding.header.connectingLayout.connectIcon.setAlpha(1.0f);
        changeBackgroundColor(true);
        handleConnectingTips(aplistWindow.isConnecting(), aplistWindow.getConnectingSsid(), mDeviceStateManager.getState().frontRowStatus);

        // The live entry is gated on normal recording, while the progress bar below is gated on
        // any recording, so the two can differ.
        if (!mDeviceStateManager.getState().isNormalRecording()) {
            ViewAnimations.show(mActivityMainBinding.header.liveEntry, Techniques.FadeIn, 700L);//检查当前是否正在录制
        }
        if (!mDeviceStateManager.getState().isRecording()) {//如果当前没在录制，将进度条可见
            mActivityMainBinding.header.statusProgress.setVisibility(View.VISIBLE);
            showConnectingStatus();
        }
        // The diagram stays up if any channel is on or a capture is running.
        setDeviceWifiDiagramVisible(wifiOn || bleOn || isCapturing);
    }

    private void showConnectingRoot() {
        mActivityMainBinding.header.connectingLayout.connectingRoot.setVisibility(View.VISIBLE);
    }

    private void setDeviceWifiDiagramVisible(boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;

        mActivityMainBinding.header.connectingLayout.diagramPhone.setVisibility(v);
        mActivityMainBinding.header.connectingLayout.diagramDevice.setVisibility(v);
        mActivityMainBinding.header.connectingLayout.diagramWifi.setVisibility(v);
        mActivityMainBinding.header.connectingLayout.diagramLabel.setVisibility(v);
    }

    @Override
    public void handleAllChannelOffUI() {
        boolean progressEnd = isProgressEnd();
        TraceLog.logInfo("Plucky", "handleAllChannelOffUI progressEnd:%s", progressEnd);
        // Nothing is redrawn while the progress has not ended, and the call is not queued. A later
        // callback has to bring the header up to date.
        if (!progressEnd) {
            return;
        }
        changeRemoteTextUi();
        if (getCameraErrorDialog().isShowing()) {
            getCameraErrorDialog().dismiss();
        }
        // aplistWindow is null-checked here. The other uses of aplistWindow in this class assume
        // it is set.
        if (aplistWindow != null) {
            aplistWindow.exit();
        }

        // A camera view left pulled down (non-zero translation) while the activity is not visible
        // is put back without animation, and its pull hint is reset to hidden.
        if (mActivityMainBinding.header.cameraContainer.getTranslationY() != 0 && !this.isVisible()) {
            View cameraView = findViewById(R.id.cr_render_mask_container);
            if (cameraView != null) {
                cameraView.setVisibility(View.INVISIBLE);
            }
            mActivityMainBinding.header.pullDownHint.setText(R.string.mustard_pull_down_cam);
            mActivityMainBinding.header.pullDownHint.setAlpha(0);
            mActivityMainBinding.header.cameraContainer.setTranslationY(0);
            mActivityMainBinding.header.cameraOverlay.setTranslationY(0);
        }
        if (mActivityMainBinding.header.recordingLayout.recordingDot.getVisibility() == View.VISIBLE) {
            // The blinking animation is cleared before the dot is hidden, so it does not keep
            // running on a gone view.
            mActivityMainBinding.header.recordingLayout.recordingDot.clearAnimation();
            mActivityMainBinding.header.recordingLayout.recordingDot.setVisibility(View.GONE);
        }

        if (mActivityMainBinding.content.recordingFloatBar.getVisibility() == View.VISIBLE) {
            // The float text is cleared as well as hidden, so no stale recording text shows if the
            // bar comes back.
            mActivityMainBinding.content.recordingFloatText.setText("");
            mActivityMainBinding.content.recordingFloatBar.setVisibility(View.GONE);//隐藏拍摄中悬浮状态栏
        }
        mActivityMainBinding.header.disconnectedLayout.disconnectedRoot.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.connectingLayout.connectingRoot.setVisibility(View.INVISIBLE);//LiveView的状态信息不显示
        mActivityMainBinding.content.deviceStatusBar.setVisibility(View.GONE);
        mActivityMainBinding.header.liveEntry.setVisibility(View.GONE);
        mActivityMainBinding.header.statusProgress.setVisibility(View.GONE);
        setPreviewFrameVisible(false);
        mActivityMainBinding.header.statusLayout.indicator.setVisibility(View.INVISIBLE);
        mActivityMainBinding.header.connectingLayout.connectIcon.setImageResource(R.drawable.dock_disconnect_white);
        mActivityMainBinding.header.connectingLayout.connectIcon.setAlpha(1.0f);//显示失败图标
        setConnectingStatusText(getString(R.string.fr_mustard_tips_connecting_disconnected), 7);
        changeBackgroundColor(false);
        // The activity list is scrolled back to the top whenever all channels go off.
        RecyclerView rcc = (RecyclerView) mActivityMainBinding.content.activitiesList.getRefreshableView();
        rcc.smoothScrollToPosition(0);
        setDeviceWifiDiagramVisible(false);
        // Deferred to a later message on the main looper, so the stack layout is reset after the
        // visibility and scroll changes above have been issued, not in the middle of this call.
        mHandler.post(() -> {
            PullUpStackLayout ps = mActivityMainBinding.pullUpStackLayout;
            ps.setVisibility(View.VISIBLE);
            ps.setDragEnabled(false);
            ps.setContentInitialOffset(contentOffsetTop);
            // The stack animates back to its initial offset only when the preview cover is fully
            // opaque and the camera container is at rest. Otherwise it jumps straight to its reset
            // position.
            if (mActivityMainBinding.header.previewCover.getAlpha() == 1 && mActivityMainBinding.header.cameraContainer.getTranslationY() == 0) {
                autoMovePullStackToInit();
            } else {
                ps.resetPosition();
            }
        });
    }


    @Override
    public void onAllChannelOffCauseByClientBluetoothOff() {
        Logger2.debug("onAllChannelOffCauseByClientBluetoothOff");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(R.drawable.ic_bluetooth);
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(R.string.fr_mustard_client_bluetooth_off);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(R.string.fr_mustard_client_bluetooth_off_detail);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.fr_mustard_label_turn_on);
        mActivityMainBinding.header.disconnectedLayout.secondaryAction.setVisibility(View.VISIBLE);
        // moreOption is shown only when both isNotSidekickD and isSidekick hold, and is hidden
        // otherwise. The same rule repeats in the other channel-off handlers.
        if (App.getAppComponent().getComponent().isNotSidekickD() && App.getAppComponent().getComponent().isSidekick()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAllChannelOffCauseByOpenBTServerFailed() {
        Logger2.debug("onAllChannelOffCauseByOpenBTServerFailed");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(getString(R.string.fr_mustard_device_cannot_connected, DeviceResources.getCurrentModelName(this)));
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(getString(R.string.fr_mustard_device_found_unconnectable_dtl1, DeviceResources.getCurrentModelName(this)));
        // secondaryAction is not touched here and keeps whatever visibility an earlier handler
        // gave it.
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.common_retry);
        if (App.getAppComponent().getComponent().isNotSidekickD() && App.getAppComponent().getComponent().isSidekick()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAllChannelOffCausedByOsUpgrading() {
        Logger2.debug("onAllChannelOffCausedByOsUpgrading");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(R.string.fr_mustard_device_upgrading);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(R.string.fr_mustard_device_upgrading_dtl);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.common_retry);
        // The secondary action is hidden for this cause, while the Bluetooth-off and
        // cannot-connect causes show it.
        mActivityMainBinding.header.disconnectedLayout.secondaryAction.setVisibility(View.GONE);

        if (App.getAppComponent().getComponent().isNotSidekickD() && App.getAppComponent().getComponent().isSidekick()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAllChannelOffCausedBy4KRecording() {
        Logger2.debug("onAllChannelOffCausedBy4KRecording");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(R.string.fr_mustard_device_4k_recording);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(R.string.fr_mustard_device_4k_recording_dtl);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.common_retry);
        mActivityMainBinding.header.disconnectedLayout.secondaryAction.setVisibility(View.GONE);

        if (App.getAppComponent().getComponent().isNotSidekickD() && App.getAppComponent().getComponent().isSidekick()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.GONE);
        }
    }

    @Override
    public void setYiZhiboDockVisible(boolean visible) {
        mDockAdapter.updateYizhiboItem(visible);
    }

    @Override
    public void onAllChannelOffCausedByNewClientConnected() {
        Logger2.debug("onAllChannelOffCausedByNewClientConnected");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(R.string.fr_mustard_new_client_connected);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(R.string.fr_mustard_new_client_connected_dtl);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.common_retry);
        mActivityMainBinding.header.disconnectedLayout.secondaryAction.setVisibility(View.GONE);
        if (App.getAppComponent().getComponent().isNotSidekickD() && App.getAppComponent().getComponent().isSidekick()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.GONE);
        }
    }


    @Override
    public void onAllChannelOffCausedByUnsupportedFeature() {
        Logger2.debug("onAllChannelOffCausedByUnsupportedFeature");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
        // The returned array is read as title at index 0 and detail at index 1, so it needs at
        // least two entries.
        final String[] value = NewFeatureMessages.getUnsupportedFeatureMessages(this, mDeviceStateManager.getState().getFrontRowInformation().current_feature);
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(value[0]);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(value[1]);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.common_retry);
        mActivityMainBinding.header.disconnectedLayout.secondaryAction.setVisibility(View.GONE);
        if (App.getAppComponent().getComponent().isNotSidekickD() && App.getAppComponent().getComponent().isSidekick()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.GONE);
        }
    }


    @Override
    public void onOpenDeviceApFailed() {
        String showedText = getString(R.string.aplist_create_device_wifi_failed, DeviceResources.getCurrentModelName(getContext()));
        mAppToast.showToast(showedText);
    }


    @Override
    public void onFastTransferModeChanged(FastTransferState fastTransferState) {
        // The new state is stored first, so both refreshes that follow see it.
        this.mFastTransferState = fastTransferState;
        handleConnectingTips(aplistWindow.isConnecting(), aplistWindow.getConnectingSsid(), mDeviceStateManager.getState().frontRowStatus);
        handleConnectingBarVisibility();
    }

    @Override
    public void onAllChannelOffCauseByCannotConnect() {
        Logger2.debug("onAllChannelOffCauseByCannotConnect");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(DeviceResources.getErrorIcon(this));
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(getString(R.string.fr_mustard_device_cannot_connected, DeviceResources.getCurrentModelName(this)));
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(getDeviceCannotConnectMessage());
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.common_retry);
        mActivityMainBinding.header.disconnectedLayout.secondaryAction.setVisibility(View.VISIBLE);
        // Only isNotSidekickD is checked here, and moreOption is only ever made visible. When the
        // check fails, its earlier visibility is left as it was.
        if (App.getAppComponent().getComponent().isNotSidekickD()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        }
    }

    private CharSequence getDeviceCannotConnectMessage() {
        if (mDevicePrefs.isSupportSmartPowerSave()) {
            return getString(R.string.fr_mustard_device_not_found_dtl_fmt_smart_power_save, DeviceResources.getCurrentModelName(this));
        } else {
            return getString(R.string.fr_mustard_device_not_found_dtl_fmt, DeviceResources.getCurrentModelName(this));
        }
    }


    @Override
    public void onAllChannelOffCauseByBlockGetException() {
        Logger2.debug("onAllChannelOffCauseByBlockGetException");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(DeviceResources.getErrorIcon(this));
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(getString(R.string.fr_mustard_device_cannot_connected, DeviceResources.getCurrentModelName(this)));
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(R.string.fr_mustard_connect_blockget_detail);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.fr_mustard_connect_blockget_action);
        mActivityMainBinding.header.disconnectedLayout.secondaryAction.setVisibility(View.VISIBLE);
        if (App.getAppComponent().getComponent().isNotSidekickD() && App.getAppComponent().getComponent().isSidekick()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.GONE);
        }
    }

}
