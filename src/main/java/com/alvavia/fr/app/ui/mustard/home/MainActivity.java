package com.alvavia.fr.app.ui.mustard.home;

import android.annotation.TargetApi;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import com.daimajia.androidanimations.library.Techniques;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fendevan.app.R;
import com.fendevan.app.binding.ActivityColumnBinding;
import com.fendevan.app.binding.ActivityMainBinding;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.DownloadEventReposter;
import com.alvavia.fr.app.cmpts.VibrationHelper;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.storage.StoragePathEvent;
import com.alvavia.fr.app.cmpts.storage.StorageStateEvent;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.FileChangeObserver;
import com.alvavia.fr.app.cmpts.util.PermissionChecker;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.base.activity.ActivityAdapter;
import com.alvavia.fr.app.ui.base.activity.ActivityGalleryPresenter;
import com.alvavia.fr.app.ui.base.filter.FilterTitleModel;
import com.alvavia.fr.app.ui.base.filter.MomentsFilterModel;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.bean.FastTransferState;
import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.MustardNotifyManager;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.app.ui.mustard.base.ui.DragSelectRecyclerView;
import com.alvavia.fr.app.ui.mustard.base.ui.SelectableAdapter;
import com.alvavia.fr.app.ui.mustard.camera.action.CameraActionListener;
import com.alvavia.fr.app.ui.mustard.core.MustardCenterProcessService;
import com.alvavia.fr.app.ui.mustard.gallery.DeletePopWindow;
import com.alvavia.fr.app.ui.mustard.home.lowbattery.LowBatteryWindow;
import com.alvavia.fr.app.ui.mustard.network.AplistWindow;
import com.alvavia.fr.app.ui.mustard.network.VpnDialog;
import com.alvavia.fr.app.ui.mustard.network.connectionsetup.ConnectionSetupDialog;
import com.alvavia.fr.app.ui.mustard.share.ShareWindow;
import com.alvavia.fr.app.ui.mustard.update.FROSUpdateDialog;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.greendao.BoundDeviceInfoDao;
import com.alvavia.fr.greendao.BookRecord;
import com.alvavia.fr.models.LCVideoDiary;
import com.alvavia.fr.pullupstacklayout.PullUpStackLayout;

import de.greenrobot.event.EventBus;

import logging.core.Logger2;

import engineer.echo.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Map;

import rx.Subscription;

