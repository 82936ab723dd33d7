// Stand-in for ExoPlayer 2 (the 2.6/2.7 API the app was written for; the served 2.14+ lacks
// ExoPlayerFactory and the old ExtractorMediaSource): com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
// (the platform player loads the media itself, so nothing is measured).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {

    @Override
    public long getBitrateEstimate() {
        return NO_ESTIMATE;
    }
}
