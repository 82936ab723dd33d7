/*
 * Shows a camera's live preview full-screen in one TextureView and a cropped preview in a smaller
 * one, and lets the user move and zoom the crop region on a ProjectionView. Channel updates from
 * DeviceStateManager and the two texture listeners all call tryStartPreview and tryCropPreview.
 * Each of these starts its stream only once its surface exists and the Bluetooth or TCP channel is
 * on, and destroying a surface stops that stream. Crop gestures are converted from screen pixels
 * to normalised, bottom-up coordinates in changeRect and sent through FRCropPreviewManager. In
 * onCreate, views are bound and fields injected before anything else, and initData runs before
 * initView because initView sizes views from the screen dimensions initData reads.
 */
package com.alvavia.fr.app.cmpts.director;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.director.crop.ZoomCrop;
import com.alvavia.fr.app.cmpts.director.widget.ProjectionView;
import com.alvavia.fr.app.cmpts.preview.FRCropPreviewManager;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardDeviceState;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.NoOpSurfaceTextureListener;
import com.alvavia.fr.app.ui.mustard.base.model.CameraEvent;
import com.alvavia.fr.app.ui.mustard.base.model.IdHolder;
import com.alvavia.fr.app.ui.mustard.camera.live.DirectorLiveView;
import com.alvavia.fr.app.ui.mustard.camera.CameraModel;
import com.alvavia.fr.app.ui.mustard.core.MustardCenterProcessService;
import com.alvavia.fr.app.ui.mustard.network.AplistWindow;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.common.util.DisplayUtils;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.base.gl.GlRenderSurface;
import com.alvavia.fr.models.LCCameraClientState;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LiveCropPreviewState;
import com.alvavia.fr.models.LiveLayoutRequest;
import com.alvavia.fr.models.LiveLayoutType;

