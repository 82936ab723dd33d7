/*
 * Turns one DecoderStatistics reading into seven integer latency and rate figures, which the
 * generated ImmutableMirrorLatency holds and Gson adapters serialize.
 */
package com.alvavia.fr.app.ui.flow.mirror.stat;

import java.io.Serializable;

import com.alvavia.fr.app.cmpts.mirror.DecoderStatistics;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public abstract class MirrorLatency implements Serializable {

    public static MirrorLatency create(DecoderStatistics statistics) {
        // decodeLatency is whatever ping latency is left after the network and decode-stats
        // figures: each smoothed value is cast to int first, so ping 120.7, network 40.2 and
        // decode 30.9 give 120 - 40 - 30 = 50. renderLatency is fixed at 15.
        return ImmutableMirrorLatency.builder()
                .fps((int) statistics.getDropStats().getLastWindowSum())
                .bytesPerSeconds((int) statistics.getFrameIntervalStats().getLastWindowSum())
                .encodeLatency((int) statistics.getDecodeLatencyStats().getSmoothed())
                .networkLatency((int) statistics.getNetworkLatencyStats().getSmoothed())
                .decodeLatency((int) statistics.getPingLatencyStats().getSmoothed() - (int) statistics.getNetworkLatencyStats().getSmoothed() - (int) statistics.getDecodeLatencyStats().getSmoothed())
                .renderLatency(15)
                .totalLatency((int) statistics.getPingLatencyStats().getSmoothed())
                .build();
    }

    abstract int fps();

    abstract int bytes_per_seconds();

    abstract int encode_latency();

    abstract int network_latency();

    abstract int decode_latency();

    abstract int render_latency();

    abstract int total_latency();
}
