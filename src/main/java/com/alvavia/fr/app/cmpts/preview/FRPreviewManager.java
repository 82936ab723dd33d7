/*
 * Shares one camera preview stream among many subscribers. subscribePreview attaches a client to a
 * GL dispatch surface and starts the stream if none is running; the returned Subscription removes
 * the client and schedules a stop five seconds after the last one leaves. startPreview derives
 * stream parameters from the quality level and channel type, makes sure a dispatch surface of the
 * matching size exists, and hands the frame stream to a PreviewSession; each good response updates
 * throughput stats and goes to every client listener. A channel-state listener restarts the stream
 * on a quality change and stops it when the channel goes off, and pausePreview holds a counter
 * that blocks starts until every pause Subscription is released. GL objects are created or
 * released on one dispatch queue, and callers get the outcome back through a Deferred result.
 */
package com.alvavia.fr.app.cmpts.preview;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.alvavia.fr.app.cmpts.statistics.PreviewStatistics;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.bean.CameraPreviewParams;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardDeviceState;
import com.alvavia.fr.app.ui.mustard.base.bean.VideoDecoderBean;
import com.alvavia.fr.app.ui.mustard.base.lib.ServiceChannel;
import com.alvavia.fr.app.ui.mustard.base.lib.UiHelper;
import com.alvavia.fr.common.LogUtils;
import com.alvavia.fr.common.services.CameraService;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.base.TaskResult;
import com.alvavia.fr.library.common_io.video.VideoFrame;
import com.alvavia.fr.models.PreviewParam;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;
import rx.subscriptions.Subscriptions;
import timber.log.Timber;
import rx.android.schedulers.AndroidSchedulers;

public class FRPreviewManager {

    /**
     * Supplies the camera ServiceChannel and the channel-on state that gates every start and
     * restart.
     */
    private FRMultiTextClientManager clientManager;
    private Context context;
    private UiHelper cameraClientState;
    private Handler mainHandler;
    private List<PreviewClient> clients;
    private com.alvavia.fr.library.common_io.base.gl.GlContext glContext;
    /**
     * Kept as fields so removeCallbacks can cancel the same instance that postDelayed scheduled
     * earlier.
     */
    private Runnable stopRunnable;
    private Runnable restartRunnable;
    private com.alvavia.fr.app.cmpts.preview.dispatch.DispatchSurface dispatchSurface;
    /**
     * Counts outstanding pausePreview requests; startPreview refuses to run while it is above
     * zero.
     */
    private AtomicInteger pauseCount;
    /**
     * Non-null from a successful startPreview until stopPreview; isPreviewing is just this null
     * check.
     */
    private PreviewSession previewSession;
    /**
     * Set to 0 when the TCP channel is on and 1 otherwise; VideoDecoderBean.getVideoBean turns it
     * into frame size, bitrate and rates.
     */
    private int qualityLevel = 0;
    /**
     * GL context creation, dispatch surface creation and client GL surface work are all posted
     * here so they share glContext.
     */
    private com.alvavia.fr.library.common_io.base.DispatchQueue dispatchQueue;

    /**
     * Bytes counted in the current stats window; a value of zero also tells updateStats to stamp a
     * new window start.
     */
    private long pendingBytes;
    private long statsStartMillis;
    /**
     * Renders a speed such as 12.3456 as "12.35 KB/s".
     */
    private DecimalFormat speedFormat = new DecimalFormat("#0.00 KB/s");

