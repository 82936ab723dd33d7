/*
 * Holds one eventual Result that a producer completes with setResult and a consumer reads with
 * awaitMillis or await, built on a Bolts task completion source. Every outcome of the wait comes
 * back as a Result rather than a thrown exception: timeout, cancellation, a null result and
 * interruption each become a Result carrying an exception. Cancelling marks the task cancelled and
 * fires the callbacks registered through onCancel.
 */
package com.alvavia.fr.library.common_io.base;

import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import bolts.CancellationTokenSource;
import bolts.Task;
import bolts.TaskCompletionSource;

public class AsyncResult<T> {

    private static final Logger LOG = LoggerRegistry.getInstance().getLogger("base_result", "AsyncResult");

    private TaskCompletionSource<Result<T>> resultSubject;
    private Task<Result<T>> future;
    private CancellationTokenSource cancellationSource;
    private Runnable cancelAction;
    private boolean released;

    public AsyncResult() {
        resultSubject = new TaskCompletionSource<>();
        future = resultSubject.getTask();
        cancellationSource = new CancellationTokenSource();
    }

    /**
     * Returns an instance already completed with the exception, so a later await returns at once.
     */
    public static <T> AsyncResult<T> failed(Exception e) {
        AsyncResult<T> result = new AsyncResult<>();
        result.setResult(Result.ofException(e));
        return result;
    }

    /**
     * Returns false and changes nothing when a result was already set or the task was cancelled.
     */
    public boolean setResult(Result<T> result) {
        return resultSubject.trySetResult(result);
    }


    /**
     * On timeout the task is cancelled, so a late setResult is refused; for example, await() with
     * nothing set returns a TimeoutException result after 10000 ms.
     */
    public Result<T> awaitMillis(long timeout) {
        try {
            boolean success = future.waitForCompletion(timeout, TimeUnit.MILLISECONDS);
            runCancelOnce();
            if (!success) {
                LOG.warn("blockGet: timeout, cancel it.");
                cancel();
                return Result.ofException(new TimeoutException("timeout"));
            }
            if (future.isCancelled()) {
                LOG.warn("blockGet: task is canceled.");
                return Result.ofException(new CancellationException("canceled"));
            }
            Result<T> result = future.getResult();
            if (result == null) {
                return Result.ofException(new Exception("NullPointerException"));
            }
            return result;
        } catch (InterruptedException e) {
            LOG.error("blockGet: interrupt, cancel it.");
            runCancelOnce();
            cancel();
            return Result.ofException(new Exception("interrupted"));
        }
    }

    public Result<T> await() {
        return awaitMillis(10000);
    }

    /**
     * The token fires only if the task was still pending, so a completed result is never turned
     * into a cancellation.
     */
    public void cancel() {
        if (resultSubject.trySetCancelled()) {
            LOG.info("cancel: ");
            cancellationSource.cancel();
        }
    }

    public void onCancel(Runnable task) {
        cancellationSource.getToken().register(task);
    }

    private void runCancelOnce() {
        if (released) {
            return;
        }
        released = true;
        if (cancelAction != null) {
            cancelAction.run();
        }
    }

    public boolean isCancelled() {
        return future.isCancelled();
    }
}
