package com.alvavia.fr.app.ui.mustard.home;

import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.fendevan.app.R;
import com.fendevan.app.binding.ActivityMainBinding;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManager;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.RxDeviceHelper;
import com.alvavia.fr.app.cmpts.devices.modelv2.BoundDeviceInfo;
import com.alvavia.fr.app.cmpts.login.LoginInvalidException;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.UserProfile;
import com.alvavia.fr.app.cmpts.util.DeviceConnectionMonitor;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.base.activity.ActivityAdapter;
import com.alvavia.fr.app.ui.base.activity.ActivityGalleryPresenter;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.GlobalInfoSyncer;
import com.alvavia.fr.app.ui.mustard.base.lib.MustardNotifyManager;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.app.ui.mustard.base.model.CameraEvent;
import com.alvavia.fr.app.ui.mustard.base.model.FlagHolder;
import com.alvavia.fr.app.ui.mustard.base.model.PauseMarker;
import com.alvavia.fr.app.ui.mustard.base.ui.DragSelectRecyclerView;
import com.alvavia.fr.app.ui.mustard.base.ui.SelectableAdapter;
import com.alvavia.fr.app.ui.mustard.gallery.DeletePopWindow;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.home.dock.DeviceAdapter;
import com.alvavia.fr.app.ui.mustard.home.lowbattery.LowBatteryWindow;
import com.alvavia.fr.app.ui.mustard.network.AplistWindow;
import com.alvavia.fr.app.ui.mustard.network.connectionsetup.ConnectionSetupDialog;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
import com.alvavia.fr.app.ui.mustard.start.StartActivity;
import com.alvavia.fr.app.ui.mustard.update.FROSUpdateDialog;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.models.LLFRUpdateState;
import com.alvavia.fr.pullupstacklayout.PullUpStackLayout;

