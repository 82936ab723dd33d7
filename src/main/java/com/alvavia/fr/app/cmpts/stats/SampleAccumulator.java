/*
 * Sums samples over time windows measured with SystemClock.uptimeMillis and keeps the sum of the
 * last closed window. A window closes only when a sample arrives after windowMillis have passed.
 * That sample is counted in the closing window, the running sum resets to zero at that moment, and
 * the closed sum goes to the listener when one is set.
 */
package com.alvavia.fr.app.cmpts.stats;

import android.os.SystemClock;

/**
 * 定时累加
 */
public class SampleAccumulator {
    private long windowSum = 0;
    private long windowStart = 0;
    private long windowMillis;
    private long lastWindowSum = 0;

    private ValueListener listener;

    public SampleAccumulator(long windowMillis) {
        this.windowMillis = windowMillis;
    }

    public void addSample(long sample) {
        // Zero marks that no window has started yet; the first sample starts one.
        if (windowStart == 0) {
            windowStart = SystemClock.uptimeMillis();
        }

        long now = SystemClock.uptimeMillis();
        // Example with 1000 ms: 5 at the start, 3 at +400, then 7 at +1200 closes the window with
        // lastWindowSum 15.
        if ((now - windowStart) > windowMillis) {
            windowSum += sample;
            lastWindowSum = windowSum;

            windowStart = now;
            windowSum = 0;

            if (listener != null) {
                listener.onValue(lastWindowSum);
            }
        } else {
            windowSum += sample;
        }
    }


    public long getLastWindowSum() {
        return lastWindowSum;
    }
}
