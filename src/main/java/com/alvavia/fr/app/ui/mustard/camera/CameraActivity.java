/*
 * Camera screen for a connected capture device: it shows the device's live preview in a
 * TextureView and drives story, live, video, photo and timelapse capture through a CameraPresenter
 * and a StoryPresenter. onCreate reads the requested module from the intent or saved state, and
 * initView wires up gestures and presenters. openCameraForModule then asks the presenter to start
 * a matching camera client. Device state comes back through the CameraView callbacks;
 * handleCameraClientState and handleCameraClientChanged debounce it into a runnable that switches
 * module views and recomputes the preview matrix in calculatePreviewSize. Frames are subscribed
 * only once both a render surface exists and the screen is visible. On Lollipop and later, an
 * optional shared-element transition with a rounded mask holds back the onResume work until it
 * ends, and the reverse transition shows a still snapshot of the preview.
 */
package com.alvavia.fr.app.ui.mustard.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.transition.Transition;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.live.LiveResourceMapper;
import com.alvavia.fr.app.cmpts.preview.MatrixSize;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.base.AnimatorListener;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.base.widget.CircleProgressBar;
import com.alvavia.fr.app.ui.base.widget.CircleRectLayout;
import com.alvavia.fr.app.ui.base.widget.SharedElementTransition;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceSearchHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DurationFormatter;
import com.alvavia.fr.app.ui.mustard.base.lib.GlobalInfoSyncHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.base.model.CameraEvent;
import com.alvavia.fr.app.ui.mustard.base.model.IdHolder;
import com.alvavia.fr.app.ui.mustard.base.transition.TransitionListenerAdapter;
import com.alvavia.fr.app.ui.mustard.base.ui.CountDownView;
import com.alvavia.fr.app.ui.mustard.base.ui.CrossfadeImageView;
import com.alvavia.fr.app.ui.mustard.base.ui.GyroTextureView;
import com.alvavia.fr.app.ui.mustard.base.ui.MustardBatteryView;
import com.alvavia.fr.app.ui.mustard.base.ui.PreviewCoverView;
import com.alvavia.fr.app.ui.mustard.base.ui.PulseAlphaFramelayout;
import com.alvavia.fr.app.ui.mustard.base.ui.RoundCornerThumbView;
import com.alvavia.fr.app.ui.mustard.camera.callback.LiveStateCallback;
import com.alvavia.fr.app.ui.mustard.camera.callback.OpenCameraCallback;
import com.alvavia.fr.app.ui.mustard.camera.callback.PictureCallback;
import com.alvavia.fr.app.ui.mustard.camera.presenter.StoryPresenter;
import com.alvavia.fr.app.ui.mustard.camera.live.LiveView;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.network.AplistWindow;
import com.alvavia.fr.app.ui.mustard.network.connectionsetup.ConnectionSetupDialog;
import com.alvavia.fr.app.ui.mustard.setting.storage.SettingStorageActivity;
import com.alvavia.fr.common.LogUtil;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.base.gl.GlRenderSurface;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LCCameraClientRequest;
import com.alvavia.fr.models.LCCameraClientState;
import com.alvavia.fr.models.LCMedia;
import com.alvavia.fr.models.LCPicture;
import com.alvavia.fr.models.LCVideoDiary;
import com.alvavia.fr.models.LLActivityListItem;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LLSettingInfo;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/**
 * 相机界面
 */
