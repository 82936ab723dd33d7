package com.alvavia.fr.app.cmpts.mirror;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;

import com.alvavia.fr.library.common_io.base.Closer;

/**
 * Holds a media codec, its handler thread and the decoder statistics, and the frame size of the
 * mirror stream.
 */
public class MirrorDecoder extends Closer {


    private HandlerThread thread;
    private Handler handler;


    private DecoderStatistics stats;
    private MediaCodec codec;
    private int frameWidth;
    private int frameHeight;

    public void setFrameWidth(int width) {
        frameWidth = width;
    }

    public void setFrameHeight(int height) {
        frameHeight = height;
    }

    /**
     * A failing codec.stop() is ignored so the thread and the stats still get closed. Closing the
     * stats also ends their time sync client.
     */
    @Override
    protected void onClosed() {
        super.onClosed();
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                // ignored
            }
            codec = null;
        }
        if (thread != null) {
            thread.quit();
            thread = null;
            handler = null;
        }
        if (stats != null) {
            stats.close();
            stats = null;
        }

    }
}
