/*
 * Running average in which each new sample is averaged with the previous result, so older samples
 * halve in weight at each step: 10, 20, 40 give 10, 15, then 27 with integer division.
 */
package com.alvavia.fr.app.cmpts.stats;

public class AverageAccumulator {

    private boolean hasValue = false;
    private long average = 0;

    /**
     * False until the first sample arrives; getAverage returns 0 before then.
     */
    public boolean isHasValue() {
        return hasValue;
    }

    public void addSample(long sample) {
        if (!hasValue) {
            average = sample;
            hasValue = true;
        } else {
            average = (average + sample) / 2;
        }
    }


    public long getAverage() {
        return average;
    }
}
