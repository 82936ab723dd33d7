/*
 * Client side of a framed request/response protocol over an OkConnection, which exposes each
 * TextMethod call as an Rx Observable of Response. A plain background thread runs SessionParser
 * over the connection's source. Every request, response and unsubscribe step is moved onto the
 * single dispatcher thread, which owns the session-id set. Each subscription takes a free one-byte
 * session id, encodes its parameter with the plain or cipher adapter, writes a frame to the sink
 * and registers a listener that matches incoming sessions by id. The id is freed when the call
 * fails, when a non-secure call completes, on unsubscribe, or when the error callback fires.
 */
package com.alvavia.fr.library.common_io.ok;

import com.alvavia.fr.library.common_io.base.AbstractLifecycle;
import com.alvavia.fr.library.common_io.base.BufferTransform;
import com.alvavia.fr.library.common_io.base.ByteProvider;
import com.alvavia.fr.library.common_io.base.CipherSerializer;
import com.alvavia.fr.library.common_io.base.ErrorCallback;
import com.alvavia.fr.library.common_io.base.GuardedThread;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.base.RxUtils;
import com.alvavia.fr.library.common_io.base.Scheduler;
import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;
import com.alvavia.fr.library.common_io.log.PrefixedLogger;
import com.alvavia.fr.library.common_io.proto.Adapter;
import com.alvavia.fr.library.common_io.proto.GenericAdapter;
import com.alvavia.fr.library.common_io.text.TextInvoker;
import com.alvavia.fr.library.common_io.text.TextMethod;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class OkTextClient extends AbstractLifecycle implements TextInvoker {
    /**
     * Shared by all instances; each constructor takes the next value, so the first client gets 1,
     * and its logger prefix and thread name read type_1.
     */
    private static AtomicInteger clientCounter = new AtomicInteger();
    private int clientId;
    private Logger logger;
    private Scheduler dispatcher;
    /**
     * Both adapters start as a GenericAdapter, so methods marked encrypted use plain encoding
     * until setCipher replaces cipherCodec.
     */
    private Adapter plainCodec = new GenericAdapter();
    private Adapter cipherCodec = new GenericAdapter();
    private byte[] accessKey;
    /**
     * Read only for oneWay methods, whose frame header carries these bytes; the default logs an
     * error and returns fixed bytes until setAuthorizationProvider is called.
     */
    private ByteProvider accessKeyProvider = AccessKeyProvider.getInstance();
    /**
     * A plain HashSet with no locking, so the changes below are made on the dispatcher thread. An
     * id stays here until its request fails, completes or is unsubscribed.
     */
    HashSet<Byte> usedSessionIds = new HashSet<>();
    /**
     * Last id handed out; as a byte it wraps from 127 to -128, so nextSessionId cycles through all
     * 256 values, starting with 1.
     */
    private byte lastSessionId = 0;
    private SessionParser blockParser;
    private OkConnection connection;
    private OkType type;

    private BufferedSource source;
    private BufferedSink sink;

    public OkTextClient(OkType type, OkConnection connection, byte[] accessKey) {
        this.accessKey = accessKey;
        this.connection = connection;
        linkChild(connection);
        this.type = type;
        clientId = clientCounter.incrementAndGet();
        logger = new PrefixedLogger("[" + type + "_" + clientId + "]",
                LoggerRegistry.getInstance().getLogger("simple_ipc", "OkTextClient"));
        // Single thread that allocates session ids, writes request frames and feeds subscribers;
        // its name matches the logger prefix.
        dispatcher = new GuardedThread(type + "_" + clientId);

        // Buffered once and shared: the parser reads source, and both frame writers write to sink.
        source = Okio.buffer(connection.source());
        sink = Okio.buffer(connection.sink());

        // Started last, because SessionParser reads from source, which must be set first.
        startParser();
    }

    private void startParser() {
        // The parser gets the same accessKey that writeFrame puts at the head of each outgoing
        // frame.
        blockParser = new SessionParser(source, (byte) 0x2, accessKey);
        linkChild(blockParser);
        // readFrames runs on its own thread rather than the dispatcher, so listeners are called
        // off the dispatcher and hop back onto it.
        new Thread(ParseBlockRunnable.create(this)).start();
    }

    void parseBlock() {
        logger.info("start parseBlock");
        blockParser.readFrames();
    }

    public void setCipher(BufferTransform encryptor, BufferTransform decryptor) {
        logger.info("setCipher");
        // Always wraps plainCodec, so a later call replaces the cipher rather than stacking on it;
        // responses already pending are also decoded with the new one.
        cipherCodec = new CipherSerializer(plainCodec, encryptor, decryptor);
    }

    public void setAuthorizationProvider(ByteProvider provider) {
        logger.info("setAuthorizationProvider");
        // Read each time a oneWay frame is written, so a change applies to the next frame,
        // including unsubscribe frames of running calls.
        accessKeyProvider = provider;
    }

    @Override
    public <T> Observable<Response<T>> invoke(final TextMethod method, final Object param) {
        // Checked only when the Observable is built; if the client is disposed later, writeFrame
        // skips the write without an error.
        if (isDisposed()) {
            return Observable.error(new Exception("Closed"));
        }
        // Lazy: nothing is sent until subscription, and each subscription sends its own request
        // with its own session id.
        return Observable.create(new Observable.OnSubscribe<Response<T>>() {

            @Override
            public void call(Subscriber<? super Response<T>> subscriber) {
                sendRequest(method, param, subscriber);
            }
        });
    }

    private <T> void sendRequest(final TextMethod method, final Object param, final Subscriber<? super Response<T>> subscriber) {
        // Off the dispatcher, the call is queued and re-enters through RequestRunnable and
        // dispatchRequest, so everything below runs on the dispatcher thread.
        if (!dispatcher.isInThread()) {
            dispatcher.execute(RequestRunnable.create(this, method, param, subscriber));
            return;
        }

        final byte sessionId;
        // Fails only when all 256 ids are in use; the subscriber then gets a fail Response and
        // completes, not onError.
        try {
            sessionId = nextSessionId();
        } catch (OkSessionIdRunOutException e) {
            logger.error("Can not generate session id for request: [api_type="
                    + method.sid + ", name=" + method.name);
            RxUtils.emitNextAndComplete(subscriber, Response.<T> fail(Response.RESPONSE_CODE_FAIL_SESSION_ID_UNAVAILABLE, "RUN OUT OF SESSION ID"));
            return;
        }

        final String prefix = "<" + sessionId + "> ";
        logger.info(prefix + "=======>");
        logger.info(prefix + "request: " + "session_id=" + sessionId +
                ", api_type=" + method.sid + ", name=" + method.name + ", param=" + param);

        // Methods without a requestType send an empty body.
        byte[] requestContent = new byte[0];
        if (method.requestType != null) {
            Adapter adapter = method.encrypted ? cipherCodec : plainCodec;
            try {
                requestContent = adapter.encode(method.requestType, param);
            } catch (Exception e) {
                logger.errorWithThrowable(prefix + "encode failed. ", e);
                logger.info(prefix + "<=======");
                RxUtils.emitNextAndComplete(subscriber, Response.<T> fail(Response.RESPONSE_CODE_FAIL_ENCODE_PARAM, "ENCODE FAILED."));
                // The id was reserved by nextSessionId above, so each failure path releases it
                // before returning.
                usedSessionIds.remove(sessionId);
                return;
            }
            logger.info(prefix + "encode success");
        }

        try {
            // On a disposed client writeFrame writes nothing, yet this path still logs success and
            // goes on to register a listener.
            writeFrame(sessionId, method, requestContent);
            logger.info(prefix + "send request success");
        } catch (IOException e) {
            String msg = prefix + "send request failed";
            logger.errorWithThrowable(msg, e);
            RxUtils.emitNextAndComplete(subscriber, Response.<T> fail(Response.RESPONSE_CODE_FAIL_UNKNOWN, msg));
            usedSessionIds.remove(sessionId);
            logger.info(prefix + "<=======");
            return;
        }

        // Every listener sees every parsed session and ignores those whose id differs, so ids must
        // stay unique among live calls.
        final SessionParser.SessionListener sessionListener = new SessionParser.SessionListener() {
            @Override
            public void onSession(SessionParser.Session session) {
                if (session.id != sessionId)
                    return;

                // Sessions arrive on the parser thread; the listener re-posts itself through
                // ResponseRunnable so the id set and subscriber are touched only on the
                // dispatcher.
                if (!dispatcher.isInThread()) {
                    dispatcher.execute(ResponseRunnable.create(this, session));
                    return;
                }

                // Content starts with a four-byte status code: nonzero means the rest is a UTF-8
                // error message, and zero means the rest is the encoded response.
                int code = session.content.readInt();
                if (code != 0) {
                    String msg = session.content.readString(Charset.forName("utf-8"));
                    logger.warn(prefix + "response: code=" + code + ", msg=" + msg);
                    RxUtils.emitNextAndComplete(subscriber, Response.<T> fail(code, msg));
                    usedSessionIds.remove(sessionId);
                    logger.info(prefix + "<=======");
                    return;
                }

                Object response;
                try {
                    // The adapter is chosen at response time, so a setCipher call made while the
                    // request is pending affects decoding.
                    Adapter adapter = method.encrypted ? cipherCodec : plainCodec;
                    response = adapter.decode(method.responseType, session.content.readByteArray());
                } catch (Exception e) {
                    logger.warn(prefix + "decode failed: " + e.getMessage());
                    RxUtils.emitNextAndComplete(subscriber, Response.<T> fail(Response.RESPONSE_CODE_FAIL_DECODE_PARAM, "decode failed"));
                    usedSessionIds.remove(sessionId);
                    logger.info(prefix + "<=======");
                    return;
                }
                // Byte-array results and retry methods are not logged.
                if (!(response instanceof byte[]) && !method.retry) {
                    logger.info(prefix + "response=" + response);
                }
                // For secure methods success does not complete the stream, so later sessions with
                // the same id keep emitting. Their id is freed only on unsubscribe or error.
                if (method.secure) {
                    RxUtils.emitNext(subscriber, Response.<T> success((T) response));
                } else {
                    RxUtils.emitNextAndComplete(subscriber, Response.<T> success((T) response));
                    // Only non-secure calls drop the listener here; secure calls keep it until
                    // unsubscribe.
                    blockParser.removeListener(this);
                    usedSessionIds.remove(sessionId);
                    logger.info(prefix + "<=======");
                }
            }

            @Override
            public void onTimeout() {
            }
        };
        blockParser.addListener(sessionListener);

        // Called through the lifecycle's callbacks; it ends the call with a closed failure and
        // queues the id release on the dispatcher, the thread that owns usedSessionIds.
        final ErrorCallback errorCallback = new ErrorCallback() {
            @Override
            public void onError(Throwable errorCause) {
                RxUtils.emitNextAndComplete(subscriber, Response.<T> fail(Response.RESPONSE_CODE_FAIL_UNKNOWN, "closed"));
                logger.warn(prefix + "OkTextClient is closed.");
                logger.info(prefix + "<=======");
                dispatcher.execute(RemoveSessionRunnable.create(OkTextClient.this, sessionId));
            }
        };
        addCallback(errorCallback);

        // Unsubscribe cleanup hops to the dispatcher, detaches the listener and error callback,
        // tells the other side to stop a secure stream, then frees the id.
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                if (!dispatcher.isInThread()) {
                    // Here this is the Action0 itself, so the queued UnsubscribeRunnable repeats
                    // this call on the dispatcher.
                    dispatcher.execute(UnsubscribeRunnable.create(this));
                    return;
                }
                blockParser.removeListener(sessionListener);
                removeCallback(errorCallback);

                if (method.secure) {
                    logger.info(prefix + "unsubscribe: ");
                    try {
                        // Write failures are ignored, so the id is still freed below.
                        OkTextClient.this.writeUnsubscribeFrame(sessionId, method);
                    } catch (IOException e) {
                        // Ignore
                    }
                }
                usedSessionIds.remove(sessionId);
            }
        }));
    }

    /**
     * Entry point for RequestRunnable, which holds the subscriber untyped, so the generic type is
     * dropped here.
     */
    void dispatchRequest(TextMethod request, Object arg, Subscriber subscriber) {
        sendRequest(request, arg, subscriber);
    }

    private void writeFrame(byte sessionId, TextMethod method, byte[] content) throws IOException {
        // A disposed client writes nothing and throws nothing, so callers cannot tell this from a
        // successful send.
        if (isDisposed()) {
            return;
        }

        // Header: byte 1, session id, method sid, then the provider bytes for oneWay methods, a 0
        // byte for secure methods, and the body; a plain call with a 4-byte body gives a 7-byte
        // header.
        Buffer headers = new Buffer();
        headers.writeByte(1);
        headers.writeByte(sessionId);
        headers.writeByte(method.sid);
        if (method.oneWay) {
            headers.write(accessKeyProvider.bytes());
        }
        if (method.secure) {
            headers.writeByte(0);
        }
        headers.write(content);

        // On the wire: accessKey, the header length as a four-byte big-endian int (7 in the
        // example above), then the header; flush pushes it out at once.
        sink.write(accessKey);
        sink.writeInt((int) headers.size());
        sink.write(headers, headers.size());
        sink.flush();
    }

    // Frame with the 255 marker that ends a streaming session on the other side.
    private void writeUnsubscribeFrame(byte sessionId, TextMethod method) throws IOException {
        if (isDisposed()) {
            return;
        }

        Buffer headers = new Buffer();
        headers.writeByte(1);
        headers.writeByte(sessionId);
        headers.writeByte(method.sid);
        if (method.oneWay) {
            headers.write(accessKeyProvider.bytes());
        }
        // writeByte keeps the low eight bits, so 255 goes out as 0xFF in place of a body.
        headers.writeByte(255);

        sink.write(accessKey);
        sink.writeInt((int) headers.size());
        sink.write(headers, headers.size());
        sink.flush();
    }

    public byte nextSessionId() throws OkSessionIdRunOutException {
        // With every byte value taken the search below could never end; this check bounds it.
        if (usedSessionIds.size() >= 256) {
            throw new OkSessionIdRunOutException();
        }
        lastSessionId++;
        // Taken ids are skipped by recursing; with fewer than 256 in use a free one is found
        // within 256 steps. With {1,2,4} used and last at 2, this returns 3; the next call skips 4
        // and returns 5.
        if (usedSessionIds.contains(lastSessionId)) {
            return nextSessionId();
        }
        // Reserved on the dispatcher thread; each path in sendRequest and its callbacks that ends
        // a call removes it again.
        usedSessionIds.add(lastSessionId);
        return lastSessionId;
    }

    @Override
    protected void onDisposed() {
        logger.warn("onClose");
        // cancelAll runs before CloseRunnable is queued, so the close task is not among the
        // cancelled ones.
        dispatcher.cancelAll();
        dispatcher.execute(CloseRunnable.create(this));
    }

    /**
     * Close errors are ignored so one failing stream does not leave the other or the dispatcher
     * open; the dispatcher is closed last because this runs as one of its tasks.
     */
    void closeResources() {
        try {
            if (source != null) {
                source.close();
            }
        } catch (IOException e) {
            // Ignore
        }

        try {
            if (sink != null) {
                sink.close();
            }
        } catch (IOException e) {
            // Ignore
        }
        dispatcher.close();
    }
}
