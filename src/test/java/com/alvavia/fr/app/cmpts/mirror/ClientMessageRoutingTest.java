package com.alvavia.fr.app.cmpts.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvavia.fr.app.cmpts.events.HeartBeatPongEvent;
import com.alvavia.fr.app.cmpts.events.MirrorBridgeRequestEvent;
import com.alvavia.fr.app.cmpts.events.TransferClickedEvent;
import com.alvavia.fr.common.event.Event;
import com.alvavia.fr.models.HeartBeatPongMessage;
import com.alvavia.fr.models.MirrorBridgeClientRequestMessage;
import com.alvavia.fr.models.MirrorBridgeClientResponseMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Messages from the device's client-message service become events on the app's bus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClientMessageRoutingTest {
    public static class Collector {
        final List<Object> events = new ArrayList<>();

        public void onEvent(Object event) {
            events.add(event);
        }
    }

    private final Collector collector = new Collector();
    private FRClientMessageApiServiceHandler handler;

    @Before
    public void setUp() {
        EventBus bus = new EventBus();
        bus.register(collector);
        handler = FRClientMessageApiServiceHandlerFactory.create(() -> bus).get();
    }

    @Test
    public void messagesArePostedAsTheirEvents() {
        HeartBeatPongMessage pong = new HeartBeatPongMessage(42L);
        handler.onHeartBeatPong(pong);
        handler.onTransferClicked();
        MirrorBridgeClientRequestMessage request = new MirrorBridgeClientRequestMessage(7L, 1, "x");
        handler.onMirrorBridgeClientRequest(request);

        assertEquals(3, collector.events.size());
        assertSame(pong, ((HeartBeatPongEvent) collector.events.get(0)).message);
        assertTrue(collector.events.get(1) instanceof TransferClickedEvent);
        assertSame(request, ((MirrorBridgeRequestEvent) collector.events.get(2)).message);
    }

    @Test
    public void unsupportedBridgeRequestIsAnsweredWithAnError() {
        handler.onMirrorBridgeClientRequest(new MirrorBridgeClientRequestMessage(9L, 2, "x"));

        assertEquals(1, collector.events.size());
        Event event = (Event) collector.events.get(0);
        assertEquals(5, event.code);
        MirrorBridgeClientResponseMessage response = (MirrorBridgeClientResponseMessage) event.payload;
        assertEquals(Long.valueOf(9L), response.request_id);
        assertEquals(Integer.valueOf(-2), response.code);
    }
}
