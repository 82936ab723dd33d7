/*
 * Runs one shared live camera preview and fans it out to any number of subscribed clients.
 * subscribePreview registers each client's DispatchTarget on a shared SurfaceDispatch and starts
 * the preview when none is running. startPreview opens a camera client, builds a frame stream from
 * getLiveFrame over the TCP-first bridge, and hands it to a CropPreviewSurface that feeds the
 * dispatch surface's input Surface. Each frame also goes to every client callback and to speed
 * statistics posted through DeviceStateManager. A channel-state listener starts, restarts or stops
 * the preview as channels and quality change, and all GL objects are built on one dispatch thread
 * sharing one GlContext.
 */
package com.alvavia.fr.app.cmpts.preview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget;
import com.alvavia.fr.app.cmpts.preview.dispatch.SurfaceSize;
import com.alvavia.fr.app.cmpts.preview.dispatch.SurfaceDispatch;
import com.alvavia.fr.app.cmpts.preview.dispatch.SurfaceDispatchApi;
import com.alvavia.fr.app.cmpts.statistics.PreviewStatistics;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.bean.CameraPreviewParams;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.VideoDecoderBean;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TaggedObservable;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.common.LogUtil;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.base.AsyncResult;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.base.ThreadHandlerScheduler;
import com.alvavia.fr.library.common_io.base.VoidValue;
import com.alvavia.fr.library.common_io.base.gl.GlContext;
import com.alvavia.fr.library.common_io.base.gl.GlRenderSurface;
import com.alvavia.fr.library.common_io.video.VideoFrame;
import com.alvavia.fr.models.LCCameraClientRequest;
import com.alvavia.fr.models.LiveCropRequest;
import com.alvavia.fr.models.PreviewParam;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;
import timber.log.Timber;

public class FRCropPreviewManager {

    private Context context;
    /**
     * startPreview refuses to start while this count is above zero.
     */
    private AtomicInteger pauseCount;
    private FRMultiTextClientManager clientManager;
    private DeviceStateManager deviceStateManager;
    /**
     * Named looper thread on which the GlContext, every dispatch surface and every GlRenderSurface
     * are created, so they all belong to the same GL thread.
     */
    private ThreadHandlerScheduler dispatchExecutor;

    /**
     * Non-null exactly while a preview runs; isPreviewing reads only this field.
     */
    private CropPreviewSurface cropSurface;
    /**
     * Survives preview restarts and is rebuilt only when the requested frame size changes, so
     * clients need not re-subscribe on every restart.
     */
    private SurfaceDispatchApi dispatchSurface;

    /**
     * Set to 5 when the TCP channel is on and 6 otherwise; a change while previewing forces a
     * restart.
     */
    private int quality = 5;

    private Handler mainHandler;
    /**
     * Kept as fields so removeCallbacks can cancel a pending stop or retry that was posted
     * earlier.
     */
    private Runnable stopRunnable;
    private Runnable startRunnable;
    private GlContext glContext;

    /**
     * Read to fan out frames and errors, and to re-register every target whenever the dispatch
     * surface is rebuilt.
     */
    private List<PreviewClient> clients;

