/*
 * Keeps a list of time intervals to skip and answers position questions against it. contains and
 * findRange test one time, and findNearestPosition steps forward a frame at a time until it is
 * outside every interval. getEffectivePosition subtracts the lengths of intervals already passed.
 * min and max come from the first begin and the last end, so the list is expected to be in time
 * order.
 */
package com.fendevan.mediaplayer;

import android.util.Log;

import java.util.List;

public class DiscardInfo {
    public List<TimeInterval> discardList;

    public Long min;
    public Long max;

    public DiscardInfo(List<TimeInterval> discardList) {
        this.discardList = discardList;
        // With a null or empty list, min and max stay null, which getEffectivePosition treats as
        // nothing to subtract.
        if (this.discardList != null && this.discardList.size() > 0) {
            min = this.discardList.get(0).getBegin();
            max = this.discardList.get(this.discardList.size() - 1).getEnd();
        }
        Log.d("DiscardInfo", "create mMin=" + min + " mMax=" + max);
    }

    /**
     * Linear scan where boundaries count as inside. Precondition: discardList is not null, since
     * only the constructor checks for that.
     */
    public boolean contains(long uSeconds) {
        for (TimeInterval tr: discardList) {
            if (tr.contains(uSeconds)) {
                Log.v("DiscardInfo", "contains true");
                return true;
            }
        }
        Log.v("DiscardInfo", "contains false");
        return false;
    }

    public TimeInterval findRange(long uSeconds) {
        for (TimeInterval tr: discardList) {
            if (tr.contains(uSeconds)) {
                return tr;
            }
        }
        return null;
    }

    public long findNearestPosition(long uSeconds, float frameRate) {
        do {
            // Each pass adds one frame period; at 25 fps that is 1000000/25 = 40000. The first
            // step is always taken, so the result is later than the input even when the input was
            // outside every interval.
            uSeconds = (long) (uSeconds + 1000000.0f / frameRate);
            Log.i("DiscardInfo", "findNearestPosition uSeconds=" + uSeconds + " frameRate=" + frameRate);
        } while (contains(uSeconds));
        return uSeconds;
    }

    @Override
    public String toString() {
        return "DiscardInfo{" +
                "mDiscardList=" + discardList +
                ", mMin=" + min +
                ", mMax=" + max +
                '}';
    }

    public long getEffectivePosition(long uSeconds) {
        // Positions at or before the first interval's begin are returned unchanged, as are all
        // positions when there are no intervals.
        if (min == null || uSeconds <= min) {
            return uSeconds;
        }
        long duration = 0;
        if (discardList != null && discardList.size() > 0) {
            for (TimeInterval tr : discardList) {
                // Only intervals fully passed are counted. With [100,200] and [500,600], a
                // position of 550 gives 550 - 100 = 450, because the partly passed second interval
                // is not subtracted.
                if (uSeconds >= tr.getEnd()) {
                    duration += tr.getDuration();
                }
            }
        }
        return uSeconds - duration;
    }
}
