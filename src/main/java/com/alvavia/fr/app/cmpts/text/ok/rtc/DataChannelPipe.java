/*
 * Turns messages arriving on a WebRTC data channel into an asynchronous okio source. The
 * constructor registers an observer on the channel. Each incoming message is copied into an okio
 * Buffer and handed to the base class through receive, and channel state changes go to a
 * StateListener. Closing the source unregisters the observer.
 */
package com.alvavia.fr.app.cmpts.text.ok.rtc;

import com.alvavia.fr.library.common_io.ok.AsyncSource;

import java.nio.ByteBuffer;

import okio.Buffer;

import org.webrtc.DataChannel;

public class DataChannelPipe extends AsyncSource {
    private DataChannelHolder holder;
    private StateListener stateListener;
    private DataChannel channel;

    public DataChannelPipe(DataChannelHolder holder, DataChannelPipe.StateListener stateListener) {
        setTimeout(10L);
        this.holder = holder;
        this.channel = holder.channel;
        this.stateListener = stateListener;
        // A WebRTC DataChannel keeps a single observer, so this registration replaces the one
        // createSocket attached while waiting for OPEN.
        channel.registerObserver(observer);
    }



    final DataChannel.Observer observer = new DataChannel.Observer() {
        @Override
        public void onBufferedAmountChange(long previousAmount) {

        }

        @Override
        public void onStateChange() {
            // The state is read from the channel when the callback fires, because the callback
            // itself carries no state.
            DataChannel.State state = channel.state();
            if (stateListener != null) {
                stateListener.onStateChange(state);
            }
        }

        @Override
        public void onMessage(DataChannel.Buffer buffer) {
            // Copy the received message into a buffer and hand it to the reader
            ByteBuffer byteBuffer = buffer.data;
            int capacity = byteBuffer.capacity();
            byte[] bytes = new byte[capacity];
            byteBuffer.get(bytes, 0, capacity);
            Buffer cc = new Buffer();
            cc.write(bytes);
            receive(cc);
            if(holder != null && holder.listener != null){
                holder.listener.onClose();
            }
        }
    };

    @Override
    protected void onClose() {
        super.onClose();
        channel.unregisterObserver();
    }


    public interface StateListener {
        void onStateChange(DataChannel.State state);
    }

}
