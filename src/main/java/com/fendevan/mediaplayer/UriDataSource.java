package com.fendevan.mediaplayer;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/**
 * A file, content or network uri, read through the given context.
 */
public class UriDataSource implements DataSource {
    private final Context context;
    private final Uri uri;

    public UriDataSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void applyTo(android.media.MediaPlayer player) throws IOException {
        player.setDataSource(context, uri);
    }

    @Override
    public String toString() {
        return "UriDataSource{" + uri + '}';
    }
}
