package com.alvavia.fr.library.common_io.base.trace;

import android.os.SystemClock;
import android.util.Log;

/**
 * Starts named traces that log each step with the time since the start.
 */
public class TraceManager {

    private static volatile TraceManager instance;

    public static TraceManager getInstance() {
        if (instance == null) {
            synchronized (TraceManager.class) {
                if (instance == null) {
                    instance = new TraceManager();
                }
            }
        }
        return instance;
    }

    private TraceManager() {
    }

    public Trace start(String name) {
        return new LogTrace(name);
    }

    private static class LogTrace implements Trace {
        private final String name;
        private final long startTime = SystemClock.elapsedRealtime();

        LogTrace(String name) {
            this.name = name;
        }

        @Override
        public void log(String msg) {
            Log.d("Trace", name + ": " + msg + " +" + (SystemClock.elapsedRealtime() - startTime) + "ms");
        }

        @Override
        public void finish() {
            log("finished.");
        }
    }
}
