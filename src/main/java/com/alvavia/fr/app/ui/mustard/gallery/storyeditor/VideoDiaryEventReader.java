/*
 * Owns a read-only file and its channel, and reads events one record at a time through
 * VideoDiaryEventParser with one shared buffer. The channel position advances with each readEvent,
 * so records come back in file order. Disposal through the lifecycle base closes the channel and
 * the file.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor;

import android.util.Log;

import com.alvavia.fr.library.common_io.base.AbstractLifecycle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public class VideoDiaryEventReader extends AbstractLifecycle {
    private RandomAccessFile randomAccessFile;
    private FileChannel fileChannel;
    /**
     * One little-endian buffer for the 8-byte header and a payload of up to 1024 bytes, reused
     * for every record.
     */
    private ByteBuffer buffer = ByteBuffer.allocate(8 + 1024);

    public VideoDiaryEventReader(File file) throws FileNotFoundException {
        randomAccessFile = new RandomAccessFile(file, "r");
        fileChannel = randomAccessFile.getChannel();
        // Little-endian order applies to the id and size ints the parser reads from the header.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        Log.d("VideoDiaryEventReader", "constructor: read from " + file);
    }

    public VideoDiaryEventParser.Pack readEvent() throws IOException {
        return VideoDiaryEventParser.readEvent(fileChannel, buffer);
    }


    @Override
    protected void onDisposed() {
        super.onDisposed();
        Log.d("VideoDiaryEventReader", "onClose: ");
        if (fileChannel != null) {
            try {
                fileChannel.close();
            } catch (IOException e) {
                Log.e("VideoDiaryEventReader", "close: mFileChannel ", e);
            }
            fileChannel = null;
        }
        if (randomAccessFile != null) {
            try {
                randomAccessFile.close();
            } catch (IOException e) {
                Log.e("VideoDiaryEventReader", "close: mRandomAccessFile ", e);
            }
            randomAccessFile = null;
        }
    }
}
