package com.alvavia.fr.app.ui.mustard.home;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import com.fendevan.app.R;
import com.fendevan.app.binding.ActivityMainBinding;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.base.activity.ActivityAdapter;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.bean.FastTransferState;
import com.alvavia.fr.app.ui.mustard.base.ui.DragSelectRecyclerView;
import com.alvavia.fr.app.ui.mustard.base.ui.SelectionHelper;
import com.alvavia.fr.app.ui.mustard.network.AplistWindow;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.pullupstacklayout.PullUpStackLayout;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;

import engineer.echo.pulltorefresh.library.PullToRefreshBase;

import logging.tree.Logger;

import rx.subscriptions.CompositeSubscription;

public class MainActivity extends BaseDialogActivity implements
        View.OnClickListener, ActivityAdapter.ActivityClickListener,
        BaseView,
        DragSelectRecyclerView.DragSelectListener,
        SelectionHelper.SelectionListener,
        HomeView,
        HomeActivityListView,
        PullUpStackLayout.OnContentMoveListener, PullUpStackLayout.OnFingerReleaseListener, PullUpStackLayout.VerticalScrollInterceptor,
        PullToRefreshBase.c {

    ActivityMainBinding mActivityMainBinding;

    private BluetoothSwitcher bluetoothOpenCloseHelper;
    private WifiManagerWrapper wiFiManagerWrapper;

    private HomePresenter mHomePresenter;

    PreviewManager mFRPreviewManager;

    private ActivityAdapter mActivitiesAdapter;
    private GridLayoutManager recyclerLayoutManager;

    private boolean mGalleryHidden;
    private boolean isSelectMode;

    /**
     * Pull distance used by onMoveFractionChanged: at fraction 0.2 the connecting panel moves up
     * 0.2 * 275 = 55.
     */
    private int contentOffset = 275;

    private int contentOffsetTop;
    private int contentOffsetBottom;

    private int barHeight;

    private float mLastFraction = 0;

    DeviceStateManager mDeviceStateManager;

    private boolean mPullUpStackLayoutWasFullyOpened = false;

    private AplistWindow aplistWindow;

    private int mConnectivityStatus = 0;

    private CompositeSubscription mStopPreviewForContentFullyOpenedSubscription = new CompositeSubscription();
    /**
     * Bound to the main looper, so every posted or delayed runnable here touches views on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept in fields because each evaluation of a method reference makes a new Runnable, and
     * removeCallbacks only matches the same instance that was posted.
     */
    private Runnable mStopPreviewForContentFullyOpenedRunable = this::stopPreviewForContentFullyOpened;
    private Runnable mResumePreviewForContentFullyOpenedRunnable = this::resumePreviewForContentFullyOpened;

    private FastTransferState mFastTransferState;

    /**
     * Both listeners are on the same progress view; the end state is read through isProgressEnd()
     * rather than from the listener value.
     */
    private void initProgress() {
        mActivityMainBinding.homeContent.progressLayout.progressView.setProgressChangeListener(value -> {
                    if (isProgressEnd()) {
                        onProgressEnd();
                    } else {
                        // The flag makes the gallery-hidden callback fire once, not on every
                        // progress tick.
                        if (!mGalleryHidden) {
                            mGalleryHidden = true;
                            onGalleryVisibleChanged(false);
                        }

                        float nowProgress = mActivityMainBinding.homeContent.progressLayout.progressView.getProgress();
                        // Ends the progress early once it is in (50, 90] while neither Bluetooth
                        // nor a network is available.
                        if (nowProgress <= 90 && nowProgress > 50 && !bluetoothOpenCloseHelper.isEnabled() && !wiFiManagerWrapper.isNetworkAvailable()) {
                            finishProgress();
                        }
                    }
                }
        );
        // Runs when the progress animation stops; a stop within 1 of 90 (89 to 91) counts as the
        // initial position.
        mActivityMainBinding.homeContent.progressLayout.progressView.setProgressAnimationListener(() -> {
            boolean isStopedAtInitPosition = false;
            if (Math.abs(mActivityMainBinding.homeContent.progressLayout.progressView.getProgress() - 90) <= 1) {
                isStopedAtInitPosition = true;
            }
            // Only with no channel and none loading; the progress is then finished 3000 ms later,
            // and only from the initial position.
            if (!getServiceManager().hasChannel() && !getServiceManager().isChannelLoading()) {
                Log.d("MainActivity", "channel is on but the Progress stoped isStopedAtInitPosition:" + isStopedAtInitPosition);
                if (isStopedAtInitPosition) {
                    mHandler.postDelayed(() -> {
                        Log.d("MainActivity", "finish progress 3s!");
                        finishProgress();
                    }, 3000);
                }

            }
        });
    }

    /**
     * Fraction below 0 is a pull toward the camera, 0 to 1 is the gallery opening. The camera hint
     * is only driven once a device is connected and progress has ended.
     */
    @Override
    public void onMoveFractionChanged(float fraction) {
        if (mActivityMainBinding.homeContent.progressLayout.progressView == null) {
            return;
        }

        if (mDeviceStateManager.isAnyConnected() && isProgressEnd()) {
            if (fraction <= 0) {
                mActivityMainBinding.homeContent.connectingPanel.setScaleY(1);
                mActivityMainBinding.homeContent.connectingPanel.setScaleX(1);

                // Example: fraction -0.4 moves the bottom texts down 0.4 * 275 / 2 = 55, and the
                // camera hint half that, 27.5.
                float bottomTextY = -fraction * contentOffset / 2;

                mActivityMainBinding.homeContent.bottomText.setTranslationY(bottomTextY);
                mActivityMainBinding.homeContent.bottomSubText.setTranslationY(bottomTextY);
                mActivityMainBinding.homeContent.bottomPanel.setTranslationY(bottomTextY);

                mActivityMainBinding.homeContent.pullToCameraText.setTranslationY(bottomTextY / 2);
                // Alpha doubles the pull and is clamped to [0, 1]: fraction -0.3 gives 0.6, and
                // -0.5 or beyond gives 1.
                float textAlpha = -fraction * 2;
                if (textAlpha > 1) {
                    textAlpha = 1;
                }
                if (textAlpha < 0) {
                    textAlpha = 0;
                }
                mActivityMainBinding.homeContent.pullToCameraText.setAlpha(textAlpha);

                int animRes = BaseFunc.getCameraAnimRes(textAlpha);
                mActivityMainBinding.homeContent.pullToCameraText.setCompoundDrawablesWithIntrinsicBounds(animRes, 0, 0, 0);

                // The release label appears only when alpha exceeds 0.8 (fraction below -0.4).
                // onFingerRelease compares this label to decide whether to open the camera, so the
                // text itself is the state.
                if (textAlpha > 0.8f) {
                    mActivityMainBinding.homeContent.pullToCameraText.setText(R.string.mustard_release_tocam);
                } else {
                    mActivityMainBinding.homeContent.pullToCameraText.setText(R.string.mustard_pull_down_cam);
                }

                // The list and bottom panel fade inversely, so at full pull they are invisible.
                mActivityMainBinding.homeContent.recentList.setAlpha(1 - textAlpha);
                mActivityMainBinding.homeContent.bottomPanel.setAlpha(1 - textAlpha);
            }
        }

        // Selection is left only while the panel moves down (fraction falling) at or below 0.75,
        // and not during a drag-select.
        if (fraction <= 0.75 && isSelectMode) {
            if ((fraction < mLastFraction) && !mActivityMainBinding.galleryContent.activityList.isDragSelecting()) {
                //panel在滑动时退出所有的选中状态
                exitSelectMode();
            }
        }

        if (!mGalleryHidden && isProgressEnd()) {
            if (fraction >= 0 && fraction <= 1) {
                // Example: fraction 0.2 scales and fades the connecting panel to 0.8 and lifts it
                // 55.
                float scaleFraction = 1 - fraction;
                mActivityMainBinding.homeContent.connectingPanel.setScaleX(scaleFraction);
                mActivityMainBinding.homeContent.connectingPanel.setScaleY(scaleFraction);

                float alphaY = -fraction * contentOffset;
                mActivityMainBinding.homeContent.connectingPanel.setTranslationY(alphaY);
                mActivityMainBinding.homeContent.connectingPanel.setAlpha(scaleFraction);

                float recordAlphaY = -fraction * barHeight;
                // Quick status views follow the pull only if the device has a quick status;
                // otherwise they are pinned back to 0.
                if (mDeviceStateManager.getCurrentDevice().hasQuickStatus()) {
                    mActivityMainBinding.statusBar.quickStatusText.setTranslationY(recordAlphaY);
                    mActivityMainBinding.statusBar.quickStatusIcon.setTranslationY(recordAlphaY);
                } else {
                    mActivityMainBinding.statusBar.quickStatusText.setTranslationY(0);
                    mActivityMainBinding.statusBar.quickStatusIcon.setTranslationY(0);
                }

            } else {
                // Any fraction outside [0, 1], a shown gallery or unfinished progress restores the
                // panel to scale 1, no offset, alpha 1.
                resetConnectingPanelPosition();
            }
        } else {
            resetConnectingPanelPosition();
        }

        // Stored last so the direction test above compares with the previous call.
        mLastFraction = fraction;
    }

    /**
     * Acts only on a change of state; repeated reports of the same value are ignored.
     */
    @Override
    public void onFullyOpenedListener(boolean fullyOpened) {
        Log.d("MainActivity", "onFullyOpenedListener, fullyOpened: " + fullyOpened);
        if (fullyOpened != mPullUpStackLayoutWasFullyOpened) {
            if (fullyOpened) {
                scheduleStopPreviewForContentFullyOpened();
            } else {
                tryResumePreviewForContentFullyOpened();
            }
            mPullUpStackLayoutWasFullyOpened = fullyOpened;
        }
    }


    /**
     * Both pending runnables are removed first, so a pending resume is dropped and the 5000 ms
     * stop delay counts from the latest call.
     */
    private void scheduleStopPreviewForContentFullyOpened() {
        Log.d("MainActivity", "MainPreview=> schedule stopPreviewForContentFullyOpened after 5000ms");
        mHandler.removeCallbacks(mResumePreviewForContentFullyOpenedRunnable);
        mHandler.removeCallbacks(mStopPreviewForContentFullyOpenedRunable);
        mHandler.postDelayed(mStopPreviewForContentFullyOpenedRunable, 5000);
    }


    private void stopPreviewForContentFullyOpened() {
        Log.d("MainActivity", "MainPreview=> stopPreviewForContentFullyOpened");
        if (mStopPreviewForContentFullyOpenedSubscription == null) {
            mStopPreviewForContentFullyOpenedSubscription.add(mFRPreviewManager.pausePreview());
            addSubscription(mStopPreviewForContentFullyOpenedSubscription);
            mHomePresenter.armPreviewStart();
            createAndShowPreviewCover(false);
        }
    }

    /**
     * An unsubscribed CompositeSubscription unsubscribes anything added later at once, so a new
     * one replaces it for the next pause.
     */
    private void resumePreviewForContentFullyOpened() {
        Log.d("MainActivity", "MainPreview=> resumePreviewForContentFullyOpened");
        RxUtils.unsubscribeQuietly(mStopPreviewForContentFullyOpenedSubscription);
        mStopPreviewForContentFullyOpenedSubscription = new CompositeSubscription();
    }


    @Override
    public boolean takeVerticalScrollTouch(boolean downward) {
        // while the list is drag-selecting or the popup is shown, the layout keeps the scroll
        if (mActivityMainBinding.galleryContent.activityList.isDragSelecting()
                || mActivityMainBinding.galleryContent.popupLayout.getRoot().getVisibility() == View.VISIBLE) {
            return true;
        }
        // Downward, the touch is taken until the list is at its bottom edge; upward, until it is
        // at its top edge.
        return downward ? !isReachBottomEdge() : !isReachTopEdge();
    }


    /**
     * Ignored while the cover is visible. A collapse happens only on Lollipop or later in
     * portrait, but the camera is opened in every case where the release label shows.
     */
    @Override
    public void onFingerRelease() {
        if (mActivityMainBinding.homeContent.coverLayout.coverRoot.getVisibility() == View.VISIBLE) {
            return;
        }
        if (TextUtils.equals(mActivityMainBinding.homeContent.pullToCameraText.getText().toString(), getString(R.string.mustard_release_tocam))) {
            Configuration newConfig = getResources().getConfiguration();
            if (SdkVersion.isLollipopOrLater() && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mActivityMainBinding.pullUpStackLayout.collapse();
            }

            gotoCameraWithCurrentState(true);
        }
    }

    /**
     * Returns false without a layout manager. Otherwise true only when m() is 0 and the view from
     * i(0) starts at or below the list top.
     */
    public boolean isReachTopEdge() {
        if (recyclerLayoutManager == null) {
            return false;
        }

        if (recyclerLayoutManager.m() == 0) {
            View topChildView = recyclerLayoutManager.i(0);
            if (topChildView != null) {
                Log.d("MainActivity", "topChildView name=" + topChildView.getClass().getSimpleName() + " top=" + topChildView.getTop());
                return topChildView.getTop() >= 0;
            }
        }
        return false;
    }

    /**
     * True only when o() is the last adapter index and that child's bottom fits within the list
     * height.
     */
    public boolean isReachBottomEdge() {
        if (recyclerLayoutManager == null || mActivitiesAdapter == null) {
            return false;
        }

        if (recyclerLayoutManager.o() == (mActivitiesAdapter.getItemCount() - 1)) {
            View bottomChildView = recyclerLayoutManager.i(recyclerLayoutManager.o() - recyclerLayoutManager.m());
            if (bottomChildView != null) {
                return (mActivityMainBinding.galleryContent.activityList.getHeight()) >= bottomChildView.getBottom();
            }
        }
        return false;
    }

    /**
     * Does nothing until progress has ended. Once ended, a service request to hide the status
     * hides both status views and wins over everything below.
     */
    public void handleConnectingBarVisibility() {
        if (isProgressEnd()) {
            if (getServiceManager().shouldHideConnectivityStatus()) {
                mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
                mActivityMainBinding.homeContent.connectivityLayout.connectivityBar.setVisibility(View.GONE);
                return;
            }

            boolean isDownLoadWait = getServiceManager().isDownloadWaiting();

            // Alpha 1 and zero translation are the values the panel has when not pulled; while it
            // is pulled only a shown download message is handled.
            if (mActivityMainBinding.homeContent.connectingPanel.getAlpha() == 1 && mActivityMainBinding.homeContent.bottomText.getTranslationY() == 0) {
                if (mConnectivityStatus == 4) {

                    mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
                    // Status 4 hides the bar after 500 ms; status 3 with a waiting download and
                    // fast transfer ON hide it immediately.
                    mHandler.postDelayed(mHideConnectivityBarRunnable, 500);

                } else if (mConnectivityStatus == 3 && isDownLoadWait) {
                    mHandler.post(mHideConnectivityBarRunnable);
                } else if (mFastTransferState == FastTransferState.ON) {
                    mHandler.post(mHideConnectivityBarRunnable);
                } else {
                    if (mActivityMainBinding.homeContent.overlayLayout.overlayRoot.getVisibility() != View.VISIBLE
                            && !isRecordingShowing()) {
                        // A pending hide is cancelled so a delayed hide cannot remove the bar that
                        // is about to be shown.
                        mHandler.removeCallbacks(mHideConnectivityBarRunnable);

                        showConnectingRoot();

                        if (mActivityMainBinding.galleryContent.downloadMessage.getVisibility() == View.VISIBLE) {
                            mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
                        } else if (isShowingRecommend()) {
                            hideConnectivityStatusIfDownloadMsgShowing();
                            mActivityMainBinding.homeContent.connectivityLayout.connectivityTip.setVisibility(View.GONE);
                        } else {
                            mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
                            mActivityMainBinding.homeContent.connectivityLayout.connectivityTip.setVisibility(View.VISIBLE);
                        }

                        // The connecting bar is now visible, so the layout moves to the bottom
                        // offset.
                        handleActivityLayout(View.VISIBLE, View.INVISIBLE);
                    }

                }
            } else {
                if (mActivityMainBinding.galleryContent.downloadMessage.getVisibility() == View.VISIBLE) {
                    mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isRecordingShowing() {
        return mActivityMainBinding.homeContent.recordingLayout.recordingRoot.getVisibility() == View.VISIBLE;
    }

    private void handleActivityLayout(int connectingVisible, int recordingVisible) {
        Logger.debug("GalleryPanel>> handleActivityLayout: %1$d, %2$d", connectingVisible, recordingVisible);
        PullUpStackLayout pullUpStackLayout = mActivityMainBinding.pullUpStackLayout;
        // the bottom offset is used while the connecting bar or the recording view is showing
        if (recordingVisible == View.VISIBLE || connectingVisible == View.VISIBLE) {
            pullUpStackLayout.setContentInitialOffset(contentOffsetBottom);
        } else {
            pullUpStackLayout.setContentInitialOffset(contentOffsetTop);
        }

        // The panel is moved back to its initial offset only when it is at rest and not fully
        // opened.
        if (mActivityMainBinding.homeContent.connectingPanel.getAlpha() == 1 && mActivityMainBinding.homeContent.bottomText.getTranslationY() == 0) {
            // move the panel back to its initial position
            if (!pullUpStackLayout.isFullyOpened()) {
                autoMovePullStackToInit();
            }
        }
    }

    /**
     * Shows the status unless the service asks to hide it or the download message is visible.
     */
    private void hideConnectivityStatusIfDownloadMsgShowing() {
        if (getServiceManager().shouldHideConnectivityStatus()
                || mActivityMainBinding.galleryContent.downloadMessage.getVisibility() == View.VISIBLE) {
            mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
        } else {
            mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.VISIBLE);
        }
    }

    private void changeStatusContainerVisibility() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mActivityMainBinding.galleryContent.listContainer.getLayoutParams();
        mActivityMainBinding.galleryContent.listContainer.setLayoutParams(layoutParams);

        if (mActivityMainBinding.galleryContent.downloadMessage.getVisibility() == View.VISIBLE || mActivityMainBinding.galleryContent.connectivityStatus.getVisibility() == View.VISIBLE) {
            mActivityMainBinding.galleryContent.statusContainer.setVisibility(View.VISIBLE);
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_30);
        } else {
            mActivityMainBinding.galleryContent.statusContainer.setVisibility(View.GONE);
            layoutParams.topMargin = 0;
        }
        // Set again after topMargin changes so the new margin is laid out.
        mActivityMainBinding.galleryContent.listContainer.setLayoutParams(layoutParams);
    }

    /**
     * Order matters. Soft-AP mode returns first, then a setup in progress with a known SSID, then
     * the device status. A null status hides both the tip and the status.
     */
    public void handleConnectingTips(boolean enterSetup, String logedWifiSsid, FrontRowStatus frontRowStatus) {
        boolean softApConnected = mDeviceStateManager.getCurrentDevice().isDeviceInApMode();
        Logger.debug("WifiTip>> handleConnectingTips, connecting: %1$s, wifi: %2$s, apMode: %3$s", enterSetup, logedWifiSsid, softApConnected);

        if (softApConnected) {
            setConnectingStatusText(null, 8);
            mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
            return;
        }

        if (enterSetup && !TextUtils.isEmpty(logedWifiSsid)) {
            mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);

            // Code 6 marks the "connecting to Wi-Fi" text while the device joins the chosen
            // network.
            setConnectingStatusText(getString(R.string.fr_mustard_tips_connecting_to_wifi_fmt, logedWifiSsid),
                    6);
            startDeviceWifiConnectingAnimation();
        } else {

            if (frontRowStatus != null) {
                String deviceWifiSsid = BaseDeviceBean.getDeviceWifiSsid(frontRowStatus);
                String phoneWifiSsid = BaseFunc.getCurrentSsid(this);
                boolean isPhoneWifiConnected = wiFiManagerWrapper.isWifiConnected();
                boolean isPhoneWifiApMode = wiFiManagerWrapper.isApEnabled();
                boolean isDownLoadWait = getServiceManager().isDownloadWaiting();
                // An empty device SSID is treated like a disconnected device: red diagram, code 1,
                // naming the phone's SSID when it has one.
                if (TextUtils.isEmpty(deviceWifiSsid) || !BaseDeviceBean.isWifiConnected(frontRowStatus)) {

                    setDeviceNetworkConnectingDiagram(R.drawable.connect_line_red, R.drawable.dock_disconnect_red);

                    if (!TextUtils.isEmpty(phoneWifiSsid)) {
                        setConnectingStatusText(getString(R.string.fr_mustard_tips_connecting_wifi_off_fmt, phoneWifiSsid),
                                1);
                    } else {
                        setConnectingStatusText(getString(R.string.fr_mustard_tips_connecting_wifi_off),
                                1);
                    }

                } else {
                    int confidenceLevelResId = BaseDeviceBean.getWifiHealthDescResId(frontRowStatus);
                    // While Wi-Fi health is still being tested, the tip is hidden and only code 3
                    // is set, with no text.
                    if (confidenceLevelResId == R.string.fr_mustard_wifi_health_testing) {
                        if (isShowingRecommend()) {
                            hideConnectivityStatusIfDownloadMsgShowing();
                        } else {
                            mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
                        }
                        setDeviceNetworkConnectingDiagram(R.drawable.connect_line_white, R.drawable.connect_wifi_white);
                        mActivityMainBinding.homeContent.connectivityLayout.connectivityTip.setVisibility(View.GONE);
                        setConnectingStatusText(null, 3);
                    } else {
                        if (confidenceLevelResId == R.string.fr_mustard_wifi_health_unreachable) {
                            setDeviceNetworkConnectingDiagram(R.drawable.connect_line_red, R.drawable.dock_disconnect_red);
                            // Unreachable and poor set text only while a download waits; otherwise
                            // the suggestions below set it.
                            if (isDownLoadWait) {
                                setConnectingStatusText(getString(R.string.fr_mustard_tips_connecting_internet_unreachable),
                                        1);
                            }
                        } else if (confidenceLevelResId == R.string.fr_mustard_wifi_health_poor) {
                            setDeviceNetworkConnectingDiagram(R.drawable.connect_line_red, R.drawable.connect_wifi_red);
                            if (isDownLoadWait) {
                                setConnectingStatusText(getString(R.string.fr_mustard_tips_connecting_internet_poor),
                                        1);
                            }

                        } else {

                            if (confidenceLevelResId == R.string.fr_mustard_wifi_health_acceptable) {
                                setDeviceNetworkConnectingDiagram(R.drawable.connect_line_orange, R.drawable.connect_wifi_orange);
                            } else {
                                setDeviceNetworkConnectingDiagram(R.drawable.connect_line_white, R.drawable.connect_wifi_white);
                            }

                            mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
                            mActivityMainBinding.homeContent.connectivityLayout.connectivityTip.setVisibility(View.VISIBLE);

                            setConnectingStatusText(getString(R.string.fr_mustard_tips_connecting_goods),
                                    4);
                        }

                        // With no download waiting, this block sets the text last, so its message
                        // replaces the one set above.
                        if (!isDownLoadWait) {
                            if (isPhoneWifiConnected || isPhoneWifiApMode) {

                                if (getServiceManager().isTryingWifiConnection()) {
                                    mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
                                    mActivityMainBinding.homeContent.connectivityLayout.connectivityTip.setVisibility(View.VISIBLE);
                                    setConnectingStatusText(getString(R.string.fr_mustard_tips_try_connecting_by_wifi,
                                            getServiceManager().getTargetWifiName()),
                                            5);
                                    mActivityMainBinding.homeContent.connectivityLayout.phoneWifiIcon.setImageResource(R.drawable.connect_wifi_white);
                                    mActivityMainBinding.homeContent.connectivityLayout.phoneFlowView.startFlowAnimation();
                                    mActivityMainBinding.homeContent.connectivityLayout.deviceFlowView.startFlowAnimation();
                                    mActivityMainBinding.homeContent.connectivityLayout.phoneWifiIcon.setAlpha(0.6f);
                                } else {
                                    // The same network as the device, or phone Wi-Fi off while in
                                    // AP mode, suggests changing Wi-Fi (code 1); otherwise the
                                    // phone is told to join the device's SSID (code 2).
                                    if (TextUtils.equals(deviceWifiSsid, phoneWifiSsid) || !isPhoneWifiConnected) {
                                        setConnectingStatusText(getString(R.string.fr_mustard_tips_suggest_change_wifi),
                                                1);
                                    } else {
                                        setConnectingStatusText(getString(R.string.fr_mustard_tips_suggest_phone_wifi_fmt, deviceWifiSsid),
                                                2);
                                    }
                                }
                            } else {
                                setConnectingStatusText(getString(R.string.fr_mustard_tips_suggest_phone_wifi_fmt, deviceWifiSsid),
                                        2);
                            }
                        }
                    }
                }
            } else {
                mActivityMainBinding.homeContent.connectivityLayout.connectivityTip.setVisibility(View.GONE);
                mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Both line views get the same line resource, so the two sides of the diagram always match.
     */
    private void setDeviceNetworkConnectingDiagram(int leftLineResId, int wifiDeviceResId) {
        mActivityMainBinding.homeContent.connectivityLayout.leftLineView.setLineResource(leftLineResId);
        mActivityMainBinding.homeContent.connectivityLayout.rightLineView.setLineResource(leftLineResId);
        mActivityMainBinding.homeContent.connectivityLayout.deviceNetworkIcon.setImageResource(wifiDeviceResId);
    }

    /**
     * Hides the bar as INVISIBLE, then recomputes the offset; it returns to the top offset unless
     * recording is visible.
     */
    private Runnable mHideConnectivityBarRunnable = new Runnable() {
        @Override
        public void run() {
            mActivityMainBinding.homeContent.connectivityLayout.connectivityBar.setVisibility(View.INVISIBLE);
            handleActivityLayout(View.INVISIBLE, mActivityMainBinding.homeContent.recordingLayout.recordingRoot.getVisibility());
        }
    };


    public void resetConnectingPanelPosition() {
        mActivityMainBinding.homeContent.connectingPanel.setScaleX(1);
        mActivityMainBinding.homeContent.connectingPanel.setScaleY(1);
        mActivityMainBinding.homeContent.connectingPanel.setTranslationY(0);
        mActivityMainBinding.homeContent.connectingPanel.setAlpha(1);
    }


    public void onFrontRowStateChanged(FrontRowStatus frontRowStatus) {
        // With no battery info the layout becomes INVISIBLE, keeping its space. While charging,
        // the level is drawn as 0.
        if (frontRowStatus != null && frontRowStatus.battery != null) {
            mActivityMainBinding.statusBar.batteryLayout.setVisibility(View.VISIBLE);
            mActivityMainBinding.statusBar.batteryView.setBackgroundResource(BaseDeviceBean.getBatteryBackground(frontRowStatus));
            if (!BaseDeviceBean.isCharging(frontRowStatus)) {
                mActivityMainBinding.statusBar.batteryView.setLevel(BaseDeviceBean.getBattery(frontRowStatus));
            } else {
                mActivityMainBinding.statusBar.batteryView.setLevel(0);
            }
            mActivityMainBinding.statusBar.batteryPercentText.setText(BaseDeviceBean.getBatteryPercent(frontRowStatus));
        } else {
            mActivityMainBinding.statusBar.batteryLayout.setVisibility(View.INVISIBLE);
        }

        mActivityMainBinding.homeContent.connectivityLayout.deviceNetworkIcon.setAlpha(1f);

        // Passes the AP list window's state, so an in-progress join takes precedence over the
        // device status.
        handleConnectingTips(aplistWindow.isConnecting(), aplistWindow.getConnectingSsid(), frontRowStatus);
    }

    /**
     * Status 1 opens the AP list window. Any other status sets the background flag before leaving
     * for the system Wi-Fi settings.
     */
    private void handleConnectingTipsSetup() {
        Logger.debug("handleConnectingTipsSetup, mConnectivityStatus: %1$d", mConnectivityStatus);
        if (mConnectivityStatus == 1) {
            aplistWindow.show();
        } else {
            Logger.debug("deviceStateManager.setEnterBackgroundFlag");
            mDeviceStateManager.setEnterBackground(true);
            BaseFunc.openWifiSettings((Context) this, 0);
        }
    }

    /**
     * Refreshes only after progress has ended, using the status held by the current device.
     */
    public void onDeviceInternetConnected() {
        if (isProgressEnd()) {
            onFrontRowStateChanged(mDeviceStateManager.getCurrentDevice().frontRowStatus);
        }
    }
}
