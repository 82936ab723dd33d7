/*
 * Adapts a pair of java.io streams to OkConnection by wrapping them in Okio's sink and source. On
 * disposal it closes the sink and then the source, each in its own try so that a failure closing
 * one still closes the other; failures are printed to standard error.
 */
package com.alvavia.fr.library.common_io.ok;

import com.alvavia.fr.library.common_io.base.AbstractLifecycle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okio.Okio;
import okio.Sink;
import okio.Source;

public class StreamSocket extends AbstractLifecycle implements OkConnection {

    private Sink sink;
    private Source source;

    public StreamSocket(InputStream inputStream, OutputStream outputStream) {
        this.sink = Okio.sink(outputStream);
        this.source = Okio.source(inputStream);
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
    protected void onDisposed() {
        super.onDisposed();

        try {
            if (sink != null) sink.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (source != null) source.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
