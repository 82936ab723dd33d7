/*
 * Smooths samples within a time window by repeated halving. When a sample arrives after the window
 * has elapsed, it reports the smoothed value to the listener, if one is set, and then restarts
 * from that sample.
 */
package com.alvavia.fr.app.cmpts.stats;

import android.os.SystemClock;

public class TimeWindowFilter {
    private long smoothed = -1;
    private long windowStart = -1;
    private long windowMillis = -1;
    private ValueListener listener;

    public TimeWindowFilter(long windowMillis) {
        this.windowMillis = windowMillis;
    }

    public void addSample(long sample) {
        if (windowStart < 0) {
            windowStart = SystemClock.uptimeMillis();
        }
        // -1 marks that there is no value yet, so a real sample of -1 is treated as a first
        // sample; averaging a first sample with itself leaves it unchanged.
        if (smoothed == -1) {
            smoothed = sample;
        }

        long now = SystemClock.uptimeMillis();
        // With 1000 ms: 10 at the start, then 30 at +300 gives 20, and 50 at +1100 reports 20,
        // which leaves out the 50, after which smoothed becomes 50.
        if ((now - windowStart) > windowMillis) {
            if (listener != null) {
                listener.onValue(smoothed);
            }
            smoothed = sample;
            windowStart = now;
        } else {
            smoothed = (smoothed + sample) / 2;
        }
    }


    public long getSmoothed() {
        return smoothed;
    }
}
