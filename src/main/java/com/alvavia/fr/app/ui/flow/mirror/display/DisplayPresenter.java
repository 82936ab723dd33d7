/*
 * Shows a live mirror of the camera's screen and turns the user's touches into remote input. When
 * the screen becomes visible on the camera's Wi-Fi, connectMirror gets a fresh mirror client and
 * latency reporter. It connects the client into one long-lived DispatchSurface and forwards that
 * surface to a GL renderer built on the view's TextureView. A repeating task polls decoder
 * statistics for the stats text and the latency reporter. When a client ends, its Throwable
 * becomes a dialog or a navigation step, either at once or later through a
 * MirrorStatusChangedEvent. Going invisible closes the client unless a TimeoutConfig event has
 * scheduled a delayed close.
 */
package com.alvavia.fr.app.ui.flow.mirror.display;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.TextureView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.mirror.DecoderStatistics;
import com.alvavia.fr.app.cmpts.mirror.OffscreenMirrorClient;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.base.DialogHelper;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.app.ui.flow.base.LifecyclePresenter;
import com.alvavia.fr.app.ui.flow.devices.DevicesScreen;
import com.alvavia.fr.app.ui.flow.mirror.MirrorStatus;
import com.alvavia.fr.app.ui.flow.mirror.events.MirrorErrorEvent;
import com.alvavia.fr.app.ui.flow.mirror.events.MirrorStatusChangedEvent;
import com.alvavia.fr.app.ui.flow.mirror.events.TimeoutConfig;
import com.alvavia.fr.app.ui.flow.mirror.exceptions.ClosedByLocalUIException;
import com.alvavia.fr.app.ui.flow.mirror.exceptions.ConnectionLostException;
import com.alvavia.fr.app.ui.flow.mirror.exceptions.HasActiveConnectionException;
import com.alvavia.fr.app.ui.flow.mirror.exceptions.NewConnectionException;
import com.alvavia.fr.app.ui.flow.mirror.exceptions.UnAuthorizedException;
import com.alvavia.fr.app.ui.flow.mirror.exceptions.UnboundException;
import com.alvavia.fr.app.ui.flow.mirror.stat.ImmutableMirrorLatencyReport;
import com.alvavia.fr.app.ui.flow.mirror.stat.MirrorLatency;
import com.alvavia.fr.app.ui.flow.mirror.stat.MirrorLatencyReporter;
import com.alvavia.fr.app.ui.flow.network.choose.ChooseNetworkScreen;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
import com.alvavia.fr.app.ui.flow.security.check.CheckSecurityScreen;
import com.alvavia.fr.common.RepeatingTask;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.library.common_io.base.EmptySubscriber;
import com.alvavia.fr.library.common_io.base.ErrorCallback;
import com.alvavia.fr.library.common_io.base.gl.GlRenderSurface;
import com.alvavia.fr.library.common_io.video.DispatchSurface;
import com.alvavia.fr.models.MultiTouchMessage;
import com.yqritc.scalablevideoview.Size;

import de.greenrobot.event.EventBus;

import flow.Direction;
import flow.Flow;

import java.util.ArrayList;

import javax.inject.Provider;

import rx.android.schedulers.AndroidSchedulers;

public class DisplayPresenter extends LifecyclePresenter<DisplayView> {

    private EventBus eventBus;

    /**
     * Runs updateStats repeatedly with a 1000L period; connectMirror starts it only after a
     * successful connect, and closeDisplay and the end callback stop it.
     */
    private RepeatingTask statsTimer = new RepeatingTask(this::updateStats, 1000L);

    /**
     * Current mirror client, or null when there is none; connectMirror replaces it only when it is
     * null or closed.
     */
    private OffscreenMirrorClient offscreenDisplay;

    /**
     * renderer, surfaceTexture and subscription form the output side for one TextureView surface;
     * onSurfaceAvailable sets all three together and releaseSurface clears all three together.
     */
    private GlRenderSurface renderer;
    private SurfaceTexture surfaceTexture;
    private rx.Subscription subscription;

    // Error kept until the mirror screen is back in the foreground.
    private Throwable pendingError = null;

    /**
     * Built once in the constructor at the configured frame size and kept across reconnects, so a
     * new client decodes into the same Surface the renderer already reads from.
     */
    private DispatchSurface dispatchSurface;

