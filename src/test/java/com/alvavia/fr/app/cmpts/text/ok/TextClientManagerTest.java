package com.alvavia.fr.app.cmpts.text.ok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvavia.fr.app.cmpts.text.ImmutableTextClientOptions;
import com.alvavia.fr.app.cmpts.text.TextClientOptions;
import com.alvavia.fr.app.ui.mustard.base.exceptions.BTBlockGetException;
import com.alvavia.fr.common.services.FRTextApiService;
import com.alvavia.fr.library.common_io.base.AsyncResult;
import com.alvavia.fr.library.common_io.base.BufferTransform;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.ok.OkConnection;
import com.alvavia.fr.library.common_io.ok.OkType;
import com.alvavia.fr.library.common_io.ok.StreamSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
/** A transport's text client manager opens sockets with the options registered for an id. */
public class TextClientManagerTest {

    /** Hands out the queued results (a refusal once empty) and records what each socket was for. */
    private static class QueuedSocketFactory implements SocketFactory {
        final List<TextClientOptions> asked = new ArrayList<>();
        final Deque<OkConnection> sockets = new ArrayDeque<>();

        @Override
        public AsyncResult<OkConnection> createSocket(TextClientOptions options) {
            asked.add(options);
            AsyncResult<OkConnection> result = new AsyncResult<>();
            result.setResult(sockets.isEmpty()
                    ? Result.<OkConnection>ofException(new IOException("refused"))
                    : Result.ofValue(sockets.poll()));
            return result;
        }

        @Override
        public int getVersion() {
            return 1;
        }
    }

    private static TextClientOptions options(String id) {
        return ImmutableTextClientOptions.builder().setId(id)
                .setEncryptCipher(BufferTransform.IDENTITY).setDecryptCipher(BufferTransform.IDENTITY).build();
    }

    private static OkConnection pipedSocket() throws IOException {
        return new StreamSocket(new PipedInputStream(new PipedOutputStream()), new PipedOutputStream(new PipedInputStream()));
    }

    private static <T> TestSubscriber<T> await(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        subscriber.awaitTerminalEvent(20, TimeUnit.SECONDS);
        return subscriber;
    }

    @Test
    public void sharesOnePackPerRegisteredIdAndRefusesUnknownIds() throws IOException {
        QueuedSocketFactory factory = new QueuedSocketFactory();
        TextClientManager manager = new TextClientManager(OkType.OK_TCP, factory);
        TextClientOptions device = options("AA:BB");
        manager.registerOptions(device);
        factory.sockets.add(pipedSocket());

        FRTextApiService first = await(manager.getTextService("AA:BB")).getOnNextEvents().get(0);
        FRTextApiService second = await(manager.getTextService("AA:BB")).getOnNextEvents().get(0);
        assertSame(first, second);
        assertEquals(1, factory.asked.size());
        assertSame(device, factory.asked.get(0));

        // an id nobody registered never reaches the transport
        Throwable error = await(manager.getTextService("CC:DD")).getOnErrorEvents().get(0);
        assertTrue(error.getMessage().contains("need set TextClientOptions first"));
        assertEquals(1, factory.asked.size());
        manager.close();
    }

    @Test
    public void classicBluetoothReportsABlockedSocketOnTheSeventhFailureInARow() {
        QueuedSocketFactory factory = new QueuedSocketFactory();
        TextClientManager manager = new TextClientManager(OkType.OK_BTC, factory);
        manager.registerOptions(options("AA:BB"));

        List<Throwable> errors = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            errors.add(await(manager.getTextService("AA:BB")).getOnErrorEvents().get(0));
        }
        assertEquals("refused", errors.get(5).getMessage());
        assertTrue(errors.get(6) instanceof BTBlockGetException);
        // the count starts again after the report
        assertEquals("refused", errors.get(7).getMessage());
        manager.close();
    }
}
