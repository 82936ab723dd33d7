// Stand-in for Google WebRTC's (2017-18 API, not served; the served webrtc-sdk has another API)
// org.webrtc.DataChannel. Without the native engine a channel stays CONNECTING until closed, and
// sends nothing.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {

    public static class Init {
    }

    public static class Buffer {

        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public enum State {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    public interface Observer {

        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    private final String label;
    private Observer observer;
    private State state = State.CONNECTING;

    DataChannel(String label) {
        this.label = label;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        observer = null;
    }

    public State state() {
        return state;
    }

    /** Returns false: nothing can be sent unless the channel is open. */
    public boolean send(Buffer buffer) {
        return false;
    }

    public void close() {
        if (state != State.CLOSED) {
            state = State.CLOSED;
            if (observer != null) {
                observer.onStateChange();
            }
        }
    }
}
