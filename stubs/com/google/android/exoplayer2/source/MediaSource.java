// Stand-in for ExoPlayer 2 (the 2.6/2.7 API the app was written for; the served 2.14+ lacks
// ExoPlayerFactory and the old ExtractorMediaSource): com.google.android.exoplayer2.source.MediaSource.
// The stand-in player asks a source for the windows it plays (a media URI, optionally clipped).
package com.google.android.exoplayer2.source;

import java.util.List;

public interface MediaSource {

    /** Adds this source's windows, in play order, to the list. */
    void collectWindows(List<Window> windows);

    /** One item to play: a URI and the part of it to play (an end of TIME_END_OF_SOURCE plays to the end). */
    final class Window {

        public static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;

        public final android.net.Uri uri;
        public final long startUs;
        public final long endUs;

        public Window(android.net.Uri uri, long startUs, long endUs) {
            this.uri = uri;
            this.startUs = startUs;
            this.endUs = endUs;
        }
    }
}