import de.greenrobot.event.EventBus;
import engineer.echo.pulltorefresh.library.PullToRefreshBase;
import logging.core.Logger2;
import permissions.dispatcher.PermissionRequest;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseDialogActivity implements View.OnClickListener, ActivityAdapter.ActivityClickListener,
        BaseView, DragSelectRecyclerView.DragListener, SelectableAdapter.OnDragSelectionListener,
        HomeView, HomeActivityListView,
        PullUpStackLayout.OnContentMoveListener, PullUpStackLayout.OnFingerReleaseListener,
        PullUpStackLayout.VerticalScrollInterceptor, PullToRefreshBase.c {

    private AplistWindow aplistWindow;
    private BluetoothSwitcher bluetoothOpenCloseHelper;
    private LowBatteryWindow lowBatteryWindow;
    private ActivityAdapter mActivitiesAdapter;
    ActivityMainBinding mActivityMainBinding;
    ToastHelper mAppToast;
    private boolean mBlurringDock;
    ConnectionSetupDialog mConnectionSetupDialog;
    DebugSettings mDebugPreference;
    DeletePopWindow mDeletePopWindow;
    DeviceApListManager mDeviceApListManager;
    private DeviceConnectionMonitor mDeviceConnectionHelper;
    DevicePreference mDevicePrefs;
    DeviceStateManager mDeviceStateManager;
    private boolean mEnableScrollWhenResume;
    private FROSUpdateDialog mFROSUpdateDialog;
    private ActivityGalleryPresenter mGalleryPresenter;
    private HomePresenter mHomePresenter;
    private int mInitPreviewRendererSize;
    private DeviceAdapter mMenuDevicesAdapter;
    MustardNotifyManager notifyManager;
    private WifiObserver.WifiObserverAdapter simpleWifiObListener;
    private int spaceHeight;
    private WifiManagerWrapper wiFiManagerWrapper;
    /**
     * Bound to the main looper so the delayed update dialog is shown on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once the update dialog has been built and given a state; from then on onFROSUpdateState
     * only toggles the update dot.
     */
    private boolean mNeedCheckOSUpdate = false;
    /**
     * Runs 5 s after being posted, so it re-checks destruction, the reminder setting and
     * foreground state at run time. It shows the dialog only if one was already built, and then
     * turns the reminder off so later update states do not show it again.
     */
    private Runnable mShowOSUpdateRunnable = () -> {
        if (!isDestroyed() && App.getAppComponent().osUpdatePreference().isUpdateReminderEnabled()) {
            if (App.getAppComponent().appStateTracker().isAppInForeground()) {
                if (mFROSUpdateDialog != null && !mFROSUpdateDialog.isShowing()) {
                    mFROSUpdateDialog.show();
                    App.getAppComponent().osUpdatePreference().setUpdateReminderEnabled(false);
                }
            }
        }
    };

    /**
     * One-shot flag: the next onResume shows the refresh progress and clears it.
     */
    private boolean mNeedRefreshPb = false;
    /**
     * While true, letServiceConnectIfNeeded posts no connect event.
     */
    private boolean mReturnedFromHelp = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Read on every start so a changed debug setting applies without recreating the activity.
        mBlurringDock = mDebugPreference.isDockBlurring();

        Logger2.debug("MainActivity>> onStart");
        // Everything after this assumes a session, so a logged-out user is sent to the start
        // screen and nothing else runs.
        if (!SessionManager.isLoggedIn()) {
            BaseFunc.startActivityClearTop(this, StartActivity.class);
            finish();
            return;
        }
        // Guest mode has no account, so the bound-device check against the server is skipped.
        if (!getServiceManager().isGuestMode()) {
            SessionManager.getSessionObservable()
                    .a(session -> {
                        // A null session becomes an error so onError handles it. It is not a
                        // LoginInvalidException, so it falls through to the local isBound check.
                        if (session != null)
                            return RxDeviceHelper.getBoundDevice(this, session.userId(), session.token());
                        return Single.error(new Exception("Not login"));
                    })
                    .b(Schedulers.io())
                    .a(AndroidSchedulers.mainThread())
                    .a(new SingleSubscriber<BoundDeviceInfo>() {
                        @Override
                        public void onSuccess(BoundDeviceInfo boundDevice) {
                            Log.d("MainActivity", "Get bound device: " + boundDevice);
                            // The callback can arrive after the activity is gone.
                            if (isDestroyed()) return;
                            // Only an explicit null result counts as unbound. A returned device
                            // leaves the screen as is.
                            if (boundDevice == null) {
                                handleDeviceUnbound();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("MainActivity", "Error get bound device", e);
                            if (isDestroyed()) return;
                            // An expired login forces logout. Any other error, such as a failed
                            // request, only counts as unbound when the stored preference agrees,
                            // so a bound user is not sent away.
                            if (e instanceof LoginInvalidException) {
                                mAppToast.showToastRes(R.string.fr_login_error_user_expired);
                                SessionManager.logout(getContext());
                                BaseFunc.startActivityClearTop(getContext(), StartActivity.class);
                                finish();
                            } else if (!mDevicePrefs.isBound()) {
                                handleDeviceUnbound();
                            }
                        }
                    });
        }

        // Runs before mReturnedFromHelp is cleared below, so a flag set before this start still
        // blocks this one connect attempt.
        letServiceConnectIfNeeded(false);

        // check write permission
        MainActivityPermissions.requestStoragePermission(this);
        mReturnedFromHelp = false;

        // The drawer and the header avatar exist only in the multi-device UI. Otherwise the drawer
        // stays locked closed and the wifi status moves to the start margin.
        boolean isSilky = mDebugPreference.isShowMultiDevicesUi();
        mActivityMainBinding.drawerLayout.setDrawerLockMode(isSilky ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mActivityMainBinding.header.wifiStatus.getLayoutParams();
        layoutParams.leftMargin = getResources().getDimensionPixelSize(isSilky ? R.dimen.fr_header_wifi_start_margin_with_avatar : R.dimen.fr_header_start_margin);
        mActivityMainBinding.header.wifiStatus.setLayoutParams(layoutParams);
        mActivityMainBinding.header.avatar.setVisibility(isSilky ? View.VISIBLE : View.GONE);
        if (isSilky) {
            SessionManager.getSessionObservable()
                    .a(AndroidSchedulers.mainThread())
                    .a(new SingleSubscriber<Session>() {
                        @Override
                        public void onSuccess(Session session) {
                            if (session == null) return;
                            if (isDestroyed()) return;
                            UserProfile profile = session.profile();
                            if (profile == null) return;
                            mActivityMainBinding.drawerMenu.nameText.setText(profile.name());
                            mActivityMainBinding.drawerMenu.detailText.setText(profile.email());
                            // With no avatar URL the views keep whatever they already show.
                            if (TextUtils.isEmpty(profile.avatarUrl()))
                                return;
                            // The drawer and the header load the same URL with the same
                            // transformation and the default avatar drawable.
                            Glide.with(MainActivity.this)
                                    .a(profile.avatarUrl())
                                    .a(new Transformation[]{new jp.wasabeef.glide.transformations.a_2(MainActivity.this.getContext())})
                                    .a(R.drawable.mustard_avatar_default)
                                    .b(R.drawable.mustard_avatar_default)
                                    .a(mActivityMainBinding.drawerMenu.avatar);
                            Glide.with(MainActivity.this)
                                    .a(profile.avatarUrl())
                                    .a(R.drawable.mustard_avatar_default)
                                    .b(R.drawable.mustard_avatar_default)
                                    .a(new Transformation[]{new jp.wasabeef.glide.transformations.a_2(MainActivity.this.getContext())})
                                    .a(mActivityMainBinding.header.avatar);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("MainActivity", "Load avatar failed", e);
                        }
                    });
            // Created once and kept across restarts. The listener moves the selection in
            // mMenuDevicesAdapter, which must exist by the time a position is reported.
            if (mDeviceConnectionHelper == null) {
                mDeviceConnectionHelper = new DeviceConnectionMonitor();
                mDeviceConnectionHelper.setListener(position -> mMenuDevicesAdapter.setSelectedIndex(position));
            }
        }
        computeCacheSize();
    }

    /**
     * Measures the media cache off the main thread. A null result shows as 0, and on error the
     * label keeps its previous text.
     */
    private void computeCacheSize() {
        Single.fromCallable(FileUtils::getMediaCacheSize)
                .b(Schedulers.computation())
                .a(AndroidSchedulers.mainThread())
                .a(new SingleSubscriber<Long>() {
                    @Override
                    public void onSuccess(Long value) {
                        long size = value != null ? value : 0;
                        if (!isDestroyed()) {
                            mActivityMainBinding.drawerMenu.cacheSizeText.setText(FileUtils.formatFileSize(size));
                        }
                    }

                    @Override public void onError(Throwable e) {}
                });
    }

    /**
     * Does nothing while the screen is off. The connect event needs all of: not back from help,
     * not connecting, a bound device, not connected, and not blocked. The FlagHolder is posted
     * whenever the screen is on and the activity is not paused, whether or not a connect was
     * requested.
     */
    private void letServiceConnectIfNeeded(boolean fromOnEvent) {
        boolean isScreenOn = BaseFunc.isScreenOn(this);
        org.apache.log4j.j.a("MainActivity").a((Object) (
                "DisconnectReason>> letServiceConnectIfNeeded, screenOn: " + isScreenOn +
                        ", disconnect reason: " + getServiceManager().getDisconnectReason()));
        if (isScreenOn) {
            if (!mReturnedFromHelp && !getServiceManager().isConnecting() &&
                    getServiceManager().hasBoundDevice() && !getServiceManager().isConnected()
                    && !getServiceManager().isConnectionBlocked()) {
                EventBus.getDefault().c(new CameraEvent(fromOnEvent ? "MainActivity afterServiceCreated" : "MainActivity init",
                        2));
                Log.d("MustardCPS", "MainActivity init");
            }
            if (!isPaused()) {
                EventBus.getDefault().c(new FlagHolder(false));
            }
        }
    }

    /**
     * Repeats the connect check. Passing true only changes the label carried by the CameraEvent.
     */
    public void onEventMainThread(PauseMarker pauseMarker) {
        letServiceConnectIfNeeded(true);
    }

    /**
     * Called when the storage permission is granted; sets up the cache directory file observers.
     */
    void checkStoragePermission() {
        Logger2.debug("Storage permission granted");
        createCacheDirFileObservers();
    }

    /**
     * Offers to ask again; cancelling leaves the permission denied.
     */
    void onStoragePermissionDenied() {
        Logger2.debug("Storage permission denied");
        showSimpleConfirmDialogWithCancelAction(R.string.permission_storage_title,
                getString(R.string.permission_storage_message_denied),
                () -> MainActivityPermissions.requestStoragePermission(this),
                null
        );
    }

    /**
     * The system will not ask again, so the only route left is the app settings screen.
     */
    void onStoragePermissionNeverAsk() {
        Logger2.debug("Storage permission never ask");
        showAlertDialog(R.string.permission_storage_title,
                getString(R.string.permission_storage_message_denied),
                R.string.permission_go_to_app_settings,
                () -> {
                    BaseFunc.openAppSettings(this);
                },
                0, null,
                null, false, false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Syncs again each time the activity comes back from stopped, with the location button.
        doSyncGlobalInfoToDevice(true);
    }

    void syncGlobalInfoToDevice() {
        doSyncGlobalInfoToDevice(true);
    }

    /**
     * OK continues the pending permission request and Cancel aborts it.
     */
    void showLocationRationale(PermissionRequest callback) {
        showAlertDialog(R.string.permission_location_title,
                getString(R.string.permission_location_msg),
                android.R.string.ok,
                callback::proceed,
                android.R.string.cancel,
                callback::cancel,
                null, true, true);
    }

    /**
     * Without location permission the sync still runs, but without the location button.
     */
    void onLocationPermissionDenied() {
        doSyncGlobalInfoToDevice(false);
    }

    void onLocationPermissionNeverAsk() {
        doSyncGlobalInfoToDevice(false);
    }

    private void doSyncGlobalInfoToDevice(boolean needLocationButton) {
        Subscription subscription = GlobalInfoSyncer.sync(this, mDevicePrefs.getBoundDeviceBtMac(), needLocationButton);
        // Only a non-null subscription is kept through addSubscription.
        if (subscription != null) {
            addSubscription(subscription);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // MainActivityPermissions routes the result to the permission callbacks in this class.
        MainActivityPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        Logger2.debug("FTMDisconnect>> onResume");
        super.onResume();
        // One-shot: stack scrolling is turned back on only for the resume that follows the flag
        // being set.
        if (mEnableScrollWhenResume) {
            mEnableScrollWhenResume = false;
            mActivityMainBinding.stackLayout.setScrollEnabled(true);
        }

        mDeviceApListManager.refreshDeviceApList();
        // Paired with unsubscribePreview in onPause.
        subscribePreview("onResume");
        if(mNeedRefreshPb) {
            mActivityMainBinding.preview.refreshProgress.setVisibility(View.VISIBLE);
            mNeedRefreshPb = false;
        }

        // Paired with the call in onStop that turns list animations off while not visible.
        mActivitiesAdapter.setAnimationEnabled(true);
    }

    @Override
    public void onPause() {
        Logger2.debug("FTMDisconnect>> onPause");
        super.onPause();
        // Popups and dialogs are closed so none remain showing over a paused activity.
        GalleryUtils.dismissPopup(mDeletePopWindow.getPopupWindow());
        mConnectionSetupDialog.dismissDialog();

        unsubscribePreview();
        if (getCameraErrorDialog().isShowing()) {
            getCameraErrorDialog().dismiss();
        }
        if (lowBatteryWindow != null) {
            lowBatteryWindow.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivitiesAdapter.setAnimationEnabled(false);
    }

    @Override
    public void finish() {
        super.finish();
        // notifyManager may not be set when finish runs.
        if (notifyManager != null) {
            notifyManager.clear();
        }
    }

    private void handleDeviceUnbound() {
        // When paused, nothing happens here; the bound-device check in the next onStart tries
        // again.
        if (!isPaused()) {
            BaseFunc.startActivityClearTop(this, DeviceSearchingActivity.class);
            finish();
            Logger2.debug("GuestMode>>> handleDeviceUnbound start NoBoundDeviceActivity");
        }
    }

    @Override
    public void onFROSUpdateState(boolean hasUpdate, LLFRUpdateState state) {
        Logger2.debug("onFROSUpdateState hasUpdate=" + hasUpdate);

        // The update dot follows hasUpdate for non-guest users regardless of the reminder. The
        // dialog path runs only while the reminder is on and no dialog has been set up yet.
        if (hasUpdate && !getServiceManager().isGuestMode()) {
            if (!mNeedCheckOSUpdate && App.getAppComponent().osUpdatePreference().isUpdateReminderEnabled()) {
                if (isProgressEnd()) {
                    if (App.getAppComponent().appStateTracker().isAppInForeground()) {
                        // Shown after 5000 ms; the runnable repeats its checks at that time.
                        mHandler.postDelayed(mShowOSUpdateRunnable, 5000);
                    }
                } else {
                    mNeedCheckOSUpdate = true;
                    // Built once and reused for later state updates.
                    if (mFROSUpdateDialog == null) {
                        mFROSUpdateDialog = new FROSUpdateDialog(this);
                    }
                    mFROSUpdateDialog.showUpdateState(state);
                }
            }
            mActivityMainBinding.header.updateDot.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.updateDot.setVisibility(View.GONE);
        }
    }

    private void initDataAndView() {
        wiFiManagerWrapper = App.getAppComponent(this).wifiManagerWrapper();
        bluetoothOpenCloseHelper = App.getAppComponent(this).bluetoothSwitcher();
        mInitPreviewRendererSize = getResources().getDimensionPixelSize(R.dimen.main_preview_inner_size);
        spaceHeight = getResources().getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_5);

        mHomePresenter = new HomePresenter(getServiceManager(), App.getAppComponent(this).dataManager(),
                mDeviceStateManager, mDevicePrefs, mDebugPreference);
        mHomePresenter.setView(this);
        // The debug service is bound only when the debug panel is shown.
        if (mDebugPreference.isDebugPanelShown()) {
            mHomePresenter.bindDebugService(this);
        }
        mGalleryPresenter = ActivityGalleryPresenter.create(App.getAppComponent(this).dataManager());
        mGalleryPresenter.setView(this);
        initView();
        initDialog();
        FileUtils.cleanupTempDirs();

        simpleWifiObListener = new WifiObserver.WifiObserverAdapter() {
            @Override
            public void onClientWifiInfo(boolean hasProfile, WifiInfo wifiInfo) {
                super.onClientWifiInfo(hasProfile, wifiInfo);
                // Refreshes the connecting tips on each client wifi change; aplistWindow must
                // already exist.
                handleConnectingTips(aplistWindow.isConnecting(), aplistWindow.getConnectingSsid(),
                        mDeviceStateManager.getDeviceState().frontRowStatus);
            }
        };
        // Kept in a field so the same listener instance stays reachable after registration with
        // the app-wide observer.
        App.getAppComponent().wifiObserver().addListener(simpleWifiObListener);
        mActivityMainBinding.content.connectingTips.helpLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

    }
}
