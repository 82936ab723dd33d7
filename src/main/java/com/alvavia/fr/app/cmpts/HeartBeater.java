/*
 * Records when the latest heartbeat reply arrived. It subscribes itself to the default EventBus on
 * construction and unsubscribes when closed.
 */
package com.alvavia.fr.app.cmpts;

import com.alvavia.fr.app.cmpts.events.HeartBeatPongEvent;
import com.alvavia.fr.library.common_io.base.Closer;

import de.greenrobot.event.EventBus;

public class HeartBeater extends Closer {

    private EventBus eventBus = EventBus.getDefault();
    private long lastHeartbeatTime;

    public HeartBeater() {
        eventBus.register(this);
    }

    /**
     * EventBus delivers HeartBeatPongEvent here on the main thread because of the
     * onEventMainThread name.
     */
    public void onEventMainThread(HeartBeatPongEvent pongEvent) {
        lastHeartbeatTime = System.currentTimeMillis();
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        eventBus.unregister(this);
    }

    public static class HeartBeatTimeoutException extends Exception {

    }
}
