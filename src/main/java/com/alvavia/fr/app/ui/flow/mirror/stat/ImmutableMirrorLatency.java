/*
 * Holds one immutable set of seven int statistics (fps, bytes_per_seconds and the encode, network,
 * decode, render and total latencies) and implements the abstract accessors of MirrorLatency.
 * Instances are created only through the Builder, which tracks unset attributes in a bitmask and
 * refuses to build until all seven are given. copyOf either reuses an existing instance or copies
 * any other MirrorLatency through the builder. The with* methods give a new instance that differs
 * in one field, while equals, hashCode and toString all use every one of the seven fields.
 */
package com.alvavia.fr.app.ui.flow.mirror.stat;

import java.util.ArrayList;
import java.util.List;

public final class ImmutableMirrorLatency extends MirrorLatency {
    private final int fps;
    private final int bytes_per_seconds;
    private final int encode_latency;
    private final int network_latency;
    private final int decode_latency;
    private final int render_latency;
    /**
     * Stored exactly as passed in; the code here never derives it from the four stage latencies.
     */
    private final int total_latency;

    /**
     * Private, so every instance comes from the Builder or from a with* method, and no field
     * changes after this constructor returns.
     */
    private ImmutableMirrorLatency(int fps, int bytes_per_seconds, int encode_latency, int network_latency, int decode_latency, int render_latency, int total_latency) {
        this.fps = fps;
        this.bytes_per_seconds = bytes_per_seconds;
        this.encode_latency = encode_latency;
        this.network_latency = network_latency;
        this.decode_latency = decode_latency;
        this.render_latency = render_latency;
        this.total_latency = total_latency;
    }

    /**
     * These package-private overrides only return the stored field, so repeated reads always give
     * the same value.
     */
    @Override
    int fps() {
        return fps;
    }

    @Override
    int bytes_per_seconds() {
        return bytes_per_seconds;
    }

    @Override
    int encode_latency() {
        return encode_latency;
    }

    @Override
    int network_latency() {
        return network_latency;
    }

    @Override
    int decode_latency() {
        return decode_latency;
    }

    @Override
    int render_latency() {
        return render_latency;
    }

