/*
 * Pairs a count with an enabled flag; the one-argument constructor leaves enabled at true.
 */
package com.alvavia.fr.app.ui.mustard.base.model;

public class CountAndFlag {
    private int count;
    private boolean enabled = true;

    public CountAndFlag(int count) {
        this.count = count;
    }

    public CountAndFlag(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
