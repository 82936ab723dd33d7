/*
 * Polls the owner's current task once a second until the owner is disposed. If a task has run
 * longer than blockTimeout ms (for example 6000 ms against a limit of 5000), it logs the
 * submitting stack and throws with the thread's live stack.
 */
package com.alvavia.fr.library.common_io.base;

import android.os.SystemClock;
import android.util.Log;

class GuardedThreadWatchdog implements Runnable {
    long blockTimeout;
    GuardedThread owner;

    @Override
    public void run() {
        while (!this.owner.isDisposed()) {
            SystemClock.sleep(1000);
            GuardedThread.TaskRecord taskRecord = this.owner.currentTask;
            if (taskRecord != null && SystemClock.elapsedRealtime() - taskRecord.startTime > this.blockTimeout) {
                Log.e("SingleThread", "guard: single thread blocked, operation point is", taskRecord.origin);
                throw new RuntimeException("thread: " + this.owner.thread.getName() + " blocked, ", this.owner.captureStack());
            }
        }
        Log.w("SingleThread", "guard: closed.");
    }
}