    public FRPreviewManager(Context context,
                            FRMultiTextClientManager clientManager,
                            UiHelper cameraClientState) {
        this.context = context;
        this.clientManager = clientManager;
        this.cameraClientState = cameraClientState;
        this.clients = new ArrayList<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.stopRunnable = this::pause;
        this.restartRunnable = this::resume;
        this.pauseCount = new AtomicInteger(0);
        this.dispatchQueue = new com.alvavia.fr.library.common_io.base.DispatchQueue("camera_client_manager_dispatch");
        // Queued in the constructor, ahead of any surface creation posted later by startPreview or
        // createGlSurface.
        this.dispatchQueue.execute(this::createGlContext);

        UiHelper.addListener(new UiHelper.StateListener() {
            @Override
            public void onChannelStateChanged(ChannelState channelState) {
                super.onChannelStateChanged(channelState);

                // Quality and preview state are only reconsidered while the channel is on;
                // otherwise any running session is stopped.
                if (clientManager.isChannelOn()) {
                    // For example, losing TCP while previewing moves quality from 0 to 1 and
                    // forces a restart with the other decoder parameters.
                    int newQualityLevel = channelState.isTcpChannelOn() ? 0 : 1;
                    boolean isQualityChange = false;

                    if (newQualityLevel != qualityLevel) {
                        isQualityChange = true;
                        Timber.d("Quality change from %1$d to %2$d", qualityLevel, newQualityLevel);
                        qualityLevel = newQualityLevel;
                    }

                    // 1. If we are previewing, only restart when quality changed
                    // 2. If we are not previewing, only start when we have some clients
                    if ((isQualityChange && isPreviewing()) ||
                            (!isPreviewing() && hasClients())) {
                        // startPreview stops the old session itself, so a quality change here
                        // becomes a stop followed by a fresh start.
                        startPreview();
                    }
                } else {
                    Timber.d("Channel off, stop preview");
                    if (isPreviewing()) {
                        stopPreview();
                    }
                }
            }
        });
    }

    
    /**
     * Target of stopRunnable, posted five seconds after the last client unsubscribes.
     */
    void pause() {
        stopPreview();
    }

    
    /**
     * Target of restartRunnable, posted one second after an error that was not already reported.
     */
    void resume() {
        startPreview();
    }

    
    /**
     * Runs on dispatchQueue; every GlDispatchSurface and GlSurface built later uses this context.
     */
    void createGlContext() {
        this.glContext = new com.alvavia.fr.library.common_io.base.gl.GlContext(null, 0);
    }

    private boolean hasClients() {
        return !clients.isEmpty();
    }

    /**
     * Checks run in a fixed order: pause count, then any running session is stopped, then BLE is
     * rejected, then the surface is sized, then the channel-on test runs. A failure after the stop
     * leaves no preview running.
     */
    private TaskResult<com.alvavia.fr.library.common_io.base.Empty> startPreview() {
        Timber.d("startPreview");

        int pauseCount = this.pauseCount.get();

        if (pauseCount > 0) {
            Timber.d("Paused count %1$d, ignore start", pauseCount);
            return TaskResult.failure(new Exception("Paused, cannot start"));
        }

        if (isPreviewing()) {
            Timber.d("Try to start preview when previewing, stop the old one");
            stopPreview();
        }

        ServiceChannel<CameraService> serviceApi = clientManager.getCameraChannel();

        // By this point an earlier session has already been stopped, so a BLE channel ends with no
        // preview at all.
        if (TextUtils.equals(serviceApi.getType(), "ble")) {
            return TaskResult.failure(new Exception("BLE preview not supported"));
        }

        VideoDecoderBean params = VideoDecoderBean.getVideoBean(qualityLevel, serviceApi.getType());

        // The surface is resized before the channel check, so it can be rebuilt even when
        // startPreview then fails for a closed channel.
        if (!ensureDispatchSurface(params.frame_width, params.frame_height)) {
            Timber.w("Unable to create dispatch surface, cannot start preview");
            return TaskResult.failure(new Exception("Cannot create dispatch surface"));
        }

        if (!clientManager.isChannelOn()) {
            return TaskResult.failure(new Exception("No channels on"));
        }

        PreviewSession session = new PreviewSession(params);
        // One instance per session; handleFrameResponse passes it to updateStats, which fills it
        // with throughput and publishes it to UiHelper.
        CameraPreviewParams cameraPreviewParams = new CameraPreviewParams();
        cameraPreviewParams.setFrameWidth(params.frame_width);
        cameraPreviewParams.setFrameHeight(params.frame_height);
        cameraPreviewParams.setBitrate(params.bitrate);
        cameraPreviewParams.setKeyFrameRate(params.key_frame_rate);
        cameraPreviewParams.setFrameRate(params.frame_rate);
        cameraPreviewParams.setProtocol(params.protocal);

        final PreviewParam previewParam = new PreviewParam.Builder()
                .frameWidth(params.frame_width)
                .frameHeight(params.frame_height)
                .bitrate(params.bitrate)
                .keyFrameRate(params.key_frame_rate)
                .frameRate(params.frame_rate)
                .build();
        // Per-session flag, so PreviewStatistics.onPreviewStarted fires once for each start, on
        // the first good frame.
        final AtomicBoolean receivedFirstFrame = new AtomicBoolean(false);
        // Set when handleFrameResponse has already reported a failure; onPreviewError reads it to
        // skip the automatic restart.
        final AtomicBoolean isErrorReported = new AtomicBoolean(false);

        // Each response goes through handleFrameResponse and each error through onPreviewError,
        // both bound to this session's two flags.
        rx.d_2 frameObservable = serviceApi.getService()
                .d(service -> service.preview(previewParam))
                .a(AndroidSchedulers.mainThread())
                .e(response -> handleFrameResponse(cameraPreviewParams, receivedFirstFrame, isErrorReported, response))
                .a(error -> onPreviewError(isErrorReported, error))
                .a(AndroidSchedulers.mainThread());

        // Frames are decoded into the dispatch surface's input Surface, which fans them out to the
        // attached clients.
        session.start((Surface) dispatchSurface.getInputSurface().getSurface(), frameObservable);

        // Stored only after start, so every failure return above leaves isPreviewing false.
        this.previewSession = session;
        return TaskResult.ok();
    }

