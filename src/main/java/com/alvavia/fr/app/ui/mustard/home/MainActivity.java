/*
 * Runs the home screen. It drives a connection progress animation and shows the device's live
 * preview in a TextureView. It also offers a dock carousel that launches camera modes, hosts a
 * pull-up gallery of local activity records with multi-select actions, and lists bound devices in
 * a drawer. HomePresenter reports device and channel state back through the HomeView callbacks,
 * and ActivityGalleryPresenter loads records and answers through onActivityList; EventBus events
 * arrive on the main thread through the onEventMainThread overloads. Most status and layout
 * updates are skipped until isProgressEnd sees the progress view at 99.99 or more, so
 * onProgressEnd is where the connected UI is first assembled. Fields such as mConnectivityStatus,
 * isSelectMode, the preview subscriptions and the pull-up fraction tie these paths together, and
 * onCreate must inject dependencies before initDataAndView builds the presenters.
 */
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
import com.alvavia.fr.app.ui.mustard.camera.callback.LiveStateCallback;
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
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.LCVideoDiary;
import com.alvavia.fr.pullupstacklayout.PullUpStackLayout;

import de.greenrobot.event.EventBus;


import engineer.echo.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Map;

import rx.Subscription;

import org.apache.log4j.Logger;
import rx.subscriptions.CompositeSubscription;

import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.widget.RelativeLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManager;
import com.alvavia.fr.app.cmpts.devices.RxDeviceHelper;
import com.alvavia.fr.app.cmpts.login.LoginInvalidException;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.UserProfile;
import com.alvavia.fr.app.cmpts.util.DeviceConnectionMonitor;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.GlobalInfoSyncHelper;
import com.alvavia.fr.app.ui.mustard.base.model.CameraEvent;
import com.alvavia.fr.app.ui.mustard.base.model.FlagHolder;
import com.alvavia.fr.app.ui.mustard.base.model.PauseMarker;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.home.dock.DeviceAdapter;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
import com.alvavia.fr.app.ui.mustard.start.StartActivity;
import com.alvavia.fr.models.LLFRUpdateState;
import permissions.dispatcher.PermissionRequest;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.ui.base.SlideInDownAnimator;
import com.alvavia.fr.app.ui.base.widget.SlideOutAnimator;
import com.alvavia.fr.app.ui.mustard.base.lib.NoOpSurfaceTextureListener;
import com.alvavia.fr.app.ui.mustard.base.lib.SimpleTextWatcher;
import com.alvavia.fr.app.ui.mustard.base.model.NameHolder;
import com.alvavia.fr.app.ui.mustard.base.ui.PreviewCoverView;
import com.alvavia.fr.app.ui.mustard.home.gesture.RecyclerItemClickListener;
import com.alvavia.fr.app.ui.mustard.network.EmptyNetworkListener;
import com.alvavia.fr.common.util.ViewHitTest;
import com.alvavia.fr.greendao.BoundDeviceInfo;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.base.gl.GlRenderSurface;
import com.alvavia.fr.models.WiFiListItem;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.GestureDetector;
import android.widget.ImageView;
import butterknife.OnClick;
import com.alvavia.fr.app.cmpts.FRSoundPool;
import com.alvavia.fr.app.cmpts.director.DirectorActivity;
import com.alvavia.fr.app.ui.base.AnimatorListener;
import com.alvavia.fr.app.ui.base.activity.GridSpacingDecoration;
import com.alvavia.fr.app.ui.login.profile.UserProfileActivity;
import com.alvavia.fr.app.ui.mustard.about.AboutActivity;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardDeviceState;
import com.alvavia.fr.app.ui.mustard.base.lib.ActivityStack;
import com.alvavia.fr.app.ui.mustard.base.ui.carousellayout.CarouselLayoutManager;
import com.alvavia.fr.app.ui.mustard.base.ui.carousellayout.CarouselPageTransformer;
import com.alvavia.fr.app.ui.mustard.base.ui.carousellayout.CarouselScrollListener;
import com.alvavia.fr.app.ui.mustard.home.dock.DockAdapter;
import com.alvavia.fr.app.ui.mustard.setting.SettingActivity;
import com.alvavia.fr.models.LCCameraClientRequest;
import rx.functions.Action1;
import timber.log.Timber;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.models.FrontRowStatus;
import android.graphics.Matrix;
import android.view.TextureView;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.ui.mustard.base.bean.ActivityChangeStateBean;
import com.alvavia.fr.app.ui.mustard.base.bean.DownloadCountData;
import com.alvavia.fr.app.ui.mustard.base.model.DownloadEvent;
import com.alvavia.fr.models.LCCameraClientState;
import com.alvavia.fr.models.LLActivityListChangeResponse;
import com.alvavia.fr.app.cmpts.live.LiveResourceMapper;
import com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget;
import com.alvavia.fr.app.cmpts.storage.StorageChecker;
import com.alvavia.fr.app.cmpts.util.Throttle;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LLLiveStream;
import android.widget.ImageButton;
import com.alvavia.fr.app.cmpts.devices.NewFeatureMessages;
import com.alvavia.fr.app.cmpts.events.BoundDeviceEvent;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.base.lib.HotspotManager;
import com.alvavia.fr.app.ui.mustard.base.model.ActivityChangeEvent;
import com.alvavia.fr.app.ui.mustard.base.model.ActivityThumbDownloadedEvent;
import com.alvavia.fr.app.ui.mustard.base.model.CountAndFlag;
import com.alvavia.fr.app.ui.mustard.base.model.IndexAndFlag;
import com.alvavia.fr.app.ui.mustard.base.model.ResumeMarker;
import com.alvavia.fr.app.ui.mustard.share.item.VideoShareItem;
import android.net.Uri;
import android.view.KeyEvent;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.model.IdHolder;
import com.alvavia.fr.app.ui.mustard.base.model.LabelHolder;
import com.alvavia.fr.app.ui.mustard.base.model.StopMarker;
import com.alvavia.fr.app.ui.mustard.base.ui.ConfirmDialog;
import com.alvavia.fr.app.ui.mustard.camera.CameraActivity;
import com.alvavia.fr.app.ui.mustard.home.widget.BackgroundBlurer;
import java.util.Timer;
import java.util.TimerTask;
/**
 * The activity is the callback target for its own clicks, gallery item taps, drag selection, both
 * presenter views, the pull-up panel's move, release and scroll questions, and pull-to-refresh.
 * The setup code below therefore wires most listeners by passing this.
 */
