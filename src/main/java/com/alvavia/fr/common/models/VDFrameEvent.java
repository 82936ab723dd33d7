/*
 * Wire protobuf message holding four required values under tags 2 to 5: a presentation time, a
 * real-time offset, a battery reading and a next-capture interval in seconds. The nested adapter
 * encodes them in tag order followed by any preserved unknown fields. It decodes by filling a
 * VDFrameEventBuilder until the input ends, then calling buildEvent, which rejects a message that
 * lacks any of the four. newBuilder turns a message back into a builder holding the same values
 * and unknown fields, so a copy can be edited and rebuilt. equals and hashCode take the unknown
 * fields into account as well as the four values.
 */
package com.alvavia.fr.common.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class VDFrameEvent extends Message<VDFrameEvent, VDFrameEvent.VDFrameEventBuilder> {
    /**
     * One adapter shared by all instances and handed to the Message superclass in the constructor.
     */
    public static final ProtoAdapter<VDFrameEvent> ADAPTER = new VDFrameEventAdapter();

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_PRESENTATION_TIME_US = Long.valueOf(0L);

    public static final Long DEFAULT_REAL_TIME_OFFSET = Long.valueOf(0L);

    public static final Integer DEFAULT_BATTERY = Integer.valueOf(0);

    public static final Integer DEFAULT_NEXT_CAPTURE_INTERVAL_SECONDS = Integer.valueOf(0);

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long presentation_time_us;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long real_time_offset;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer battery;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer next_capture_interval_seconds;

    public VDFrameEvent(Long presentation_time_us, Long real_time_offset, Integer battery, Integer next_capture_interval_seconds) {
        // Used when building a fresh message; no unknown fields are attached.
        this(presentation_time_us, real_time_offset, battery, next_capture_interval_seconds, ByteString.EMPTY);
    }

    /**
     * There is no null check here, so any of the four values may be null when this constructor is
     * called directly. equals, hashCode and toString all cope with nulls, and only the builder
     * enforces that every value is present.
     */
    public VDFrameEvent(Long presentation_time_us, Long real_time_offset, Integer battery, Integer next_capture_interval_seconds, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.presentation_time_us = presentation_time_us;
        this.real_time_offset = real_time_offset;
        this.battery = battery;
        this.next_capture_interval_seconds = next_capture_interval_seconds;
    }

    @Override
    public VDFrameEvent.VDFrameEventBuilder newBuilder() {
        VDFrameEvent.VDFrameEventBuilder builder = new VDFrameEvent.VDFrameEventBuilder();
        builder.presentationTimeUs = presentation_time_us;
        builder.realTimeOffset = real_time_offset;
        builder.battery = battery;
        builder.nextCaptureIntervalSeconds = next_capture_interval_seconds;
        // Carrying the unknown fields over means that a message rebuilt from this builder encodes
        // them again unchanged.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof VDFrameEvent)) {
            return false;
        } else {
            VDFrameEvent o = (VDFrameEvent)other;
            // Short-circuits in order: unknown fields first, then tags 2 to 5, with the first
            // mismatch returning false.
            return !Internal.equals(this.unknownFields(), o.unknownFields())?false:(!Internal.equals(this.presentation_time_us, o.presentation_time_us)?false:(!Internal.equals(this.real_time_offset, o.real_time_offset)?false:(!Internal.equals(this.battery, o.battery)?false:Internal.equals(this.next_capture_interval_seconds, o.next_capture_interval_seconds))));
        }
    }

    @Override
    public int hashCode() {
        // Cached in the field inherited from Message; a result of exactly 0 is recomputed on every
        // call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 before adding the next field's hash, so field order
            // affects the result, and a null field contributes 0.
            result = result * 37 + (this.presentation_time_us != null?this.presentation_time_us.hashCode():0);
            result = result * 37 + (this.real_time_offset != null?this.real_time_offset.hashCode():0);
            result = result * 37 + (this.battery != null?this.battery.hashCode():0);
            result = result * 37 + (this.next_capture_interval_seconds != null?this.next_capture_interval_seconds.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.presentation_time_us != null) {
            builder.append(", presentation_time_us=");
            builder.append(this.presentation_time_us);
        }

        if(this.real_time_offset != null) {
            builder.append(", real_time_offset=");
            builder.append(this.real_time_offset);
        }

        if(this.battery != null) {
            builder.append(", battery=");
            builder.append(this.battery);
        }

        if(this.next_capture_interval_seconds != null) {
            builder.append(", next_capture_interval_seconds=");
            builder.append(this.next_capture_interval_seconds);
        }

        // Present values are appended as ", name=value", and replacing the first two characters
        // with the type name removes the leading separator. Example: with only battery 55 set,
        // this gives ", battery=55" and then "VDFrameEvent{battery=55}".
        return builder.replace(0, 2, "VDFrameEvent{").append('}').toString();
    }

    private static final class VDFrameEventAdapter extends ProtoAdapter<VDFrameEvent> {
        VDFrameEventAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, VDFrameEvent.class);
        }

        @Override
        public int encodedSize(VDFrameEvent value) {
            // The sum of the four tagged field sizes and the unknown-field bytes, which must match
            // what encode writes byte for byte.
            return ProtoAdapter.INT64.encodedSizeWithTag(2, value.presentation_time_us) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.real_time_offset) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.battery) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.next_capture_interval_seconds) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, VDFrameEvent value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.presentation_time_us);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.real_time_offset);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.battery);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.next_capture_interval_seconds);
            // Preserved unknown fields are written last, after tags 2 to 5.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public VDFrameEvent decode(ProtoReader reader) throws IOException {
            VDFrameEvent.VDFrameEventBuilder builder = new VDFrameEvent.VDFrameEventBuilder();
            long token = reader.beginMessage();

            while(true) {
                // -1 signals the end of this message's bytes, and endMessage closes the scope
                // opened by beginMessage, using its token.
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.buildEvent();
                }

                switch(tag) {
                    case 2:
                        // If a tag repeats, the later value wins, because each setter simply
                        // overwrites.
                        builder.setPresentationTimeUs(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.setRealTimeOffset(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.setBattery(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setNextCaptureIntervalSeconds(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are decoded with the raw adapter for their wire type
                        // and stored, so re-encoding keeps them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }
    }

    public static final class VDFrameEventBuilder extends Message.Builder<VDFrameEvent, VDFrameEvent.VDFrameEventBuilder> {
        /**
         * Builder fields are public and nullable, and buildEvent decides whether the set is
         * complete.
         */
        public Long presentationTimeUs;
        public Long realTimeOffset;
        public Integer battery;
        public Integer nextCaptureIntervalSeconds;

        public VDFrameEventBuilder() {
        }

        public VDFrameEvent.VDFrameEventBuilder setPresentationTimeUs(Long presentationTimeUs) {
            this.presentationTimeUs = presentationTimeUs;
            return this;
        }

        public VDFrameEvent.VDFrameEventBuilder setRealTimeOffset(Long realTimeOffset) {
            this.realTimeOffset = realTimeOffset;
            return this;
        }

        public VDFrameEvent.VDFrameEventBuilder setBattery(Integer battery) {
            this.battery = battery;
            return this;
        }

        public VDFrameEvent.VDFrameEventBuilder setNextCaptureIntervalSeconds(Integer nextCaptureIntervalSeconds) {
            this.nextCaptureIntervalSeconds = nextCaptureIntervalSeconds;
            return this;
        }

        @Override
        public VDFrameEvent build() {
            // Routes the generic Builder entry point through the same required-field check.
            return buildEvent();
        }

        public VDFrameEvent buildEvent() {
            // All four values are required. Internal.missingRequiredFields receives value/name
            // pairs and returns an exception listing the names whose value is null. Example: if
            // only battery is unset, the exception names battery.
            if(this.presentationTimeUs == null || this.realTimeOffset == null || this.battery == null || this.nextCaptureIntervalSeconds == null) {
                throw Internal.missingRequiredFields(new Object[]{this.presentationTimeUs, "presentation_time_us", this.realTimeOffset, "real_time_offset", this.battery, "battery", this.nextCaptureIntervalSeconds, "next_capture_interval_seconds"});
            } else {
                return new VDFrameEvent(this.presentationTimeUs, this.realTimeOffset, this.battery, this.nextCaptureIntervalSeconds, this.buildUnknownFields());
            }
        }
    }
}
