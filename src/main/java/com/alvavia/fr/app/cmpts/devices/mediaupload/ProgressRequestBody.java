/*
 * OkHttp request body that sends an in-memory byte array as application/octet-stream. After each
 * chunk it reports the cumulative bytes written to an optional ProgressListener; the manager uses
 * one per file part.
 */
package com.alvavia.fr.app.cmpts.devices.mediaupload;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import timber.log.Timber;

public class ProgressRequestBody extends RequestBody {

    private byte[] data;

    private ProgressListener listener;

    public ProgressRequestBody(byte[] data, ProgressListener listener) {
        // Null is rejected here because contentLength and writeTo read the array.
        if (data == null) {
            throw new IllegalArgumentException("Data should not be null");
        }
        this.data = data;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return data.length;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Timber.d("%1$s - writeTo", Integer.toHexString(hashCode()));
        long totalSize = contentLength();
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        // Writes in 102400-byte chunks; for 250000 bytes the listener sees 102400, then 204800,
        // then 250000.
        byte[] buffer = new byte[1024 * 100];
        long uploaded = 0;
        int readBytes = 0;
        try {
            while ((readBytes = bis.read(buffer)) != -1) {
                sink.write(buffer, 0, readBytes);

                uploaded += readBytes;
                if (listener != null) {
                    listener.onProgress(uploaded, totalSize);
                }
            }
        } finally {
            bis.close();
        }
    }

    public interface ProgressListener {
        /**
         * Called when data is written to the server
         * @param uploaded amount of uploaded data
         * @param total total size of the content
         */
        void onProgress(long uploaded, long total);
    }
}
