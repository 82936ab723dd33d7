/*
 * Okio sink that sends bytes over a WebRTC data channel as binary messages, one message per
 * writeOnce call, with writes scheduled on the given Scheduler.
 */
package com.alvavia.fr.app.cmpts.text.ok.rtc;

import android.util.Log;

import com.alvavia.fr.library.common_io.base.Scheduler;
import com.alvavia.fr.library.common_io.ok.AsyncSink;

import java.io.IOException;
import java.nio.ByteBuffer;

import okio.Buffer;

import org.webrtc.DataChannel;

public class DataChannelSink extends AsyncSink {

    // Largest chunk sent in one data channel message; larger writes are split
    private final long maxSendSize = 131072;
    private DataChannelHolder.DataChannelListener listener;
    private DataChannel channel;

    public DataChannelSink(Scheduler scheduler, DataChannelHolder holder) {
        super(scheduler);
        this.channel = holder.channel;
        this.listener = holder.listener;
    }

    @Override
    protected long writeOnce(Buffer source, long byteCount) throws IOException {

        // For example, a 200000-byte request reads only 131072 bytes and returns 131072, leaving
        // 68928 bytes in source for a later call.
        if (byteCount > maxSendSize) {
            Log.w("WPOkAsyncSink", "will send:" + byteCount + ", exceed MAX_SEND_SIZE and try to split");
            byteCount = maxSendSize;
        }

        ByteBuffer buf = ByteBuffer.wrap(source.readByteArray(byteCount));
        DataChannel.Buffer buffer = new DataChannel.Buffer(buf, true);
        // The boolean from send says whether the channel accepted the message, and it becomes the
        // outcome of this write in the base class.
        onWriteComplete(channel.send(buffer));
        if (listener != null){
            listener.onOpen();
        }
        return byteCount;
    }


}
