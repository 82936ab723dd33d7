package com.alvavia.fr.library.common_io.ok;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvavia.fr.common.services.FrontRowApiClient;
import com.alvavia.fr.common.services.FrontRowMethods;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.library.common_io.text.TextMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import rx.observers.TestSubscriber;

/**
 * The client side of the text protocol against a peer played by the test over piped streams.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OkTextClientTest {
    private static final byte[] KEY = {0x46, 0x52, 0x31};
    private static final TextMethod ECHO = new TextMethod("echo", (byte) 7, false, false, false, String.class, Integer.class, false);

    private OkTextClient client;
    private BufferedSource fromClient;
    private BufferedSink toClient;

    @Before
    public void setUp() throws Exception {
        PipedInputStream clientIn = new PipedInputStream(1 << 16);
        PipedOutputStream peerOut = new PipedOutputStream(clientIn);
        PipedInputStream peerIn = new PipedInputStream(1 << 16);
        PipedOutputStream clientOut = new PipedOutputStream(peerIn);
        client = new OkTextClient(OkType.OK_TCP, new StreamSocket(clientIn, clientOut), KEY);
        fromClient = Okio.buffer(Okio.source(peerIn));
        toClient = Okio.buffer(Okio.sink(peerOut));
    }

    @After
    public void tearDown() {
        client.close();
    }

    /** Reads one frame: checks its head and returns what its length covers. */
    private byte[] readFrame() throws Exception {
        assertArrayEquals(KEY, fromClient.readByteArray(3));
        return fromClient.readByteArray(fromClient.readInt());
    }

    /** Reads one ECHO request and returns its session id. */
    private byte readRequest(String expectedParam) throws Exception {
        byte[] frame = readFrame();
        assertEquals(1, frame[0]);
        assertEquals(ECHO.sid, frame[2]);
        assertEquals(expectedParam, new String(frame, 3, frame.length - 3, Charset.forName("utf-8")));
        return frame[1];
    }

    private void respond(byte sessionId, int code, byte[] content) throws Exception {
        // The client listens for its answer only after it has written the request.
        Thread.sleep(200);
        Buffer body = new Buffer().writeByte(2).writeByte(sessionId).writeInt(code).write(content);
        toClient.write(KEY).writeInt((int) body.size()).writeAll(body);
        toClient.flush();
    }

    @Test
    public void responsesGoToTheSubscriberOfTheirSessionId() throws Exception {
        TestSubscriber<Response<Integer>> first = new TestSubscriber<>();
        TestSubscriber<Response<Integer>> second = new TestSubscriber<>();
        client.<Integer>invoke(ECHO, "a").subscribe(first);
        byte firstId = readRequest("a");
        client.<Integer>invoke(ECHO, "bc").subscribe(second);
        byte secondId = readRequest("bc");
        assertTrue(firstId != secondId);

        // Answer the second request first; 42 little-endian, as PrimitiveAdapter codes ints.
        respond(secondId, 0, new byte[]{42, 0, 0, 0});
        second.awaitTerminalEvent(20, TimeUnit.SECONDS);
        assertTrue(second.getOnNextEvents().get(0).isSuccess());
        assertEquals(Integer.valueOf(42), second.getOnNextEvents().get(0).data);
        // A success ends a plain request's stream.
        second.assertCompleted();
        first.assertNoValues();

        respond(firstId, -9, "busy".getBytes("utf-8"));
        first.awaitTerminalEvent(20, TimeUnit.SECONDS);
        Response<Integer> failed = first.getOnNextEvents().get(0);
        assertFalse(failed.isSuccess());
        assertEquals(-9, failed.code);
        assertEquals("busy", failed.msg);
    }

    @Test
    public void closingEndsOpenStreamsWithMinus101() throws Exception {
        TestSubscriber<Response<Integer>> open = new TestSubscriber<>();
        client.<Integer>invoke(ECHO, "x").subscribe(open);
        readRequest("x");
        // The client listens for the close only after it has written the request.
        Thread.sleep(200);
        client.close();
        open.awaitTerminalEvent(20, TimeUnit.SECONDS);
        open.assertCompleted();
        assertEquals(-101, open.getOnNextEvents().get(0).code);
    }

    @Test
    public void apiCallsWithTheFirstFlagCarryTheAccessKeyAndStreamsEndWithMarker255() throws Exception {
        FrontRowApiClient api = new FrontRowApiClient(client);
        byte[] defaultKey = {0, 1, 2, 3, 4, 5, 6, 7};

        TestSubscriber<Response<Void>> call = new TestSubscriber<>();
        api.wakeup().subscribe(call);
        byte[] frame = readFrame();
        assertEquals(FrontRowMethods.wakeup.sid, frame[2]);
        assertArrayEquals(defaultKey, Arrays.copyOfRange(frame, 3, frame.length));
        respond(frame[1], 0, new byte[0]);
        call.awaitTerminalEvent(20, TimeUnit.SECONDS);
        assertTrue(call.getOnNextEvents().get(0).isSuccess());

        TestSubscriber<Response<FrontRowStatus>> stream = new TestSubscriber<>();
        api.observeFrontRowStatus().subscribe(stream);
        frame = readFrame();
        assertEquals(FrontRowMethods.subscribeFrontRowStatus.sid, frame[2]);
        assertEquals(0, frame[frame.length - 1]);
        stream.unsubscribe();
        byte[] end = readFrame();
        assertEquals(frame[1], end[1]);
        assertEquals((byte) 255, end[end.length - 1]);
    }

    @Test
    public void sessionIdsWrapAndRunOutAt256InUse() throws Exception {
        byte first = client.nextSessionId();
        for (int i = 1; i < 256; i++) {
            client.nextSessionId();
        }
        try {
            client.nextSessionId();
            throw new AssertionError("a 257th id was given out");
        } catch (OkSessionIdRunOutException expected) {
        }
        // Freeing one id makes exactly that id available again.
        client.usedSessionIds.remove(first);
        assertEquals(first, client.nextSessionId());
    }
}
