package com.alvavia.fr.library.common_io.base;

import java.util.concurrent.CountDownLatch;

/**
 * Hands the result of a task run on another thread back to the thread that waits for it. Only
 * the first result counts.
 */
public class Deferred<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile TaskResult<T> result;

    public synchronized void setResult(TaskResult<T> result) {
        if (done.getCount() == 0) {
            return;
        }
        this.result = result;
        done.countDown();
    }

    /**
     * Blocks until setResult; an interrupted wait gives a failure.
     */
    public TaskResult<T> getResult() {
        try {
            done.await();
        } catch (InterruptedException e) {
            return TaskResult.failure(e);
        }
        return result;
    }
}
