/*
 * Runs multi-video generation in GenerateMultiVideoService by binding to it and talking over
 * Messengers. generate binds with BIND_AUTO_CREATE; once connected, it sends message 101 carrying
 * the editor model, with a main-looper reply Messenger. Replies 201, 202 and 203 carry progress,
 * success and failure and are forwarded to the GenerateVideoListener. The remoteGenerating flag is
 * true only from a successful send until a final reply or cancel, and replies outside that window
 * are not forwarded. Every end path goes through unbindService, which is a no-op after the first
 * call.
 */
package com.alvavia.fr.app.ui.mustard.editor.multivideo.impl;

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
import android.util.Log;

import timber.log.Timber;

import com.fendevan.app.videoeditor.GenerateVideoListener;
import com.google.gson.Gson;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.GenerateMultiVideoService;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.MultiVideoEditorModel;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.MultiVideoGenerator;

import java.util.Locale;

public class GenerateMultiVideoModelImpl implements MultiVideoGenerator {

    /**
     * Used for both bind and unbind, so both calls go through the same context.
     */
    private Context context;
    private Messenger serviceMessenger;
    private ServiceConnection serviceConnection;
    private Messenger replyMessenger;
    private boolean remoteGenerating;

    public GenerateMultiVideoModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void generate(MultiVideoEditorModel multiVideoEditorModel, GenerateVideoListener listener) {
        Log.e("GenerateMultiVideoModel", "GenerateMultiVideo>>> multiVideoEditorModel="+new Gson().toJson(multiVideoEditorModel));
        // Reset so stray replies are ignored before the start request has actually been sent.
        remoteGenerating = false;
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.e("GenerateMultiVideoModel", "GenerateMultiVideo>>> onServiceConnected");
                serviceMessenger = new Messenger(service);
                Message msg = Message.obtain();
                // 101: start generating
                msg.what = 101;
                Bundle dataBundle = new Bundle();
                dataBundle.putParcelable("generate_multi_video_config", multiVideoEditorModel);
                msg.setData(dataBundle);

                // Bound to the main looper, so every listener callback runs on the main thread.
                replyMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        Bundle data = msg.getData();
                        switch (msg.what) {
                            case 201:
                                int progress = msg.arg1;
                                int total = msg.arg2;
                                Log.e("GenerateMultiVideoModel", String.format(Locale.getDefault(),
                                        "GenerateMultiVideo>>> Receive REPLY_MSG_GENERATE_PROGRESS, arg1: %1$d, arg2: %2$d",
                                        msg.arg1, msg.arg2));
                                // Skips a zero total, which would divide by zero, and progress
                                // that arrives when no generation is marked as running.
                                if (total == 0 || !remoteGenerating) break;
                                long remainingTime = -1;
                                if (data != null && data.containsKey("generate_remaining_time")) {
                                    remainingTime = data.getLong("generate_remaining_time");
                                }
                                if (listener != null) {
                                    // Converts to a percent, capped at 99: 45 of 60 gives 75. The
                                    // total passed on is always 100.
                                    listener.onProgress(Math.min(99, progress * 100 / total),
                                            100, remainingTime);
                                }
                                break;
                            case 202:
                                Log.e("GenerateMultiVideoModel", "GenerateMultiVideo>>> Receive REPLY_MSG_GENERATE_SUCCESS");
                                if (remoteGenerating) {
                                    if (listener != null) {
                                        // Success carries no GenerateVideoInfo; the presenter does
                                        // not read it.
                                        listener.onSuccess(null);
                                    }
                                }
                                // Unbinds even when the reply was ignored, so a late success or
                                // failure still releases the service.
                                unbindService();
                                remoteGenerating = false;
                                break;
                            case 203:
                                Log.e("GenerateMultiVideoModel", String.format(Locale.getDefault(),
                                        "GenerateMultiVideo>>> Receive REPLY_MSG_GENERATE_FAILED, arg1: %1$d", msg.arg1));
                                if (remoteGenerating && listener != null) {
                                    listener.onError(msg.arg1);
                                }
                                unbindService();
                                remoteGenerating = false;
                                break;
                            default:
                                super.handleMessage(msg);
                                break;
                        }
                    }
                });
                // Without replyTo the service would have no Messenger to send progress and results
                // back to.
                msg.replyTo = replyMessenger;
                try {
                    serviceMessenger.send(msg);
                    // Set only after the send succeeds, so a failed send never lets progress
                    // through.
                    remoteGenerating = true;
                    Log.e("GenerateMultiVideoModel", "GenerateMultiVideo>>> start msg what="+msg.what);
                } catch (RemoteException e) {
                    Log.e("GenerateMultiVideoModel", "GenerateMultiVideo>>> Error send generate request", e);
                    if (listener != null) {
                        // A failed send is reported with code 101; an unexpected disconnect below
                        // uses code 100.
                        listener.onError(101);
                    }
                    unbindService();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.e("GenerateMultiVideoModel", "GenerateMultiVideo>>> onServiceDisconnected");
                // The service went away unexpectedly. Unbinding keeps Android from restarting it
                // and calling onServiceConnected again, which would send the request once more.
                if (listener != null) {
                    listener.onError(100);
                }
                unbindService();
            }
        };

        Intent serviceIntent = new Intent(context, GenerateMultiVideoService.class);
        // The same model travels both as an intent extra and inside the 101 message's bundle.
        serviceIntent.putExtra("generate_multi_video_config", multiVideoEditorModel);
        // Binding is asynchronous, so generation starts only when onServiceConnected runs later on
        // the main thread.
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Guarded by serviceConnection, so repeated calls from replies, errors and cancel unbind only
     * once.
     */
    private void unbindService() {
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
            serviceMessenger = null;
            replyMessenger = null;
        }
    }

    @Override
    public void cancel() {
        Timber.d("onDestroy, remote generating: %1$s", remoteGenerating);
        // The cancel message 102 is sent only while generation is running and both Messengers
        // exist; clearing the flag then mutes any replies still in flight.
        if (remoteGenerating) {
            if (serviceMessenger != null && replyMessenger != null) {
                Message msg = Message.obtain();
                // 102: cancel generating
                msg.what = 102;
                msg.replyTo = replyMessenger;
                try {
                    Timber.d("GenerateMultiVideo>>> Send cancel command");
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                    Log.e("GenerateMultiVideoModel", "GenerateMultiVideo>>> Fail to send cancel command", e);
                }
            }
            remoteGenerating = false;
        }
        Timber.d("GenerateMultiVideo>>> unbind service when destroyed");
        // Unbinds whether or not generation was running, so cancelling before the service connects
        // still releases the binding.
        unbindService();
    }
}
