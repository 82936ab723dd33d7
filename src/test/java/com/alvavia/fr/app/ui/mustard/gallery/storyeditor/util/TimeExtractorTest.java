package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util;

import static org.junit.Assert.assertEquals;

import com.alvavia.fr.common.models.VDFrameEvent;
import com.alvavia.fr.common.models.VDStartEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A video diary's event file (.vde): each record is id, size (little-endian ints) and payload. */
@RunWith(RobolectricTestRunner.class)
public class TimeExtractorTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] record(int id, int size, byte[] payload) {
        ByteBuffer buf = ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(id).putInt(size).put(payload);
        return buf.array();
    }

    @Test
    public void aFullSizeRecordIsReadAndACutLastRecordEndsTheFile() throws IOException {
        byte[] start = VDStartEvent.ADAPTER.encode(new VDStartEvent(1, 1_600_000_000_000L, 1920, 1080, 30, 10, 90));
        byte[] frame = VDFrameEvent.ADAPTER.encode(new VDFrameEvent(0L, 5_000L, 90, 10));
        File file = folder.newFile("diary.vde");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(record(1, start.length, start));
            // a record of another kind with a 1020-byte payload
            out.write(record(99, 1020, new byte[1020]));
            out.write(record(2, frame.length, frame));
            // the writer stopped after the next frame's header
            out.write(record(2, frame.length, new byte[0]));
        }
        assertEquals(Arrays.asList(1_600_000_005_000L), TimeExtractor.extractFrameTimes(file.getPath()));
    }
}