    private Handler mainHandler;
    // Set while a delayed close is scheduled; the display then stays open when hidden.
    private boolean closePending;
    /**
     * Posted with a delay by the TimeoutConfig handler and removed again by onVisible.
     */
    private Runnable closeRunnable;
    private BluetoothDeviceScanResult device;

    /**
     * Each get() is expected to supply a new client, because every connectMirror call takes one.
     */
    Provider<OffscreenMirrorClient> offscreenDisplayProvider;

    Provider<MirrorLatencyReporter> latencyReporterProvider;

    Context context;

    FRMultiTextClientManager textClientManager;

    /**
     * Set once by the factory, then replaced by a new instance on each connectMirror and nulled
     * when the client ends or the display closes.
     */
    MirrorLatencyReporter latencyReporter;
    private CameraUrlBuilder sessionManager;
    private DebugSettings mirrorConfig;
    private Activity activity;
    private PairedDao pairedDao;
    private MirrorStatus mirrorState;

    private WifiManagerWrapper wifiManager;

    FlowNavigator flowHelper;

    public DisplayPresenter(EventBus bus, CameraUrlBuilder sessionManager, DebugSettings mirrorConfig, Activity activity, BluetoothDeviceScanResult device, WifiManagerWrapper wifiManager,
                            PairedDao pairedDao, MirrorStatus mirrorState) {
        // The closePending check makes a run that was not removed in time do nothing after
        // onVisible has cleared the flag.
        closeRunnable = new Runnable() {
            @Override
            public void run() {
                if (!closePending) {
                    return;
                }
                closePending = false;
                closeDisplay();
            }
        };
        // Delayed closes and posted dialogs go through this main-looper handler, so they run on
        // the UI thread whichever thread triggered them.
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.eventBus = bus;
        this.sessionManager = sessionManager;
        this.mirrorConfig = mirrorConfig;
        this.activity = activity;
        this.device = device;
        this.wifiManager = wifiManager;
        this.pairedDao = pairedDao;
        this.mirrorState = mirrorState;

        dispatchSurface = new DispatchSurface(mirrorConfig.getFrameWidth(), mirrorConfig.getFrameHeight());
    }

    @Override
    public void onVisible() {
        // A pending delayed close is cancelled first, so returning within the timeout keeps the
        // open client, and connectMirror then returns early.
        super.onVisible();

        closePending = false;
        mainHandler.removeCallbacks(closeRunnable);

        // Registration happens before the Wi-Fi check, so the presenter is registered even on the
        // early return, which keeps it balanced with the unregister in onInvisible.
        eventBus.register(this);
        Log.d("DisplayPresenter", "makeVisible: ");
        // When the phone is not on the camera's network, OK goes back to the network chooser in
        // FAILED mode, and cancelling the dialog goes back one screen.
        if (!isConnected()) {
            DialogHelper.showImmersive(new MaterialDialog.Builder(activity).title(R.string.fr_mirror_disconnected)
                    .positiveText(android.R.string.ok)
                    .onPositive((dialog, action) -> flowHelper.showChooseNetworkScreen(device, ChooseNetworkScreen.Mode.FAILED, Direction.BACKWARD))
                    .cancelListener(di -> Flow.get(getView()).goBack()).build());
            return;
        }

        getView().updateSystemUi();
        connectMirror();
    }

