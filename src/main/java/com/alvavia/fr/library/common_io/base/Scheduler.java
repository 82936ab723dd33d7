/*
 * Contract for a thread-bound task runner: async and blocking submission, thread checks and
 * cancellation.
 */
package com.alvavia.fr.library.common_io.base;

public interface Scheduler extends Lifecycle {
    public void execute(Runnable task);
    public void executeBlocking(Runnable task);

    public boolean isInThread();
    public void assertInThread();

    void cancelAll();
}
