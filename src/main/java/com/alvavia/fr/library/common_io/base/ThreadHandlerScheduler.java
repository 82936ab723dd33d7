/*
 * Runs tasks on its own HandlerThread, whose name has an RxHandler# prefix, and quits that thread
 * on close. runOnLooper runs a task inline on that thread or posts it, and runBlocking posts it
 * and waits; both do nothing once the scheduler is closed.
 */
package com.alvavia.fr.library.common_io.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class ThreadHandlerScheduler extends CloseableSubjects {

    private HandlerThread thread;
    private Handler handler;

    public ThreadHandlerScheduler(String name) {
        thread = new HandlerThread("RxHandler#" + name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    @Override
    protected void onClosed() {
        // quitSafely() still delivers messages already queued, but as the scheduler is closed
        // their tasks are skipped; blocking waiters are released.
        super.onClosed();
        thread.quitSafely();
    }


    public void runOnLooper(Runnable runnable) {
        if (isClosed()) {
            return;
        }
        if (Looper.myLooper() == getLooper()) {
            runnable.run();
        } else {
            // Wrapped so that the closed check is repeated when the post is delivered.
            getHandler().post(PostedRunnable.create(this, runnable));
        }
    }

    void runDirect(Runnable runnable) {
        runOnLooper(runnable);
    }

    public void runBlocking(Runnable runnable) {
        if (isClosed()) {
            return;
        }
        // Runs inline on the looper thread, since waiting for a post that only this thread could
        // run would never return.
        if (Looper.myLooper() == getLooper()) {
            runOnLooper(runnable);
        } else {
            Object signal = new Object();
            AtomicBoolean completeState = new AtomicBoolean(false);
            // post fails once the looper is quitting; returning then avoids waiting for a task
            // that will never run.
            if (!getHandler().post(BlockingRunnable.create(this, runnable, completeState, signal))) {
                return;
            }
            synchronized (signal) {
                while (!completeState.get()) {
                    try {
                        signal.wait();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and stops waiting; the posted task may still
                        // run later.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }

        }
    }

    /**
     * Sets the flag and notifies even if runOnLooper skipped the task because the scheduler
     * closed.
     */
    void runAndSignal(Runnable task, AtomicBoolean complete, Object signal) {
        runOnLooper(task);
        complete.set(true);
        synchronized (signal) {
            signal.notify();
        }
    }

}