    /**
     * On success this updates the stats, passes the frame to every client listener, reports the
     * first frame once, and returns the frame. On failure it clears the UI stats and throws.
     */
    VideoFrame handleFrameResponse(CameraPreviewParams cameraPreviewParams,
                                   AtomicBoolean receivedFirstFrame,
                                   AtomicBoolean isErrorReported,
                                   Response response) {
        if (response.isSuccess()) {
            VideoFrame frame = (VideoFrame) response.data;

            updateStats(cameraPreviewParams, frame);
            dispatchFrame(frame);

            // compareAndSet lets only the first successful frame of a session trigger the started
            // report.
            if (receivedFirstFrame.compareAndSet(false, true)) {
                PreviewStatistics.onPreviewStarted(context);
                Timber.d("receive first frame, start preview success");
            }
            return frame;
        } else {
            Timber.d("cameraPreView err: %s, code: %d", response.msg, response.code);
            // Codes -101 and -103 are not reported as preview failures
            if (response.code != -101 && response.code != -103) {
                PreviewStatistics.onPreviewFailed(context, response.msg);
                notifyClientsEnded();
                isErrorReported.set(true);
            }
            CameraPreviewParams nullStats = null;
            UiHelper.setPreviewParams(nullStats);
            // Failure is signalled by throwing a RuntimeException that wraps response.exception(),
            // not by returning a value.
            throw new RuntimeException(response.exception());
        }
    }

    /**
     * Stops the session, then schedules a restart in 1000 ms only if the channel is still on and
     * no failure was reported. For example, code -101 reports nothing, so the preview retries.
     */
    void onPreviewError(final AtomicBoolean isErrorReported, Throwable error) {
        Timber.w("Got error when preview: %1$s", error.getMessage());

        // stopPreview also cancels any pending restartRunnable before the new post, so repeated
        // errors never stack more than one restart.
        stopPreview();

        if (clientManager.isChannelOn() && !isErrorReported.get()) {
            LogUtils.log("FRPreviewManager", "Channle is still on, schedule starting preview after 1 second");
            mainHandler.postDelayed(restartRunnable, 1000L);
        }
    }

    /**
     * Lets each client with a listener react to a reported failure; clients stay subscribed.
     */
    private void notifyClientsEnded() {
        if (hasClients()) {
            for (PreviewClient client : clients) {
                if (client.listener != null) {
                    client.listener.onPreviewEnded();
                }
            }
        }
    }

    /**
     * Every frame goes to every listener in subscription order on the calling thread.
     */
    private void dispatchFrame(VideoFrame frame) {
        if (hasClients()) {
            for (PreviewClient client : clients) {
                if (client.listener != null) {
                    client.listener.onPreviewFrame(frame);
                }
            }
        } else {
            Timber.w("notifyPreviewFrame, clients is empty");
        }
    }

    // Make sure dispatchSurface is not null and is valid
    private boolean ensureDispatchSurface(int frameWidth, int frameHeight) {
        // An existing surface is kept only if its size matches exactly. A change such as quality 0
        // to 1 with a different frame size removes each client's dispatch, releases the old
        // surface, builds a new one and re-attaches all clients.
        if (dispatchSurface != null) {
            if (dispatchSurface.getConfig().getWidth() == frameWidth
                    && dispatchSurface.getConfig().getHeight() == frameHeight) {
                // It is valid, do nothing
                return true;
            }

            // It is invalid, release it
            if (hasClients()) {
                for (PreviewClient client : clients) {
                    dispatchSurface.removeDispatch(client.id);
                }
            }
            dispatchSurface.release();
            dispatchSurface = null;
        }

        // The new surface is built on dispatchQueue, and this call takes its outcome from the
        // Deferred.
        TaskResult<com.alvavia.fr.app.cmpts.preview.dispatch.DispatchSurface> result = createDispatchSurface(
                new com.alvavia.fr.app.cmpts.preview.dispatch.DispatchSurfaceConfig(frameWidth, frameHeight));

        if (!result.isSuccess()) {
            Timber.e(result.getError(), "Error create dispatch surface");
            return false;
        } else {
            // Clients subscribed before the resize are attached again so they keep receiving
            // frames.
            this.dispatchSurface = result.getValue();

            if (hasClients()) {
                for (PreviewClient client : clients) {
                    client.attach(dispatchSurface);
                }
            }
            return true;
        }
    }

