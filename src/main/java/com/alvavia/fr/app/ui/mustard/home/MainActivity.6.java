package com.alvavia.fr.app.ui.mustard.home;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.daimajia.androidanimations.library.Techniques;
import com.fendevan.app.R;
import com.fendevan.app.binding.ActivityMainBinding;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.base.activity.ActivityAdapter;
import com.alvavia.fr.app.ui.base.activity.ActivityGalleryPresenter;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.app.ui.mustard.base.bean.ActivityChangeStateBean;
import com.alvavia.fr.app.ui.mustard.base.bean.DownloadCountData;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.model.DownloadEvent;
import com.alvavia.fr.app.ui.mustard.base.ui.DragSelectRecyclerView;
import com.alvavia.fr.app.ui.mustard.base.ui.SelectableAdapter;
import com.alvavia.fr.app.ui.mustard.network.connectionsetup.ConnectionSetupDialog;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.greendao.BookRecord;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LCCameraClientState;
import com.alvavia.fr.models.LLActivityListChangeResponse;
import com.alvavia.fr.pullupstacklayout.PullUpStackLayout;

import engineer.echo.pulltorefresh.library.PullToRefreshBase;

import rx.Subscription;
import util.log.Logger2;

public class MainActivity extends BaseDialogActivity
        implements
        View.OnClickListener,
        ActivityAdapter.ActivityClickListener,
        BaseView,
        DragSelectRecyclerView.DragSelectListener,
        SelectableAdapter.OnDragSelectionListener,
        HomeView,
        HomeActivityListView,
        PullUpStackLayout.OnContentMoveListener,
        PullUpStackLayout.OnFingerReleaseListener,
        PullUpStackLayout.VerticalScrollInterceptor,
        PullToRefreshBase.c {

    ConnectionSetupDialog mConnectionSetupDialog;

    DevicePreference mDevicePrefs;
    DeviceStateManager mDeviceStateManager;
    PreviewManager mFRPreviewManager;

    private boolean continueShare;
    private boolean isSelectMode;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    ActivityMainBinding mActivityMainBinding;
    private WifiManagerWrapper wiFiManagerWrapper;
    private ActivityGalleryPresenter mGalleryPresenter;

    private boolean mNeedCheckOSUpdate = false;
    private int mConnectivityStatus = 0;

    private float mPreviewAspectRatio;
    private int mPreviewOrientation;
    private boolean mUsingBack;
    private int mInitPreviewRendererSize;

    private HomePresenter mHomePresenter;

    private boolean mGalleryHidden;

    /**
     * The resume and stop callbacks are kept in fields so that removeCallbacks gets the same
     * Runnable instance that was posted. A fresh method reference at each call would not match and
     * would never be removed.
     */
    private Runnable mStopPreviewForContentFullyOpenedRunable = this::stopPreviewForContentFullyOpened;
    private Runnable mResumePreviewForContentFullyOpenedRunnable = this::resumePreviewForContentFullyOpened;
    private Subscription mStopPreviewForBTDownloadSubscription;

    private Runnable mShowOSUpdateRunnable = () -> {
        // Every condition is checked again when the runnable runs, since it fires 30 s after
        // posting and the activity or dialog state may have changed. Clearing the pending flag
        // makes the dialog show once.
        if (!isDestroyed() && App.getAppComponent().getUpdatePreferences().isUpdateDialogPending()
                && App.getAppComponent().getFrontRowPreferences().isUpdateAvailable()
                && mFROSUpdateDialog != null && !mFROSUpdateDialog.isShowing()) {
            mFROSUpdateDialog.show();
            App.getAppComponent().getUpdatePreferences().setUpdateDialogPending(false);
        }
    };

    private boolean mNeedRefreshPb = false;

    public void onChannelConnecting() {
        hideRecordingView();
        boolean isLoggedIn = BaseFunc.isLoggedIn();
        boolean isWiFiConnected = wiFiManagerWrapper.isWifiConnected();
        String lightningDeviceName = getServiceManager().getDeviceName();

        int resId = R.drawable.ic_connectivity_bluetooth;
        String sourceName;

        if (getServiceManager().isDoingRtc()) {
            sourceName = getString(R.string.fmt_mustard_tips_connecting_both, lightningDeviceName);
            resId = R.drawable.connect_wifi_white;
        } else {
            // If not doing RTC: logged in without Wi-Fi shows the Bluetooth text. Logged in with
            // Wi-Fi, or logged out without Wi-Fi, shows both. Only logged out with Wi-Fi shows the
            // Wi-Fi text and icon.
            if (!isWiFiConnected || isLoggedIn) {
                if (isLoggedIn && !isWiFiConnected) {
                    sourceName = getString(R.string.fmt_mustard_tips_connecting, lightningDeviceName
                            , "Bluetooth");
                } else {
                    sourceName = getString(R.string.fmt_mustard_tips_connecting_both,
                            lightningDeviceName);
                }
            } else {
                sourceName = getString(R.string.fmt_mustard_tips_connecting, lightningDeviceName,
                        "Wi-Fi");
                resId = R.drawable.connect_wifi_white;
            }
        }

        mActivityMainBinding.layoutHome.layoutConnecting.ivChannel.setImageResource(resId);
        setConnectingStatusText(sourceName, 5);
        mActivityMainBinding.layoutHome.layoutConnecting.channelAnimLeft.startConnectingAnimation();
        mActivityMainBinding.layoutHome.layoutConnecting.channelAnimRight.startConnectingAnimation();
        mActivityMainBinding.layoutHome.layoutConnecting.ivChannel.setAlpha(0.6f);
    }

    private void setConnectingStatusText(CharSequence sourceName, int status) {
        mConnectivityStatus = status;

        // The recommend state, status 1 or 2 without RTC, hides the status text. Status 6 below
        // forces it visible again.
        if (isShowingRecommend()) {
            hideConnectivityStatusIfDownloadMsgShowing();
            mActivityMainBinding.layoutHome.layoutConnecting.tvConnectingStatus.setVisibility(View.GONE);
        }
        if (mConnectivityStatus == 6) {
            mActivityMainBinding.layoutHome.layoutConnecting.tvConnectingStatus.setVisibility(View.VISIBLE);
        }
        mActivityMainBinding.layoutHome.layoutConnecting.tvConnectingStatus.setText(sourceName);
    }

    public void onDeviceInternetConnecting() {
        showConnectingRoot();
        hideRecordingView();
        startDeviceWifiConnectingAnimation();
        mActivityMainBinding.layoutHome.layoutConnecting.ivDeviceWifi.setAlpha(0.6f);
    }

    private void startDeviceWifiConnectingAnimation() {
        Logger2.debug("startDeviceWifiConnectingAnimation");
        mActivityMainBinding.layoutHome.layoutConnecting.deviceWifiAnimLeft.startConnectingAnimation();
        mActivityMainBinding.layoutHome.layoutConnecting.deviceWifiAnimRight.startConnectingAnimation();
        mActivityMainBinding.layoutHome.layoutConnecting.ivDeviceWifi.setImageResource(R.drawable.connect_wifi_white);
    }

    @Override
    public void finishProgress() {
        mActivityMainBinding.layoutHome.layoutProgress.progressView.animateProgressTo(100f, 1000);
    }

    @Override
    public void finishProgressSlowly() {
        boolean isInProgress = mActivityMainBinding.layoutHome.layoutProgress.progressRoot.getVisibility()
                == View.VISIBLE;
        // Progress is started first if its view is hidden, so the 3000 ms finish animates on a
        // visible bar.
        if (!isInProgress) {
            startProgress();
        }
        mActivityMainBinding.layoutHome.layoutProgress.progressView.animateProgressTo(100f, 3000);
    }

    @Override
    public boolean shouldStartProgress() {
        boolean rtcDoing = getServiceManager().isConnected();
        boolean isInProgress = mActivityMainBinding.layoutHome.layoutProgress.progressRoot.getVisibility()
                == View.VISIBLE;

        // Starts only when the service manager reports no connection and the bar is not already
        // showing, so repeated calls do not restart the progress.
        return !rtcDoing && !isInProgress;
    }

    @Override
    public void startProgress() {
        changeRemoteTextUi();
        showConnectingRoot();
        onChannelConnecting();
        onDeviceInternetConnecting();
        resetConnectingPanelPosition();
        mActivityMainBinding.layoutDownloadBar.recommendBar.setVisibility(View.GONE);
        mActivityMainBinding.layoutHome.layoutConnecting.tvConnectingStatus.setVisibility(View.VISIBLE);

        // The zero offset is set and settling disabled before animating, so the stack moves to the
        // new initial offset without settling elsewhere.
        mActivityMainBinding.pullUpStackLayout.setContentInitialOffset(0);
        mActivityMainBinding.pullUpStackLayout.enableSettling(false);
        autoMovePullStackToInit();

        mActivityMainBinding.layoutHome.tvPullDownHint.setText(R.string.mustard_pull_down_cam);
        mActivityMainBinding.layoutHome.tvPullDownHint.setAlpha(0.f);
        mActivityMainBinding.layoutHome.layoutHeader.setTranslationY(0.f);
        mActivityMainBinding.layoutHome.layoutFooter.setTranslationY(0.f);

        mActivityMainBinding.layoutHome.layoutProgress.progressRoot.setVisibility(View.VISIBLE);
        ViewAnimations.show(mActivityMainBinding.layoutHome.layoutProgress.deviceAnimationView,
                Techniques.FadeIn, 2000);
        mActivityMainBinding.layoutHome.layoutProgress.deviceAnimationView
                .setDeviceType(mDevicePrefs.getCurrentDeviceType());
        mActivityMainBinding.layoutHome.layoutProgress.deviceAnimationView.startAnimation();

        setPreviewFrameVisible(false);

        mActivityMainBinding.layoutHome.layoutCameraActions.setVisibility(View.GONE);
        mActivityMainBinding.layoutHome.layoutStatus.setVisibility(View.GONE);
        mActivityMainBinding.layoutHome.layoutRecording.recordingRoot.setVisibility(View.INVISIBLE);
        mActivityMainBinding.layoutHome.layoutPreview.previewContainer.setVisibility(View.INVISIBLE);
        onGalleryVisibleChanged(false);
        changeBackgroundColor(true);

        // Progress is reset and then animated only to 90 over 10 s. The last 10 is left to
        // finishProgress or finishProgressSlowly.
        mActivityMainBinding.layoutHome.layoutProgress.progressView.setProgress(0);
        mActivityMainBinding.layoutHome.layoutProgress.progressView.animateProgressTo(90, 10000);
    }

    private void autoMovePullStackToInit() {
        mActivityMainBinding.pullUpStackLayout.animateToInitialOffset();
    }

    private void tryResumePreviewForContentFullyOpened() {
        // Any pending stop and any earlier queued resume are cancelled before posting. This leaves
        // exactly one resume queued, and a stop posted earlier cannot run after it and undo it.
        mHandler.removeCallbacks(mStopPreviewForContentFullyOpenedRunable);
        mHandler.removeCallbacks(mResumePreviewForContentFullyOpenedRunnable);
        mHandler.post(mResumePreviewForContentFullyOpenedRunnable);
    }

    private void setPreviewFrameVisible(boolean visible) {
        mActivityMainBinding.layoutHome.layoutPreview.previewFrame.setAlpha(visible ? 1.0f : 0.0f);
    }

    public void onGalleryVisibleChanged(boolean visible) {
        if (mActivityMainBinding.layoutHome.layoutGallery == null) {
            return;
        }
        mGalleryHidden = !visible;
        ViewGroup.LayoutParams layoutParams = mActivityMainBinding.layoutHome.layoutGallery.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof FrameLayout.LayoutParams) {
            if (!visible) {
                ((FrameLayout.LayoutParams) layoutParams).topMargin = 180;
                mActivityMainBinding.layoutHome.layoutGallery.setLayoutParams(layoutParams);
            } else {
                // Slide the gallery back up from its hidden offset
                ValueAnimator animator = ValueAnimator.ofFloat(0.f, 1.f);
                animator.setDuration(200L);
                // The same params object is changed and set again on every frame. At fraction 0.5
                // the margin is 90; at 1 it is 0.
                animator.addUpdateListener(animation -> {
                    final float animatedFraction = animation.getAnimatedFraction();
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = (int) (180.0f -
                            animatedFraction * 180.0f);
                    mActivityMainBinding.layoutHome.layoutGallery.setLayoutParams(layoutParams);
                });
                animator.start();
            }
        }
        // The connecting bar is recomputed only while TCP or Bluetooth is up.
        if (getServiceManager().isTcpConnected() || getServiceManager().isBtConnected()) {
            handleConnectingBarVisibility();
        }
    }

    public boolean isProgressEnd() {
        // 99.99 rather than 100 gives a small margin when the animated float value is compared.
        return mActivityMainBinding.layoutHome.layoutProgress.progressView != null
                && mActivityMainBinding.layoutHome.layoutProgress.progressView.getProgress() >= 99.99f;
    }

    public void onProgressEnd() {
        if (mActivityMainBinding.layoutHome.layoutProgress.progressView == null) {
            return;
        }

        final boolean tcpOn = getServiceManager().isTcpConnected();
        final boolean btOn = getServiceManager().isBtConnected();
        final boolean rtcOn = getServiceManager().isRtcConnected();
        Log.d("MainActivity", "onProgressEnd" + " tcp_on=" + tcpOn + " bt_on=" + btOn + " rtc_on=" + rtcOn +
                " isDoingRtc=" + getServiceManager().isDoingRtc());

        changeRemoteTextUi();
        // With RTC on, both the connecting root and the recommend bar are hidden. Otherwise the
        // recommend bar is shown.
        if (rtcOn) {
            mActivityMainBinding.layoutHome.layoutConnecting.connectingRoot.setVisibility(View.GONE);
            mActivityMainBinding.layoutDownloadBar.recommendBar.setVisibility(View.GONE);
        } else {
            mActivityMainBinding.layoutDownloadBar.recommendBar.setVisibility(View.VISIBLE);
            // && binds tighter than ||, so a TCP link shows the connecting root even while
            // recording. The recording check only limits the Bluetooth-only case.
            if (tcpOn || btOn && !isRecordingShowing()) {
                showConnectingRoot();
            }
        }
        if (tcpOn || btOn || rtcOn) {
            if (!mDeviceStateManager.getDeviceState().isNormalRecording()) {
                ViewAnimations.show(mActivityMainBinding.layoutHome.layoutCameraActions, Techniques.FadeIn, 700);
            }
            if (!mDeviceStateManager.getDeviceState().isRecording()) {
                mActivityMainBinding.layoutHome.layoutStatus.setVisibility(View.VISIBLE);
                showConnectingStatus();
            }

            handleKeyFunction(mDeviceStateManager.getDeviceState().keyFunc);
            handleChannelOnUI(tcpOn, btOn, rtcOn);
        } else { //tcp_off && bt_off && rtc_off
            // No channel is up, so the presenter takes over.
            mHomePresenter.onAllChannelsOff();
        }
        onGalleryVisibleChanged(true);

        onDeviceInternetConnected();

        mActivityMainBinding.layoutHome.layoutProgress.progressRoot.setVisibility(View.INVISIBLE);
        mActivityMainBinding.layoutHome.layoutProgress.deviceAnimationView.stopAnimation();
        mActivityMainBinding.layoutHome.layoutProgress.deviceAnimationView.setVisibility(View.INVISIBLE);
        mActivityMainBinding.layoutHome.layoutPreview.previewContainer.setVisibility(View.VISIBLE);

        if (mNeedCheckOSUpdate && getServiceManager().isConnected()) {
            // 30 * 1000 = 30000 ms.
            mHandler.postDelayed(mShowOSUpdateRunnable, 30 * 1000);
        }
    }

    private void showConnectingStatus() {
        // Status 4 leaves the connecting views as they are.
        if (mConnectivityStatus != 4) {
            if (getServiceManager().isRtcConnected()) {
                mActivityMainBinding.layoutHome.layoutConnecting.connectingRoot.setVisibility(View.GONE);
            } else {
                showConnectingRoot();
            }
            if (isShowingRecommend()) {
                hideConnectivityStatusIfDownloadMsgShowing();
                mActivityMainBinding.layoutHome.layoutConnecting.tvConnectingStatus.setVisibility(View.GONE);
            } else {
                mActivityMainBinding.layoutDownloadBar.recommendBar.setVisibility(View.GONE);
                mActivityMainBinding.layoutHome.layoutConnecting.tvConnectingStatus.setVisibility(View.VISIBLE);
            }
        }
    }

    private void changeRemoteTextUi() {
        Log.d("MainActivity", "changeRemoteTextUi" + " tcp=" + getServiceManager().isTcpConnected() + " bt=" +
                getServiceManager().isBtConnected() + " isDoingRtc=" + getServiceManager().isDoingRtc());
        // The remote label shows only while RTC is in progress with neither TCP nor Bluetooth
        // connected.
        if (!getServiceManager().isTcpConnected() && !getServiceManager().isBtConnected()) {
            if (getServiceManager().isDoingRtc()) {
                mActivityMainBinding.layoutTop.tvRemote.setVisibility(View.VISIBLE);
            } else {
                mActivityMainBinding.layoutTop.tvRemote.setVisibility(View.GONE);
            }
        } else {
            mActivityMainBinding.layoutTop.tvRemote.setVisibility(View.GONE);
        }
    }

    private boolean isShowingRecommend() {
        return (mConnectivityStatus == 2 || mConnectivityStatus == 1) && !getServiceManager().isDoingRtc();
    }

    @Override
    public void handleFrontRowStatus(FrontRowStatus frontRowStatus) {
        // The sync tag is cleared only for a non-null status, but the connected UI is refreshed
        // either way.
        if (frontRowStatus != null) {
            mHomePresenter.saveSyncTag(false);
        }
        onDeviceInternetConnected();
    }

    @Override
    public void handleActivityChange(ActivityChangeStateBean changeStatusBean) {
        if (changeStatusBean == null) {
            return;
        }

        if (changeStatusBean.getList() != null) {
            // The list must hold at least one item, or get(0) throws. ADD saves only this first
            // record, DELETE passes the whole list, and UPDATE does not use the record.
            final BookRecord bookRecord = (BookRecord) changeStatusBean.getList().get(0);

            if (changeStatusBean.getType() == LLActivityListChangeResponse.LLActivityChangeType
                    .DELETE) {
                mGalleryPresenter.removeActivities(changeStatusBean.getList());
            } else if (changeStatusBean.getType() == LLActivityListChangeResponse
                    .LLActivityChangeType.ADD) {
                mHomePresenter.saveActivity(bookRecord);

                mGalleryPresenter.loadActivities(getCurrentType(), getCurrentOptions());
            } else if (changeStatusBean.getType() == LLActivityListChangeResponse
                    .LLActivityChangeType.UPDATE) {
                mHomePresenter.saveActivityTag(true);
                mGalleryPresenter.loadActivities(getCurrentType(), getCurrentOptions());
                updateActivityCount();
            }
        }
    }

    @Override
    public void handleTextureMatrix(LCCameraClientState cameraClientState) {
        // The orientation falls back to 0 when the state or its preview_orientation is null.
        int previewOrientation = 0;
        if (cameraClientState != null) {
            // An idle camera reopens the selfie camera only while the activity is visible.
            if (cameraClientState.state == LCCameraClientState.State.IDLE && isVisible()) {
                mHomePresenter.openSelfieCamera();
            }
            if (cameraClientState.preview_orientation != null) {
                previewOrientation = cameraClientState.preview_orientation;
            }
        }
        float previewAspectRatio = mFRPreviewManager.getPreviewRatio();
        boolean usingBack = mDeviceStateManager.getDeviceState().isUsingBack();
        // Resize and transform the texture only when ratio, orientation or camera changed
        if (Math.abs(previewAspectRatio - mPreviewAspectRatio) >= 1e-5f || previewOrientation !=
                mPreviewOrientation || mUsingBack != usingBack) {

            // The shorter side is pinned to mInitPreviewRendererSize. With 720 and a ratio of
            // 1.778, the result is 1280x720. With a ratio of 0.5625, it is 720x1280.
            int rendererWidth, rendererHeight;
            if (previewAspectRatio > 1f) {
                rendererHeight = mInitPreviewRendererSize;
                rendererWidth = (int) (mInitPreviewRendererSize * previewAspectRatio);
            } else {
                rendererWidth = mInitPreviewRendererSize;
                rendererHeight = (int) (mInitPreviewRendererSize / previewAspectRatio);
            }
            TextureView textureView = mActivityMainBinding.layoutHome.layoutPreview.textureView;
            ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
            Logger2.debug("HomePreview>> handleTextureMatrix, renderSize: %1$dx%2$d, targetSize: " +
                    "%3$dx%4$d", layoutParams.width, layoutParams.height, rendererWidth,
                    rendererHeight);

            // Layout params are set only on a real size change, to avoid requesting a relayout on
            // every state update.
            if (layoutParams.width != rendererWidth || layoutParams.height != rendererHeight) {
                layoutParams.width = rendererWidth;
                layoutParams.height = rendererHeight;
                textureView.setLayoutParams(layoutParams);
            }

            Matrix matrix = PreviewManager.computePreviewMatrix(layoutParams.width, layoutParams
                    .height, previewAspectRatio, true, !mDeviceStateManager.getDeviceState()
                    .isUsingBack(), previewOrientation).getMatrix();
            mActivityMainBinding.layoutHome.layoutPreview.textureView.setTransform(matrix);
        } else {
            Logger2.info("HomePreview>> Preview ratio not changed");
        }

        // These are saved even when nothing changed, because they are the baseline for the next
        // comparison. They start at 0, 0 and false, so the first call with a non-zero ratio always
        // applies a transform.
        mPreviewAspectRatio = previewAspectRatio;
        mPreviewOrientation = previewOrientation;
        mUsingBack = usingBack;
    }

    private void stopPreviewWhenBTDownloading() {
        Logger2.debug("BTDownload>> stopPreviewWhenBTDownloading, mStopPreviewSubscription = %1$s",
                mStopPreviewForBTDownloadSubscription);
        // Cancel a hide still queued from the previous download, so the banner shown for this new
        // download is not taken down by it.
        mHandler.removeCallbacks(mHideBTDownloadingMessageRunnable);
        // The banner is reset only when hidden, so repeated start events do not restart its
        // animation or image.
        if (mActivityMainBinding.layoutHome.layoutBtDownload.btDownloadRoot.getVisibility() != View.VISIBLE) {
            mActivityMainBinding.layoutHome.layoutBtDownload.ivBtDownload.setImageResource(R.drawable.ic_bt_downloading);
            mActivityMainBinding.layoutHome.layoutBtDownload.btDownloadRoot.clearAnimation();
            mActivityMainBinding.layoutHome.layoutBtDownload.btDownloadRoot.setAlpha(1f);
            mActivityMainBinding.layoutHome.layoutBtDownload.btDownloadRoot.setVisibility(View.VISIBLE);
        }
        // A null subscription means the preview is not paused. Only the first start event pauses
        // it; resumePreviewWhenBTDownloaded sets the field back to null so the next download can
        // pause again.
        if (mStopPreviewForBTDownloadSubscription == null) {
            mStopPreviewForBTDownloadSubscription = mFRPreviewManager.pausePreview();
            addSubscription(mStopPreviewForBTDownloadSubscription);
            mHomePresenter.armPreviewStart();
            createAndShowPreviewCover(false);
        }
    }

    private void resumePreviewWhenBTDownloaded() {
        // Unsubscribing and clearing the field together is what lets stopPreviewWhenBTDownloading
        // pause the preview again later.
        RxUtils.unsubscribeQuietly(mStopPreviewForBTDownloadSubscription);
        mStopPreviewForBTDownloadSubscription = null;
        if (mActivityMainBinding.layoutHome.layoutBtDownload.btDownloadRoot.getVisibility() == View.VISIBLE) {
            // After at least one success, the downloaded icon stays up for 1000 ms before hiding.
            // With no success, the banner hides on the next loop pass.
            if (DownloadCountData.getInstance().getSuccessCount() > 0) {
                mActivityMainBinding.layoutHome.layoutBtDownload.ivBtDownload.setImageResource(R.drawable.ic_bt_downloaded);
                mHandler.postDelayed(mHideBTDownloadingMessageRunnable, 1000L);
            } else {
                mHandler.post(mHideBTDownloadingMessageRunnable);
            }
            Logger2.debug("BTDownload>> post mHideBTDownloadingMessageRunnable");
        }
    }

    public void onEventMainThread(DownloadEvent event) {
        // While destroyed or while the recording view is up, every event is dropped. The one
        // exception is position 5, which still releases an active preview pause so the preview is
        // not left paused.
        if (isDestroyed() || mActivityMainBinding.layoutHome.layoutRecording.recordingRoot.getVisibility() == View.VISIBLE) {
            if (event.position == 5 && mStopPreviewForBTDownloadSubscription != null) {
                if (!mStopPreviewForBTDownloadSubscription.isUnsubscribed()) {
                    mStopPreviewForBTDownloadSubscription.unsubscribe();
                    mStopPreviewForBTDownloadSubscription = null;
                }
            }
            return;
        }
        if (event.position == 7) {
            mActivityMainBinding.layoutDownloadBar.tvDownloadMessage.setText(getString(R.string.tips_of_tcp_disconnected));
            mActivityMainBinding.layoutDownloadBar.tvDownloadMessage.setSelected(true);
            mActivityMainBinding.layoutDownloadBar.ivDownloadIcon.setVisibility(View.INVISIBLE);
            mActivityMainBinding.layoutDownloadBar.ivDownloadWarning.setVisibility(View.VISIBLE);
            return;
        }
        // A position 3 event leaves an existing warning in place. Any other event that reaches
        // here clears the warning and brings back the normal icon.
        if (event.position == 3 && mActivityMainBinding.layoutDownloadBar
                .ivDownloadWarning.getVisibility() == View.VISIBLE) {
            return;
        } else {
            mActivityMainBinding.layoutDownloadBar.ivDownloadWarning.setVisibility(View.INVISIBLE);
            mActivityMainBinding.layoutDownloadBar.ivDownloadIcon.setVisibility(View.VISIBLE);
        }

        if (event.position == -1 ||
                event.position == 3 ||
                event.position == 1 ||
                event.position == 5) {
            // When not visible, the progress bar is hidden and mNeedRefreshPb is set instead of
            // drawing the bar off screen.
            if (event.position == 1 && !isVisible()) {
                mNeedRefreshPb = true;
                mActivityMainBinding.layoutDownloadBar.layoutDownloadProgress.setVisibility(View.INVISIBLE);
            }
            mGalleryPresenter.refreshList();
        }
        // Started events pause the preview unless their position is 6 or 5. Those two, and every
        // event that is not started, resume it.
        if (event.started) {
            if (event.position != 6 && event.position != 5) {
                Logger2.debug("BTDownload>> event.type: %1$d", event.position);
                stopPreviewWhenBTDownloading();
            } else {
                resumePreviewWhenBTDownloaded();
            }
        } else {
            resumePreviewWhenBTDownloaded();
        }

        if (event.position == 1) {
            mActivityMainBinding.layoutDownloadBar.layoutDownloading.setVisibility(View.VISIBLE);
            mActivityMainBinding.layoutDownloadBar.recommendBar.setVisibility(View.GONE);
        } else if (event.position == 4) {
            if (isSelectMode) {
                updateDetailUI();
            }
        } else if (event.position == 5) {
            mActivityMainBinding.layoutDownloadBar.tvDownloadDetail.setText("");
            mActivityMainBinding.layoutDownloadBar.layoutDownloading.setVisibility(View.GONE);
            if (isShowingRecommend()) {
                mActivityMainBinding.layoutDownloadBar.recommendBar.setVisibility(View.VISIBLE);
            } else {
                mActivityMainBinding.layoutDownloadBar.recommendBar.setVisibility(View.GONE);
            }
            continueShare();
        } else if (event.position == -2) {
            mConnectionSetupDialog.show(getString(R.string.tips_of_oversize));
        }

        changeDownloadMessage(event);
    }

    private void changeDownloadMessage(DownloadEvent event) {
        ActivityDownloadController adc = App.getAppComponent().getActivityDownloadController();
        int downloadCount = adc.getRemainingCount();
        if (downloadCount > 0) {
            // The index counts finished items plus the one in flight. For example, 2 successes and
            // 3 remaining give "3" of a total of 5.
            final int currentIndex = DownloadCountData.getInstance().getSuccessCount() + 1;

            // The single-item text is used only when one item remains and none has finished yet.
            if (downloadCount == 1 && currentIndex == 1) {
                mActivityMainBinding.layoutDownloadBar.tvDownloadMessage.setText(getString(R.string.main_download_one_template,
                        adc.getCurrentItemProgress()));
            } else {
                mActivityMainBinding.layoutDownloadBar.tvDownloadMessage.setText(getString(R.string.main_download_multi_template,
                        currentIndex, downloadCount + DownloadCountData.getInstance()
                                .getSuccessCount(), adc.getCurrentItemProgress()));
            }
            mActivityMainBinding.layoutDownloadBar.pbDownloadProgress.setProgress(adc.getTotalProgress());

            if (event.started) {
                mActivityMainBinding.layoutHome.layoutBtDownload.tvBtDownloadStatus.setText(R.string.main_download_status_downloading);
                mActivityMainBinding.layoutHome.layoutBtDownload.tvBtDownloadMessage.setText(getString(R.string
                        .main_download_message_one_template, currentIndex, downloadCount + DownloadCountData
                        .getInstance().getSuccessCount()));
            }
        } else {
            mActivityMainBinding.layoutDownloadBar.tvDownloadMessage.setText("");
            // The saved summary is written only for started events that come after at least one
            // success.
            if (event.started && DownloadCountData.getInstance().getSuccessCount() > 0) {
                mActivityMainBinding.layoutHome.layoutBtDownload.tvBtDownloadStatus.setText(R.string.main_download_status_success);
                mActivityMainBinding.layoutHome.layoutBtDownload.tvBtDownloadMessage.setText(getString(R.string.main_download_saved_template,
                        DownloadCountData.getInstance().getSuccessCount()));
            }
        }
    }
}
