/*
 * Serialises an Event into a header and an optional payload and hands the result to a DataWriter.
 * The header is one type byte followed by the 4-byte code.
 */
package com.alvavia.fr.common.event;

import android.util.Log;

import com.alvavia.fr.common.handler.DataWriter;
import com.alvavia.fr.library.common_io.base.ByteBuffers;
import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.library.common_io.proto.Adapter;

import java.nio.ByteBuffer;

public class EventPublisher {

    private Adapter codec;
    private byte typeByte;
    private DataWriter writer;

    public void publish(Event event) {
        if (writer == null) {
            Log.d("MessagePublisher", "publish: skip event for writer == null, " + event.code);
            return;
        }

        ByteData buffer = new ByteData();
        // Five bytes: 1 for typeByte and 4 for the int code. The flip makes the header readable
        // from its start.
        ByteBuffer header = ByteBuffers.allocate(1 + 4);

        header.put(typeByte);
        header.putInt(event.code);
        header.flip();
        buffer.add(header);

        if (event.payload != null) {
            try {
                Class<?> messageClass = event.payload.getClass();
                // A ByteBuffer payload is appended as raw bytes. Any other object is encoded by
                // the codec using its runtime class, and any failure is rethrown with the code and
                // the payload.
                if (ByteBuffer.class.isInstance(event.payload)) {
                    buffer.add((ByteBuffer) event.payload);
                } else {
                    byte[] bytes = codec.encode(messageClass, event.payload);
                    buffer.add(ByteBuffer.wrap(bytes));
                }
            } catch (Exception e) {
                throw new RuntimeException("encode event failed " + event.code + ", " + event.payload.toString(), e);
            }
        }
        writer.write(buffer);
    }

}
