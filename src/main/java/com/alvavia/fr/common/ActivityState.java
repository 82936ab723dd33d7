/*
 * Lists the lifecycle stages an activity can be tracked through.
 */
package com.alvavia.fr.common;

public enum ActivityState {
    CREATED,
    RESUMED,
    STARTED,
    STOPPED,
    PAUSED,
    DESTROYED
}
