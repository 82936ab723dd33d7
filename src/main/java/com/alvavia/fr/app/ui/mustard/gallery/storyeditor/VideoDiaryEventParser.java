/*
 * Decodes one record from a channel: an 8-byte header of an int id and an int payload size, read
 * in the buffer's byte order, then a protobuf payload decoded with the Wire adapter chosen by the
 * id. Each call consumes one record, so consecutive calls walk the file in order. A null return
 * marks the end of data or a truncated record, while unknown ids yield a Pack with VDID.UNKNOWN
 * and no event.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor;

import android.util.Log;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.alvavia.fr.common.models.VDCaptureFailedEvent;
import com.alvavia.fr.common.models.VDFrameEvent;
import com.alvavia.fr.common.models.VDGenerationEvent;
import com.alvavia.fr.common.models.VDID;
import com.alvavia.fr.common.models.VDPauseEvent;
import com.alvavia.fr.common.models.VDResumeEvent;
import com.alvavia.fr.common.models.VDStartEvent;
import com.alvavia.fr.common.models.VDStopEvent;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import okio.ByteString;

public class VideoDiaryEventParser {

    /**
     * Pairs a record id with its decoded message; event is null for unknown ids.
     */
    public static class Pack {
        public VDID id;
        public Message event;

        public Pack(VDID id, Message event) {
            this.id = id;
            this.event = event;
        }

        @Override
        public String toString() {
            return "VideoDiaryEvent.Pack{" + "id=" + id + ",event=" + event + '}';
        }
    }

    public final static Integer ZERO = 0;


    public static Pack readEvent(
            FileChannel fileChannel,
            ByteBuffer buf) throws IOException {
        // The buffer is reused per record, so the header always sits at bytes 0..7 and the payload
        // from byte 8.
        buf.clear();
        buf.limit(8);
        fileChannel.read(buf);
        buf.flip();
        // A single read returning fewer than 8 bytes, including at end of file, is reported as the
        // end.
        if (buf.remaining() < 8) {
            Log.w("VideoDiaryEvent", "read: to the end");
            return null;
        }

        int v = buf.getInt();
        VDID id = VDID.fromValue(v);
        Integer size = buf.getInt();
        // The payload must fit after the header; the reader's 1032-byte buffer allows up to 1024
        // bytes.
        if (size > buf.capacity() - 8) {
            throw new RuntimeException("wrong size=" + size);
        }

        buf.limit(buf.position() + size);
        // Keeps reading until the payload is complete or a read returns 0 or -1.
        while (buf.hasRemaining() && fileChannel.read(buf) > 0) {
        }
        if (buf.hasRemaining()) {
            Log.w("VideoDiaryEvent", "read: truncated record, size=" + size);
            return null;
        }
        // Rewinds to the payload start so the decoder sees only bytes 8 up to the limit.
        buf.position(8);
        // Unknown ids are checked after the payload has been consumed, so the channel stays
        // aligned for the next record.
        if (id == null) {
            Log.w("VideoDiaryEvent", "read: unknown id=" + v);
            return new Pack(VDID.UNKNOWN, null);
        }

        final ProtoAdapter<?> protoAdapter;
        final Message event;
        switch (id) {
            case START:
                protoAdapter =  VDStartEvent.ADAPTER;
                break;
            case FRAME:
                protoAdapter = VDFrameEvent.ADAPTER;
                break;
            case RESUME:
                protoAdapter = VDResumeEvent.ADAPTER;
                break;
            case PAUSE:
                protoAdapter = VDPauseEvent.ADAPTER;
                break;
            case STOP:
                protoAdapter = VDStopEvent.ADAPTER;
                break;
            case GENERATION:
                protoAdapter = VDGenerationEvent.ADAPTER;
                break;
            case CAPTURE_FAILED:
                protoAdapter = VDCaptureFailedEvent.ADAPTER;
                break;
            default:
                return new Pack(VDID.UNKNOWN, null);

        }
        event = (Message) protoAdapter.decode(ByteString.of(buf));
        return new Pack(id, event);
    }
}
