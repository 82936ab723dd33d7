/*
 * Tracks a current position against a total, plus an enabled flag; both numbers start at 0.
 * nextIndex returns current then advances it, so with total 2 calls give 0, 1, then isComplete is
 * true.
 */
package com.alvavia.fr.app.ui.mustard.base.model;

public class Counter {
    private boolean enabled;
    private int current;
    private int total;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isComplete() {
        return current == total;
    }

    public int nextIndex() {
        return current++;
    }

    public int getCurrent() {
        return current;
    }

    public Counter(boolean enabled) {
        this.enabled = enabled;
    }
}
