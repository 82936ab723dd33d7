/*
 * Reads framed messages from a BufferedSource until disposed and passes each payload, with its
 * session id, to the registered listeners. A frame is a 9-byte header followed by the payload. The
 * header holds 3 bytes that must equal frameHead, a 4-byte big-endian length, a type byte that
 * must equal frameType and a session id byte, and the payload is length minus 2 bytes. A
 * SocketTimeoutException while waiting for a header calls onTimeout and keeps reading. Any other
 * failure or bad header calls closeWithError and ends the loop.
 */
package com.alvavia.fr.library.common_io.ok;

import android.os.SystemClock;

import com.alvavia.fr.library.common_io.base.AbstractLifecycle;
import com.alvavia.fr.library.common_io.base.ConcurrentSet;
import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public class SessionParser extends AbstractLifecycle {

    private static final Logger LOG = LoggerRegistry.getInstance().getLogger("ok_text", "OkSessionParser");

    /**
     * content holds exactly the payload bytes of one frame, with no header.
     */
    public static class Session {
        public byte id;
        public Buffer content;
        public Session(byte id,Buffer content){
            this.id=id;
            this.content=content;
        }
    }

    public interface SessionListener {
        void onTimeout();

        void onSession(Session session);
    }

    /**
     * Cleared on disposal, so no callback follows dispose.
     */
    private ConcurrentSet<SessionListener> listeners = new ConcurrentSet<SessionListener>();

    private String tag;
    private BufferedSource source;
    // 最后一次成功读取帧的时间
    private long lastReadTime = -1L;
    private byte frameType;
    private byte[] frameHead;

    /**
     * The tag is used only as a prefix in log messages.
     */
    public SessionParser(BufferedSource source,byte frameType,byte[] frameHead){
        this("socket",source,frameType,frameHead);
    }

    public SessionParser(String tag, BufferedSource source,byte frameType,byte[] frameHead) {
        this.tag = tag;
        this.source = source;
        this.frameType=frameType;
        this.frameHead=frameHead;
    }

    public void addListener(SessionListener l) {
        listeners.add(l);
    }

    public void removeListener(SessionListener l) {
        listeners.remove(l);
    }

    /**
     * Blocks the calling thread and returns only after disposal or the first error.
     */
    public void readFrames() {
        BufferedSource input = this.source;

        while (!isDisposed()) {
            boolean toread = false;
            try {
                // Blocks until 9 bytes are buffered; false means the stream ended first.
                toread = input.request(9);
            } catch (Exception e) {
                if (!isDisposed())
                    LOG.warn(tag + " readInput: request head " + e.getClass().getSimpleName() + "(" + e.getMessage() + ")");
                // Only a socket timeout is recoverable; continue retries the request, and any
                // partial header already buffered is kept.
                if (e instanceof SocketTimeoutException) {
                    listeners.forEach(new ConcurrentSet.Visitor<SessionListener>() {
                        @Override
                        public void accept(SessionListener sessionListener) {
                            sessionListener.onTimeout();
                        }
                    });
                    continue;
                }
                // Any other exception is handled like end of stream.
                toread = false;
            }

            // Disposal during the wait ends the loop quietly, without closeWithError.
            if (isDisposed()) break;

            if (!toread) {
                LOG.warn(tag + " readInput: request head failed");
                closeWithError(new Exception("request head failed"));
                break;
            }

            if (LOG.isLoggable(Logger.Level.DEBUG))
                LOG.debug(tag + " read: request 9");
            ByteString head = null;
            int length;
            byte type;
            byte session_id;

            try {
                head = input.readByteString(3);

                length = input.readInt();
                type = input.readByte();
                session_id = input.readByte();
            } catch (Exception e) {
                LOG.warn(tag + " readInput: read head failed.");
                closeWithError(new Exception("read head failed", e));
                break;
            }

            // The length field also counts the type and session id bytes; for example, a field of
            // 10 means 8 payload bytes.
            length -= 2;

            if (LOG.isLoggable(Logger.Level.DEBUG))
                LOG.debug(tag + " read: head");

            // Any mismatch fails, including a frameHead whose length is not 3.
            if (head.compareTo(ByteString.of(frameHead)) != 0) {
                LOG.warn(tag + " readInput: wrong FRAME_HEAD, " + head.substring(0, 3).hex() + ", expect=" + ByteString.of(frameHead));
                closeWithError(new Exception("wrong FRAME_HEAD"));
                break;
            }

            // A length field below 2 leaves a negative payload size and is rejected.
            if (length < 0) {
                LOG.warn(tag + " wrong frame length: " + length);
                closeWithError(new Exception("wrong frame length: " + length));
                break;
            }

            // The cap is 1,073,741,824 bytes (1 GiB) per payload.
            if (length > 1024 * 1024 * 1024) {
                LOG.warn(tag + " two big frame. " + length);
                closeWithError(new Exception("two big frame. "));
                break;
            }
            if (type != frameType) {
                LOG.warn(tag + " wrong frame type: " + type);
                closeWithError(new Exception("wrong frame type: " + type));
                break;
            }


            if (LOG.isLoggable(Logger.Level.DEBUG))
                LOG.debug(tag + " read: request " + length);

            try {
                Buffer data = new Buffer();
                // Buffering the whole payload first lets the read below take exactly length bytes
                // in one call.
                if (!input.request(length)) {
                    throw new IOException("reach end");
                }
                if (input.read(data, length) != length) {
                    throw new IOException("wtf? should not happen.");
                }
                if (LOG.isLoggable(Logger.Level.DEBUG))
                    LOG.debug(tag + " read: create session id=" + session_id);
                // Listeners run on this thread before the next frame is read; a listener that
                // throws is caught below and closes the parser as a content failure.
                dispatch(new Session(session_id,data));
            } catch (Exception e) {
                LOG.warn(tag + " readInput: read content failed for session_id" + session_id);
                closeWithError(new Exception("read content failed for session_id" + session_id));
                break;
            }

            // Updated only after a frame has been fully dispatched.
            lastReadTime = SystemClock.elapsedRealtime();
        }
    }

    private void dispatch(Session session) {
        listeners.forEach(SessionDispatcher.create(session));
    }

    @Override
    protected void onDisposed() {
        super.onDisposed();
        listeners.clear();
    }
}
