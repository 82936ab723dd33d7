/*
 * Bound service that runs one video generation at a time, driven by Messenger requests handled on
 * the main looper. Request 101 carries a parcelled MultiVideoEditorModel and starts a
 * VideoGenerator; request 102 cancels it. Replies go to the sender's replyTo Messenger: 201 for
 * progress, 202 for success, 203 for failure and 204 for cancellation. While a generation runs,
 * the service stays in the foreground with an ongoing notification. It leaves the foreground on
 * success, error, cancel, a failed start, or destroy.
 */
package com.alvavia.fr.app.ui.mustard.editor.multivideo;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.fendevan.app.R;
import com.fendevan.app.videoeditor.GenerateVideoInfo;
import com.alvavia.fr.app.ui.mustard.editor.gles.generator.VideoGenerator;

import timber.log.Timber;

public class GenerateMultiVideoService extends Service {

  private VideoGenerator generator;

  @Override
  public IBinder onBind(Intent intent) {
    Log.e("MultiVideoGenerate", "GenerateMultiVideo>>>> onBind");
    return messenger.getBinder();
  }

  @Override
  public void onDestroy() {
    Log.e("MultiVideoGenerate", "GenerateMultiVideo>>>> onDestroy");
    // Destroying the service stops any running generation and leaves the foreground.
    cancelGeneration();
    super.onDestroy();
  }

  private void startGeneration(final Messenger replyTo, MultiVideoEditorModel config) {
    // Cancelling first means a new request replaces a running generation rather than running
    // beside it.
    cancelGeneration();
    updateForeground(true);
    // current is captured so that callbacks from a replaced generator still reply to their sender.
    // They leave the foreground alone, because that now belongs to the newer generator.
    final VideoGenerator current = new VideoGenerator(config);
    generator = current;
    generator.setListener(new VideoGenerator.GenerateListener() {
      @Override
      public void onSuccess(GenerateVideoInfo info) {
        Message complete = Message.obtain();
        complete.what = 202;

        // Success info is attached only when present, so a receiver must handle a 202 reply with
        // no data.
        if (info != null) {
          Bundle data = new Bundle();
          data.putParcelable("generate_result_info", info);
          complete.setData(data);
        }

        try {
          replyTo.send(complete);
        } catch (RemoteException e) {
          Log.e("MultiVideoGenerate", "Error send success", e);
        }
        if (generator == current) {
          updateForeground(false);
        }
      }

      @Override
      public void onProgress(long time, long total, long remaining) {
        Message progress = Message.obtain();
        progress.what = 201;
        // Elapsed time and total travel in arg1 and arg2; the remaining time, a long, travels in
        // the bundle.
        progress.arg1 = (int) time;
        progress.arg2 = (int) total;
        Bundle bundle = new Bundle();
        bundle.putLong("generate_remaining_time", remaining);
        progress.setData(bundle);
        try {
          replyTo.send(progress);
        } catch (RemoteException e) {
          Log.e("MultiVideoGenerate", "Error send progress", e);
        }
      }

      @Override
      public void onError(int error) {
        Message failed = Message.obtain();
        failed.what = 203;
        failed.arg1 = error;
        try {
          replyTo.send(failed);
        } catch (RemoteException e) {
          Log.e("MultiVideoGenerate", "Error send failed", e);
        }
        if (generator == current) {
          updateForeground(false);
        }
      }
    });
    Log.e("MultiVideoGenerate", "generateVideo");
    generator.start();
  }

  private void cancelGeneration() {
    if (generator != null && generator.isRunning()) {
      generator.cancel();
      updateForeground(false);
    }
  }

  private Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      int what = msg.what;
      switch (what) {
        case 101: {
          final Messenger replyTo = msg.replyTo;
          if (replyTo == null) {
            // A request without replyTo is rejected with an exception, since its results would
            // have nowhere to go.
            throw new IllegalArgumentException("Should provide a replyTo messenger");
          }
          Bundle extraInfo = msg.getData();
          if (extraInfo == null) {
            throw new IllegalArgumentException("Should provide extra data");
          }
          // The class loader must be set before getParcelable, or the Bundle cannot rebuild the
          // MultiVideoEditorModel it holds.
          extraInfo.setClassLoader(MultiVideoEditorModel.class.getClassLoader());
          if (!extraInfo.containsKey("generate_multi_video_config")) {
            throw new IllegalArgumentException("Should provide generate config");
          }
          try {
            MultiVideoEditorModel config = extraInfo.getParcelable("generate_multi_video_config");
            startGeneration(replyTo, config);
          } catch (Exception e) {
            e.printStackTrace();
            Message error = Message.obtain();
            error.what = 203;
            error.arg1 = 112;
            try {
              replyTo.send(error);
            } catch (RemoteException e1) {
              Log.e("MultiVideoGenerate", "Error send failed", e1);
            }
            // Needed because startGeneration may already have entered the foreground before the
            // exception was thrown.
            updateForeground(false);
          }
          break;
        }
        case 102: {
          final Messenger replyTo = msg.replyTo;
          if (replyTo == null) {
            throw new IllegalArgumentException("Should provide a replyTo messenger");
          }
          Timber.d("Receive cancel");
          // cancelGeneration acts only on a running generator, but 204 is sent even when nothing
          // was running.
          cancelGeneration();
          Message cancelMsg = Message.obtain();
          cancelMsg.what = 204;
          try {
            replyTo.send(cancelMsg);
          } catch (RemoteException e) {
            Log.e("MultiVideoGenerate", "Error send cancelled", e);
          }
          break;
        }
        default:
          super.handleMessage(msg);
          break;
      }
    }
  };

  private void updateForeground(boolean foreground) {
    // Posting to the main-looper handler makes foreground changes run on the main thread,
    // whichever thread calls this.
    handler.post(() -> {
      if (foreground) {
        startForeground(R.id.notification_id_video_generate_foreground,
            new Notification.Builder(GenerateMultiVideoService.this)
                .setContentTitle(GenerateMultiVideoService.this.getString(R.string.video_saving_title))
                .setContentText(GenerateMultiVideoService.this.getString(R.string.video_saving_message))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .build());
      } else {
        stopForeground(true);
      }
    });
  }

  /**
   * onBind returns this Messenger's binder, so client messages reach handleMessage. The
   * initializer relies on handler already being assigned, which the field declaration order
   * guarantees.
   */
  private final Messenger messenger = new Messenger(handler);
}
