package com.alvavia.fr.library.common_io.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * A thread of its own that runs tasks in order. post always queues; execute runs at once when
 * called on the queue's thread.
 */
public class DispatchQueue {
    private final HandlerThread thread;
    private final Handler handler;

    public DispatchQueue(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void execute(Runnable task) {
        if (Looper.myLooper() == thread.getLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
