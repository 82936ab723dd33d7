package com.alvavia.fr.app.cmpts.util;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a call is "repeated" when the previous checked call came less
 * than the given time before it.
 */
public final class Throttle {

    private static final long DEFAULT_INTERVAL_MS = 500L;
    private static long sLastCallTime;

    private Throttle() {
    }

    public static boolean isRepeatedCall() {
        return isRepeatedCallWithin(DEFAULT_INTERVAL_MS);
    }

    public static synchronized boolean isRepeatedCallWithin(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        boolean repeated = sLastCallTime != 0 && now - sLastCallTime < intervalMs;
        sLastCallTime = now;
        return repeated;
    }
}
