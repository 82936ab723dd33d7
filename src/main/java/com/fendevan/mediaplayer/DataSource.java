package com.fendevan.mediaplayer;

import java.io.IOException;

/**
 * Where a MediaPlayer reads its media from.
 */
public interface DataSource {

    /**
     * Points the platform player at this source.
     */
    void applyTo(android.media.MediaPlayer player) throws IOException;
}