public class MainActivity extends BaseDialogActivity implements
        View.OnClickListener, ActivityAdapter.ActivityClickListener,
        BaseView, DragSelectRecyclerView.FingerListener, SelectableAdapter.OnDragSelectionListener,
        HomeView, HomeActivityListView, PullUpStackLayout.OnContentMoveListener,
        PullUpStackLayout.OnFingerReleaseListener, PullUpStackLayout.VerticalScrollInterceptor,
        PullToRefreshBase.OnRefreshListener {

    public static final boolean DEBUG_MAIN_PROGRESS_BAR = false;

    /**
     * Keys for the reenter bundle read by the shared element callback. onActivityReenter reads the
     * same keys through string literals with identical text, so renaming one side without the
     * other breaks the return transition to the gallery.
     */
    public static final String EXTRA_STARTING_ALBUM_POSITION = "extra_starting_item_position";

    public static final String EXTRA_STARTING_ALBUM_ID = "EXTRA_STARTING_ALBUM_ID";

    public static final String EXTRA_CURRENT_ALBUM_POSITION = "extra_current_item_position";

    public static final String EXTRA_CURRENT_ALBUM_ID = "EXTRA_CURRENT_ALBUM_ID";

    private static final String TAG = "MainActivity";

    /**
     * Fade-in duration in milliseconds for the camera action row and the live entry once a channel
     * is on.
     */
    private static final int YOYODEFAULT_TIME = 700;

    private static final int EXCEPTION_DELAY_TIME = 3000;

    /**
     * Durations in milliseconds for the final run of the progress view to 100. finishProgress uses
     * the one-second value and finishProgressSlowly the three-second one.
     */
    private static final int FINISH_TIME = 1000;
    private static final int FINISH_TIME_SLOWER = 3000;

    /**
     * Request code for the settings screen. onActivityResult finishes this activity on an unbind
     * or logout result and reconnects on a change-device result.
     */
    public static final int REQ_SETTING = 1001;

    /**
     * Request code of the document tree picker. A RESULT_OK answer is handed to
     * handleSDCardSelected, and any other result shows an invalid card toast.
     */
    private static final int REQUEST_SELECT_SD_CARD = 1002;

    /**
     * Returning with this code sets mReturnedFromHelp, which holds back the automatic connect
     * event in letServiceConnectIfNeeded.
     */
    private static final int REQUEST_HELP = 1003;

    /**
     * Request code for DeviceSearchingActivity started from the drawer. RESULT_OK restarts the
     * connection on the device the search saved.
     */
    private static final int REQUEST_ADD_DEVICE = 1004;

    /**
     * startProgress animates from 0 to INIT_PROGRESS over this many milliseconds, which is ten
     * seconds.
     */
    private static final int PROGRESS_TIME = 10 * 1000;

    /**
     * Threshold for isProgressEnd. Comparing with 99.99 instead of 100 lets a float progress that
     * stops a hair short of 100 still count as finished.
     */
    private static final float PROGRESS_FLAG = 99.99F;

    /**
     * startProgress parks the bar at 90, and the animation listener treats a stop within one point
     * of 90 as a stall. HALF_PROGRESS is the lower bound of the early-finish window in
     * initProgress.
     */
    private static final int INIT_PROGRESS = 90;

    private static final int HALF_PROGRESS = 50;

    /**
     * Codes held in mConnectivityStatus, which is written only by setConnectingStatusText.
     * isShowingRecommend tests codes 1 and 2, handleConnectingBarVisibility tests 3 and 4, and
     * handleConnectingTipsSetup routes on code 1.
     */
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
     * Starts as STATUS_NONE, so isShowingRecommend reports false until the first tip has been
     * computed.
     */
    private int mConnectivityStatus = STATUS_NONE;

    /**
     * Copied from the debug preference in each onStart. onPreviewFrame blurs the dock background
     * only while it is true.
     */
    private boolean mBlurringDock;

    /**
     * Created on first use by getCameraErrorDialog. onPause and handleAllChannelOffUI dismiss it
     * if it is showing.
     */
    private com.alvavia.fr.app.ui.mustard.base.ui.ConfirmDialog cameraErrorDialog;

    private VpnDialog mVpnDialog;
    private FROSUpdateDialog mFROSUpdateDialog;
    private AplistWindow aplistWindow;
    /**
     * Render target wrapping the GL surface made from the TextureView. It is null before the
     * surface exists and after it is destroyed, and subscribePreview starts nothing while it is
     * null.
     */
    private com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget mSurface;

    /**
     * Watches the temp cache directory. createCacheDirFileObservers creates it at most once, and
     * onDestroy stops it and clears the field.
     */
    private FileObserver mActivityCacheDirObserver;
    private ActivityAdapter mActivitiesAdapter;
    /**
     * Replaced by setRecyclerViewGridLayout whenever the column count changes. isReachTopEdge,
     * isReachBottomEdge and the item onClick read visible positions from the current instance.
     */
    private GridLayoutManager recyclerLayoutManager;

    /**
     * 是否是分享
     */
    private boolean continueShare;
    /**
     * Selected indices saved when a share has to download first. continueShare uses and clears
     * them once a download event of type 5 arrives.
     */
    private Integer[] continueShareIndices;
    /**
     * barHeight is the quick bar's travel in setQuickVisibility and the quick status offset in
     * onMoveFractionChanged. spaceHeight is subtracted when contentOffsetTop is measured.
     */
    private int barHeight;
    private int spaceHeight;
    /**
     * Rest offsets for the pull-up panel, measured once in the first global layout pass.
     * handleActivityLayout picks contentOffsetBottom while the connecting bar or the recording
     * view shows, and contentOffsetTop otherwise.
     */
    private int contentOffsetTop;
    private int contentOffsetBottom;

    /**
     * 保存上一次分页流状态
     */
    private int mLastContentScrollState = 0;

    ConnectionSetupDialog mConnectionSetupDialog;
    DeletePopWindow mDeletePopWindow;
    /**
     * Replaced in initView by a dimension resource. onMoveFractionChanged uses it to scale the
     * connecting panel travel and the hint movement.
     */
    private int contentOffset = 275;//main_content_view偏移量

    /**
     * Latest state from onFastTransferModeChanged. handleConnectingBarVisibility hides the
     * connectivity bar while it is ON.
     */
    private FastTransferState mFastTransferState;
    /**
     * Set when the help page returns. While it is true, letServiceConnectIfNeeded posts no connect
     * event, and onStart clears it after its own connect check has read it.
     */
    private boolean mReturnedFromHelp = false;

    /**
     * Set when an update arrives before the progress has ended. onProgressEnd then posts the
     * update dialog 30 seconds later if a channel is on.
     */
    private boolean mNeedCheckOSUpdate = false;

    /**
     * Pull-up fraction from the previous onMoveFractionChanged call. A smaller new value means the
     * panel is moving down, and setQuickVisibility shows the quick bar only when this value equals
     * 1.
     */
    private float mLastFraction = 0.0f;
    /**
     * Previous fully opened state, so onFullyOpenedListener reacts only to real transitions and
     * not to repeated reports of the same state.
     */
    private boolean mPullUpStackLayoutWasFullyOpened = false;
    /**
     * Written by handleRecordingAndConnectingBar. The volume key handlers act only while it is
     * false.
     */
    private boolean mRecordingOrStreaming = false;
    private boolean mPicInPic;
    private boolean mLiveStreaming;

    private HomePresenter mHomePresenter;

    private ActivityGalleryPresenter mGalleryPresenter;

    /**
     * Shows the update dialog only when the activity is alive, an update is still pending, updates
     * are enabled and the dialog exists and is hidden. Clearing the pending flag afterwards stops
     * a second post from showing it again. It is posted with a 5 or 30 second delay and removed in
     * onDestroy.
     */
    private Runnable mShowOSUpdateRunnable = () -> {
        if (!isDestroyed() && App.getAppComponent().osUpdatePreference().isUpdatePending() &&
                App.getAppComponent().osUpdatePreference().isOsUpdateEnabled() && mFROSUpdateDialog != null && !mFROSUpdateDialog.isShowing()) {
            mFROSUpdateDialog.show();
            App.getAppComponent().osUpdatePreference().setUpdatePending(false);
        }
    };

    /**
     * Hides the connectivity bar, then recomputes the panel offset with the connecting bar counted
     * as invisible and the status view's current visibility passed as the recording argument.
     */
    private Runnable mHideConnectivityBarRunnable = new Runnable() {
        @Override
        public void run() {
            mActivityMainBinding.homeContent.connectivityBarLayout.connectivityBar.setVisibility(View.INVISIBLE);
            handleActivityLayout(View.INVISIBLE, mActivityMainBinding.homeContent.statusLayout.statusView.getVisibility());
        }
    };

    /**
     * Fades the Bluetooth download message out over 500 ms. It is skipped once the activity is
     * destroyed, because it can run after a delay.
     */
    private Runnable mHideBTDownloadingMessageRunnable = new Runnable() {
        @Override
        public void run() {
            Timber.d("BTDownload>> mHideBTDownloadingMessageRunnable.run");
            if (!isDestroyed()) {
                ViewAnimations.animate(mActivityMainBinding.homeContent.btDownloadLayout.btDownloadingMessage, Techniques.FadeOut, 500L);
            }
        }
    };

    /**
     * Hides the preview cover. It runs through runOnUiThread when the preview starts, or 1200 ms
     * after createAndShowPreviewCover(true).
     */
    private Runnable mHidePreviewCoverRunnable = () -> {
        boolean destroyed = isDestroyed();
        Timber.d("createAndShowPreviewCover-> mHidePreviewCoverRunnable run, destroyed: " + destroyed);
        if (!destroyed) {
            this.mActivityMainBinding.homeContent.previewLayout.previewCover.hideCover();
        }
    };

    PermissionChecker mPermissionChecker;

    /**
     * Bound to the main looper, so every runnable posted here touches views on the UI thread,
     * including the ones posted from the file observer thread.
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

    VibrationHelper mVibrationHelper;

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
    /**
     * Frame counter for the dock blur in onPreviewFrame. Starting at 10 makes the first blur fire
     * on the 11th qualifying frame; after that the counter resets to 0 and later blurs come every
     * 20 frames.
     */
    private int mCurrentPreviewFrameTimes = 10;
    /**
     * Live subscription returned by HomePresenter.startPreview. isPreviewing treats null or
     * unsubscribed as not previewing, so unsubscribePreview can be called at any time.
     */
    private Subscription mPreviewSubscription;
    /**
     * Preview pause held during a Bluetooth download. A non-null value means the pause is active,
     * so stopPreviewWhenBTDownloading pauses at most once until resumePreviewWhenBTDownloaded
     * clears it.
     */
    private Subscription mStopPreviewForBTDownloadSubscription;
    private boolean mIsTimelapseMode;
    private int mLiveStreamingPlatform;
    private com.alvavia.fr.app.cmpts.util.DeviceConnectionMonitor mDeviceConnectionHelper;
    private Runnable mAfterSDCardSetupAction;
    private Runnable mDrawerClosedRunnable;
    private ShareWindow mShareWindow;

    /**
     * Holds the preview pause taken when the gallery panel stays fully open.
     * resumePreviewForContentFullyOpened unsubscribes it and swaps in a fresh composite for the
     * next pause.
     */
    private CompositeSubscription mStopPreviewForContentFullyOpenedSubscription = new CompositeSubscription();
    /**
     * Both runnables are kept as fields so removeCallbacks can cancel the exact pending instances
     * when the panel opens and closes in quick succession.
     */
    private Runnable mStopPreviewForContentFullyOpenedRunable = () -> stopPreviewForContentFullyOpened();
    private Runnable mResumePreviewForContentFullyOpenedRunnable = () -> resumePreviewForContentFullyOpened();

    private com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher bluetoothOpenCloseHelper;

    /**
     * Camera facing last applied to the texture transform. A change forces handleTextureMatrix to
     * resize and recompute the matrix even if ratio and orientation are unchanged.
     */
    private boolean mUsingBack;
    /**
     * Marks a first back press for two seconds. onDestroy also stops the central service only when
     * this flag is still set.
     */
    private boolean mBackKeyPressed;
    /**
     * Set when an IdHolder event asks to re-enable panel touch while the activity is not visible.
     * onResume then re-enables touch and clears the flag.
     */
    private boolean mEnableScrollWhenResume;
    /**
     * Mirrors the last onGalleryVisibleChanged call. initProgress reads it to hide the gallery
     * once per progress run instead of on every progress tick.
     */
    private boolean mGalleryHidden;
    /**
     * Set by tapping the type selector. The pull-to-top listener consumes it and shows the type
     * window once the panel has moved away from its rest offsets.
     */
    private boolean mIsClickTypeSelect;
    /**
     * Set when a type 1 download event arrives while the activity is not visible. onResume then
     * shows the refresh progress bar and clears the flag.
     */
    private boolean mNeedRefreshPb = false;
    /**
     * Index of the last tapped or long-pressed item. Together with Throttle it drops rapid repeat
     * taps on the same item in select mode; exitSelectMode resets it to -1.
     */
    private int mLastClickIndex = -1;
    /**
     * The first dock selection callback, caused by restoring the saved position, only sets this
     * flag, so no sound or vibration plays at startup.
     */
    private boolean mIsDockInit = false;
    /**
     * True between a camera request and its result. updateRecordingButtonEnabled disables and dims
     * the record button while it holds, so the request cannot be sent twice.
     */
    private boolean mProcessingCameraAction = false;
    private com.alvavia.fr.app.ui.mustard.home.dock.DockAdapter mDockAdapter;
    private com.alvavia.fr.app.ui.mustard.home.dock.DeviceAdapter mMenuDevicesAdapter;
    /**
     * Created on the first blur in onPreviewFrame and released in onDestroy.
     */
    private com.alvavia.fr.app.ui.mustard.home.widget.BackgroundBlurer mDockBlurHelper;

    /**
     * onFinished marks a camera action as in flight and onResult clears the mark. Each callback
     * refreshes the record button, which stays disabled in between.
     */
    private LiveStateCallback mCameraActionListener = new LiveStateCallback() {
        @Override
        public void onFinished(boolean isStart) {
            Timber.d("CameraRecordingListener>> onRequest, isStart: %1$s", isStart);
            mProcessingCameraAction = true;
            updateRecordingButtonEnabled();
        }

        @Override
        public void onResult(boolean isStart, boolean result) {
            Timber.d("CameraRecordingListener>> onResult, isStart: %1$s, result: %2$s", isStart, result);
            mProcessingCameraAction = false;
            updateRecordingButtonEnabled();
        }
    };

    /**
     * Starts the home screen. With newTask, FLAG_ACTIVITY_NEW_TASK lets a non-activity context
     * start it, and FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing instance.
     */
    public static void gotoMainActivity(Context context, boolean newTask) {
        Logger.getLogger(TAG).info("DeviceUnbind>> call gotoMainActivity()");
        Intent intent = new Intent(context, MainActivity.class);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Creates the cache directory observer once. If the directory cannot be ensured, nothing is
     * watched and the field stays null, so a later call can try again.
     */
    private void createCacheDirFileObservers() {
        if (mActivityCacheDirObserver == null) {
            String path = FileUtils.getTempDirPath(false);
            Timber.d("CacheObserver>> createCacheDirFileObservers, path: " + path);
            if (FileUtils.ensureDirExists(path)) {
                mActivityCacheDirObserver = new FileChangeObserver(path) {
                    @Override
                    public void onEvent(int event, String path) {
                        Timber.d("CacheObserver>> mActivityCacheDirObserver.onEvent, event: %1$d, path: %2$s", event, path);
                        // a file inside the cache directory was deleted or moved away
                        if ((event & (FileObserver.DELETE | FileObserver.MOVED_FROM)) != 0 && !TextUtils.isEmpty(path)) {
                            // FileObserver delivers events on its own thread, so the lookup is
                            // posted to the main handler and skipped if the activity has been
                            // destroyed by the time it runs.
                            mHandler.post(() -> {
                                if (!isDestroyed()) {
                                    handleActivityCacheRemoved(path);
                                }
                            });
                        // the cache directory itself was deleted or moved
                        } else if ((event & (FileObserver.DELETE_SELF | FileObserver.MOVE_SELF)) != 0) {
                            // Posted straight from the observer thread. The EventBus subscriber
                            // methods choose their own delivery thread.
                            EventBus.getDefault().post(new com.alvavia.fr.app.cmpts.events.ActivityCacheDirRemovedEvent());
                        }
                    }
                };
                mActivityCacheDirObserver.startWatching();
            }
        }
    }

    /**
     * A new storage path is matched against stored records, the list is reloaded with the current
     * tab and filter, and listeners are told that the cache directory was removed.
     */
    public void onEventMainThread(StoragePathEvent event) {
        mGalleryPresenter.handlePrefixMatches(event.path);
        mGalleryPresenter.showActivityList(getCurrentType(), getCurrentOptions());
        EventBus.getDefault().post(new com.alvavia.fr.app.cmpts.events.ActivityCacheDirRemovedEvent());
    }

    /**
     * Rebuilds the drawer's device list after bound devices have been saved elsewhere.
     */
    public void onEventMainThread(com.alvavia.fr.app.cmpts.events.BoundDevicesSavedEvent event) {
        loadBoundDevices();
    }

    /**
     * Does nothing without a presenter or when the removed path matches no known record. Only a
     * matching record triggers a reload and an activityId event.
     */
    private void handleActivityCacheRemoved(String path) {
        if (mGalleryPresenter == null) return;

        // findActivity maps the removed file path to a stored record. A null result means the file
        // belonged to no tracked record, so the list stays as it is.
        LocalActivity record = mGalleryPresenter.findActivity(path);
        if (record != null) {
            Timber.d("CacheObserver>> Refresh list due to file removed");
            mGalleryPresenter.showActivityList(getCurrentType(), getCurrentOptions());
            EventBus.getDefault().post(new com.alvavia.fr.app.cmpts.events.ActivityCacheFileRemovedEvent(record.getActivityId()));
        }
    }

    /**
     * A storage state change drops everything the presenter holds, reloads with the current tab
     * and filter, and announces that a cache directory was added.
     */
    public void onEventMainThread(StorageStateEvent event) {
        mGalleryPresenter.clearAll();
        mGalleryPresenter.showActivityList(getCurrentType(), getCurrentOptions());
        EventBus.getDefault().post(new com.alvavia.fr.app.cmpts.events.ActivityCacheDirAddedEvent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.getLogger(TAG).info("MainActivity Created!");
        // Data binding inflates the layout and returns the generated binding, which every view
        // reference below goes through.
        mActivityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Injection must come before any use of the presenters below. initLists and
        // loadActivities would otherwise act on null fields.
        getActivityComponent().inject(this);

        // Registration comes right after injection, so event handlers find their injected fields
        // set. onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Binds the @OnClick ids listed on onClick to this activity. onDestroy unbinds them.
        ButterKnife.bind(this);

        // The title model must exist before initDataAndView runs, because updateGalleryPanelTitle
        // writes to it once counts are known.
        mActivityViewModel = new FilterTitleModel(this);
        mActivityMainBinding.galleryContent.setViewModel(mActivityViewModel);
        initDataAndView();

        // The first load passes type 0 and option 0, the same values getCurrentType and
        // getCurrentOptions return before the filter model exists.
        mGalleryPresenter.initLists();
        mGalleryPresenter.loadActivities(0, 0);

        // From Lollipop on, exit transitions map their shared elements here, so returning from a
        // detail screen can land on the correct thumbnail.
        if (SdkVersion.isLollipopOrLater()) {
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    Timber.d("GalleryTransition>> onMapSharedElements, names: %1$s, mTmpReenterState: %2$s", names, mTmpReenterState);
                    // With reenter state present and a different current item than the starting
                    // one, the shared element is remapped to the current item's thumbnail. If that
                    // item's view holder is not laid out, the default mapping stays.
                    if (mTmpReenterState != null) {
                        int startingPosition = mTmpReenterState.getInt(EXTRA_STARTING_ALBUM_POSITION);
                        long startingAlbumId = mTmpReenterState.getLong(EXTRA_STARTING_ALBUM_ID);
                        int currentPosition = mTmpReenterState.getInt(EXTRA_CURRENT_ALBUM_POSITION);
                        long currentAlbumId = mTmpReenterState.getLong(EXTRA_CURRENT_ALBUM_ID);
                        if (startingPosition != currentPosition || startingAlbumId != currentAlbumId) {
                            int position = mActivitiesAdapter.findPositionById(currentAlbumId);
                            String name = mActivitiesAdapter.getImageKey(position);
                            ActivityAdapter.ActivityViewHolder viewHolder = (ActivityAdapter.ActivityViewHolder) ((RecyclerView) mActivityMainBinding.galleryContent.activityListView.getRefreshableView()).findViewHolderForAdapterPosition(position);
                            Timber.d("GalleryTransition>> onMapSharedElements, viewHolder: %1$s", viewHolder);
                            if (viewHolder != null) {
                                SimpleDraweeView thumb = viewHolder.thumb;
                                if (thumb != null) {
                                    names.clear();
                                    names.add(name);
                                    sharedElements.clear();
                                    sharedElements.put(name, thumb);
                                }
                            }
                            Timber.d("GalleryTransition>> onMapSharedElements handled, names: %1$s", names);
                        }
                    } else {
                        // Without reenter state, the navigation and status bar backgrounds are
                        // added as shared elements whenever they exist.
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
                    Timber.d("GalleryTransition>> onSharedElementEnd");
                    super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                    // After the transition ends, the adapter learns which position transitioned
                    // and mTmpReenterState is cleared, so the next exit takes the system bar
                    // branch.
                    if (mActivitiesAdapter != null && mTmpReenterState != null) {
                        mActivitiesAdapter.setTransitionPosition(mActivitiesAdapter.findPositionById(mTmpReenterState.getLong(EXTRA_CURRENT_ALBUM_ID)));
                        mTmpReenterState = null;
                    }
                }

                @Override
                public void onRejectSharedElements(List<View> rejectedSharedElements) {
                    super.onRejectSharedElements(rejectedSharedElements);
                    Timber.d("GalleryTransition>> onRejectSharedElements: %1$s", rejectedSharedElements);
                }
            });
        }

        // Starts the presenter's device subscription after the views and both presenters exist.
        mHomePresenter.subscribeToDevice();

        // Services start only on a fresh launch. A recreated activity instead restarts the central
        // process service a few lines below.
        if (savedInstanceState == null) {
            getServiceManager().startServices();
        }

        MainActivityPermissions.requestLocationPermission(this);

        DownloadEventReposter.repostUnpostedDownloadEvents(this);

        if (savedInstanceState != null) {
            Logger.getLogger(TAG).debug("MainActivity recreated, try to start CPS");
            MustardCenterProcessService.startService(this);
        }

        // The cache observer is created here only if write permission is already granted.
        // Otherwise checkStoragePermission creates it after the grant.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            createCacheDirFileObservers();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards new intents to the share window once it has been created.
        if (mShareWindow != null) {
            mShareWindow.onActivityNewIntent(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read on each start, so a changed debug setting applies without recreating the
        // activity.
        mBlurringDock = mDebugPreference.isDockBlurring();

        Timber.d("MainActivity>> onStart");
        // Without a session the activity hands over to the start screen and finishes. The return
        // skips every later setup step in this method.
        if (!SessionManager.isLoggedIn()) {
            BaseFunc.startActivityClearTop(this, StartActivity.class);
            finish();
            return;
        }
        // Guest mode skips the bound device check. Otherwise the check runs on the io scheduler
        // and reports on the main thread.
        if (!getServiceManager().isGuestMode()) {
            SessionManager.getSessionObservable()
                    .flatMap(session -> {
                        if (session != null)
                            return RxDeviceHelper.fetchBoundDevice(this, session.userId(), session.token());
                        return Single.error(new Exception("Not login"));
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<com.alvavia.fr.app.cmpts.devices.modelv2.BoundDeviceInfo>() {
                        @Override
                        public void onSuccess(com.alvavia.fr.app.cmpts.devices.modelv2.BoundDeviceInfo boundDevice) {
                            Log.d("MainActivity", "Get bound device: " + boundDevice);
                            // Results can arrive after destruction, so they are dropped then. A
                            // null device means nothing is bound, and the user is sent to device
                            // search.
                            if (isDestroyed()) return;
                            if (boundDevice == null) {
                                handleDeviceUnbound();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("MainActivity", "Error get bound device", e);
                            if (isDestroyed()) return;
                            // An expired login shows a toast, logs out and restarts at the start
                            // screen. Other errors count as unbound only if the stored preferences
                            // also say no device is bound.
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

        // Asks the service to connect if the screen is on and no channel is up yet; see
        // letServiceConnectIfNeeded for the full condition.
        letServiceConnectIfNeeded(false);

        // check write permission
        MainActivityPermissions.requestStoragePermission(this);
        // Cleared here, after the connect check above has already read it.
        mReturnedFromHelp = false;

        // A debug preference enables the multi-device layout. The drawer unlocks, the header
        // avatar appears and the wifi status moves right to make room for it; otherwise the drawer
        // stays locked closed.
        boolean isSilky = mDebugPreference.isShowMultiDevicesUi();
        mActivityMainBinding.drawerLayout.setDrawerLockMode(isSilky ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mActivityMainBinding.header.wifiStatus.getLayoutParams();
        layoutParams.leftMargin = getResources().getDimensionPixelSize(isSilky ? R.dimen.fr_header_wifi_start_margin_with_avatar : R.dimen.fr_header_start_margin);
        mActivityMainBinding.header.wifiStatus.setLayoutParams(layoutParams);
        mActivityMainBinding.header.avatar.setVisibility(isSilky ? View.VISIBLE : View.GONE);
        // Loads the profile name, email and avatar into the drawer and header. An empty avatar URL
        // keeps the default images, and both avatar loads use a circular crop drawn from Glide's
        // bitmap pool.
        if (isSilky) {
            SessionManager.getSessionObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Session>() {
                        @Override
                        public void onSuccess(Session session) {
                            if (session == null) return;
                            if (isDestroyed()) return;
                            UserProfile profile = session.profile();
                            if (profile == null) return;
                            mActivityMainBinding.drawerMenu.nameText.setText(profile.getNickname());
                            mActivityMainBinding.drawerMenu.detailText.setText(profile.getEmail());
                            if (TextUtils.isEmpty(profile.getAvatar()))
                                return;
                            Glide.with(MainActivity.this)
                                    .load(profile.getAvatar())
                                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(MainActivity.this.getContext()).getBitmapPool())})
                                    .placeholder(R.drawable.mustard_avatar_default)
                                    .error(R.drawable.mustard_avatar_default)
                                    .into(mActivityMainBinding.drawerMenu.avatar);
                            Glide.with(MainActivity.this)
                                    .load(profile.getAvatar())
                                    .placeholder(R.drawable.mustard_avatar_default)
                                    .error(R.drawable.mustard_avatar_default)
                                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(MainActivity.this.getContext()).getBitmapPool())})
                                    .into(mActivityMainBinding.header.avatar);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("MainActivity", "Load avatar failed", e);
                        }
                    });
            // The connection monitor is created once, and it selects the matching drawer row when
            // it reports a position. onDestroy disposes it.
            if (mDeviceConnectionHelper == null) {
                mDeviceConnectionHelper = new DeviceConnectionMonitor();
                mDeviceConnectionHelper.setListener(position -> mMenuDevicesAdapter.setSelectedIndex(position));
            }
        }
        // Refreshes the cache size label in the drawer on each start.
        computeCacheSize();
    }

    /**
     * Measures the media cache off the main thread. A null size shows as zero, an error leaves the
     * old label, and a destroyed activity skips the update.
     */
    private void computeCacheSize() {
        Single.fromCallable(FileUtils::getMediaCacheSize)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Long>() {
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
     * Acts only while the screen is on. It posts a connect CameraEvent with code 2 when no help
     * return is pending, Bluetooth is not connecting, the device is available, no channel is on
     * and the disconnect was not expected. The label tells an event from a start. A
     * FlagHolder(false) follows unless the activity is paused.
     */
    private void letServiceConnectIfNeeded(boolean fromOnEvent) {
        boolean isScreenOn = BaseFunc.isScreenOn(this);
        Logger.getLogger("MainActivity").debug(
                "DisconnectReason>> letServiceConnectIfNeeded, screenOn: " + isScreenOn +
                        ", disconnect reason: " + getServiceManager().getDisconnectReason());
        if (isScreenOn) {
            if (!mReturnedFromHelp && !getServiceManager().isBluetoothConnecting() &&
                    getServiceManager().isDeviceAvailable() && !getServiceManager().isAnyOn()
                    && !getServiceManager().isExpectedDisconnect()) {
                EventBus.getDefault().post(new CameraEvent(fromOnEvent ? "MainActivity afterServiceCreated" : "MainActivity init",
                        2));
                Log.d("MustardCPS", "MainActivity init");
            }
            if (!isPaused()) {
                EventBus.getDefault().post(new FlagHolder(false));
            }
        }
    }

    /**
     * Each PauseMarker event reruns the connect check, labelled as coming from an event.
     */
    public void onEventMainThread(PauseMarker pauseMarker) {
        letServiceConnectIfNeeded(true);
    }

    /**
     * Called when the storage permission is granted; sets up the cache directory file observers.
     */
    void checkStoragePermission() {
        Timber.d("Storage permission granted");
        createCacheDirFileObservers();
    }

    /**
     * The confirm action asks for the permission again, and cancelling does nothing.
     */
    void onStoragePermissionDenied() {
        Timber.d("Storage permission denied");
        showSimpleConfirmDialogWithCancelAction(R.string.permission_storage_title,
                getString(R.string.permission_storage_message_denied),
                () -> MainActivityPermissions.requestStoragePermission(this),
                null
        );
    }

    /**
     * The dialog's single action opens the app settings page; the negative button is passed as 0
     * with a null callback, and the dialog is not cancelable.
     */
    void onStoragePermissionNeverAsk() {
        Timber.d("Storage permission never ask");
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
        // Returning to the activity resends the global info with the location button enabled, then
        // fades the dock back in if it was left faded.
        super.onRestart();
        doSyncGlobalInfoToDevice(true);
        // The dock faded out on the way to the camera fades back in.
        if (mActivityMainBinding.home.rvDock.getAlpha() < 1) {
            setDockRecyclerViewAlpha(true, null);
        }
    }

    /**
     * Unlike the denied and never-ask paths, this path passes true for the location button.
     */
    void syncGlobalInfoToDevice() {
        doSyncGlobalInfoToDevice(true);
    }

    /**
     * The dialog's OK proceeds with the pending system request and Cancel cancels it, both through
     * the PermissionRequest.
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

    void onLocationPermissionDenied() {
        doSyncGlobalInfoToDevice(false);
    }

    void onLocationPermissionNeverAsk() {
        doSyncGlobalInfoToDevice(false);
    }

    /**
     * syncGlobalInfo may return null, meaning there is nothing to track. Otherwise the
     * subscription is handed to addSubscription.
     */
    private void doSyncGlobalInfoToDevice(boolean needLocationButton) {
        Subscription subscription = GlobalInfoSyncHelper.syncGlobalInfo(this, mDevicePrefs.getBoundDeviceBtMac(), needLocationButton);
        if (subscription != null) {
            addSubscription(subscription);
        }
    }

    /**
     * Hands the results to the generated permissions dispatcher, which calls the granted, denied
     * and never-ask methods in this class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        MainActivityPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Order on resume: touch is re-enabled if an IdHolder event deferred it, the AP list
     * refreshes, the preview is subscribed now that the activity is visible, a deferred download
     * progress bar is shown, and item animations resume.
     */
    @Override
    protected void onResume() {
        Timber.d("FTMDisconnect>> onResume");
        super.onResume();
        if (mEnableScrollWhenResume) {
            mEnableScrollWhenResume = false;
            mActivityMainBinding.pullUpStackLayout.setDisableTouch(false);
        }

        mDeviceApListManager.refreshDeviceApList();
        subscribePreview("onResume");
        if(mNeedRefreshPb) {
            mActivityMainBinding.preview.refreshProgress.setVisibility(View.VISIBLE);
            mNeedRefreshPb = false;
        }

        mActivitiesAdapter.setAnimationEnabled(true);
    }

    /**
     * Leaving the foreground dismisses the delete popup, the setup dialog, the camera error dialog
     * and the low battery window, and drops the preview subscription; onResume subscribes again.
     */
    @Override
    public void onPause() {
        Timber.d("FTMDisconnect>> onPause");
        super.onPause();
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
        // Item animations are turned off while stopped and back on in onResume.
        mActivitiesAdapter.setAnimationEnabled(false);
    }

    /**
     * Clears notifications after finishing; the null check guards a manager that was never
     * created.
     */
    @Override
    public void finish() {
        super.finish();
        if (notifyManager != null) {
            notifyManager.clear();
        }
    }

    /**
     * A paused activity ignores the unbind. Otherwise device search replaces the whole task stack
     * and this activity finishes.
     */
    private void handleDeviceUnbound() {
        if (!isPaused()) {
            BaseFunc.startActivityClearTop(this, DeviceSearchingActivity.class);
            finish();
            Timber.d("GuestMode>>> handleDeviceUnbound start NoBoundDeviceActivity");
        }
    }

    /**
     * Guest mode or no update only hides the header dot. Otherwise, with reminders on and no check
     * deferred yet, the dialog is prepared. After the progress ends it is shown 5 seconds later if
     * the app is in the foreground; before that, mNeedCheckOSUpdate defers it to onProgressEnd.
     * The dot shows either way.
     */
    @Override
    public void onFROSUpdateState(boolean hasUpdate, LLFRUpdateState state) {
        Timber.d("onFROSUpdateState hasUpdate=" + hasUpdate);

        if (hasUpdate && !getServiceManager().isGuestMode()) {
            if (!mNeedCheckOSUpdate && App.getAppComponent().osUpdatePreference().isUpdateReminderEnabled()) {
                if (isProgressEnd()) {
                    if (mFROSUpdateDialog == null) {
                        mFROSUpdateDialog = new FROSUpdateDialog(this);
                    }
                    mFROSUpdateDialog.showUpdateState(state);
                    if (BaseFunc.isAppInForeground()) {
                        mHandler.postDelayed(mShowOSUpdateRunnable, 5000);
                    }
                } else {
                    mNeedCheckOSUpdate = true;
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
        // The wrappers come first because initView calls onChannelConnecting, which reads
        // wiFiManagerWrapper straight away.
        wiFiManagerWrapper = App.getAppComponent(this).getWifiManagerWrapper();
        bluetoothOpenCloseHelper = App.getAppComponent(this).getBluetoothSwitcher();
        mInitPreviewRendererSize = getResources().getDimensionPixelSize(R.dimen.main_preview_inner_size);
        spaceHeight = getResources().getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_5);

        // The home presenter gets the service manager, the local activity DAO and the injected
        // managers. The debug service is bound only when the debug panel is enabled.
        mHomePresenter = new HomePresenter(getServiceManager(), App.getAppComponent(this).getLocalActivityDao(),
                mDeviceStateManager, mDevicePrefs, mDebugPreference);
        mHomePresenter.setView(this);
        if (mDebugPreference.isDebugPanelShown()) {
            mHomePresenter.bindDebugService(this);
        }
        // The gallery presenter comes from getInstance and is detached again in onDestroy.
        mGalleryPresenter = ActivityGalleryPresenter.getInstance(App.getAppComponent(this).getLocalActivityDao());
        mGalleryPresenter.setView(this);
        initView();
        initDialog();
        // Cleans the temp directories before onCreate later creates the cache observer on them.
        FileUtils.cleanupTempDirs();

        // Client Wi-Fi info from the observer re-evaluates the connecting tips using the AP
        // window's current selection. onDestroy removes the listener.
        simpleWifiObListener = new WifiObserver.WifiObserverAdapter() {
            @Override
            public void onClientWifiInfo(boolean hasProfile, WifiInfo wifiInfo) {
                super.onClientWifiInfo(hasProfile, wifiInfo);
                handleConnectingTips(aplistWindow.hasSelectedItem(), aplistWindow.getSelectedSsid(),
                        mDeviceStateManager.getDeviceState().frontRowStatus);
            }
        };
        App.getAppComponent().getWifiObserver().addListener(simpleWifiObListener);
        // Underlines the help link text.
        mActivityMainBinding.content.connectingTips.helpLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    private void initView() {

        updateManagerPaired();
        notifyManager = new MustardNotifyManager(this);

        contentOffset = getResources().getDimensionPixelSize(R.dimen.fr_mustard_normal_dimen_275);
        barHeight = getResources().getDimensionPixelSize(R.dimen.fr_mustard_normal_dimen_50);

        // Either status bar recomputes the gallery list's top margin whenever its visibility
        // changes, unless the activity is destroyed.
        mActivityMainBinding.galleryLayout.recordingStatusBar.setOnVisibilityChangeListener(v -> {
            if (isDestroyed()) return;
            changeStatusContainerVisibility();
        });

        mActivityMainBinding.galleryLayout.connectingStatusBar.setOnVisibilityChangeListener(v -> {
            if (isDestroyed()) return;
            changeStatusContainerVisibility();
        });

        mActivityMainBinding.previewLayout.deviceNotFoundLayout.notFoundImage.setImageResource(DeviceResources.getNotFoundIcon(this));
        // Runs once after the first layout, because view sizes are zero before that; it removes
        // itself first and then measures.
        mActivityMainBinding.drawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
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
                        // Worked example: a 1920 px screen, a 72 px status bar, a 144 px title
                        // bar, a title icon top of 600 px and a 15 px gap give 1089. With a 90 px
                        // connecting bar, contentOffsetBottom becomes 999.
                        contentOffsetTop = screenHeight - statusBarHeight - titleBarHeight - titleIconTop - spaceHeight;
                        contentOffsetBottom = contentOffsetTop - mActivityMainBinding.previewLayout.connectingLayout.connectingBar.getHeight();
                        //更新surface布局大小
                        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mActivityMainBinding.previewLayout.surfaceContainer.getLayoutParams();
                        frameLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        mActivityMainBinding.previewLayout.surfaceContainer.setLayoutParams(frameLayoutParams);
                        //更新菜单列表宽度
                        ViewGroup.LayoutParams layoutParams = mActivityMainBinding.menuLayout.menuContainer.getLayoutParams();
                        // The drawer menu takes the drawer width minus a right margin.
                        layoutParams.width = mActivityMainBinding.drawerLayout.getWidth() - getResources().getDimensionPixelSize(R.dimen.fl_main_menu_margin_right);
                        mActivityMainBinding.menuLayout.menuContainer.setLayoutParams(layoutParams);
                        //为menu view预留statusBar和navigationBar的空间
                        mActivityMainBinding.menuLayout.menuContainer.setPadding(0, statusBarHeight, 0, decorView.getHeight() - rect.bottom);
                    }
                });
        //loading图片
        mActivityMainBinding.previewLayout.connectingLayout.connectingImage.setImageResource(DeviceResources.getConnectingIcon(this));
        // The gallery starts hidden, pushed 180 px down, until the progress ends.
        onGalleryVisibleChanged(false);
        mActivityMainBinding.previewLayout.previewMask.setAlpha(0);
        // Each change in the connecting text reruns bar visibility and copies the text into the
        // gallery tips, except while the speed testing status is set.
        mActivityMainBinding.previewLayout.connectingLayout.connectingText.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                handleConnectingBarVisibility();
                if (mConnectivityStatus != STATUS_SPEED_TESTING) {
                    mActivityMainBinding.galleryLayout.connectingTipsText.setText(s);
                }
            }
        });
        //pullUpStackLayout
        PullUpStackLayout pullUpStackLayout = mActivityMainBinding.pullUpStackLayout;
        mPullUpStackLayoutWasFullyOpened = pullUpStackLayout.isFullyOpened();
        pullUpStackLayout.setVerticalScrollInterceptor(this);
        pullUpStackLayout.setContentMoveListener(this);
        pullUpStackLayout.setFingerReleaseListener(this);
        // An offset between the two rest offsets means the panel was moved, and a pending
        // type-select tap then opens the type window. At a rest offset, the recording and
        // connecting bars are re-evaluated.
        pullUpStackLayout.setOnPullToTopListener(offset -> {
            if (offset != contentOffsetBottom && offset != contentOffsetTop) {
                if (mIsClickTypeSelect) {
                    mIsClickTypeSelect = false;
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
                Timber.d("HomePreview>> onSurfaceTextureAvailable");
                // A failed GL surface leaves mSurface null, so subscribePreview starts no preview
                // until a new surface arrives.
                Result<GlRenderSurface> result = mFRPreviewManager.createRenderSurface(new Surface(surface));
                if (result.hasValue()) {
                    mSurface = new DispatchTarget(result.getOrThrow());
                } else {
                    Timber.e(result.getException(), "HomePreview>> Error create window surface");
                }
                subscribePreview("onSurfaceAvailable");
            }

            // The preview is stopped before the renderer is released, then the target is dropped;
            // the super result decides whether the texture is released.
            @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Timber.d("HomePreview>> onSurfaceTextureDestroyed");
                unsubscribePreview();
                mFRPreviewManager.releaseRenderSurface(mSurface.getRenderer());
                mSurface = null;
                return super.onSurfaceTextureDestroyed(surface);
            }

            @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                super.onSurfaceTextureSizeChanged(surface, width, height);
                Timber.d("HomePreview>> onSurfaceTextureSizeChanged");
                unsubscribePreview();
                // After a resize the preview stays unsubscribed unless a render surface exists and
                // it can be attached to the preview again. Otherwise it waits for the next
                // surface-available callback.
                if (mSurface != null
                    && mFRPreviewManager.attachRenderSurface(mSurface.getRenderer()).hasValue()) {
                    subscribePreview("resize");
                }
            }
        };
        mActivityMainBinding.previewLayout.renderLayout.textureView.setSurfaceTextureListener(surfaceTextureListener);
        //init aplist window
        aplistWindow = new AplistWindow(mActivityMainBinding.rootContainer, () -> startActivityForWriteSettings());
        // Picking a network or flipping the switch both refresh the tips and tell the connection
        // setup dialog about the selected SSID.
        aplistWindow.setWifiSelectionListener(new EmptyNetworkListener() {
            @Override public void onWifiSelected(WiFiListItem wiFiListItem) {
                super.onWifiSelected(wiFiListItem);
                handleConnectingTips(aplistWindow.hasSelectedItem(), aplistWindow.getSelectedSsid(),
                    mDeviceStateManager.getDeviceState().frontRowStatus);
                if (mConnectionSetupDialog != null) {
                    mConnectionSetupDialog.onWifiChanged(aplistWindow.hasSelectedItem(), aplistWindow.getSelectedSsid());
                }
            }

            @Override public void onSwitchChanged(boolean on) {
                super.onSwitchChanged(on);
                handleConnectingTips(aplistWindow.hasSelectedItem(), aplistWindow.getSelectedSsid(),
                    mDeviceStateManager.getDeviceState().frontRowStatus);
                if (mConnectionSetupDialog != null) {
                    mConnectionSetupDialog.onWifiChanged(aplistWindow.hasSelectedItem(), aplistWindow.getSelectedSsid());
                }
            }
        });
        //init low battery window
        lowBatteryWindow = new LowBatteryWindow(mActivityMainBinding.rootContainer);
        //init typography
        if (SdkVersion.isLollipopOrLater()) {
            initLetterSpacingOnLollipopOrLater();
        }
        // The progress listeners go in before the dock, gallery and drawer. The final two calls
        // show the connecting visuals until real channel state arrives.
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
        // Runs the runnable stored by closeDrawerAndRun once the drawer has finished closing, then
        // forgets it, so it runs at most once.
        mActivityMainBinding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override public void onDrawerClosed(View drawerView) {
                if (mDrawerClosedRunnable != null) {
                    mDrawerClosedRunnable.run();
                    mDrawerClosedRunnable = null;
                }
            }
        });
        mActivityMainBinding.menuLayout.menuDevicesList.addOnItemTouchListener(
            new RecyclerItemClickListener(mActivityMainBinding.menuLayout.menuDevicesList, new RecyclerItemClickListener.ItemClickCallback() {
                @Override public void onItemClick(View view, int position) {
                    // A row whose view type is 0x7e starts the add-device search. Other rows hold
                    // bound devices, and tapping the one already connected does nothing.
                    if (mMenuDevicesAdapter.getItemViewType(position) == 0x7e) {
                        closeDrawerAndRun(() -> searchAndAddDevice());
                    } else {
                        BoundDeviceInfo boundDevice = mMenuDevicesAdapter.getDevice(position);
                        if (!TextUtils.equals(mDevicePrefs.getDeviceUniqueId(),
                            boundDevice.getUniqueId())) {
                            closeDrawerAndRun(() -> changeConnectingDevice(boundDevice));
                        }
                    }
                }

                @Override public void onItemLongClick(View view, int position) {

                }
            }));
        loadBoundDevices();
    }

    /**
     * Order: the presenter prepares a restart, listeners hear the change, the new device is saved,
     * a connect event with code 2 starts the new connection, and the drawer marks the new device
     * as selected.
     */
    void changeConnectingDevice(BoundDeviceInfo boundDevice) {
        mHomePresenter.prepareRestart();
        App.getAppComponent().getEventBus().post(new NameHolder("changeConnectingDevice"));
        //2.修改连接对象，重新开始连接
        RxDeviceHelper.saveBoundDevice(this, mDevicePrefs, boundDevice);
        //3.发送切换连接对象事件
        EventBus.getDefault()
            .post(new CameraEvent("Main Activity Change device", 2));
        //4.恢复菜单UI状态
        mMenuDevicesAdapter.setSelectedName(boundDevice.getUniqueId());
    }

    /**
     * Opened for a result, so onActivityResult can reconnect to the device that was added.
     */
    private void searchAndAddDevice() {
        Intent intent = new Intent(getContext(), DeviceSearchingActivity.class);
        intent.putExtra("action", 0);
        intent.putExtra("show_setting_entry", false);
        intent.putExtra("started_for_result", true);
        startActivityForResult(intent, REQUEST_ADD_DEVICE);
    }

    /**
     * Reads the session user's bound devices off the main thread, newest connect time first. A
     * null list becomes an error that is logged, and a destroyed activity ignores the result.
     */
    private void loadBoundDevices() {
        SessionManager.getSessionObservable().flatMap(user -> {
            List<BoundDeviceInfo> boundDeviceInfos =
                mBoundDeviceInfoDao.queryBuilder()
                    .where(BoundDeviceInfoDao.Properties.UserId.eq(user.userId()))
                    .orderDesc(BoundDeviceInfoDao.Properties.ConnectTime)
                    .list();
            return boundDeviceInfos != null ? Single.just(boundDeviceInfos)
                : Single.error(new Exception("Error load bound devices"));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<List<BoundDeviceInfo>>() {
            @Override public void onSuccess(List<BoundDeviceInfo> list) {
                updateDevices(list);
            }

            public void updateDevices(List<BoundDeviceInfo> list) {
                if (isDestroyed()) return;
                mMenuDevicesAdapter.setDevices(list);
            }

            @Override public void onError(Throwable e) {
                Logger.getLogger("MainActivity").error("Error load menu devices", e);
            }
        });
    }

    @TargetApi(21)
    private void initLetterSpacingOnLollipopOrLater() {
        // Letter spacing is measured in ems, so 0.17 adds 17 percent of the text size between
        // letters.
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
        mActivityMainBinding.galleryLayout.typeSelectLayout.setViewModel(mActivityTypeViewModel);
        // Tabs set ids 0, 1, 2, 3 and 6, while favourite and download toggle filter types 1 and 2.
        // The grid button returns early without reloading and does nothing while the gallery is
        // empty.
        mActivityMainBinding.galleryLayout.typeSelectLayout.setClickHandler(v -> {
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
                    mActivityTypeViewModel.toggleFilterType(1);
                    break;
                case R.id.rl_activity_type_download_container:
                    mActivityTypeViewModel.toggleFilterType(2);
                    break;
                case R.id.rl_activity_type_live_container:
                    mActivityTypeViewModel.setTab(6);
                    break;
                case R.id.iv_grid_columns:
                    if (mActivitiesAdapter.getActivityCount() > 0) {
                        mActivityTypeViewModel.toggleExpanded();
                        mActivitiesAdapter.setGridMode(mActivityTypeViewModel.isExpanded());
                        setRecyclerViewGridLayout();
                    }
                    return;//直接跳出，不过滤资源
                default:
                    break;
            }
            // Each tab or filter change, and any unmatched id, reloads the list with the current
            // type and options.
            mGalleryPresenter.showActivityList(getCurrentType(), getCurrentOptions());
        });
        //设置DeletePopWindow的回调
        mDeletePopWindow =
            new DeletePopWindow(mActivityMainBinding.galleryLayout.deleteAnchor);
        // Confirming in the delete popup runs deleteActivity, and any dismissal hides the dimming
        // mask.
        mDeletePopWindow.setListener((DeletePopWindow.DeleteListener) () -> deleteActivity());
        mDeletePopWindow.setDismissListener(
            (PopupWindow.OnDismissListener) () -> mActivityMainBinding.deleteMask.setVisibility(View.GONE));

        //setup connection dialog
        mConnectionSetupDialog = new ConnectionSetupDialog(this);
        // For the two Wi-Fi setup actions, an active VPN shows the VPN dialog and stops there.
        // Otherwise the action runs and the setup tracker records it as skipped or started.
        mConnectionSetupDialog.setActionListener(action -> {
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

    /**
     * Reverses the opening: slides the window out over 300 ms, flips the arrow back and swaps the
     * two titles.
     */
    private void dismissTypeSelectWindow() {
        ViewAnimations.hide(mActivityMainBinding.galleryLayout.typeSelectLayout.getRoot(), new SlideOutAnimator(), 300);
        GalleryUtils.flipImage(mActivityMainBinding.galleryLayout.typeSelectArrow, true);
        mActivityMainBinding.galleryLayout.typeSelectTitle.setVisibility(View.GONE);
        mActivityMainBinding.galleryLayout.galleryTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Space checks happen only from Lollipop on. When neither dialog below is shown, the download
     * starts at once.
     */
    private void toDownload(List<LocalActivity> versions) {
        boolean downloadHasShown = false;

        if (SdkVersion.isLollipopOrLater()) {
            // Worked example: records of 300 MB and 500 MB request 800 MB in total.
            long requestedDownloadSize = 0;
            for (LocalActivity version : versions) {
                requestedDownloadSize += version.getFileSize();
            }

            long availableSize = mSDCardHelper.getAvailableSize();
            // On internal storage, the SD card prompt appears at most once: when a card is
            // present, not yet accessible, and available space exceeds the request. Yes routes
            // through card selection before downloading, and both other callbacks download at
            // once.
            if (mAppPreferences.isInternalStorage()) {
                // If alert never shown, SDCard is present but not selected and has enough space, show alert
                if (!mAppPreferences.isSdCardAlertShown() && mSDCardHelper.hasSdCard()
                    && !mSDCardHelper.checkSdCardAccess()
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
                    // On the SD card, 800 MB requested against 600 MB free shows this warning.
                    // Keeping internal sets storage 0 and downloads, and cancel downloads nothing.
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

        if (!downloadHasShown) {
            doDownloadActivities(versions);
        }
    }

    /**
     * Opens the document tree picker and keeps afterSetup. handleSDCardSelected runs it once the
     * chosen card passes the access check.
     */
    void requestSelectSDCard(Runnable afterSetup) {
        showSimpleConfirmDialogWithCancelButton(R.string.sdcard_select_sdcard_path,
            getString(R.string.sdcard_select_sdcard_path_message), new Runnable() {
                @Override @TargetApi(21) public void run() {
                    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(i, REQUEST_SELECT_SD_CARD);
                    mAfterSDCardSetupAction = afterSetup;
                }
            });
    }

    /**
     * The list only decides the mode: 3 if it holds a video record, 1 otherwise. The download
     * itself uses the adapter's selected indices, and select mode ends afterwards.
     */
    private void doDownloadActivities(List<LocalActivity> versions) {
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
        // While the type window shows, touches inside it pass through normally; touches outside
        // are handled below.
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

  /**
   * The button is disabled and drawn at half alpha while a camera action is in flight.
   */
  private void updateRecordingButtonEnabled() {
    boolean enabled = !mProcessingCameraAction;
    mActivityMainBinding.home.recordingBar.btnRecording.setEnabled(enabled);
    mActivityMainBinding.home.recordingBar.btnRecording.setAlpha(enabled ? 1 : 0.5f);
  }

  /**
   * ButterKnife routes these ids here, and View.OnClickListener shares the same method.
   */
  @Override @OnClick({
      R.id.ivMainAvatar, R.id.ivMenuAvatar, R.id.tvNickName, R.id.tvEmail, R.id.tvAbout,
      R.id.tvMoreHelp, R.id.ivSetting, R.id.rl_connectivity_status,
      R.id.tv_download_setup, R.id.tv_download_cancel, R.id.iv_activity_multi_select,
      R.id.rl_activity_type_container, R.id.tvClearCache, R.id.ivDeviceConnection,
      R.id.tvCacheSize,R.id.detail_download, R.id.detail_delete, R.id.detail_share, R.id.detail_favourite,
      R.id.llConnectingBar, R.id.gallery_deselectAll, R.id.gallery_cancel,
      R.id.btnRecording, R.id.btnStateAction, R.id.btnUseRemote
  }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnUseRemote:
        de.greenrobot.event.EventBus.getDefault().post(new CameraEvent("MainActivity rtc", 1));
        break;
      case R.id.btnStateAction:
        onBtnStateActionClick();
        break;
      // The choice depends on the current state. A video recording reopens the camera with the
      // current request and the timelapse flag. A live stream reopens the camera and leaves direct
      // live. A recording story opens the video camera and a paused one the picture camera;
      // otherwise the tap does nothing.
      case R.id.btnRecording:
        MustardDeviceState deviceState = mDeviceStateManager.getDeviceState();
        if (mVideoRecording) {
          LCCameraClientRequest cameraRequest = deviceState.getCameraInfoWithDefault();
          mHomePresenter.openCameraWithCallback(cameraRequest,
              false,
              mIsTimelapseMode,
              mCameraActionListener);
        }
        else if (mLiveStreaming) {
          mHomePresenter.openCameraWith(mCameraActionListener);
          deviceState.setInDirectLive(false);
        } else if (mStoryStatus != null){
          if (mStoryStatus == LCVideoDiary.Status.RECORDING) {
            mHomePresenter.openVideoCamera();
          } else if (mStoryStatus == LCVideoDiary.Status.PAUSE
              || mStoryStatus == LCVideoDiary.Status.PAUSE_BY_USER) {
            mHomePresenter.openPictureCamera();
          }
        }
        break;
      case R.id.ivMainAvatar:
        toggleSlidingMenu();
        break;
      case R.id.ivMenuAvatar:
      case R.id.tvNickName:
      case R.id.tvEmail:
        // Navigation waits until the drawer has closed.
        closeDrawerAndRun(() -> BaseFunc
            .startActivity(MainActivity.this, UserProfileActivity.class));
        break;
      case R.id.tvAbout:
        closeDrawerAndRun(() -> BaseFunc.startActivity(MainActivity.this, AboutActivity.class));
        break;
      case R.id.tvMoreHelp:
        BaseFunc.openHelpPage(this, REQUEST_HELP);
        break;
      case R.id.tv_download_cancel:
        // Confirming cancels every queued download through the download controller.
        showSimpleConfirmDialogWithCancelButton(R.string.download_all_cancel_title,
            getString(R.string.download_all_cancel_message),
            () -> App.getAppComponent()
                .getActivityDownloadController()
                .cancelAll(true),
            R.string.download_all_cancel_sure,
            android.R.string.no);
        break;
      case R.id.ivSetting:
        startActivityForResult(new Intent(this, SettingActivity.class),
            REQ_SETTING);
        break;
      case R.id.detail_download:
        // Live streams are excluded. An empty result means nothing is left to download, so only a
        // toast appears.
        Integer[] items = mActivitiesAdapter.getSelectedItems();
        List<LocalActivity> selectActivitiesList =
            mGalleryPresenter.getNonLiveSelectionCopy(items);
        if (selectActivitiesList.size() > 0) {
          toDownload(selectActivitiesList);
        }
        else {
          mAppToast.showToast(getString(R.string.downloaded));
        }
        break;
      case R.id.detail_delete:
        mDeletePopWindow.show();
        mActivityMainBinding.deleteMask.setVisibility(View.VISIBLE);
        break;
      case R.id.detail_share:
        // Non-live items must be downloaded first, so the indices are saved and continueShare
        // finishes the share after the download ends. A selection of only live streams is shared
        // at once.
        items = mActivitiesAdapter.getSelectedItems();
        List<LocalActivity> selectAll = mGalleryPresenter.getNonLiveSelection(items);
        if (selectAll.size() > 0) {
          continueShare = true;
          continueShareIndices = mActivitiesAdapter.getSelectedItems();
          toDownload(selectAll);
        }
        else {
          List<LocalActivity> selections =
              mGalleryPresenter.getLiveStreamSelection(mActivitiesAdapter.getSelectedItems());
          shareActivities(selections);
          exitSelectMode();
        }
        break;
      case R.id.detail_favourite:
        // Toggles favourite on the selection, then reloads the list before leaving select mode.
        items = mActivitiesAdapter.getSelectedItems();
        mGalleryPresenter.toggleFavorite(items);
        mGalleryPresenter.loadActivities(getCurrentType(), getCurrentOptions());
        exitSelectMode();
        break;
      case R.id.rl_connectivity_status:
      case R.id.tv_download_setup:
        // Ignored until the progress ends. The VPN check applies only to the download setup link.
        if (isProgressEnd()) {
          if (v.getId() == R.id.tv_download_setup && mNetworkManager.isVpnConnected()) {
            showVpnDialog();
          }
          else {
            handleConnectingTipsSetup();
          }
        }
        break;
      case R.id.rl_activity_type_container:
        // Disabled in select mode. Opening animates the panel open and leaves the window itself to
        // the pull-to-top listener through mIsClickTypeSelect.
        if (isSelectMode) {
          return;
        }
        if (mActivityMainBinding.gallery.typeSelectWindow.getRoot()
            .getVisibility() == View.VISIBLE) {
          dismissTypeSelectWindow();
        }
        else {
          mActivityMainBinding.pullUpStackLayout.animateOpen();
          mIsClickTypeSelect = true;
        }
        break;
      case R.id.iv_activity_multi_select:
        // Select mode needs at least one record. Entering it opens the panel, shows the bottom bar
        // and select bar, and refreshes labels and actions.
        if (mActivitiesAdapter == null || mActivitiesAdapter.getActivityCount() == 0) {
          return;
        }
        mActivityMainBinding.pullUpStackLayout.animateOpen();
        isSelectMode = true;
        showOrHideMultiSelectBottom();
        mActivitiesAdapter.notifyCountChanged();
        mActivityMainBinding.gallery.selectBar.setVisibility(View.VISIBLE);
        changeSelectText();
        updateDetailUI();
        break;
      case R.id.gallery_cancel:
        exitSelectMode();
        break;
      case R.id.gallery_deselectAll:
        // When everything is selected the tap deselects all; otherwise it calls
        // clearSelectionState. Labels and action buttons are refreshed either way.
        if (mActivitiesAdapter.getSelectedCount() == mActivitiesAdapter.getActivityCount()) {
          mActivitiesAdapter.deselectAll();
        }
        else {
          mActivitiesAdapter.clearSelectionState();
        }
        changeSelectText();
        updateDetailUI();
        break;
      case R.id.ivDeviceConnection:
        // The AP list opens only while the device is unavailable.
        if (getServiceManager().isDeviceAvailable()) {
          return;
        }
        aplistWindow.show();
        break;
      case R.id.llConnectingBar:
        if (isProgressEnd()) {
          aplistWindow.show();
        }
        break;
      case R.id.tvClearCache:
      case R.id.tvCacheSize:
        clickClearCache();
        break;
    }
  }

  /**
   * After confirmation the cache is deleted on the io scheduler. doAfterTerminate then stops the
   * service and exits the activity stack whether the deletion succeeded or failed, and a failure
   * is logged.
   */
  private void clickClearCache() {
    showSimpleConfirmDialogWithCancelButton(R.string.setting_clear_cache_title,
        getString(R.string.about_app_relaunch_message),
        () -> Single.fromCallable(() -> {
          FileUtils.deleteMediaCache(false);
          return null;
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate(() -> {
              MustardCenterProcessService.stopService(MainActivity.this);
              ActivityStack.getInstance()
                  .exit(MainActivity.this);
            })
            .subscribe(new Action1<Object>() {
              @Override
              public void call(Object o) {

              }
            }, new Action1() {
              @Override
              public void call(Object o) {
                logError((Throwable) o);
              }

              public void logError(Throwable throwable) {
                Logger.getLogger("MainActivity").error("Error clear cache", throwable);
              }
            }));
  }

  /**
   * A newer call replaces a pending runnable. The drawer listener runs the stored runnable once
   * the drawer closes.
   */
  void closeDrawerAndRun(Runnable runnable) {
    mDrawerClosedRunnable = runnable;
    mActivityMainBinding.drawerLayout.closeDrawers();
  }

  private void toggleSlidingMenu() {
    final View drawer = mActivityMainBinding.menuLayout.menuContainer;
    final boolean isDrawerOpen = mActivityMainBinding.drawerLayout.isDrawerOpen(drawer);
    if (isDrawerOpen) {
      mActivityMainBinding.drawerLayout.closeDrawer(drawer);
    }
    else {
      mActivityMainBinding.drawerLayout.openDrawer(drawer);
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private void initDock() {
    mDockAdapter = new DockAdapter(this);
    // A horizontal carousel with two visible items and a page transformer.
    final CarouselLayoutManager carouselLayoutManager = new CarouselLayoutManager(LinearLayoutManager.HORIZONTAL, true);
    carouselLayoutManager.setVisibleCount(2);
    carouselLayoutManager.setPageTransformer(new CarouselPageTransformer());
    // A valid selection updates the dock title. After the first selection, each change plays the
    // dock sound and vibrates.
    carouselLayoutManager.setOnItemSelectedListener(position -> {
      if (RecyclerView.NO_POSITION != position) {
        mActivityMainBinding.home.tvDockTitle.setText(mDockAdapter.getTitle(position));
        if(!mIsDockInit) {
          mIsDockInit = true;
          return;
        }
        FRSoundPool.getInstance(MainActivity.this).play(FRSoundPool.SoundType.Dock);
        mVibrationHelper.vibrate();
      }

    });
    mActivityMainBinding.home.rvDock.setLayoutManager(carouselLayoutManager);
    mActivityMainBinding.home.rvDock.setHasFixedSize(true);
    mActivityMainBinding.home.rvDock.setAdapter(mDockAdapter);
    // Restores the stored position. The click handler below stores the launched item's type under
    // that setting.
    int position = App.getAppComponent().getHomeDockPreference().getPosition();
    mActivityMainBinding.home.rvDock.scrollToPosition(position);
    mActivityMainBinding.home.rvDock.addOnScrollListener(new CarouselScrollListener(mActivityMainBinding.pullUpStackLayout));
    // While a finger is down or moving, the parent may not intercept, so dock swipes stay with the
    // dock; returning false still lets the RecyclerView handle the event.
    mActivityMainBinding.home.rvDock.setOnTouchListener(
        (v, event) -> {
          switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
              mActivityMainBinding.home.rvDock.getParent().requestDisallowInterceptTouchEvent(true);
              break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
              mActivityMainBinding.home.rvDock.getParent().requestDisallowInterceptTouchEvent(false);
              break;
          }
          return false;
        }
    );
    mActivityMainBinding.home.rvDock
        .addOnItemTouchListener(new RecyclerItemClickListener(mActivityMainBinding.home.rvDock,
            new RecyclerItemClickListener.ItemClickCallback() {
              @Override public void onItemClick(View v, int position) {
                int type = mDockAdapter.getType(position);
                // A tap on a side item only scrolls it to the centre. A tap on the centred item
                // launches it, unless guest mode blocks a selectable item with a toast.
                if (carouselLayoutManager.getCurrentPosition() != position) {
                  carouselLayoutManager.smoothScrollToPosition(mActivityMainBinding.home.rvDock,
                      null, position);
                } else if (mDockAdapter.isSelectable(position)
                  && getServiceManager().isGuestMode()) {
                  mAppToast.showToast(getString(R.string.guest_mode_cannot_launch_template,
                      mDockAdapter.getTitle(position)));
                } else {
                  // Type to (page, id): 0 to (1, 1), 1 to (2, 0), 2 to (0, 0), 3 to (1, 2), 4 to
                  // (1, 3), 5 to (1, 5), 6 to (1, 4), and 8 to (4, 0). Type 7 opens the director
                  // screen instead.
                  switch (type) {
                    case 0:
                      gotoCameraWithModule(false, 1, 1);
                      break;
                    case 1:
                      gotoCameraWithModule(false, 2, 0);
                      break;
                    case 2:
                      gotoCameraWithModule(false, 0, 0);
                      break;
                    case 3:
                      gotoCameraWithModule(false, 1, 2);
                      break;
                    case 4:
                      gotoCameraWithModule(false, 1, 3);
                      break;
                    case 5:
                      gotoCameraWithModule(false, 1, 5);
                      break;
                    case 6:
                      gotoCameraWithModule(false, 1, 4);
                      break;
                    case 7:
                      DirectorActivity.goToDirector(MainActivity.this, false, -1);
                      break;
                    case 8:
                      gotoCameraWithModule(false, 4, 0);
                      break;
                    default:
                      break;
                  }

                  // Stores the launched item's type as the dock position read back on the next
                  // start.
                  App.getAppComponent().getHomeDockPreference().setPosition(type);
                }
              }

              @Override public void onItemLongClick(View v, int position) {
              }
            }));
  }

  /**
   * Direct live goes to the director screen. Otherwise a live stream opens page 1 with its
   * platform id as type, a timelapse recording opens page 4 and anything else page 2, both with
   * type 0.
   */
  private void gotoCameraWithCurrentState(boolean toCamera) {
    if (mDeviceStateManager.isInDirectLive()) {
      DirectorActivity.goToDirector(MainActivity.this, true, mLiveStreamingPlatform);
    } else {
      int targetPageIdx = 1;
      int targetType = 0;
      if (mLiveStreaming) {
        targetType = mLiveStreamingPlatform;
      } else {
        targetPageIdx = mVideoRecording && mIsTimelapseMode ? 4 : 2;
      }
      gotoCameraWithModule(toCamera, targetPageIdx, targetType);
    }
  }

  private void gotoCameraWithModule(final boolean toCamera, final int targetPageIdx, final int type) {
    // A visible busy view blocks every launch.
    if (mActivityMainBinding.home.statusLayer.busyView.getVisibility() == View.VISIBLE) {
      return;
    }

    if (toCamera) {
      gotoCameraEvent(getShareView(), targetPageIdx, type);
    } else {
      // Other pages, type 5, and types with a bound live platform fade the dock out first and then
      // launch with the preview snapshot as shared view. The rest launch at once without a shared
      // view.
      if (targetPageIdx != 1 || type == 5 ||
          App.getAppComponent().getDeviceStateManager().getDeviceState().isLivePlatformBound(type)) {
        setDockRecyclerViewAlpha(false, () -> gotoCameraEvent(getShareView(), targetPageIdx, type));
      } else {
        gotoCameraEvent(null, targetPageIdx, type);
      }
    }
  }

  /**
   * Animates the dock and title alpha together over 200 ms and runs onEnd when done. onRestart
   * fades them back in.
   */
  private void setDockRecyclerViewAlpha(boolean show, Runnable onEnd) {
    final ValueAnimator animator = ValueAnimator.ofFloat(show ? 0 : 1, show ? 1 : 0);
    animator.setDuration(200);
    animator.addUpdateListener(animation -> {
      Float value = (Float) animation.getAnimatedValue();
      mActivityMainBinding.home.rvDock.setAlpha(value);
      mActivityMainBinding.home.tvDockTitle.setAlpha(value);
    });
    animator.addListener(new AnimatorListener() {
      @Override public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (onEnd != null) {
          onEnd.run();
        }
      }
    });
    animator.start();
  }

  private View getShareView() {
    Configuration configuration = getResources().getConfiguration();
    View renderMask = null;

    boolean portraitModeAtLollipopOrLatter =
        SdkVersion.isLollipopOrLater() && configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    // Only portrait on Lollipop or later gets a snapshot; otherwise null is returned and the
    // launch has no shared element.
    if (portraitModeAtLollipopOrLatter) {
      renderMask = findViewById(R.id.cr_render_mask_container);
      final ImageView renderMaskImageView = (ImageView) findViewById(R.id.iv_render_mask);
      int width = mActivityMainBinding.home.render.renderContainer.getWidth();
      // Height follows the preview ratio: a 1080 px wide container with a 16:9 ratio gives 607 px.
      int height = (int) (width / mFRPreviewManager.getPreviewRatio());

      Bitmap bitmap =
          mHomePresenter.captureFrame(mActivityMainBinding.home.render.renderView, width, height);
      // The captured frame is also stored in the device state, where createAndShowPreviewCover can
      // reuse it while paused.
      mDeviceStateManager.getDeviceState().setShareBitmap(bitmap);
      renderMaskImageView.setImageBitmap(bitmap);
      renderMask.setVisibility(View.VISIBLE);
    }

    return renderMask;
  }

  private void initRenderTouch() {
    mActivityMainBinding.home.render.renderTouchArea.setOnTouchListener(new View.OnTouchListener() {
      final GestureDetector gestureDetector = new GestureDetector(getContext(),
          new GestureDetector.SimpleOnGestureListener() {

            // A single tap opens the camera in its current state, but only when a channel is on;
            // otherwise the tap is consumed and ignored.
            @Override public boolean onSingleTapConfirmed(MotionEvent e) {
              if (!getServiceManager().isAnyOn()) {
                return true;
              }
              gotoCameraWithCurrentState(false);
              return true;
            }

            @Override public boolean onDoubleTap(MotionEvent e) {
              trySwitchCameraFace();
              return true;
            }

            // Returning true on down lets the detector receive the rest of the gesture, so single
            // and double taps can be recognised.
            @Override public boolean onDown(MotionEvent e) {
              return true;
            }
          });

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
      }
    });
  }

  private void trySwitchCameraFace() {
    // Face switching is skipped unless isNotSidekick returns true.
    if (!mDeviceFeatureController.isNotSidekick()) {
      return;
    }

    LCCameraClientRequest request =
        mDeviceStateManager.getDeviceState().getCameraInfoWithDefault();

    // For a story request, switching is blocked while the story records. Otherwise the camera
    // reopens as a RECORD request with the other face.
    if (request.type == LCCameraClientRequest.Type.VIDEO_DIARY) {
      if (mStoryStatus == LCVideoDiary.Status.RECORDING) {
        Timber.w("Cannot swith face when story recording");
      } else {
        request = new LCCameraClientRequest.Builder().setType(LCCameraClientRequest.Type.RECORD)
            .setBack(!request.back)
            .build();
        mHomePresenter.openCamera(request, "trySwitchCameraFace for diary");
        postCreateAndShowPreviewCoverForAWhile();
      }
      return;
    }
    // Picture-in-picture live and video recording both block switching.
    if (request.type == LCCameraClientRequest.Type.LIVE_STREAM && mPicInPic) {
      Timber.d("Cannot swith face when Pic-in-Pic");
      return;
    }
    if (mVideoRecording) {
      Timber.d("Cannot swith face when recording");
      return;
    }

    // Live streams switch face through the presenter. Other modes reopen the same request type
    // with the other face. Both paths briefly cover the preview.
    if (mLiveStreaming) {
      mHomePresenter.switchCameraFace();
      postCreateAndShowPreviewCoverForAWhile();
    } else {
      LCCameraClientRequest newRequest =
          new LCCameraClientRequest.Builder().setType(request.type)
              .setBack(!request.back)
              .build();

      mHomePresenter.openCamera(newRequest, "trySwitchCameraFace");

      postCreateAndShowPreviewCoverForAWhile();
    }
  }

  /**
   * Posts the cover creation to a later main loop pass; the true flag hides the cover again after
   * 1200 ms.
   */
  private void postCreateAndShowPreviewCoverForAWhile() {
    mHandler.post(() -> createAndShowPreviewCover(true));
  }

  private void initGalleryRecyclerView() {
    // The adapter is created, then change animations are switched off, so updating an item does
    // not play the change animation.
    mActivitiesAdapter = new ActivityAdapter(this);
    ((SimpleItemAnimator) ((RecyclerView) mActivityMainBinding.gallery.rvGallery.getRefreshableView()).getItemAnimator())
        .setSupportsChangeAnimations(false);
    mActivityMainBinding.gallery.rvGallery.setAdapter(mActivitiesAdapter);
    setRecyclerViewGridLayout();

    // Pull-to-refresh is disabled, and onRefresh still completes any refresh at once.
    mActivityMainBinding.gallery.rvGallery.setMode(PullToRefreshBase.Mode.DISABLED);
    mActivityMainBinding.gallery.rvGallery.setOnRefreshListener(this);
    mActivityMainBinding.gallery.rvGallery.setFingerListener(this);
    mActivityMainBinding.gallery.rvGallery.setScrollingWhileRefreshingEnabled(true);
    ((RecyclerView) mActivityMainBinding.gallery.rvGallery.getRefreshableView())
        .addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Item animations run only while the list is idle, and they are switched only when the
            // scroll state changes.
            if (mLastContentScrollState != newState) {
              if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mActivitiesAdapter.setAnimationEnabled(true);
              } else {
                mActivitiesAdapter.setAnimationEnabled(false);
              }
            }

            mLastContentScrollState = newState;
          }
        });
    ((RecyclerView) mActivityMainBinding.gallery.rvGallery.getRefreshableView())
        .addItemDecoration(new GridSpacingDecoration(2));
    mActivityMainBinding.gallery.rvGallery.setTag("gallery_recycleView");
    mActivitiesAdapter.setClickListener(this);
  }

  private void setRecyclerViewGridLayout() {
    // Before the filter model exists, the column count comes from the dock preference's mode. That
    // is the case on the first call, because initView runs before initDialog. Later it is 3 when
    // expanded and 2 otherwise.
    int columnCount = mActivityTypeViewModel == null ? App.getAppComponent().getHomeDockPreference().getMode() :
        (mActivityTypeViewModel.isExpanded() ? 3 : 2);
    recyclerLayoutManager = new GridLayoutManager(this, columnCount);
    recyclerLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanSize(int position) {
        // The adapter decides how many columns each position spans.
        return mActivitiesAdapter.getSpanSize(position);
      }
    });
    ((RecyclerView) mActivityMainBinding.gallery.rvGallery.getRefreshableView()).setLayoutManager(
        recyclerLayoutManager);
  }

    private void initProgress() {
        // On each change, passing the end threshold builds the connected UI. Before that, the
        // gallery is hidden once per run.
        mActivityMainBinding.layoutHome.layoutProgress.progressView.setProgressChangeListener(value -> {
                    if (isProgressEnd()) {
                        onProgressEnd();
                    } else {
                        if (!mGalleryHidden) {
                            mGalleryHidden = true;
                            onGalleryVisibleChanged(false);
                        }

                        float nowProgress = mActivityMainBinding.layoutHome.layoutProgress.progressView.getProgress();
                        // Early finish: between 50 and 90, with Bluetooth disabled and no network,
                        // the bar runs to 100 in one second. For example, a progress of 70 with
                        // both off finishes right away.
                        if (nowProgress <= INIT_PROGRESS && nowProgress > HALF_PROGRESS && !bluetoothOpenCloseHelper.isEnabled() && !wiFiManagerWrapper.isNetworkAvailable()) {
                            finishProgress();
                        }
                    }
                }
        );
        mActivityMainBinding.layoutHome.layoutProgress.progressView.setProgressAnimationListener(() -> {
            boolean isStopedAtInitPosition = false;
            // A stop within one point of 90, such as 89.3, counts as stalled at the initial
            // target.
            if (Math.abs(mActivityMainBinding.layoutHome.layoutProgress.progressView.getProgress() - INIT_PROGRESS) <= 1) {
                isStopedAtInitPosition = true;
            }
            // With no channel on and Bluetooth not busy, a stall at 90 finishes the progress three
            // seconds later.
            if (!getServiceManager().isAnyOn() && !getServiceManager().isBluetoothBusy()) {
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
     * Fractions at or below zero mean the panel is pulled down toward the camera. Fractions from 0
     * to 1 mean it is pushed up over the connecting panel.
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

                // Worked example: fraction -0.3 with contentOffset 275 moves the bottom texts
                // 41.25 px and the hint half that. Alpha 0.6 keeps the pull text, and the recent
                // list fades to 0.4.
                float bottomTextY = -fraction * contentOffset / 2;

                mActivityMainBinding.homeContent.bottomText.setTranslationY(bottomTextY);
                mActivityMainBinding.homeContent.bottomSubText.setTranslationY(bottomTextY);
                mActivityMainBinding.homeContent.bottomPanel.setTranslationY(bottomTextY);

                mActivityMainBinding.homeContent.pullToCameraText.setTranslationY(bottomTextY / 2);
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

                // Beyond 0.8 alpha, as with fraction -0.45 giving 0.9, the hint switches to the
                // release text that onFingerRelease compares against.
                if (textAlpha > 0.8f) {
                    mActivityMainBinding.homeContent.pullToCameraText.setText(R.string.mustard_release_tocam);
                } else {
                    mActivityMainBinding.homeContent.pullToCameraText.setText(R.string.mustard_pull_down_cam);
                }

                mActivityMainBinding.homeContent.recentList.setAlpha(1 - textAlpha);
                mActivityMainBinding.homeContent.bottomPanel.setAlpha(1 - textAlpha);
            }
        }

        // In select mode, moving the panel down below three quarters ends selection unless a drag
        // selection is in progress.
        if (fraction <= 0.75 && isSelectMode) {
            if ((fraction < mLastFraction) && !mActivityMainBinding.galleryContent.activityList.isDragSelecting()) {
                //panel在滑动时退出所有的选中状态
                exitSelectMode();
            }
        }

        if (!mGalleryHidden && isProgressEnd()) {
            if (fraction >= 0 && fraction <= 1) {
                // Worked example: fraction 0.4 scales and fades the connecting panel to 0.6 and
                // lifts it 110 px with a 275 px offset. The quick status moves up by 0.4 bar
                // heights, but only when one is shown.
                float scaleFraction = 1 - fraction;
                mActivityMainBinding.homeContent.connectingPanel.setScaleX(scaleFraction);
                mActivityMainBinding.homeContent.connectingPanel.setScaleY(scaleFraction);

                float alphaY = -fraction * contentOffset;
                mActivityMainBinding.homeContent.connectingPanel.setTranslationY(alphaY);
                mActivityMainBinding.homeContent.connectingPanel.setAlpha(scaleFraction);

                float recordAlphaY = -fraction * barHeight;
                if (mDeviceStateManager.getDeviceState().hasQuickStatus()) {
                    mActivityMainBinding.statusBar.quickStatusText.setTranslationY(recordAlphaY);
                    mActivityMainBinding.statusBar.quickStatusIcon.setTranslationY(recordAlphaY);
                } else {
                    mActivityMainBinding.statusBar.quickStatusText.setTranslationY(0);
                    mActivityMainBinding.statusBar.quickStatusIcon.setTranslationY(0);
                }

            } else {
                // Out-of-range fractions, a hidden gallery or an unfinished progress all put the
                // panel back to its normal position.
                resetConnectingPanelPosition();
            }
        } else {
            resetConnectingPanelPosition();
        }

        mLastFraction = fraction;
    }

    @Override
    public void onFullyOpenedListener(boolean fullyOpened) {
        Log.d("MainActivity", "onFullyOpenedListener, fullyOpened: " + fullyOpened);
        // Only transitions count. Opening schedules a preview pause, and closing cancels a pending
        // pause or resumes one.
        if (fullyOpened != mPullUpStackLayoutWasFullyOpened) {
            if (fullyOpened) {
                scheduleStopPreviewForContentFullyOpened();
            } else {
                tryResumePreviewForContentFullyOpened();
            }
            mPullUpStackLayoutWasFullyOpened = fullyOpened;
        }
    }


    private void scheduleStopPreviewForContentFullyOpened() {
        Log.d("MainActivity", "MainPreview=> schedule stopPreviewForContentFullyOpened after 5000ms");
        // Clearing both pending runnables first means the latest transition wins. The pause
        // happens only if the panel stays open for five seconds.
        mHandler.removeCallbacks(mResumePreviewForContentFullyOpenedRunnable);
        mHandler.removeCallbacks(mStopPreviewForContentFullyOpenedRunable);
        mHandler.postDelayed(mStopPreviewForContentFullyOpenedRunable, 5000);
    }


    private void stopPreviewForContentFullyOpened() {
        Log.d("MainActivity", "MainPreview=> stopPreviewForContentFullyOpened");
        // Pauses once per opening. The subscription is also handed to addSubscription, the
        // presenter is armed to restart the preview, and a cover is shown without auto-hide.
        if (!mStopPreviewForContentFullyOpenedSubscription.hasSubscriptions()) {
            mStopPreviewForContentFullyOpenedSubscription.add(mFRPreviewManager.pausePreview());
            addSubscription(mStopPreviewForContentFullyOpenedSubscription);
            mHomePresenter.armPreviewStart();
            createAndShowPreviewCover(false);
        }
    }

    private void resumePreviewForContentFullyOpened() {
        Log.d("MainActivity", "MainPreview=> resumePreviewForContentFullyOpened");
        // An unsubscribed CompositeSubscription immediately unsubscribes anything added later, so
        // a fresh one replaces it for the next pause.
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
        // When the list has not reached its edge in the scroll direction, the method returns true;
        // at the edge it returns false.
        return downward ? !isReachBottomEdge() : !isReachTopEdge();
    }


    @Override
    public void onFingerRelease() {
        // A visible cover blocks the release action.
        if (mActivityMainBinding.homeContent.coverLayout.coverRoot.getVisibility() == View.VISIBLE) {
            return;
        }
        // The text test relies on onMoveFractionChanged having switched the hint to the release
        // string past 0.8 alpha.
        if (TextUtils.equals(mActivityMainBinding.homeContent.pullToCameraText.getText().toString(), getString(R.string.mustard_release_tocam))) {
            Configuration newConfig = getResources().getConfiguration();
            if (SdkVersion.isLollipopOrLater() && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mActivityMainBinding.pullUpStackLayout.animateClose();
            }

            gotoCameraWithCurrentState(true);
        }
    }

    /**
     * Returns false without a layout manager. Otherwise true only when the first visible
     * position is 0 and its view starts at or below the list top.
     */
    public boolean isReachTopEdge() {
        if (recyclerLayoutManager == null) {
            return false;
        }

        if (recyclerLayoutManager.findFirstVisibleItemPosition() == 0) {
            View topChildView = recyclerLayoutManager.getChildAt(0);
            if (topChildView != null) {
                Log.d("MainActivity", "topChildView name=" + topChildView.getClass().getSimpleName() + " top=" + topChildView.getTop());
                return topChildView.getTop() >= 0;
            }
        }
        return false;
    }

    /**
     * True only when the last visible position is the last adapter index and that child's
     * bottom fits within the list height.
     */
    public boolean isReachBottomEdge() {
        if (recyclerLayoutManager == null || mActivitiesAdapter == null) {
            return false;
        }

        if (recyclerLayoutManager.findLastVisibleItemPosition() == (mActivitiesAdapter.getItemCount() - 1)) {
            // getChildAt counts attached children from the first visible one, so with positions 12
            // to 17 visible, the last child is index 5.
            View bottomChildView = recyclerLayoutManager.getChildAt(recyclerLayoutManager.findLastVisibleItemPosition() - recyclerLayoutManager.findFirstVisibleItemPosition());
            if (bottomChildView != null) {
                return (mActivityMainBinding.galleryContent.activityList.getHeight()) >= bottomChildView.getBottom();
            }
        }
        return false;
    }

    /**
     * Runs only after the progress ends. The detailed branches act only while the connecting panel
     * is at rest, with full alpha and no text offset.
     */
    public void handleConnectingBarVisibility() {
        if (isProgressEnd()) {
            if (getServiceManager().shouldHideConnectivityStatus()) {
                mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
                mActivityMainBinding.homeContent.connectivityLayout.connectivityBar.setVisibility(View.GONE);
                return;
            }

            boolean isDownLoadWait = getServiceManager().isDownloadWaiting();

            if (mActivityMainBinding.homeContent.connectingPanel.getAlpha() == 1 && mActivityMainBinding.homeContent.bottomText.getTranslationY() == 0) {
                // Everything OK hides the status now and the bar 500 ms later. A speed test with a
                // waiting download, or fast transfer ON, hides the bar at once.
                if (mConnectivityStatus == STATUS_EVERYTHING_OK) {

                    mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
                    mHandler.postDelayed(mHideConnectivityBarRunnable, 500);

                } else if (mConnectivityStatus == STATUS_SPEED_TESTING && isDownLoadWait) {
                    mHandler.post(mHideConnectivityBarRunnable);
                } else if (mFastTransferState == FastTransferState.ON) {
                    mHandler.post(mHideConnectivityBarRunnable);
                } else {
                    // Otherwise, unless an overlay or the recording view shows, the pending hide
                    // is cancelled and the connecting root shown. The download message, a
                    // recommendation or the tip then decides the status line, and the panel takes
                    // the bottom rest offset.
                    if (mActivityMainBinding.homeContent.overlayLayout.overlayRoot.getVisibility() != View.VISIBLE
                            && !isRecordingShowing()) {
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

                        handleActivityLayout(View.VISIBLE, View.INVISIBLE);
                    }

                }
            } else {
                // While the panel has moved, only a visible download message changes anything: it
                // hides the connectivity status.
                if (mActivityMainBinding.galleryContent.downloadMessage.getVisibility() == View.VISIBLE) {
                    mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isRecordingShowing() {
        return mActivityMainBinding.homeContent.recordingLayout.recordingRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Either view being visible selects the bottom rest offset.
     */
    private void handleActivityLayout(int connectingVisible, int recordingVisible) {
        Timber.d("GalleryPanel>> handleActivityLayout: %1$d, %2$d", connectingVisible, recordingVisible);
        PullUpStackLayout pullUpStackLayout = mActivityMainBinding.pullUpStackLayout;
        // the bottom offset is used while the connecting bar or the recording view is showing
        if (recordingVisible == View.VISIBLE || connectingVisible == View.VISIBLE) {
            pullUpStackLayout.setContentInitialOffset(contentOffsetBottom);
        } else {
            pullUpStackLayout.setContentInitialOffset(contentOffsetTop);
        }

        // A panel at rest and not fully opened animates to the new offset. A fully opened panel
        // keeps its place.
        if (mActivityMainBinding.homeContent.connectingPanel.getAlpha() == 1 && mActivityMainBinding.homeContent.bottomText.getTranslationY() == 0) {
            // move the panel back to its initial position
            if (!pullUpStackLayout.isFullyOpened()) {
                autoMovePullStackToInit();
            }
        }
    }

    /**
     * The status line appears only when the service allows it and no download message is visible.
     */
    private void hideConnectivityStatusIfDownloadMsgShowing() {
        if (getServiceManager().shouldHideConnectivityStatus()
                || mActivityMainBinding.galleryContent.downloadMessage.getVisibility() == View.VISIBLE) {
            mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
        } else {
            mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list sits 30 dp lower while the download message or the connectivity status is visible,
     * leaving room for the status container.
     */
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
        mActivityMainBinding.galleryContent.listContainer.setLayoutParams(layoutParams);
    }

    /**
     * Builds the tip from the device's network state and the phone's Wi-Fi. The
     * setConnectingStatusText calls record the status code that other methods branch on.
     */
    public void handleConnectingTips(boolean enterSetup, String logedWifiSsid, FrontRowStatus frontRowStatus) {
        boolean softApConnected = mDeviceStateManager.getDeviceState().isDeviceInApMode();
        Timber.d("WifiTip>> handleConnectingTips, connecting: %1$s, wifi: %2$s, apMode: %3$s", enterSetup, logedWifiSsid, softApConnected);

        // A device in AP mode shows the fast transfer status and hides the connectivity status.
        if (softApConnected) {
            setConnectingStatusText(null, STATUS_FAST_TRANSFER_MODE);
            mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
            return;
        }

        // While device Wi-Fi setup is in progress with an SSID chosen, the tip says the device is
        // connecting to that network.
        if (enterSetup && !TextUtils.isEmpty(logedWifiSsid)) {
            mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);

            setConnectingStatusText(getString(R.string.fr_mustard_tips_connecting_to_wifi_fmt, logedWifiSsid),
                    STATUS_DEVICE_CONNECTING_WIFI);
            startDeviceWifiConnectingAnimation();
        } else {

            if (frontRowStatus != null) {
                String deviceWifiSsid = BaseDeviceBean.getDeviceWifiSsid(frontRowStatus);
                String phoneWifiSsid = BaseFunc.getCurrentSsid(this);
                boolean isPhoneWifiConnected = wiFiManagerWrapper.isWifiConnected();
                boolean isPhoneWifiApMode = wiFiManagerWrapper.isApEnabled();
                boolean isDownLoadWait = getServiceManager().isDownloadWaiting();
                // A device with no Wi-Fi SSID, or one not connected, draws a red diagram and
                // recommends setting up the device Wi-Fi, naming the phone's network when it is
                // known.
                if (TextUtils.isEmpty(deviceWifiSsid) || !BaseDeviceBean.isWifiConnected(frontRowStatus)) {

                    setDeviceNetworkConnectingDiagram(R.drawable.connect_line_red, R.drawable.dock_disconnect_red);

                    if (!TextUtils.isEmpty(phoneWifiSsid)) {
                        setConnectingStatusText(getString(R.string.fr_mustard_tips_connecting_wifi_off_fmt, phoneWifiSsid),
                                STATUS_RECOMMEND_SET_FRONTROW_WIFI);
                    } else {
                        setConnectingStatusText(getString(R.string.fr_mustard_tips_connecting_wifi_off),
                                STATUS_RECOMMEND_SET_FRONTROW_WIFI);
                    }

                } else {
                    // The health description resource picks the branch: testing, unreachable,
                    // poor, acceptable, or anything else drawn white.
                    int confidenceLevelResId = BaseDeviceBean.getWifiHealthDescResId(frontRowStatus);
                    // While speed testing, the tip is hidden and the status is set to the testing
                    // code with no text.
                    if (confidenceLevelResId == R.string.fr_mustard_wifi_health_testing) {
                        if (isShowingRecommend()) {
                            hideConnectivityStatusIfDownloadMsgShowing();
                        } else {
                            mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
                        }
                        setDeviceNetworkConnectingDiagram(R.drawable.connect_line_white, R.drawable.connect_wifi_white);
                        mActivityMainBinding.homeContent.connectivityLayout.connectivityTip.setVisibility(View.GONE);
                        setConnectingStatusText(null, STATUS_SPEED_TESTING);
                    } else {
                        // Unreachable and poor health draw a red diagram but change the text only
                        // when a download is waiting.
                        if (confidenceLevelResId == R.string.fr_mustard_wifi_health_unreachable) {
                            setDeviceNetworkConnectingDiagram(R.drawable.connect_line_red, R.drawable.dock_disconnect_red);
                            if (isDownLoadWait) {
                                setConnectingStatusText(getString(R.string.fr_mustard_tips_connecting_internet_unreachable),
                                        STATUS_RECOMMEND_SET_FRONTROW_WIFI);
                            }
                        } else if (confidenceLevelResId == R.string.fr_mustard_wifi_health_poor) {
                            setDeviceNetworkConnectingDiagram(R.drawable.connect_line_red, R.drawable.connect_wifi_red);
                            if (isDownLoadWait) {
                                setConnectingStatusText(getString(R.string.fr_mustard_tips_connecting_internet_poor),
                                        STATUS_RECOMMEND_SET_FRONTROW_WIFI);
                            }

                        } else {

                            // Acceptable health draws orange and better health white; both set the
                            // everything OK status.
                            if (confidenceLevelResId == R.string.fr_mustard_wifi_health_acceptable) {
                                setDeviceNetworkConnectingDiagram(R.drawable.connect_line_orange, R.drawable.connect_wifi_orange);
                            } else {
                                setDeviceNetworkConnectingDiagram(R.drawable.connect_line_white, R.drawable.connect_wifi_white);
                            }

                            mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
                            mActivityMainBinding.homeContent.connectivityLayout.connectivityTip.setVisibility(View.VISIBLE);

                            setConnectingStatusText(getString(R.string.fr_mustard_tips_connecting_goods),
                                    STATUS_EVERYTHING_OK);
                        }

                        // Without a waiting download, the status set above can be replaced by a
                        // connection suggestion.
                        if (!isDownLoadWait) {
                            if (isPhoneWifiConnected || isPhoneWifiApMode) {

                                // A Wi-Fi connection attempt in progress shows the target network
                                // and starts the connecting animations.
                                if (getServiceManager().isTryingWifiConnection()) {
                                    mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
                                    mActivityMainBinding.homeContent.connectivityLayout.connectivityTip.setVisibility(View.VISIBLE);
                                    setConnectingStatusText(getString(R.string.fr_mustard_tips_try_connecting_by_wifi,
                                            getServiceManager().getTargetWifiName()),
                                            STATUS_CONNECTING_TO_DEVICE);
                                    mActivityMainBinding.homeContent.connectivityLayout.phoneWifiIcon.setImageResource(R.drawable.connect_wifi_white);
                                    mActivityMainBinding.homeContent.connectivityLayout.phoneFlowView.startConnecting();
                                    mActivityMainBinding.homeContent.connectivityLayout.deviceFlowView.startConnecting();
                                    mActivityMainBinding.homeContent.connectivityLayout.phoneWifiIcon.setAlpha(0.6f);
                                } else {
                                    // Worked example: with the device on a network called Home and
                                    // the phone also on Home, or the phone only in hotspot mode,
                                    // the tip suggests changing device Wi-Fi. With the phone on
                                    // Office, it suggests joining Home.
                                    if (TextUtils.equals(deviceWifiSsid, phoneWifiSsid) || !isPhoneWifiConnected) {
                                        setConnectingStatusText(getString(R.string.fr_mustard_tips_suggest_change_wifi),
                                                STATUS_RECOMMEND_SET_FRONTROW_WIFI);
                                    } else {
                                        setConnectingStatusText(getString(R.string.fr_mustard_tips_suggest_phone_wifi_fmt, deviceWifiSsid),
                                                STATUS_RECOMMEND_SET_PHONE_WIFI);
                                    }
                                }
                            } else {
                                // With phone Wi-Fi off and no hotspot, the tip asks the phone to
                                // join the device's network.
                                setConnectingStatusText(getString(R.string.fr_mustard_tips_suggest_phone_wifi_fmt, deviceWifiSsid),
                                        STATUS_RECOMMEND_SET_PHONE_WIFI);
                            }
                        }
                    }
                }
            } else {
                // Without device status, both the tip and the connectivity status are hidden.
                mActivityMainBinding.homeContent.connectivityLayout.connectivityTip.setVisibility(View.GONE);
                mActivityMainBinding.galleryContent.connectivityStatus.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Both connecting lines share one image resource.
     */
    private void setDeviceNetworkConnectingDiagram(int leftLineResId, int wifiDeviceResId) {
        mActivityMainBinding.homeContent.connectivityLayout.leftLineView.setImageResource(leftLineResId);
        mActivityMainBinding.homeContent.connectivityLayout.rightLineView.setImageResource(leftLineResId);
        mActivityMainBinding.homeContent.connectivityLayout.deviceNetworkIcon.setImageResource(wifiDeviceResId);
    }


    public void resetConnectingPanelPosition() {
        mActivityMainBinding.homeContent.connectingPanel.setScaleX(1);
        mActivityMainBinding.homeContent.connectingPanel.setScaleY(1);
        mActivityMainBinding.homeContent.connectingPanel.setTranslationY(0);
        mActivityMainBinding.homeContent.connectingPanel.setAlpha(1);
    }


    /**
     * A status with battery data shows the battery. A charging device gets level 0, and the
     * background and percent text come from the status either way. The tips are refreshed
     * afterwards.
     */
    public void onFrontRowStateChanged(FrontRowStatus frontRowStatus) {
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

        handleConnectingTips(aplistWindow.hasSelectedItem(), aplistWindow.getSelectedSsid(), frontRowStatus);
    }

    private void handleConnectingTipsSetup() {
        Timber.d("handleConnectingTipsSetup, mConnectivityStatus: %1$d", mConnectivityStatus);
        // A device Wi-Fi recommendation opens the AP list. Anything else opens the phone's Wi-Fi
        // settings, after marking that the app is entering the background.
        if (mConnectivityStatus == STATUS_RECOMMEND_SET_FRONTROW_WIFI) {
            aplistWindow.show();
        } else {
            Timber.d("deviceStateManager.setEnterBackgroundFlag");
            mDeviceStateManager.setEnterBackground(true);
            BaseFunc.openWifiSettings(this, 0);
        }
    }

    public void onDeviceInternetConnected() {
        // Ignored before the progress ends.
        if (isProgressEnd()) {
            onFrontRowStateChanged(mDeviceStateManager.getDeviceState().frontRowStatus);
        }
    }

    /**
     * Resets the connecting line to show which channel is being tried; the text is stored with the
     * connecting code.
     */
    public void onChannelConnecting() {
        hideRecordingView();
        boolean isLoggedIn = BaseFunc.isLoggedIn();
        boolean isWiFiConnected = wiFiManagerWrapper.isWifiConnected();
        String lightningDeviceName = getServiceManager().getDeviceName();

        int resId = R.drawable.ic_connectivity_bluetooth;
        String sourceName;

        // Worked cases: an RTC attempt says both, with the Wi-Fi icon. Otherwise logged in without
        // Wi-Fi names Bluetooth; logged in with Wi-Fi, or logged out without Wi-Fi, says both;
        // logged out with Wi-Fi names Wi-Fi, with the Wi-Fi icon.
        if (getServiceManager().isRtcConnectingAny()) {
            sourceName = getString(R.string.fmt_mustard_tips_connecting_both, lightningDeviceName);
            resId = R.drawable.connect_wifi_white;
        } else {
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
        setConnectingStatusText(sourceName, STATUS_CONNECTING_TO_DEVICE);
        mActivityMainBinding.layoutHome.layoutConnecting.channelAnimLeft.startConnecting();
        mActivityMainBinding.layoutHome.layoutConnecting.channelAnimRight.startConnecting();
        mActivityMainBinding.layoutHome.layoutConnecting.ivChannel.setAlpha(0.6f);
    }

    /**
     * The status is stored first, so isShowingRecommend judges the new code. A recommendation
     * hides the status text, the device-connecting code forces it visible, and null text clears
     * it.
     */
    private void setConnectingStatusText(CharSequence sourceName, int status) {
        mConnectivityStatus = status;

        if (isShowingRecommend()) {
            hideConnectivityStatusIfDownloadMsgShowing();
            mActivityMainBinding.layoutHome.layoutConnecting.tvConnectingStatus.setVisibility(View.GONE);
        }
        if (mConnectivityStatus == STATUS_DEVICE_CONNECTING_WIFI) {
            mActivityMainBinding.layoutHome.layoutConnecting.tvConnectingStatus.setVisibility(View.VISIBLE);
        }
        mActivityMainBinding.layoutHome.layoutConnecting.tvConnectingStatus.setText(sourceName);
    }

    /**
     * Shows the device-side connecting animation with a dimmed Wi-Fi icon.
     */
    public void onDeviceInternetConnecting() {
        showConnectingRoot();
        hideRecordingView();
        startDeviceWifiConnectingAnimation();
        mActivityMainBinding.layoutHome.layoutConnecting.ivDeviceWifi.setAlpha(0.6f);
    }

    private void startDeviceWifiConnectingAnimation() {
        Timber.d("startDeviceWifiConnectingAnimation");
        mActivityMainBinding.layoutHome.layoutConnecting.deviceWifiAnimLeft.startConnecting();
        mActivityMainBinding.layoutHome.layoutConnecting.deviceWifiAnimRight.startConnecting();
        mActivityMainBinding.layoutHome.layoutConnecting.ivDeviceWifi.setImageResource(R.drawable.connect_wifi_white);
    }

    /**
     * Runs the bar to 100 in one second. The change listener then calls onProgressEnd.
     */
    @Override
    public void finishProgress() {
        mActivityMainBinding.layoutHome.layoutProgress.progressView.animateProgress(100f, FINISH_TIME);
    }

    @Override
    public void finishProgressSlowly() {
        // A hidden bar is restarted from 0 through startProgress first, then sent to 100 over
        // three seconds.
        boolean isInProgress = mActivityMainBinding.layoutHome.layoutProgress.progressRoot.getVisibility()
                == View.VISIBLE;
        if (!isInProgress) {
            startProgress();
        }
        mActivityMainBinding.layoutHome.layoutProgress.progressView.animateProgress(100f, FINISH_TIME_SLOWER);
    }

    /**
     * A new run is needed only when no channel is on and no run is visible.
     */
    @Override
    public boolean shouldStartProgress() {
        boolean anyOn = getServiceManager().isAnyOn();
        boolean isInProgress = mActivityMainBinding.layoutHome.layoutProgress.progressRoot.getVisibility()
                == View.VISIBLE;

        return !anyOn && !isInProgress;
    }

    /**
     * Puts the home screen back into its connecting state. The header and recommend bar are reset,
     * the panel is pulled to offset 0 with settling off, the device animation fades in, and the
     * preview and gallery are hidden.
     */
    @Override
    public void startProgress() {
        changeRemoteTextUi();
        showConnectingRoot();
        onChannelConnecting();
        onDeviceInternetConnecting();
        resetConnectingPanelPosition();
        mActivityMainBinding.layoutDownloadBar.recommendBar.setVisibility(View.GONE);
        mActivityMainBinding.layoutHome.layoutConnecting.tvConnectingStatus.setVisibility(View.VISIBLE);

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

        // The progress then goes from 0 toward 90 over ten seconds. Without a channel it stalls
        // there, and the animation listener finishes it three seconds later.
        mActivityMainBinding.layoutHome.layoutProgress.progressView.setProgress(0);
        mActivityMainBinding.layoutHome.layoutProgress.progressView.animateProgress(INIT_PROGRESS, PROGRESS_TIME);
    }

    private void autoMovePullStackToInit() {
        mActivityMainBinding.pullUpStackLayout.animateToInitialOffset();
    }

    /**
     * Cancels a pending pause and posts the resume, so a close within five seconds of opening
     * leaves the preview running.
     */
    private void tryResumePreviewForContentFullyOpened() {
        mHandler.removeCallbacks(mStopPreviewForContentFullyOpenedRunable);
        mHandler.removeCallbacks(mResumePreviewForContentFullyOpenedRunnable);
        mHandler.post(mResumePreviewForContentFullyOpenedRunnable);
    }

    private void setPreviewFrameVisible(boolean visible) {
        mActivityMainBinding.layoutHome.layoutPreview.previewFrame.setAlpha(visible ? 1.0f : 0.0f);
    }

    /**
     * Hiding sets a 180 px top margin at once. Showing animates it back to zero over 200 ms, so
     * halfway through the margin is 90 px. With TCP or Bluetooth on, bar visibility is then
     * re-evaluated.
     */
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
                animator.addUpdateListener(animation -> {
                    final float animatedFraction = animation.getAnimatedFraction();
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = (int) (180.0f -
                            animatedFraction * 180.0f);
                    mActivityMainBinding.layoutHome.layoutGallery.setLayoutParams(layoutParams);
                });
                animator.start();
            }
        }
        if (getServiceManager().isTcpOn() || getServiceManager().isBluetoothOn()) {
            handleConnectingBarVisibility();
        }
    }

    /**
     * Also false while the progress view is null.
     */
    public boolean isProgressEnd() {
        return mActivityMainBinding.layoutHome.layoutProgress.progressView != null
                && mActivityMainBinding.layoutHome.layoutProgress.progressView.getProgress() >= PROGRESS_FLAG;
    }

    /**
     * Runs from the progress listener once the bar passes 99.99, and builds the connected or
     * all-off UI from the three channel flags.
     */
    public void onProgressEnd() {
        if (mActivityMainBinding.layoutHome.layoutProgress.progressView == null) {
            return;
        }

        final boolean tcpOn = getServiceManager().isTcpOn();
        final boolean btOn = getServiceManager().isBluetoothOn();
        final boolean rtcOn = getServiceManager().isRtcOn();
        Log.d("MainActivity", "onProgressEnd" + " tcp_on=" + tcpOn + " bt_on=" + btOn + " rtc_on=" + rtcOn +
                " isDoingRtc=" + getServiceManager().isRtcConnectingAny());

        changeRemoteTextUi();
        // RTC hides the connecting root and the recommend bar; otherwise the recommend bar shows.
        if (rtcOn) {
            mActivityMainBinding.layoutHome.layoutConnecting.connectingRoot.setVisibility(View.GONE);
            mActivityMainBinding.layoutDownloadBar.recommendBar.setVisibility(View.GONE);
        } else {
            mActivityMainBinding.layoutDownloadBar.recommendBar.setVisibility(View.VISIBLE);
            // && binds tighter than ||, so TCP alone shows the root, while Bluetooth shows it only
            // when the recording view is hidden.
            if (tcpOn || btOn && !isRecordingShowing()) {
                showConnectingRoot();
            }
        }
        // With a channel up, camera actions show unless normal recording is under way, and the
        // status shows unless recording. With none up, the presenter handles the all-off case.
        if (tcpOn || btOn || rtcOn) {
            if (!mDeviceStateManager.getDeviceState().isNormalRecording()) {
                ViewAnimations.show(mActivityMainBinding.layoutHome.layoutCameraActions, Techniques.FadeIn, YOYODEFAULT_TIME);
            }
            if (!mDeviceStateManager.getDeviceState().isRecording()) {
                mActivityMainBinding.layoutHome.layoutStatus.setVisibility(View.VISIBLE);
                showConnectingStatus();
            }

            handleKeyFunction(mDeviceStateManager.getDeviceState().keyFunc);
            handleChannelOnUI(tcpOn, btOn, rtcOn);
        } else { //tcp_off && bt_off && rtc_off
            mHomePresenter.onAllChannelsOff();
        }
        // Slides the gallery in and refreshes the tips from the stored device status.
        onGalleryVisibleChanged(true);

        onDeviceInternetConnected();

        mActivityMainBinding.layoutHome.layoutProgress.progressRoot.setVisibility(View.INVISIBLE);
        mActivityMainBinding.layoutHome.layoutProgress.deviceAnimationView.stopAnimation();
        mActivityMainBinding.layoutHome.layoutProgress.deviceAnimationView.setVisibility(View.INVISIBLE);
        mActivityMainBinding.layoutHome.layoutPreview.previewContainer.setVisibility(View.VISIBLE);

        // A deferred update check waits 30 seconds after a connected progress end.
        if (mNeedCheckOSUpdate && getServiceManager().isAnyOn()) {
            mHandler.postDelayed(mShowOSUpdateRunnable, 30 * 1000);
        }
    }

    /**
     * Nothing changes while the status is everything OK.
     */
    private void showConnectingStatus() {
        if (mConnectivityStatus != STATUS_EVERYTHING_OK) {
            if (getServiceManager().isRtcOn()) {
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

    /**
     * The remote label shows only when neither TCP nor Bluetooth is on and an RTC connection is in
     * progress.
     */
    private void changeRemoteTextUi() {
        Log.d("MainActivity", "changeRemoteTextUi" + " tcp=" + getServiceManager().isTcpOn() + " bt=" +
                getServiceManager().isBluetoothOn() + " isDoingRtc=" + getServiceManager().isRtcConnectingAny());
        if (!getServiceManager().isTcpOn() && !getServiceManager().isBluetoothOn()) {
            if (getServiceManager().isRtcConnectingAny()) {
                mActivityMainBinding.layoutTop.tvRemote.setVisibility(View.VISIBLE);
            } else {
                mActivityMainBinding.layoutTop.tvRemote.setVisibility(View.GONE);
            }
        } else {
            mActivityMainBinding.layoutTop.tvRemote.setVisibility(View.GONE);
        }
    }

    /**
     * True for either recommendation code, unless an RTC connection is in progress.
     */
    private boolean isShowingRecommend() {
        return (mConnectivityStatus == STATUS_RECOMMEND_SET_PHONE_WIFI || mConnectivityStatus == STATUS_RECOMMEND_SET_FRONTROW_WIFI) && !getServiceManager().isRtcConnectingAny();
    }

    @Override
    public void handleFrontRowStatus(FrontRowStatus frontRowStatus) {
        if (frontRowStatus != null) {
            // A received status saves the sync tag as false, then refreshes the tips.
            mHomePresenter.saveSyncTag(false);
        }
        onDeviceInternetConnected();
    }

    @Override
    public void handleActivityChange(ActivityChangeStateBean changeStatusBean) {
        // Null beans are ignored. A non-null list must not be empty, because its first item is
        // read before the type check.
        if (changeStatusBean == null) {
            return;
        }

        if (changeStatusBean.getList() != null) {
            final LocalActivity localActivity = (LocalActivity) changeStatusBean.getList().get(0);

            // DELETE removes the whole list. ADD saves only the first item and reloads. UPDATE
            // marks the tag, reloads and refreshes the counts.
            if (changeStatusBean.getType() == LLActivityListChangeResponse.LLActivityChangeType
                    .DELETE) {
                mGalleryPresenter.removeActivities(changeStatusBean.getList());
            } else if (changeStatusBean.getType() == LLActivityListChangeResponse
                    .LLActivityChangeType.ADD) {
                mHomePresenter.saveActivity(localActivity);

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
        int previewOrientation = 0;
        if (cameraClientState != null) {
            // An idle camera reopens the selfie camera, but only while visible. The orientation
            // stays 0 when the state carries none.
            if (cameraClientState.state == LCCameraClientState.State.IDLE && isVisible()) {
                mHomePresenter.openSelfieCamera();
            }
            if (cameraClientState.preview_orientation != null) {
                previewOrientation = cameraClientState.preview_orientation;
            }
        }
        // A ratio difference below 1e-5 counts as unchanged, so float rounding alone does not
        // trigger a resize.
        float previewAspectRatio = mFRPreviewManager.getPreviewRatio();
        boolean usingBack = mDeviceStateManager.getDeviceState().isUsingBack();
        // Resize and transform the texture only when ratio, orientation or camera changed
        if (Math.abs(previewAspectRatio - mPreviewAspectRatio) >= 1e-5f || previewOrientation !=
                mPreviewOrientation || mUsingBack != usingBack) {

            int rendererWidth, rendererHeight;
            // Worked example with a 300 px base: a ratio of 1.777 gives 533x300 and 0.5625 gives
            // 300x533, so the shorter side matches the base.
            if (previewAspectRatio > 1f) {
                rendererHeight = mInitPreviewRendererSize;
                rendererWidth = (int) (mInitPreviewRendererSize * previewAspectRatio);
            } else {
                rendererWidth = mInitPreviewRendererSize;
                rendererHeight = (int) (mInitPreviewRendererSize / previewAspectRatio);
            }
            TextureView textureView = mActivityMainBinding.layoutHome.layoutPreview.textureView;
            ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
            Timber.d("HomePreview>> handleTextureMatrix, renderSize: %1$dx%2$d, targetSize: " +
                    "%3$dx%4$d", layoutParams.width, layoutParams.height, rendererWidth,
                    rendererHeight);

            if (layoutParams.width != rendererWidth || layoutParams.height != rendererHeight) {
                layoutParams.width = rendererWidth;
                layoutParams.height = rendererHeight;
                textureView.setLayoutParams(layoutParams);
            }

            // The matrix is computed from the new size, the ratio, whether the front camera is in
            // use, and the preview orientation.
            Matrix matrix = PreviewManager.computePreviewMatrix(layoutParams.width, layoutParams
                    .height, previewAspectRatio, true, !mDeviceStateManager.getDeviceState()
                    .isUsingBack(), previewOrientation).getMatrix();
            mActivityMainBinding.layoutHome.layoutPreview.textureView.setTransform(matrix);
        } else {
            Timber.i("HomePreview>> Preview ratio not changed");
        }

        // Stored even when nothing changed, ready for the next comparison.
        mPreviewAspectRatio = previewAspectRatio;
        mPreviewOrientation = previewOrientation;
        mUsingBack = usingBack;
    }

    private void stopPreviewWhenBTDownloading() {
        Timber.d("BTDownload>> stopPreviewWhenBTDownloading, mStopPreviewSubscription = %1$s",
                mStopPreviewForBTDownloadSubscription);
        // A pending hide is cancelled. The panel is reset and shown only if it is hidden, so
        // repeated start events leave a visible panel as it is.
        mHandler.removeCallbacks(mHideBTDownloadingMessageRunnable);
        if (mActivityMainBinding.layoutHome.layoutBtDownload.btDownloadRoot.getVisibility() != View.VISIBLE) {
            mActivityMainBinding.layoutHome.layoutBtDownload.ivBtDownload.setImageResource(R.drawable.ic_bt_downloading);
            mActivityMainBinding.layoutHome.layoutBtDownload.btDownloadRoot.clearAnimation();
            mActivityMainBinding.layoutHome.layoutBtDownload.btDownloadRoot.setAlpha(1f);
            mActivityMainBinding.layoutHome.layoutBtDownload.btDownloadRoot.setVisibility(View.VISIBLE);
        }
        // Pauses at most once until resume clears the field. The presenter is armed to restart the
        // preview and a cover is shown.
        if (mStopPreviewForBTDownloadSubscription == null) {
            mStopPreviewForBTDownloadSubscription = mFRPreviewManager.pausePreview();
            addSubscription(mStopPreviewForBTDownloadSubscription);
            mHomePresenter.armPreviewStart();
            createAndShowPreviewCover(false);
        }
    }

    private void resumePreviewWhenBTDownloaded() {
        // Releases the pause. The panel then shows the done icon for a second after successful
        // downloads, or hides at once otherwise.
        RxUtils.unsubscribeQuietly(mStopPreviewForBTDownloadSubscription);
        mStopPreviewForBTDownloadSubscription = null;
        if (mActivityMainBinding.layoutHome.layoutBtDownload.btDownloadRoot.getVisibility() == View.VISIBLE) {
            if (DownloadCountData.getInstance().getSuccessCount() > 0) {
                mActivityMainBinding.layoutHome.layoutBtDownload.ivBtDownload.setImageResource(R.drawable.ic_bt_downloaded);
                mHandler.postDelayed(mHideBTDownloadingMessageRunnable, 1000L);
            } else {
                mHandler.post(mHideBTDownloadingMessageRunnable);
            }
            Timber.d("BTDownload>> post mHideBTDownloadingMessageRunnable");
        }
    }

    public void onEventMainThread(DownloadEvent event) {
        // While destroyed or while the recording view is up, every event is dropped. The one
        // exception is type 5, which still releases an active preview pause so the preview is
        // not left paused.
        if (isDestroyed() || mActivityMainBinding.layoutHome.layoutRecording.recordingRoot.getVisibility() == View.VISIBLE) {
            if (event.type == 5 && mStopPreviewForBTDownloadSubscription != null) {
                if (!mStopPreviewForBTDownloadSubscription.isUnsubscribed()) {
                    mStopPreviewForBTDownloadSubscription.unsubscribe();
                    mStopPreviewForBTDownloadSubscription = null;
                }
            }
            return;
        }
        // Type 7 switches the bar to a warning with the disconnection text and stops there.
        if (event.type == 7) {
            mActivityMainBinding.layoutDownloadBar.tvDownloadMessage.setText(getString(R.string.tips_of_tcp_disconnected));
            mActivityMainBinding.layoutDownloadBar.tvDownloadMessage.setSelected(true);
            mActivityMainBinding.layoutDownloadBar.ivDownloadIcon.setVisibility(View.INVISIBLE);
            mActivityMainBinding.layoutDownloadBar.ivDownloadWarning.setVisibility(View.VISIBLE);
            return;
        }
        // A type 3 event leaves an existing warning in place. Any other event that reaches
        // here clears the warning and brings back the normal icon.
        if (event.type == 3 && mActivityMainBinding.layoutDownloadBar
                .ivDownloadWarning.getVisibility() == View.VISIBLE) {
            return;
        } else {
            mActivityMainBinding.layoutDownloadBar.ivDownloadWarning.setVisibility(View.INVISIBLE);
            mActivityMainBinding.layoutDownloadBar.ivDownloadIcon.setVisibility(View.VISIBLE);
        }

        // Types -1, 3, 1 and 5 refresh the gallery list.
        if (event.type == -1 ||
                event.type == 3 ||
                event.type == 1 ||
                event.type == 5) {
            // A type 1 event while hidden defers the progress bar to onResume through
            // mNeedRefreshPb.
            if (event.type == 1 && !isVisible()) {
                mNeedRefreshPb = true;
                mActivityMainBinding.layoutDownloadBar.layoutDownloadProgress.setVisibility(View.INVISIBLE);
            }
            mGalleryPresenter.refreshList();
        }
        // Started events pause the preview unless their type is 6 or 5. Those two, and every
        // event that is not started, resume it.
        if (event.started) {
            if (event.type != 6 && event.type != 5) {
                Timber.d("BTDownload>> event.type: %1$d", event.type);
                stopPreviewWhenBTDownloading();
            } else {
                resumePreviewWhenBTDownloaded();
            }
        } else {
            resumePreviewWhenBTDownloaded();
        }

        // Type 1 shows the downloading bar. Type 4 refreshes the select mode actions. Type 5
        // clears the bar, restores the recommendation if one applies and finishes a pending share.
        // Type -2 shows the connection dialog with the oversize message, as onNeedTcpOn does.
        if (event.type == 1) {
            mActivityMainBinding.layoutDownloadBar.layoutDownloading.setVisibility(View.VISIBLE);
            mActivityMainBinding.layoutDownloadBar.recommendBar.setVisibility(View.GONE);
        } else if (event.type == 4) {
            if (isSelectMode) {
                updateDetailUI();
            }
        } else if (event.type == 5) {
            mActivityMainBinding.layoutDownloadBar.tvDownloadDetail.setText("");
            mActivityMainBinding.layoutDownloadBar.layoutDownloading.setVisibility(View.GONE);
            if (isShowingRecommend()) {
                mActivityMainBinding.layoutDownloadBar.recommendBar.setVisibility(View.VISIBLE);
            } else {
                mActivityMainBinding.layoutDownloadBar.recommendBar.setVisibility(View.GONE);
            }
            continueShare();
        } else if (event.type == -2) {
            mConnectionSetupDialog.show(getString(R.string.tips_of_oversize));
        }

        changeDownloadMessage(event);
    }

    /**
     * The shown index is the success count plus one, and the total is the controller count plus
     * the successes. With 2 successes and a count of 3, it reads 3 of 5.
     */
    private void changeDownloadMessage(DownloadEvent event) {
        ActivityDownloadController adc = App.getAppComponent().getActivityDownloadController();
        int downloadCount = adc.getCount();
        if (downloadCount > 0) {
            final int currentIndex = DownloadCountData.getInstance().getSuccessCount() + 1;

            // A count of 1 with no successes uses the one-item template with only its progress.
            if (downloadCount == 1 && currentIndex == 1) {
                mActivityMainBinding.layoutDownloadBar.tvDownloadMessage.setText(getString(R.string.main_download_one_template,
                        adc.getCurrentProgress()));
            } else {
                mActivityMainBinding.layoutDownloadBar.tvDownloadMessage.setText(getString(R.string.main_download_multi_template,
                        currentIndex, downloadCount + DownloadCountData.getInstance()
                                .getSuccessCount(), adc.getCurrentProgress()));
            }
            mActivityMainBinding.layoutDownloadBar.pbDownloadProgress.setProgress(adc.getOverallProgress());

            if (event.started) {
                mActivityMainBinding.layoutHome.layoutBtDownload.tvBtDownloadStatus.setText(R.string.main_download_status_downloading);
                mActivityMainBinding.layoutHome.layoutBtDownload.tvBtDownloadMessage.setText(getString(R.string
                        .main_download_message_one_template, currentIndex, downloadCount + DownloadCountData
                        .getInstance().getSuccessCount()));
            }
        } else {
            // With no count the message clears, and a started event after successes reports how
            // many were saved.
            mActivityMainBinding.layoutDownloadBar.tvDownloadMessage.setText("");
            if (event.started && DownloadCountData.getInstance().getSuccessCount() > 0) {
                mActivityMainBinding.layoutHome.layoutBtDownload.tvBtDownloadStatus.setText(R.string.main_download_status_success);
                mActivityMainBinding.layoutHome.layoutBtDownload.tvBtDownloadMessage.setText(getString(R.string.main_download_saved_template,
                        DownloadCountData.getInstance().getSuccessCount()));
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Completes at once, since pull-to-refresh is disabled on the gallery.
        mActivityMainBinding.layoutGallery.rvActivities.onRefreshComplete();
    }

    private void handleRefreshActivity() {
        // The refresh is sent only when the channel is on and the presenter's activity id (the
        // paging cursor) is 0.
        if (getServiceManager().isAnyOn() && mHomePresenter.getActivityId() == 0) {
            mHomePresenter.reloadActivityList();
            mHomePresenter.subscribeState();
        }
    }

    private void deleteActivity() {
        // Deletes the selected indices, reloads with the current filter and leaves select mode.
        mGalleryPresenter.deleteActivities(mActivitiesAdapter.getSelectedItems());
        mGalleryPresenter.loadActivities(getCurrentType(), getCurrentOptions());
        exitSelectMode();
    }

    public void continueShare() {
        // Shares the saved indices through getLiveStreamSelection, then clears the pending share
        // so later downloads do not share again.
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
        Integer[] selectedActivities = mActivitiesAdapter.getSelectedItems();
        // Shows the filled icon only when the presenter reports every selected record as
        // favourite.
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
        // Each rule below only turns actions off, so a later rule never re-enables what an earlier
        // one disabled.
        if (mGalleryPresenter.isAllSaved(mActivitiesAdapter.getSelectedItems())) {
            isDelEnable = false;
        }
        if (mGalleryPresenter.isAllLiveStreams(mActivitiesAdapter.getSelectedItems())) {
            isDelEnable = false;
            isTransEnable = false;
            isAddActEnable = false;
        }
        if (mGalleryPresenter.isAllDownloadedCopy(mActivitiesAdapter.getSelectedItems())) {
            isDelEnable = false;
        }
        // channel off: only items that pass the offline check keep one action
        if (!getServiceManager().isAnyOn()) {
            // Both branches disable delete, transfer and favourite; add-activity keeps its earlier
            // value only when isAllDownloaded holds.
            if (!mGalleryPresenter.isAllDownloaded(mActivitiesAdapter.getSelectedItems())) {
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

        // Pending transfers also disable transfer and favourite.
        if (getServiceManager().hasPendingTransfers()) {
            isTransEnable = false;
            isFavoriteEnable = false;
        }


        //update ui
        if (isDelEnable) {
            // Disabled buttons stay visible but unclickable at half alpha.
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
            // The label reads deselect all only when the selected count equals the total.
            if (mActivitiesAdapter.getSelectedCount() == mActivitiesAdapter.getTotalCount()) {
                mActivityMainBinding.layoutGallery.tvSelectAll.setText(R.string.deselect_all);
            } else {
                mActivityMainBinding.layoutGallery.tvSelectAll.setText(R.string.select_all);
            }
        }
    }


    public void showOrHideMultiSelectBottom() {
        // Acts only when select mode and the bottom bar's visibility disagree, so repeated calls
        // do not replay the slide animation.
        if (isSelectMode && mActivityMainBinding.layoutGallery.multiSelectBottom.getVisibility() != View.VISIBLE) {
            ViewAnimations.show(mActivityMainBinding.layoutGallery.multiSelectBottom, Techniques.SlideInUp, 300L);
        } else if (!isSelectMode && mActivityMainBinding.layoutGallery.multiSelectBottom.getVisibility() == View.VISIBLE) {
            ViewAnimations.hideInvisible(mActivityMainBinding.layoutGallery.multiSelectBottom, Techniques.SlideOutDown, 300L);
        }
    }

    @Override
    public void onDragSelectionChanged(int count) {
        if (mActivityMainBinding.layoutGallery.tvSelectedSize.getVisibility() == View.VISIBLE) {
            // One selected record uses the singular string and any other count the plural one.
            String text = getString(count == 1 ? R.string.gallery_size_moment : R.string.gallery_size_moments);
            mActivityMainBinding.layoutGallery.tvSelectedSize.setText(count + " " + text);
        }
        changeSelectText();
        updateBottomFavoriteUI();
        updateDetailUI();
    }

    @Override
    public void onDragSelectFingerAction(boolean dragStart) {
        // Lifting the finger after a drag selection lets the panel settle again.
        if (!dragStart && mActivityMainBinding.pullUpStackLayout != null) mActivityMainBinding.pullUpStackLayout.enableSettling(true);
    }

    @Override
    public void onLongClick(int index) {
        mLastClickIndex = index;
        // The first long press enters select mode, and later ones select the pressed item. Drag
        // selection then starts from that index.
        if (!isSelectMode) {
            isSelectMode = true;
            mActivitiesAdapter.startSelectMode();
            showOrHideMultiSelectBottom();
            mActivityMainBinding.layoutGallery.selectHeader.setVisibility(View.VISIBLE);
        } else {
            mActivitiesAdapter.selectItem(index);
        }
        mActivityMainBinding.layoutGallery.rvActivities.setDragSelectActive(true, index);
        changeSelectText();
        updateDetailUI();
        changeSelectText();
        updateBottomFavoriteUI();
    }


    @Override
    public void onClick(int index, View view) {
        if (isSelectMode) {
            // In select mode, a repeated tap on the same item inside the throttle window is
            // ignored.
            if (Throttle.isRepeatedCall() && mLastClickIndex == index) {
                return;
            }
            mLastClickIndex = index;
            mActivitiesAdapter.toggleSelection(index);
            changeSelectText();
            updateDetailUI();
            updateBottomFavoriteUI();
        } else {
            // Outside select mode, taps within a second of the last one are dropped. A record
            // without local preview opens only while a channel is on.
            if (Throttle.isRepeatedCallWithin(1000L)) {
                Log.d("MainActivity", "activity item onclick isProcessing(1000)");
                return;
            }
            boolean hasLocalPreview = GalleryUtils.hasLocalPreview(mActivitiesAdapter.getActivity(index));
            if (!hasLocalPreview && !App.getAppComponent().getMultiTextClientManager().isAnyOn()) {
                Log.e("MainActivity", "channel is off and has no preview");
                return;
            }
            // Item clicks are disabled before the detail screen opens.
            mActivitiesAdapter.setClickEnabled(false);
            final int firstVisibleItem = recyclerLayoutManager.findFirstVisibleItemPosition();
            Log.d("MainActivity", "activity item onclick firstVisiblePosition=" + firstVisibleItem + " index=" + index);
            // An item above the first visible one is scrolled to first and opened 100 ms later;
            // otherwise the detail screen opens at once.
            if (firstVisibleItem > index) {
                ((RecyclerView) mActivityMainBinding.layoutGallery.rvActivities.getRefreshableView()).smoothScrollToPosition(index);
                mHandler.postDelayed(() -> GalleryUtils.startDetailActivity(MainActivity.this, index, getCurrentType(), getCurrentOptions(), hasLocalPreview, view), 100L);
            } else {
                GalleryUtils.startDetailActivity(MainActivity.this, index, getCurrentType(), getCurrentOptions(), hasLocalPreview, view);
            }
        }
    }


    /**
     * With a channel on and the activity visible, a paused story without recording or streaming
     * reopens the diary camera, and everything else the selfie camera. The preview then starts
     * once, and only with a surface while visible.
     */
    private void subscribePreview(String label) {
        if (getServiceManager().isAnyOn() && isVisible()) {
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
        if (isPreviewing()) return;
        TraceLog.logInfo("Plucky", "Call subscribePreview @%s --- mSurface:%s", label, mSurface);
        if (mSurface != null && isVisible()) {
            mPreviewSubscription = mHomePresenter.startPreview(0, mSurface);
        }
    }

    private void unsubscribePreview() {
        if (isPreviewing()) {
            mPreviewSubscription.unsubscribe();
            mPreviewSubscription = null;
        }
    }

    private boolean isPreviewing() {
        return mPreviewSubscription != null && !mPreviewSubscription.isUnsubscribed();
    }

    @Override
    public void handleKeyFunction(LLKeyFunction keyFunc) {
        // Key functions are ignored until the progress ends.
        if (!isProgressEnd()) {
            return;
        }
        // Recording, live streaming and story status are checked in that order, and the first
        // match decides the labels.
        mVideoRecording = BaseDeviceBean.isVideoRecording(keyFunc);
        mIsTimelapseMode = BaseDeviceBean.isTimelapseMode(keyFunc);
        mStoryStatus = BaseDeviceBean.getOngoingStoryStatus(keyFunc);
        mLiveStreaming = BaseDeviceBean.isLiveStreamOngoing(keyFunc);
        mPicInPic = keyFunc != null && BaseDeviceBean.isPicInPic(keyFunc.ongoing_live_stream);
        Timber.d("MainActivity: handleKeyFunction keyFunc: %1$s", keyFunc);
        if (mVideoRecording) {
            mActivityMainBinding.layoutHome.layoutRecording.tvRecordingLabel.setText(mIsTimelapseMode
                    ? R.string.fr_mustard_timelapse : R.string.fr_mustard_video_recording);
            mActivityMainBinding.layoutQuickController.tvRecordingLabel.setText(mIsTimelapseMode
                    ? R.string.fr_mustard_timelapse : R.string.fr_mustard_video_recording);
            mActivityMainBinding.layoutHome.layoutRecording.ivRecordingIcon.setImageResource(R.drawable.ic_activity_video_tiny);
            mActivityMainBinding.layoutHome.layoutRecording.tvRecordingAction.setText(R.string.fr_mustard_lable_stop);
            handleRecordingAndConnectingBar(true);
        } else if (mLiveStreaming) {
            // The platform id is kept for later camera launches. The label and tiny icon come from
            // the live type and are cleared when it is unknown.
            mLiveStreamingPlatform = LiveResourceMapper.toPlatformId(keyFunc.ongoing_live_stream.type);
            mActivityMainBinding.layoutHome.layoutRecording.tvRecordingAction.setText(R.string.fr_mustard_lable_finish);
            int labelRes = 0;
            int iconRes = 0;
            LLLiveStream.LiveStreamType type = BaseDeviceBean.getLiveType(keyFunc);
            if (type != null) {
                int platformId = LiveResourceMapper.toPlatformId(type);
                labelRes = LiveResourceMapper.getPlatformLiveLabel(platformId);
                iconRes = LiveResourceMapper.getPlatformTinyIcon(platformId);
                handleRecordingAndConnectingBar(true);
            } else {
                handleRecordingAndConnectingBar(false);
            }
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
            // Elapsed story time arrives in milliseconds, so 125000 becomes 125 seconds before
            // formatting.
            mActivityMainBinding.layoutHome.layoutRecording.tvCountingTime.setText(BaseDeviceBean.getCountingTimeString(
                    BaseDeviceBean.getStoryElapsedTime(keyFunc) / 1000L, false));
            mActivityMainBinding.layoutQuickController.tvCountingTime.setText(BaseDeviceBean.getCountingTimeStr(
                    BaseDeviceBean.getStoryElapsedTime(keyFunc) / 1000L));
            handleCountingVisible();
            // A paused story reopens the diary camera while visible.
            if (isVisible()) {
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
        // Only positive durations update the counters, but visibility is recomputed for any value.
        if (durationSec != null && durationSec > 0) {
            Timber.i("handleNormalCounting=%s",durationSec);
            //视频
            mActivityMainBinding.layoutHome.layoutRecording.tvCountingTime.setText(BaseDeviceBean.getCountingTimeString(durationSec, false));
            mActivityMainBinding.layoutQuickController.tvCountingTime.setText(BaseDeviceBean.getCountingTimeStr(durationSec));
        }
        handleCountingVisible();
    }

    private void changeStoryRecordingView(LCVideoDiary.Status status) {
        // Recording and paused states show the bar with their labels; idle, generating and
        // generated hide it.
        switch (status) {
            case RECORDING:
                mActivityMainBinding.layoutHome.layoutRecording.tvRecordingLabel.setText(R.string.fr_mustard_story_recording);
                mActivityMainBinding.layoutQuickController.tvRecordingLabel.setText(R.string.fr_mustard_story_recording);
                mActivityMainBinding.layoutHome.layoutRecording.tvRecordingAction.setText(R.string.fr_mustard_lable_stop);
                mActivityMainBinding.layoutHome.storyClockView.setVisibility(View.VISIBLE);
                handleRecordingAndConnectingBar(true);
                break;
            case PAUSE:
            case PAUSE_BY_USER:
                mActivityMainBinding.layoutHome.layoutRecording.tvRecordingLabel.setText(R.string.fr_mustard_story_paused);
                mActivityMainBinding.layoutQuickController.tvRecordingLabel.setText(R.string.fr_mustard_story_paused);
                mActivityMainBinding.layoutHome.layoutRecording.tvRecordingAction.setText(R.string.fr_mustard_lable_continue);
                mActivityMainBinding.layoutHome.storyClockView.setVisibility(View.VISIBLE);
                handleRecordingAndConnectingBar(true);
                break;
            case IDLE:
            case GENERATING:
            case GENERATED:
                handleRecordingAndConnectingBar(false);
                break;
        }
    }

    @Override
    public void handleStoryClockViewStatus( LCVideoDiary.Status status) {
        // The dock's story clock updates only after the progress ends.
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
            // Story counting updates the text only for a recording story with no video recording.
            if (storyDuration > 0 && !mVideoRecording && mStoryStatus == LCVideoDiary.Status.RECORDING) {
                Timber.i("Story Animation handleStoryCounting=%s", storyDuration);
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
        // The flag above is stored even when this method returns early below.
        boolean channelOn = mDeviceStateManager.isAnyConnected();
        boolean progressEnd = isProgressEnd();
        Timber.d("GalleryPanel>> handleRecordingAndConnectingBar, recordingOrStreaming: %1$s, channelOn: %2$s, progressEnd: %3$s",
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
                // Video recording and live streaming hide the story clock, while a story keeps it
                // visible.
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
            // Once past the early return, the quick bar follows the flag even when the dock is not
            // at rest.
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
            // Recording with the progress done shows the bar through
            // handleRecordingAndConnectingBar; otherwise both the recording view and the quick bar
            // hide.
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
            // Showing needs the panel fully open at fraction 1 and the bar not already up; with a
            // 50 px bar it animates from 0 to -50 over 400 ms. Hiding animates from -50 back to 0.
            if (trans == -barHeight || mLastFraction != 1) {
                return;
            }
            start = 0;
            end = -barHeight;
        } else {
            if (trans == 0) {
                return;
            }
            start = -barHeight;
            end = 0;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mActivityMainBinding.layoutQuickController.quickBar.setTranslationY(value);
            mActivityMainBinding.layoutQuickController.quickBarBackground.setTranslationY(value);

        });
        animator.setDuration(400L);
        animator.start();
    }

    @Override
    public void onActivityList(boolean isForceRefresh, List<LocalActivity> activities) {
        // The indicator shows only when records exist and the gallery is hidden.
        if (activities != null && activities.size() != 0) {
            mActivityMainBinding.layoutHome.galleryIndicator.setVisibility(mGalleryHidden ? View.VISIBLE : View.GONE);
        } else {
            mActivityMainBinding.layoutHome.galleryIndicator.setVisibility(View.GONE);
        }
        if (isForceRefresh) {
            mGalleryPresenter.loadActivities(getCurrentType(), getCurrentOptions());
        } else if (mActivitiesAdapter != null) {
            // An empty result under a filter resets the filter to 0 and shows the list again, so
            // an empty filtered view falls back to the unfiltered list.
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
        if (mVpnDialog == null) {
            mVpnDialog = new VpnDialog(this);
        }
        mVpnDialog.show();
    }

    @Override
    public void onNoEnoughSpace() {
        // The manage action opens storage settings and shows a toast if that fails.
        showSimpleConfirmDialogWithCancelButton(R.string.no_enough_space
                , getString(R.string.no_enough_space_message)
                , () -> {
                    if (!StorageChecker.openStorageSettings(MainActivity.this)) {
                        mAppToast.showToastRes(R.string.sdcard_open_setting_failed);
                    }
                }
                , R.string.no_enough_space_manage, android.R.string.cancel);
    }


    private void shareActivities(List<LocalActivity> records) {
        // Nothing happens for null or empty input.
        if (records == null || records.isEmpty()) {
            return;
        }

        // One record is shared by kind, and several go to GalleryUtils.shareItems.
        if (records.size() == 1) {
            LocalActivity activiy = records.get(0);
            String filePath = activiy.getCachePath();
            ImageButton shareButton = mActivityMainBinding.content.shareButton;
            if (GalleryUtils.isPhoto(activiy)) {
                // A photo without a cache path is not shared.
                if (!TextUtils.isEmpty(filePath)) {
                    getShareWindow().showAndShareImage(shareButton,
                            filePath, getString(R.string.share_window_additional_text_photo_weibo));
                }
            } else if (GalleryUtils.isVideoRecordOrDiary(activiy)) {

                boolean videoDiary = GalleryUtils.isVideoDiary(activiy);

                if (!TextUtils.isEmpty(filePath)) {
                    VideoShareItem videoShareItem = new VideoShareItem(filePath);
                    videoShareItem.createTime = activiy.getStartTime();
                    videoShareItem.videoWidth = activiy.getVideoWidth();
                    videoShareItem.videoHeight = activiy.getVideoHeight();
                    // Diaries loop in the share item.
                    videoShareItem.looping = videoDiary;
                    // The record must carry a duration, because a null value would throw on
                    // unboxing.
                    videoShareItem.duration = activiy.getDuration().intValue();
                    // defaultTitle and customDescription get the same string. Both this and customTitle switch
                    // between story and video wording on videoDiary.
                    videoShareItem.defaultTitle = videoShareItem.customDescription = getString(videoDiary ? R.string.share_window_additional_text_story_wx : R.string.share_window_additional_text_video_wx);
                    videoShareItem.customTitle = getString(videoDiary ? R.string.share_window_additional_text_story_weibo : R.string.share_window_additional_text_video_weibo);
                    videoShareItem.thumbData = BitmapUtils.loadJpegFromResource(getContext(), R.raw.fr_share_logo, 32768);

                    getShareWindow().showAndShareVideo(shareButton, videoShareItem);
                }
            } else if (GalleryUtils.isLiveStream(activiy)) {
                GalleryUtils.shareLiveLink(getShareWindow(), this, activiy, shareButton);
            }
        } else {
            GalleryUtils.shareItems(records, this);
        }
    }

    /**
     * Created on first share. onNewIntent forwards intents to it and onDestroy dismisses it.
     */
    private ShareWindow getShareWindow() {
        if (mShareWindow == null) {
            mShareWindow = new ShareWindow(this);
        }
        return mShareWindow;
    }

    /**
     * Returns false when it left select mode and true when the activity was not in select mode.
     */
    private boolean exitSelectMode() {
        if (isSelectMode) {
            isSelectMode = false;
            showOrHideMultiSelectBottom();
            mActivityMainBinding.content.selectModeBar.setVisibility(View.GONE);
            mActivitiesAdapter.exitSelectMode();

            updateDetailUI();
            updateBottomFavoriteUI();

            mLastClickIndex = -1;
            return false;
        }

        return true;
    }

    private void updateActivityCount() {
        // Counts come from the presenter; the downloaded and favourite counts follow the current
        // tab.
        if (mActivityTypeViewModel != null) {
            mActivityTypeViewModel.setMomentsCount(mGalleryPresenter.getAllCount());
            mActivityTypeViewModel.setVideoCount(mGalleryPresenter.getVideoRecordCount());
            mActivityTypeViewModel.setStoryCount(mGalleryPresenter.getVideoDiaryCount());
            mActivityTypeViewModel.setPhotoCount(mGalleryPresenter.getPhotoCount());
            mActivityTypeViewModel.setLiveCount(mGalleryPresenter.getLiveStreamCount());
            mActivityTypeViewModel.setDownloadedCount(mGalleryPresenter.getShareableCount(getCurrentType()));
            mActivityTypeViewModel.setFavoriteCount(mGalleryPresenter.getFavoriteCount(getCurrentType()));
            updateGalleryPanelTitle();
        }
    }

    /**
     * Returns 0 until initDialog creates the filter model.
     */
    public int getCurrentType() {
        if (mActivityTypeViewModel != null) {
            return mActivityTypeViewModel.getTab();
        } else {
            return 0;
        }
    }

    public int getCurrentOptions() {
        if (mActivityTypeViewModel != null) {
            return mActivityTypeViewModel.getFilterType();
        } else {
            return 0;
        }
    }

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
        // A count of -1 or a disabled flag leaves the list alone.
        if (event.getCount() != -1 && event.isEnabled()) {
            mGalleryPresenter.loadActivities(getCurrentType(), getCurrentOptions());
            updateActivityCount();
        }
    }


    public void onEventMainThread(BoundDeviceEvent event) {
        // The device list reloads before switching to the new device.
        loadBoundDevices();
        changeConnectingDevice(event.device);
    }

    public void onEventMainThread(IndexAndFlag event) {
        Timber.d("Gallery>> onActivityLocalFavouriteChangedEvent: %1$s", event);
        mGalleryPresenter.loadActivities(getCurrentType(), getCurrentOptions());
        updateActivityCount();
    }

    @Override
    public void onAutoConnectingByWiFi() {
        boolean isNetworkConnected = wiFiManagerWrapper.isNetworkAvailable();
        String connectText = getString(R.string.fr_mustard_tips_auto_connecting_by_wifi, BaseFunc.getCurrentSsid(this));
        // Only a changed text with the network available updates the status and icon.
        if (!TextUtils.equals(connectText, mActivityMainBinding.header.connectingLayout.statusText.getText().toString()) && isNetworkConnected) {
            setConnectingStatusText(connectText, STATUS_CONNECTING_TO_DEVICE);
            mActivityMainBinding.header.connectingLayout.connectIcon.setImageResource(R.drawable.connect_wifi_white);
        }
    }

    @Override
    public void onChannelOn(boolean wifiOn, boolean bluetoothOn, boolean isCapturing) {
        // Updates the UI, refreshes the list, then resubscribes device state, favourites and
        // camera.
        handleChannelOnUI(wifiOn, bluetoothOn, isCapturing);
        handleRefreshActivity();
        mHomePresenter.subscribeState();
        mGalleryPresenter.subscribeFavourite();
        mHomePresenter.subscribeCamera();
        // With no channel on, the presenter releases its resources.
        if (!getServiceManager().isAnyOn()) {
            mHomePresenter.releaseResources();
        }
        // Unless both Wi-Fi and Bluetooth are on, idle subscriptions are released.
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
        aplistWindow.connectAp(ap, key, callback);
    }


    public void handleChannelOnUI(boolean wifiOn, boolean bleOn, boolean isCapturing) {
        // Skipped before the progress ends.
        if (!isProgressEnd()) {
            return;
        }
        changeRemoteTextUi();
        // Capturing hides the connecting root and the status bar. Otherwise the bar shows, and the
        // root follows Wi-Fi, or Bluetooth without the recording view.
        if (isCapturing) {
            mActivityMainBinding.header.connectingLayout.connectingRoot.setVisibility(View.GONE);
            mActivityMainBinding.content.deviceStatusBar.setVisibility(View.GONE);
        } else {
            mActivityMainBinding.content.deviceStatusBar.setVisibility(View.VISIBLE);
            if (wifiOn || (bleOn && !isRecordingShowing())) {
                showConnectingRoot();
            }
        }
        mActivityMainBinding.header.connectingLayout.leftLine.setImageResource(R.drawable.connect_line_white);
        mActivityMainBinding.header.connectingLayout.rightLine.setImageResource(R.drawable.connect_line_white);
        mActivityMainBinding.header.disconnectedLayout.disconnectedRoot.setVisibility(View.INVISIBLE);
        setPreviewFrameVisible(true);
        // The icon shows Wi-Fi when Wi-Fi is on and Bluetooth otherwise.
        mActivityMainBinding.header.connectingLayout.connectIcon.setImageResource(wifiOn ? R.drawable.connect_wifi_white : R.drawable.ic_connectivity_bluetooth);
        mActivityMainBinding.header.connectingLayout.connectIcon.setAlpha(1.0f);
        changeBackgroundColor(true);
        handleConnectingTips(aplistWindow.hasSelectedItem(), aplistWindow.getSelectedSsid(), mDeviceStateManager.getDeviceState().frontRowStatus);

        if (!mDeviceStateManager.getDeviceState().isNormalRecording()) {
            ViewAnimations.show(mActivityMainBinding.header.liveEntry, Techniques.FadeIn, YOYODEFAULT_TIME);//检查当前是否正在录制
        }
        if (!mDeviceStateManager.getDeviceState().isRecording()) {//如果当前没在录制，将进度条可见
            mActivityMainBinding.header.statusProgress.setVisibility(View.VISIBLE);
            showConnectingStatus();
        }
        // The diagram shows when any of the three flags is true.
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
        // Skipped before the progress ends, like the channel-on path.
        if (!progressEnd) {
            return;
        }
        changeRemoteTextUi();
        if (getCameraErrorDialog().isShowing()) {
            getCameraErrorDialog().dismiss();
        }
        if (aplistWindow != null) {
            aplistWindow.exit();
        }

        // A camera container left pulled down while the activity is hidden is reset, with its
        // snapshot mask hidden.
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
            mActivityMainBinding.header.recordingLayout.recordingDot.clearAnimation();
            mActivityMainBinding.header.recordingLayout.recordingDot.setVisibility(View.GONE);
        }

        if (mActivityMainBinding.content.recordingFloatBar.getVisibility() == View.VISIBLE) {
            mActivityMainBinding.content.recordingFloatText.setText("");
            mActivityMainBinding.content.recordingFloatBar.setVisibility(View.GONE);//隐藏拍摄中悬浮状态栏
        }
        // Switches the header to the disconnected state and records the disconnected status.
        mActivityMainBinding.header.disconnectedLayout.disconnectedRoot.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.connectingLayout.connectingRoot.setVisibility(View.INVISIBLE);//LiveView的状态信息不显示
        mActivityMainBinding.content.deviceStatusBar.setVisibility(View.GONE);
        mActivityMainBinding.header.liveEntry.setVisibility(View.GONE);
        mActivityMainBinding.header.statusProgress.setVisibility(View.GONE);
        setPreviewFrameVisible(false);
        mActivityMainBinding.header.statusLayout.indicator.setVisibility(View.INVISIBLE);
        mActivityMainBinding.header.connectingLayout.connectIcon.setImageResource(R.drawable.dock_disconnect_white);
        mActivityMainBinding.header.connectingLayout.connectIcon.setAlpha(1.0f);//显示失败图标
        setConnectingStatusText(getString(R.string.fr_mustard_tips_connecting_disconnected), STATUS_DISCONNECTED);
        changeBackgroundColor(false);
        ((RecyclerView) mActivityMainBinding.content.activitiesList.getRefreshableView()).smoothScrollToPosition(0);
        setDeviceWifiDiagramVisible(false);
        // Posted so the panel changes run on a later pass. Touch is disabled and the top offset
        // used; the panel animates there when the cover is opaque and the camera at rest, and
        // resets otherwise.
        mHandler.post(() -> {
            PullUpStackLayout ps = mActivityMainBinding.pullUpStackLayout;
            ps.setVisibility(View.VISIBLE);
            ps.setDisableTouch(true);
            ps.setContentInitialOffset(contentOffsetTop);
            if (mActivityMainBinding.header.previewCover.getAlpha() == 1 && mActivityMainBinding.header.cameraContainer.getTranslationY() == 0) {
                autoMovePullStackToInit();
            } else {
                ps.resetPosition();
            }
        });
    }


    /**
     * Fills the disconnected layout for a phone with Bluetooth off, with a turn-on action and the
     * secondary action shown.
     */
    @Override
    public void onAllChannelOffCauseByClientBluetoothOff() {
        Timber.d("onAllChannelOffCauseByClientBluetoothOff");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(R.drawable.ic_bluetooth);
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(R.string.fr_mustard_client_bluetooth_off);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(R.string.fr_mustard_client_bluetooth_off_detail);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.fr_mustard_label_turn_on);
        mActivityMainBinding.header.disconnectedLayout.secondaryAction.setVisibility(View.VISIBLE);
        // More options show only when both feature checks pass, and hide otherwise.
        if (App.getAppComponent().getDeviceFeatureSupport().isNotSidekickD() && App.getAppComponent().getDeviceFeatureSupport().isSidekick()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the disconnected layout with the model name in both texts and a retry action. The
     * secondary action is left as it is.
     */
    @Override
    public void onAllChannelOffCauseByOpenBTServerFailed() {
        Timber.d("onAllChannelOffCauseByOpenBTServerFailed");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(getString(R.string.fr_mustard_device_cannot_connected, DeviceResources.getCurrentModelName(this)));
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(getString(R.string.fr_mustard_device_found_unconnectable_dtl1, DeviceResources.getCurrentModelName(this)));
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.common_retry);
        if (App.getAppComponent().getDeviceFeatureSupport().isNotSidekickD() && App.getAppComponent().getDeviceFeatureSupport().isSidekick()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.GONE);
        }
    }

    /**
     * Device OS upgrade: a retry action and no secondary action.
     */
    @Override
    public void onAllChannelOffCausedByOsUpgrading() {
        Timber.d("onAllChannelOffCausedByOsUpgrading");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(R.string.fr_mustard_device_upgrading);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(R.string.fr_mustard_device_upgrading_dtl);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.common_retry);
        mActivityMainBinding.header.disconnectedLayout.secondaryAction.setVisibility(View.GONE);

        if (App.getAppComponent().getDeviceFeatureSupport().isNotSidekickD() && App.getAppComponent().getDeviceFeatureSupport().isSidekick()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.GONE);
        }
    }

    /**
     * Recording at 4K on the device: a retry action and no secondary action.
     */
    @Override
    public void onAllChannelOffCausedBy4KRecording() {
        Timber.d("onAllChannelOffCausedBy4KRecording");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(R.string.fr_mustard_device_4k_recording);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(R.string.fr_mustard_device_4k_recording_dtl);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.common_retry);
        mActivityMainBinding.header.disconnectedLayout.secondaryAction.setVisibility(View.GONE);

        if (App.getAppComponent().getDeviceFeatureSupport().isNotSidekickD() && App.getAppComponent().getDeviceFeatureSupport().isSidekick()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the visibility to the dock adapter.
     */
    @Override
    public void setYiZhiboDockVisible(boolean visible) {
        mDockAdapter.updateYizhiboItem(visible);
    }

    /**
     * Another client connected: a retry action and no secondary action.
     */
    @Override
    public void onAllChannelOffCausedByNewClientConnected() {
        Timber.d("onAllChannelOffCausedByNewClientConnected");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(R.string.fr_mustard_new_client_connected);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(R.string.fr_mustard_new_client_connected_dtl);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.common_retry);
        mActivityMainBinding.header.disconnectedLayout.secondaryAction.setVisibility(View.GONE);
        if (App.getAppComponent().getDeviceFeatureSupport().isNotSidekickD() && App.getAppComponent().getDeviceFeatureSupport().isSidekick()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.GONE);
        }
    }


    @Override
    public void onAllChannelOffCausedByUnsupportedFeature() {
        Timber.d("onAllChannelOffCausedByUnsupportedFeature");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
        // value[0] is the title and value[1] the detail for the device's current feature.
        final String[] value = NewFeatureMessages.getUnsupportedFeatureMessages(this, mDeviceStateManager.getDeviceState().getFrontRowInformation().current_feature);
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(value[0]);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(value[1]);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.common_retry);
        mActivityMainBinding.header.disconnectedLayout.secondaryAction.setVisibility(View.GONE);
        if (App.getAppComponent().getDeviceFeatureSupport().isNotSidekickD() && App.getAppComponent().getDeviceFeatureSupport().isSidekick()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.GONE);
        }
    }


    /**
     * Shows a toast naming the model when the device AP could not be created.
     */
    @Override
    public void onOpenDeviceApFailed() {
        String showedText = getString(R.string.aplist_create_device_wifi_failed, DeviceResources.getCurrentModelName(getContext()));
        mAppToast.showToast(showedText);
    }


    @Override
    public void onFastTransferModeChanged(FastTransferState fastTransferState) {
        // Stores the state, then refreshes the tips and the bar visibility;
        // handleConnectingBarVisibility reads the stored state.
        this.mFastTransferState = fastTransferState;
        handleConnectingTips(aplistWindow.hasSelectedItem(), aplistWindow.getSelectedSsid(), mDeviceStateManager.getDeviceState().frontRowStatus);
        handleConnectingBarVisibility();
    }

    /**
     * Cannot connect: an error icon and a detail depending on power save support. This method only
     * sets more options visible, and leaves it as it is when the check fails.
     */
    @Override
    public void onAllChannelOffCauseByCannotConnect() {
        Timber.d("onAllChannelOffCauseByCannotConnect");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(DeviceResources.getErrorIcon(this));
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(getString(R.string.fr_mustard_device_cannot_connected, DeviceResources.getCurrentModelName(this)));
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(getDeviceCannotConnectMessage());
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.common_retry);
        mActivityMainBinding.header.disconnectedLayout.secondaryAction.setVisibility(View.VISIBLE);
        if (App.getAppComponent().getDeviceFeatureSupport().isNotSidekickD()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        }
    }

    private CharSequence getDeviceCannotConnectMessage() {
        // The detail switches on smart power save support, and both versions name the model.
        if (mDevicePrefs.isSupportSmartPowerSave()) {
            return getString(R.string.fr_mustard_device_not_found_dtl_fmt_smart_power_save, DeviceResources.getCurrentModelName(this));
        } else {
            return getString(R.string.fr_mustard_device_not_found_dtl_fmt, DeviceResources.getCurrentModelName(this));
        }
    }


    /**
     * A blocked connection gets its own detail and action label, with the secondary action shown.
     */
    @Override
    public void onAllChannelOffCauseByBlockGetException() {
        Timber.d("onAllChannelOffCauseByBlockGetException");
        mActivityMainBinding.header.disconnectedLayout.errorIcon.setImageResource(DeviceResources.getErrorIcon(this));
        mActivityMainBinding.header.disconnectedLayout.errorTitle.setText(getString(R.string.fr_mustard_device_cannot_connected, DeviceResources.getCurrentModelName(this)));
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.errorDetail.setText(R.string.fr_mustard_connect_blockget_detail);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setVisibility(View.VISIBLE);
        mActivityMainBinding.header.disconnectedLayout.actionButton.setText(R.string.fr_mustard_connect_blockget_action);
        mActivityMainBinding.header.disconnectedLayout.secondaryAction.setVisibility(View.VISIBLE);
        if (App.getAppComponent().getDeviceFeatureSupport().isNotSidekickD() && App.getAppComponent().getDeviceFeatureSupport().isSidekick()) {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.header.disconnectedLayout.moreOption.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPreviewStarted() {
        // runOnUiThread hides the cover on the main thread, whichever thread reports the start.
        runOnUiThread(mHidePreviewCoverRunnable);
    }

    /**
     * Manual disconnect fills the state panel with a connect action. The network button shows only
     * when Wi-Fi is enabled and connected.
     */
    @Override
    public void onAllChannelOffCauseByManualDisconnect() {
        Timber.d("onAllChannelOffCauseByManualDisconnect");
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
        if (App.getAppComponent().getWifiManagerWrapper().isWifiEnabled()
            && App.getAppComponent().getWifiManagerWrapper().isWifiConnected()) {
            mActivityMainBinding.content.statePanel.btnStateNetwork.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.content.statePanel.btnStateNetwork.setVisibility(View.GONE);
        }
    }

    /**
     * Shutdown shows retry with the cannot-connect detail, and the same network button rule as the
     * manual disconnect.
     */
    @Override
    public void onAllChannelOffCauseByDeviceShutDown() {
        Timber.d("onAllChannelOffCauseByDeviceShutDown");
        mActivityMainBinding.content.statePanel.ivStateIcon.setImageResource(DeviceResources.getErrorIcon(this));
        mActivityMainBinding.content.statePanel.tvStateTitle.setText(getString(
            R.string.fr_mustard_device_cannot_connected, DeviceResources.getCurrentModelName(this)));
        mActivityMainBinding.content.statePanel.tvStateDetail.setVisibility(View.VISIBLE);
        mActivityMainBinding.content.statePanel.tvStateDetail.setText(getDeviceCannotConnectMessage());
        mActivityMainBinding.content.statePanel.btnStateAction.setVisibility(View.VISIBLE);
        mActivityMainBinding.content.statePanel.btnStateAction.setText(R.string.common_retry);
        mActivityMainBinding.content.statePanel.tvStateHelp.setVisibility(View.GONE);
        if (App.getAppComponent().getWifiManagerWrapper().isWifiEnabled()
            && App.getAppComponent().getWifiManagerWrapper().isWifiConnected()) {
            mActivityMainBinding.content.statePanel.btnStateNetwork.setVisibility(View.VISIBLE);
        } else {
            mActivityMainBinding.content.statePanel.btnStateNetwork.setVisibility(View.GONE);
        }
    }

    /**
     * A gray background marks the disconnected state.
     */
    public void changeBackgroundColor(boolean connected) {
        if (connected) {
            mActivityMainBinding.drawerLayout.setBackgroundResource(R.drawable.fr_mustard_connectivity_background);
        } else {
            mActivityMainBinding.drawerLayout.setBackgroundResource(R.drawable.fr_mustard_connectivity_background_gray);
        }
    }

    private void onBtnStateActionClick() {
        // Dispatches on the button's shown text, so the labels set by the state methods must match
        // these resource strings exactly.
        String action = mActivityMainBinding.content.statePanel.btnStateAction.getText().toString();
        Log.d("MainActivity", "onBtnStateActionClick, action: " + action + ", service running: "
            + MustardCenterProcessService.isRunning);

        if (TextUtils.equals(action, getResources().getString(R.string.common_retry))
            || TextUtils.equals(action, getResources().getString(R.string.fr_mustard_suggest_action_connect))) {

            // Retry and connect start the service if it is not running, then post a connect event
            // with code 2.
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

    /**
     * Not found: the help text shows, and the network button is shown when Wi-Fi is enabled and
     * left as it is otherwise.
     */
    @Override
    public void onAllChannelOffCauseByNotFound() {
        Timber.d("onAllChannelOffCauseByNotFound");
        mActivityMainBinding.content.statePanel.ivStateIcon.setImageResource(DeviceResources.getNotFoundIcon(this));
        mActivityMainBinding.content.statePanel.tvStateDetail.setVisibility(View.VISIBLE);
        String deviceName = getServiceManager().getDeviceName();
        mActivityMainBinding.content.statePanel.tvStateTitle.setText(
            getString(R.string.fr_mustard_device_not_found_fmt, deviceName));
        mActivityMainBinding.content.statePanel.tvStateDetail.setText(getDeviceCannotConnectMessage());
        mActivityMainBinding.content.statePanel.btnStateAction.setVisibility(View.VISIBLE);
        mActivityMainBinding.content.statePanel.btnStateAction.setText(R.string.common_retry);
        mActivityMainBinding.content.statePanel.tvStateHelp.setVisibility(View.VISIBLE);
        if (App.getAppComponent().getWifiManagerWrapper().isWifiEnabled()) {
            mActivityMainBinding.content.statePanel.btnStateNetwork.setVisibility(View.VISIBLE);
        }
    }

    private ConfirmDialog getCameraErrorDialog() {
        // Built once, with an OK button and the model name in the tip.
        if (cameraErrorDialog == null) {
            cameraErrorDialog = new ConfirmDialog(this);
            cameraErrorDialog.setup(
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
        // The error dialog needs a channel on, no OS upgrade disconnect, no dialog already
        // showing, and a visible activity.
        if (getServiceManager().isAnyOn()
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
        // Auth failures for other devices are logged and ignored.
        if (TextUtils.equals(label.label, mDevicePrefs.getDeviceUniqueId())) {
            BaseFunc.handleAuthException(this, "", -1);
        } else {
            Log.w("MainActivity", "AuthFailed but not current device, ignore");
        }
    }

    @Override
    protected void onDestroy() {
        // Marks the home screen as not showing and drops a pending update dialog before the rest
        // of the teardown.
        App.getAppComponent().homeScreenState().setShowing(false);

        mHandler.removeCallbacks(mShowOSUpdateRunnable);
        super.onDestroy();
        App.getAppComponent().getWifiObserver().removeListener(simpleWifiObListener);
        notifyManager.clear();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);

        if (aplistWindow != null) {
            aplistWindow.exit();
            aplistWindow.destroy();
        }
        lowBatteryWindow.release();

        mHomePresenter.unbindDebugService(this);
        mHomePresenter.detachView();
        mGalleryPresenter.detachView();

        if (mDockAdapter != null) {
            mDockAdapter.release();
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

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then select mode, then the type window, and each of these
        // consumes the press.
        if (mActivityMainBinding.drawerLayout.isDrawerOpen(mActivityMainBinding.menuLayout.menuContainer)) {
            mActivityMainBinding.drawerLayout.closeDrawers();
            return;
        }
        if (isSelectMode) {
            exitSelectMode();
            return;
        }

        if (mActivityMainBinding.gallery.typeSelectWindow.getRoot().getVisibility() == View.VISIBLE) {
            ViewAnimations.hide(mActivityMainBinding.gallery.typeSelectWindow.getRoot(), new SlideOutAnimator(), 300L);
            GalleryUtils.flipImage(mActivityMainBinding.gallery.ivTypeSelectArrow, true);
            mActivityMainBinding.gallery.typeSelectOverlay.setVisibility(View.GONE);
            mActivityMainBinding.gallery.typeSelectLabel.setVisibility(View.VISIBLE);
            return;
        }

        // A second back press within two seconds exits the app
        if (!mBackKeyPressed) {
            mAppToast.showToastRes(R.string.fr_mustard_tips_exit);
            mBackKeyPressed = true;
            // The Timer runs on its own thread and clears the flag after two seconds. A second
            // press before then exits the activity stack while the flag is still set, so onDestroy
            // stops the service.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mBackKeyPressed = false;
                }
            }, 2000L);
        } else {
            ActivityStack.getInstance().exit(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unbind and logout results finish the activity. A device change refreshes and reconnects
        // through the posted events.
        if (requestCode == REQ_SETTING) {
            if (resultCode == SettingActivity.RESULT_UNBIND_DEVICE || resultCode == SettingActivity.RESULT_LOG_OUT) {
                finish();
            } else if (resultCode == SettingActivity.RESULT_CHANGE_DEVICE) {
                EventBus.getDefault().post(new ResumeMarker());
                App.getAppComponent().getEventBus().post(new NameHolder("changeConnectingDevice"));
                mMenuDevicesAdapter.setSelectedName(mDevicePrefs.getDeviceUniqueId());
            }
        } else if (requestCode == 4095) {
            // Request code 4095 tells the AP list window to connect through connectWhenWritable.
            aplistWindow.connectWhenWritable();
        } else if (requestCode == REQUEST_SELECT_SD_CARD) {
            if (resultCode == RESULT_OK) {
                handleSDCardSelected(data);
            } else {
                mAppToast.showToastRes(R.string.setting_storage_sd_card_invalid);
            }
        } else if (requestCode == REQUEST_HELP) {
            // Recorded so that letServiceConnectIfNeeded holds back its connect event.
            mReturnedFromHelp = true;
        } else if (requestCode == REQUEST_ADD_DEVICE) {
            if (resultCode == RESULT_OK) {
                mHomePresenter.prepareRestart();
                App.getAppComponent().getEventBus().post(new NameHolder("changeConnectingDevice"));
                EventBus.getDefault().post(new CameraEvent("Main Activity Change device", 2));
                mMenuDevicesAdapter.setSelectedName(mDevicePrefs.getDeviceUniqueId());
            }
        }
        // Every result is also passed to the AP list window.
        aplistWindow.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(21)
    private void handleSDCardSelected(Intent data) {
        Uri uri = data.getData();
        Timber.d("handleSDCardSelected, uri: %1$s", uri);
        // An invalid URI shows a toast and stops. A valid one switches storage to 1 and stores the
        // URI and the card path.
        if (!StorageManager.isValidSdCardUri(uri)) {
            mAppToast.showToastRes(R.string.setting_storage_sd_card_invalid);
            return;
        } else {
            mAppPreferences.setUsingStorage(1);
            mAppPreferences.setSdCardUri(uri);
            mAppPreferences.setSdCardPath(mSDCardHelper.getSdCardPath());
        }
        // Only the read and write grant flags from the result are kept when the permission is
        // persisted.
        int modeFlags = data.getFlags()
            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        getContext().getContentResolver().takePersistableUriPermission(uri, modeFlags);

        // If the card still cannot be accessed, storage reverts to 0. Otherwise the pending action
        // runs once and is cleared.
        if (!mSDCardHelper.checkSdCardAccess()) {
            mAppPreferences.setUsingStorage(0);
            mAppToast.showToastRes(R.string.setting_storage_sdcard_fail);
        } else if (mAfterSDCardSetupAction != null) {
            mAfterSDCardSetupAction.run();
            mAfterSDCardSetupAction = null;
        }
    }

    public void onEventMainThread(IdHolder event) {
        // Ignored after destruction or before Lollipop.
        if (!isDestroyed() && SdkVersion.isLollipopOrLater()) {
            if (isProgressEnd()) {
                setPreviewFrameVisible(true);
            }

            View view = findViewById(R.id.cr_render_mask_container);
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }

            // Id 1 re-enables panel touch now if visible, or in onResume otherwise.
            if (event.getId() == 1) {
                if (isVisible()) {
                    mActivityMainBinding.pullUpStackLayout.setDisableTouch(false);
                } else {
                    mEnableScrollWhenResume = true;
                }
            }
        }
    }

    public void onEventMainThread(StopMarker stop) {
        // Updates the dock items to match what the device supports. Director shows when supported
        // or enabled in the debug settings.
        if (mDeviceFeatureController.isCustomLiveSupported()) {
            mDockAdapter.ensureCustomLiveItem();
        }

        if (mDeviceFeatureController.isYizhiboSupported()) {
            mDockAdapter.updateYizhiboItem(true);
        }

        boolean multi = mDeviceFeatureController.isDirectorSupported();
        boolean enable = mDebugPreference.isDirectorEnabled();
        Logger.getLogger("MainActivity").debug(String.format(
            "Receive BoundDeviceFROSVersionChangeEvent, multi: %1$s," +
                " enable: %2$s", multi, enable));
        mDockAdapter.updateDirectorItem(multi || enable);

        mDockAdapter.updateTimelapseItem(mDeviceFeatureController.isTimelapseSupported());
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        Timber.d("GalleryTransition>> onActivityReenter");
        super.onActivityReenter(resultCode, data);
        if (SdkVersion.isLollipopOrLater()) {
            // Copies the returned extras and scrolls to the current item when it changed, using
            // literal keys equal to the constants.
            mTmpReenterState = new Bundle(data.getExtras());
            int startingPosition = mTmpReenterState.getInt("extra_starting_item_position");
            long startId = mTmpReenterState.getLong("EXTRA_STARTING_ALBUM_ID");
            int currentPosition = mTmpReenterState.getInt("extra_current_item_position");
            long currentItemId = mTmpReenterState.getLong("EXTRA_CURRENT_ALBUM_ID");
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
                        // The pre-draw listener removes itself and starts the postponed transition
                        // after the relayout.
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
        Timber.d("gotoCameraEvent: %1$d, %2$d", position, id);

        boolean isPortrait =
            getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // The camera opens only with a channel on, yet the preview frame still hides for a
        // portrait shared transition.
        if (getServiceManager().isAnyOn()) {
            mActivitiesAdapter.setAnimationEnabled(false);
            CameraActivity.gotoCamera(this, view, isPortrait, position, id);
        }

        if (SdkVersion.isLollipopOrLater() && isPortrait && view != null) {
            setPreviewFrameVisible(false);
        }
    }

    @Override
    public void onPreviewFrame() {
        // Blurs only with the debug flag on, the panel still and the activity visible;
        // mCurrentPreviewFrameTimes paces how often.
        if (mBlurringDock && !mActivityMainBinding.pullUpStackLayout.isMoving() && isVisible()) {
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
        Timber.d("createAndShowPreviewCover-> isPaused: %1$s", isPaused());
        // Cancels a pending hide, so an earlier delayed hide cannot remove the new cover.
        mHandler.removeCallbacks(mHidePreviewCoverRunnable);

        PreviewCoverView previewCover = mActivityMainBinding.content.previewPanel.previewCover;
        // The cover uses a quarter-size bitmap, 270x480 for a 1080x1920 view.
        final int W = previewCover.getWidth() / 4;
        final int H = previewCover.getHeight() / 4;

        Bitmap shareBitmap = null;
        // shareBitmap is assigned inside the condition, and only when paused, because of
        // short-circuiting. A usable one is scaled down to the cover size.
        if (isPaused() && BitmapUtils.isBitmapUsable(
            shareBitmap = mDeviceStateManager.getDeviceState().getShareBitmap())) {
            Timber.d("createAndShowPreviewCover-> Share bitmap is available, try use it");
            shareBitmap = BitmapUtils.createScaledThumbnail(shareBitmap, W, H);
        }

        // Otherwise a frame is captured from the preview. An unusable result leaves the cover
        // unchanged and is logged.
        if (!BitmapUtils.isBitmapUsable(shareBitmap)) {
            shareBitmap = mHomePresenter.captureFrame(
                mActivityMainBinding.content.previewPanel.previewView, W, H);
        }

        if (BitmapUtils.isBitmapUsable(shareBitmap)) {
            Timber.d("createAndShowPreviewCover-> Success: %1$s", shareBitmap);
            previewCover.setCoverBitmap(shareBitmap);
        } else {
            Timber.e("createAndShowPreviewCover-> Cannot get bitmap");
        }

        if (delayHide) {
            mHandler.postDelayed(mHidePreviewCoverRunnable, 1200L);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the debug option on and nothing recording, volume presses are consumed, so the
        // volume does not change.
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
            // The release switches the camera. While recording, the volume keys behave normally.
            if (!mRecordingOrStreaming) {
                mHomePresenter.switchCameraBack();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean checkUpgrade() {
        // Returns true unconditionally.
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
