/*
 * Runs video generation in a bound service that is driven by Messenger messages, so a client can
 * keep the work out of its own process. A client binds, takes the Messenger returned by onBind and
 * sends what 0 with a parcelable "generate_config" and a replyTo Messenger. ServiceHandler passes
 * that request to a GenerateTask, whose background thread calls startGeneration. startGeneration
 * puts the service in the foreground, runs the generator and forwards its listener events to
 * replyTo as what 0 (progress), 1 (success) or 2 (error), leaving the foreground on success or
 * error. A what 1 request cancels the generator, leaves the foreground and replies with what 3.
 */
package com.alvavia.fr.app.ui.mustard.editor;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.fendevan.app.R;
import com.fendevan.app.videoeditor.GenerateVideoConfig;
import com.fendevan.app.videoeditor.GenerateVideoInfo;
import com.fendevan.app.videoeditor.GenerateVideoListener;
import com.fendevan.app.videoeditor.GenerateVideoUtils;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class VideoGenerateService extends Service {
    private static final String TAG = "VideoGenerateService";

    /**
     * onBind returns this Messenger's binder, so every client request arrives at ServiceHandler.
     */
    private final Messenger messenger = new Messenger(new ServiceHandler(this));
    /**
     * updateForeground uses this to move startForeground and stopForeground calls from the
     * AsyncTask thread onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Dispatches requests on the looper of the thread that constructed the service. A missing
     * replyTo, data bundle or config throws IllegalArgumentException inside the handler; the
     * client gets no error reply.
     */
    private static class ServiceHandler extends Handler {
        private VideoGenerateService service;

        ServiceHandler(VideoGenerateService service) {
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    Messenger replyTo = msg.replyTo;
                    if (replyTo == null) {
                        throw new IllegalArgumentException("Should provide a replyTo messenger");
                    }

                    Bundle data = msg.getData();
                    if (data == null) {
                        throw new IllegalArgumentException("Should provide extra data");
                    }
                    // The class loader must be set before the parcelable is read, or the Bundle
                    // cannot resolve GenerateVideoConfig when it unparcels a message that crossed
                    // processes.
                    data.setClassLoader(GenerateVideoConfig.class.getClassLoader());

                    if (!data.containsKey("generate_config")) {
                        throw new IllegalArgumentException("Should provide generate config");
                    }

                    GenerateVideoConfig config = data.getParcelable("generate_config");
                    // Handing generation to a task keeps the handler thread free to receive a
                    // later cancel. AsyncTask.execute runs tasks one after another, so a second
                    // generate request waits for the first to finish.
                    new GenerateTask(service, config, replyTo).execute();
                    break;
                }
                case 1: {
                    Messenger replyTo = msg.replyTo;
                    if (replyTo == null) {
                        throw new IllegalArgumentException("Should provide a replyTo messenger");
                    }

                    Timber.d("Receive cancel");
                    // Cancels the generator and leaves the foreground; this is the only caller of
                    // cancelGeneration.
                    service.cancelGeneration();

                    // The what 3 acknowledgment is sent whether or not a generation was running.
                    Message reply = Message.obtain();
                    reply.what = 3;
                    try {
                        replyTo.send(reply);
                    } catch (RemoteException e){
                        Log.e(TAG, "Error send cancelled", e);
                    }
                    break;
                }
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Holds the service weakly. If the service has been collected by the time the task runs,
     * nothing is generated and no reply is sent.
     */
    private static class GenerateTask extends AsyncTask<Void, Void, Void> {
        private GenerateVideoConfig config;
        private Messenger replyTo;
        private WeakReference<VideoGenerateService> serviceRef;

        GenerateTask(VideoGenerateService service, GenerateVideoConfig config, Messenger reply) {
            serviceRef = new WeakReference<>(service);
            replyTo = reply;
            this.config = config;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            VideoGenerateService service = serviceRef.get();
            if (service != null) startGeneration(serviceRef, config, replyTo);
            return null;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "VideoGenerateService onBind");
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "VideoGenerateService onDestroy");
        // Stops any generation still running when the system destroys the service, for example
        // after the last client unbinds.
        GenerateVideoUtils.cancel();
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        Log.e(TAG, "VideoGenerateService onRebind");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "VideoGenerateService onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "VideoGenerateService onCreate");
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        Log.e(TAG, "VideoGenerateService onLowMemory");
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "VideoGenerateService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTrimMemory(int level) {
        Log.e(TAG, "VideoGenerateService onTrimMemory level=" + level);
        super.onTrimMemory(level);
    }

    /**
     * Run in main thread.
     */
    private void updateForeground(boolean startForeground) {
        // Posting is what makes the note above true: startGeneration calls this method from the
        // AsyncTask thread. The same notification id is used for start and stop.
        mainHandler.post(() -> {
            if (startForeground) {
                startForeground(
                        R.id.notification_id_video_generate_foreground,
                        new Notification.Builder(this)
                                .setContentTitle(getString(R.string.video_saving_title))
                                .setContentText(getString(R.string.video_saving_message))
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setOngoing(true)
                                .build()
                );

            } else {
                // Passing true also removes the ongoing notification.
                stopForeground(true);
            }
        });
    }

    private void cancelGeneration() {
        GenerateVideoUtils.cancel();
        updateForeground(false);
    }

    /**
     * Static and given a WeakReference, so the generation refers to the service only weakly. Each
     * callback reads the reference again and skips the foreground update when the service is gone,
     * but it still replies to the client.
     */
    private static void startGeneration(WeakReference<VideoGenerateService> serviceRef,
                                        GenerateVideoConfig config, Messenger replyTo) {
        VideoGenerateService service = serviceRef.get();
        if (service != null) service.updateForeground(true);

        GenerateVideoUtils.generateVideo(config, new GenerateVideoListener() {
            @Override
            public void onProgress(int progress, int total, long remainingTime) {
                Message message = Message.obtain();
                message.what = 0;
                // Progress and total are sent unchanged in arg1 and arg2, and the client computes
                // the percentage. The remaining time goes in a Bundle because a Message has only
                // two int arguments.
                message.arg1 = progress;
                message.arg2 = total;

                Bundle data = new Bundle();
                data.putLong("generate_remaining_time", remainingTime);
                message.setData(data);

                try {
                    replyTo.send(message);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error send progress", e);
                }
            }

            @Override
            public void onSuccess(GenerateVideoInfo info) {
                Message message = Message.obtain();
                message.what = 1;
                // A null info is sent as a what 1 message with no data. VideoSaveController still
                // treats that as success but skips the size statistics.
                if (info != null) {
                    Bundle data = new Bundle();
                    data.putParcelable("generate_result_info", info);
                    message.setData(data);
                }

                try {
                    replyTo.send(message);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error send success", e);
                }

                VideoGenerateService service = serviceRef.get();
                if (service != null) service.updateForeground(false);
            }

            @Override
            public void onError(int i) {
                Message message = Message.obtain();
                message.what = 2;
                // The generator's error code is passed through in arg1 so the client can report
                // it.
                message.arg1 = i;

                try {
                    replyTo.send(message);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error send failed", e);
                }

                VideoGenerateService service = serviceRef.get();
                if (service != null) service.updateForeground(false);
            }
        });
    }
}