    /**
     * Posts the build to dispatchQueue, where GlDispatchSurface is created with the shared
     * glContext.
     */
    private TaskResult<com.alvavia.fr.app.cmpts.preview.dispatch.DispatchSurface> createDispatchSurface(com.alvavia.fr.app.cmpts.preview.dispatch.DispatchSurfaceConfig gpuConfig) {
        final com.alvavia.fr.library.common_io.base.Deferred<com.alvavia.fr.app.cmpts.preview.dispatch.DispatchSurface> deferred = new com.alvavia.fr.library.common_io.base.Deferred<>();
        dispatchQueue.post(() -> createDispatchSurfaceOnQueue(gpuConfig, deferred));
        return deferred.getResult();
    }

    void createDispatchSurfaceOnQueue(com.alvavia.fr.app.cmpts.preview.dispatch.DispatchSurfaceConfig gpuConfig,
                                              com.alvavia.fr.library.common_io.base.Deferred<com.alvavia.fr.app.cmpts.preview.dispatch.DispatchSurface> deferred) {
        com.alvavia.fr.app.cmpts.preview.dispatch.DispatchSurface surface = new com.alvavia.fr.app.cmpts.preview.dispatch.GlDispatchSurface(gpuConfig, dispatchQueue, glContext);

        // A failed prepare is returned as a failure result, and ensureDispatchSurface then reports
        // it and returns false.
        TaskResult<?> result = surface.prepare();

        if (!result.isSuccess()) {
            deferred.setResult(TaskResult.failure(result.error));
        } else {
            deferred.setResult(TaskResult.success(surface));
        }
    }

    // Used when unsubscribing or re-starting
    private void stopPreview() {
        // Cancels any pending restart, stops the session unless it is already stopped, and clears
        // the UI stats; the dispatch surface and the clients stay in place.
        Timber.d("stopPreview");

        mainHandler.removeCallbacks(restartRunnable);

        if (previewSession != null) {
            if (!previewSession.isStopped()) {
                previewSession.stop();
            }
            // Cleared even when the session had already stopped on its own, so isPreviewing turns
            // false.
            previewSession = null;
        }

        CameraPreviewParams nullStats = null;
        UiHelper.setPreviewParams(nullStats);
    }

    /**
     * True as soon as a session starts, before any frame arrives.
     */
    private boolean isPreviewing() {
        return previewSession != null;
    }

    /**
     * Measures throughput in windows longer than two seconds. For example, 512000 bytes counted
     * over 2.5 s gives 500 KB / 2.5 s = 200 KB/s, shown as "200.00 KB/s".
     */
    private void updateStats(CameraPreviewParams params, VideoFrame frame) {
        if (params == null) {
            return;
        }

        if (frame == null) {
            return;
        }

        // A zero count means a new window, so the start time is stamped again. While all frames
        // carry empty data, the window keeps restarting and never closes.
        if (pendingBytes == 0) {
            statsStartMillis = System.currentTimeMillis();
        }

        long now = System.currentTimeMillis();

        // The frame that closes a window is not counted, and the window resets so the next frame
        // starts a new one.
        if (now - statsStartMillis > 2000) {
            long bytes = pendingBytes;
            float ds = bytes * 1.0f / 1024.0f; // KB
            float dt = (now - statsStartMillis) * 1.0f / 1000.0f; // s

            float speed = 0;
            String speedString = "0 KB/s";

            if (dt > 0) {
                speed = ds * 1.0f / dt; // KB/s
                speedString = speedFormat.format(speed);
            }

            params.setDs(ds);
            params.setDt(dt);
            params.setSpeed(speed);
            params.setSpeedString(speedString);
            UiHelper.setPreviewParams(params);

            pendingBytes = 0;
            statsStartMillis = 0;
        } else {
            // Counts the full length of the frame's backing array.
            pendingBytes += frame.data().array().length;
        }
    }

