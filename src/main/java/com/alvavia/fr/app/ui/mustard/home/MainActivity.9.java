package com.alvavia.fr.app.ui.mustard.home;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.ButterKnife;
import com.fendevan.app.R;
import com.fendevan.app.binding.ActivityMainBinding;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.DeviceConnectionHelper;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.base.activity.ActivityAdapter;
import com.alvavia.fr.app.ui.base.activity.ActivityGalleryPresenter;
import com.alvavia.fr.app.ui.base.widget.ViewAnimationCallback;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.app.ui.mustard.base.lib.ActivityStack;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.MustardNotifyManager;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.app.ui.mustard.base.model.CameraEvent;
import com.alvavia.fr.app.ui.mustard.base.model.IdHolder;
import com.alvavia.fr.app.ui.mustard.base.model.LabelHolder;
import com.alvavia.fr.app.ui.mustard.base.model.NameHolder;
import com.alvavia.fr.app.ui.mustard.base.model.ResumeMarker;
import com.alvavia.fr.app.ui.mustard.base.model.StopMarker;
import com.alvavia.fr.app.ui.mustard.base.ui.ConfirmDialog;
import com.alvavia.fr.app.ui.mustard.base.ui.DragSelectRecyclerView;
import com.alvavia.fr.app.ui.mustard.base.ui.PreviewCoverView;
import com.alvavia.fr.app.ui.mustard.base.ui.SelectableAdapter;
import com.alvavia.fr.app.ui.mustard.camera.CameraActivity;
import com.alvavia.fr.app.ui.mustard.core.MustardCenterProcessService;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.home.dock.DockAdapter;
import com.alvavia.fr.app.ui.mustard.home.adapter.MenuDevicesAdapter;
import com.alvavia.fr.app.ui.mustard.home.lowbattery.LowBatteryWindow;
import com.alvavia.fr.app.ui.mustard.home.widget.BackgroundBlurer;
import com.alvavia.fr.app.ui.mustard.network.AplistWindow;
import com.alvavia.fr.app.ui.mustard.network.connectionsetup.ConnectionSetupDialog;
import com.alvavia.fr.app.ui.mustard.share.ShareWindow;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.pullupstacklayout.PullUpStackLayout;

import de.greenrobot.event.EventBus;
import engineer.echo.pulltorefresh.library.PullToRefreshBase;
import java.util.Timer;
import java.util.TimerTask;

import logging.core.Logger2;

