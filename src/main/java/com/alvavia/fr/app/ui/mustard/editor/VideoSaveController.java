/*
 * Drives one save of an edited video and reports progress, remaining time and errors to a
 * SaveCallback. start uses a debug setting to choose a path: the remote path binds
 * VideoGenerateService and speaks its Messenger protocol, and the local path runs the generator in
 * this process on a single-thread executor. Both paths take their config from buildGenerateConfig,
 * which reads VideoEditorModel, and both end in handleSuccess or handleError. state becomes -1 on
 * the first error and then suppresses later progress and the final 100 percent. destroy cancels
 * whichever path is running, records the cancellation and unbinds.
 */
package com.alvavia.fr.app.ui.mustard.editor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.fendevan.app.R;
import com.fendevan.app.videoeditor.AudioInfo;
import com.fendevan.app.videoeditor.DrawableUtils;
import com.fendevan.app.videoeditor.GenerateVideoConfig;
import com.fendevan.app.videoeditor.GenerateVideoInfo;
import com.fendevan.app.videoeditor.GenerateVideoListener;
import com.fendevan.app.videoeditor.GenerateVideoUtils;
import com.fendevan.app.videoeditor.MaskInfo;
import com.fendevan.app.videoeditor.Sticker;
import com.fendevan.app.videoeditor.Trailer;
import com.fendevan.app.videoeditor.VideoSlice;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.statistics.StatsVideoEdit;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.LocaleUtils;
import com.alvavia.fr.app.ui.mustard.editor.audio.VideoInfoUtil;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimeRange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import timber.log.Timber;
import org.apache.log4j.Logger;

class VideoSaveController {
    private static final String TAG = "VideoEditSaveViewModel";

    interface SaveCallback {
        void onProgress(float progress);
        void onRemainingTime(long remainingTime);
        void onError();
    }

    private VideoEditorModel model;
    private SaveCallback callback;
    /**
     * Starts at 1 and becomes -1 in handleError; no other value is assigned in this class.
     */
    private int state = 1;
    private Context context;
    /**
     * Uptime taken when generation starts and used to measure generation time for statistics.
     * finishTime holds wall-clock time instead.
     */
    private long startTime;
    private long finishTime;
    private long duration;

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future saveFuture;

    private ServiceConnection serviceConnection;
    private Messenger remoteMessenger;
    private Messenger replyMessenger;
    /**
     * True only from a successfully sent generate request until the first success, failure or
     * disconnect. Replies that arrive while it is false are ignored, and destroy sends a cancel
     * only while it is true.
     */
    private boolean remoteGenerating;

    VideoSaveController(Context context, VideoEditorModel model, SaveCallback callback) {
        this.model = model;
        this.callback = callback;
        this.context = context;
    }


    /**
     * The debug setting is read at call time, so the value in force when start runs decides the
     * path.
     */
    void start() {
        if (App.getAppComponent(context).getDebugSettings().isGenerateVideoNewProcess()) {
            startRemoteGenerate();
        } else {
            generateLocally();
        }
    }

