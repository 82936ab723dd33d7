/*
 * Posted by runOnLooper; run calls runDirect, which re-enters runOnLooper on the looper thread, so
 * the task runs inline or is dropped if the scheduler has closed in the meantime.
 */
package com.alvavia.fr.library.common_io.base;

final class PostedRunnable implements Runnable {
    private final ThreadHandlerScheduler owner;
    private final Runnable task;

    private PostedRunnable(ThreadHandlerScheduler owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    public static Runnable create(ThreadHandlerScheduler owner, Runnable task) {
        return new PostedRunnable(owner, task);
    }


    @Override
    public void run() {
        owner.runDirect(task);
    }
}