    /**
     * Package-private, so instances come from the factories.
     */
    FRCropPreviewManager(Context context,
                         FRMultiTextClientManager clientManager,
                         DeviceStateManager deviceStateManager) {
        this.context = context;
        this.clientManager = clientManager;
        this.deviceStateManager = deviceStateManager;
        this.clients = new ArrayList<>();

        mainHandler = new Handler(Looper.getMainLooper());
        stopRunnable = () -> stopPreview();
        startRunnable = () -> startPreview();
        pauseCount = new AtomicInteger(0);

        dispatchExecutor = new ThreadHandlerScheduler("camera_client_manager_dispatch");
        // Blocks until the context exists, so later calls to createDispatchSurface and
        // createGlSurface never see a null glContext.
        dispatchExecutor.runBlocking(() ->
                glContext = new GlContext(null, 0));

        DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onChannelState(ChannelState state) {
                if (clientManager.isAnyOn()) {
                    int newQuality = state.isTcpChannelOn() ? 5 : 6;
                    boolean forceStart = false;
                    if (newQuality != quality) {
                        Timber.d("Quality change from %1$d to %2$d", quality, newQuality);
                        quality = newQuality;
                        forceStart = true;
                    }
                    // Because && binds tighter, this means (quality changed and previewing) or
                    // (idle with clients waiting). For example, a switch from 5 to 6 during a
                    // preview restarts it, while an unchanged quality during a preview does
                    // nothing.
                    if (forceStart && isPreviewing() || (!isPreviewing() && hasClients())) {
                        startPreview();
                    }
                } else {
                    // Clients stay registered here, so a later channel-on event starts the preview
                    // again through the idle-with-clients branch.
                    Timber.d("Channel off, stop preview");
                    if (isPreviewing()) {
                        stopPreview();
                    }
                }
            }
        });
    }

    private boolean hasClients() {
        return !clients.isEmpty();
    }

    public enum PreviewStatus {
        IDLE,
        STARTING,
        PREVIEWING,
        FAILED
    }

    /**
     * Returns a failure Result rather than throwing when paused, when the bridge is BLE, when no
     * dispatch surface can be made, or when no channel is on. Success means the stream was wired,
     * not that a frame has arrived.
     */
    private Result<VoidValue> startPreview() {
        Timber.d("startPreview");
        int pauseCount = this.pauseCount.get();
        if (pauseCount > 0) {
            Timber.d("Paused count %1$d, ignore start", pauseCount);
            return Result.ofException(new Exception("Paused, cannot start"));
        }

        // Stops the old preview first so only one CropPreviewSurface feeds the dispatch surface at
        // a time.
        if (isPreviewing()) {
            Timber.d("Try to start preview when previewing, stop the old one");
            stopPreview();
        }

        TaggedObservable<CameraServiceApi> service = clientManager.getTcpFirstBridgeWithProtocol();
        if (TextUtils.equals(service.getProtocol(), "ble")) {
            return Result.ofException(new Exception("BLE preview not supported"));
        }

        // The protocol decides the size, bitrate and frame rates used for both the decoder and the
        // request.
        VideoDecoderBean bean = VideoDecoderBean.getCropVideoBean(service.getProtocol());

        // Runs before the channel check, so the dispatch surface may be created or resized even
        // when the start then fails for lack of a channel.
        if (!ensureDispatchSurface(bean.frame_width, bean.frame_height)) {
            Timber.w("Unable to create dispatch surface, cannot start preview");
            return Result.ofException(new Exception("Cannot create dispatch surface"));
        }

        if (!clientManager.isAnyOn()) {
            return Result.ofException(new Exception("No channels on"));
        }

        // Kept local and stored in the field only at the end, so isPreviewing stays false until
        // the stream is handed over.
        CropPreviewSurface cropSurface = new CropPreviewSurface(bean);

        // updateSpeedStats fills this object with speed figures and posts it through
        // DeviceStateManager.
        final CameraPreviewParams newParam = new CameraPreviewParams();
        newParam.setFrameWidth(bean.frame_width);
        newParam.setFrameHeight(bean.frame_height);
        newParam.setBitrate(bean.bitrate);
        newParam.setKeyFrameRate(bean.key_frame_rate);
        newParam.setFrameRate(bean.frame_rate);
        newParam.setProtocol(bean.protocal);

        PreviewParam previewParam = new PreviewParam.Builder()
                .frameWidth(bean.frame_width)
                .frameHeight(bean.frame_height)
                .bitrate(bean.bitrate)
                .keyFrameRate(bean.key_frame_rate)
                .frameRate(bean.frame_rate)
                .build();

        // Shared by the stream lambdas: startSuccess makes the success statistic fire once per
        // start, and hasError suppresses the automatic retry.
        AtomicBoolean startSuccess = new AtomicBoolean(false);
        AtomicBoolean hasError = new AtomicBoolean(false);

        final LCCameraClientRequest request = new LCCameraClientRequest.Builder()
                .open(true)
                .type(LCCameraClientRequest.Type.LIVE_STREAM)
                .build();

        // Asks the camera side to open a live-stream client. The outcome is only logged, and the
        // frame stream below is built either way.
        service.getObservable().flatMap(bridge -> bridge.openCameraClient(request).toObservable())
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    } else {
                        return Observable.just(response.data);
                    }
                }).first().subscribe(
                clientRsp -> {
                    Log.d("FRCropPreviewManager", "FRCropPreviewManager local_openCameraClient: success");
                },
                throwable -> {
                    Log.d("FRCropPreviewManager", "FRCropPreviewManager local_openCameraClient: ", throwable);
                });

        Observable<VideoFrame> previewObservable = service.getObservable().flatMap(bridge -> bridge.getLiveFrame(previewParam))
                .observeOn(AndroidSchedulers.mainThread()).map(response -> {
                    if (!response.isSuccess()) {
                        Timber.d("cameraPreView err: %s, code: %d", response.msg, response.code);
                        // Unknown failures and app crashes are not reported and leave hasError
                        // false, so doOnError schedules a retry. Any other failing code notifies
                        // the clients and records a preview failure, so no retry follows.
                        if (response.code != Response.RESPONSE_CODE_FAIL_UNKNOWN && response.code != Response.RESPONSE_CODE_APP_CRASH) {
                            PreviewStatistics.onPreviewFailed(context, response.msg);
                            notifyPreviewError();
                            hasError.set(true);
                        }
                        // Clears the posted stats, then throws so the stream ends and reaches
                        // doOnError.
                        DeviceStateManager.postCameraPreview(null);
                        throw new RuntimeException(response.exception());
                    }

                    VideoFrame frame = response.data;
                    updateSpeedStats(newParam, frame);
                    notifyPreviewFrame(frame);

                    // getAndSet makes only the first frame of this start record success.
                    if (!startSuccess.getAndSet(true)) {
                        PreviewStatistics.onPreviewSuccess(context);
                        Timber.d("receive first frame, start preview success");
                    }
                    return frame;
                })
                .doOnError((Action1<Throwable>) throwable -> {
                    Timber.e("FRCropPreviewManager Got error when local_subscribeLiveCropPreview: %1$s", throwable.getMessage());
                    // The stop must come before the delayed post, because stopPreview removes
                    // startRunnable and would otherwise cancel the retry just scheduled.
                    stopPreview();
                    if (clientManager.isAnyOn() && !hasError.get()) {
                        LogUtil.info("FRCropPreviewManager", "Channle is still on, schedule starting preview after 1 second");
                        mainHandler.postDelayed(startRunnable, 1000);
                    }
                });

        // getOrThrow throws if the input Surface is unavailable, in which case cropSurface is
        // never set.
        cropSurface.dispatch((Surface) dispatchSurface.getInputSurface().getOrThrow(), previewObservable);
        this.cropSurface = cropSurface;
        return Result.ofVoid();
    }

    /**
     * Sends the crop x, y, scale and success flag to the camera over the TCP-first bridge. A
     * non-success response becomes a ProtoException, first() takes a single reply, the outcome is
     * only logged, and the caller can cancel with the returned Subscription.
     */
    public Subscription setLiveCropInfo(float x, float y, float scale, boolean success) {

        LiveCropRequest request = new LiveCropRequest.Builder()
                .x(x)
                .y(y)
                .scale(scale)
                .success(success)
                .build();

        return clientManager.getTcpFirstBridgeWithProtocol().getObservable().flatMap(
                bridge -> bridge.setLiveCrop(request).toObservable())
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    } else {
                        return Observable.just(response.data);
                    }
                }).first().subscribe(
                releaseThumResponse -> {
                    Timber.d("FRCropPreviewManager local_setLiveCropInfo success");
                },
                throwable -> {
                    Timber.e(throwable, "FRCropPreviewManager local_setLiveCropInfo onError");
                }
        );
    }

    private void notifyPreviewError() {
        if (hasClients()) {
            // Iterates over a copy, so a listener that unsubscribes inside onError can change
            // clients without a ConcurrentModificationException.
            for (PreviewClient c : new ArrayList<>(clients)) {
                if (c.listener != null) {
                    c.listener.onError();
                }
            }
        }
    }

    private void notifyPreviewFrame(VideoFrame frame) {
        if (hasClients()) {
            for (PreviewClient c : clients) {
                if (c.listener != null) {
                    c.listener.onFrame(frame);
                }
            }
        } else {
            Timber.w("notifyPreviewFrame, clients is empty");
        }
    }

    /**
     * Reuses the dispatch surface when its size matches. Otherwise it detaches every client,
     * closes the surface, builds a new one and re-registers every client so their dispatchId
     * values refer to the new surface. For example, an existing 1280x720 surface with a 1920x1080
     * request is rebuilt. Returns false when creation fails, leaving dispatchSurface null.
     */
    private boolean ensureDispatchSurface(int width, int height) {
        if (dispatchSurface != null) {
            if (dispatchSurface.getSize().getWidth() == width && dispatchSurface.getSize().getHeight() == height) {
                return true;
            } else {
                if (hasClients()) {
                    for (PreviewClient c : clients) {
                        dispatchSurface.removeDispatch(c.dispatchId);
                    }
                }
                dispatchSurface.close();
                dispatchSurface = null;
            }
        }
        Result<SurfaceDispatchApi> result = createDispatchSurface(new SurfaceSize(width, height));
        if (!result.hasValue()) {
            Timber.e(result.getException(), "Error create dispatch surface");
            return false;
        }
        this.dispatchSurface = result.getOrThrow();
        if (hasClients()) {
            for (PreviewClient c : clients) {
                c.subscribeDispatch(dispatchSurface);
            }
        }
        return true;
    }

    /**
     * Builds and prepares the surface on the dispatch thread, then blocks the caller until it
     * succeeds or reports the exception from prepare.
     */
    private Result<SurfaceDispatchApi> createDispatchSurface(SurfaceSize size) {
        AsyncResult<SurfaceDispatchApi> asyncResult = new AsyncResult<>();

        dispatchExecutor.runOnLooper(() -> {
            SurfaceDispatchApi dispatchSurface = new SurfaceDispatch(size, dispatchExecutor, glContext);
            Result<VoidValue> result = dispatchSurface.prepare();
            if (!result.hasValue()) {
                asyncResult.setResult(Result.ofException(result.exception));
            } else {
                asyncResult.setResult(Result.ofValue(dispatchSurface));
            }
        });

        return asyncResult.await();
    }

    /**
     * Leaves the dispatch surface and the clients in place so a later start can reuse them. It
     * also resets the speed window and clears the posted preview stats.
     */
    private void stopPreview() {
        Timber.d("stopPreview");
        mainHandler.removeCallbacks(startRunnable);

        if (cropSurface != null) {
            if (!cropSurface.isClosed()) {
                cropSurface.close();
            }
            cropSurface = null;
        }
        bytesReceived = 0;
        statsStartTime = 0;
        DeviceStateManager.postCameraPreview(null);
    }

    private boolean isPreviewing() {
        return this.cropSurface != null;
    }

    // Preview Stats
    private long statsStartTime;
    /**
     * Bytes counted in the current window, where zero means no window has started yet.
     */
    private long bytesReceived;
    /**
     * Formats with two decimals, so 200 becomes "200.00 KB/s".
     */
    private DecimalFormat speedFormat = new DecimalFormat("#0.00 KB/s");

    /**
     * Reports once a window is over 2000 ms and then resets. For example, 512000 bytes over 2.5 s
     * gives kb 500, dt 2.5 and 200.00 KB/s, posted through DeviceStateManager.
     */
    private void updateSpeedStats(CameraPreviewParams params, VideoFrame frame) {
        if (params == null || frame == null) {
            return;
        }
        // A zero count marks a new window, so its start time is the first frame after a report or
        // after stopPreview.
        if (bytesReceived == 0) {
            statsStartTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        if (now - statsStartTime > 2000) {
            // 1024 bytes count as one KB here.
            float kb = bytesReceived * 1.0f / 1024;
            float dt = (now - statsStartTime) * 1.0f / 1000;
            float kbps_rate = 0.0f;
            String speedString = null;
            if (dt > 0) {
                kbps_rate = kb * 1.0f / dt;
                speedString = speedFormat.format(kbps_rate);
            } else {
                speedString = "0 KB/s";
            }

            params.setDs(kb);
            params.setDt(dt);
            params.setSpeed(kbps_rate);
            params.setSpeedString(speedString);

            DeviceStateManager.postCameraPreview(params);

            bytesReceived = 0;
            statsStartTime = 0;
        } else {
            bytesReceived += frame.data().array().length;
        }
    }

    /**
     * Returns a Subscription whose unsubscribe removes the target from the dispatch surface and
     * the client from the list. It posts a stop once no clients remain.
     */
    public Result<Subscription> subscribePreview(DispatchTarget surface, PreviewCallback listener) {
        Timber.d("subscribePreview, surface: %1$s, listener: %2$s", surface, listener);
        final PreviewClient client = new PreviewClient(surface, listener);
        if (!isPreviewing()) {
            Timber.d("Not previewing, just start preview");
            // The Result is not checked, because the next step depends only on whether a dispatch
            // surface exists, which startPreview may create even when the start itself fails.
            startPreview();
        }
        if (dispatchSurface == null) {
            Timber.w("No dispatch surface");
            if (!hasClients()) {
                // Stops the preview only if no other client needs it.
                stopPreview();
            }
            return Result.ofException(new Exception("No dispatch surface"));
        }
        try {
            client.subscribeDispatch(dispatchSurface);
        } catch (Exception e) {
            Timber.w("Cannot dispatch %1$s", e.getMessage());
            if (!hasClients()) {
                stopPreview();
            }
            return Result.ofException(new Exception(e));
        }
        // Cancels a stop posted when the previous last client left, so the running preview is kept
        // for this one.
        mainHandler.removeCallbacks(stopRunnable);

        Timber.d("Add client: %1$s", client);
        clients.add(client);

        return Result.ofValue(Subscriptions.create(
                () -> {
                    Timber.d("unsubscribe and release client: %1$s", client);
                    if (dispatchSurface != null) {
                        Timber.e("remove dispatch success: %1$s",
                                dispatchSurface.removeDispatch(client.dispatchId).hasValue());
                    }
                    clients.remove(client);
                    if (!hasClients()) {
                        Timber.d("Schedule stop after %1$d ms", 0L);
                        // Posted instead of called directly, so a subscribe that runs before it
                        // can cancel it at the removeCallbacks step.
                        mainHandler.postDelayed(stopRunnable, 0L);
                    }
                }
        ));
    }

    /**
     * Wraps the given Surface in a GlRenderSurface bound to the shared GlContext on the dispatch
     * thread, blocking until it is built.
     */
    public Result<GlRenderSurface> createGlSurface(Surface surfaceForGl) {
        AsyncResult<GlRenderSurface> asyncResult = new AsyncResult<>();
        dispatchExecutor.runOnLooper(() -> {
            GlRenderSurface glSurface = new GlRenderSurface(glContext, surfaceForGl);
            asyncResult.setResult(Result.ofValue(glSurface));
        });
        return asyncResult.await();
    }
}
