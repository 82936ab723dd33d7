/*
 * Exposes an open WebRTC data channel as an OkConnection. Writes go through a DataChannelSink
 * driven by its own GuardedThread, reads come from a DataChannelPipe, and the pipe reports channel
 * state back here.
 */
package com.alvavia.fr.app.cmpts.text.ok.rtc;

import android.content.Context;

import com.alvavia.fr.library.common_io.base.AbstractLifecycle;
import com.alvavia.fr.library.common_io.base.GuardedThread;
import com.alvavia.fr.library.common_io.base.Scheduler;
import com.alvavia.fr.library.common_io.ok.OkConnection;
import com.alvavia.fr.library.common_io.ok.OkTextServer;

import okio.Sink;
import okio.Source;

import org.webrtc.DataChannel;

public class RtcDataSocket extends AbstractLifecycle implements DataChannelPipe.StateListener, OkConnection {

    Scheduler socketThread;
    private DataChannel dataChannel;

    private Sink sink;
    private Source source;
    private OkTextServer textServer;
    private Context context;

    public RtcDataSocket(Context context, DataChannelHolder holder) {
        this.context = context;
        this.dataChannel = holder.channel;


        // The timestamp keeps each thread name distinct, and linking makes the thread a child of
        // this lifecycle.
        socketThread = new GuardedThread("WPOkDataSocket@" + System.currentTimeMillis());
        linkChild(socketThread);
        sink = new DataChannelSink(socketThread, holder);
        source = new DataChannelPipe(holder, this);

    }

    @Override
    public Sink sink() {
        return sink;
    }

    @Override
    public Source source() {
        return source;
    }

    @Override
    public void onStateChange(DataChannel.State state) {
        // Only a CLOSED state acts, and only when a text server is attached; other states are
        // ignored.
        if (state == DataChannel.State.CLOSED && textServer != null) {
            textServer.close();
        }

    }

}
