// Stand-in for ExoPlayer 2 (the 2.6/2.7 API the app was written for; the served 2.14+ lacks
// ExoPlayerFactory and the old ExtractorMediaSource): com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        private final BandwidthMeter bandwidthMeter;

        public Factory(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
