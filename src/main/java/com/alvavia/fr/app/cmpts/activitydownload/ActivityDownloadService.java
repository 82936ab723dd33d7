/*
 * Runs download queue steps from intents. startDownloads and resumeDownloads send an action extra,
 * and each start command forwards it to the ActivityDownloadManager taken from the app component:
 * ACTION_START_NEXT_TASK calls startNext and ACTION_WAKE_ALL calls resumeQueue.
 */
package com.alvavia.fr.app.cmpts.activitydownload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alvavia.fr.app.App;

public class ActivityDownloadService extends Service {
    private ActivityDownloadManager manager;

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityDownloadController controller =
            App.getAppComponent(this).getActivityDownloadController();
        // manager stays null unless the app's controller is this manager type, and then
        // handleAction ignores every action.
        if (controller instanceof ActivityDownloadManager) {
            manager = (ActivityDownloadManager) controller;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing, and a missing action reads as -1, which matches no case.
        if (intent != null) {
            int action = intent.getIntExtra("action", -1);
            handleAction(action);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleAction(int action) {
        if (manager == null) {
            return;
        }
        switch (action) {
            case ACTION_START_NEXT_TASK:
                manager.startNext();
                break;
            case ACTION_WAKE_ALL:
                manager.resumeQueue();
                break;

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    final static public int ACTION_START_NEXT_TASK = 0;
    final static public int ACTION_WAKE_ALL = 1;

    static void startDownloads(Context context) {
        Intent intent = new Intent(context, ActivityDownloadService.class);
        intent.putExtra("action", ACTION_START_NEXT_TASK);
        context.startService(intent);
    }

    public static void resumeDownloads(Context context) {
        Intent intent = new Intent(context, ActivityDownloadService.class);
        intent.putExtra("action", ACTION_WAKE_ALL);
        context.startService(intent);
    }
}
