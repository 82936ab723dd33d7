package com.alvavia.fr.app.cmpts.events;

/**
 * Posted when the cached file of one activity has been removed; names the activity by its
 * activityId.
 */
public class ActivityCacheFileRemovedEvent {
    public final long timestampMillis;

    public ActivityCacheFileRemovedEvent(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }
}
