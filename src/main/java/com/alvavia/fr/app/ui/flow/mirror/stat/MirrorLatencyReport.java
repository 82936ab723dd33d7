/*
 * Describes one report of device, app and stream settings plus MirrorLatency samples;
 * ImmutableMirrorLatencyReport's builder needs every scalar and rejects null strings.
 */
package com.alvavia.fr.app.ui.flow.mirror.stat;

import java.io.Serializable;
import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public abstract class MirrorLatencyReport implements Serializable {

    abstract String device_model();

    abstract String device_ver();

    abstract String device_uuid();

    abstract String device_name();

    abstract String app_ver();

    abstract String daemon_ver();

    abstract int device_status();

    abstract String network();

    abstract String fr_addr();

    abstract int frame_height();

    abstract int frame_width();

    abstract long bit_rate();

    abstract int frame_rate();

    abstract int i_frame_interval();

    /**
     * Optional and may be empty, since build() yields an empty list when nothing was added.
     */
    abstract List<MirrorLatency> latency_info();

    abstract String fr_device_info();
}