    /**
     * Starts the preview if none is running and attaches the client to the current dispatch
     * surface. On success it cancels any pending stop and returns a Subscription that removes the
     * client. On failure it stops the preview if no other client exists.
     */
    public TaskResult<Subscription> subscribePreview(com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget target, PreviewListener listener) {
        Timber.d("subscribePreview, surface: %1$s, listener: %2$s", target, listener);

        final PreviewClient client = new PreviewClient(target, listener);

        if (!isPreviewing()) {
            Timber.d("Not previewing, just start preview");
            // The return value is ignored; success is judged below only by whether a dispatch
            // surface exists. A surface left over from an earlier session still allows attachment
            // while paused.
            startPreview();
        }

        if (this.dispatchSurface != null) {
            try {
                client.attach(dispatchSurface);
            } catch (Exception error) {
                Timber.w("Cannot dispatch %1$s", error.getMessage());

                if (!hasClients()) {
                    stopPreview();
                }

                return TaskResult.failure(new Exception(error));
            }

            // Cancels the delayed stop that removeClient scheduled when the previous last client
            // left.
            mainHandler.removeCallbacks(stopRunnable);
            Timber.d("Add client: %1$s", client);
            clients.add(client);
            return TaskResult.success(Subscriptions.create(() -> removeClient(client)));
        } else {
            Timber.w("No dispatch surface");

            if (!hasClients()) {
                stopPreview();
            }
            return TaskResult.failure(new Exception("No dispatch surface"));
        }
    }

    /**
     * Detaches the client's dispatch and removes it from the list. Once the list is empty, a stop
     * is scheduled in 5000 ms, and a new subscription within that time cancels it.
     */
    void removeClient(PreviewClient client) {
        Timber.d("unsubscribe and release client: %1$s", client);

        if (dispatchSurface != null) {
            TaskResult<?> result = dispatchSurface.removeDispatch(client.id);
            Timber.e("remove dispatch success: %1$s", result.isSuccess());
        }

        clients.remove(client);

        if (!hasClients()) {
            Timber.d("Schedule stop after %1$d ms", 5000L);
            mainHandler.postDelayed(stopRunnable, 5000L);
        }
    }

    /**
     * Wraps a Surface in a GlSurface bound to the shared glContext, built on dispatchQueue.
     */
    public TaskResult<com.alvavia.fr.library.common_io.base.gl.GlSurface> createGlSurface(Surface surface) {
        final com.alvavia.fr.library.common_io.base.Deferred<com.alvavia.fr.library.common_io.base.gl.GlSurface> deferred = new com.alvavia.fr.library.common_io.base.Deferred<>();
        dispatchQueue.post(() -> createGlSurfaceOnQueue(deferred, surface));
        return deferred.getResult();
    }

    void createGlSurfaceOnQueue(com.alvavia.fr.library.common_io.base.Deferred<com.alvavia.fr.library.common_io.base.gl.GlSurface> deferred,
                                        Surface surface) {
        deferred.setResult(TaskResult.success(new com.alvavia.fr.library.common_io.base.gl.GlSurface(glContext, surface)));
    }

    /**
     * Releases the GlSurface's current surface and recreates it against the shared glContext on
     * dispatchQueue.
     */
    public TaskResult<com.alvavia.fr.library.common_io.base.Empty> attachSurface(com.alvavia.fr.library.common_io.base.gl.GlSurface surface) {
        final com.alvavia.fr.library.common_io.base.Deferred<com.alvavia.fr.library.common_io.base.Empty> deferred = new com.alvavia.fr.library.common_io.base.Deferred<>();
        dispatchQueue.post(() -> attachSurfaceOnQueue(surface, deferred));
        return deferred.getResult();
    }

    void attachSurfaceOnQueue(com.alvavia.fr.library.common_io.base.gl.GlSurface surface,
                                      com.alvavia.fr.library.common_io.base.Deferred<com.alvavia.fr.library.common_io.base.Empty> deferred) {
        surface.releaseSurface();
        surface.recreate(glContext);
        deferred.setResult(TaskResult.ok());
    }

    /**
     * Releases the GlSurface on dispatchQueue, the same queue that created it.
     */
    public TaskResult<com.alvavia.fr.library.common_io.base.Empty> detachSurface(com.alvavia.fr.library.common_io.base.gl.GlSurface surface) {
        final com.alvavia.fr.library.common_io.base.Deferred<com.alvavia.fr.library.common_io.base.Empty> deferred = new com.alvavia.fr.library.common_io.base.Deferred<>();
        dispatchQueue.post(() -> detachSurfaceOnQueue(surface, deferred));
        return deferred.getResult();
    }

