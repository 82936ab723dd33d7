package com.alvavia.fr.app.ui.mustard.home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import com.fendevan.app.R;
import com.fendevan.app.binding.ActivityColumnBinding;
import com.fendevan.app.binding.ActivityMainBinding;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.devices.RxDeviceHelper;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.preview.dispatch.DispatchSurface;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.base.SlideInDownAnimator;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.base.activity.ActivityAdapter;
import com.alvavia.fr.app.ui.base.activity.ActivityGalleryPresenter;
import com.alvavia.fr.app.ui.base.filter.MomentsFilterModel;
import com.alvavia.fr.app.ui.base.widget.SlideOutAnimator;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.MustardNotifyManager;
import com.alvavia.fr.app.ui.mustard.base.lib.NoOpSurfaceTextureListener;
import com.alvavia.fr.app.ui.mustard.base.lib.SimpleTextWatcher;
import com.alvavia.fr.app.ui.mustard.base.model.CameraEvent;
import com.alvavia.fr.app.ui.mustard.base.model.NameHolder;
import com.alvavia.fr.app.ui.mustard.base.ui.DragSelectRecyclerView;
import com.alvavia.fr.app.ui.mustard.base.ui.PreviewCoverView;
import com.alvavia.fr.app.ui.mustard.base.ui.SelectableAdapter;
import com.alvavia.fr.app.ui.mustard.gallery.DeletePopWindow;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.home.dock.DeviceAdapter;
import com.alvavia.fr.app.ui.mustard.home.gesture.RecyclerItemClickListener;
import com.alvavia.fr.app.ui.mustard.home.lowbattery.LowBatteryWindow;
import com.alvavia.fr.app.ui.mustard.network.AplistWindow;
import com.alvavia.fr.app.ui.mustard.network.EmptyNetworkListener;
import com.alvavia.fr.app.ui.mustard.network.connectionsetup.ConnectionSetupDialog;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
import com.alvavia.fr.common.util.ViewHitTest;
import com.alvavia.fr.greendao.BoundDeviceInfo;
import com.alvavia.fr.greendao.BoundDeviceInfoDao;
import com.alvavia.fr.greendao.BookRecord;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.base.gl.GlRenderSurface;
import com.alvavia.fr.models.WiFiListItem;
import com.alvavia.fr.pullupstacklayout.PullUpStackLayout;
import logging.util.Logger2;

import de.greenrobot.event.EventBus;
import engineer.echo.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home screen holding the camera preview, the pull-up gallery, the device drawer menu and the
 * connection setup dialogs.
 */
