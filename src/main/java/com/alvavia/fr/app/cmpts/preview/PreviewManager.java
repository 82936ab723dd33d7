/*
 * Runs one video preview stream from the connected device and fans its frames out to any number of
 * subscribed clients. subscribePreview registers a PreviewClient on a shared SurfaceDispatchApi
 * and starts the stream if none is running. startPreview picks decoder settings from the current
 * quality level and protocol, sizes the dispatch surface to match, and hands the frame observable
 * to a CropPreviewSurface that draws into the dispatch input surface. All GL work runs on one
 * dispatch thread that owns the GlContext, and callers block on AsyncResult until it finishes.
 * Channel-state events switch quality or stop the stream, and pausePreview keeps a counter that
 * makes startPreview refuse to start while any pause is held.
 */
package com.alvavia.fr.app.cmpts.preview;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget;
import com.alvavia.fr.app.cmpts.preview.dispatch.SurfaceSize;
import com.alvavia.fr.app.cmpts.preview.dispatch.SurfaceDispatch;
import com.alvavia.fr.app.cmpts.preview.dispatch.SurfaceDispatchApi;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.bean.CameraPreviewParams;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardDeviceState;
import com.alvavia.fr.app.ui.mustard.base.bean.VideoDecoderBean;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TaggedObservable;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.common.LogUtil;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.base.AsyncResult;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.base.ThreadHandlerScheduler;
import com.alvavia.fr.library.common_io.base.VoidValue;
import com.alvavia.fr.library.common_io.base.gl.GlContext;
import com.alvavia.fr.library.common_io.base.gl.GlRenderSurface;
import com.alvavia.fr.library.common_io.video.VideoFrame;
import com.alvavia.fr.models.PreviewParam;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Action1;
import rx.Subscription;
import timber.log.Timber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Manager for video preview, act as facade for underline preview logic like dispatching preview surface,
 * buffer frames
 * <p>
 * This class assume preview can only be BT/Wifi now, need to some refactor if BLE unloading is needed.
 */
public class PreviewManager {

    /**
     * Constants for {@link #quality},基于此可以进行视频流降级
     */
    private static final int QUALITY_LEVEL_0 = 0;
    /**
     * Level used when the TCP channel is not on; passed with the protocol to
     * VideoDecoderBean.getVideoBean to pick frame size, bitrate and frame rate.
     */
    private static final int QUALITY_LEVEL_1 = 1;

    private Context context;

    private FRMultiTextClientManager clientManager;

    private DeviceStateManager deviceStateManager;

    /**
     * Registered preview consumers; added by subscribePreview and removed when the returned
     * Subscription is unsubscribed.
     */
    private List<PreviewClient> clients;

    private Handler mainHandler;

    /**
     * Posted 5000 ms after the last client leaves and cancelled when a new client subscribes, so a
     * quick re-subscribe keeps the running stream.
     */
    private Runnable stopRunnable;

    private GlContext glContext;

    private ThreadHandlerScheduler dispatchExecutor;

    private SurfaceDispatchApi dispatchSurface;

    private CropPreviewSurface renderer;

    /**
     * Posted 1000 ms after a recoverable stream error; stopPreview removes it, so any stop or
     * restart cancels a pending retry.
     */
    private Runnable startRunnable;

    /**
     * Number of outstanding pausePreview subscriptions; startPreview refuses to run while it is
     * above zero.
     */
    private AtomicInteger pauseCount;

    /**
     * Bytes counted in the current throughput window; updateStats and stopPreview reset it
     * together with statsStartTime.
     */
    private long bytesReceived;

    private long statsStartTime;

    private int quality = QUALITY_LEVEL_0;

    private DecimalFormat speedFormat = new DecimalFormat("#0.00 KB/s");

