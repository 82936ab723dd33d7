package com.alvavia.fr.library.common_io.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alvavia.fr.common.models.VDResumeEvent;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.library.common_io.video.VideoFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

/**
 * GenericAdapter as the text client and the ipc server use it: each type goes to the adapter
 * that claims it, and the rest to Gson.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GenericAdapterTest {
    private final GenericAdapter adapter = new GenericAdapter();

    @Test
    public void protoTypesCodeThemselvesWithALittleEndianHeader() throws Exception {
        VideoFrame frame = new VideoFrame(7, 0x0102030405L, 1, ByteBuffer.wrap(new byte[]{9, 8}));
        byte[] bytes = adapter.encode(VideoFrame.class, frame);
        assertArrayEquals(new byte[]{7, 0, 0, 0, 5, 4, 3, 2, 1, 0, 0, 0, 1, 0, 0, 0, 9, 8}, bytes);
        VideoFrame back = (VideoFrame) adapter.decode(VideoFrame.class, bytes);
        assertEquals(0x0102030405L, back.presentationTimeUs());
        assertEquals(true, back.isKeyFrame());
        assertEquals(2, back.data().remaining());
    }

    @Test
    public void wireMessagesRoundTripAndBadBytesFailWithDecodeCode() throws Exception {
        VDResumeEvent event = new VDResumeEvent.Builder().setRealTimeOffset(5L).setBattery(80).build();
        byte[] bytes = adapter.encode(VDResumeEvent.class, event);
        assertEquals(event, adapter.decode(VDResumeEvent.class, bytes));
        try {
            // Field 2 with wire type 7, which protobuf does not have.
            adapter.decode(VDResumeEvent.class, new byte[]{0x17});
            throw new AssertionError("decoded an unknown wire type");
        } catch (ProtoException expected) {
            assertEquals(-3, expected.getCode());
        }
        try {
            // Tag 2 alone: battery, a required field, is missing.
            adapter.decode(VDResumeEvent.class, new byte[]{0x10, 0x05});
            throw new AssertionError("decoded an event without battery");
        } catch (IllegalStateException expected) {
            assertEquals(true, expected.getMessage().contains("battery"));
        }
    }

    @Test
    public void primitivesAndOtherTypesPickTheirAdapters() throws Exception {
        assertArrayEquals(new byte[]{2, 1, 0, 0}, adapter.encode(Integer.class, 0x0102));
        Map<String, Integer> map = Collections.singletonMap("k", 1);
        assertEquals("{\"k\":1}", new String(adapter.encode(Map.class, map), "utf-8"));
    }
}