    static void detachSurfaceOnQueue(com.alvavia.fr.library.common_io.base.gl.GlSurface surface,
                                      com.alvavia.fr.library.common_io.base.Deferred<com.alvavia.fr.library.common_io.base.Empty> deferred) {
        surface.release();
        deferred.setResult(TaskResult.ok());
    }

    /**
     * Pauses nest. Two calls raise the count to 2, releasing one leaves it at 1, and preview can
     * only start again once both are released.
     */
    public Subscription pausePreview() {
        pauseCount.incrementAndGet();

        if (isPreviewing()) {
            stopPreview();
        }

        return Subscriptions.create(this::onPauseReleased);
    }

    void onPauseReleased() {
        int newPauseCount = pauseCount.decrementAndGet();

        Timber.d("Pause unsubscribed, current pause request count: %1$d", newPauseCount);

        // Restarts only if no pause remains, a client is still subscribed and the channel is on.
        if (newPauseCount <= 0 && hasClients() && clientManager.isChannelOn()) {
            // Resume previewing if clients are still subscribed
            startPreview();
        }
    }

    public int getPreviewOrientation() {
        return MustardDeviceState.getPreviewOrientation(cameraClientState.getDeviceState().cameraClientState);
    }

    public float getPreviewRatio() {
        Float ratio = MustardDeviceState.getCameraPreViewRatio(cameraClientState.getDeviceState().cameraClientState);
        // Falls back to 4:3 when the device state gives no ratio.
        return ratio != null ? ratio : 4 / 3f;
    }

    /**
     * Fits a frame of the given aspect ratio into the render area; flip swaps which side is
     * filled. For example, render 1080x1920 with ratio 4/3 and flip false fills the width: 1080 x
     * (int)(1080 / 1.333) = 810, giving scale factors 1.0 and 810 / 1920 = 0.421875 about the
     * center.
     */
    public static PreviewMatrix calculatePreviewMatrix(int renderWidth,
                                                       int renderHeight,
                                                       float ratio,
                                                       boolean flip) {
        if (renderWidth <= 0 || renderHeight <= 0 || ratio <= 0) {
            throw new IllegalArgumentException("Invalid arguments");
        }

        int targetPreviewWidth;
        int targetPreviewHeight;

        float renderRatio = renderWidth * 1.0f / renderHeight;

        // Without flip, a frame wider than the render area fills its width; with flip, it fills
        // its height, and the other side follows from the ratio.
        if ((ratio < renderRatio && flip) || (ratio >= renderRatio && !flip)) {
            targetPreviewWidth = renderWidth;
            targetPreviewHeight = (int) (renderWidth / ratio);
        } else {
            targetPreviewWidth = (int) (renderHeight * ratio);
            targetPreviewHeight = renderHeight;
        }

        Timber.d("calculatePreviewMatrix, renderWidth: %1$d, renderHeight: %2$d, ratio: %3$f, " +
                "targetPreviewWidth: %4$d, targetPreviewHeight: %5$d", renderWidth, renderHeight,
                ratio, targetPreviewWidth, targetPreviewHeight);

        float widthFactor;
        float heightFactor;

        Matrix previewMatrix = new Matrix();

        // For a portrait ratio the matrix turns the frame -90 degrees about the center, and the
        // factors compare each target side with the other render side. For example, render
        // 1920x1080 with ratio 0.75 gives a target of 810x1080 and factors 810 / 1080 = 0.75 and
        // 1080 / 1920 = 0.5625.
        if (ratio < 1) {
            // Ratio is less than 1, we should flip width and height
            previewMatrix.postRotate(-90, renderWidth / 2, renderHeight / 2);
            widthFactor = targetPreviewWidth * 1.0f / renderHeight;
            heightFactor = targetPreviewHeight * 1.0f / renderWidth;
        } else {
            widthFactor = targetPreviewWidth * 1.0f / renderWidth;
            heightFactor = targetPreviewHeight * 1.0f / renderHeight;
        }

        // Integer division sets the pivot, so an odd side such as 1081 pivots at 540.
        previewMatrix.postScale(widthFactor, heightFactor, renderWidth / 2, renderHeight / 2);

        return new PreviewMatrix(previewMatrix, targetPreviewWidth, targetPreviewHeight);
    }

    public enum PreviewStatus {
        IDLE, STARTING, PREVIEWING, FAILED;
    }
}
