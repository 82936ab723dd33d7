/*
 * Posted by GuardedThread.executeBlocking; run hands the wrapped task, completion flag and lock to
 * runAndNotify, which runs the task unless disposed, sets the flag and wakes the waiting caller.
 */
package com.alvavia.fr.library.common_io.base;

import java.util.concurrent.atomic.AtomicBoolean;

final class GuardedBlockingRunnable implements Runnable {
    private final GuardedThread owner;
    private final Runnable task;
    private final AtomicBoolean done;
    private final Object lock;

    private GuardedBlockingRunnable(GuardedThread owner, Runnable task, AtomicBoolean done, Object lock) {
        this.owner = owner;
        this.task = task;
        this.done = done;
        this.lock = lock;
    }

    public static Runnable create(GuardedThread owner, Runnable task, AtomicBoolean done, Object lock) {
        return new GuardedBlockingRunnable(owner, task, done, lock);
    }


    @Override
    public void run() {
        owner.runAndNotify(task, done, lock);
    }
}
