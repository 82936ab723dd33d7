package com.alvavia.fr.app.cmpts.events;

/**
 * Posted on the EventBus when the activity cache folder has been added; carries nothing.
 */
public class ActivityCacheDirAddedEvent {
}
