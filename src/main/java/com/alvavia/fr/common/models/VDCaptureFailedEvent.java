/*
 * Wire protobuf message carrying a real-time offset and a battery value, together with its adapter
 * and builder. Decoding goes through the adapter, which fills a builder tag by tag and finishes
 * with buildEvent, so a message missing either field fails to decode. Encoding writes tag 2, then
 * tag 3, then any unknown fields kept from decoding, so fields this class does not know survive a
 * decode and re-encode. newBuilder turns a message back into a builder and carries the unknown
 * fields along.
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

public final class VDCaptureFailedEvent extends Message<VDCaptureFailedEvent, VDCaptureFailedEvent.VDCaptureFailedEventBuilder> {
    /**
     * A single adapter instance, passed to the Message superclass by every constructor call.
     */
    public static final ProtoAdapter<VDCaptureFailedEvent> ADAPTER = new VDCaptureFailedEventAdapter();

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_REAL_TIME_OFFSET = Long.valueOf(0L);

    public static final Integer DEFAULT_BATTERY = Integer.valueOf(0);

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long real_time_offset;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer battery;

    /**
     * Constructor for messages built from scratch, with no unknown fields attached.
     */
    public VDCaptureFailedEvent(Long real_time_offset, Integer battery) {
        this(real_time_offset, battery, ByteString.EMPTY);
    }

    public VDCaptureFailedEvent(Long real_time_offset, Integer battery, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.real_time_offset = real_time_offset;
        this.battery = battery;
    }

    @Override
    public VDCaptureFailedEvent.VDCaptureFailedEventBuilder newBuilder() {
        VDCaptureFailedEvent.VDCaptureFailedEventBuilder builder = new VDCaptureFailedEvent.VDCaptureFailedEventBuilder();
        builder.realTimeOffset = real_time_offset;
        builder.battery = battery;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof VDCaptureFailedEvent)) {
            return false;
        } else {
            VDCaptureFailedEvent o = (VDCaptureFailedEvent)other;
            // Unknown fields are compared first, so two messages with equal values but different
            // preserved extra fields are not equal.
            return !Internal.equals(this.unknownFields(), o.unknownFields())?false:(!Internal.equals(this.real_time_offset, o.real_time_offset)?false:Internal.equals(this.battery, o.battery));
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the hashCode field inherited from Message; a computed result of
        // exactly 0 looks the same as "not cached" and is recomputed on each call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.real_time_offset != null?this.real_time_offset.hashCode():0);
            result = result * 37 + (this.battery != null?this.battery.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.real_time_offset != null) {
            builder.append(", real_time_offset=");
            builder.append(this.real_time_offset);
        }

        if(this.battery != null) {
            builder.append(", battery=");
            builder.append(this.battery);
        }

        // Each present field was appended with a leading ", ", and replacing the first two
        // characters swaps that separator for the type name. Example: offset 5 and battery 80 give
        // ", real_time_offset=5, battery=80" and then "VDCaptureFailedEvent{real_time_offset=5,
        // battery=80}". With both null the builder is empty, replace clamps its end to 0, and the
        // result is "VDCaptureFailedEvent{}".
        return builder.replace(0, 2, "VDCaptureFailedEvent{").append('}').toString();
    }

    private static final class VDCaptureFailedEventAdapter extends ProtoAdapter<VDCaptureFailedEvent> {
        VDCaptureFailedEventAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, VDCaptureFailedEvent.class);
        }

        @Override
        public int encodedSize(VDCaptureFailedEvent value) {
            // Must add up to the bytes encode writes for tags 2 and 3, tags included, plus the raw
            // unknown-field bytes.
            return ProtoAdapter.INT64.encodedSizeWithTag(2, value.real_time_offset) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.battery) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, VDCaptureFailedEvent value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.real_time_offset);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.battery);
            // Unknown fields go out last, as raw bytes after the known tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public VDCaptureFailedEvent decode(ProtoReader reader) throws IOException {
            VDCaptureFailedEvent.VDCaptureFailedEventBuilder builder = new VDCaptureFailedEvent.VDCaptureFailedEventBuilder();
            long token = reader.beginMessage();

            while(true) {
                // nextTag returns -1 once this message's bytes are used up, and endMessage is then
                // called with the token from beginMessage before building.
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.buildEvent();
                }

                switch(tag) {
                    case 2:
                        // A tag seen more than once keeps its last value, because the setter
                        // overwrites.
                        builder.setRealTimeOffset(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.setBattery(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags other than 2 and 3 are read with the raw adapter for their wire
                        // encoding and kept as unknown fields rather than dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }
    }

    public static final class VDCaptureFailedEventBuilder extends Message.Builder<VDCaptureFailedEvent, VDCaptureFailedEvent.VDCaptureFailedEventBuilder> {
        public Long realTimeOffset;
        public Integer battery;

        public VDCaptureFailedEventBuilder() {
        }

        public VDCaptureFailedEvent.VDCaptureFailedEventBuilder setRealTimeOffset(Long realTimeOffset) {
            this.realTimeOffset = realTimeOffset;
            return this;
        }

        public VDCaptureFailedEvent.VDCaptureFailedEventBuilder setBattery(Integer battery) {
            this.battery = battery;
            return this;
        }

        @Override
        public VDCaptureFailedEvent build() {
            // Sends the generic Builder entry point through the same required-field check.
            return buildEvent();
        }

        public VDCaptureFailedEvent buildEvent() {
            // Both fields are required. Internal.missingRequiredFields takes value/name pairs and
            // returns an exception naming those whose value is null, and that exception is thrown
            // here.
            if(this.realTimeOffset == null || this.battery == null) {
                throw Internal.missingRequiredFields(new Object[]{this.realTimeOffset, "real_time_offset", this.battery, "battery"});
            } else {
                return new VDCaptureFailedEvent(this.realTimeOffset, this.battery, this.buildUnknownFields());
            }
        }
    }
}