    private void connectMirror() {
        // Keeps at most one open client; the retry button in showError also comes through here.
        if (offscreenDisplay != null && !offscreenDisplay.isClosed()) {
            return;
        }

        offscreenDisplay = offscreenDisplayProvider.get();
        latencyReporter = latencyReporterProvider.get();

        String ssid = sessionManager.getCamera().getLastNetwork();
        // An unknown last network is reported as an empty string, so the report always gets a
        // non-null network value.
        if (ssid == null) {
            ssid = "";
        }

        // Describes the phone, app, daemon, network, camera address and encoder settings for this
        // session, and starts with an empty latency list.
        ImmutableMirrorLatencyReport report = ImmutableMirrorLatencyReport.builder()
                .deviceModel(Build.MODEL)
                .deviceVer(Build.VERSION.RELEASE)
                .deviceUuid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                .deviceName(Build.MANUFACTURER)
                .appVer("1.2.3")
                .daemonVer(RxFrMirrorConfigurator.daemonVersion)
                .deviceStatus(1)
                .network(ssid)
                .frAddr(sessionManager.getCameraId())
                .frameWidth(mirrorConfig.getFrameWidth())
                .frameHeight(mirrorConfig.getFrameHeight())
                .bitRate((long) mirrorConfig.getBitrate())
                .frameRate(mirrorConfig.getFrameRate())
                .iFrameInterval(mirrorConfig.getIFrameInterval())
                .setLatencyInfo(new ArrayList<>())
                .frDeviceInfo(RxFrMirrorConfigurator.frDeviceInfo)
                .build();

        latencyReporter.setReport(report);
        latencyReporter.start(activity);

        // Maps client status to the loading overlay on the main thread for as long as the
        // lifecycle binding lasts; other statuses leave the overlay as it is, and stream errors
        // are ignored.
        offscreenDisplay.getStatusObservable().observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(status -> {
                    switch(status) {
                        case CONNECTING:
                            getView().showLoadingResource(R.string.fr_base_connecting);
                            break;
                        case MIRRORING:
                            getView().hideLoading();
                            break;
                        case POOR_NETWORK:
                            getView().showLoadingResource(R.string.fr_mirror_poor_network);
                            break;
                        default:
                            break;
                    }
                }, e -> {

                });

        // Runs when the client finishes, and tears down the timer, client and reporter before
        // routing the cause.
        offscreenDisplay.setEndCallback(new ErrorCallback() {
            @Override
            public void onError(Throwable e) {
                Log.d("DisplayPresenter", "connectMirror: mOffscreenDisplay onCompleted: ", e);
                statsTimer.stop();
                offscreenDisplay = null;
                if (latencyReporter != null) {
                    latencyReporter.close();
                    latencyReporter = null;
                }
                // The cause is handled at once only when the mirror status is 1; otherwise it is
                // stored and replayed by onEventMainThread(MirrorStatusChangedEvent).
                if (mirrorState.getStatus() == 1) {
                    handleDisplayClosed(e);
                } else {
                    pendingError = e;
                    eventBus.post(new MirrorErrorEvent());
                }
            }
        });
        // The end callback may already have run during connect and nulled offscreenDisplay, so the
        // check below must re-read the field before the timer and renderer are set up.
        offscreenDisplay.connect(sessionManager.getCamera(), dispatchSurface.getSurface());
        if (offscreenDisplay == null || offscreenDisplay.isClosed()) {
            Log.w("DisplayPresenter", "connectMirror: failed.");
            return;
        }

        if (!mirrorConfig.isShowLatency()) {
            getView().hideStats();
        }

        statsTimer.start();

        TextureView render = getView().getRender();
        // If the TextureView already has its surface, output is attached now; otherwise it waits
        // for a later onSurfaceAvailable call.
        if (render.isAvailable()) {
            onSurfaceAvailable(render.getSurfaceTexture());
        }

        // Gives the view both the configured frame size and the size the client reports, each time
        // a size is emitted.
        offscreenDisplay.getSizeObservable().compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(size -> getView().setVideoSizes(
                new Size(mirrorConfig.getFrameWidth(), mirrorConfig.getFrameHeight()),
                new Size(size.getWidth(), size.getHeight())
        ), e -> {

        });
    }

    public void onEventMainThread(MirrorStatusChangedEvent event) {
        // Replays the stored close error once, as soon as the mirror status becomes 1.
        if (mirrorState.getStatus() == 1 && pendingError != null) {
            handleDisplayClosed(pendingError);
            pendingError = null;
        }
    }

    private void handleDisplayClosed(Throwable e) {
        // Re-posts itself to the main thread when called from another thread, because it shows
        // dialogs and navigates.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> handleDisplayClosed(e));
            return;
        }
        Log.d("DisplayPresenter", "handleOffscreenDisplayClosed: ", e);