public class MainActivity extends BaseDialogActivity implements
        View.OnClickListener, ActivityAdapter.ActivityClickListener,
        BaseView, DragSelectRecyclerView.SelectionListener, SelectableAdapter.Callback,
        HomeView, HomeActivityListView, PullUpStackLayout.OnContentMoveListener,
        PullUpStackLayout.OnFingerReleaseListener, PullUpStackLayout.VerticalScrollInterceptor,
        PullToRefreshBase.c {

    public static final boolean DEBUG_MAIN_PROGRESS_BAR = false;

    /**
     * These four keys are read from the reenter bundle. Positions are read with getInt and album
     * ids with getLong, so writers must use the same types or the reader gets 0.
     */
    public static final String EXTRA_STARTING_ALBUM_POSITION = "extra_starting_item_position";

    public static final String EXTRA_STARTING_ALBUM_ID = "EXTRA_STARTING_ALBUM_ID";

    public static final String EXTRA_CURRENT_ALBUM_POSITION = "extra_current_item_position";

    public static final String EXTRA_CURRENT_ALBUM_ID = "EXTRA_CURRENT_ALBUM_ID";

    private static final String TAG = "MainActivity";

    private static final int YOYODEFAULT_TIME = 700;

    private static final int EXCEPTION_DELAY_TIME = 3000;

    private static final int FINISH_TIME = 1000;
    private static final int FINISH_TIME_SLOWER = 3000;

    public static final int REQ_SETTING = 1001;

    private static final int REQUEST_SELECT_SD_CARD = 1002;

    private static final int REQUEST_HELP = 1003;

    private static final int REQUEST_ADD_DEVICE = 1004;

    private static final int PROGRESS_TIME = 10 * 1000;

    private static final float PROGRESS_FLAG = 99.99F;

    private static final int INIT_PROGRESS = 90;

    private static final int HALF_PROGRESS = 50;

    private static final int STATUS_NONE = 0;
    private static final int STATUS_RECOMMEND_SET_FRONTROW_WIFI = 1;
    private static final int STATUS_RECOMMEND_SET_PHONE_WIFI = 2;
    private static final int STATUS_SPEED_TESTING = 3;
    private static final int STATUS_EVERYTHING_OK = 4;
    private static final int STATUS_CONNECTING_TO_DEVICE = 5;
    private static final int STATUS_DEVICE_CONNECTING_WIFI = 6;
    private static final int STATUS_DISCONNECTED = 7;
    private static final int STATUS_FAST_TRANSFER_MODE = 8;

    /**
     * 是否是选择模式
     */
    private boolean isSelectMode;

    /**
     * Holds one of the STATUS_* values below, starting at STATUS_NONE.
     */
    private int mConnectivityStatus = 0;

    private boolean mBlurringDock;

    private com.alvavia.fr.app.ui.mustard.base.ui.ConfirmDialog cameraErrorDialog;

    private VpnDialog mVpnDialog;
    private FROSUpdateDialog mFROSUpdateDialog;
    private AplistWindow aplistWindow;
    private com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget mSurface;

    private FileObserver mActivityCacheDirObserver;
    private ActivityAdapter mActivitiesAdapter;
    private GridLayoutManager recyclerLayoutManager;

    /**
     * 是否是分享
     */
    private boolean continueShare;
    private Integer[] continueShareIndices;
    private int barHeight;
    private int spaceHeight;
    private int contentOffsetTop;
    private int contentOffsetBottom;

    /**
     * 保存上一次分页流状态
     */
    private int mLastContentScrollState = 0;

    ConnectionSetupDialog mConnectionSetupDialog;
    DeletePopWindow mDeletePopWindow;
    private int contentOffset = 275;//main_content_view偏移量

    private FastTransferState mFastTransferState;
    private boolean mReturnedFromHelp = false;

    private boolean mNeedCheckOSUpdate = false;

    private float mLastFraction = 0.0f;
    private boolean mPullUpStackLayoutWasFullyOpened = false;
    private boolean mRecordingOrStreaming = false;
    private boolean mPicInPic;
    private boolean mLiveStreaming;

    private HomePresenter mHomePresenter;

    private ActivityGalleryPresenter mGalleryPresenter;

    /**
     * Shows the OS update dialog at most once per pending update. It needs a pending update, OS
     * update enabled, an existing dialog not already showing, and a live activity. The pending
     * flag is cleared only after showing.
     */
    private Runnable mShowOSUpdateRunnable = () -> {
        if (!isDestroyed() && App.getAppComponent().shouldReturnHome().isUpdatePending() &&
                App.getAppComponent().getUpdateState().isOsUpdateEnabled() && mFROSUpdateDialog != null && !mFROSUpdateDialog.isShowing()) {
            mFROSUpdateDialog.show();
            App.getAppComponent().shouldReturnHome().setUpdatePending(false);
        }
    };

    /**
     * INVISIBLE keeps the bar's layout space. The current status view visibility is passed along
     * so the layout reflects both views together.
     */
    private Runnable mHideConnectivityBarRunnable = new Runnable() {
        @Override
        public void run() {
            mActivityMainBinding.homeContent.connectivityBarLayout.connectivityBar.setVisibility(View.INVISIBLE);
            handleActivityLayout(View.INVISIBLE, mActivityMainBinding.homeContent.statusLayout.statusView.getVisibility());
        }
    };

    /**
     * Posted with a delay, so it may run after destruction; the check skips animating a dead view.
     */
    private Runnable mHideBTDownloadingMessageRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.debug("BTDownload>> mHideBTDownloadingMessageRunnable.run");
            if (!isDestroyed()) {
                ViewAnimations.animate(mActivityMainBinding.homeContent.btDownloadLayout.btDownloadingMessage, Techniques.FadeOut, 500L);
            }
        }
    };

    /**
     * Same guard as above: the cover may be hidden after the activity is gone.
     */
    private Runnable mHidePreviewCoverRunnable = () -> {
        boolean destroyed = isDestroyed();
        Logger2.debug("createAndShowPreviewCover-> mHidePreviewCoverRunnable run, destroyed: " + destroyed);
        if (!destroyed) {
            this.mActivityMainBinding.homeContent.previewLayout.previewCover.hide();
        }
    };

    PermissionChecker mPermissionUtils;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private WifiObserver.WifiObserverAdapter simpleWifiObListener;

    private WifiManagerWrapper wiFiManagerWrapper;

    ToastHelper mAppToast;

    com.alvavia.fr.app.cmpts.DebugSettings mDebugPreference;

    com.alvavia.fr.app.cmpts.StorageSettings mAppPreferences;

    DeviceFeatureSupport mDeviceFeatureController;

    DeviceStateManager mDeviceStateManager;

    MustardNotifyManager notifyManager;

    DevicePreference mDevicePrefs;

    com.alvavia.fr.app.cmpts.devices.DeviceApListManager mDeviceApListManager;

    VibrationHelper mFRVibratorManager;

    PreviewManager mFRPreviewManager;

    StorageManager mSDCardHelper;

    BoundDeviceInfoDao mBoundDeviceInfoDao;

    NetworkMonitor mNetworkManager;

    private boolean mVideoRecording;
    ActivityMainBinding mActivityMainBinding;
    ActivityColumnBinding mActivityTypeSelectWindowBinding;
    FilterTitleModel mActivityViewModel;
    private MomentsFilterModel mActivityTypeViewModel;
    private LowBatteryWindow lowBatteryWindow;
    private Bundle mTmpReenterState;
    private int mPreviewOrientation;
    private LCVideoDiary.Status mStoryStatus;
    private float mPreviewAspectRatio;
    private int mInitPreviewRendererSize;
    private int mCurrentPreviewFrameTimes = 10;
    private Subscription mPreviewSubscription;
    private Subscription mStopPreviewForBTDownloadSubscription;
    private boolean mIsTimelapseMode;
    private int mLiveStreamingPlatform;
    private com.alvavia.fr.app.cmpts.util.DeviceConnectionMonitor mDeviceConnectionHelper;
    private Runnable mAfterSDCardSetupAction;
    private Runnable mDrawerClosedRunnable;
    private ShareWindow mShareWindow;

    private rx.subscriptions.b_2 mStopPreviewForContentFullyOpenedSubscription = new rx.subscriptions.b_2();
    private Runnable mStopPreviewForContentFullyOpenedRunable = () -> stopPreviewForContentFullyOpened();
    private Runnable mResumePreviewForContentFullyOpenedRunnable = () -> resumePreviewForContentFullyOpened();

    private com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher bluetoothOpenCloseHelper;

    private boolean mUsingBack;
    private boolean mBackKeyPressed;
    private boolean mEnableScrollWhenResume;
    private boolean mGalleryHidden;
    private boolean mIsClickTypeSelect;
    private boolean mNeedRefreshPb = false;
    private int mLastClickIndex = -1;
    private boolean mIsDockInit = false;
    private boolean mProcessingCameraAction = false;
    private com.alvavia.fr.app.ui.mustard.home.dock.DockAdapter mDockAdapter;
    private com.alvavia.fr.app.ui.mustard.home.dock.DeviceAdapter mMenuDevicesAdapter;
    private com.alvavia.fr.app.ui.mustard.home.widget.BackgroundBlurer mDockBlurHelper;

    /**
     * mProcessingCameraAction is true from a request until its result. The recording button state
     * is recomputed on each change. If no result ever arrives, the flag stays true.
     */
    private CameraActionListener mCameraActionListener = new CameraActionListener() {
        @Override
        public void onRequest(boolean isStart) {
            Logger2.debug("CameraRecordingListener>> onRequest, isStart: %1$s", isStart);
            mProcessingCameraAction = true;
            updateRecordingButtonEnabled();
        }

        @Override
        public void onResult(boolean isStart, boolean result) {
            Logger2.debug("CameraRecordingListener>> onResult, isStart: %1$s, result: %2$s", isStart, result);
            mProcessingCameraAction = false;
            updateRecordingButtonEnabled();
        }
    };

    /**
     * With newTask, the NEW_TASK flag lets a non-Activity context start the screen. CLEAR_TOP
     * removes activities above an existing instance in the task. Without newTask, the caller
     * should be an Activity context.
     */
    public static void gotoMainActivity(Context context, boolean newTask) {
        org.apache.log4j.j.a(TAG).c("DeviceUnbind>> call gotoMainActivity()");
        Intent intent = new Intent(context, MainActivity.class);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Watches the temp cache directory. Removing one file refreshes the gallery list. Removing or
     * moving the directory itself raises a connection event.
     */
    private void createCacheDirFileObservers() {
        // Only one observer is kept, so repeated calls do nothing while it exists. If the
        // directory cannot be created, the field stays null and a later call tries again.
        if (mActivityCacheDirObserver == null) {
            String path = FileUtils.getTempDirPath(false);
            Logger2.debug("CacheObserver>> createCacheDirFileObservers, path: " + path);
            if (FileUtils.ensureDirExists(path)) {
                mActivityCacheDirObserver = new FileChangeObserver(path) {
                    @Override
                    public void onEvent(int event, String path) {
                        Logger2.debug("CacheObserver>> mActivityCacheDirObserver.onEvent, event: %1$d, path: %2$s", event, path);
                        // a file inside the cache directory was deleted or moved away
                        if ((event & (FileObserver.DELETE | FileObserver.MOVED_FROM)) != 0 && !TextUtils.isEmpty(path)) {
                            // FileObserver delivers events on its own background thread, so the
                            // work is posted to the main-looper handler. The activity may be
                            // destroyed by the time the post runs, hence the check.
                            mHandler.post(() -> {
                                if (!isDestroyed()) {
                                    handleActivityCacheRemoved(path);
                                }
                            });
                        // the cache directory itself was deleted or moved
                        } else if ((event & (FileObserver.DELETE_SELF | FileObserver.MOVE_SELF)) != 0) {
                            EventBus.getDefault().c(new com.alvavia.fr.app.cmpts.events.ConnectionEvent());
                        }
                    }
                };
                // The observer receives no events until watching starts. Keeping it in a field
                // keeps it reachable while it watches.
                mActivityCacheDirObserver.startWatching();
            }
        }
    }

    /**
     * Prefix matches are updated before the list reloads, so the reload already sees the new
     * storage path.
     */
    public void onEventMainThread(StoragePathEvent event) {
        mGalleryPresenter.handlePrefixMatches(event.path);
        mGalleryPresenter.showActivityList(getCurrentType(), getCurrentOptions());
        EventBus.getDefault().c(new com.alvavia.fr.app.cmpts.events.ConnectionEvent());
    }

    public void onEventMainThread(com.alvavia.fr.app.cmpts.events.PingEvent event) {
        loadBoundDevices();
    }

    /**
     * Does nothing without a presenter or when the removed path matches no known record. Only a
     * matching record triggers a reload and a timestamp event.
     */
    private void handleActivityCacheRemoved(String path) {
        if (mGalleryPresenter == null) return;

        BookRecord record = mGalleryPresenter.findActivity(path);
        if (record != null) {
            Logger2.debug("CacheObserver>> Refresh list due to file removed");
            mGalleryPresenter.showActivityList(getCurrentType(), getCurrentOptions());
            EventBus.getDefault().c(new com.alvavia.fr.app.cmpts.events.TimestampEvent(record.getTimestamp()));
        }
    }

    /**
     * Everything is cleared before reloading, so entries from the previous storage state cannot
     * survive into the new list.
     */
    public void onEventMainThread(StorageStateEvent event) {
        mGalleryPresenter.clearAll();
        mGalleryPresenter.showActivityList(getCurrentType(), getCurrentOptions());
        EventBus.getDefault().c(new com.alvavia.fr.app.cmpts.events.BaseEvent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.apache.log4j.j.a(TAG).c("MainActivity Created!");
        mActivityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Injection must come before any use of the presenters below. getSubscriptions and
        // loadActivities would otherwise act on null fields.
        getActivityComponent().inject(this);

        EventBus.getDefault().a(this);

        ButterKnife.bind(this);

        mActivityViewModel = new FilterTitleModel(this);
        // The view model is bound before initDataAndView runs, so the gallery views it sets up
        // already have a model.
        mActivityMainBinding.galleryContent.setViewModel(mActivityViewModel);
        initDataAndView();

        mGalleryPresenter.getSubscriptions();
        mGalleryPresenter.loadActivities(0, 0);

        if (SdkVersion.isLollipopOrLater()) {
            // Shared element callbacks need API 21, so older versions get no custom mapping.
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    Logger2.debug("GalleryTransition>> onMapSharedElements, names: %1$s, mTmpReenterState: %2$s", names, mTmpReenterState);
                    // A reenter bundle is present and the user ended on a different item than the
                    // one opened. The shared element is remapped to that item's thumbnail so the
                    // return animation lands on it. If its view holder is not laid out, for
                    // example scrolled off screen, the mapping is left as the framework built it.
                    if (mTmpReenterState != null) {
                        int startingPosition = mTmpReenterState.getInt(EXTRA_STARTING_ALBUM_POSITION);
                        long startingAlbumId = mTmpReenterState.getLong(EXTRA_STARTING_ALBUM_ID);
                        int currentPosition = mTmpReenterState.getInt(EXTRA_CURRENT_ALBUM_POSITION);
                        long currentAlbumId = mTmpReenterState.getLong(EXTRA_CURRENT_ALBUM_ID);
                        // Bundle getters return 0 for a missing key, so a bundle without these
                        // extras compares as unchanged and is not remapped.
                        if (startingPosition != currentPosition || startingAlbumId != currentAlbumId) {
                            int position = mActivitiesAdapter.findPositionById(currentAlbumId);
                            String name = mActivitiesAdapter.getImageKey(position);
                            ActivityAdapter.ActivityViewHolder viewHolder = (ActivityAdapter.ActivityViewHolder) ((RecyclerView) mActivityMainBinding.galleryContent.activityListView.getRefreshableView()).findViewHolderForAdapterPosition(position);
                            Logger2.debug("GalleryTransition>> onMapSharedElements, viewHolder: %1$s", viewHolder);
                            if (viewHolder != null) {
                                SimpleDraweeView thumb = viewHolder.thumb;
                                if (thumb != null) {
                                    names.clear();
                                    names.add(name);
                                    sharedElements.clear();
                                    sharedElements.put(name, thumb);
                                }
                            }
                            Logger2.debug("GalleryTransition>> onMapSharedElements handled, names: %1$s", names);
                        }
                    } else {
                        // With no reenter bundle, the status and navigation bar backgrounds are
                        // added as shared elements so they are not animated with the rest of the
                        // window. Either view can be null on devices or themes without it.
                        View navigationBar = findViewById(android.R.id.navigationBarBackground);
                        View statusBar = findViewById(android.R.id.statusBarBackground);
                        if (navigationBar != null) {
                            names.add(navigationBar.getTransitionName());
                            sharedElements.put(navigationBar.getTransitionName(), navigationBar);
                        }
                        if (statusBar != null) {
                            names.add(statusBar.getTransitionName());
                            sharedElements.put(statusBar.getTransitionName(), statusBar);
                        }
                    }
                }

                @Override
                public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                    Logger2.debug("GalleryTransition>> onSharedElementEnd");
                    super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                    // The reenter bundle is cleared after use, so the next exit transition takes
                    // the system-bar branch instead of reusing a stale item mapping.
                    if (mActivitiesAdapter != null && mTmpReenterState != null) {
                        mActivitiesAdapter.setTransitionPosition(mActivitiesAdapter.findPositionById(mTmpReenterState.getLong(EXTRA_CURRENT_ALBUM_ID)));
                        mTmpReenterState = null;
                    }
                }

                @Override
                public void onRejectSharedElements(List<View> rejectedSharedElements) {
                    super.onRejectSharedElements(rejectedSharedElements);
                    Logger2.debug("GalleryTransition>> onRejectSharedElements: %1$s", rejectedSharedElements);
                }
            });
        }

        mHomePresenter.getSubscriptions();

        // Services are started only on a fresh launch. After recreation from saved state, only the
        // center process service is started below.
        if (savedInstanceState == null) {
            getServiceManager().startServices();
        }

        MainActivityPermissions.requestLocationPermission(this);

        DownloadEventReposter.repostUnpostedDownloadEvents(this);

        if (savedInstanceState != null) {
            org.apache.log4j.j.a(TAG).a((Object) "MainActivity recreated, try to start CPS");
            MustardCenterProcessService.startService(this);
        }

        // The cache observer is created only when storage permission is already granted. Nothing
        // here retries once permission is granted later.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            createCacheDirFileObservers();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The share window gets the new intent only when it exists; otherwise only the base class
        // handles it.
        if (mShareWindow != null) {
            mShareWindow.onActivityNewIntent(intent);
        }
    }

}