    public PreviewManager(Context context, FRMultiTextClientManager clientManager, DeviceStateManager deviceStateManager) {
        this.context = context;
        this.clientManager = clientManager;
        this.deviceStateManager = deviceStateManager;

        clients = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
        stopRunnable = PreviewManager.this::stopPreview;
        startRunnable = PreviewManager.this::startPreview;
        pauseCount = new AtomicInteger(0);

        // GL objects stay bound to this thread, so the GlContext is created here and runBlocking
        // waits, ensuring it exists before any later surface call runs on the same looper.
        dispatchExecutor = new ThreadHandlerScheduler("camera_client_manager_dispatch");
        dispatchExecutor.runBlocking(() -> {
            glContext = new GlContext(null, 0);
        });

        DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onChannelState(ChannelState channelState) {
                // Example: the TCP channel drops while previewing, so quality goes from 0 to 1 and
                // startPreview rebuilds the stream with level-1 decoder settings; startPreview
                // stops the old stream itself.
                if (clientManager.isAnyOn()) {
                    // 判断 TCP 通道是否正常
                    int tcpChannelState = channelState.isTcpChannelOn() ? QUALITY_LEVEL_0 : QUALITY_LEVEL_1;
                    // 网络状态切换导致采集参数调整
                    if (tcpChannelState != quality) {
                        Timber.d("Quality change from %1$d to %2$d", quality, tcpChannelState);
                        quality = tcpChannelState;
                        if (isPreviewing() || hasClients()) {
                            startPreview();
                        }
                    } else if (!isPreviewing() && hasClients()) {
                        startPreview();
                    }
                } else {
                    Timber.d("Channel off, stop preview");
                    // With every channel off the stream is torn down, but clients stay registered
                    // so a later channel event can restart it.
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

    private Result<VoidValue> startPreview() {

        ItemRecord itemRecord = clientManager.getDeviceRecord();
        String deviceName = itemRecord != null ? itemRecord.getRealAddress() : null;
        Timber.d("startPreview, quality: %1$d, device: %2$s", quality, deviceName);

        // Checked before anything is torn down, so a refused start leaves current state untouched;
        // pausePreview has already stopped the stream.
        int stopCount = pauseCount.get();
        if (stopCount > 0) {
            Timber.d("Paused count %1$d, ignore start", stopCount);
            return Result.ofException(new Exception("Paused, cannot start"));
        }

        // Only one renderer may feed the dispatch surface, so a running stream is closed first;
        // this also cancels any pending retry.
        if (isPreviewing()) {
            Timber.d("Try to start preview when previewing, stop the old one");
            stopPreview();
        }

        TaggedObservable<CameraServiceApi> tcpTaggedObservable = clientManager.getTcpFirstBridgeWithProtocol();

        // BLE 模式不支持启动预览
        if (TextUtils.equals(tcpTaggedObservable.getProtocol(), "ble")) {
            // Returns before the dispatch surface is resized, so a BLE bridge leaves existing
            // surface and clients unchanged.
            return Result.ofException(new Exception("BLE preview not supported"));
        }

        final VideoDecoderBean decoderBean = VideoDecoderBean.getVideoBean(quality, tcpTaggedObservable.getProtocol());

        // The dispatch surface must match the decoded frame size before the renderer draws into
        // its input surface.
        if (!ensureDispatchSurface(decoderBean.frame_width, decoderBean.frame_height)) {
            Timber.w("Unable to create dispatch surface, cannot start preview");
            return Result.ofException(new Exception("Cannot create dispatch surface"));
        }

        if (!clientManager.isAnyOn()) {
            return Result.ofException(new Exception("No channels on"));
        }

        // 启动视频采集渲染器
        CropPreviewSurface renderer = new CropPreviewSurface(decoderBean);

        // Carries both the capture settings and, later, the throughput figures that updateStats
        // posts to DeviceStateManager.
        CameraPreviewParams cameraPreviewParams = new CameraPreviewParams();
        cameraPreviewParams.setFrameWidth(decoderBean.frame_width);
        cameraPreviewParams.setFrameHeight(decoderBean.frame_height);
        cameraPreviewParams.setBitrate(decoderBean.bitrate);
        cameraPreviewParams.setKeyFrameRate(decoderBean.key_frame_rate);
        cameraPreviewParams.setFrameRate(decoderBean.frame_rate);
        cameraPreviewParams.setProtocol(decoderBean.protocal);
        // 构造远端解码参数
        PreviewParam previewParam = new PreviewParam.Builder()
                .frameWidth(decoderBean.frame_width)
                .frameHeight(decoderBean.frame_height)
                .bitrate(decoderBean.bitrate)
                .keyFrameRate(decoderBean.key_frame_rate)
                .frameRate(decoderBean.frame_rate)
                .build();

        // Created per start, so each new stream logs its first frame and tracks its own fatal
        // error.
        final AtomicBoolean firstFrameReceived = new AtomicBoolean(false);
        final AtomicBoolean hasError = new AtomicBoolean(false);
        // Frames are mapped on the main thread, so notifyFrame, updateStats and the clients list
        // are touched from that thread.
        Observable previewObservable = tcpTaggedObservable.getObservable()
                .flatMap(mustardApi -> mustardApi.getPreviewFrame(previewParam)) //设置解码参数
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> {
                    if (response.isSuccess()) {
                        VideoFrame videoFrame = response.data;
                        // update net stats
                        updateStats(cameraPreviewParams, videoFrame);
                        notifyFrame(videoFrame);

                        // compareAndSet reports the started statistic only once per stream,
                        // however many frames arrive.
                        if (firstFrameReceived.compareAndSet(false, true)) {
                            com.alvavia.fr.app.cmpts.statistics.PreviewStatistics.onPreviewStarted(context);
                            Timber.d("receive first frame, start preview success");
                        }
                        return videoFrame;
                    } else {
                        Timber.d("CameraError>> cameraPreView err: %s, code: %d", response.msg, response.code);
                        //  解码参数配置失败状态
                        if (response.code == Response.RESPONSE_CODE_FAIL_UNKNOWN || response.code == Response.RESPONSE_CODE_APP_CRASH || response.code == -401) {
                            // device status error
                        } else {
                            com.alvavia.fr.app.cmpts.statistics.PreviewStatistics.onPreviewFailed(context, response.msg);
                            stopClients();
                            hasError.set(true);
                        }
                        // preview failed, clear the cameraPreviewParams
                        DeviceStateManager.postCameraPreview((CameraPreviewParams) null);
                        // Throwing turns the failed response into a stream error, which reaches
                        // doOnError below.
                        throw new RuntimeException(response.exception());
                    }
                })
                .doOnError((Action1<Throwable>) throwable -> {
                    Timber.w("Got error when preview: %1$s", throwable.getMessage());
                    // The stream is stopped on every error; a restart is scheduled only when a
                    // channel is still on and the failure was not marked fatal above.
                    stopPreview();
                    if (clientManager.isAnyOn()) {
                        if (!hasError.get()) {
                            LogUtil.info("FRPreviewManager", "Channle is still on, schedule starting preview after 1 second");
                            mainHandler.postDelayed(startRunnable, 1000);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        // getOrThrow is reached only after ensureDispatchSurface returned true, so dispatchSurface
        // holds a prepared surface here.
        renderer.dispatch((Surface) dispatchSurface.getInputSurface().getOrThrow(), previewObservable);
        // Setting the field is what makes isPreviewing true.
        this.renderer = renderer;

        return Result.ofVoid();
    }

    private void stopClients() {
        if (hasClients()) {
            // Iterates a copy so a listener that unsubscribes inside onError can remove itself
            // from clients without breaking the loop.
            for (PreviewClient client : new ArrayList<>(clients)) {
                if (client.listener != null) {
                    client.listener.onError();
                }
            }
        }
    }

    /**
     * Delivers each frame to every listener on the live list; runs on the main thread via the
     * observeOn above.
     */
    private void notifyFrame(VideoFrame receive) {
        if (hasClients()) {
            for (PreviewClient client : clients) {
                if (client.listener != null) {
                    client.listener.onFrame(receive);
                }
            }
        } else {
            Timber.w("notifyPreviewFrame, clients is empty");
        }
    }

    /**
     * Reuses the surface when the size matches; otherwise detaches every client, closes it, builds
     * a new one and re-subscribes the same clients. Example: 640x480 to 1280x720 rebuilds and
     * rebinds all clients.
     */
    private boolean ensureDispatchSurface(int frameWidth, int frameHeight) {
        if (dispatchSurface != null) {
            if (dispatchSurface.getSize().getWidth() == frameWidth && dispatchSurface.getSize().getHeight() == frameHeight) {
                return true;
            }
            if (hasClients()) {
                for (PreviewClient client : clients) {
                    dispatchSurface.removeDispatch(client.dispatchId);
                }
            }
            dispatchSurface.close();
            dispatchSurface = null;
        }

        Result<SurfaceDispatchApi> result = createDispatchSurface(new SurfaceSize(frameWidth, frameHeight));
        // On failure dispatchSurface stays null, which subscribePreview treats as no dispatch
        // surface.
        if (!result.hasValue()) {
            Timber.e(result.getException(), "Error create dispatch surface");
            return false;
        }

        this.dispatchSurface = result.getOrThrow();
        if (hasClients()) {
            for (PreviewClient client : clients) {
                client.subscribeDispatch(dispatchSurface);
            }
        }

        return true;
    }

    /**
     * The SurfaceDispatch is built and prepared on the dispatch thread with the shared glContext;
     * await blocks the caller until the looper sets a value or an exception.
     */
    private Result<SurfaceDispatchApi> createDispatchSurface(SurfaceSize size) {
        AsyncResult<SurfaceDispatchApi> asyncResult = new AsyncResult<>();
        dispatchExecutor.runOnLooper(() -> {
            SurfaceDispatchApi surfaceDispatch = new SurfaceDispatch(size, dispatchExecutor, glContext);
            Result<?> result = surfaceDispatch.prepare();
            if (!result.hasValue()) {
                asyncResult.setResult(Result.<SurfaceDispatchApi>ofException(result.exception));
                return;
            }

            asyncResult.setResult(Result.ofValue(surfaceDispatch));
        });
        return asyncResult.await();
    }

    private void stopPreview() {
        Timber.d("stopPreview");
        // Clearing the retry first keeps a delayed start from reviving a stream that was just
        // stopped.
        mainHandler.removeCallbacks(startRunnable);
        if (renderer != null) {
            if (!renderer.isClosed()) {
                renderer.close();
            }
            renderer = null;
        }
        bytesReceived = 0;
        statsStartTime = 0;
        // Posting null clears previously published preview params and speed.
        DeviceStateManager.postCameraPreview((CameraPreviewParams) null);
    }

    /**
     * 是否在预览
     */
    private boolean isPreviewing() {
        return renderer != null;
    }

    /**
     * Measures throughput in windows of just over 2 seconds and publishes it via params. Example:
     * 512000 bytes counted, then a frame arrives 2.5 s after the window start: kb = 500, sec =
     * 2.5, speed = 200, posted as 200.00 KB/s.
     */
    private void updateStats(CameraPreviewParams params, VideoFrame videoFrame) {
        if (params == null || videoFrame == null) return;
        // A zero count marks a new window, so the start time is taken from the first frame after a
        // reset.
        if (bytesReceived == 0) {
            statsStartTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        if (now - statsStartTime > 2000) {
            float kb = bytesReceived * 1.0f / 1024;
            float sec = 1.0f * (now - statsStartTime) / 1000;
            float speed = 0f;
            String speedString = "0 KB/s";
            if (sec > 0f) {
                speed = kb * 1.0f / sec;
                speedString = speedFormat.format(speed);
            }
            params.setDs(kb);
            params.setDt(sec);
            params.setSpeed(speed);
            params.setSpeedString(speedString);
            // The frame that closes a window is not counted; both counters reset and the next
            // frame opens a new window.
            DeviceStateManager.postCameraPreview(params);
            bytesReceived = 0;
            statsStartTime = 0;
        } else {
            // Counts the full backing array length of the frame buffer.
            int size = videoFrame.data().array().length;
            bytesReceived += size;
        }
    }

    /**
     * 订阅预览
     * 预览拿到预览的数据后，会绘制到DispatchTarget中，然后回调PreviewCallback 接口方法。
     *
     * @param surface  绘制到预览的载体
     * @param listener 预览时的回调
     */
    public Result<Subscription> subscribePreview(DispatchTarget surface, PreviewCallback listener) {
        // Steps: start the stream if needed, bind the client to the dispatch surface, cancel a
        // pending stop, then add the client. A client is added only when binding succeeds.
        Timber.d("subscribePreview, surface: %1$s, listener: %2$s", surface, listener);

        PreviewClient client = new PreviewClient(surface, listener);

        // The stream starts lazily on the first subscriber; its result is not checked here, only
        // whether a dispatch surface exists afterwards.
        if (!isPreviewing()) {
            Timber.d("Not previewing, just start preview");
            startPreview();
        }

        // Null when no start has ever sized a surface, e.g. startPreview returned early because of
        // a pause, BLE or a creation failure.
        if (dispatchSurface == null) {
            Timber.w("No dispatch surface");
            // The new client is not in the list yet, so this stops the stream only when no earlier
            // clients remain.
            if (!hasClients()) {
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

        mainHandler.removeCallbacks(stopRunnable);

        Timber.d("Add client: %1$s", client);
        clients.add(client);
        // Unsubscribing detaches the client's dispatch target and removes it; the last one out
        // schedules stopRunnable instead of stopping at once.
        return Result.ofValue(rx.subscriptions.Subscriptions.create(() -> {
            Timber.d("unsubscribe and release client: %1$s", client);
            if (dispatchSurface != null) {
                Timber.e("remove dispatch success: %1$s", dispatchSurface.removeDispatch(client.dispatchId).hasValue());
            }
            clients.remove(client);
            if (!hasClients()) {
                Timber.d("Schedule stop after %1$d ms", 5000L);
                mainHandler.postDelayed(stopRunnable, 5000L);
            }
        }));
    }

    /**
     * 创建渲染当前GlContext的窗口
     *
     * @param surface
     * @return GlRenderSurface
     */
    public Result<GlRenderSurface> createRenderSurface(Surface surface) {
        // Built on the dispatch thread so the GlRenderSurface shares glContext with the dispatch
        // surface; the caller blocks until it exists.
        AsyncResult<GlRenderSurface> asyncResult = new AsyncResult<>();
        dispatchExecutor.runOnLooper(() -> {
            asyncResult.setResult(Result.ofValue(new GlRenderSurface(glContext, surface)));
        });
        return asyncResult.await();
    }

    /**
     * 将帧数据绑定到  GlRenderSurface
     *
     * @param renderSurface
     */
    public Result<VoidValue> attachRenderSurface(GlRenderSurface renderSurface) {
        AsyncResult<VoidValue> asyncResult = new AsyncResult<>();
        dispatchExecutor.runOnLooper(() -> {
            // reset runs before attach, so a surface that was attached before is rebound to
            // glContext.
            renderSurface.reset();
            renderSurface.attach(glContext);
            asyncResult.setResult(Result.ofVoid());
        });
        return asyncResult.await();
    }

    /**
     * 将帧数据解绑到  GlRenderSurface
     *
     * @param renderSurface
     */
    public Result<VoidValue> releaseRenderSurface(GlRenderSurface renderSurface) {
        AsyncResult<VoidValue> asyncResult = new AsyncResult<>();
        dispatchExecutor.runOnLooper(() -> {
            // Release also runs on the dispatch thread, where the surface's GL resources were
            // created.
            renderSurface.release();
            asyncResult.setResult(Result.ofVoid());
        });
        return asyncResult.await();
    }


    /**
     * 暂停预览
     *
     * @return Subscription used to restart camera, resume after it is unsubscribed.
     */
    public Subscription pausePreview() {
        // Pauses nest: with two pauses held, releasing one leaves the count at 1 and the stream
        // stays stopped.
        pauseCount.incrementAndGet();
        if (isPreviewing()) {
            stopPreview();
        }
        return rx.subscriptions.Subscriptions.create(() -> {
            int pauseCount = this.pauseCount.decrementAndGet();
            Timber.d("Pause unsubscribed, current pause request count: %1$d", pauseCount);
            // Restarts only when the last pause is released, clients remain and a channel is on;
            // otherwise a later channel event or subscription starts it.
            if (pauseCount <= 0 && hasClients()) {
                if (clientManager.isAnyOn()) {
                    startPreview();
                }
            }
        });
    }

    /**
     * 返回给surface的方向
     *
     * @return The camera outputSurface degree
     */
    public int getPreviewOrientation() {
        return MustardDeviceState.getPreviewOrientation(deviceStateManager.getDeviceState().cameraClientState);
    }

    /**
     * 获取当前camera实际预览Surface 大小
     *
     * @return width / height
     */
    public float getPreviewRatio() {
        // Falls back to 4:3 when the device state reports no ratio.
        float previewRatio = 1.3333334f;

        Float ratio = MustardDeviceState.getCameraPreViewRatio(deviceStateManager.getDeviceState().cameraClientState);
        if (ratio != null) {
            previewRatio = ratio;
        }
        return previewRatio;
    }

    /**
     * Computes a matrix that fits or fills the render area with a preview of the given ratio.
     * Example: 1080x1920 view, ratio 4/3 (display ratio 0.5625): full screen keeps the height,
     * giving 2560x1920 cropped at the sides; otherwise keeps the width, giving 1080x810
     * letterboxed.
     */
    public static MatrixSize computePreviewMatrix(int renderWidth, int renderHeight, float previewRatio, boolean isFullScreen, boolean isFront, int orientation) {

        if (renderWidth <= 0 || renderHeight <= 0 || previewRatio <= 0) {
            throw new IllegalArgumentException("Invalid arguments");
        }

        float displayRatio = renderWidth * 1.0f / renderHeight;

        int targetPreviewWidth;
        int targetPreviewHeight;

        if (previewRatio < displayRatio && isFullScreen
                || previewRatio >= displayRatio && !isFullScreen) {
            // Keep width and scale height
            targetPreviewWidth = renderWidth;
            targetPreviewHeight = (int) (renderWidth / previewRatio);
        } else {
            // Keep height and scale width
            targetPreviewWidth = (int) (previewRatio * renderHeight);
            targetPreviewHeight = renderHeight;
        }

        Timber.d("computePreviewMatrix, renderWidth: %1$d, renderHeight: %2$d, ratio: %3$f, targetPreviewWidth: %4$d, targetPreviewHeight: %5$d, isFront: %6$s, previewOrientation: %7$d",
                renderWidth, renderHeight, previewRatio, targetPreviewWidth, targetPreviewHeight, isFront, orientation);

        // Transform to fit the newSize
        Matrix matrix = new Matrix();

        // Front camera needs to be rotated 90 more degrees.
        if (isFront) {
            // Front camera uses an extra -90 degrees, so orientation 90 becomes 0 and 0 becomes
            // -90.
            orientation -= 90;
        }

        if (orientation != 0) {
            // Rotates about the view center; the center is computed with integer division.
            matrix.postRotate(orientation, renderWidth / 2, renderHeight / 2);
        }

        float fx;
        float fy;
        // At 90 or 270 degrees the rotated axes swap, so each target side divides by the other
        // render side. Example: 2560x1920 target in 1080x1920 at 90 degrees gives fx = 2560/1920 ≈
        // 1.33 and fy = 1920/1080 ≈ 1.78.
        if (orientation % 180 != 0) {
            fx = targetPreviewWidth * 1.0f / renderHeight;
            fy = targetPreviewHeight * 1.0f / renderWidth;
        } else {
            fx = targetPreviewWidth * 1.0f / renderWidth;
            fy = targetPreviewHeight * 1.0f / renderHeight;
        }

        // Scaling is applied after rotation and about the same center, so the rotated image stays
        // centered.
        matrix.postScale(fx, fy, renderWidth / 2, renderHeight / 2);
        return new MatrixSize(matrix, targetPreviewWidth, targetPreviewHeight);

    }

    /**
     * 重新开启预览
     */
    public void restartPreview() {
        // startPreview stops any running stream first, still respects pauses, and its result is
        // discarded.
        Timber.d("restartPreview");
        startPreview();
    }

}