public class MainActivity extends BaseDialogActivity
    implements View.OnClickListener, ActivityAdapter.ActivityClickListener, BaseView, DragSelectRecyclerView.DragSelectListener, SelectableAdapter.OnDragSelectionListener, HomeView,
    HomeActivityListView, PullUpStackLayout.OnContentMoveListener, PullUpStackLayout.FingerPullUpListener, PullUpStackLayout.VerticalScrollInterceptor, PullToRefreshBase.c {

    DevicePreference mDevicePrefs;
    StorageManager mSDCardHelper;
    StorageSettings mAppPreferences;
    PreviewManager mFRPreviewManager;
    DeviceStateManager mDeviceStateManager;
    DeletePopWindow mDeletePopWindow;
    BoundDeviceInfoDao mBoundDeviceInfoDao;
    NetworkMonitor mNetworkManager;
    MustardNotifyManager notifyManager;

    private AplistWindow aplistWindow;
    private LowBatteryWindow lowBatteryWindow;
    ConnectionSetupDialog mConnectionSetupDialog;
    private HomePresenter mHomePresenter;
    private ActivityAdapter mActivitiesAdapter;
    private ActivityGalleryPresenter mGalleryPresenter;
    private DeviceAdapter mMenuDevicesAdapter;
    private DispatchSurface mSurface;
    private MomentsFilterModel mActivityTypeViewModel;
    private boolean mIsClickTypeSelect;
    private int spaceHeight;
    private int barHeight;
    private int contentOffset = 275;
    private Runnable mAfterSDCardSetupAction;
    private Runnable mDrawerClosedRunnable;
    ActivityMainBinding mActivityMainBinding;
    ActivityColumnBinding mActivityTypeSelectWindowBinding;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private int contentOffsetBottom;
    private int contentOffsetTop;
    private boolean mPullUpStackLayoutWasFullyOpened = false;
    private boolean mRecordingOrStreaming = false;
    private int mConnectivityStatus = 0;

    /**
     * Wires the home screen views. Layout-dependent sizes are deferred to the first global layout,
     * and the screen starts in the connecting state for both the channel and device internet.
     */
    private void initView() {

        updateManagerPaired();
        notifyManager = new MustardNotifyManager(this);

        // Replaces the 275 default with the pixel value of the dimension resource.
        contentOffset = getResources().getDimensionPixelSize(R.dimen.fr_mustard_normal_dimen_275);
        barHeight = getResources().getDimensionPixelSize(R.dimen.fr_mustard_normal_dimen_50);

        mActivityMainBinding.galleryLayout.recordingStatusBar.setOnVisibilityChangeListener(v -> {
            // Visibility callbacks can still arrive after destruction. They are ignored then.
            if (isDestroyed()) return;
            changeStatusContainerVisibility();
        });

        mActivityMainBinding.galleryLayout.connectingStatusBar.setOnVisibilityChangeListener(v -> {
            if (isDestroyed()) return;
            changeStatusContainerVisibility();
        });

        mActivityMainBinding.previewLayout.deviceNotFoundLayout.notFoundImage.setImageResource(DeviceResources.getNotFoundIcon(this));
        mActivityMainBinding.drawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        // Removed on the first callback, so the offsets and sizes below are
                        // measured once after the first layout and are not recomputed on later
                        // layouts.
                        mActivityMainBinding.drawerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        PreviewCoverView coverView = mActivityMainBinding.previewLayout.renderLayout.coverView;
                        int renderViewWidth = coverView.getWidth();
                        int renderViewHeight = coverView.getHeight();
                        coverView.setCoverSize(renderViewWidth, renderViewHeight, false);
                        int screenHeight = getResources().getDisplayMetrics().heightPixels;
                        Rect rect = new Rect();
                        View decorView = getWindow().getDecorView();
                        decorView.getWindowVisibleDisplayFrame(rect); //status height
                        int statusBarHeight = rect.top;
                        int titleBarHeight =
                                mActivityMainBinding.titleLayout.titleBar.getHeight();
                        int titleIconTop =
                                mActivityMainBinding.previewLayout.titleIcon.getTop(); //titleIcon top
                        // Vertical space left for the pull-up content below the title icon: screen
                        // height minus status bar, title bar, the icon's top and spaceHeight. For
                        // example, 1920 - 63 - 168 - 100 - 0 = 1589.
                        contentOffsetTop = screenHeight - statusBarHeight - titleBarHeight - titleIconTop - spaceHeight;
                        // The second resting offset sits higher by the connecting bar's height, so
                        // a 120 px bar with a top offset of 1589 gives 1469. The pull-to-top
                        // listener treats exactly these two values as collapsed.
                        contentOffsetBottom = contentOffsetTop - mActivityMainBinding.previewLayout.connectingLayout.connectingBar.getHeight();
                        //更新surface布局大小
                        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mActivityMainBinding.previewLayout.surfaceContainer.getLayoutParams();
                        frameLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        mActivityMainBinding.previewLayout.surfaceContainer.setLayoutParams(frameLayoutParams);
                        //更新菜单列表宽度
                        ViewGroup.LayoutParams layoutParams = mActivityMainBinding.menuLayout.menuContainer.getLayoutParams();
                        layoutParams.width = mActivityMainBinding.drawerLayout.getWidth() - getResources().getDimensionPixelSize(R.dimen.fl_main_menu_margin_right);
                        mActivityMainBinding.menuLayout.menuContainer.setLayoutParams(layoutParams);
                        //为menu view预留statusBar和navigationBar的空间
                        mActivityMainBinding.menuLayout.menuContainer.setPadding(0, statusBarHeight, 0, decorView.getHeight() - rect.bottom);
                    }
                });
        //loading图片
        mActivityMainBinding.previewLayout.connectingLayout.connectingImage.setImageResource(DeviceResources.getConnectingIcon(this));
        onGalleryVisibleChanged(false);
        mActivityMainBinding.previewLayout.previewMask.setAlpha(0);
        mActivityMainBinding.previewLayout.connectingLayout.connectingText.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                handleConnectingBarVisibility();
                // Connecting tips mirror the connecting text except while mConnectivityStatus is
                // 3.
                if (mConnectivityStatus != 3) {
                    mActivityMainBinding.galleryLayout.connectingTipsText.setText(s);
                }
            }
        });
        //pullUpStackLayout
        PullUpStackLayout pullUpStackLayout = mActivityMainBinding.pullUpStackLayout;
        // Captures the panel's open state before any listener is attached.
        mPullUpStackLayoutWasFullyOpened = pullUpStackLayout.isFullyOpened();
        pullUpStackLayout.setVerticalScrollInterceptor(this);
        pullUpStackLayout.setContentMoveListener(this);
        pullUpStackLayout.setFingerReleaseListener(this);
        pullUpStackLayout.setOnPullToTopListener(offset -> {
            // Any offset other than the two collapsed positions means the panel is pulled up. The
            // type-select window opens only when it was requested by a click, and the flag is
            // cleared first so it opens once.
            if (offset != contentOffsetBottom && offset != contentOffsetTop) {
                if (mIsClickTypeSelect) {
                    mIsClickTypeSelect = false;
                    // Posted, so the arrow flip and slide-in run after this scroll callback
                    // returns rather than inside it.
                    mHandler.post(() -> {
                        GalleryUtils.flipImage(mActivityMainBinding.galleryLayout.typeSelectArrow, false);
                        ViewAnimations.show(mActivityMainBinding.galleryLayout.typeSelectLayout.getRoot(), new SlideInDownAnimator(), 300);
                        mActivityMainBinding.galleryLayout.typeSelectTitle.setVisibility(View.VISIBLE);
                        mActivityMainBinding.galleryLayout.galleryTitle.setVisibility(View.INVISIBLE);
                    });
                }
            } else {
                //收缩进度条的相关处理
                handleRecordingAndConnectingBar(mRecordingOrStreaming);
                handleConnectingBarVisibility();
            }
        });
        //设置surface callback
        final NoOpSurfaceTextureListener surfaceTextureListener = new NoOpSurfaceTextureListener() {
            @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                int height) {
                super.onSurfaceTextureAvailable(surface, width, height);
                Logger2.debug("HomePreview>> onSurfaceTextureAvailable");
                // On failure mSurface is left as it was and only a log is written. The preview
                // subscription below is attempted either way.
                Result<GlRenderSurface> result = mFRPreviewManager.createRenderSurface(new Surface(surface));
                if (result.hasValue()) {
                    mSurface = new DispatchSurface(result.getOrThrow());
                } else {
                    Logger2.debug(result.getException(), "HomePreview>> Error create window surface");
                }
                subscribePreview("onSurfaceAvailable");
            }

            @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Logger2.debug("HomePreview>> onSurfaceTextureDestroyed");
                unsubscribePreview();
                // The render surface goes back to the preview manager before the reference is
                // dropped.
                mFRPreviewManager.releaseRenderSurface(mSurface.getRenderSurface());
                mSurface = null;
                return super.onSurfaceTextureDestroyed(surface);
            }

            @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                super.onSurfaceTextureSizeChanged(surface, width, height);
                Logger2.debug("HomePreview>> onSurfaceTextureSizeChanged");
                unsubscribePreview();
                // After a resize the preview stays unsubscribed unless a render surface exists and
                // a dispatch surface can be built from it. Otherwise it waits for the next
                // surface-available callback.
                if (mSurface != null
                    && mFRPreviewManager.createDispatchSurface(mSurface.getRenderSurface()).hasValue()) {
                    subscribePreview("resize");
                }
            }
        };
        mActivityMainBinding.previewLayout.renderLayout.textureView.setSurfaceTextureListener(surfaceTextureListener);
        //init aplist window
        aplistWindow = new AplistWindow(mActivityMainBinding.rootContainer, () -> startActivityForWriteSettings());
        aplistWindow.setNetworkListener(new EmptyNetworkListener() {
            @Override public void onWifiSelected(WiFiListItem wiFiListItem) {
                super.onWifiSelected(wiFiListItem);
                handleConnectingTips(aplistWindow.isWifiEnabled(), aplistWindow.getSelectedSsid(),
                    mDeviceStateManager.getDeviceState().frontRowStatus);
                if (mConnectionSetupDialog != null) {
                    mConnectionSetupDialog.onWifiChanged(aplistWindow.isWifiEnabled(), aplistWindow.getSelectedSsid());
                }
            }

            @Override public void onSwitchChanged(boolean on) {
                super.onSwitchChanged(on);
                handleConnectingTips(aplistWindow.isWifiEnabled(), aplistWindow.getSelectedSsid(),
                    mDeviceStateManager.getDeviceState().frontRowStatus);
                if (mConnectionSetupDialog != null) {
                    mConnectionSetupDialog.onWifiChanged(aplistWindow.isWifiEnabled(), aplistWindow.getSelectedSsid());
                }
            }
        });
        //init low battery window
        lowBatteryWindow = new LowBatteryWindow(mActivityMainBinding.rootContainer);
        //init typography
        if (SdkVersion.isLollipopOrLater()) {
            initLetterSpacingOnLollipopOrLater();
        }
        initProgress();
        initDock();
        //初始化gallery
        initGalleryRecyclerView();
        initRenderTouch();
        //加载devices
        initMenuDevices();
        onChannelConnecting();
        onDeviceInternetConnecting();
    }

    private void initMenuDevices() {
        mMenuDevicesAdapter = new DeviceAdapter();
        mActivityMainBinding.menuLayout.menuDevicesList.setAdapter(mMenuDevicesAdapter);
        mActivityMainBinding.menuLayout.menuDevicesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mMenuDevicesAdapter.setSelectedName(mDevicePrefs.getDeviceUniqueId());
        mActivityMainBinding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override public void onDrawerClosed(View drawerView) {
                // One-shot action: it is cleared after running so a later close of the drawer does
                // not repeat it.
                if (mDrawerClosedRunnable != null) {
                    mDrawerClosedRunnable.run();
                    mDrawerClosedRunnable = null;
                }
            }
        });
        mActivityMainBinding.menuLayout.menuDevicesList.addOnItemTouchListener(
            new RecyclerItemClickListener(mActivityMainBinding.menuLayout.menuDevicesList, new RecyclerItemClickListener.ItemClickCallback() {
                @Override public void onItemClick(View view, int position) {
                    // Items of type 0x7e start a device search instead of switching devices.
                    if (mMenuDevicesAdapter.getItemType(position) == 0x7e) {
                        closeDrawerAndRun(() -> searchAndAddDevice());
                    } else {
                        BoundDeviceInfo boundDevice = mMenuDevicesAdapter.getDevice(position);
                        // Tapping the device already in use does nothing, and the drawer stays
                        // open.
                        if (!TextUtils.equals(mDevicePrefs.getDeviceUniqueId(),
                            boundDevice.getIp())) {
                            closeDrawerAndRun(() -> changeConnectingDevice(boundDevice));
                        }
                    }
                }

                @Override public void onItemLongClick(View view, int position) {

                }
            }));
        loadBoundDevices();
    }

    void changeConnectingDevice(BoundDeviceInfo boundDevice) {
        // Order matters. The presenter is prepared for a restart before the new device is saved,
        // and the change event is posted only after saving, so listeners see the new device.
        mHomePresenter.prepareRestart();
        App.getAppComponent().getBus().post(new NameHolder("changeConnectingDevice"));
        //2.修改连接对象，重新开始连接
        RxDeviceHelper.saveBoundDevice(this, mDevicePrefs, boundDevice);
        //3.发送切换连接对象事件
        EventBus.getDefault()
            .c(new CameraEvent("Main Activity Change device", 2));
        //4.恢复菜单UI状态
        mMenuDevicesAdapter.setSelectedName(boundDevice.getIp());
    }

    private void searchAndAddDevice() {
        Intent intent = new Intent(getContext(), DeviceSearchingActivity.class);
        intent.putExtra("action", 0);
        intent.putExtra("show_setting_entry", false);
        intent.putExtra("started_for_result", true);
        // Opens device search as a sub-screen whose result comes back under request code 1004,
        // with the settings entry hidden.
        startActivityForResult(intent, 1004);
    }

    private void loadBoundDevices() {
        SessionManager.currentUser().a(user -> {
            List<BoundDeviceInfo> boundDeviceInfos =
                mBoundDeviceInfoDao.f()
                    .a(BoundDeviceInfoDao.Properties.UserId.a(user.getUserId()))
                    .b(BoundDeviceInfoDao.Properties.SortOrder)
                    .d();
            // A null query result becomes an error. An empty list still succeeds and clears the
            // menu.
            return boundDeviceInfos != null ? Single.just(boundDeviceInfos)
                : Single.error(new Exception("Error load bound devices"));
        }).b(Schedulers.io()).a(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<List<BoundDeviceInfo>>() {
            @Override public void onSuccess(List<BoundDeviceInfo> list) {
                updateDevices(list);
            }

            public void updateDevices(List<BoundDeviceInfo> list) {
                // The result arrives asynchronously, so it is dropped if the activity has already
                // been destroyed.
                if (isDestroyed()) return;
                mMenuDevicesAdapter.setDevices(list);
            }

            @Override public void onError(Throwable e) {
                org.apache.log4j.j.a("MainActivity").a("Error load menu devices", e);
            }
        });
    }

    @TargetApi(21)
    private void initLetterSpacingOnLollipopOrLater() {
        mActivityMainBinding.titleLayout.titleText.setLetterSpacing(0.17f);
        mActivityMainBinding.titleLayout.subtitleText.setLetterSpacing(0.08f);
        mActivityMainBinding.titleLayout.captionText.setLetterSpacing(0.03f);
    }

    private void initDialog() {
        //初始化类型选择弹框
        mActivityTypeSelectWindowBinding =
            (ActivityColumnBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_type_select_window,
                mActivityMainBinding.galleryLayout.typeSelectContainer, false);
        mActivityTypeViewModel = new MomentsFilterModel();
        mActivityMainBinding.galleryLayout.typeSelectLayout.setModel(mActivityTypeViewModel);
        mActivityMainBinding.galleryLayout.typeSelectLayout.setClickListener(v -> {
            switch (v.getId()) {
                case R.id.rl_activity_type_all_container:
                    mActivityTypeViewModel.setTab(0);
                    break;
                case R.id.rl_activity_type_video_container:
                    mActivityTypeViewModel.setTab(1);
                    break;
                case R.id.rl_activity_type_story_container:
                    mActivityTypeViewModel.setTab(2);
                    break;
                case R.id.rl_activity_type_photo_container:
                    mActivityTypeViewModel.setTab(3);
                    break;
                case R.id.rl_activity_type_favorite_container:
                    // Favorite and download toggle a filter flag on top of the current tab, while
                    // the other containers replace the tab.
                    mActivityTypeViewModel.toggleFilterType(1);
                    break;
                case R.id.rl_activity_type_download_container:
                    mActivityTypeViewModel.toggleFilterType(2);
                    break;
                case R.id.rl_activity_type_live_container:
                    mActivityTypeViewModel.setTab(6);
                    break;
                case R.id.iv_grid_columns:
                    // Grid mode changes only when there are activities. The return skips the list
                    // reload below, because changing columns does not change the filter.
                    if (mActivitiesAdapter.getActivityCount() > 0) {
                        mActivityTypeViewModel.toggleExpanded();
                        mActivitiesAdapter.setGridMode(mActivityTypeViewModel.isExpanded());
                        setRecyclerViewGridLayout();
                    }
                    return;//直接跳出，不过滤资源
                default:
                    break;
            }
            mGalleryPresenter.showActivityList(getCurrentType(), getCurrentOptions());
        });
        //设置DeletePopWindow的回调
        mDeletePopWindow =
            new DeletePopWindow(mActivityMainBinding.galleryLayout.deleteAnchor);
        mDeletePopWindow.setListener((DeletePopWindow.DeleteListener) () -> deleteActivity());
        mDeletePopWindow.setDismissListener(
            (PopupWindow.OnDismissListener) () -> mActivityMainBinding.deleteMask.setVisibility(View.GONE));

        //setup connection dialog
        mConnectionSetupDialog = new ConnectionSetupDialog(this);
        mConnectionSetupDialog.setActionListener(action -> {
            // The VPN check applies only to the two Wi-Fi setup actions. NoAction is tracked as
            // skipped even with a VPN up.
            if (action == ConnectionSetupDialog.SetupAction.SetupPhoneWifi
                || action == ConnectionSetupDialog.SetupAction.SetupDeviceWifi) {
                if (mNetworkManager.isVpnConnected()) {
                    showVpnDialog();
                    return;
                }
            }
            switch (action) {
                case NoAction:
                    App.getAppComponent(this).connectionSetupTracker().onSetupSkipped();
                    break;
                case SetupPhoneWifi:
                    // Background entry is flagged before the system Wi-Fi settings open, while the
                    // device Wi-Fi path stays in the app's own window.
                    mDeviceStateManager.setEnterBackground(true);//进入手机WiFi设置，标记enterBackground
                    BaseFunc.openWifiSettings(this, 0);
                    App.getAppComponent(this).connectionSetupTracker().onSetupStarted();
                    break;
                case SetupDeviceWifi:
                    aplistWindow.show();
                    App.getAppComponent(this).connectionSetupTracker().onSetupStarted();
                    break;
            }
        });
    }

    private void dismissTypeSelectWindow() {
        ViewAnimations.hide(mActivityMainBinding.galleryLayout.typeSelectLayout.getRoot(), new SlideOutAnimator(), 300);
        GalleryUtils.flipImage(mActivityMainBinding.galleryLayout.typeSelectArrow, true);
        mActivityMainBinding.galleryLayout.typeSelectTitle.setVisibility(View.GONE);
        mActivityMainBinding.galleryLayout.galleryTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Picks where the selected records download. It may first show one SD-card dialog, whose
     * callbacks then start the download.
     */
    private void toDownload(List<BookRecord> versions) {
        boolean downloadHasShown = false;

        // Storage checks run only on Lollipop or later. Older versions always download straight
        // away.
        if (SdkVersion.isLollipopOrLater()) {
            long requestedDownloadSize = 0;
            for (BookRecord version : versions) {
                requestedDownloadSize += version.getCreatedAt();
            }

            long availableSize = mSDCardHelper.getSdCardAvailableSize();
            // The "SD card detected" alert is marked as shown before it is displayed, so it
            // appears at most once. Choosing no and dismissing both run the same download
            // callback, so the download still happens.
            if (mAppPreferences.isInternalStorage()) {
                // If alert never shown, SDCard is present but not selected and has enough space, show alert
                if (!mAppPreferences.isSdCardAlertShown() && mSDCardHelper.hasSdCard()
                    && !mSDCardHelper.isSdCardSelected()
                    && (availableSize > requestedDownloadSize)) {

                    downloadHasShown = true;
                    mAppPreferences.setSdCardAlertShown(true);
                    Runnable positiveCallback = () -> doDownloadActivities(versions);
                    showAlertDialog(R.string.sdcard_detected,
                        getString(R.string.sdcard_detected_message), android.R.string.yes,
                        () -> requestSelectSDCard(positiveCallback), android.R.string.no,
                        positiveCallback, positiveCallback, true, true);
                }
            } else {
                // Selected storage is SDCard
                if (availableSize < requestedDownloadSize) {
                    downloadHasShown = true;
                    showAlertDialog(R.string.sdcard_not_enough,
                        getString(R.string.sdcard_not_enough_message),
                        R.string.sdcard_keep_internal, () -> {
                            mAppPreferences.setUsingStorage(0);
                            doDownloadActivities(versions);
                        }, android.R.string.cancel, null, true, true);
                }
            }
        }

        // Exactly one path starts the download: either a dialog callback above or this direct
        // call.
        if (!downloadHasShown) {
            doDownloadActivities(versions);
        }
    }

    void requestSelectSDCard(Runnable afterSetup) {
        showSimpleConfirmDialogWithCancelButton(R.string.sdcard_select_sdcard_path,
            getString(R.string.sdcard_select_sdcard_path_message), new Runnable() {
                @Override @TargetApi(21) public void run() {
                    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(i, 1002);
                    // Kept for the result of request 1002 and run once the SD card tree has been
                    // chosen.
                    mAfterSDCardSetupAction = afterSetup;
                }
            });
    }

    private void doDownloadActivities(List<BookRecord> versions) {
        // Mode 3 is used when any chosen record is a video, otherwise mode 1. Selected items are
        // read before the selection is cleared, so this order must stay.
        if (GalleryUtils.containsVideoRecord(versions)) {
            mGalleryPresenter.downloadActivities(mActivitiesAdapter.getSelectedItems(), 3);
            exitSelectMode();
            mActivitiesAdapter.clearSelection();
        } else {
            mGalleryPresenter.downloadActivities(mActivitiesAdapter.getSelectedItems(), 1);
            exitSelectMode();
            mActivitiesAdapter.clearSelection();
        }
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the type-select window is visible, touches inside it pass through. Touches outside
        // are consumed for every action, and the window is dismissed only on ACTION_UP.
        if (isVisible() && mActivityMainBinding.galleryLayout.typeSelectLayout.getRoot().getVisibility() == View.VISIBLE) {
            if (ViewHitTest.isPointInView(mActivityMainBinding.galleryLayout.typeSelectLayout.getRoot(), (int) ev.getRawX(),
                (int) ev.getRawY())) {
                return super.dispatchTouchEvent(ev);
            } else {
                // a touch outside the type select window closes it on release and is consumed
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    dismissTypeSelectWindow();
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