import de.greenrobot.event.EventBus;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class DirectorActivity extends SimpleCameraViewActivity implements MultiWindowLayout.ItemClickListener,
        ProjectionView.ProjectionListener, DirectorLiveView.LiveListener {

    /**
     * Intent extra keys written by goToDirector and read in initView; KEY_LIVEPLATFORM is read
     * only when KEY_ONLIVE is true.
     */
    public static final String KEY_ONLIVE = "ON_LIVE";
    public static final String KEY_LIVEPLATFORM = "LIVEPLATFORM";
    private static final String TAG = "DirectorActivity";

    /**
     * Full-size preview; once its surface texture is available it backs mSurface.
     */
    @Bind(R.id.tvRender)
    TextureView mRender;
    /**
     * Crop preview; initView gives it the screen's aspect ratio at a fixed width, and its texture
     * backs mCropSurface.
     */
    @Bind(R.id.cropRender)
    TextureView mCropRender;
    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.frameRoot)
    ViewGroup mRootView;
    @Bind(R.id.puv_product)
    ProjectionView mProjectionView;
    @Bind(R.id.btn_multi_window)
    ImageView mIvMultiWindow;
    @Bind(R.id.rl_navigation_bar)
    View titleBar;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.crop_container)
    FrameLayout mCropContainer;

    @Bind(R.id.llBatteryGroup)
    LinearLayout llBatteryGroup;

    @Inject
    DeviceStateManager mDeviceStateManager;

    @Inject
    ToastHelper mAppToast;

    @Inject
    ProjectionManager mProjectionManager;

    @Inject
    PreviewManager mFRPreviewManager;

    @Inject
    FRCropPreviewManager mFRCropPreviewManager;

    @Inject
    FRMultiTextClientManager mTextClientManager;

    @Inject
    DeviceFeatureSupport mDeviceFeatureController;

    private Handler mHandler;
    /**
     * Render targets wrapping the GL surfaces built on the two TextureViews. Each is null until
     * its texture is available and again after it is destroyed, and the try methods check for
     * that.
     */
    private DispatchTarget mSurface;
    private DispatchTarget mCropSurface;
    /**
     * Non-null means that stream is running, so the try methods return early instead of
     * subscribing twice; the stop methods reset them to null.
     */
    private Subscription mPreviewSubscription;
    private Subscription mCropPreviewSubscription;
    /**
     * Screen size in pixels from initData, used to convert between view pixels and the device's
     * normalised crop coordinates.
     */
    private float mScreenWidth;
    private float mScreenHeight;
    /**
     * Last flags from onChannelState; a preview starts only if at least one is true.
     */
    private boolean mBTChannelOn;
    private boolean mTCPChannelOn;


    private MultiWindowLayout mMultiWindowLayout;
    private DirectorLiveView mLiveView;

    /**
     * Posted once from onCreate after a delay and removed in onDestroy.
     */
    private Runnable mRetryRunnable;
    /**
     * Last orientation and ratio applied by calculatePreviewSize. Both start at 0, so a first call
     * with a nonzero ratio always applies the matrices.
     */
    private int mPreviewOrientation;
    private float mPreviewAspectRatio;
    private CameraModel mCameraModel;
    private AplistWindow aplistWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fr_mustard_activity_director);
        ButterKnife.bind(this);
        // Injection follows bind so the @Inject managers exist before subscribe, initData and
        // initView use them.
        getActivityComponent().inject(this);

        subscribe();
        initData();
        initView();

        MustardCenterProcessService.startService(this);

        // Reads the device's current crop once at start-up so the projection view opens at that
        // position. first().toSingle() takes only the first bridge emission, and an error is
        // ignored, leaving the view's default crop.
        addSubscription(mTextClientManager.getBluetoothFirstBridge()
                .flatMap(CameraServiceApi::getLiveCropPreviewState)
                .first().toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<LiveCropPreviewState>>() {
                    @Override
                    public void onSuccess(Response<LiveCropPreviewState> liveCropPreviewStateResponse) {
                        handleCropPreviewState(liveCropPreviewStateResponse);
                    }

                    public void handleCropPreviewState(Response<LiveCropPreviewState> liveCropPreviewStateResponse) {
                        if (liveCropPreviewStateResponse.isSuccess()) {
                            final LiveCropPreviewState state = liveCropPreviewStateResponse.data;

                            Log.d(TAG, "LiveCropPreviewState: " + state);

                            // The device reports x and y as fractions with y counted from the
                            // bottom, so they are scaled by screen size and y is flipped. For
                            // example, x 0.25 and y 0.75 on a 1920x1080 screen give 480 and 270.
                            // changeRect does the reverse mapping.
                            mProjectionView.setCropPosition(state.x * mScreenWidth, (1 - state.y) * mScreenHeight,
                                    state.ratio);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));


        // Only devices passing this feature check are asked to switch the live layout to
        // landscape; an error is logged and nothing else changes.
        if (mDeviceFeatureController.supportsBuild918()) {
            final LiveLayoutRequest request = new LiveLayoutRequest(LiveLayoutType.LANDSCAPE);
            addSubscription(mTextClientManager.getBluetoothFirstBridge()
                    .toSingle()
                    .flatMap(service -> service.setLiveLayout(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Response<Void>>() {
                        @Override
                        public void onSuccess(Response<Void> result) {
                            handleLiveLayoutResult(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            org.apache.log4j.Logger.getLogger("DirectorActivity").error("Fail to set live layout to Landscape", e);
                        }

                        public void handleLiveLayoutResult(Response<Void> result) {
                        }
                    }));
        }

        // After 3000 ms, mRetryRunnable checks whether no connection is up or in progress.
        mHandler.postDelayed(mRetryRunnable, 3000);
    }

    private void subscribe() {
        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onChannelState(ChannelState c) {
                // A null state counts as both channels off, so neither try method will start a
                // stream.
                if (c != null) {
                    mBTChannelOn = c.isBluetoothChannelOn();
                    mTCPChannelOn = c.isTcpChannelOn();
                } else {
                    mBTChannelOn = false;
                    mTCPChannelOn = false;
                }
                tvStatus.setText(String.format("BTOn: %1$s, TCPOn: %2$s", mBTChannelOn, mTCPChannelOn));
                // Both previews are retried on every channel change, since a channel turning on
                // may be the last missing precondition.
                tryStartPreview();
                tryCropPreview();
            }

            @Override
            public void onCameraClientState(LCCameraClientState state) {
                // The preview matrix needs the view's measured size, which is 0 before layout;
                // initView posts the first calculation for after layout.
                if (mRender.getWidth() > 0 && mRender.getHeight() > 0) {
                    calculatePreviewSize(mFRPreviewManager.getPreviewRatio(),
                            mFRPreviewManager.getPreviewOrientation());
                }
            }

            @Override
            public void onKeyFunction(LLKeyFunction state) {
                // When the device is recording or a video diary is ongoing, this screen closes.
                if (MustardDeviceState.isVideoDiaryOngoing(state)
                        || MustardDeviceState.isVideoRecording(state)) {
                    finish();
                }
            }
        }));
    }

    private void initData() {
        mScreenWidth = DisplayUtils.getScreenWidth(this);
        mScreenHeight = DisplayUtils.getScreenHeight(this);
        Timber.d("mScreenWidth: %1$f, mScreenHeight: %2$f", mScreenWidth, mScreenHeight);

        final float height = getResources().getDimension(R.dimen.fr_center_width);
        mProjectionManager.configure(mScreenWidth, mScreenHeight, height);

        // Saved projections are kept only while a live stream is ongoing.
        if (!mDeviceStateManager.getDeviceState().isLiveStreamOngoing()) {
            mProjectionManager.clearProjections();
        }

        mCameraModel = new CameraModel(mTextClientManager, this);
        mHandler = new Handler();
        // Posts a CameraEvent only when the service manager reports no channel on, no
        // isBtcReconnecting and no isRtcConnectingAny.
        mRetryRunnable = () -> {
            if (!getServiceManager().isAnyOn() && !getServiceManager().isBtcReconnecting() && !getServiceManager().isRtcConnectingAny()) {
                EventBus.getDefault().post(new CameraEvent("MainActivity init", 2));
            }
        };
    }

    private void initView() {
        mRender.setSurfaceTextureListener(new NoOpSurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // If the surface can't be created, mSurface stays null and tryStartPreview below
                // just logs and returns.
                final Result<GlRenderSurface> surfaceResult = mFRPreviewManager.createRenderSurface(new Surface(surface));
                if (surfaceResult.hasValue()) {
                    mSurface = new DispatchTarget(surfaceResult.getOrThrow());
                } else {
                    Timber.w(surfaceResult.getException(), "Error create window surface");
                }

                tryStartPreview();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The stream is stopped before its render surface is released. Returning true lets
                // the TextureView release the SurfaceTexture itself.
                stopPreview();
                if (mSurface != null) {
                    mFRPreviewManager.releaseRenderSurface(mSurface.getRenderer());
                }
                mSurface = null;
                return true;
            }
        });


        mProjectionView.setup(mScreenWidth, mScreenHeight, mProjectionManager);
        mProjectionView.setProjectionListener(this);
        mProjectionView.refreshProjections();

        final ViewGroup.LayoutParams layoutParams = mCropRender.getLayoutParams();
        final float width = getResources().getDimension(R.dimen.fr_preview_window_width);
        // Keeps the crop view at the screen's aspect ratio for a fixed width. For example, width
        // 200 on a 1920x1080 screen gives 1080 / 1920 * 200 = 112.5, stored as 112.
        final float pmw = mScreenHeight / mScreenWidth;
        final float height = pmw * width;
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        mCropRender.setLayoutParams(layoutParams);
        mCropRender.setSurfaceTextureListener(new NoOpSurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                final Result<GlRenderSurface> surfaceResult = mFRCropPreviewManager.createGlSurface(new Surface(surface));
                if (surfaceResult.hasValue()) {
                    mCropSurface = new DispatchTarget(surfaceResult.getOrThrow());
                } else {
                    Timber.w(surfaceResult.getException(), "Error create window surface");
                }

                tryCropPreview();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                stopCropPreview();
                mCropSurface = null;
                return true;
            }
        });

        final boolean onLive = getIntent().getBooleanExtra(KEY_ONLIVE, false);
        // The platform is -1 when not live or when the extra is absent.
        final int platform = onLive ? getIntent().getIntExtra(KEY_LIVEPLATFORM, -1) : -1;
        mLiveView = DirectorLiveView.create(this, this, mRootView, onLive, platform);
        mLiveView.setLiveListener(this);
        // addView at titleBar's index pushes the title bar one place later in drawing order, so it
        // stays above the live view.
        addChildView(mLiveView, mRootView.indexOfChild(titleBar));

        // onActivityResult resumes this window when its settings request returns.
        aplistWindow = new AplistWindow(llBatteryGroup, this::startActivityForWriteSettings);

        // Posted so it runs after layout, when mRender has a nonzero size.
        mRender.post(() -> calculatePreviewSize(mFRPreviewManager.getPreviewRatio(),
                mFRPreviewManager.getPreviewOrientation()));
    }

    /**
     * Maps a screen-pixel anchor to the device's fractions, with y counted from the bottom. For
     * example, x 960 on a 1920-wide screen becomes 0.5, and y 270 on a 1080-high screen becomes
     * (1080 - 270) / 1080 = 0.75.
     */
    private void changeRect(float x, float y, boolean isAnimate, float ratio) {
        x = x / mScreenWidth;
        y = (mScreenHeight - y) / mScreenHeight;

        Timber.d("FRCropPreviewManager  changerRect x: %1$f y: %2$f ratio: %3$f", x, y, ratio);

        addSubscription(mFRCropPreviewManager.setLiveCropInfo(x, y, ratio, isAnimate));
    }

    /**
     * With no running stream it only logs. It always clears mPreviewSubscription, so
     * tryStartPreview can subscribe again later.
     */
    private void stopPreview() {
        if (mPreviewSubscription != null && !mPreviewSubscription.isUnsubscribed()) {
            mPreviewSubscription.unsubscribe();
        } else {
            Timber.d("Not previewing");
        }
        mPreviewSubscription = null;
    }

    private void stopCropPreview() {
        if (mCropPreviewSubscription != null && !mCropPreviewSubscription.isUnsubscribed()) {
            mCropPreviewSubscription.unsubscribe();
        } else {
            Timber.d("Not previewing");
        }
        mCropPreviewSubscription = null;
    }

    /**
     * Reached through the binder's debounced listeners for these two ids.
     */
    @OnClick({R.id.iv_back, R.id.btn_multi_window})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_multi_window:
                openMultiWindow();
                break;
        }
    }

    /**
     * Creates the overlay on first use and appends it as the top-most child of the root. Later
     * calls only make it visible and refresh its items with the projection view's current
     * highlight.
     */
    private void openMultiWindow() {
        if (mMultiWindowLayout == null) {
            mMultiWindowLayout = new MultiWindowLayout(this);
            addChildView(mMultiWindowLayout, -1);
            mMultiWindowLayout.setSources(mProjectionManager, mFRPreviewManager);
            mMultiWindowLayout.setMultiListener(this);
        }
        if (mMultiWindowLayout.getVisibility() != View.VISIBLE) {
            mMultiWindowLayout.setVisibility(View.VISIBLE);
        }
        mMultiWindowLayout.updateItems(mProjectionView.getCurrentHighlight());
    }

    /**
     * Guards run in order: already streaming, no surface, no channel on. Callers fire often, so
     * repeated calls return early without side effects.
     */
    private void tryStartPreview() {
        if (mPreviewSubscription != null) {
            Timber.d("Already previewing");
            return;
        }

        if (mSurface == null) {
            Timber.d("Surface not ready");
            return;
        }

        if (!mBTChannelOn && !mTCPChannelOn) {
            Timber.d("No channels on");
            return;
        }

        // If subscribePreview fails, mPreviewSubscription stays null so a later call retries. The
        // camera client is still asked to open below.
        final Result<Subscription> subscribe = mFRPreviewManager.subscribePreview(mSurface, null);
        if (subscribe.hasValue()) {
            mPreviewSubscription = subscribe.value;
        } else {
            Timber.d("Subscribe preview failed: " + subscribe.getException());
        }

        // The camera client is asked to open for home preview; a failed response and an error are
        // both only logged.
        mTextClientManager.getBluetoothFirstBridge()
                .toSingle()
                .flatMap(CameraServiceApi::openClientForHomePreview)
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        handleOpenResult(response);
                    }

                    public void handleOpenResult(Response<Void> response) {
                        if (!response.isSuccess()) {
                            showOpenError(response.exception());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOpenError(e);
                    }

                    private void showOpenError(Throwable e) {
                        Timber.d("Cannot open camera client:" + e);
                    }
                });
    }

    /**
     * Same guards and client open as tryStartPreview, applied to the crop surface and the crop
     * stream.
     */
    private void tryCropPreview() {
        if (mCropPreviewSubscription != null) {
            Timber.d("Already previewing");
            return;
        }

        if (mCropSurface == null) {
            Timber.d("Surface not ready");
            return;
        }

        if (!mBTChannelOn && !mTCPChannelOn) {
            Timber.d("No channels on");
            return;
        }

        final Result<Subscription> subscribe = mFRCropPreviewManager.subscribePreview(mCropSurface, null);
        if (subscribe.hasValue()) {
            mCropPreviewSubscription = subscribe.value;
        } else {
            Timber.d("Subscribe preview failed: " + subscribe.getException());
        }

        mTextClientManager.getBluetoothFirstBridge()
                .toSingle()
                .flatMap(CameraServiceApi::openClientForHomePreview)
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        handleOpenResult(response);
                    }

                    public void handleOpenResult(Response<Void> response) {
                        if (!response.isSuccess()) {
                            showOpenError(response.exception());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOpenError(e);
                    }

                    private void showOpenError(Throwable e) {
                        Timber.d("Cannot open camera client:" + e);
                    }
                });
    }

    /**
     * Both extras are always written; initView ignores the platform unless onLive is true.
     */
    public static void goToDirector(final Activity context, final boolean onLive, final int livePlatForm) {
        final Intent intent = new Intent(context, DirectorActivity.class);
        intent.putExtra(KEY_ONLIVE, onLive);
        intent.putExtra(KEY_LIVEPLATFORM, livePlatForm);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);// Reuse the instance if it is already on top
        context.startActivity(intent);
    }


    /**
     * Position 0 resets the crop to the centre at zoom 1 and clears the highlight. Any other
     * position applies its stored projection and highlights it, or does nothing when getProjection
     * returns null.
     */
    @Override
    public void onClick(int position) {
        if (position == 0) {
            addSubscription(mFRCropPreviewManager.setLiveCropInfo(0.5f, 0.5f, 1.0f, false));
            mProjectionView.clearHighlight();
        } else {
            final ZoomCrop zoomCrop = mProjectionManager.getProjection(position);
            if (zoomCrop != null) {
                addSubscription(mFRCropPreviewManager.setLiveCropInfo(zoomCrop.centerX, zoomCrop.centerY, zoomCrop.zoom, false));
                mProjectionView.setHighlight(zoomCrop);
            }
        }
    }

    @Override
    public void onClickClose() {
        closeMultiWindow();
    }

    /**
     * Returns whether it hid the overlay, so onBackPressed can consume the press.
     */
    private boolean closeMultiWindow() {
        if (mMultiWindowLayout != null && mMultiWindowLayout.getVisibility() == View.VISIBLE) {
            mMultiWindowLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * When getCurrentViewStatus returns 1, the live view is reset through resetAccount and true
     * tells onBackPressed to consume the press.
     */
    private boolean hideAccountView() {
        if (mLiveView != null && mLiveView.getCurrentViewStatus() == 1) {
            mLiveView.resetAccount();
            return true;
        }
        return false;
    }

    /**
     * Back first resets the live view's account state, then hides the multi-window overlay, and
     * leaves the screen only when neither applied.
     */
    @Override
    public void onBackPressed() {
        if (hideAccountView()) {
            return;
        }

        if (closeMultiWindow()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending retry so it cannot run after the activity is destroyed.
        mHandler.removeCallbacks(mRetryRunnable);
        if (aplistWindow != null) {
            if (aplistWindow.isShowing()) {
                aplistWindow.dismiss();
            }
            aplistWindow.destroy();
        }
        super.onDestroy();
    }

    /**
     * MATCH_PARENT makes the child fill the root; an index of -1 appends it as the top-most child.
     */
    private void addChildView(final View view, final int index) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        mRootView.addView(view, index, lp);
    }

    @Override
    public CameraModel getCameraModel() {
        return mCameraModel;
    }

    @Override
    public void onChangeRect(float anchorX, float anchorY, boolean animate, float ratio) {
        changeRect(anchorX, anchorY, animate, ratio);
    }

    @Override
    public void onScale(float anchorX, float anchorY, float ratio) {
        changeRect(anchorX, anchorY, true, ratio);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4095 goes to the AP list window; any other result goes to the live view.
        if (requestCode == 4095) {
            aplistWindow.connectWhenWritable();
        } else if (mLiveView != null) {
            mLiveView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStartLive() {
        mDeviceStateManager.getDeviceState().setInDirectLive(true);
    }

    @Override
    public void onStopLive() {
        mDeviceStateManager.getDeviceState().setInDirectLive(false);
    }

    @Override
    public void finish() {
        // IdHolder(1) is posted on every finish, including those from onKeyFunction and the back
        // button.
        super.finish();
        EventBus.getDefault().post(new IdHolder(1));
    }

    @Override
    public void showApList() {
        // The AP list is not shown while isRtcOn is true.
        if (mTextClientManager.isRtcOn()) {
            return;
        }
        aplistWindow.show();
    }

    /**
     * Recomputes both transforms only when the ratio or orientation changed, and ratios within
     * 1e-5 count as equal. For example, a second call with ratio 1.7777778 and the same
     * orientation returns early after a first call with 16/9.
     */
    public void calculatePreviewSize(final Float previewRatio, final int previewOrientation) {
        // default to 16:9 for null ratio
        final float ratio = previewRatio != null ? previewRatio : (16.f / 9.f);

        Timber.d("calculatePreviewSize: %1$f", ratio);

        final boolean orientationChange = mPreviewOrientation != previewOrientation;

        if (Math.abs(mPreviewAspectRatio - ratio) < 1e-5f && !orientationChange) {
            Timber.d("nothing changed");
            return;
        }

        // The stored orientation is updated before the matrices, since updateMainPreviewMatrix
        // reads mPreviewOrientation.
        mPreviewOrientation = previewOrientation;
        mPreviewAspectRatio = ratio;

        updateMainPreviewMatrix(mRender, ratio);
        updateMainPreviewMatrix(mCropRender, ratio);


        // The overlay is told only about orientation changes, and only once it has been created.
        if (orientationChange && mMultiWindowLayout != null) {
            mMultiWindowLayout.handlePreviewOrientationChanged();
        }
    }

    /**
     * Uses the view's current width and height, so a call before layout works from a zero size;
     * the camera-facing flag comes from the shared device state on each call.
     */
    void updateMainPreviewMatrix(TextureView surface, Float previewRatio) {
        surface.setTransform(PreviewManager.computePreviewMatrix(
                surface.getWidth(),
                surface.getHeight(),
                previewRatio,
                false,
                !mDeviceStateManager.getDeviceState().isUsingBack(),
                mPreviewOrientation
        ).getMatrix());
    }
}
