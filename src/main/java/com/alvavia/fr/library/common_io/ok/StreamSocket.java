package com.alvavia.fr.library.common_io.ok;

import com.alvavia.fr.library.common_io.base.AbstractLifecycle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okio.Okio;
import okio.Sink;
import okio.Source;

public class StreamSocket extends AbstractLifecycle implements OkConnection {

    private Sink sink3;
    private Source source3;

    public StreamSocket(InputStream inputStream, OutputStream outputStream) {
        this.sink3 = Okio.sink(outputStream);
        this.source3 = Okio.source(inputStream);
    }

    @Override
    public Sink sink() {
        return sink3;
    }

    @Override
    public Source source() {
        return source3;
    }

    @Override
    protected void onDisposed() {
        super.onDisposed();

        try {
            if (sink3 != null) sink3.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (source3 != null) source3.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
