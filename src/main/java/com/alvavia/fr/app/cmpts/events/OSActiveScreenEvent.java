package com.alvavia.fr.app.cmpts.events;

import com.alvavia.fr.models.OSActiveScreenChangedMessage;

public class OSActiveScreenEvent {
    public final OSActiveScreenChangedMessage message;

    public OSActiveScreenEvent(OSActiveScreenChangedMessage message) {
        this.message = message;
    }
}
