package com.alvavia.fr.app.cmpts.events;

/**
 * Posted when the cached file of one activity has been removed; names the activity by its
 * timestamp.
 */
public class TimestampEvent {
    public final long timestampMillis;

    public TimestampEvent(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }
}
