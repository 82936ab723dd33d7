/*
 * Immutable closed interval of longs in which begin never exceeds end, checked in the constructor.
 * It offers length, point containment, overlap and intersection tests, value equality, and a
 * comparator that orders ranges by start only.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import java.io.Serializable;
import java.util.Comparator;

public final class TimeRange implements Serializable {

    public static TimeRange create(long begin, long end) {
        return new TimeRange(begin, end);
    }

    /**
     * Orders by begin alone, so ranges with the same start compare as equal whatever their ends
     * are. Arguments that are not TimeRange fail with ClassCastException.
     */
    public static class BeginComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return Long.valueOf(((TimeRange) o1).m_begin)
                    .compareTo(((TimeRange) o2).m_begin);
        }
    }

    private final long m_begin;
    private final long m_end;

    public TimeRange(long begin, long end) {
        if (begin > end) {
            // Equal ends are allowed, giving a zero-length range such as [5, 5].
            throw new IllegalArgumentException(
                    "Begin: " + begin + " must be less or equal to end: " + end);
        }

        m_begin = begin;
        m_end = end;
    }

    public long begin() {
        return m_begin;
    }

    /**
     * Both ends are inclusive, so [5, 10] contains 5 and 10.
     */
    public boolean contains(long timestamp) {
        return m_begin <= timestamp && timestamp <= m_end;
    }

    /**
     * Not a count of contained points: [5, 10] contains six whole values but has duration 5.
     */
    public long duration() {
        return m_end - m_begin;
    }

    public long end() {
        return m_end;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof TimeRange)) {
            return false;
        }
        TimeRange tr = (TimeRange) obj;
        return m_begin == tr.m_begin && m_end == tr.m_end;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int as Long.hashCode does, then combines them with 31,
        // consistent with equals on both fields.
        int result = (int) (m_begin ^ (m_begin >>> 32));
        return 31 * result + (int) (m_end ^ (m_end >>> 32));
    }

    /**
     * Returns null for disjoint ranges. Touching ranges overlap: [0, 5] with [5, 9] gives [5, 5].
     */
    public TimeRange intersect(TimeRange other) {
        if (!isIntersect(other)) {
            return null;
        }
        return TimeRange.create(Math.max(begin(), other.begin()), Math.min(end(), other.end()));
    }

    public boolean isIntersect(TimeRange other) {
        return m_begin <= other.end() && m_end >= other.begin();
    }

    @Override
    public String toString() {
        return "[" + m_begin + ", " + m_end + "]";
    }
}