    @Override
    int total_latency() {
        return total_latency;
    }

    
    /**
     * Returns this when the value is unchanged, so withFps(30) on an instance whose fps is already
     * 30 yields the same object rather than an equal copy; the other six fields are carried over
     * untouched.
     */
    public final ImmutableMirrorLatency withFps(int value) {
        if (this.fps == value) return this;
        return new ImmutableMirrorLatency(value, this.bytes_per_seconds, this.encode_latency, this.network_latency, this.decode_latency, this.render_latency, this.total_latency);
    }

    
    public final ImmutableMirrorLatency withBytes_per_seconds(int value) {
        if (this.bytes_per_seconds == value) return this;
        return new ImmutableMirrorLatency(this.fps, value, this.encode_latency, this.network_latency, this.decode_latency, this.render_latency, this.total_latency);
    }

    
    public final ImmutableMirrorLatency withEncode_latency(int value) {
        if (this.encode_latency == value) return this;
        return new ImmutableMirrorLatency(this.fps, this.bytes_per_seconds, value, this.network_latency, this.decode_latency, this.render_latency, this.total_latency);
    }

    
    public final ImmutableMirrorLatency withNetwork_latency(int value) {
        if (this.network_latency == value) return this;
        return new ImmutableMirrorLatency(this.fps, this.bytes_per_seconds, this.encode_latency, value, this.decode_latency, this.render_latency, this.total_latency);
    }

    
    public final ImmutableMirrorLatency withDecode_latency(int value) {
        if (this.decode_latency == value) return this;
        return new ImmutableMirrorLatency(this.fps, this.bytes_per_seconds, this.encode_latency, this.network_latency, value, this.render_latency, this.total_latency);
    }

    
    public final ImmutableMirrorLatency withRender_latency(int value) {
        if (this.render_latency == value) return this;
        return new ImmutableMirrorLatency(this.fps, this.bytes_per_seconds, this.encode_latency, this.network_latency, this.decode_latency, value, this.total_latency);
    }

    
    /**
     * Like the other with* methods, this keeps total_latency independent: changing a stage latency
     * elsewhere never updates it.
     */
    public final ImmutableMirrorLatency withTotal_latency(int value) {
        if (this.total_latency == value) return this;
        return new ImmutableMirrorLatency(this.fps, this.bytes_per_seconds, this.encode_latency, this.network_latency, this.decode_latency, this.render_latency, value);
    }

    
    /**
     * The instanceof test makes null, and any other MirrorLatency implementation holding the same
     * seven values, compare unequal.
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableMirrorLatency
                && equalTo((ImmutableMirrorLatency) another);
    }

    private boolean equalTo(ImmutableMirrorLatency another) {
        return fps == another.fps
                && bytes_per_seconds == another.bytes_per_seconds
                && encode_latency == another.encode_latency
                && network_latency == another.network_latency
                && decode_latency == another.decode_latency
                && render_latency == another.render_latency
                && total_latency == another.total_latency;
    }

    
    @Override
    public int hashCode() {
        // Each step computes h = 33 * h + field, seeded with 5381; with fps 30 the first step
        // gives 5381 * 33 + 30 = 177603. Int overflow wraps silently, which is harmless for a
        // hash. Equal instances hash the same because both methods read the same seven fields.
        int h = 5381;
        h += (h << 5) + fps;
        h += (h << 5) + bytes_per_seconds;
        h += (h << 5) + encode_latency;
        h += (h << 5) + network_latency;
        h += (h << 5) + decode_latency;
        h += (h << 5) + render_latency;
        h += (h << 5) + total_latency;
        return h;
    }

    
    @Override
    public String toString() {
        // The prefix uses the name MirrorLatency rather than this class's name, and fields appear
        // in declaration order.
        return "MirrorLatency{"
                + "fps=" + fps
                + ", bytes_per_seconds=" + bytes_per_seconds
                + ", encode_latency=" + encode_latency
                + ", network_latency=" + network_latency
                + ", decode_latency=" + decode_latency
                + ", render_latency=" + render_latency
                + ", total_latency=" + total_latency
                + "}";
    }

    
    /**
     * Returns the argument itself when it is already immutable. Otherwise from() reads all seven
     * accessors, so build() cannot fail here, and a null argument ends in the NullPointerException
     * from requireNonNull.
     */
    public static ImmutableMirrorLatency copyOf(MirrorLatency instance) {
        if (instance instanceof ImmutableMirrorLatency) {
            return (ImmutableMirrorLatency) instance;
        }
        return ImmutableMirrorLatency.builder()
                .from(instance)
                .build();
    }

    
    public static ImmutableMirrorLatency.Builder builder() {
        return new ImmutableMirrorLatency.Builder();
    }

    
    /**
     * A mutable, single-use-or-reusable collector: setters may be called repeatedly with the last
     * value winning, and build() does not reset state, so a second build() gives another instance
     * with the same values.
     */
    public static final class Builder {
        private static final long INIT_BIT_FPS = 0x1L;
        private static final long INIT_BIT_BYTES_PER_SECONDS = 0x2L;
        private static final long INIT_BIT_ENCODE_LATENCY = 0x4L;
        private static final long INIT_BIT_NETWORK_LATENCY = 0x8L;
        private static final long INIT_BIT_DECODE_LATENCY = 0x10L;
        private static final long INIT_BIT_RENDER_LATENCY = 0x20L;
        private static final long INIT_BIT_TOTAL_LATENCY = 0x40L;
        /**
         * 0x7f has the seven low bits set, one per INIT_BIT constant. Each setter clears its bit,
         * so after only fps and totalLatency the mask is 0x7f with 0x01 and 0x40 cleared, which is
         * 0x3e.
         */
        private long initBits = 0x7fL;

