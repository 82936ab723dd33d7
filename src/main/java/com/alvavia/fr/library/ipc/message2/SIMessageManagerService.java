/*
 * Exposes SIMessageManager to other processes as a bound service whose binder is a Messenger, and
 * each incoming Message goes straight to handleMessengerMsg.
 */
package com.alvavia.fr.library.ipc.message2;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

public class SIMessageManagerService extends Service {

    private Messenger messenger;

    @Override
    public void onCreate() {
        super.onCreate();

        final SIMessageManager manager = SIMessageManager.getInstance(this);

        // The Handler runs on the manager's own looper, so handleMessengerMsg finds itself on the
        // right thread and processes the message directly, without reposting.
        Handler innerHandler = new Handler(manager.getHandler().getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                manager.handleMessengerMsg(msg);
            }
        };

        messenger = new Messenger(innerHandler);

    }


    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }


}
