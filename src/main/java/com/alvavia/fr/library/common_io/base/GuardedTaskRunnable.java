/*
 * Pairs a submitted task with its TaskRecord; run hands both to GuardedThread.runTask, which skips
 * the task after disposal and otherwise tracks it as the current task while it runs.
 */
package com.alvavia.fr.library.common_io.base;

final class GuardedTaskRunnable implements Runnable {
    private final GuardedThread owner;
    private final GuardedThread.TaskRecord record;
    private final Runnable task;

    private GuardedTaskRunnable(GuardedThread owner, GuardedThread.TaskRecord record, Runnable task) {
        this.owner = owner;
        this.record = record;
        this.task = task;
    }

    public static Runnable create(GuardedThread owner, GuardedThread.TaskRecord record, Runnable task) {
        return new GuardedTaskRunnable(owner, record, task);
    }


    @Override
    public void run() {
        owner.runTask(record, task);
    }
}
