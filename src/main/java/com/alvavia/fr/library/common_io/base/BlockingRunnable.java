/*
 * Runnable posted by ThreadHandlerScheduler.runBlocking onto its looper; run hands the task,
 * completion flag and lock back to runAndSignal, which runs the task and then wakes the thread
 * waiting on the lock.
 */
package com.alvavia.fr.library.common_io.base;

import java.util.concurrent.atomic.AtomicBoolean;

final class BlockingRunnable implements Runnable {
    private final ThreadHandlerScheduler owner;
    private final Runnable task;
    private final AtomicBoolean done;
    private final Object lock;

    private BlockingRunnable(ThreadHandlerScheduler owner, Runnable task, AtomicBoolean done, Object lock) {
        this.owner = owner;
        this.task = task;
        this.done = done;
        this.lock = lock;
    }

    public static Runnable create(ThreadHandlerScheduler owner, Runnable task, AtomicBoolean done, Object lock) {
        return new BlockingRunnable(owner, task, done, lock);
    }


    @Override
    public void run() {
        owner.runAndSignal(task, done, lock);
    }
}