public class CameraActivity extends BaseDialogActivity implements TextureView.SurfaceTextureListener,
        CountDownView.CountDownListener, PreviewCoverView.OnSizeChangeFinishedListener, CameraView {

    private static final String TAG = "CameraActivity";

    /**
     * Key for the module number in both the launch intent and the saved-state bundle.
     * onSaveInstanceState stores the current module under it, so a recreated screen reopens
     * whatever module was showing, not only the one first requested.
     */
    public static final String KEY_MODULE = "module";
    public static final String KEY_USE_TRANSITION = "KEY_USE_TRANSITION";
    /**
     * Key for the live platform number. onCreate falls back to 1 when the extra is missing or when
     * LiveResourceMapper.isValidPlatform rejects the value.
     */
    public static final String KEY_LIVE_PLATFORM = "live_platform";
    private static final boolean SHOW_BLURRED_PREVIEW_COVER = false;
    /**
     * Corner radii handed from the launching view to the CircleRectLayout mask; onCreate reads
     * both with a default of 0 when the launching view wasn't a CircleRectLayout.
     */
    public static final String KEY_INIT_RADIUS = "KEY_INIT_RADIUS";
    public static final String KEY_CURRENT_RADIUS = "KEY_CURRENT_RADIUS";
    private static final String KEY_SCALE_FACTOR = "KEY_SCALE_FACTOR";
    private static final String KEY_IN_FULLSCREEN = "KEY_IN_FULLSCREEN";

    /**
     * Module ids. openCameraForModule and getModuleByClientType map each one to and from an
     * LCCameraClientRequest.Type, and any value outside this set is treated as video (RECORD).
     */
    public static final int MODULE_STORY = 0;
    public static final int MODULE_LIVE = 1;
    public static final int MODULE_VIDEO = 2;
    public static final int MODULE_PHOTO = 3;
    public static final int MODULE_TIMELAPSE = 4;

    /**
     * Pinch zoom factor sent to the presenter. onScale clamps it to the range 1 to 3, and it
     * survives recreation through KEY_SCALE_FACTOR.
     */
    private float mScaleFactor = 1.0F;
    /**
     * Set as soon as a second pointer touches down. While set, single-finger events skip the drag
     * detector, so lifting one finger of a pinch can't start a drag; it clears on UP or CANCEL.
     */
    private boolean mIsScale = false;

    /**
     * Created in initView, which must run before any update method that reads presenter state. It
     * is released in both onPause and onDestroy.
     */
    CameraPresenter cameraPresenter;

    @Bind(R.id.cpbStoryGenerating)
    CircleProgressBar cpbStoryGenerating;

    @Bind(R.id.ivStoryGenerating)
    ImageView ivGeneratingProgress;

    @Bind(R.id.tvGeneratingProgress)
    TextView tvGeneratingProgress;

    @Bind(R.id.sdvGeneratedAnimationView)
    SimpleDraweeView sdvGeneratedAnimationView;

    @Bind(R.id.llShutters)
    View llShutters;

    @Bind(R.id.llPreviewTip)
    View llPreviewTip;
    @Bind(R.id.civFrames)
    CrossfadeImageView civFrames;

    @Bind(R.id.pcvPreviewCover)
    PreviewCoverView pcvPreviewCover;
    @Bind(R.id.llTopControls)
    View llTopControls;

    @Bind(R.id.ivThumbnail)
    RoundCornerThumbView ivThumbnail;

    /**
     * -1 until onCreate copies mExpectModule into it. After that, only the client-change runnable
     * changes it, when the device reports a client of another type.
     */
    private int mCurrentModule = -1;
    /**
     * The module requested at launch or restored from saved state. handleCameraClientChanged
     * compares each reported module against it to decide when the wanted client has really opened.
     */
    private int mExpectModule = -1;
    // 是否已经打开了当前需要打开的Client
    private boolean mExpectModuleOpened = false;

    @Bind(R.id.vFailed)
    View vFailed;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivSubShutter)
    View ivSubShutter;
    @Bind(R.id.ivFlip)
    ImageView ivFlip;
    @Bind(R.id.ivStateIcon)
    ImageView ivStateIcon;
    @Bind(R.id.tvStateTips)
    TextView tvStateTips;
    @Bind(R.id.tvStateSubTips)
    TextView tvStateSubTips;
    @Bind(R.id.btnStateAction)
    TextView btnStateAction;

    @Bind(R.id.tvRender)
    GyroTextureView tvRender;

    @Bind(R.id.tvStorageRemain)
    TextView tvStorageRemain;

    @Bind(R.id.llBatteryGroup)
    LinearLayout llBatteryGroup;
    @Bind(R.id.flBottomControls)
    View flBottomControls;
    @Bind(R.id.flCameraControls)
    RelativeLayout flCameraControls;
    @Bind(R.id.ivBack)
    ImageView ivBack;

    /**
     * Main-looper handler for every delayed UI task here: hiding the preview cover, the debounced
     * sub-shutter update, the debounced client-state apply and the story generating animation.
     */
    private Handler mMainHandler;

    /**
     * Live frame subscription. It counts as active only while it is non-null and not yet
     * unsubscribed, which isPreviewing checks.
     */
    private Subscription mPreviewSubscription;
    /**
     * Render target wrapping the GL surface built from the TextureView. It is null before the
     * SurfaceTexture is available, when surface creation failed, and after the texture is
     * destroyed.
     */
    private DispatchTarget mSurface;

    /**
     * Size of flRenderContainer, captured by the one-shot global layout listener.
     * calculatePreviewSize returns early while either value is still 0.
     */
    private int mRenderWidth;
    private int mRenderHeight;

    /**
     * Scaled preview content size from PreviewManager.computePreviewMatrix. It sizes the flash
     * overlay, story frames, transition mask, preview cover and live view, and places the drag
     * hint.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;

    /**
     * Last aspect ratio applied in calculatePreviewSize, part of its change check. onStart resets
     * it to 0 so the first recompute after coming back is never skipped as unchanged.
     */
    private float mPreviewAspectRatio;

    /**
     * Posted 500 ms after the cover finishes resizing. It does nothing while paused, and
     * createAndShowPreviewCover removes a pending run so an earlier hide can't uncover a newly
     * shown cover.
     */
    private Runnable mHidePreviewCoverRunnable = () -> {
        if (!isPaused()) {
            pcvPreviewCover.hideCover();
        }
    };

    AplistWindow mAplistWindow;

    @Bind(R.id.pflRecording)
    PulseAlphaFramelayout pflRecording;
    @Bind(R.id.tvConnecting)
    TextView tvConnecting;
    @Bind(R.id.rrCtrl)
    View rrCtrl;
    @Bind(R.id.tvRelease)
    TextView tvRelease;
    @Bind(R.id.flChildContainer)
    FrameLayout flChildContainer;
    @Bind(R.id.count_down_to_capture)
    CountDownView vCountdown;
    @Bind(R.id.vShutterButton)
    FRShutterButton vShutterButton;
    @Bind(R.id.tvMic)
    TextView tvMic;
    @Bind(R.id.flRenderContainer)
    FrameLayout flRenderContainer;
    private ConnectionSetupDialog mConnectionSetupDialog;
    /**
     * Kept so that LiveView, which is created lazily when the live module first shows, can restore
     * the state saved by mLiveView.saveInstanceState.
     */
    private Bundle mSavedInstanceState;
    /**
     * Runs when vCountdown finishes. Each new countdown overwrites it, and it stays set after
     * running until the next countdown replaces it.
     */
    private Runnable mCountdownFinishAction;
    private int mSpecifiedLivePlatform;
    private StoryPresenter mStoryPresenter;
    private LiveView mLiveView;
    /**
     * Recording flag as of the last applied preview layout. A change in recording state counts as
     * a reason to recompute the preview size, alongside ratio, orientation and camera side.
     */
    private boolean mWasVideoRecording;
    /**
     * Minimum vertical finger travel, from the platform touch slop, before a scroll is treated as
     * a drag of the preview.
     */
    private float mTouchSlop;
    private GestureDetector mGestureDetector;
    @Bind(R.id.tvTimer)
    TextView tvTimer;
    private TimerSelectWindow mTimerSelectWindow;
    /**
     * Fullscreen preview toggle. It is saved across recreation, and the client-change runnable
     * clears it whenever the module is not video.
     */
    private boolean mInFullscreenMode;
    /**
     * Last client state actually applied. States that arrive while a different client is opening
     * are kept in mCameraClientStatePending instead.
     */
    private LCCameraClientState mCameraClientState;
    /**
     * Whether the device currently allows recording or capture in this module.
     * updateMainShutterEnabled combines it with the shutter's processing flag.
     */
    private boolean mRecordingEnabled;
    /**
     * Completion of a client open started by openCameraForModule or clickFlip. It clears the
     * opening guard, and on failure it applies the state that was held back during the open; on
     * success that held state is dropped.
     */
    private OpenCameraCallback mOpenClientListener = new OpenCameraCallback() {
        @Override
        public void onOpened(boolean isSuccess) {
            timber.log.Timber.d("onCameraOpenResult: %s", isSuccess);
            mOpeningClient = false;
            // A state held back during a failed open is applied on the UI thread, because this
            // callback may come from another thread.
            if (!isSuccess && mCameraClientStatePending != null) {
                runOnUiThread(() -> {
                    handleCameraClientChanged(mCameraClientStatePending);
                    mCameraClientStatePending = null;
                });
            } else {
                mCameraClientStatePending = null;
            }
        }
    };
    /**
     * While true, openCameraForModule and clickFlip ignore further requests, and
     * handleCameraClientState holds back any state that is not for the request being opened.
     */
    private boolean mOpeningClient;
    /**
     * The newest state that arrived while a different client was opening; only the newest is kept,
     * because each arrival overwrites it.
     */
    private LCCameraClientState mCameraClientStatePending;
    /**
     * Latest key-function snapshot from the device. isVideoRecording, isLiveStreaming and
     * isStoryOngoing all read it, so handleKeyFunction must store it before refreshing views.
     */
    private LLKeyFunction mKeyFunction;
    /**
     * Drag distance scale; initView replaces it with a dimension. A release more than maxDy / 3
     * pixels from the start position finishes the screen, and calculateAlpha fades over that same
     * distance.
     */
    private int maxDy = 120;
    /**
     * Divisor applied to finger travel in onDrag; a larger value moves the preview less per pixel
     * dragged. initView derives it from the screen height.
     */
    private float mDragScale = 2;
    /**
     * Applies mCameraClientState after the 250 ms debounce in handleCameraClientChanged, so a
     * burst of states costs one layout pass.
     */
    private Runnable mHandleCameraClientChangedRunnable = () -> {
        timber.log.Timber.d("mHandleCameraClientChangedRunnable run, info: %1$s", mCameraClientState);
        // The delayed run can land after the activity is gone, and touching views then would act
        // on an unbound screen.
        if (isDestroyed()) {
            // Activity finished, do nothing
            return;
        }

        // A client change can resize the render container, so a drag origin captured earlier would
        // be stale; the next drag captures fresh bounds.
        resetDragParams();

        boolean orientationChanged = false;
        if (mCameraClientState != null) {
            LCCameraClientRequest info = mCameraClientState.info;
            int module;
            // A state without request info is treated as the story module.
            if (info != null) {
                module = getModuleByClientType(info.type);
            } else {
                if (mCameraClientState.state == LCCameraClientState.State.IDLE) {
                    isStoryOngoingOrPaused();
                }

                module = MODULE_STORY;
            }
            // The full view refresh runs only when the module changes; otherwise only the
            // fullscreen and preview sizing below are redone.
            if (module != mCurrentModule) {
                mCurrentModule = module;
                updateViewForModuleChange(mCurrentModule);
                updateStorageTip();
                updateLowBatteryTip();
                updateShuttersEnabled();
                updateCameraControls();
                updateTitle();
                updateTimer();
            }

            // Fullscreen only applies to video. Forcing orientationChanged to true here makes
            // calculatePreviewSize redo the layout even though the ratio is unchanged.
            if (mCurrentModule != MODULE_VIDEO && mInFullscreenMode) {
                mInFullscreenMode = false;
                updateFullscreenIcon();
                orientationChanged = true;
            }

            // A missing preview orientation counts as 0.
            int preview_orientation = mCameraClientState.preview_orientation != null ? mCameraClientState.preview_orientation : 0;
            calculatePreviewSize(mCameraClientState.preview_aspect_ratio, orientationChanged, preview_orientation);
        }
        updateFullscreenButton();
    };


    /**
     * Recording start/stop callbacks. onFinished marks the shutter as processing, which disables
     * it and hides the thumbnail and sub-shutter; onResult clears the flag.
     */
    private LiveStateCallback mCameraActionListener = new LiveStateCallback() {

        @Override
        public void onFinished(boolean isStart) {
            timber.log.Timber.d("CameraRecordingListener>> onRequest, isStart: %1$s", isStart);
            vShutterButton.setProcessingVideo(true);
            updateMainShutterEnabled();
            updateThumbnailVisible();
            postUpdateSubshutterVisible(false);
        }

        @Override
        public void onResult(boolean isStart, boolean success) {
            timber.log.Timber.d("CameraRecordingListener>> onResult, isStart: %1$s, result: %2$s", isStart, success);
            vShutterButton.setProcessingVideo(false);
            updateMainShutterEnabled();
            // After a successful start, the thumbnail and sub-shutter keep the hidden state
            // onFinished gave them; they are refreshed only after a stop or a failed start.
            if (!isStart || !success) {
                updateThumbnailVisible();
                postUpdateSubshutterVisible(false);
            }
        }

    };

    /**
     * Photo capture callbacks. The shutter is processing from onCapturing until onPictureTaken,
     * and each step refreshes the shutter, thumbnail and sub-shutter.
     */
    private PictureCallback mCameraPhotoListener = new PictureCallback() {

        @Override
        public void onCapturing() {
            vShutterButton.setProcessingPhoto(true);
            updateMainShutterEnabled();
            updateThumbnailVisible();
            postUpdateSubshutterVisible(false);
        }

        @Override
        public void onPictureTaken(LCPicture cameraPhoto) {
            vShutterButton.setProcessingPhoto(false);
            updateMainShutterEnabled();
            updateThumbnailVisible();
            postUpdateSubshutterVisible(false);
        }

    };
    /**
     * Animation choice for the next debounced sub-shutter update. Only one update is pending at a
     * time, so the last caller's choice wins.
     */
    private boolean mAnimateWhenUpdateSubShutterVisibility;
    private TimelapseSpeedSelectWindow mTimelapseSpeedWindow;

    @Bind(R.id.tvTimelapseSpeed)
    TextView tvTimelapseSpeed;
    @Bind(R.id.ivFullscreen)
    ImageView ivFullscreen;
    private ScaleGestureDetector mScaleGestureDetector;

    @Bind(R.id.vFlashOverlay)
    View vFlashOverlay;

    /**
     * Set by updateStorageTip. It decides whether tapping tvStorageRemain opens the storage
     * settings or the resolution menu.
     */
    private boolean mIsStorageFull;

    @Bind(R.id.batteryView)
    MustardBatteryView batteryView;

    @Bind(R.id.tvBattery)
    TextView tvBattery;

    @Bind(R.id.tvLowBattery)
    TextView tvLowBattery;

    @Inject
    FRMultiTextClientManager mTextClientManager;
    CameraPrefs mCameraPrefs;
    @Bind(R.id.tvCounting)
    TextView tvCounting;

    @Bind(R.id.vResumeShutterButton)
    View vResumeShutterButton;

    @Bind(R.id.frameRoot)
    FrameLayout frameRoot;

    @Inject
    DeviceFeatureSupport mDeviceFeatureController;

    @Inject
    PreviewManager mFRPreviewManager;

    /**
     * True when the screen was entered through the shared-element transition. It is saved across
     * recreation, and finishSelf uses it to decide whether to play the reverse transition.
     */
    private boolean mUsingTransitionWhenEnter;
    /**
     * onResume work held back until the enter transition ends; the transition listener runs it
     * once and clears it.
     */
    private Runnable mTransitionEndAction;
    /**
     * Set when the enter transition ends, when restored from saved state, or in onStop; while
     * false and a transition is in use, onResume defers its tasks.
     */
    private boolean mTransitionEnd;
    private int mPreviewOrientation = 0;
    private boolean mUsingBack;
    /**
     * Set just before the reverse transition starts, so that the transition's end callback doesn't
     * reveal the render or run resume work while leaving.
     */
    private boolean mHasBackPressed;
    /**
     * Lets onStop tell whether any transition ever started; if none did, onStop resets the mask to
     * its end state itself.
     */
    private boolean mHasTransitionStarted;
    /**
     * Bounds of flRenderContainer captured at the start of a drag; -1 means not captured yet.
     * resetDragParams clears them.
     */
    private int originHeight = -1;
    private int originLeft = -1;
    private int originRight = -1;
    private int originTop = -1;
    private int originBottom = -1;

    @Inject
    ToastHelper mAppToast;

    @Inject
    DeviceStateManager mDeviceStateManager;

    @Inject
    DebugSettings mDebugPrefs;

    @Inject
    DevicePreference mDevicePreference;

    /**
     * True while any device channel is connected. onChannelOn does its reconnect work only when
     * this flips from false to true.
     */
    private boolean mChannelOn;

    /**
     * Starts the camera screen. The shared-element transition is used only on Lollipop or later,
     * with a source view, with forceOldAnimation true, and when the module is not live, the
     * platform is 5, or that live platform is bound; every other case uses a plain cross-fade.
     */
    public static void gotoCamera(Activity from, View view, boolean forceOldAnimation, int module, int livePlatform) {
        Intent intent = new Intent(from, CameraActivity.class);
        // SINGLE_TOP sends a relaunch while this screen is on top to onNewIntent, which passes the
        // intent on to the live view.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra(KEY_MODULE, module);
        intent.putExtra(KEY_LIVE_PLATFORM, livePlatform);

        boolean canStartLiveActivity = module != MODULE_LIVE || livePlatform == 5
                || App.getAppComponent(from).getDeviceStateManager().getDeviceState().isLivePlatformBound(livePlatform);

        if (SdkVersion.isLollipopOrLater() && view != null && forceOldAnimation && canStartLiveActivity) {
            intent.putExtra(KEY_USE_TRANSITION, true);
            // Radii are passed only for a CircleRectLayout source; otherwise onCreate reads its 0
            // defaults.
            if (view instanceof CircleRectLayout) {
                CircleRectLayout circleRectLayout = (CircleRectLayout) view;
                float curRadius = circleRectLayout.getCurrentRadius();
                float initRadius = circleRectLayout.getInitRadius();
                intent.putExtra(KEY_INIT_RADIUS, initRadius);
                intent.putExtra(KEY_CURRENT_RADIUS, curRadius);
            }
            // "shareView" is the shared element name the target layout must carry for the
            // transition to match.
            ActivityCompat.startActivity(from, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(from, view, "shareView").toBundle());
        } else {
            from.startActivity(intent);
            from.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_mustard_activity_camera);

        // Injection must come first, because mDeviceStateManager is read a few steps below.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);

        mSavedInstanceState = savedInstanceState;
        // Seeds the connection edge detector, so that onChannelOn skips its reconnect work if a
        // channel was already up at creation.
        mChannelOn = mDeviceStateManager.isAnyConnected();

        // Read before any setRequestedOrientation call below can change the configuration;
        // initView uses it to show the title divider only in portrait.
        boolean isPortraitWhenInit = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        Intent intent = getIntent();
        // A fresh launch reads the intent and then removes the extras it used; a recreation reads
        // the saved bundle instead.
        if (savedInstanceState == null) {
            if (intent.hasExtra(KEY_MODULE)) {
                // Without the extra, mExpectModule stays -1, and openCameraForModule then requests
                // a RECORD client by its default branch.
                mExpectModule = intent.getIntExtra(KEY_MODULE, MODULE_VIDEO);
                intent.removeExtra(KEY_MODULE);
            }
            mSpecifiedLivePlatform = intent.getIntExtra(KEY_LIVE_PLATFORM, 1);
            intent.removeExtra(KEY_LIVE_PLATFORM);
            if (!LiveResourceMapper.isValidPlatform(mSpecifiedLivePlatform)) {
                mSpecifiedLivePlatform = 1;
            }
        } else {
            // A restored screen replays no enter transition, so mTransitionEnd is set at once and
            // onResume runs its tasks immediately.
            mExpectModule = savedInstanceState.getInt(KEY_MODULE, MODULE_VIDEO);
            mSpecifiedLivePlatform = savedInstanceState.getInt(KEY_LIVE_PLATFORM, 1);
            mInFullscreenMode = savedInstanceState.getBoolean(KEY_IN_FULLSCREEN);
            mTransitionEnd = true;
        }
        mCurrentModule = mExpectModule;
        updateFullscreenIcon();
        timber.log.Timber.d("onCreate, getModule: %1$d, live platform: %2$d, savedInstance: %3$s, savedLiveTitle: %4$s",
                mCurrentModule, mSpecifiedLivePlatform, savedInstanceState,
                savedInstanceState != null ? savedInstanceState.getString("live_title") : null);

        // Live module with platform 5 while the live stream is idle is locked to portrait.
        if (mCurrentModule == MODULE_LIVE && mSpecifiedLivePlatform == 5 && isLiveIdle()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Seeds the state from the device snapshot so that the update methods called during
        // initView have data before the first presenter callback.
        mCameraClientState = mDeviceStateManager.getDeviceState().cameraClientState;
        mKeyFunction = mDeviceStateManager.getDeviceState().keyFunc;

        // initView creates cameraPresenter, which openRecentClientIfExists needs on the next line.
        initView(isPortraitWhenInit);

        // onResumeTasks calls this again; the mOpeningClient guard drops that repeat until this
        // open completes.
        openRecentClientIfExists();
        if (SdkVersion.isLollipopOrLater()) {
            // The launcher's shared bitmap fills the mask image, so the entering transition shows
            // a still picture until the live render is revealed.
            Bitmap shareBitmap = mDeviceStateManager.getDeviceState().getShareBitmap();
            ImageView ivRenderMask = (ImageView) findViewById(R.id.iv_render_mask);
            ivRenderMask.setImageBitmap(shareBitmap);
            CircleRectLayout circleRectLayout = (CircleRectLayout) findViewById(R.id.cr_render_mask_container);
            // After recreation the mask starts at its end radius and the live render is shown at
            // once.
            if (savedInstanceState != null) {
                circleRectLayout.setRadii(savedInstanceState.getFloat(KEY_INIT_RADIUS), 0);
                changeMaskAndRenderVisibility(false);
                mScaleFactor = savedInstanceState.getFloat(KEY_SCALE_FACTOR, 1.0f);
                mUsingTransitionWhenEnter = savedInstanceState.getBoolean(KEY_USE_TRANSITION, false);
            } else {
                // Entering with a transition starts the mask at the launching view's radii;
                // without one, the render is shown at once.
                if (intent.getBooleanExtra(KEY_USE_TRANSITION, false)) {
                    circleRectLayout.setRadii(getIntent().getFloatExtra(KEY_INIT_RADIUS, 0), getIntent().getFloatExtra(KEY_CURRENT_RADIUS, 0));
                    mUsingTransitionWhenEnter = true;
                } else {
                    circleRectLayout.setRadii(getIntent().getFloatExtra(KEY_INIT_RADIUS, 0), 0);
                    changeMaskAndRenderVisibility(false);
                }
            }
            // A 300 ms enter transition. Its end reveals the render and runs any held-back resume
            // work, unless a back press already started leaving.
            SharedElementTransition transition = (SharedElementTransition) new SharedElementTransition().setDuration(300);
            getWindow().setSharedElementEnterTransition(transition);
            transition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    timber.log.Timber.d("onTransitionEnd");
                    if (!mHasBackPressed) {
                        if (SdkVersion.isLollipopOrLater()) {
                            changeMaskAndRenderVisibility(false);
                        }
                        mTransitionEnd = true;
                        // If the screen is paused when the transition ends, the held work is not
                        // run here; the next onResume runs its tasks directly because
                        // mTransitionEnd is now true.
                        if (mTransitionEndAction != null && !isPaused()) {
                            runOnUiThread(mTransitionEndAction);
                            mTransitionEndAction = null;
                        }
                    }
                }

                @Override
                public void onTransitionStart(Transition transition) {
                    mHasTransitionStarted = true;
                    super.onTransitionStart(transition);
                }
            });
            timber.log.Timber.d("onCreate, useTransition: %1$s", mUsingTransitionWhenEnter);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mLiveView != null) {
            // Hands a relaunch intent that reached this single-top activity to the live view.
            mLiveView.handleActivityIntent(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forces the next calculatePreviewSize call to apply its layout even when the ratio hasn't
        // changed.
        mPreviewAspectRatio = 0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resyncs global info for the bound device after the screen returns from the background; a
        // non-null subscription is registered through addSubscription.
        Subscription subscription = GlobalInfoSyncHelper.syncGlobalInfo(this, mDevicePreference.getBoundDeviceBtMac(), true);
        if (subscription != null) {
            addSubscription(subscription);
        }
    }

    /**
     * Shows a still snapshot of the preview in the mask in place of the live render (true), or the
     * reverse. The snapshot is mPreviewWidth wide and that width divided by the preview ratio
     * high; for example, 1080 at 16:9 gives 607.
     */
    private void changeMaskAndRenderVisibility(boolean renderVisible) {
        timber.log.Timber.d("changeMaskAndRenderVisibility: %1$s", renderVisible);
        View circleRectLayout = findViewById(R.id.cr_render_mask_container);
        View rlRenderContainer = findViewById(R.id.rl_render_container);
        // When either view is absent from the layout, nothing changes.
        if (circleRectLayout == null || rlRenderContainer == null) {
            return;
        }
        if (renderVisible) {
            int bitmapWidth = mPreviewWidth;
            int bitmapHeight = (int) (bitmapWidth / (mFRPreviewManager.getPreviewRatio()));
            ImageView ivRenderMask = (ImageView) findViewById(R.id.iv_render_mask);
            ivRenderMask.setImageBitmap(createPreviewBitmap(bitmapWidth, bitmapHeight));
            circleRectLayout.setVisibility(View.VISIBLE);
            rlRenderContainer.setVisibility(View.INVISIBLE);
        } else {
            circleRectLayout.setVisibility(View.INVISIBLE);
            rlRenderContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        timber.log.Timber.d("onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // The current module is saved, not the one first requested, so recreation reopens what was
        // showing.
        outState.putInt(KEY_MODULE, mCurrentModule);
        outState.putInt(KEY_LIVE_PLATFORM, mSpecifiedLivePlatform);
        CircleRectLayout circleRectLayout = (CircleRectLayout) findViewById(R.id.cr_render_mask_container);
        if (circleRectLayout != null) {
            outState.putFloat(KEY_INIT_RADIUS, circleRectLayout.getInitRadius());
        }
        outState.putFloat(KEY_SCALE_FACTOR, mScaleFactor);
        outState.putBoolean(KEY_USE_TRANSITION, mUsingTransitionWhenEnter);
        outState.putBoolean(KEY_IN_FULLSCREEN, mInFullscreenMode);
        if (mLiveView != null) {
            mLiveView.saveInstanceState(outState);
        }
    }

    @Override
    public void onBackPressed() {
        // With the failure panel up, the screen closes without any transition.
        if (vFailed.getVisibility() == View.VISIBLE) {
            finishWithoutTransition();
            return;
        }
        // The live view gets the first chance to consume the back press.
        if (mLiveView != null) {
            boolean eaten = mLiveView.handleBackPressed();
            if (eaten) {
                return;
            }
        }
        // On Lollipop and later, finishSelf decides whether to play the reverse transition; older
        // versions take the default back handling.
        if (SdkVersion.isLollipopOrLater()) {
            finishSelf();
        } else {
            super.onBackPressed();
        }
    }

    private void finishSelf() {
        if (vFailed.getVisibility() == View.VISIBLE) {
            finishWithoutTransition();
            return;
        }
        // Landscape always finishes without the reverse transition.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            finishWithoutTransition();
            return;
        }

        if (mUsingTransitionWhenEnter) {
            // 未绑定直播平台时不使用转场动画
            if (mCurrentModule == MODULE_LIVE && !App.getAppComponent().getDeviceStateManager().getDeviceState()
                    .isLivePlatformBound(mSpecifiedLivePlatform)) {
                finishWithoutTransition();
                return;
            }
            // Show the still snapshot first so the shrinking transition animates a picture instead
            // of the live render.
            changeMaskAndRenderVisibility(true);
            mHasBackPressed = true;
            supportFinishAfterTransition();
        } else {
            finishWithoutTransition();
        }
    }

    /**
     * Posts an IdHolder event on the default EventBus before finishing; the overridden finish then
     * adds a fade.
     */
    private void finishWithoutTransition() {
        Log.d(TAG, "finishWithoutTransition");
        de.greenrobot.event.EventBus.getDefault().post(new IdHolder(1));
        finish();
    }

    private void initView(boolean isPortraitWhenInit) {

        // Helpers
        mMainHandler = new Handler(Looper.getMainLooper());
        // maxDy becomes a dimension, and mDragScale is half the screen height in units of maxDy.
        // The division is in ints before the float cast: 1920 / 315 = 6, then 6 / 2 = 3.
        maxDy = getResources().getDimensionPixelSize(R.dimen.fr_mustard_normal_dimen_105);
        mDragScale = (float) (getResources().getDisplayMetrics().heightPixels / maxDy) / 2;
        // Finish event
        vCountdown.setCountDownFinishedListener(this);

        // Aplist
        mAplistWindow = new AplistWindow(llBatteryGroup, () -> startActivityForWriteSettings());

        // Surface availability starts the frame subscription in onSurfaceTextureAvailable;
        // destruction stops it.
        tvRender.setSurfaceTextureListener(this);

        // Stays disabled until handleMediaChange receives a thumbnail; updateThumbnailVisible
        // keeps a disabled thumbnail hidden.
        ivThumbnail.setEnabled(false);

        // Handle render resize
        flRenderContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mRenderWidth != flRenderContainer.getWidth() || mRenderHeight != flRenderContainer.getHeight()) {
                    mRenderWidth = flRenderContainer.getWidth();
                    mRenderHeight = flRenderContainer.getHeight();
                    flRenderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    calculatePreviewSize(mFRPreviewManager.getPreviewRatio(), false, mFRPreviewManager.getPreviewOrientation());
                }
            }
        });

        // UI controls
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // Multiplies the running zoom by each frame's scale factor and clamps it; for example 2.5
        // × 1.4 = 3.5 is clamped to 3. The clamped value goes to the presenter on every frame.
        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScaleFactor *= detector.getScaleFactor();
                mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, 3f));
                cameraPresenter.setZoomLevel(mScaleFactor);
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
        // onDown returns true so the detector goes on receiving the gesture; flings are not
        // handled.
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // dy is the total vertical travel since the gesture began, not the per-event
                // distanceY, so onDrag positions the preview absolutely from its captured origin.
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dy) >= mTouchSlop) {
                    onDrag(dy);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap flips the camera when the flip button shows, or in timelapse when
                // mDeviceFeatureController.isNotSidekick() is true; otherwise it falls through to
                // the default handling.
                if (ivFlip.getVisibility() == View.VISIBLE || (isTimelapse() && mDeviceFeatureController.isNotSidekick())) {
                    performFlipClick();
                    return true;
                }
                return super.onDoubleTap(e);
            }
        });
        // Routes root touches: any multi-finger event goes only to the pinch detector, and
        // single-finger events go to the drag detector unless a pinch is in progress. UP or CANCEL
        // ends a drag and clears the pinch flag, and returning true consumes every event.
        frameRoot.setOnTouchListener((v, event) -> {
            if (event.getPointerCount() > 1) {
                mIsScale = true;
                mScaleGestureDetector.onTouchEvent(event);
            } else if (event.getPointerCount() == 1 && !mIsScale) {
                mGestureDetector.onTouchEvent(event);
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                onReleaseDrag();
                mIsScale = false;
            }
            return true;
        });

        pcvPreviewCover.setOnSizeChangeFinishedListener(this);
        // The bottom controls grow with their rows' words, and the Wi-Fi tip follows their top.
        flBottomControls.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> placePreviewTip());

        // Video controls
        cameraPresenter = new CameraPresenter(getServiceManager());
        // The presenter reports device state back through the CameraView methods of this activity.
        cameraPresenter.setView(this);

        mStoryPresenter = new StoryPresenter();
        mStoryPresenter.setView(this);

        vFailed.setBackgroundResource(R.drawable.fr_mustard_bg_grey);

        // Needs cameraPresenter, so it must run after the presenter is created.
        updateTimerText();
        if (isPortraitWhenInit) {
            View vTitleDivider = findViewById(R.id.vTitleDivider);
            vTitleDivider.setVisibility(View.VISIBLE);
        }
        tvTitle.setVisibility(View.VISIBLE);
        updateShutterDrawable();
    }

    /**
     * Picks the shutter icon for the current module. Video and timelapse also mark the shutter
     * selected while recording. Story follows the ongoing story status; photo, live, a null status
     * or an unlisted status keep the current icon because iconRes stays 0.
     */
    private void updateShutterDrawable() {
        int iconRes = 0;
        if (isVideoModule() || isTimelapse()) {
            iconRes = R.drawable.ic_shutter_video;
            vShutterButton.setSelected(mDeviceStateManager.getDeviceState().isVideoRecording());
        } else if (mCurrentModule == MODULE_STORY) {
            LCVideoDiary.Status ongoingStoryStatus = BaseDeviceBean.getOngoingStoryStatus(mDeviceStateManager.getDeviceState().keyFunc);
            if (ongoingStoryStatus != null) {
                switch (ongoingStoryStatus) {
                    case IDLE:
                    case GENERATED:
                    case GENERATING:
                        iconRes = R.drawable.ic_shutter_story_normal;
                        break;
                    case RECORDING:
                        iconRes = R.drawable.ic_shutter_story_pause;
                        break;
                    case PAUSE_BY_USER:
                    case PAUSE:
                        iconRes = R.drawable.ic_shutter_story_stop;
                        break;
                    default:
                        break;
                }
            }
        }
        if (iconRes != 0) {
            setShutterIcon(iconRes);
        }
    }

    @Override
    public void updateTimerText() {
        // Only 3 and 10 seconds have labels; any other value, including 0, shows the off label.
        int timerValue = cameraPresenter.getTimerValue();
        int resId;
        switch (timerValue) {
            case 3: {
                resId = R.string.camera_timer_three;
                break;
            }
            case 10: {
                resId = R.string.camera_timer_ten;
                break;
            }
            default:
                resId = R.string.camera_timer_off;
                break;
        }
        tvTimer.setText(resId);
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind clears the bound view fields; delayed runnables posted earlier guard
        // against those nulls or against isDestroyed.
        ButterKnife.unbind(this);
        cameraPresenter.release();
        mStoryPresenter.detachView();
        // Dismisses the AP list window if showing and then destroys it; the timer menu and
        // connection dialog are closed as well.
        if (mAplistWindow != null) {
            if (mAplistWindow.isShowing()) {
                mAplistWindow.dismiss();
            }

            mAplistWindow.destroy();
        }
        if (mTimerSelectWindow != null) {
            mTimerSelectWindow.dismissIfShowing();
        }
        if (mConnectionSetupDialog != null) {
            mConnectionSetupDialog.exit();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // A countdown cancelled here can't fire its capture or recording action while the screen
        // is in the background.
        cancelCountingDownIfNeeded();

        // onResumeTasks subscribes the presenter to the device again on the way back.
        cameraPresenter.release();

        DeviceSearchHelper.stopScan(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Frames stop whenever the screen is not visible; subscribePreview restarts them once it
        // is visible again.
        unsubscribePreview();

        // If the screen is stopped before any transition started, the mask is reset to its end
        // state and mTransitionEnd is set, so the next onResume runs its tasks directly and no
        // transition is awaited.
        if (SdkVersion.isLollipopOrLater() && !mHasBackPressed && !mHasTransitionStarted) {
            CircleRectLayout circleRectLayout = (CircleRectLayout) findViewById(R.id.cr_render_mask_container);
            circleRectLayout.setRadii(circleRectLayout.getInitRadius(), 0);
            circleRectLayout.invalidate();
            changeMaskAndRenderVisibility(false);
            mTransitionEnd = true;
        }
    }

    /**
     * Returns true when a countdown was running and has been cancelled. Callers treat a tap during
     * a countdown as cancel only and stop there.
     */
    private boolean cancelCountingDownIfNeeded() {
        if (vCountdown.isCounting()) {
            vCountdown.cancel();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the enter transition is still running, the resume work is stored for the
        // transition's end listener; otherwise it runs now.
        if (mUsingTransitionWhenEnter && !mTransitionEnd) {
            mTransitionEndAction = () -> {
                onResumeTasks();
            };
        } else {
            onResumeTasks();
        }
    }

    /**
     * Order matters: the presenter must be subscribed to the device before the client open, and
     * module views must be set up before the shutters slide in and frames are subscribed.
     */
    private void onResumeTasks() {
        timber.log.Timber.d("onResumeTasks");

        cameraPresenter.subscribeToDevice();
        openRecentClientIfExists();
        updateViewForModuleChange(mCurrentModule);
        postUpdateSubshutterVisible(true);
        ViewAnimations.show(llShutters, isPortrait() ? Techniques.SlideInUp : Techniques.SlideInRight, 300);
        subscribePreview();

        updateTitle();
        updateFullscreenButton();
    }

    private void updateTitle() {
        // An unknown module id such as -1 leaves the title unchanged.
        switch (mCurrentModule) {
            case MODULE_STORY:
                tvTitle.setText(R.string.camera_mode_story);
                break;
            case MODULE_PHOTO:
                tvTitle.setText(R.string.camera_mode_camera);
                break;
            case MODULE_VIDEO:
                // Video shows a separate title while recording.
                tvTitle.setText(isVideoRecording() ? R.string.camera_mode_camera_recording : R.string.camera_mode_camera);
                break;
            case MODULE_LIVE: {
                int label = LiveResourceMapper.getPlatformLiveLabel(mSpecifiedLivePlatform);
                tvTitle.setText(label);
                break;
            }
            case MODULE_TIMELAPSE:
                tvTitle.setText(R.string.fr_mustard_timelapse);
                break;
        }
    }

    private void openRecentClientIfExists() {
        timber.log.Timber.d("openRecentClientIfExists, mCurrentModule: %1$d", mCurrentModule);

        openCameraForModule(mCurrentModule);
    }

    private void subscribePreview() {
        // Subscribes at most once. Both onSurfaceTextureAvailable and onResumeTasks call this, and
        // whichever runs once both a surface exists and the screen is visible starts the frames.
        boolean subscription = isPreviewing();
        timber.log.Timber.d("subscribePreview, mSurface: %s, isVisible: %s, tcpOn: %s, btOn: %s, isPrevewing: %s",
                mSurface, isVisible(), mDeviceStateManager.isTcpOn(), mDeviceStateManager.isBtOn(), subscription);
        if (subscription) {
            return; // Ignore subscription
        }

        if (mSurface != null && isVisible()) {
            mPreviewSubscription = cameraPresenter.subscribeFrames(0, mSurface);
        }
    }

    private void unsubscribePreview() {
        // Nothing to do when no active subscription exists.
        if (!isPreviewing()) {
            return;
        }

        mPreviewSubscription.unsubscribe();
        mPreviewSubscription = null;
    }

    private boolean isPreviewing() {
        return mPreviewSubscription != null && !mPreviewSubscription.isUnsubscribed();
    }

    // TextureView.SurfaceTextureListener

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        timber.log.Timber.d("onSurfaceTextureAvailable");
        long createTime = SystemClock.uptimeMillis();
        // Wraps the texture in a GL render surface. On failure only the error is logged; mSurface
        // stays as it was and subscribePreview then starts nothing.
        Result<GlRenderSurface> bestSurface = mFRPreviewManager.createRenderSurface(new Surface(surfaceTexture));
        timber.log.Timber.d("createWindowSurface, time cost: %1$d", SystemClock.uptimeMillis() - createTime);

        if (bestSurface.hasValue()) {
            mSurface = new DispatchTarget(bestSurface.getOrThrow());
        } else {
            timber.log.Timber.d(bestSurface.getException(), "Error create window surface");
        }

        // Subscribe preview
        subscribePreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Frames are unsubscribed before the renderer is released so that nothing renders into a
        // released surface. Returning false tells TextureView the app, not the view, is
        // responsible for releasing the SurfaceTexture.
        timber.log.Timber.d("onSurfaceTextureDestroyed");
        // Unsubscribe it
        unsubscribePreview();
        if (mSurface != null) {
            mFRPreviewManager.releaseRenderSurface(mSurface.getRenderer());
        }
        mSurface = null;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Maps a module to a client type and asks the presenter to open it. While an open is already
     * in flight the call is dropped, and the guard is cleared only by mOpenClientListener.
     */
    private void openCameraForModule(int supposedModule) {
        if (mOpeningClient) {
            timber.log.Timber.w("Opening cilent, ignore this call");
            return;
        }

        LCCameraClientRequest.Type type;
        switch (supposedModule) {
            case MODULE_STORY:
                type = LCCameraClientRequest.Type.VIDEO_DIARY;
                break;
            case MODULE_LIVE:
                type = LCCameraClientRequest.Type.LIVE_STREAM;
                break;
            case MODULE_VIDEO:
                type = LCCameraClientRequest.Type.RECORD;
                break;
            case MODULE_PHOTO:
                type = LCCameraClientRequest.Type.PICTURE;
                break;
            case MODULE_TIMELAPSE:
                type = LCCameraClientRequest.Type.TIME_LAPSE;
                break;
            default:
                type = LCCameraClientRequest.Type.RECORD;
                break;
        }

        // Story and timelapse always use the back camera
        boolean usingBack = type == LCCameraClientRequest.Type.VIDEO_DIARY || type == LCCameraClientRequest.Type.TIME_LAPSE
                || mDeviceStateManager.getDeviceState().isUsingBack();
        LCCameraClientRequest request = new LCCameraClientRequest(usingBack, type);
        cameraPresenter.startCameraClient(request, mOpenClientListener);

        mOpeningClient = true;
    }

    /**
     * Snapshot of the render view at the given size; null once views are unbound.
     */
    public Bitmap createPreviewBitmap(int previewScaledWidth, int previewScaledHeight) {
        if (tvRender == null) {
            return null;
        }

        return BitmapUtils.createPreviewBitmapSized(tvRender, previewScaledWidth, previewScaledHeight);
    }

    /**
     * Cancels any pending hide first, so that only the hide posted after this cover's resize can
     * uncover it.
     */
    private void createAndShowPreviewCover() {
        mMainHandler.removeCallbacks(mHidePreviewCoverRunnable);

        pcvPreviewCover.setCoverColor(Color.BLACK);
    }

    @OnClick({R.id.ivBack, R.id.btnStateAction, R.id.ivDeviceConnection, R.id.ivThumbnail, R.id.tvMic, R.id.tvBtnSetupWifi, R.id.tvBtnDismissSetupWifi, R.id.tvTimelapseSpeed, R.id.tvStorageRemain, R.id.ivFlip, R.id.tvTimer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStateAction: {
                // The action button's text, set by handleDeviceConnectionChanged, tells the state:
                // retry or connect posts a retry CameraEvent, and the remaining text (turn on)
                // enables Bluetooth and shows progress.
                if (TextUtils.equals(btnStateAction.getText(), v.getResources().getString(R.string.common_retry)) || TextUtils.equals(btnStateAction.getText(), v.getResources().getString(R.string.fr_mustard_suggest_action_connect))) {
                    de.greenrobot.event.EventBus.getDefault().post(new CameraEvent("CameraActivity on Retry", 2));
                } else {
                    App.getAppComponent(this).getBluetoothSwitcher().enable();
                    showProgressDialog(R.string.camera_turning_bt_on);
                }
                break;
            }
            case R.id.ivBack: {
                finishSelf();
                break;
            }
            case R.id.ivDeviceConnection:
                // The AP list doesn't open while Bluetooth is busy.
                if (mTextClientManager.isBluetoothBusy()) return;
                mAplistWindow.show();
                break;
            case R.id.ivThumbnail: {
                // Loads local activities for the current database tag, newest id first, and opens
                // the first one that is not a live stream. For [LIVE, LIVE, VIDEO] that is
                // position 2; if every entry is live, for example [LIVE, LIVE], position reaches 2
                // and falls back to 0.
                List<LocalActivity> list = App.getAppComponent(this).getLocalActivityDao().queryBuilder().where(LocalActivityDao.Properties.DbTag.eq(SharedPrefsHelper.getDbTag(getContext()))).orderDesc(LocalActivityDao.Properties.ActivityId).list();
                if (list == null || list.size() == 0) {
                    return;
                }
                int position = 0;
                for (LocalActivity record : list) {
                    if (record.getActivityType() == LLActivityListItem.LLActivityType.LIVE_STREAM.getValue()) {
                        position++;
                    } else {
                        break;
                    }
                }
                if (position >= list.size()) {
                    position = 0;
                }
                GalleryUtils.startDetailActivity(getContext(), position, 0, 0, GalleryUtils.hasLocalPreview(list.get(position)), null);
                break;
            }
            case R.id.tvMic: {
                cameraPresenter.toggleMic();
                break;
            }
            case R.id.tvStorageRemain: {
                timber.log.Timber.d("Click tvStorageRemain, storage full: %1$s", mIsStorageFull);
                // With storage full, the tap goes to storage settings instead of the resolution
                // menu.
                if (mIsStorageFull) {
                    BaseFunc.startActivity(CameraActivity.this, SettingStorageActivity.class);
                } else {
                    showResolutionWindow();
                }
                break;
            }
            case R.id.tvTimelapseSpeed: {
                showTimelapseSpeedWindow();
                break;
            }
            case R.id.ivFlip:
                clickFlip();
                break;
            case R.id.tvTimer: {
                showTimerMenu();
                break;
            }
            case R.id.tvBtnSetupWifi: {
                getOrCreateConnectionSetupDialog().show(getString(R.string.camera_preview_setup_wifi_tip_msg));
                break;
            }
            case R.id.tvBtnDismissSetupWifi: {
                cameraPresenter.hidePreviewTip();
                break;
            }
        }
    }

    private void showTimelapseSpeedWindow() {
        // Popup windows are created once on first use and reused afterwards.
        if (mTimelapseSpeedWindow == null) {
            mTimelapseSpeedWindow = new TimelapseSpeedSelectWindow(this, cameraPresenter);
        }
        mTimelapseSpeedWindow.showSpeedMenu(tvTimelapseSpeed);
    }

    private ConnectionSetupDialog getOrCreateConnectionSetupDialog() {
        if (mConnectionSetupDialog == null) {
            mConnectionSetupDialog = new ConnectionSetupDialog(this);
            // Phone Wi-Fi setup marks the app as entering the background before opening the system
            // Wi-Fi settings; device Wi-Fi setup opens the AP list.
            mConnectionSetupDialog.setActionListener(action -> {
                switch (action) {
                    case SetupPhoneWifi:
                        mDeviceStateManager.setEnterBackground(true);
                        BaseFunc.openWifiSettings(this, 0);
                        break;
                    case SetupDeviceWifi:
                        mAplistWindow.show();
                        break;
                }
            });
        }
        return mConnectionSetupDialog;
    }

    private void showResolutionWindow() {
        if (mResolutionSettingWindow == null) {
            mResolutionSettingWindow = new ResolutionSettingWindow(this, cameraPresenter);
        }
        // The menu receives 1 for video, 2 for timelapse and 0 for every other module.
        mResolutionSettingWindow.showResolutionMenu(tvStorageRemain,
                isVideoModule() ? 1 :
                        isTimelapse() ? 2 :
                                0);
    }

    private ResolutionSettingWindow mResolutionSettingWindow;

    public void showTimerMenu() {
        if (mTimerSelectWindow == null) {
            mTimerSelectWindow = new TimerSelectWindow(this, cameraPresenter);
        }
        mTimerSelectWindow.showTimerMenu(tvTimer);
    }

    /**
     * Flips between back and front camera while keeping the current client type. A tap during a
     * countdown only cancels it, and a tap while an open is in flight is ignored.
     */
    private void clickFlip() {
        if (cancelCountingDownIfNeeded()) {
            return;
        }
        if (!mOpeningClient) {
            LCCameraClientRequest request = new LCCameraClientRequest(!mDeviceStateManager.getDeviceState().isUsingBack(), mDeviceStateManager.getDeviceState().getCameraInfoWithDefault().type);
            cameraPresenter.startCameraClient(request, mOpenClientListener);
            mOpeningClient = true;
        } else {
            Log.w(TAG, "Opening in process, ignore this click");
        }
    }

    @OnClick(R.id.vShutterButton)
    void onShutterClicked() {
        Log.d(TAG, "onShutterClicked, selected: " + vShutterButton.isSelected() + ", isCountingDown: " + vCountdown.isCounting());
        // A shutter tap while a countdown runs only cancels the countdown.
        if (cancelCountingDownIfNeeded()) {
            return;
        }
        switch (mCurrentModule) {
            case MODULE_STORY: {
                mStoryPresenter.onShutterPressed();
                break;
            }
            case MODULE_VIDEO:
            case MODULE_TIMELAPSE: {
                // Recording needs an applied client state with request info.
                if (mCameraClientState == null || mCameraClientState.info == null) {
                    Log.e(TAG, "Cannot record without state initiliazed or no clients avaliable");
                    return;
                }
                // The shutter's selected state, kept in sync by updateCameraControls, tells
                // whether this tap stops or starts recording.
                boolean recording = vShutterButton.isSelected();
                boolean is4kSelected = cameraPresenter.is4kSelected() && isVideoModule();
                LCVideoDiary.Status ongoingStoryStatus = BaseDeviceBean.getOngoingStoryStatus(mKeyFunction);
                boolean isStoryOngoingOrPaused = ongoingStoryStatus == LCVideoDiary.Status.RECORDING || ongoingStoryStatus == LCVideoDiary.Status.PAUSE || ongoingStoryStatus == LCVideoDiary.Status.PAUSE_BY_USER;
                boolean isBackCamera = mCameraClientState != null && mCameraClientState.info != null && BaseFunc.isTrue(mCameraClientState.info.back);
                // A 4K back-camera recording is refused with an alert while a story is recording
                // or paused. The check doesn't look at whether this tap would start or stop.
                if (isBackCamera && is4kSelected && isStoryOngoingOrPaused) {
                    showAlertDialog(R.string.common_sorry, getString(R.string.camera_recording_4k_story_message),
                            R.string.common_got_it, null, 0, null,
                            true, true);
                    break;
                }
                timber.log.Timber.d("Try recording, recording: %1$s, is4k: %2$s, isBack: %3$s, camera client state: %4$s",
                        recording, is4kSelected, isBackCamera, mCameraClientState);
                // Only starting a 4K back-camera recording asks for confirmation first; stopping
                // never does.
                if (!recording && is4kSelected && isBackCamera) {
                    // Confirm to begin recording
                    showConfirmDialog(R.string.camera_recording_4k_alert, getString(R.string.camera_recording_4K_message, DeviceResources.getCurrentModelName(this)), () -> {
                        toggleRecording(recording);
                    });
                } else {
                    toggleRecording(recording);
                }
                break;
            }
            case MODULE_PHOTO: {
                // The photo module captures at once, with no timer and no flash overlay, unlike
                // tryTakePhoto.
                cameraPresenter.startCapture(mDeviceStateManager.getDeviceState().isUsingBack(), mCameraPhotoListener);
                break;
            }
        }
    }

    /**
     * Stopping is immediate. Starting honors the timer: with a value of 3, a three-second
     * countdown runs and then mCountdownFinishAction starts recording with the camera side read at
     * tap time.
     */
    private void toggleRecording(boolean recording) {
        boolean usingBack = mDeviceStateManager.getDeviceState().isUsingBack();
        if (recording) {
            cameraPresenter.setRecording(usingBack, false, mCameraActionListener, isTimelapse());
        } else {
            int timerValue = cameraPresenter.getTimerValue();
            if (timerValue <= 0) {
                cameraPresenter.setRecording(usingBack, true, mCameraActionListener, isTimelapse());
            } else {
                // Begin countdown and set the finish action
                mCountdownFinishAction = () -> cameraPresenter.setRecording(usingBack, true, mCameraActionListener, isTimelapse());
                vCountdown.start(timerValue, false);
            }
        }
    }

    @OnClick(R.id.vResumeShutterButton)
    void onResumeShutterClicked() {
        mStoryPresenter.onResumePressed();
    }

    @OnClick(R.id.ivSubShutter)
    void onSubShutterClicked() {
        // The sub-shutter takes photos only in the video module.
        if (isVideoModule()) {
            tryTakePhoto();
        }
    }

    /**
     * Takes a photo honoring the timer. Without a timer, capture starts before the flash; with
     * one, the flash plays first when the countdown ends. A press during a countdown only cancels
     * it.
     */
    private void tryTakePhoto() {
        if (!cancelCountingDownIfNeeded()) {
            int timerValue = cameraPresenter.getTimerValue();
            if (timerValue <= 0) {
                cameraPresenter.startCapture(mDeviceStateManager.getDeviceState().isUsingBack(), mCameraPhotoListener);
                playCaptureFlash();
            } else {
                mCountdownFinishAction = () -> {
                    playCaptureFlash();
                    cameraPresenter.startCapture(mDeviceStateManager.getDeviceState().isUsingBack(), mCameraPhotoListener);
                };
                vCountdown.start(timerValue, false);
            }
        }
    }

    @Override
    public void handleNormalCounting(Long elapsedTimeInSecond) {
        // Live, video and timelapse show the elapsed time only while the counter is visible.
        if (mCurrentModule == CameraActivity.MODULE_LIVE || isVideoModule() || isTimelapse()) {
            if (tvCounting.getVisibility() == View.VISIBLE) {
                tvCounting.setText(BaseDeviceBean.getCountingTimeStr(elapsedTimeInSecond));
            }
        }
    }

    @Override
    public void handleStoryCounting(Long elapsedTimeInSecond) {
        if (mCurrentModule != CameraActivity.MODULE_STORY) {
            return;
        }
        if (tvCounting.getVisibility() == View.VISIBLE) {
            if (mDeviceStateManager.getDeviceState().isVideoDiaryOngoing()) {
                // A tick of 0 while the story runs, with a counter that already shows a time,
                // would blank it, so the elapsed time from the key function is used instead;
                // 125000 ms gives 125 s.
                if (!tvCounting.getText().equals(getString(R.string.time_zero)) && elapsedTimeInSecond == 0) {
                    tvCounting.setText(BaseDeviceBean.getCountingTimeStr(BaseDeviceBean.getStoryElapsedTime(mDeviceStateManager.getDeviceState().keyFunc) / 1000));
                } else {
                    tvCounting.setText(BaseDeviceBean.getCountingTimeStr(elapsedTimeInSecond));
                }
            } else {
                // While the story is not running, for example paused, the counter is filled from
                // the key function only if it still shows zero; otherwise the last value stays.
                if (tvCounting.getText().equals(getString(R.string.time_zero))) {
                    tvCounting.setText(BaseDeviceBean.getCountingTimeStr(BaseDeviceBean.getStoryElapsedTime(mDeviceStateManager.getDeviceState().keyFunc) / 1000));
                }
            }
        }
    }

    @Override
    public CameraModel getCameraModel() {
        return cameraPresenter.getCameraModel();
    }

    @Override
    public void performFlipClick() {
        clickFlip();
    }

    @Override
    public void setResumeShutterVisible(boolean visible) {
        vResumeShutterButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShutterIcon(int iconRes) {
        vShutterButton.setShutterIcon(iconRes);
    }

    @Override
    public void showApList() {
        if (mTextClientManager.isBluetoothBusy()) return;
        mAplistWindow.show();
    }

    @Override
    public void setStoryFrameVisible(boolean visible) {
        civFrames.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setStoryFrame(Bitmap bitmap) {
        civFrames.setImageBitmapCrossfade(bitmap);
    }

    @Override
    public void showUnbindingProgress() {
        showProgressDialog();
    }

    @Override
    public void hideUnbindingProgress() {
        hideProgressDialog();
    }

    @Override
    public void showConfirmDialog(int titleRes, String message, Runnable onConfirm) {
        showSimpleConfirmDialogWithCancelButton(titleRes, message, onConfirm);
    }

    @Override
    public boolean isCountingDown() {
        return vCountdown.isCounting();
    }

    @Override
    public void cancelCountingDown() {
        vCountdown.cancel();
    }

    @Override
    public void startCountingDown(int seconds, Runnable action) {
        // The action replaces any earlier countdown action and runs from onCountDownFinished.
        mCountdownFinishAction = action;
        vCountdown.start(seconds, false);
    }

    /**
     * Fits the preview into the render container. A null ratio uses the module default. The method
     * returns early until the container is measured, and also when ratio, orientation, recording
     * state and camera side all match the last applied values and no orientation change is forced.
     */
    public void calculatePreviewSize(Float previewAspectRatio, boolean orientationChanged, int preview_orientation) {
        float defaultAspectRatio = getDefaultPreviewAspectRatio();
        previewAspectRatio = (previewAspectRatio != null ? previewAspectRatio : defaultAspectRatio);
        timber.log.Timber.d("calculatePreviewSize: %1$f", previewAspectRatio);

        if (mRenderWidth <= 0 || mRenderHeight <= 0 || previewAspectRatio <= 0) {
            return;
        }

        boolean isRecordingVideo = isVideoRecording();
        boolean isUsingBack = mDeviceStateManager.getDeviceState().isUsingBack();
        // Ratios are compared within 1e-5 so float noise doesn't trigger a relayout.
        if (Math.abs(mPreviewAspectRatio - previewAspectRatio) < 1e-05F && !orientationChanged &&
                mPreviewOrientation == preview_orientation && isRecordingVideo == mWasVideoRecording && isUsingBack == mUsingBack) {
            timber.log.Timber.d("nothing changed");
            return; // Not changed anything
        }
        mPreviewOrientation = preview_orientation;
        mWasVideoRecording = isRecordingVideo;
        mPreviewAspectRatio = previewAspectRatio;
        mUsingBack = isUsingBack;

        boolean fitToWidth;

        // In portrait, fullscreen or a tall ratio below 1 fits the width. In landscape, only a
        // wide ratio above 1 fits the width; for example 16:9 landscape gives true and 3:4 gives
        // false.
        if (isPortrait()) {
            fitToWidth = mInFullscreenMode || previewAspectRatio < 1f;
        } else {
            fitToWidth = previewAspectRatio > 1f;
        }

        // Gyro mode is on only for a wide preview in portrait fullscreen.
        boolean inGyro = mInFullscreenMode && isPortrait() && previewAspectRatio > 1f;
        tvRender.setGyroEnabled(inGyro);

        MatrixSize matrixSize = PreviewManager.computePreviewMatrix(mRenderWidth, mRenderHeight,
                previewAspectRatio, fitToWidth, !mUsingBack, mPreviewOrientation);
        Matrix matrix = matrixSize.getMatrix();
        mPreviewWidth = matrixSize.getWidth();
        mPreviewHeight = matrixSize.getHeight();

        // The black cover shows only when the size really changes; onSizeChangeFinished hides it
        // again 500 ms after it finishes resizing.
        boolean shouldShowPreviewCover = pcvPreviewCover.isSizeChanged(mPreviewWidth, mPreviewHeight);
        timber.log.Timber.d("previewCover, shouldShowPreviewCover: %1$s", shouldShowPreviewCover);
        if (shouldShowPreviewCover) {
            createAndShowPreviewCover();
        }
        tvRender.setTransform(matrix);
        tvRender.setContentSize(mPreviewWidth, mPreviewHeight);
        // The mask is kept at the preview size so the reverse transition's snapshot lines up with
        // the live image.
        if (SdkVersion.isLollipopOrLater()) {
            View circleRectLayout = findViewById(R.id.cr_render_mask_container);
            ViewGroup.LayoutParams layoutParams = circleRectLayout.getLayoutParams();
            layoutParams.width = mPreviewWidth;
            layoutParams.height = mPreviewHeight;
            circleRectLayout.setLayoutParams(layoutParams);
        }
        pcvPreviewCover.setCoverSize(mPreviewWidth, mPreviewHeight, true);

        // Handle other overlays
        ViewGroup.LayoutParams params = vFlashOverlay.getLayoutParams();
        FrameLayout.LayoutParams framelayoutParams = (FrameLayout.LayoutParams) params;
        framelayoutParams.width = mPreviewWidth;
        framelayoutParams.height = mPreviewHeight;
        vFlashOverlay.setLayoutParams(params);

        FrameLayout.LayoutParams framesLayoutParams = (FrameLayout.LayoutParams) civFrames.getLayoutParams();
        framesLayoutParams.width = mPreviewWidth;
        framesLayoutParams.height = mPreviewHeight;
        civFrames.setLayoutParams(framesLayoutParams);

        // Handle LiveView
        if (mLiveView != null) {
            mLiveView.handlePreviewSizeChanged(mPreviewWidth, mPreviewHeight);
        }

        // In portrait, a wide preview pushes the top and bottom controls toward the image, but
        // never closer to the edge than the default margins. For a 1800 container, a 608 preview,
        // a 20 preview margin and 100 for the controls: 900 − 304 − 20 − 100 = 476, if that is
        // above the default.
        if (isPortrait()) {
            FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) llTopControls.getLayoutParams();
            int topMargin = getResources().getDimensionPixelSize(R.dimen.camera_top_controls_margin_top);
            int previewMargin = getResources().getDimensionPixelSize(R.dimen.camera_top_controls_margin_preview);
            int topControlsHeight = getResources().getDimensionPixelSize(R.dimen.camera_top_controls_height);
            if (previewAspectRatio > 1f) {
                topLayoutParams.topMargin =
                        Math.max(flRenderContainer.getHeight() / 2 - mPreviewHeight / 2 - previewMargin - topControlsHeight, topMargin);
            } else {
                topLayoutParams.topMargin = topMargin;
            }
            llTopControls.setLayoutParams(topLayoutParams);

            FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) flBottomControls.getLayoutParams();
            int bottomMargin = getResources().getDimensionPixelSize(R.dimen.camera_bottom_controls_default_bottom_margin);
            int bottomControlsHeight = getResources().getDimensionPixelSize(R.dimen.camera_bottom_controls_height);
            if (previewAspectRatio > 1f) {
                bottomLayoutParams.bottomMargin =
                        Math.max(flRenderContainer.getHeight() / 2 - mPreviewHeight / 2 - previewMargin - bottomControlsHeight, bottomMargin);
            } else {
                bottomLayoutParams.bottomMargin = bottomMargin;
            }
            flBottomControls.setLayoutParams(bottomLayoutParams);

        }

    }

    /**
     * Photo and video default to 4:3; every other module, including -1, defaults to 16:9.
     */
    private float getDefaultPreviewAspectRatio() {
        float defaultAspectRatio;
        switch (mCurrentModule) {
            case MODULE_PHOTO:
            case MODULE_VIDEO:
                defaultAspectRatio = 4f / 3f;
                break;
            default:
                defaultAspectRatio = 16f / 9f;
        }
        return defaultAspectRatio;
    }

    /**
     * The live view is inflated on first use with the saved state. It receives the preview size at
     * once if one is known, because earlier calculatePreviewSize calls had no view to tell.
     */
    private void showLiveView() {
        timber.log.Timber.d("showLiveView: platform: %1$d", mSpecifiedLivePlatform);
        if (mLiveView == null) {
            mLiveView = LiveView.inflateInstance(this, this, flChildContainer, mSpecifiedLivePlatform, mSavedInstanceState);
            addChildView(mLiveView);
            if (mPreviewWidth > 0 && mPreviewHeight > 0) {
                mLiveView.handlePreviewSizeChanged(mPreviewWidth, mPreviewHeight);
            }
        }
        if (mLiveView.getVisibility() != View.VISIBLE) {
            mLiveView.setVisibility(View.VISIBLE);
        }
        mLiveView.resume();
    }

    private void showStoryView() {
        civFrames.setVisibility(View.VISIBLE);

        // The story presenter runs only while the story module shows; hideStoryView stops it.
        mStoryPresenter.start();
    }

    private void hideStoryView() {
        civFrames.setVisibility(View.GONE);

        mStoryPresenter.stop();
    }

    private void hideLiveView() {
        if (mLiveView != null) {
            mLiveView.setVisibility(View.GONE);
            mLiveView.pause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 4095 goes to the AP list window; every other result goes to the live view,
        // if any.
        if (requestCode == 4095) {
            mAplistWindow.connectWhenWritable();
        } else if (mLiveView != null) {
            mLiveView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private void addChildView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flChildContainer.addView(view, params);
    }

    /**
     * Refreshes all module controls from mKeyFunction and mCurrentModule. The shutter is selected
     * while the current module's own activity runs. The flip button hides for story, timelapse,
     * recording, an ongoing story, live preparing, or when
     * mDeviceFeatureController.isNotSidekick() is false.
     */
    private void updateCameraControls() {
        timber.log.Timber.d("updateCameraControls, isRecordingOrLiveStreaming: %1$s",
                isVideoRecording() || isLiveStreaming() || isStoryOngoing());

        vShutterButton.setSelected(mCurrentModule == CameraActivity.MODULE_STORY && isStoryOngoing() ||
                (isVideoModule() || isTimelapse()) && isVideoRecording() ||
                mCurrentModule == CameraActivity.MODULE_LIVE && isLiveStreaming());

        // Hide flip button for story, timelapse, recording and live preparing
        boolean goneFlip = !mDeviceFeatureController.isNotSidekick() || mCurrentModule == CameraActivity.MODULE_STORY ||
                isTimelapse() || isVideoRecording() || isStoryOngoing() || isLivePrepairing();
        if (goneFlip) {
            ViewAnimations.hide(ivFlip, isPortrait() ? Techniques.SlideOutDown : Techniques.SlideOutRight, 300);
        } else {
            ViewAnimations.show(ivFlip, isPortrait() ? Techniques.SlideInUp : Techniques.SlideInRight, 300);
        }

        // The timelapse speed shows only in timelapse while not recording; the timer label shows
        // only in video while not recording, and the mic label keeps its space outside video.
        if (isTimelapse() && !isVideoRecording()) {
            ViewAnimations.show(tvTimelapseSpeed, isPortrait() ? Techniques.SlideInUp : Techniques.SlideInRight, 300);
        } else {
            ViewAnimations.hide(tvTimelapseSpeed, isPortrait() ? Techniques.SlideOutDown : Techniques.SlideOutRight, 300);
        }

        tvTimer.setVisibility(isVideoModule() && !isVideoRecording() ? View.VISIBLE : View.GONE);
        tvMic.setVisibility(isVideoModule() ? View.VISIBLE : View.INVISIBLE);

        updateThumbnailVisible();
        postUpdateSubshutterVisible(false);
        updateStorageRemainVisibility();
    }

    private boolean isVideoModule() {
        return mCurrentModule == MODULE_VIDEO;
    }

    private boolean isTimelapse() {
        return mCurrentModule == MODULE_TIMELAPSE;
    }

    /**
     * Shows the sub-shutter only in video while neither recording nor processing. The null check
     * covers a run after onDestroy has unbound the views.
     */
    private Runnable mUpdateSubshutterRunnable = () -> {
        boolean recording = isVideoRecording();
        if (vShutterButton == null) return;
        boolean processing = vShutterButton.isProcessing();

        boolean show = isVideoModule()
                && !recording
                && !processing;
        timber.log.Timber.d("updateSubshutterVisible, module: %1$d, recording: %2$s, processing: %3$s, show: %4$s",
                mCurrentModule, recording, processing, show);
        if (mAnimateWhenUpdateSubShutterVisibility) {
            if (show) {
                ViewAnimations.show(ivSubShutter, isPortrait() ? Techniques.SlideInUp : Techniques.SlideInRight, 300);
            } else {
                ViewAnimations.hide(ivSubShutter, isPortrait() ? Techniques.SlideOutDown : Techniques.SlideOutRight, 300);
            }
        } else {
            ivSubShutter.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Debounces sub-shutter updates: each call removes the pending run and posts a new one 200 ms
     * out, so a burst collapses into one update with the last animate flag.
     */
    private void postUpdateSubshutterVisible(boolean animate) {
        mMainHandler.removeCallbacks(mUpdateSubshutterRunnable);
        mAnimateWhenUpdateSubShutterVisibility = animate;
        mMainHandler.postDelayed(mUpdateSubshutterRunnable, 200);
    }

    private void updateStorageRemainVisibility() {
        // Empty text always hides the label, whatever the module.
        if (TextUtils.isEmpty(tvStorageRemain.getText())) {
            tvStorageRemain.setVisibility(View.GONE);
            return;
        }
        switch (mCurrentModule) {
            case MODULE_STORY:
                // Story shows remaining storage only while no story is recording or paused, and
                // video and timelapse only while not recording; every other module hides it.
                tvStorageRemain.setVisibility(isStoryOngoingOrPaused() == false ? View.VISIBLE : View.GONE);
                break;
            case MODULE_VIDEO:
            case MODULE_TIMELAPSE:
                tvStorageRemain.setVisibility(isVideoRecording() == false ? View.VISIBLE : View.GONE);
                break;
            default:
                tvStorageRemain.setVisibility(View.GONE);
                break;
        }
    }

    private void updateThumbnailVisible() {
        // The thumbnail hides while disabled (no thumbnail yet), while recording, streaming or
        // running a story, or while the shutter is processing.
        boolean goneRecord = isVideoRecording() || isLiveStreaming() || isStoryOngoing();
        boolean goneProcess = ivThumbnail.isEnabled() == false || goneRecord || vShutterButton.isProcessing();
        if (goneProcess) {
            ViewAnimations.hide(ivThumbnail, Techniques.FadeOut, 300);
        } else {
            ViewAnimations.show(ivThumbnail, Techniques.FadeIn, 300);
        }
    }

    private boolean isLivePrepairing() {
        // Live counts as preparing in either the prepared or the previewing state.
        return mCameraClientState != null && (mCameraClientState.state == LCCameraClientState.State.LIVE_STREAM_PREPARED ||
                mCameraClientState.state == LCCameraClientState.State.LIVE_STREAM_PREVIEWING);
    }

    private boolean isLiveIdle() {
        return mDeviceStateManager.getDeviceState().isLiveStreamIdle();
    }

    private boolean isVideoRecording() {
        return BaseDeviceBean.isVideoRecording(mKeyFunction);
    }

    private boolean isLiveStreaming() {
        return BaseDeviceBean.isLiveStreamOngoing(mKeyFunction);
    }

    private boolean isStoryOngoing() {
        return BaseDeviceBean.isVideoDiaryOngoing(mKeyFunction);
    }

    @Override
    public void exit() {
        finishSelf();
    }

    private CharSequence getStorageFullTip() {
        String left = getString(R.string.camera_storage_is_full);
        String right = getString(R.string.camera_storage_is_full_manage);
        // Joins the full-storage message with the manage action and colors only the action part,
        // from the end of the first string to the end of the second.
        SpannableStringBuilder ssb = new SpannableStringBuilder(left).append(right);
        ssb.setSpan(new ForegroundColorSpan(0xFFFFCC01), left.length(), left.length() + right.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    public void handleKeyFunction(LLKeyFunction func) {
        timber.log.Timber.d("handleKeyFunction: %1$s", func);
        // The key function must be stored first, since every update method below reads it.
        mKeyFunction = func;
        updateTimer();
        updateCameraControls();
        updateTitle();
    }

    private void updateTimer() {
        // VideoRecording, Timelapse, VideoDiary
        boolean isTimerOngoing;
        // Video and timelapse show the counter while recording and always pulse; story shows it
        // while recording or paused and pulses only while recording; other modules hide it.
        switch (mCurrentModule) {
            case CameraActivity.MODULE_VIDEO:
                isTimerOngoing = BaseDeviceBean.isVideoRecording(mKeyFunction);
                pflRecording.setPulseEnabled(true);
                break;
            case CameraActivity.MODULE_STORY:
                isTimerOngoing = BaseDeviceBean.isVideoDiaryOngoing(mKeyFunction)
                        || BaseDeviceBean.isVideoDiaryPause(mKeyFunction);
                pflRecording.setPulseEnabled(BaseDeviceBean.isVideoDiaryOngoing(mKeyFunction));
                break;
            case CameraActivity.MODULE_TIMELAPSE:
                isTimerOngoing = BaseDeviceBean.isVideoRecording(mKeyFunction);
                pflRecording.setPulseEnabled(true);
                break;
            default:
                isTimerOngoing = false;
                break;
        }
        timber.log.Timber.d("updateTimer, module: %1$d, keyFunc: %2$s, should show timer: %3$s", mCurrentModule, mKeyFunction, isTimerOngoing);
        tvCounting.setVisibility(isTimerOngoing ? View.VISIBLE : View.INVISIBLE);
        pflRecording.setVisibility(isTimerOngoing ? View.VISIBLE : View.INVISIBLE);
        // A hidden counter is reset to the zero string, which handleStoryCounting treats as "no
        // value shown yet".
        if (!isTimerOngoing) {
            tvCounting.setText(R.string.time_zero);
        }
    }

    @Override
    public void handleFrontRowStatus(FrontRowStatus status) {
        if (status == null) return;
        batteryView.setBackgroundResource(BaseDeviceBean.getBatteryBackground(status));
        // While charging, the level is set to 0.
        if (!BaseDeviceBean.isCharging(status)) {
            batteryView.setLevel(BaseDeviceBean.getBattery(status));
        } else {
            batteryView.setLevel(0);
        }
        tvBattery.setText(BaseDeviceBean.getBatteryPercent(status));
        updateShuttersEnabled();
        updateLowBatteryTip();
    }

    @Override
    public void handleVideoResolutionChanged() {
        mFRPreviewManager.restartPreview();
    }

    @Override
    public void handleCameraClientState(LCCameraClientState cameraClientState) {
        // Compares the presenter's current request with the incoming state's request. While an
        // open is in flight and they differ, the state is stored instead of applied, and
        // mOpenClientListener decides on it once the open completes.
        LCCameraClientRequest currentRequest = cameraPresenter.getCameraClientRequest();
        LCCameraClientRequest pendingRequest = cameraClientState != null ? cameraClientState.info : null;
        boolean isOpeningDifferentClient = mOpeningClient && !isSameRequest(currentRequest, pendingRequest);
        timber.log.Timber.d("onMustardCameraClientStateChange: %s, openingDifferentClient: %s", cameraClientState,
                isOpeningDifferentClient);
        if (isOpeningDifferentClient) {
            // Additional state, store to mPending...
            mCameraClientStatePending = cameraClientState;
        } else {
            mCameraClientStatePending = null;
            handleCameraClientChanged(cameraClientState);
        }
    }

    /**
     * Two null requests match; a null and a non-null one don't; otherwise type and camera side
     * must both match.
     */
    private boolean isSameRequest(LCCameraClientRequest request1, LCCameraClientRequest request2) {
        if (request1 == null) {
            return request2 == null;
        }
        if (request2 == null) { // But request1 is not null
            return false;
        }
        return request1.type == request2.type && request1.back == request2.back;
    }

    private void handleCameraClientChanged(LCCameraClientState cameraClientState) {
        timber.log.Timber.d("handleCameraClientChanged: %s", cameraClientState);
        // A null state is logged and ignored, keeping the last applied one.
        if (cameraClientState == null) {
            Log.w(TAG, "handleCameraClientChanged cameraClientState is null!!!");
            return;
        }
        mCameraClientState = cameraClientState;

        // Unless the debug setting keeps the screen in the camera, the screen finishes once the
        // requested module has been seen and the device later switches to another module. For
        // example: launched for photo, PICTURE arrives and sets the flag; a later RECORD then
        // finishes the screen.
        if (!mDebugPrefs.isKeepInCameraWhenModeChanges()) {
            int module;
            if (mCameraClientState.info != null) {
                module = getModuleByClientType(mCameraClientState.info.type);
            } else {
                // A state without request info counts as the story module.
                if (mCameraClientState.state == LCCameraClientState.State.IDLE) {
                    isStoryOngoingOrPaused();
                }
                module = MODULE_STORY;
            }

            if (module == mExpectModule) {
                mExpectModuleOpened = true;
            }

            if (mExpectModuleOpened && module != mCurrentModule) {
                timber.log.Timber.d("handleCameraClientChanged, module changed, return home, currentModule: %1$d, newModule: %2$d",
                        mCurrentModule, module);
                finishSelf();
                return;
            }
        }

        // Debounces the apply: only the newest state's runnable runs, 250 ms after the last call.
        mMainHandler.removeCallbacks(mHandleCameraClientChangedRunnable);
        mMainHandler.postDelayed(mHandleCameraClientChangedRunnable, 250L);

    }

    private void updateFullscreenButton() {
        if (ivFullscreen == null) return;
        // Show only for video module with a wide preview in portrait
        boolean enabled = isVideoModule() && mFRPreviewManager.getPreviewRatio() > 1f && isPortrait();
        ivFullscreen.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private int getModuleByClientType(LCCameraClientRequest.Type type) {
        // Inverse of the mapping in openCameraForModule; an unlisted type maps to video.
        switch (type) {
            case VIDEO_DIARY:
                return MODULE_STORY;
            case LIVE_STREAM:
                return MODULE_LIVE;
            case RECORD:
                return MODULE_VIDEO;
            case PICTURE:
                return MODULE_PHOTO;
            case TIME_LAPSE:
                return MODULE_TIMELAPSE;
            default:
                return MODULE_VIDEO;
        }
    }

    /**
     * Sets up the module-specific overlays: live hides the camera controls and shows the live
     * panel, story starts the story frames and presenter, and leaving story hides its resume
     * shutter. The preview tip is moved for the new module.
     */
    private void updateViewForModuleChange(int module) {
        timber.log.Timber.d("updateViewForModuleChange: %d", module);
        flCameraControls.setVisibility(module == MODULE_LIVE ? View.INVISIBLE : View.VISIBLE);
        placePreviewTip();

        if (module == MODULE_LIVE) {
            showLiveView();
        } else {
            hideLiveView();
        }

        if (module == MODULE_STORY) {
            showStoryView();
        } else {
            hideStoryView();
            setResumeShutterVisible(false);
        }

        updateShutterDrawable();
    }

    private boolean isStoryOngoingOrPaused() {
        return BaseDeviceBean.isVideoDiaryOngoing(mKeyFunction) || BaseDeviceBean.isVideoDiaryPause(mKeyFunction);
    }

    @Override
    public void handleMediaChange(LCMedia media) {
        byte[] thumbnail = BaseDeviceBean.getMediaThumb(media);
        // A missing or empty thumbnail disables the thumbnail button. A byte array that fails to
        // decode keeps the button enabled, but the image is not replaced.
        if (thumbnail == null || thumbnail.length <= 0) {
            ivThumbnail.setEnabled(false);
        } else {
            ivThumbnail.setEnabled(true);
            Bitmap bitmap = BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length);
            if (bitmap != null) {
                // The image change animates only when the thumbnail is already visible.
                ivThumbnail.setImage(bitmap, ivThumbnail.getVisibility() == View.VISIBLE);
            }
        }
        updateThumbnailVisible();
    }

    @Override
    public void onChannelOn(boolean isTcpOn, boolean isBluetoothOn, boolean isRtcOn) {
        timber.log.Timber.d("onChannelOn");
        // On the first channel after none was up: close progress, refresh the connection panel,
        // reopen the current client and keep the camera alive.
        if (!mChannelOn) {
            hideProgressDialog();
            handleDeviceConnectionChanged();
            openRecentClientIfExists();
            cameraPresenter.keepCameraAlive();
        }
        mChannelOn = true;
    }

    @Override
    public void onAllChannelOff() {
        mChannelOn = false;

        // A manual disconnect only clears the flag, leaving the panels and popups as they are.
        if (mTextClientManager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.Manual) {
            LogUtil.info(TAG, "Manually disconnect, will exit soon");
            return;
        }

        handleDeviceConnectionChanged();
        hideProgressDialog();
        mAplistWindow.dismiss();
        if (mTimerSelectWindow != null) {
            mTimerSelectWindow.dismissIfShowing();
        }
    }


    @Override
    public void handleRecordOrPictureEnabled() {
        updateShuttersEnabled();
    }

    @Override
    public void showDeviceConnectingDialogIfNeeded() {
        // While any channel is connected, no dialog is shown.
        if (mDeviceStateManager.isAnyConnected()) return;
        showProgressDialog(getString(R.string.camera_connect_device, DeviceResources.getCurrentModelName(this)));
        vFailed.setVisibility(View.INVISIBLE);

    }

    @Override
    public void hideDeviceConnectingDialogIfNeeded() {
        hideProgressDialog();
    }

    @Override
    public void updateStorageTip() {
        // Builds the storage label from the current settings: remaining minutes as a duration,
        // then the resolution. Minutes below 1 count as 1, so 0 shows as 60000 ms. Without
        // settings the label is cleared.
        LLSettingInfo settingInfo = cameraPresenter.getSettingInfo();
        if (settingInfo == null) {
            setStorageRemain(null);
            return;
        }

        mIsStorageFull = false;
        CharSequence text = null;

        switch (mCurrentModule) {
            case MODULE_STORY:
                if (settingInfo.isEnoughSpaceRecord != null && !settingInfo.isEnoughSpaceRecord) {
                    mIsStorageFull = true;
                } else if (settingInfo.leftStoryRecordingMins != null) {
                    // Story appends its resolution in upper case, with "2K" rewritten to "2.7K".
                    text = DurationFormatter.formatDuration(this, Math.max(1L, settingInfo.leftStoryRecordingMins.longValue()) * 60L * 1000L, true);
                    if (settingInfo.storyParams != null && !TextUtils.isEmpty(settingInfo.storyParams.storyResolution)) {
                        text += " · " + settingInfo.storyParams.storyResolution.replace("2K", "2.7K").toUpperCase();
                    }
                }
                break;
            case MODULE_VIDEO:
                if (settingInfo.isEnoughSpaceRecord != null && !settingInfo.isEnoughSpaceRecord) {
                    mIsStorageFull = true;
                } else if (settingInfo.leftVideoRecordingMins != null) {
                    text = DurationFormatter.formatDuration(this, Math.max(1L, settingInfo.leftVideoRecordingMins.longValue()) * 60L * 1000L, true);
                    if (!TextUtils.isEmpty(settingInfo.currentVideoResolution)) {
                        // On the front camera, a 4K setting is shown as 2K, which then reads
                        // "2.7K"; on the back camera "4K" reads "4K 4:3(Beta)". The replacements
                        // run in that order, so "2.7K" is never matched by the 4K rule.
                        boolean is4K = "4K".equalsIgnoreCase(settingInfo.currentVideoResolution);
                        boolean front = mCameraClientState != null && mCameraClientState.info != null && mCameraClientState.info.back != null && !mCameraClientState.info.back;
                        String res = settingInfo.currentVideoResolution.toUpperCase();
                        if (is4K && front) {
                            res = "2K";
                        }
                        text += " · " + res.replace("2K", "2.7K").replace("4K", "4K 4:3(Beta)");
                    }
                }
                break;
            case MODULE_TIMELAPSE:
                if (settingInfo.isEnoughSpaceRecord != null && !settingInfo.isEnoughSpaceRecord) {
                    mIsStorageFull = true;
                } else if (settingInfo.leftTimeLapseMins != null) {
                    text = DurationFormatter.formatDuration(this, Math.max(1L, settingInfo.leftTimeLapseMins.longValue()) * 60L * 1000L, true);
                    if (!TextUtils.isEmpty(settingInfo.currentTimeLapseResolution)) {
                        boolean is4K = "4K".equalsIgnoreCase(settingInfo.currentTimeLapseResolution);
                        boolean front = mCameraClientState != null && mCameraClientState.info != null && mCameraClientState.info.back != null && !mCameraClientState.info.back;
                        String res = settingInfo.currentTimeLapseResolution.toUpperCase();
                        if (is4K && front) {
                            res = "2K";
                        }
                        text += " · " + res.replace("2K", "2.7K").replace("4K", "4K 4:3(Beta)");
                    }
                }
                break;
        }
        // A full-storage flag in any module replaces the text with the colored full tip.
        if (mIsStorageFull) {
            text = getStorageFullTip();
        }
        setStorageRemain(text);
    }

    /**
     * Shows the overlay, fades it in and out over 200 ms, then hides it when the animation ends.
     * The animator is created once and reused.
     */
    private void playCaptureFlash() {
        if (mCaptureFlashAnimator == null) {
            mCaptureFlashAnimator = new CaptureFlashAnimator();
        }
        vFlashOverlay.setVisibility(View.VISIBLE);
        YoYo.with(mCaptureFlashAnimator)
                .duration(200)
                .withListener(new AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        vFlashOverlay.setVisibility(View.INVISIBLE);
                    }
                })
                .playOn(vFlashOverlay);
    }

    private CaptureFlashAnimator mCaptureFlashAnimator;

    @Override
    public void showAlert(int titleRes, String message) {
        showSimpleAlertDialog(titleRes, message);
    }

    @Override
    public void setStoryGeneratingProgress(int progress) {
        timber.log.Timber.d("setStoryGeneratingProgress: %1$d", progress);
        cpbStoryGenerating.setProgress(progress);
        tvGeneratingProgress.setText(getString(R.string.story_generating_progress_template, progress));
        // Below 100 the progress widgets show. At 100 the finish animation starts after 500 ms, if
        // the screen still exists.
        if (progress < 100) {
            tvGeneratingProgress.setVisibility(View.VISIBLE);
            cpbStoryGenerating.setVisibility(View.VISIBLE);
            ivGeneratingProgress.setVisibility(View.VISIBLE);
        } else {
            mMainHandler.postDelayed(() -> {
                if (!isDestroyed()) {
                    startGeneratingFinishAnimation();
                }
            }, 500);
        }
    }

    @Override
    public void finishStoryGeneratingProgress() {
        // A bar already at 100 means the finish animation was triggered once; this stops it from
        // starting again.
        if (cpbStoryGenerating.getProgress() == 100) {
            return;
        }
        setStoryGeneratingProgress(100);
    }

    @Override
    public void setMicOn(boolean on) {
        tvMic.setText(on ? R.string.camera_mic_on : R.string.camera_mic_off);
        tvMic.setCompoundDrawablesWithIntrinsicBounds(on ? R.drawable.ic_camera_mic_on : R.drawable.ic_camera_mic_off, 0, 0, 0);

        // The live panel mirrors the mic state too.
        if (mLiveView != null) {
            mLiveView.setMicOn(on);
        }
    }

    @Override
    public void setMicButtonEnabled(boolean enabled) {
        tvMic.setEnabled(enabled);
    }

    @Override
    public void toggleMic() {
        cameraPresenter.toggleMic();
    }

    @Override
    public void setLockPortrait(boolean lock) {
        // Unlocking restores the unspecified orientation and drops any portrait lock set in
        // onCreate.
        setRequestedOrientation(lock ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * The Wi-Fi tip stands just above the controls at the bottom: in live mode above the live
     * panel's shutter, else above the camera's rows.
     */
    private void placePreviewTip() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llPreviewTip.getLayoutParams();
        // Outside live, the margin equals the space below the bottom controls' top edge, for
        // example 1920 − 1500 = 420. Params are reset only on a change, because this also runs
        // from the bottom controls' layout listener and an unconditional update would request
        // another layout each time.
        int bottomMargin = mCurrentModule == MODULE_LIVE ? getResources().getDimensionPixelSize(R.dimen.camera_preview_tip_live_margin_bottom)
                : frameRoot.getHeight() - flBottomControls.getTop();
        if (params.bottomMargin != bottomMargin) {
            params.bottomMargin = bottomMargin;
            llPreviewTip.setLayoutParams(params);
        }
    }

    @Override
    public void setPreviewTipVisible(boolean visible) {
        // Fade in or out, not an instant visibility change.
        if (visible) {
            ViewAnimations.fadeIn(llPreviewTip);
        } else {
            ViewAnimations.fadeOut(llPreviewTip);
        }
    }

    @Override
    public void setTimelapseSpeed(int speed) {
        // For example, 30 shows as "30x".
        tvTimelapseSpeed.setText(speed + "x");
    }

    private void startGeneratingFinishAnimation() {
        cpbStoryGenerating.setVisibility(View.INVISIBLE);
        sdvGeneratedAnimationView.setVisibility(View.VISIBLE);

        // A "res" URI whose path is the drawable id lets Fresco load and animate the bundled
        // drawable.
        Uri uri = new Uri.Builder().scheme("res")
                .path(String.valueOf(R.drawable.story_generated))
                .build();
        com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(uri)
                .setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable anim) {
                        if (anim != null) {
                            com.facebook.fresco.animation.drawable.AnimatedDrawable2 animation = (com.facebook.fresco.animation.drawable.AnimatedDrawable2) anim;
                            animation.setAnimationListener(new com.facebook.fresco.animation.drawable.BaseAnimationListener() {
                                @Override
                                public void onAnimationFrame(com.facebook.fresco.animation.drawable.AnimatedDrawable2 drawable, int frameNumber) {
                                    // All frames have been drawn, the animation should stop here
                                    if ((animation.getFrameCount() - 1) == frameNumber) {
                                        animation.stop();
                                        mMainHandler.postDelayed(() -> {
                                            if (!isDestroyed()) {
                                                cpbStoryGenerating.setVisibility(View.INVISIBLE);
                                                sdvGeneratedAnimationView.setVisibility(View.INVISIBLE);
                                                tvGeneratingProgress.setVisibility(View.INVISIBLE);
                                                ivGeneratingProgress.setVisibility(View.INVISIBLE);
                                            }
                                        }, 1500);
                                    }
                                }

                                @Override
                                public void onAnimationStop(com.facebook.fresco.animation.drawable.AnimatedDrawable2 drawable) {

                                }

                                @Override
                                public void onAnimationStart(com.facebook.fresco.animation.drawable.AnimatedDrawable2 drawable) {

                                }

                                @Override
                                public void onAnimationReset(com.facebook.fresco.animation.drawable.AnimatedDrawable2 drawable) {

                                }
                            });
                            animation.start();
                        }
                    }
                })
                .build();
        sdvGeneratedAnimationView.setController(controller);
    }

    private void setStorageRemain(CharSequence text) {
        // Empty or null text clears both the label and its icon, and the visibility is recomputed
        // either way.
        if (!TextUtils.isEmpty(text)) {
            tvStorageRemain.setText(text);
            tvStorageRemain.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_storage_remain, 0, 0, 0);
        } else {
            tvStorageRemain.setText(null);
            tvStorageRemain.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        updateStorageRemainVisibility();
    }

    private void updateShuttersEnabled() {
        // Video and timelapse need enough battery and recording allowed. Story ignores the device
        // flag while the story is paused, so it can still be stopped. The resume shutter follows
        // the device flag and shows half alpha when disabled; other modules are always enabled.
        if (isVideoModule() || isTimelapse()) {
            mRecordingEnabled = !cameraPresenter.isLowBattery() && cameraPresenter.isRecordEnabled();
        } else if (mCurrentModule == MODULE_STORY) {
            if (!mDeviceStateManager.getDeviceState().isVideoDiaryPause()) {
                mRecordingEnabled = cameraPresenter.isRecordEnabled();
            } else {
                mRecordingEnabled = true;
            }
            if (vResumeShutterButton.getVisibility() == View.VISIBLE) {
                vResumeShutterButton.setEnabled(cameraPresenter.isRecordEnabled());
                vResumeShutterButton.setAlpha(cameraPresenter.isRecordEnabled() ? 1f : 0.5f);
            }
        } else {
            mRecordingEnabled = true;
        }
        updateMainShutterEnabled();
        // The sub-shutter follows battery and picture support only in video; every other module
        // keeps it enabled.
        ivSubShutter.setEnabled(
                mCurrentModule == MODULE_VIDEO ?
                        !cameraPresenter.isLowBattery() && cameraPresenter.isPictureEnabled() :
                        true
        );
    }

    private void updateMainShutterEnabled() {
        // The shutter is disabled while a capture or recording request is processing, even when
        // the device allows it.
        vShutterButton.setEnabled(mRecordingEnabled && !vShutterButton.isProcessing());
    }

    private void updateLowBatteryTip() {
        // The low-battery tip shows only in video or timelapse.
        tvLowBattery.setVisibility((isVideoModule() || isTimelapse()) && cameraPresenter.isLowBattery() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void handleDeviceConnectionChanged() {
        // Shows the failure panel while no channel is connected. When logged in, it explains the
        // disconnect reason; when not logged in, it offers turning Bluetooth on. The button text
        // chosen here is what onClick later compares against.
        boolean isAnyConnected = mDeviceStateManager.isAnyConnected();
        vFailed.setVisibility(isAnyConnected ? View.INVISIBLE : View.VISIBLE);
        if (!isAnyConnected) {
            if (BaseFunc.isLoggedIn()) {
                if (getServiceManager().getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.Manual) {
                    ivStateIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
                    tvStateTips.setText(R.string.fr_mustard_manual_disconnected);
                    tvStateSubTips.setText(R.string.fr_mustard_manual_disconnected_dtl);
                    tvStateSubTips.setVisibility(View.VISIBLE);
                    btnStateAction.setVisibility(View.VISIBLE);
                    btnStateAction.setText(R.string.fr_mustard_suggest_action_connect);
                } else if (getServiceManager().getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.OSUpgrading) {
                    ivStateIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
                    tvStateTips.setText(R.string.fr_mustard_device_upgrading);
                    tvStateSubTips.setText(R.string.fr_mustard_device_upgrading_dtl);
                    tvStateSubTips.setVisibility(View.VISIBLE);
                    btnStateAction.setVisibility(View.VISIBLE);
                    btnStateAction.setText(R.string.fr_mustard_suggest_action_connect);
                } else if (getServiceManager().getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.FourKRecording) {
                    ivStateIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
                    tvStateTips.setText(R.string.fr_mustard_device_4k_recording);
                    tvStateSubTips.setText(R.string.fr_mustard_device_4k_recording_dtl);
                    tvStateSubTips.setVisibility(View.VISIBLE);
                    btnStateAction.setVisibility(View.VISIBLE);
                    btnStateAction.setText(R.string.fr_mustard_suggest_action_connect);
                } else if (getServiceManager().getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.New_Client) {
                    ivStateIcon.setImageResource(DeviceResources.getDisconnectedIcon(this));
                    tvStateTips.setText(R.string.fr_mustard_new_client_connected);
                    tvStateSubTips.setText(R.string.fr_mustard_new_client_connected_dtl);
                    tvStateSubTips.setVisibility(View.VISIBLE);
                    btnStateAction.setVisibility(View.VISIBLE);
                    btnStateAction.setText(R.string.fr_mustard_suggest_action_connect);
                } else {
                    ivStateIcon.setImageResource(DeviceResources.getConnectFailedIcon(this));
                    tvStateTips.setText(getString(R.string.fr_mustard_device_cannot_connected, DeviceResources.getCurrentModelName(this)));
                    tvStateSubTips.setText(getDeviceCannotConnectMessage());
                    tvStateSubTips.setVisibility(View.VISIBLE);
                    btnStateAction.setVisibility(View.VISIBLE);
                    btnStateAction.setText(R.string.common_retry);
                }
            } else {
                ivStateIcon.setImageResource(R.drawable.ic_bluetooth);
                tvStateTips.setText(R.string.fr_mustard_client_bluetooth_off);
                tvStateSubTips.setVisibility(View.GONE);
                btnStateAction.setVisibility(View.VISIBLE);
                btnStateAction.setText(R.string.fr_mustard_label_turn_on);
            }
        } else {
            hideProgressDialog();
        }
    }

    private CharSequence getDeviceCannotConnectMessage() {
        // Devices with smart power save get a message that mentions it.
        if (mDevicePreference.isSupportSmartPowerSave()) {
            return getString(R.string.fr_mustard_device_not_found_dtl_fmt_smart_power_save, DeviceResources.getCurrentModelName(this));
        } else {
            return getString(R.string.fr_mustard_device_not_found_dtl_fmt, DeviceResources.getCurrentModelName(this));
        }
    }


    /**
     * -1 marks each origin as not captured, so onDrag reads fresh bounds on its next call.
     */
    private void resetDragParams() {
        originHeight = -1;
        originLeft = -1;
        originRight = -1;
        originTop = -1;
        originBottom = -1;
    }

    /**
     * Moves the render container with the finger in portrait. Captured origin 1500 bottom, 1200
     * height, dy 300, mDragScale 3: center = 1500 − 600 + 100 + 0.5 = 1000.5, so the container is
     * laid out from 400 to 1600.
     */
    private void onDrag(float dy) {
        if (!isPortrait()) {
            return;
        }
        // While the live view shows its no-account page or its custom-platform idle page, the preview and bottom
        // controls are hidden during the drag. The hint text is then centred on the moved
        // container.
        boolean isLiveVisible = (mCurrentModule == CameraActivity.MODULE_LIVE && mLiveView != null && (mLiveView.isNoAccountState() ||
                (mLiveView.isCustomPlatform() && mLiveView.isIdleState())));
        // In the no-account or custom idle live states the preview and bottom controls hide during
        // the drag.
        if (isLiveVisible) {
            flRenderContainer.setVisibility(View.INVISIBLE);
            flBottomControls.setVisibility(View.INVISIBLE);
        }

        if (originHeight == -1) {
            originHeight = flRenderContainer.getHeight();
        }
        if (originLeft == -1) {
            originLeft = flRenderContainer.getLeft();
        }
        if (originRight == -1) {
            originRight = flRenderContainer.getRight();
        }
        if (originTop == -1) {
            originTop = flRenderContainer.getTop();
        }
        if (originBottom == -1) {
            originBottom = flRenderContainer.getBottom();
        }
        int halfHeight = originHeight / 2;
        float center = originBottom - halfHeight + dy / mDragScale + 0.5f;// dragScale越大，下拉的距离越小
        float top = center - halfHeight;
        float bottom = center + halfHeight;
        flRenderContainer.layout(originLeft, (int) top, originRight, (int) bottom);

        int left = tvRelease.getLeft();
        int right = tvRelease.getRight();
        int releaseTop, releaseBottom;
        int textId = dy < 0 ? R.string.fr_mustard_pull_up_to_home : R.string.fr_mustard_pull_down_to_home;
        // offset is the gap between container and preview. Dragging up puts the hint below the
        // moved container, dragging down puts it above, two hint heights away; with the live panel
        // visible it is centred.
        int offset = (mRenderHeight - mPreviewHeight) / 2;
        int releaseHeight = getResources().getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_15);
        if (isLiveVisible) {
            releaseTop = ((int) top + (int) bottom) / 2 - releaseHeight / 2;
        } else {
            if (dy < 0) {
                releaseTop = Math.min((int) bottom, (int) bottom - offset) + releaseHeight;
            } else {
                releaseTop = Math.max((int) top, (int) top + offset) - releaseHeight * 2;
            }
        }
        releaseBottom = releaseTop + releaseHeight;
        tvRelease.layout(left, releaseTop, right, releaseBottom);

        // calculateAlpha returns the controls' alpha; its inverse reaches 1 once the drag passes
        // maxDy / 3, and the hint then switches to the release text.
        float alpha = calculateAlpha((int) bottom);
        alpha = 1f - alpha;
        if (alpha >= 1f) {
            tvRelease.setText(R.string.fr_mustard_release_to_home);
        } else {
            tvRelease.setText(textId);
        }
    }


    /**
     * Ends a drag. Past maxDy / 3 from the origin the screen finishes. Otherwise the container
     * animates back to its origin over 150 ms, moving the hint and fading with it, and the preview
     * and bottom controls reappear at the end.
     */
    private void onReleaseDrag() {
        if (originLeft != -1 && originRight != -1 && originBottom != -1 && originHeight != -1 && flRenderContainer != null) {
            // 恢复
            int bottom = flRenderContainer.getBottom();

            // maxDy / 3 is integer division; with maxDy 315 the threshold is 105 pixels.
            if (Math.abs(originBottom - bottom) > maxDy / 3) {
                // 返回首页
                showRenderAfterDrag();
                finishSelf();
            } else {
                boolean isLiveVisible = (mCurrentModule == CameraActivity.MODULE_LIVE && mLiveView != null && mLiveView.isNoAccountState());
                ValueAnimator valueAnimator = ValueAnimator.ofInt(bottom, originBottom);
                valueAnimator.addUpdateListener(animation -> {
                    // Views can be unbound while the animation runs; the animation then cancels
                    // itself.
                    if (flRenderContainer == null) {
                        animation.cancel();
                        return;
                    }
                    int values = (int) animation.getAnimatedValue();
                    flRenderContainer.layout(originLeft, values - originHeight, originRight, values);

                    // 恢复
                    int releaseLeft = tvRelease.getLeft();
                    int releaseRight = tvRelease.getRight();
                    int releaseHeight = getResources().getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_15);

                    int releaseTop;
                    int releaseBottom;
                    // The direction comes from where the release happened, not from the current
                    // animated value.
                    int textId = bottom > originBottom ? R.string.fr_mustard_pull_down_to_home : R.string.fr_mustard_pull_up_to_home;
                    if (isLiveVisible) {
                        releaseTop = (values - originHeight + values) / 2 - releaseHeight / 2;
                    } else {
                        if (bottom > originBottom) {
                            releaseTop = values - originHeight - releaseHeight * 2;
                        } else {
                            releaseTop = values + releaseHeight;
                        }
                    }
                    releaseBottom = releaseTop + releaseHeight;
                    tvRelease.layout(releaseLeft, releaseTop, releaseRight, releaseBottom);

                    //透明度的变化
                    float alpha = calculateAlpha(values);
                    alpha = 1f - alpha;
                    if (alpha >= 1f) {
                        tvRelease.setText(R.string.fr_mustard_release_to_home);
                    } else {
                        tvRelease.setText(textId);
                    }
                });
                valueAnimator.setDuration(150);
                valueAnimator.start();
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Update listeners are removed once the animation ends, so the finished
                        // animator holds no reference to the views.
                        valueAnimator.removeAllUpdateListeners();
                        showRenderAfterDrag();
                        if (flBottomControls != null) {
                            flBottomControls.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

        }
    }

    private void showRenderAfterDrag() {
        if (flRenderContainer != null) {
            flRenderContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades the child container and controls over maxDy / 3 of travel and shows the hint with the
     * inverse alpha. For maxDy 315 and 100 pixels of travel: 1 − 100 / 105 ≈ 0.05, so the hint is
     * at about 0.95 and still shows the pull text.
     */
    private float calculateAlpha(int bottom) {
        float alpha = 1f - Math.abs(originBottom - bottom) * 1.0f / (maxDy / 3);

        if (alpha < 0) {
            alpha = 0f;
        }

        flChildContainer.setAlpha(alpha);
        rrCtrl.setAlpha(alpha);

        float tvReleaseAlpha = 1 - alpha;
        tvRelease.setAlpha(tvReleaseAlpha);
        if (tvReleaseAlpha > 0) {
            tvRelease.setVisibility(View.VISIBLE);
        } else {
            tvRelease.setVisibility(View.INVISIBLE);
        }
        return alpha;
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, with or without a transition, adds a cross-fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCountDownFinished() {
        if (mCountdownFinishAction != null) {
            // The action runs on the UI thread even if the countdown reports from elsewhere; it
            // stays set until the next countdown replaces it.
            runOnUiThread(mCountdownFinishAction);
        }
    }

    @OnClick(R.id.ivFullscreen)
    void clickFullscreen() {
        mInFullscreenMode = !mInFullscreenMode;
        updateFullscreenIcon();
        // orientationChanged is true so the unchanged ratio doesn't make calculatePreviewSize skip
        // the relayout.
        calculatePreviewSize(mFRPreviewManager.getPreviewRatio(), true, mFRPreviewManager.getPreviewOrientation());
    }

    private void updateFullscreenIcon() {
        if (ivFullscreen != null) {
            ivFullscreen.setImageResource(mInFullscreenMode ? R.drawable.ic_camera_fullscreen_off : R.drawable.ic_camera_fullscreen);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In video while not recording, volume key downs are consumed so the system volume doesn't
        // change; the photo is taken on key up.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) && isVideoModule() && !isVideoRecording()) {
            // Handled in onKeyUp
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) && isVideoModule() && !isVideoRecording()) {
            tryTakePhoto();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onSizeChangeFinished() {
        timber.log.Timber.d("previewCover, onSizeChangeFinished");
        // Hides the black cover 500 ms after it reaches its new size, giving the preview time to
        // render at the new transform.
        mMainHandler.postDelayed(mHidePreviewCoverRunnable, 500L);
    }

    /**
     * Flash effect: the target's alpha goes from 0 to 1 and back to 0 over the duration set by the
     * caller.
     */
    private static class CaptureFlashAnimator extends BaseViewAnimator {
        @Override
        protected void prepare(View target) {
            getAnimatorAgent().playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0, 1, 0)
            );
        }
    }

}
