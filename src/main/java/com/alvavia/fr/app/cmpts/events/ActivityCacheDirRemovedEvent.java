package com.alvavia.fr.app.cmpts.events;

/**
 * Posted on the EventBus when the activity cache folder has been removed; carries nothing.
 */
public class ActivityCacheDirRemovedEvent {
}
