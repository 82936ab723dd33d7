/*
 * Test screen that shows the shared preview on either or both of two texture views. onCreate binds
 * views, runs injection, and installs surface listeners that wrap each new render surface in a
 * DispatchTarget. It also tracks Bluetooth and TCP channel state into two flags shown in tvStatus,
 * starts the processing service and schedules one retry check. Each start button needs no running
 * subscription, a ready surface and at least one channel on. It then subscribes the preview and
 * asks the camera service to open its client. The stop buttons and surface destruction end a
 * subscription, and onDestroy undoes what onCreate started.
 */
package com.alvavia.fr.app.ui.test;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.NoOpSurfaceTextureListener;
import com.alvavia.fr.app.ui.mustard.base.model.CameraEvent;
import com.alvavia.fr.app.ui.mustard.core.MustardCenterProcessService;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.base.gl.GlRenderSurface;


import de.greenrobot.event.EventBus;

import rx.SingleSubscriber;
import rx.Subscription;
import timber.log.Timber;

public class TestSharedPreviewActivity extends BaseDialogActivity {

    @Bind(R.id.btnStartPreview)Button btnStartPreview;
    @Bind(R.id.btnStopPreview)Button btnStopPreview;
    @Bind(R.id.ttvPreview)TextureView ttvPreview;
    @Bind(R.id.btnStartPreview1)Button btnStartPreview1;
    @Bind(R.id.btnStopPreview1)Button btnStopPreview1;
    @Bind(R.id.ttvPreview1)TextureView ttvPreview1;

    @Bind(R.id.tvStatus)TextView tvStatus;

    /**
     * These three are filled by inject in onCreate and are read only after it.
     */
    PreviewManager mFRPreviewManager;
    ToastHelper mAppToast;
    FRMultiTextClientManager mTextClientManager;

    /**
     * Render target for ttvPreview; null until its surface texture becomes available, when surface
     * creation fails, and again after the texture is destroyed.
     */
    private DispatchTarget mSurface;
    /**
     * Non-null means the first view counts as previewing: tryStartPreview refuses a second start
     * while it is set, and stopPreview resets it.
     */
    private Subscription mPreviewSubscription;

    /**
     * Same pairing of surface and subscription for ttvPreview1, kept apart so the two views start
     * and stop independently.
     */
    private DispatchTarget mSurface1;
    private Subscription mPreviewSubscription1;

    private Handler mHandler;
    private Runnable mRetryRunnable;

