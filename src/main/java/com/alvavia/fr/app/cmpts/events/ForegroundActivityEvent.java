package com.alvavia.fr.app.cmpts.events;

import com.alvavia.fr.models.ForegroundActivityChangedMessage;

/**
 * The device's foreground activity changed.
 */
public class ForegroundActivityEvent {
    public final ForegroundActivityChangedMessage message;

    public ForegroundActivityEvent(ForegroundActivityChangedMessage message) {
        this.message = message;
    }
}
