package com.alvavia.fr.app.cmpts.gesture;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background thread, for work that must run in order (the store's requests).
 */
public enum BackgroundExecutor implements Executor {
    INSTANCE;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "background-executor");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
