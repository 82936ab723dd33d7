package com.fendevan.mediaplayer;

/**
 * The {@code TimeInterval} represents a time interval between
 * {@code begin} and {@code end}.
 */
public final class TimeInterval {
    private final long begin;
    private final long end;

    /**
     * Construct interval {@code [begin, end]}
     *
     * @throws IllegalArgumentException if {@code begin} is greater than {@code end}
     */
    public TimeInterval(long begin, long end) {
        if (begin > end) {
            throw new IllegalArgumentException("Begin: " + begin + " must be less or equal to end: " + end);
        }

        this.begin = begin;
        this.end = end;
    }

    /**
     * Get the value of begin.
     *
     * @return Begin
     */
    public long getBegin() {
        return begin;
    }

    /**
     * Both ends are inclusive, so the point range [t, t] contains t.
     */
    public boolean contains(long value) {
        return begin <= value && value <= end;
    }

    /**
     * @return Duration
     */
    public long getDuration() {
        // Never negative because the constructor rejects begin > end. For example, [1000, 3000]
        // gives 2000, and a point range gives 0.
        return end - begin;
    }

    /**
     * Get the value of end.
     *
     * @return End
     */
    public long getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return "[" + begin + ", " + end + "]";
    }
}