    /**
     * Latest channel flags from DeviceStateManager; both stay false until the first update and
     * after a null update, and a preview starts only if at least one is true.
     */
    private boolean mBTChannelOn;
    private boolean mTCPChannelOn;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_shared_preview);

        // Created on the main thread in onCreate, so the delayed retry runs on the main thread
        // too.
        mHandler = new Handler();
        // Re-sends the init event if the service is neither up nor on its way up
        mRetryRunnable = new Runnable() {
            @Override public void run() {
                // Posts nothing when a service is already on or Bluetooth is still connecting, so
                // the init event is sent again only if startup has stalled.
                if (!getServiceManager().isAnyOn() && !getServiceManager().isBluetoothConnecting()) {
                    EventBus.getDefault().post(new CameraEvent("MainActivity init", 2));
                }
            }
        };

        // Binding comes before the listeners below, which are set on the bound views ttvPreview,
        // ttvPreview1 and tvStatus.
        ButterKnife.bind(this);

        // Injection happens here, before any listener that calls mFRPreviewManager is installed.
        TestSharedPreviewComponent.builder()
                .setAppComponent(App.getAppComponent(this))
                .setPreviewModule(new PreviewActivityModule())
                .build()
                .inject(this);

        ttvPreview.setSurfaceTextureListener(new NoOpSurfaceTextureListener() {
            @Override public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                super.onSurfaceTextureAvailable(surfaceTexture, width, height);
                // When creation fails, the error is logged and mSurface stays null, so
                // tryStartPreview keeps reporting that the surface is not ready.
                Result<GlRenderSurface> wndSurf = mFRPreviewManager.createRenderSurface(new Surface(surfaceTexture));
                if (wndSurf.hasValue()) {
                    mSurface = new DispatchTarget(wndSurf.getOrThrow());
                } else {
                    Timber.e(wndSurf.getException(), "Error create window surface");
                }
            }

            @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The subscription is ended before the target is dropped; if none is running,
                // stopPreview still shows "Not previewing".
                stopPreview();
                mSurface = null;
                return super.onSurfaceTextureDestroyed(surfaceTexture);
            }
        });
        ttvPreview1.setSurfaceTextureListener(new NoOpSurfaceTextureListener() {
            @Override public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                super.onSurfaceTextureAvailable(surfaceTexture, width, height);
                super.onSurfaceTextureAvailable(surfaceTexture, width, height);
                Result<GlRenderSurface> wndSurf = mFRPreviewManager.createRenderSurface(new Surface(surfaceTexture));
                if (wndSurf.hasValue()) {
                    mSurface1 = new DispatchTarget(wndSurf.getOrThrow());
                } else {
                    Timber.e(wndSurf.getException(), "Error create window surface");
                }
            }

            @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                stopPreview1();
                mSurface1 = null;
                return super.onSurfaceTextureDestroyed(surfaceTexture);
            }
        });

        // Each update sets both flags, using false for a null state, and prints them; for example,
        // Bluetooth on with TCP off shows "BTOn: true, TCPOn: false".
        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override public void onChannelState(ChannelState cs) {
                TestSharedPreviewActivity self = TestSharedPreviewActivity.this;
                if (cs != null) {
                    self.mBTChannelOn = cs.isBluetoothChannelOn();
                    self.mTCPChannelOn = cs.isTcpChannelOn();
                } else {
                    self.mBTChannelOn = false;
                    self.mTCPChannelOn = false;
                }
                self.tvStatus.setText(String.format("BTOn: %1$s, TCPOn: %2$s", self.mBTChannelOn, self.mTCPChannelOn));
            }
        }));

        // The service starts first; the retry check then fires once, 3000 ms later, and does
        // nothing if a service is up or connecting by then.
        MustardCenterProcessService.startService(this);
        mHandler.postDelayed(mRetryRunnable, 3000);
    }

    /**
     * One handler serves all four buttons and dispatches by view id; each pair acts only on its
     * own view's surface and subscription.
     */
    @OnClick({R.id.btnStartPreview, R.id.btnStopPreview, R.id.btnStartPreview1, R.id.btnStopPreview1}) void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStartPreview:
                tryStartPreview();
                break;

            case R.id.btnStopPreview:
                stopPreview();
                break;

            case R.id.btnStartPreview1:
                tryStartPreview1();
                break;

            case R.id.btnStopPreview1:
                stopPreview1();
                break;
        }
    }

    /**
     * The field is cleared in both branches, so a subscription that was already unsubscribed no
     * longer blocks tryStartPreview1.
     */
    private void stopPreview1() {
        if (mPreviewSubscription1 == null || mPreviewSubscription1.isUnsubscribed()) {
            mAppToast.showToast("Not previewing");
        } else {
            mPreviewSubscription1.unsubscribe();
        }
        mPreviewSubscription1 = null;
    }

    /**
     * Mirror of stopPreview1 for the first view, and it is also called when ttvPreview's texture
     * is destroyed.
     */
    private void stopPreview() {
        if (mPreviewSubscription == null || mPreviewSubscription.isUnsubscribed()) {
            mAppToast.showToast("Not previewing");
        } else {
            mPreviewSubscription.unsubscribe();
        }
        mPreviewSubscription = null;
    }

    /**
     * Checks run in order: already previewing, surface missing, then no channel on; the first
     * failing check shows its toast and returns without subscribing.
     */
    private void tryStartPreview() {
        if (mPreviewSubscription != null) {
            mAppToast.showToast("Already previewing");
            return;
        }

        if (mSurface == null) {
            mAppToast.showToast("Surface not ready");
            return;
        }

        if (!mBTChannelOn && !mTCPChannelOn) {
            mAppToast.showToast("No channels on");
            return;
        }

        Result<Subscription> res = mFRPreviewManager.subscribePreview(mSurface, null);
        if (res.hasValue()) {
            mPreviewSubscription = res.value;
        } else {
            // A failed subscription leaves mPreviewSubscription null, so the button can be pressed
            // again; the camera-client request below still runs in this case.
            mAppToast.showToast("Subscribe preview failed: " + res.getException());
        }
        // Takes the bridge as a single value and opens the home-preview camera client through it;
        // a failed response and a stream error both end in the same toast.
        mTextClientManager.getBluetoothFirstBridge().toSingle()
                .flatMap(CameraServiceApi::openClientForHomePreview)
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override public void onSuccess(Response<Void> v) {
                        checkResponse(v);
                    }

                    public void checkResponse(Response<Void> response) {
                        if (!response.isSuccess()) {
                            showCameraError(response.exception());
                        }
                    }

                    @Override public void onError(Throwable e) {
                        showCameraError(e);
                    }

                    // The error passed in is not shown; the user sees only the fixed message.
                    private void showCameraError(Throwable error) {
                        mAppToast.showToast("Cannot open camera client");
                    }
                });
    }

    /**
     * Same checks, order and camera-client request as tryStartPreview, applied to ttvPreview1's
     * surface and subscription; because each view keeps its own subscription, both views can
     * preview at the same time.
     */
    private void tryStartPreview1() {
        if (mPreviewSubscription1 != null) {
            mAppToast.showToast("Already previewing");
            return;
        }
        if (mSurface1 == null) {
            mAppToast.showToast("Surface not ready");
            return;
        }
        if (!mBTChannelOn && !mTCPChannelOn) {
            mAppToast.showToast("No channels on");
            return;
        }

        Result<Subscription> res = mFRPreviewManager.subscribePreview(mSurface1, null);
        if (res.hasValue()) {
            mPreviewSubscription1 = res.value;
        } else {
            mAppToast.showToast("Subscribe preview failed: " + res.getException());
        }
        mTextClientManager.getBluetoothFirstBridge().toSingle()
                .flatMap(CameraServiceApi::openClientForHomePreview)
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override public void onSuccess(Response<Void> v) {
                        checkResponse(v);
                    }

                    public void checkResponse(Response<Void> response) {
                        if (!response.isSuccess()) {
                            showCameraError(response.exception());
                        }
                    }

                    @Override public void onError(Throwable e) {
                        showCameraError(e);
                    }

                    private void showCameraError(Throwable error) {
                        mAppToast.showToast("Cannot open camera client");
                    }
                });
    }

    /**
     * Removing the callback keeps the retry from posting the init event after the screen is gone,
     * even if the 3000 ms have not passed yet.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        MustardCenterProcessService.stopService(this);
        mHandler.removeCallbacks(mRetryRunnable);
    }

    @Override protected boolean shouldMakeStatusBarIconDark() {
        return true;
    }

    @Override public boolean checkUpgrade() {
        return false;
    }

    /**
     * Adds an injection method for this activity on top of everything the app component exposes.
     */
    public interface PreviewActivityComponent extends App.AppComponent {
        void inject(TestSharedPreviewActivity activity);
    }

    public class PreviewActivityModule {

    }
}
