package com.alvavia.fr.app.cmpts.events;

import com.alvavia.fr.models.MirrorBridgeClientRequestMessage;

public class MirrorBridgeRequestEvent {
    public final MirrorBridgeClientRequestMessage message;

    public MirrorBridgeRequestEvent(MirrorBridgeClientRequestMessage message) {
        this.message = message;
    }
}
