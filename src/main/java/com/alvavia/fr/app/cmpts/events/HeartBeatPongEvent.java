package com.alvavia.fr.app.cmpts.events;

import com.alvavia.fr.models.HeartBeatPongMessage;

public class HeartBeatPongEvent {
    public final HeartBeatPongMessage message;

    public HeartBeatPongEvent(HeartBeatPongMessage message) {
        this.message = message;
    }
}