        // Losing the camera's Wi-Fi outranks the error type, and a null error while still
        // connected shows nothing.
        if (!isConnected()) {
            flowHelper.setScreen(new ChooseNetworkScreen(device, ChooseNetworkScreen.Mode.FAILED), Direction.BACKWARD);
        } else if (e != null) {
            // The rest of the chain picks a message by exception type, and only the first matching
            // branch runs.
            if (UnAuthorizedException.class.isInstance(e) || UnboundException.class.isInstance(e)) {
                // Deletes this camera from pairedDao and then replaces the history, so back from
                // the security check leads to the device list.
                pairedDao.delete(sessionManager.getCamera());
                com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(getView()), Direction.BACKWARD,
                        new DevicesScreen(),
                        new CheckSecurityScreen(device, SecurityScreenMode.FAIL));
            } else if (NewConnectionException.class.isInstance(e)) {
                showErrorRes(R.string.fr_mirror_disconnected_for_new_connection);
            } else if (ConnectionLostException.class.isInstance(e)) {
                showErrorRes(R.string.fr_mirror_disconnected);
            } else if (HasActiveConnectionException.class.isInstance(e)) {
                // This is the only message that names the camera, built from its getName() value.
                showError(getView().getContext().getString(R.string.fr_mirror_connect_fail_for_has_active_connection, sessionManager.getCamera().getName()));
            } else if (ClosedByLocalUIException.class.isInstance(e)) {
                // A close started from the local UI gets a dialog with OK only and no retry, and
                // both OK and cancel go back.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.showImmersive(new MaterialDialog.Builder(activity).title("Disconnected")
                                .negativeText(android.R.string.ok)
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // The dialog can outlive the view; without this check
                                        // Flow.get(getView()) would run against a detached view.
                                        if (isDetached())
                                            return;
                                        Flow.get(getView()).goBack();
                                    }
                                })
                                .cancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        if (isDetached())
                                            return;
                                        Flow.get(getView()).goBack();
                                    }
                                })
                                .build());
                    }
                });
            } else {
                // Any other error type gets the same generic disconnected message with retry as
                // ConnectionLostException.
                showErrorRes(R.string.fr_mirror_disconnected);
            }
        }
    }

    private void showErrorRes(int res) {
        showError(getView().getContext().getString(res));
    }

    /**
     * Shows an error dialog with Retry, which calls connectMirror again, and with Cancel or
     * dismiss, which go back unless the presenter is detached.
     */
    private void showError(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showError(message);
                }
            });
            return;
        }
        DialogHelper.showImmersive(new MaterialDialog.Builder(activity).title(message)
                .positiveText(R.string.common_retry)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        connectMirror();
                    }
                })
                .negativeText(android.R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (isDetached())
                            return;
                        Flow.get(getView()).goBack();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (isDetached())
                            return;
                        Flow.get(getView()).goBack();
                    }
                })
                .build());

    }

    /**
     * Returns true only when the Wi-Fi wrapper reports state 3 for the camera's last network name.
     */
    private boolean isConnected() {
        String ssid = sessionManager.getCamera().getLastNetwork();

        return wifiManager.getConnectionState(ssid) == 3;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();

        // While a delayed close is pending, the client stays open after the screen is hidden, and
        // closeRunnable closes it later.
        if (!closePending) {
            closeDisplay();
        }

        // Unregistering after the close means any pending error not yet replayed is simply kept in
        // pendingError.
        eventBus.unregister(this);
    }

    /**
     * Can be called repeatedly, since each resource is closed only if still present; the render
     * surface is not touched here, because release() handles it.
     */
    private void closeDisplay() {
        Log.d("DisplayPresenter", "closeDisplay: ");
        statsTimer.stop();
        if (offscreenDisplay != null) {
            offscreenDisplay.close();
            offscreenDisplay = null;
        }
        if (latencyReporter != null) {
            latencyReporter.close();
            latencyReporter = null;
        }
    }

    public void onEventMainThread(TimeoutConfig timeoutConfig) {
        // Each event restarts the timer, and the display closes timeoutMillis after the latest
        // event whether or not the screen is visible then, unless onVisible runs first. For
        // example, with a timeoutMillis of 5000, the close happens 5 s after the last event.
        closePending = true;
        mainHandler.removeCallbacks(closeRunnable);
        mainHandler.postDelayed(closeRunnable, timeoutConfig.timeoutMillis);
    }

    /**
     * Stops dispatch to the old renderer and clears surfaceTexture, so the next onSurfaceAvailable
     * rebuilds the output even for the same texture.
     */
    private void releaseSurface() {
        if (renderer != null) {
            renderer.release();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = null;
        renderer = null;
        surfaceTexture = null;
    }

    public void onSurfaceAvailable(SurfaceTexture texture) {
        // Nothing is attached without a client; connectMirror calls this itself once it has one.
        if (offscreenDisplay == null) {
            return;
        }

        // Repeated calls with the same texture are ignored; a new texture replaces the old
        // renderer and its subscription.
        if (surfaceTexture != texture) {
            releaseSurface();

            renderer = dispatchSurface.createOutputWindow(texture);
            subscription = dispatchSurface.dispatchToOutput(renderer);
            surfaceTexture = texture;
        }
    }

    public void onSurfaceSizeChanged(int width, int height) {
        // Only an existing renderer is resized; a size change before attachment is dropped.
        if (renderer != null) {
            renderer.setSize(width, height);
        }
    }

    /**
     * Release resources for surface.
     */
    public void release() {
        releaseSurface();
    }

    /**
     * Copies the pointer data into a MultiTouchMessage and sends it over the camera's TCP service,
     * with results going to an EmptySubscriber; this does not depend on the mirror client being
     * open.
     */
    public void sendTouch(MultiTouchPanelView.TouchEvent motionEvent) {
        MultiTouchMessage touchMessage =  new MultiTouchMessage(
                motionEvent.action,
                motionEvent.actionIndex,
                motionEvent.pointerCount,
                motionEvent.pointerIds,
                motionEvent.pointerXs,
                motionEvent.pointerYs,
                motionEvent.downTime,
                motionEvent.eventTime
        );

        textClientManager
                .getTcpService(sessionManager.getCameraId())
                .flatMap(service -> service.sendMultiTouch(touchMessage).toObservable())
                .subscribe(new EmptySubscriber());

    }

    private void updateStats() {
        // Skips the whole tick, including the latency sample, when there is no open client.
        if (offscreenDisplay == null || offscreenDisplay.isClosed()) {
            return;
        }

        offscreenDisplay.checkNetworkQuality();

        DecoderStatistics stats = offscreenDisplay.getStats();

        if (mirrorConfig.isShowLatency()) {
            StringBuilder buffer = new StringBuilder();
            buffer.append("Frames: ");
            buffer.append(stats.getDropStats().getLastWindowSum());
            buffer.append("fps\n");
            buffer.append("Data: ");
            // The cast applies before the division, so this is integer division; for example, a
            // window sum of 2,500,000 is shown as 2441.
            buffer.append((int) stats.getFrameIntervalStats().getLastWindowSum() / 1024);
            buffer.append("kb/s\n\n");

            if (stats.getClockOffset().isHasValue()) {
                buffer.append("Sync:    ");
                buffer.append(stats.getClockOffset().getAverage());
                buffer.append("ms\n");

                buffer.append("Encode:  ");
                buffer.append(stats.getDecodeLatencyStats().getSmoothed());
                buffer.append("ms\n");
                buffer.append("Network: ");
                buffer.append(stats.getNetworkLatencyStats().getSmoothed());
                buffer.append("ms\n");
                // Decode time is derived as total ping minus network minus the value labelled
                // Encode; for example, 120 − 40 − 30 gives a Decode of 50 ms.
                int decode = (int) (stats.getPingLatencyStats().getSmoothed() - stats.getNetworkLatencyStats().getSmoothed() - stats.getDecodeLatencyStats().getSmoothed());
                buffer.append("Decode:  ");
                buffer.append(decode);
                buffer.append("ms\n");
                buffer.append("All:     ");
                buffer.append(stats.getPingLatencyStats().getSmoothed());
                buffer.append("ms\n\n");

                buffer.append("Last Frame Time:  ");
                // This is the age of the newest received frame at the moment the text is built.
                buffer.append(System.currentTimeMillis() - stats.getLastReceivedTime());
                buffer.append("ms\n");
                buffer.append("Last Frame Size :  ");
                buffer.append(stats.getLastFrameSize());
                buffer.append("byte");
            } else {
                buffer.append("SystemClock is not sync.");
            }

            getView().setStatsText(buffer.toString());
        }

        // A latency sample is recorded on every tick, even when the stats text is hidden.
        latencyReporter.addLatency(MirrorLatency.create(stats));
    }

    /**
     * Follows the debug nav-bar setting.
     */
    public boolean isOverlayEnabled() {
        return mirrorConfig.isShowNavBar();
    }
}
