/*
 * Callback through which SampleAccumulator and TimeWindowFilter report a value each time a window
 * closes.
 */
package com.alvavia.fr.app.cmpts.stats;

public interface ValueListener {
    void onValue(long value);
}
