/*
 * Runs tasks one at a time on a dedicated HandlerThread and records which task is running, so a
 * watchdog can spot a blocked thread. execute and executeBlocking wrap each task with a TaskRecord
 * holding the submitting stack, then run it inline when already on the thread or post it
 * otherwise; executeBlocking also waits for it. runTask keeps a stack of records because inline
 * submissions nest inside a running task.
 */
package com.alvavia.fr.library.common_io.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

public class GuardedThread extends AbstractLifecycle implements Scheduler {
    /**
     * When true, wrapTask names each task's trace after the submitting call site; otherwise the
     * DefaultTrace is kept.
     */
    private boolean tracing = false;

    HandlerThread thread;
    private Handler handler;
    private Stack<TaskRecord> taskStack = new Stack<>();
    /**
     * Volatile because the watchdog reads it from its own thread; it is null when no task is
     * running.
     */
    volatile TaskRecord currentTask = null;

    /**
     * Maps each submitted Runnable to its wrapper. Submitting the same Runnable twice keeps only
     * the latest wrapper, and runTask drops the entry when the task ends.
     */
    private final HashMap<Runnable, Runnable> wrappedTasks = new HashMap<>();


    public GuardedThread(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());

    }

    @Override
    public void execute(Runnable task) {
        if (isDisposed()) {
            return;
        }
        final Runnable pending = wrapTask(task);

        if (isInThread()) {
            pending.run();
        } else {
            // Posted with this scheduler as token, so cancelAll can remove these tasks alone.
            handler.postAtTime(pending, this, SystemClock.uptimeMillis());
        }
    }

    @Override
    public void executeBlocking(Runnable task) {
        if (isDisposed()) {
            return;
        }
        final Runnable pending = wrapTask(task);
        if (isInThread()) {
            pending.run();
        } else {
            // The flag is checked under the lock before waiting, so a notify sent before this
            // thread starts waiting is not lost; the loop also absorbs spurious wakeups.
            Object signal = new Object();
            AtomicBoolean completeState = new AtomicBoolean(false);
            handler.post(GuardedBlockingRunnable.create(this, pending, completeState, signal));
            synchronized (signal) {
                if (completeState.get()) {
                    return;
                }
                // An interrupt does not end the wait; it is remembered and re-raised once the task
                // has finished.
                boolean interrupted = false;
                while (!completeState.get()) {
                    try {
                        signal.wait();
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }


    /**
     * Sets the flag and notifies even when disposed, so the caller in executeBlocking is released
     * without the task running.
     */
    void runAndNotify(Runnable task, AtomicBoolean complete, Object signal) {
        if (!isDisposed()) {
            task.run();
        }
        complete.set(true);
        synchronized (signal) {
            signal.notify();
        }
    }

    private Runnable wrapTask(Runnable task) {
        TaskRecord record = new TaskRecord();
        // Captures the submitting call stack; the watchdog logs it when this task blocks too long.
        record.origin = new Throwable();
        if (tracing) {
            record.captureLocation();
        }
        Runnable wrapped = GuardedTaskRunnable.create(this, record, task);
        synchronized (wrappedTasks) {
            wrappedTasks.put(task, wrapped);
            return wrapped;
        }
    }

    void runTask(TaskRecord record, Runnable task) {
        if (isDisposed()) {
            return;
        }
        record.trace.log("task start.");
        record.startTime = SystemClock.elapsedRealtime();
        taskStack.push(record);
        currentTask = record;
        task.run();
        // Nested inline tasks push and pop in order, so the record popped here must be this one.
        if (taskStack.pop() != record) {
            throw new RuntimeException("pop running task mismatch.");
        }
        if (!taskStack.isEmpty()) {
            currentTask = taskStack.peek();
        } else {
            currentTask = null;
        }
        record.trace.log("task finish.");
        record.trace.finish();
        synchronized (wrappedTasks) {
            wrappedTasks.remove(task);
        }
    }


    @Override
    public boolean isInThread() {
        return Looper.myLooper() == handler.getLooper();
    }

    @Override
    public void assertInThread() {
        if (!isInThread()) {
            throw new RuntimeException("not in this SingleThread");
        }
    }


    /**
     * Returns a Throwable carrying the handler thread's current stack, usable from another thread.
     */
    public Throwable captureStack() {
        Throwable e = new Throwable();
        e.setStackTrace(thread.getStackTrace());
        return e;
    }

    @Override
    public void cancelAll() {
        // Removes the tasks posted by execute. Blocking tasks stay queued, since their callers wait
        // for them.
        handler.removeCallbacksAndMessages(this);
        synchronized (wrappedTasks) {
            wrappedTasks.clear();
        }
    }

    @Override
    protected void onDisposed() {
        long start = System.currentTimeMillis();
        thread.quitSafely();
        long end = System.currentTimeMillis();
        Log.d("SingleThread", "onClose: name=" + thread.getName() + ", used " + (end - start) + "ms");
    }

    class TaskRecord {
        public com.alvavia.fr.library.common_io.base.trace.Trace trace = new com.alvavia.fr.library.common_io.base.trace.DefaultTrace();
        public Throwable origin;
        public long startTime;

        private TaskRecord() {
        }

        // Names the trace after the caller that submitted the task.
        public void captureLocation() {
            StackTraceElement frame = origin.getStackTrace()[2];
            String location = "ST-" + frame.getFileName().replace(".java", "") + "-" + frame.getMethodName() + "#" + frame.getLineNumber();
            trace = com.alvavia.fr.library.common_io.base.trace.TraceManager.getInstance().start(location);
        }
    }
}
