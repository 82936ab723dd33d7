package com.alvavia.fr.app.cmpts.events;

import com.alvavia.fr.models.ForegroundActivityChangedMessage;

/**
 * Exit was clicked on the device; the message is null when the app posts the event itself.
 */
public class ForegroundActivityStateEvent {
    public final ForegroundActivityChangedMessage message;

    public ForegroundActivityStateEvent() {
        this(null);
    }

    public ForegroundActivityStateEvent(ForegroundActivityChangedMessage message) {
        this.message = message;
    }
}
