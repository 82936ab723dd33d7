package com.alvavia.fr.app.ui.mustard.base.event;

/**
 * Carries no data. Its type alone is the signal.
 */
public class ActivityFinishEvent {
}
