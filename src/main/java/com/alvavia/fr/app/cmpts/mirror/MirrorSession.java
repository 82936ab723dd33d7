package com.alvavia.fr.app.cmpts.mirror;

import com.alvavia.fr.app.cmpts.HeartBeater;
import com.alvavia.fr.common.event.Event;
import com.alvavia.fr.common.event.EventPublisher;
import com.alvavia.fr.common.event.PublisherConnector;
import com.alvavia.fr.library.common_io.base.Closer;

import de.greenrobot.event.EventBus;

public class MirrorSession extends Closer {

    private HeartBeater heartBeater;
    private EventPublisher messageRouter;
    private PublisherConnector subscription;
    private EventBus eventBus;

    /**
     * Events that arrive after close, or before a router is set, are dropped.
     */
    public void onEventMainThread(Event event) {
        if (isClosed())
            return;
        if (messageRouter == null)
            return;
        messageRouter.publish(event);
    }

    /**
     * The subscription and router are cleared before the heartbeater closes. The event bus and
     * heartbeater are skipped when they were never set.
     */
    @Override
    protected void onClosed() {
        super.onClosed();
        if (eventBus != null)
            eventBus.unregister(this);
        if (subscription != null) {
            subscription.close();
            subscription = null;
        }
        messageRouter = null;
        if (heartBeater != null)
            heartBeater.close();
    }
}