        private int fps;
        /**
         * The builder uses camelCase names, while the built object and its accessors use
         * underscore names; from() and build() map between them by position.
         */
        private int bytesPerSeconds;
        private int encodeLatency;
        private int networkLatency;
        private int decodeLatency;
        private int renderLatency;
        private int totalLatency;

        private Builder() {
        }

        
        /**
         * Calls every setter, which clears every bit, so a later setter call only overrides one
         * copied value.
         */
        public final Builder from(MirrorLatency instance) {
            requireNonNull(instance, "instance");
            fps(instance.fps());
            bytesPerSeconds(instance.bytes_per_seconds());
            encodeLatency(instance.encode_latency());
            networkLatency(instance.network_latency());
            decodeLatency(instance.decode_latency());
            renderLatency(instance.render_latency());
            totalLatency(instance.total_latency());
            return this;
        }

        
        public final Builder fps(int fps) {
            this.fps = fps;
            // The bit records that the setter ran, not what value it got, so an explicit fps(0)
            // counts as set while an unset fps also holds 0 but still blocks build().
            initBits &= ~INIT_BIT_FPS;
            return this;
        }

        
        public final Builder bytesPerSeconds(int bytesPerSeconds) {
            this.bytesPerSeconds = bytesPerSeconds;
            initBits &= ~INIT_BIT_BYTES_PER_SECONDS;
            return this;
        }

        
        public final Builder encodeLatency(int encodeLatency) {
            this.encodeLatency = encodeLatency;
            initBits &= ~INIT_BIT_ENCODE_LATENCY;
            return this;
        }

        
        public final Builder networkLatency(int networkLatency) {
            this.networkLatency = networkLatency;
            initBits &= ~INIT_BIT_NETWORK_LATENCY;
            return this;
        }

        
        public final Builder decodeLatency(int decodeLatency) {
            this.decodeLatency = decodeLatency;
            initBits &= ~INIT_BIT_DECODE_LATENCY;
            return this;
        }

        
        public final Builder renderLatency(int renderLatency) {
            this.renderLatency = renderLatency;
            initBits &= ~INIT_BIT_RENDER_LATENCY;
            return this;
        }

        
        public final Builder totalLatency(int totalLatency) {
            this.totalLatency = totalLatency;
            initBits &= ~INIT_BIT_TOTAL_LATENCY;
            return this;
        }

        
        public ImmutableMirrorLatency build() {
            // Any remaining bit means a setter was never called; nothing is built in that case.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableMirrorLatency(fps, bytesPerSeconds, encodeLatency, networkLatency, decodeLatency, renderLatency, totalLatency);
        }

        /**
         * Lists the missing names in a fixed order; for a mask of 0x3e it reports
         * bytes_per_seconds, encode_latency, network_latency, decode_latency and render_latency.
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_FPS) != 0) attributes.add("fps");
            if ((initBits & INIT_BIT_BYTES_PER_SECONDS) != 0) attributes.add("bytes_per_seconds");
            if ((initBits & INIT_BIT_ENCODE_LATENCY) != 0) attributes.add("encode_latency");
            if ((initBits & INIT_BIT_NETWORK_LATENCY) != 0) attributes.add("network_latency");
            if ((initBits & INIT_BIT_DECODE_LATENCY) != 0) attributes.add("decode_latency");
            if ((initBits & INIT_BIT_RENDER_LATENCY) != 0) attributes.add("render_latency");
            if ((initBits & INIT_BIT_TOTAL_LATENCY) != 0) attributes.add("total_latency");
            return "Cannot build MirrorLatency, some of required attributes are not set " + attributes;
        }
    }

    /**
     * Returns its argument so it can be used inline; the message is the parameter name, such as
     * "instance" from from().
     */
    private static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