public class MainActivity extends BaseDialogActivity implements View.OnClickListener,
    ActivityAdapter.ActivityClickListener, BaseView,
    DragSelectRecyclerView.OnDragSelectListener,
    SelectableAdapter.OnDragSelectionListener,
    HomeView, HomeActivityListView,
    PullUpStackLayout.OnContentMoveListener, PullUpStackLayout.OnFingerReleaseListener,
    PullUpStackLayout.VerticalScrollInterceptor, PullToRefreshBase.c {

    MustardNotifyManager notifyManager;

    DevicePreference mDevicePrefs;
    DeviceStateManager mDeviceStateManager;
    ToastHelper mAppToast;
    StorageManager mSDCardHelper;
    DeviceFeatureSupport mDeviceFeatureController;
    ConnectionSetupDialog mConnectionSetupDialog;
    DebugSettings mDebugPreference;

    private boolean isSelectMode;
    private ActivityAdapter mActivitiesAdapter;
    private Runnable mAfterSDCardSetupAction;
    private boolean mBlurringDock;
    private DeviceConnectionHelper mDeviceConnectionHelper;
    private DockAdapter mDockAdapter;
    private BackgroundBlurer mDockBlurHelper;
    private ActivityGalleryPresenter mGalleryPresenter;
    private HomePresenter mHomePresenter;
    private MenuDevicesAdapter mMenuDevicesAdapter;
    private ShareWindow mShareWindow;
    private WifiObserver.SimpleWifiListener simpleWifiObListener;

    private Runnable mShowOSUpdateRunnable = () -> {
        // Every condition is checked again when the runnable runs, since it is posted and may run
        // later. The flag is cleared after showing, so the dialog is not shown again until it is
        // set.
        if (!isDestroyed() && App.getAppComponent().osUpdateState().shouldShowUpdateDialog()
            && App.getAppComponent().appLifecycle().isInForeground() &&
            mFROSUpdateDialog != null && !mFROSUpdateDialog.isShowing()) {
            mFROSUpdateDialog.show();
            App.getAppComponent().osUpdateState().setShouldShowUpdateDialog(false);
        }
    };

    private boolean mBackKeyPressed;

    private BluetoothSwitcher bluetoothOpenCloseHelper;
    private FileObserver mActivityCacheDirObserver;
    private AplistWindow aplistWindow;
    private ConfirmDialog cameraErrorDialog;
    private boolean mRecordingOrStreaming = false;
    private LowBatteryWindow lowBatteryWindow;

    private Runnable mHidePreviewCoverRunnable = () -> {
        boolean isDestroyed = isDestroyed();
        Logger2.debug("createAndShowPreviewCover-> mHidePreviewCoverRunnable run, destroyed: " + isDestroyed);
        // The hide can run up to 1.2 s after being posted, so it is skipped once the activity is
        // destroyed.
        if (!isDestroyed) {
            this.mActivityMainBinding.content.previewPanel.previewCover.hideCover();
        }
    };


    @Override
    public void onPreviewStarted() {
        // The hide is routed through the UI thread because it touches a view.
        runOnUiThread(mHidePreviewCoverRunnable);
    }

    @Override
    public void onAllChannelOffCauseByManualDisconnect() {
        Logger2.debug("onAllChannelOffCauseByManualDisconnect");
        mActivityMainBinding.content.statePanel.ivStateIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
        mActivityMainBinding.content.statePanel.tvStateTitle.setText(R.string.fr_mustard_manual_disconnected);
        mActivityMainBinding.content.statePanel.tvStateDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.content.statePanel.tvStateDetail.setText(R.string.fr_mustard_manual_disconnected_dtl);
        mActivityMainBinding.content.statePanel.btnStateAction.setVisibility(View.VISIBLE);
        mActivityMainBinding.content.statePanel.btnStateAction.setText(R.string.fr_mustard_suggest_action_connect);
        mActivityMainBinding.content.statePanel.tvStateHelp.setVisibility(View.GONE);
        if (mActivityMainBinding.gallery.typeSelectWindow.getRoot().getVisibility() == View.VISIBLE) {
            dismissTypeSelectWindow();
        }
        if (App.getAppComponent().networkState().isWifiEnabled()
            && App.getAppComponent().networkState().isWifiAvailable()) {
            mActivityMainBinding.content.statePanel.btnStateNetwork.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.content.statePanel.btnStateNetwork.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAllChannelOffCauseByDeviceShutDown() {
        Logger2.debug("onAllChannelOffCauseByDeviceShutDown");
        mActivityMainBinding.content.statePanel.ivStateIcon.setImageResource(DeviceResources.getErrorIcon(this));
        mActivityMainBinding.content.statePanel.tvStateTitle.setText(getString(
            R.string.fr_mustard_device_cannot_connected, DeviceResources.getCurrentModelName(this)));
        mActivityMainBinding.content.statePanel.tvStateDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.content.statePanel.tvStateDetail.setText(getDeviceCannotConnectMessage());
        mActivityMainBinding.content.statePanel.btnStateAction.setVisibility(View.VISIBLE);
        mActivityMainBinding.content.statePanel.btnStateAction.setText(R.string.common_retry);
        mActivityMainBinding.content.statePanel.tvStateHelp.setVisibility(View.GONE);
        if (App.getAppComponent().networkState().isWifiEnabled()
            && App.getAppComponent().networkState().isWifiAvailable()) {
            mActivityMainBinding.content.statePanel.btnStateNetwork.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.content.statePanel.btnStateNetwork.setVisibility(View.GONE);
        }
    }

    public void changeBackgroundColor(boolean connected) {
        if (connected) {
            mActivityMainBinding.drawerLayout.setBackgroundResource(R.drawable.fr_mustard_connectivity_background);
        } else {
            mActivityMainBinding.drawerLayout.setBackgroundResource(R.drawable.fr_mustard_connectivity_background_gray);
        }
    }

    private void onBtnStateActionClick() {
        String action = mActivityMainBinding.content.statePanel.btnStateAction.getText().toString();
        Log.d("MainActivity", "onBtnStateActionClick, action: " + action + ", service running: "
            + MustardCenterProcessService.isRunning);

        // The action is chosen by comparing the button's displayed text with string resources. The
        // onAllChannelOff* methods set that text, so changing a label or its translation changes
        // which branch runs. Text that matches none of the labels does nothing.
        if (TextUtils.equals(action, getResources().getString(R.string.common_retry))
            || TextUtils.equals(action, getResources().getString(R.string.fr_mustard_suggest_action_connect))) {

            // Retry and connect both make sure the service is running before posting the reconnect
            // event. Otherwise the event could be posted with no running service.
            if (!MustardCenterProcessService.isRunning) {
                MustardCenterProcessService.startService(this);
            }

            EventBus.getDefault().post(new CameraEvent("MainActivity retry", 2));
        } else if (TextUtils.equals(action, getResources().getString(R.string.fr_mustard_label_turn_on))) {
            bluetoothOpenCloseHelper.enable();
        } else if (TextUtils.equals(action, getResources().getString(R.string.fr_mustard_connect_blockget_action))) {
            bluetoothOpenCloseHelper.restart();
        }
    }

    @Override
    public void onAllChannelOffCauseByNotFound() {
        Logger2.debug("onAllChannelOffCauseByNotFound");
        mActivityMainBinding.content.statePanel.ivStateIcon.setImageResource(DeviceResources.getNotFoundIcon(this));
        mActivityMainBinding.content.statePanel.tvStateDetail.setVisibility(View.VISIBLE);
        String deviceName = getServiceManager().getDeviceName();
        mActivityMainBinding.content.statePanel.tvStateTitle.setText(
            getString(R.string.fr_mustard_device_not_found_fmt, deviceName));
        mActivityMainBinding.content.statePanel.tvStateDetail.setText(getDeviceCannotConnectMessage());
        mActivityMainBinding.content.statePanel.btnStateAction.setVisibility(View.VISIBLE);
        mActivityMainBinding.content.statePanel.btnStateAction.setText(R.string.common_retry);
        mActivityMainBinding.content.statePanel.tvStateHelp.setVisibility(View.VISIBLE);
        // Here only Wi-Fi being enabled is checked, and the button is never hidden. It keeps
        // whatever visibility it had before.
        if (App.getAppComponent().networkState().isWifiEnabled()) {
            mActivityMainBinding.content.statePanel.btnStateNetwork.setVisibility(View.VISIBLE);
        }
    }

    private ConfirmDialog getCameraErrorDialog() {
        // Created once. The model name in its text is fixed at creation and is not updated if the
        // model changes later.
        if (cameraErrorDialog == null) {
            cameraErrorDialog = new ConfirmDialog(this);
            cameraErrorDialog.setContent(
                getString(R.string.camera_start_preview_error_title),
                getString(R.string.camera_start_preview_error_tips, DeviceResources.getCurrentModelName(this)),
                getString(android.R.string.ok), null, "", null
            );
        }
        return cameraErrorDialog;
    }

    @Override
    public void handleStartPreviewCameraError() {
        Log.e("MainActivity", "CameraError>> handleStartPreviewCameraError");
        // The error dialog is shown only while connected, not during an OS upgrade, not already
        // showing, and only when the activity is visible.
        if (getServiceManager().isConnected()
            && getServiceManager().getDisconnectReason()
            != FRMultiTextClientManager.DisconnectReason.OSUpgrading
            && !getCameraErrorDialog().isShowing() && isVisible()) {
            getCameraErrorDialog().show();
        }
    }

    @Override
    public void exit() {
        finish();
    }

    public void onEventMainThread(LabelHolder label) {
        // An auth failure is acted on only when the label matches the stored device id. Failures
        // for other devices are logged and dropped.
        if (TextUtils.equals(label.label, mDevicePrefs.getDeviceUniqueId())) {
            BaseFunc.handleAuthException(this, "", -1);
        } else {
            Log.w("MainActivity", "AuthFailed but not current device, ignore");
        }
    }

    ActivityMainBinding mActivityMainBinding;

    @Override
    protected void onDestroy() {
        App.getAppComponent().homeScreenState().setShowing(false);

        // The pending OS-update prompt is removed first, so it cannot run on a destroyed activity.
        mHandler.removeCallbacks(mShowOSUpdateRunnable);
        super.onDestroy();
        App.getAppComponent().wifiObserver().removeListener(simpleWifiObListener);
        notifyManager.clear();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);

        if (aplistWindow != null) {
            aplistWindow.exit();
            aplistWindow.destroy();
        }
        // This is released without a null check, so it must exist whenever the activity is
        // destroyed.
        lowBatteryWindow.release();

        mHomePresenter.unbindDebugService(this);
        mHomePresenter.destroy();
        mGalleryPresenter.destroy();

        if (mDockAdapter != null) {
            mDockAdapter.stopClockUpdates();
        }

        mActivitiesAdapter.unregisterBus();

        // The service is only stopped when the user left with a double back press
        if (mBackKeyPressed) {
            MustardCenterProcessService.stopService(this);
        }

        if (mConnectionSetupDialog != null) {
            mConnectionSetupDialog.exit();
        }

        if (mActivityCacheDirObserver != null) {
            mActivityCacheDirObserver.stopWatching();
            mActivityCacheDirObserver = null;
        }

        if (mShareWindow != null) {
            mShareWindow.dismissAll();
        }

        if (mDockBlurHelper != null) {
            mDockBlurHelper.release();
            mDockBlurHelper = null;
        }

        if (mDeviceConnectionHelper != null) {
            mDeviceConnectionHelper.dispose();
        }
    }

    private boolean mReturnedFromHelp = false;

    @Override
    public void onBackPressed() {
        // The back press is consumed by the first of these that applies: the open drawer, select
        // mode, then the type selector. Only when none applies does the double-press exit logic
        // run.
        if (mActivityMainBinding.drawerLayout.isDrawerOpen(mActivityMainBinding.menu.menuContainer)) {
            mActivityMainBinding.drawerLayout.closeDrawers();
            return;
        }
        if (isSelectMode) {
            exitSelectMode();
            return;
        }

        if (mActivityMainBinding.gallery.typeSelectWindow.getRoot().getVisibility() == View.VISIBLE) {
            ViewAnimations.hide(mActivityMainBinding.gallery.typeSelectWindow.getRoot(), new ViewAnimationCallback(), 300L);
            GalleryUtils.flipImage(mActivityMainBinding.gallery.ivTypeSelectArrow, true);
            mActivityMainBinding.gallery.typeSelectOverlay.setVisibility(View.GONE);
            mActivityMainBinding.gallery.typeSelectLabel.setVisibility(View.VISIBLE);
            return;
        }

        // A second back press within two seconds exits the app
        if (!mBackKeyPressed) {
            mAppToast.showToastRes(R.string.fr_mustard_tips_exit);
            mBackKeyPressed = true;
            // The reset runs on a Timer thread two seconds later, and a new Timer is created for
            // each first press. If the activity is destroyed inside that window, the flag is still
            // true and onDestroy stops the service.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mBackKeyPressed = false;
                }
            }, 2000L);
        } else {
            // The flag stays true on this path, and onDestroy relies on that to stop the service.
            ActivityStack.getInstance().exit(this);
        }
    }

    StorageSettings mAppPreferences;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // For request 1001, results 1000 and 1001 close this activity. Result 1003 posts a
            // resume and re-selects the stored device in the menu.
            if (resultCode == 1000 || resultCode == 1001) {
                finish();
            } else if (resultCode == 1003) {
                EventBus.getDefault().post(new ResumeMarker());
                App.getAppComponent().notificationCenter().postNotification(new NameHolder("changeConnectingDevice"));
                mMenuDevicesAdapter.setSelectedName(mDevicePrefs.getDeviceUniqueId());
            }
        } else if (requestCode == 4095) {
            aplistWindow.refresh();
        } else if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                handleSDCardSelected(data);
            } else {
                mAppToast.showToastRes(R.string.setting_storage_sd_card_invalid);
            }
        } else if (requestCode == 1003) {
            mReturnedFromHelp = true;
        } else if (requestCode == 1004) {
            if (resultCode == RESULT_OK) {
                // On an OK result the presenter is prepared first. Then the device-change
                // notification and reconnect event are posted, and the menu selection follows the
                // newly stored device id.
                mHomePresenter.prepareRestart();
                App.getAppComponent().notificationCenter().postNotification(new NameHolder("changeConnectingDevice"));
                EventBus.getDefault().post(new CameraEvent("Main Activity Change device", 2));
                mMenuDevicesAdapter.setSelectedName(mDevicePrefs.getDeviceUniqueId());
            }
        }
        // This is passed on for every request code, after the branch above has run, and
        // aplistWindow is used without a null check.
        aplistWindow.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(21)
    private void handleSDCardSelected(Intent data) {
        Uri uri = data.getData();
        Logger2.debug("handleSDCardSelected, uri: %1$s", uri);
        // An invalid URI leaves the stored storage settings untouched, and no permission is taken.
        if (!StorageManager.isValidSdCardUri(uri)) {
            mAppToast.showToastRes(R.string.setting_storage_sd_card_invalid);
            return;
        } else {
            mAppPreferences.setUsingStorage(1);
            mAppPreferences.setSdCardUri(uri);
            mAppPreferences.setSdCardPath(mSDCardHelper.getSdCardPath());
        }
        // Only the read and write grant bits are kept. takePersistableUriPermission accepts only
        // these, and other flags on the result intent must not reach it.
        int modeFlags = data.getFlags()
            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Persisting the grant keeps access to the chosen tree after the process restarts. Without
        // it, the stored URI would stop working.
        getContext().getContentResolver().takePersistableUriPermission(uri, modeFlags);

        // Access is checked only after the URI and path are stored. On failure, storage is set
        // back to 0 but the URI and path stay stored. The pending action runs at most once, and it
        // is kept for a later successful selection if this one fails.
        if (!mSDCardHelper.checkSdCardAccess()) {
            mAppPreferences.setUsingStorage(0);
            mAppToast.showToastRes(R.string.setting_storage_sdcard_fail);
        } else if (mAfterSDCardSetupAction != null) {
            mAfterSDCardSetupAction.run();
            mAfterSDCardSetupAction = null;
        }
    }

    private boolean mEnableScrollWhenResume;

    public void onEventMainThread(IdHolder event) {
        if (!isDestroyed() && SdkVersion.isLollipopOrLater()) {
            if (isProgressEnd()) {
                setPreviewFrameVisible(true);
            }

            View view = findViewById(R.id.cr_render_mask_container);
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }

            // Id 1 enables stack scrolling at once if the activity is visible. Otherwise it sets a
            // flag so scrolling is enabled on resume.
            if (event.getId() == 1) {
                if (isVisible()) {
                    mActivityMainBinding.stackLayout.setScrollEnabled(true);
                } else {
                    mEnableScrollWhenResume = true;
                }
            }
        }
    }

    public void onEventMainThread(StopMarker stop) {
        if (mDeviceFeatureController.supportsCustomLive()) {
            mDockAdapter.restoreCustomLiveItem();
        }

        if (mDeviceFeatureController.supportsYizhibo()) {
            mDockAdapter.updateYizhiboItem(true);
        }

        boolean multi = mDeviceFeatureController.supportsMultiCamera();
        boolean enable = mDebugPreference.isDirectorEnabled();
        org.apache.log4j.j.a("MainActivity").a((Object) String.format(
            "Receive BoundDeviceFROSVersionChangeEvent, multi: %1$s," +
                " enable: %2$s", multi, enable));
        // The director item is enabled if either multi-camera support or the debug director
        // setting is on.
        mDockAdapter.updateDirectorItem(multi || enable);

        mDockAdapter.updateTimelapseItem(mDeviceFeatureController.supportsTimelapse());
    }

    private Bundle mTmpReenterState;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        Logger2.debug("GalleryTransition>> onActivityReenter");
        super.onActivityReenter(resultCode, data);
        if (SdkVersion.isLollipopOrLater()) {
            mTmpReenterState = new Bundle(data.getExtras());
            int startingPosition = mTmpReenterState.getInt("extra_starting_item_position");
            long startId = mTmpReenterState.getLong("EXTRA_STARTING_ALBUM_ID");
            int currentPosition = mTmpReenterState.getInt("extra_current_item_position");
            long currentItemId = mTmpReenterState.getLong("EXTRA_CURRENT_ALBUM_ID");
            // Scroll only when the user ended on a different item than the one the transition
            // started from. The shared element must be laid out before the transition resumes.
            if (startingPosition != currentPosition || currentItemId != startId) {
                ((RecyclerView) mActivityMainBinding.gallery.rvActivities.getRefreshableView()).
                    scrollToPosition(mActivitiesAdapter.findPositionById(currentItemId));
            }

            // Hold the shared element transition until the list has been laid out again
            postponeEnterTransition();
            mActivityMainBinding.gallery.rvActivities.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself, so it runs for one frame only. Returning
                        // true lets that frame draw.
                        mActivityMainBinding.gallery.rvActivities.getViewTreeObserver().removeOnPreDrawListener(this);
                        mActivityMainBinding.gallery.rvActivities.requestLayout();
                        if (SdkVersion.isLollipopOrLater()) {
                            startPostponedEnterTransition();
                        }
                        return true;
                    }
                });
            mActivityMainBinding.gallery.rvActivities.requestLayout();
        }
    }

    private void gotoCameraEvent(View view, int position, int id) {
        Logger2.debug("gotoCameraEvent: %1$d, %2$d", position, id);

        boolean isPortrait =
            getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // The camera opens only when connected. The preview frame is hidden whenever the Lollipop,
        // portrait and view checks pass, even if the camera did not open.
        if (getServiceManager().isConnected()) {
            mActivitiesAdapter.setAnimationEnabled(false);
            CameraActivity.gotoCamera(this, view, isPortrait, position, id);
        }

        if (SdkVersion.isLollipopOrLater() && isPortrait && view != null) {
            setPreviewFrameVisible(false);
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts at 10 rather than 0, so the first blur comes on the 11th qualifying frame instead of
     * waiting a full cycle of 20.
     */
    private int mCurrentPreviewFrameTimes = 10;

    @Override
    public void onPreviewFrame() {
        if (mBlurringDock && !mActivityMainBinding.stackLayout.isMoving() && isVisible()) {
            // Refresh the dock blur only every 20 preview frames
            if (SdkVersion.isLollipopOrLater() && mCurrentPreviewFrameTimes == 20) {
                mCurrentPreviewFrameTimes = 0;
                if (mDockBlurHelper == null) {
                    mDockBlurHelper = new BackgroundBlurer();
                }
                mDockBlurHelper.blurAsync(mActivityMainBinding.content.previewPanel.previewView,
                    mActivityMainBinding.content.previewPanel.previewScrollView.getScrollX(),
                    mActivityMainBinding.content.previewPanel.previewScrollView.getScrollY());
            }
            mCurrentPreviewFrameTimes++;
        }
    }

    private void createAndShowPreviewCover(boolean delayHide) {
        Logger2.debug("createAndShowPreviewCover-> isPaused: %1$s", isPaused());
        // A pending hide from an earlier call is cancelled, so it cannot hide the cover that is
        // about to be shown.
        mHandler.removeCallbacks(mHidePreviewCoverRunnable);

        PreviewCoverView previewCover = mActivityMainBinding.content.previewPanel.previewCover;
        // The cover uses a quarter-size bitmap. For example, a 1080x1920 cover gets a 270x480
        // thumbnail.
        final int W = previewCover.getWidth() / 4;
        final int H = previewCover.getHeight() / 4;

        Bitmap shareBitmap = null;
        // The share bitmap is used only while paused. The assignment inside the condition means
        // that, if it is not usable, shareBitmap keeps that unusable value, and the check below
        // falls back to capturing a frame.
        if (isPaused() && BitmapUtils.isBitmapUsable(
            shareBitmap = mDeviceStateManager.getDeviceState().getShareBitmap())) {
            Logger2.debug("createAndShowPreviewCover-> Share bitmap is available, try use it");
            shareBitmap = BitmapUtils.createScaledThumbnail(shareBitmap, W, H);
        }

        if (!BitmapUtils.isBitmapUsable(shareBitmap)) {
            shareBitmap = mHomePresenter.captureFrame(
                mActivityMainBinding.content.previewPanel.previewView, W, H);
        }

        if (BitmapUtils.isBitmapUsable(shareBitmap)) {
            Logger2.debug("createAndShowPreviewCover-> Success: %1$s", shareBitmap);
            previewCover.setCoverBitmap(shareBitmap);
        } else {
            Logger2.error("createAndShowPreviewCover-> Cannot get bitmap");
        }

        // Without delayHide, the cover stays until onPreviewStarted posts the hide.
        if (delayHide) {
            mHandler.postDelayed(mHidePreviewCoverRunnable, 1200L);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the debug option on and no recording or streaming, volume keys are consumed on key
        // down so the volume does not change. The camera switch happens on key up. While recording
        // or streaming, the keys reach the default handling.
        if (mDebugPreference.isTakePhotoByVolumeMain() &&
            (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            if (!mRecordingOrStreaming) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mDebugPreference.isTakePhotoByVolumeMain() &&
            (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            if (!mRecordingOrStreaming) {
                mHomePresenter.switchCameraBack();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean checkUpgrade() {
        // Always reports true.
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
