/*
 * Bundles a WebRTC data channel with an open/close listener so the sink and source that wrap the
 * channel receive both together.
 */
package com.alvavia.fr.app.cmpts.text.ok.rtc;

import org.webrtc.DataChannel;

public class DataChannelHolder {

    public DataChannel channel;
    public DataChannelListener listener;

    public DataChannelHolder(DataChannel channel, DataChannelListener listener) {
        this.channel = channel;
        this.listener = listener;
    }

    public interface DataChannelListener{
        void onOpen();
        void onClose();
    }



}
