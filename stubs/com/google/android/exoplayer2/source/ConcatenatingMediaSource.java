// Stand-in for ExoPlayer 2 (the 2.6/2.7 API the app was written for; the served 2.14+ lacks
// ExoPlayerFactory and the old ExtractorMediaSource): com.google.android.exoplayer2.source.ConcatenatingMediaSource.
// Plays several sources one after another.
package com.google.android.exoplayer2.source;

import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {

    private final MediaSource[] mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources.clone();
    }

    @Override
    public void collectWindows(List<Window> windows) {
        for (MediaSource source : mediaSources) {
            source.collectWindows(windows);
        }
    }
}