    private void startRemoteGenerate() {
        remoteGenerating = false;

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                Timber.d("RemoteGenerate>>> onServiceConnected");

                remoteMessenger = new Messenger(iBinder);
                Message request = Message.obtain();
                request.what = 0;

                Bundle data = new Bundle();
                // Service connection callbacks run on the main thread, so the config is built
                // there, including the asset copy and the writing of trailer images.
                data.putParcelable("generate_config", buildGenerateConfig());
                request.setData(data);

                // Replies are handled on the main looper, so in remote mode SaveCallback methods
                // run on the main thread.
                replyMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        Bundle data = msg.getData();
                        switch (msg.what) {
                            case 0: {
                                int progress = msg.arg1;
                                int total = msg.arg2;
                                Timber.d("RemoteGenerate>>> Receive REPLY_MSG_GENERATE_PROGRESS, arg1: %1$d, arg2: %2$d", msg.arg1, msg.arg2);
                                if (remoteGenerating) {
                                    // Capped at 99 so that only handleSuccess reports 100. For
                                    // example, 150 of 200 gives 75.0, and 200 of 200 gives 99.0. A
                                    // total of 0 gives 99 when progress is positive and NaN when
                                    // progress is 0.
                                    float progressPercentage = Math.min(99.0f, progress * 100.0f / total);
                                    reportProgress(progressPercentage);
                                    if (data != null && data.containsKey("generate_remaining_time")) {
                                        long remainingTime = data.getLong("generate_remaining_time");
                                        reportRemainingTime(remainingTime);
                                    }
                                }
                                break;
                            }
                            case 1: {
                                Timber.d("RemoteGenerate>>> Receive REPLY_MSG_GENERATE_SUCCESS");
                                if (remoteGenerating) {
                                    GenerateVideoInfo info = null;
                                    if (data != null) {
                                        // Needed to unparcel GenerateVideoInfo from a message that
                                        // crossed processes.
                                        data.setClassLoader(GenerateVideoInfo.class.getClassLoader());
                                        if (data.containsKey("generate_result_info")) {
                                            info = data.getParcelable("generate_result_info");
                                        }
                                    }
                                    handleSuccess(info);
                                }
                                // The flag is cleared and the service unbound even when the reply
                                // was ignored, so a success or failure reply ends the remote
                                // session.
                                remoteGenerating = false;
                                unbindRemoteService();
                                break;
                            }
                            case 2: {
                                Timber.d("RemoteGenerate>>> Receive REPLY_MSG_GENERATE_FAILED, arg1: %1$d", msg.arg1);
                                if (remoteGenerating) {
                                    handleError(msg.arg1);
                                }
                                remoteGenerating = false;
                                unbindRemoteService();
                                break;
                            }
                            default:
                                super.handleMessage(msg);
                                break;
                        }
                    }
                });
                // Set before sending so the service has somewhere to reply; remoteGenerating
                // becomes true only if send did not throw.
                request.replyTo = replyMessenger;
                try {
                    remoteMessenger.send(request);
                    Timber.d("RemoteGenerate>>> start");
                    remoteGenerating = true;
                    startTime = SystemClock.uptimeMillis();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteGenerate>>> Error send generate request", e);
                    // 101 marks a failed request send, which is kept apart from 100, used for a
                    // lost service or a local exception.
                    handleError(101);
                    unbindRemoteService();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.e(TAG, "RemoteGenerate>>> Service disconnected, generating: " + remoteGenerating);
                if (remoteGenerating) {
                    handleError(100);
                    remoteGenerating = false;
                }
                // Unbinding keeps the system from restarting the service and reconnecting, and a
                // later unbindRemoteService or destroy does nothing with this connection.
                unbindRemoteService();
            }
        };

        Intent intent = new Intent(context, VideoGenerateService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. Everything else happens later
        // in onServiceConnected.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindRemoteService() {
        // The null check makes repeated calls harmless, since the success, failure, send-error,
        // disconnect and destroy paths can each reach this method.
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
            remoteMessenger = null;
            replyMessenger = null;
        }
    }

    private void generateLocally() {
        // Only the first call submits work; later calls do nothing while saveFuture is set.
        if (saveFuture == null) {
            startTime = SystemClock.uptimeMillis();
            saveFuture = executor.submit(() -> {
                try {
                    Timber.d("save start");
                    // Listener callbacks in local mode are not posted to the main thread, so
                    // SaveCallback runs on whatever thread the generator calls it from.
                    GenerateVideoUtils.generateVideo(buildGenerateConfig(), new GenerateVideoListener() {

                        @Override
                        public void onProgress(int progress, int total, long remainingTime) {
                            Timber.d("save onProgress progress=" + progress + " total=" + total);
                            // Uses the same 99 cap as the remote path but divides first: 50 of 200
                            // gives 0.25 × 100 = 25.0.
                            float progressPercentage = Math.min(99.0f, (float) progress / total * 100.0f);
                            reportProgress(progressPercentage);
                            reportRemainingTime(remainingTime);
                        }

                        @Override
                        public void onSuccess(GenerateVideoInfo info) {
                            handleSuccess(info);
                        }

                        @Override
                        public void onError(int error) {
                            handleError(error);
                        }
                    });

                    Timber.d("save end");
                } catch (Exception e) {
                    // Exceptions thrown by generation are reported as error 100, as in remote mode
                    // when the service dies mid-job.
                    Timber.e("save exception=" + e.getMessage());
                    handleError(100);
                } finally {
                    // Returning a value makes the lambda a Callable, so submit returns a Future
                    // that destroy can check and cancel.
                    return null;
                }
            });
        }
    }

    private void reportProgress(float progress) {
        // Progress that arrives after an error is dropped.
        if (state != -1) {
            if (callback != null) {
                callback.onProgress(progress);
            }
        }
    }

    private void reportRemainingTime(long remainingTime) {
        if (state != -1) {
            if (callback != null) {
                callback.onRemainingTime(remainingTime);
            }
        }
    }

    /**
     * Marks the controller as failed before notifying, so any later progress is suppressed. The
     * code is logged and sent to statistics, but SaveCallback.onError receives no code.
     */
    private void handleError(int error) {
        state = -1;
        Logger.getLogger(TAG).error("save error code=" + error);
        StatsVideoEdit.reportSaveResult(context, false, false, error);
        if (callback != null) {
            callback.onError();
        }
    }

    /**
     * Statistics are reported whatever the state; only the final 100 percent callback is
     * suppressed after an error. Frame sizes and elapsed uptime are reported only when info is
     * present.
     */
    private void handleSuccess(GenerateVideoInfo info) {
        Timber.d("save onSuccess");
        StatsVideoEdit.reportSaveResult(context, false, true, -1);
        finishTime = System.currentTimeMillis();

        if (info != null) {
            duration = info.getDstVideoDuration();
            StatsVideoEdit.reportSaveVideoInfo(context, info.getSrcVideoWidth() + "x" + info.getSrcVideoHeight(),
                    info.getDstVideoWidth() + "x" + info.getDstVideoHeight(),
                    info.getDstVideoFrameNumber(),
                    SystemClock.uptimeMillis() - startTime);
        }
        if (state != -1) {
            if (callback != null) {
                callback.onProgress(100.0f);
            }
        }
    }

    /**
     * Only records the cancellation in statistics; the callback is not told.
     */
    private void onCancelled() {
        Timber.d("save onCancelled");
        StatsVideoEdit.reportSaveResult(context, true, false, -1);
    }

    /**
     * Builds a new config from the model on each call; in remote mode the result is parcelled and
     * sent to the service.
     */
    private GenerateVideoConfig buildGenerateConfig() {

        String maskPath = null;
        // Frame type 3 adds a mask copied from assets. If the copy fails, maskPath stays null and
        // the config carries no mask.
        if (model.getFrameType() == 3) {
            //保存圆圈asset的到本地
            maskPath = copyAssetMask("mask_circle_white_background.png");
        }

        String stickerPath = FileUtils.getDefaultStickerPath();
        File stickerFile = new File(stickerPath);
        Sticker sticker = null;
        // A sticker is built when the default sticker file exists or the model has stickers. When
        // the file exists, it is used and the model's stickers are not.
        if (stickerFile.exists() ||
                (model.getStickers() != null && model.getStickers().size() > 0)) {
            Sticker.Builder builder = new Sticker.Builder()
                    .setStickerRatio(model.getStickerHeightRatio());
            if (stickerFile.exists()) {
                // Placement depends on the model's default type. Types 1 and 3 use animation 2 at
                // horizontal 0, type 5 uses horizontal 1, and type 7 uses horizontal 0 with the
                // model's left padding. Type 6 uses vertical 2 with the model's bottom padding,
                // and horizontal 1 only for frame type 3. Any other type uses animation 1 at
                // vertical 1.
                if (model.getDefaultType() == 3
                        || model.getDefaultType() == 1) {
                    builder.setAnimType(2);
                    builder.setHorizontalPosition(0);
                } else if (model.getDefaultType() == 5
                        || model.getDefaultType() == 6
                        || model.getDefaultType() == 7) {
                    builder.setAnimType(2);
                    if (model.getDefaultType() == 5) {
                        builder.setHorizontalPosition(1);
                    } else if (model.getDefaultType() == 7) {
                        builder.setHorizontalPosition(0);
                        builder.setLeftPadding(model.getPaddingLeftRatio());
                    } else {
                        if (model.getFrameType() == 3) {
                            builder.setHorizontalPosition(1);
                        } else {
                            builder.setHorizontalPosition(0);
                        }
                        builder.setVerticalPosition(2);
                        builder.setLeftPadding(0.f);
                        builder.setBottomPadding(model.getPaddingBottomRatio());
                    }
                } else {
                    builder.setAnimType(1);
                    builder.setVerticalPosition(1);
                }
                builder.setSingleStickerImage(stickerPath);
            } else {
                builder.setStickerImages(model.getStickers());
            }
            builder.setStartTime(model.getStickerStartTime());
            sticker = builder.build();
        }

        List<VideoSlice> deleteVideoSlices = null;
        // Null rather than empty when there is nothing to cut; each discarded range becomes one
        // slice with the same begin and end.
        if (model.getDiscardFrames() != null && model.getDiscardFrames().size() > 0) {
            deleteVideoSlices = new ArrayList<>();
            for (TimeRange timeRange : model.getDiscardFrames()) {
                deleteVideoSlices.add(new VideoSlice(timeRange.begin(), timeRange.end()));
            }
        }
        //剪切比例，方便结尾图片比例自适应
        float cropWidth = 1;
        // Only frame type 1 crops to the video's own size; every other frame type passes 1 by 1.
        if (model.getFrameType() == 1) {
            cropWidth = model.getVideoWidth();
        }
        float cropHeight = 1;
        if (model.getFrameType() == 1) {
            cropHeight = model.getVideoHeight();
        }
        Trailer trailer = null;
        if (model.isHasEnding()) {
            trailer = new Trailer();
            //计算结尾比例
            float trailerImageHeightRatio = 0.6f;
            // A crop taller than it is wide shrinks the trailer image. A 720 by 1280 video in
            // frame type 1 gives 0.6 × 720 / 1280 = 0.3375. Any other frame type keeps 0.6,
            // because 1 by 1 is not taller than wide.
            if (cropHeight > cropWidth) {
                trailerImageHeightRatio = trailerImageHeightRatio * cropWidth / cropHeight;
            }
            Log.d(TAG, "trailerImageHeightRatio = " + trailerImageHeightRatio);
            trailer.setTrailerImageRatio(trailerImageHeightRatio);
            // The 46 ending drawables are passed in frame order, and the returned result becomes
            // the trailer images.
            trailer.setTrailerImages(DrawableUtils.writeDrawablesToSdcard(context.getApplicationContext(),
                    new int[]{
                            R.drawable.ending_00000, R.drawable.ending_00001, R.drawable.ending_00002, R.drawable.ending_00003, R.drawable.ending_00004,
                            R.drawable.ending_00005, R.drawable.ending_00006, R.drawable.ending_00007, R.drawable.ending_00008, R.drawable.ending_00009,
                            R.drawable.ending_00010, R.drawable.ending_00011, R.drawable.ending_00012, R.drawable.ending_00013, R.drawable.ending_00014,
                            R.drawable.ending_00015, R.drawable.ending_00016, R.drawable.ending_00017, R.drawable.ending_00018, R.drawable.ending_00019,
                            R.drawable.ending_00020, R.drawable.ending_00021, R.drawable.ending_00022, R.drawable.ending_00023, R.drawable.ending_00024,
                            R.drawable.ending_00025, R.drawable.ending_00026, R.drawable.ending_00027, R.drawable.ending_00028, R.drawable.ending_00029,
                            R.drawable.ending_00030, R.drawable.ending_00031, R.drawable.ending_00032, R.drawable.ending_00033, R.drawable.ending_00034,
                            R.drawable.ending_00035, R.drawable.ending_00036, R.drawable.ending_00037, R.drawable.ending_00038, R.drawable.ending_00039,
                            R.drawable.ending_00040, R.drawable.ending_00041, R.drawable.ending_00042, R.drawable.ending_00043, R.drawable.ending_00044,
                            R.drawable.ending_00045,
                    }));
        }

        Timber.d("setCropRatio, width: %1$f, height: %2$f", cropWidth, cropHeight);

        // The encode format depends only on whether the app locale is Chinese; rotation is read
        // from the input video file.
        return new GenerateVideoConfig.Builder()
                .setInputVideoPath(model.getVideoPath())
                .setOutputVideoPath(model.getSavePath())
                .setEncodeFormat(
                        LocaleUtils.isChineseLocale(App.getInstance())
                                ? 10
                                : 11
                )
                .setRotate(VideoInfoUtil.getVideoRotation(model.getVideoPath()))
                .setVideoSize(model.getVideoWidth(), model.getVideoHeight())
                .setCropRatio(cropWidth, cropHeight)
                .setSpeed(model.getSpeed())
                .setBackgroundMusic(new AudioInfo.Builder()
                        .setPath(model.getMusicPath())
                        .build())
                .setMaskInfo(maskPath == null ? null :
                        new MaskInfo.Builder()
                                .setPath(maskPath)
                                .build())
                .setDeleteVideoSlices(deleteVideoSlices)
                .setSticker(sticker)
                .setTrailer(trailer)
                .build();
    }

    /**
     * Copies the asset masks/<name> to the path that FileUtils gives for it. An existing file is
     * reused without checking its content, and any failure to create or copy returns null.
     */
    private String copyAssetMask(String assetPath) {
        String maskPath = FileUtils.getMaskPath(assetPath);
        File maskFile = new File(maskPath);
        if (maskFile.exists()) {
            return maskPath;
        }
        if (!maskFile.getParentFile().exists()) {
            maskFile.getParentFile().mkdirs();
        }
        try {
            maskFile.createNewFile();
        } catch (IOException e) {
            Timber.d(e, "saveMaskToPath create new file error");
            e.printStackTrace();
            return null;
        }
        FileOutputStream fileOutputStream = null;
        InputStream fileInputStream = null;
        Timber.d("saveMaskToPath path=" + maskPath);
        try {
            fileInputStream = App.getInstance().getAssets().open("masks/" + assetPath);
            fileOutputStream = new FileOutputStream(maskFile);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = fileInputStream.read(buffer)) != -1) {// 循环从输入流读取 buffer字节
                fileOutputStream.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
            }
            fileOutputStream.flush();// 刷新缓冲区
            Timber.d("saveMaskToPath success");
        } catch (IOException e) {
            e.printStackTrace();
            Timber.e(e, "saveMaskToPath error");
            // Deleting the partial file matters because the exists check at the top of the method
            // would otherwise return it on the next call.
            maskFile.delete();
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return maskPath;
    }

    /**
     * Cancels whichever path is active. In remote mode the cancel is sent and recorded only when
     * both messengers are set, and remoteGenerating is cleared so that late replies are ignored.
     */
    public void destroy() {
        Timber.d("onDestroy, remote generating: %1$s", remoteGenerating);
        if (remoteGenerating) {
            if (remoteMessenger != null && replyMessenger != null) {
                Message cancelRequest = Message.obtain();
                cancelRequest.what = 1;
                cancelRequest.replyTo = replyMessenger;
                try {
                    Timber.d("RemoteGenerate>>> Send cancel command");
                    remoteMessenger.send(cancelRequest);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteGenerate>>> Fail to send cancel command", e);
                }
                onCancelled();
            }
            remoteGenerating = false;
        } else {
            // A local job that is finished or already cancelled is not recorded as cancelled. The
            // executor is shut down in either case, so no further work can be submitted.
            if (saveFuture != null && !saveFuture.isDone() && !saveFuture.isCancelled()) {
                GenerateVideoUtils.cancel();
                saveFuture.cancel(true);
                onCancelled();
            }
            executor.shutdownNow();
        }

        Timber.d("RemoteGenerate>>> unbind service when destroyed");
        // Runs in both modes; in local mode serviceConnection is null and the call does nothing.
        unbindRemoteService();
    }

    /**
     * Wall-clock milliseconds set by handleSuccess; the value stays 0 if no save succeeded.
     */
    long getFinishTime() {
        return finishTime;
    }
}
