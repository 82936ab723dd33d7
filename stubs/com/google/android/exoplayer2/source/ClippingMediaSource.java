// Stand-in for ExoPlayer 2 (the 2.6/2.7 API the app was written for; the served 2.14+ lacks
// ExoPlayerFactory and the old ExtractorMediaSource): com.google.android.exoplayer2.source.ClippingMediaSource.
// Plays only [startPositionUs, endPositionUs) of each window of another source.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

public final class ClippingMediaSource implements MediaSource {

    private final MediaSource mediaSource;
    private final long startPositionUs;
    private final long endPositionUs;

    public ClippingMediaSource(MediaSource mediaSource, long startPositionUs, long endPositionUs) {
        if (startPositionUs < 0) {
            throw new IllegalArgumentException("Start before 0");
        }
        this.mediaSource = mediaSource;
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
    }

    @Override
    public void collectWindows(List<Window> windows) {
        List<Window> inner = new ArrayList<>();
        mediaSource.collectWindows(inner);
        for (Window window : inner) {
            long start = window.startUs + startPositionUs;
            long end = window.startUs + endPositionUs;
            if (window.endUs != Window.TIME_END_OF_SOURCE) {
                end = Math.min(end, window.endUs);
            }
            windows.add(new Window(window.uri, start, end));
        }
    }
}
