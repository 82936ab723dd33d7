/*
 * Defines an immutable Wire protobuf message with two required fields, a 64-bit value at tag 2 and
 * a 32-bit value at tag 3, plus its adapter and builder. Encoding writes both tags and then any
 * unknown-field bytes kept from decoding. Decoding fills a Builder, and buildEvent refuses to
 * produce a message unless both fields were seen.
 */
package com.alvavia.fr.common.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class VDStopEvent extends Message<VDStopEvent, VDStopEvent.Builder> {
    public static final ProtoAdapter<VDStopEvent> ADAPTER = new VDStopEventAdapter();
    private static final long serialVersionUID = 0;
    public static final Long DEFAULT_REAL_TIME_OFFSET = 0L;
    public static final Integer DEFAULT_BATTERY = 0;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long real_time_offset;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer battery;

    /**
     * Supplies empty unknown fields; neither constructor checks for null, so only
     * Builder.buildEvent requires both fields.
     */
    public VDStopEvent(Long real_time_offset, Integer battery) {
        this(real_time_offset, battery, ByteString.EMPTY);
    }

    public VDStopEvent(Long real_time_offset, Integer battery, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.real_time_offset = real_time_offset;
        this.battery = battery;
    }

    /**
     * Unknown fields are copied too, so a message rebuilt from this builder re-encodes them.
     */
    public VDStopEvent.Builder newBuilder() {
        VDStopEvent.Builder builder = new VDStopEvent.Builder();
        builder.realTimeOffset = this.real_time_offset;
        builder.battery = this.battery;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof VDStopEvent)) {
            return false;
        } else {
            VDStopEvent o = (VDStopEvent) other;
            return !Internal.equals(this.unknownFields(), o.unknownFields()) || !Internal.equals(this.real_time_offset, o.real_time_offset) || !Internal.equals(this.battery, o.battery) ? false : true;
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // With unknown-field hash h, real_time_offset 5 (Long hash 5) and battery 80:
            // (h*37+5)*37+80 = 1369h+265; cached unless it comes out 0.
            int result1 = (this.unknownFields().hashCode() * 37 + (this.real_time_offset != null ? this.real_time_offset.hashCode() : 0)) * 37 + (this.battery != null ? this.battery.hashCode() : 0);
            this.hashCode = result1;
            return result1;
        } else {
            return result;
        }
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.real_time_offset != null) {
            builder.append(", real_time_offset=");
            builder.append(this.real_time_offset);
        }

        if (this.battery != null) {
            builder.append(", battery=");
            builder.append(this.battery);
        }

        // The first ", " becomes the prefix: battery=80 alone gives "VDStopEvent{battery=80}", and
        // with both fields null the result is "VDStopEvent{}".
        return builder.replace(0, 2, "VDStopEvent{").append('}').toString();
    }

    private static final class VDStopEventAdapter extends ProtoAdapter<VDStopEvent> {
        VDStopEventAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, VDStopEvent.class);
        }

        public int encodedSize(VDStopEvent value) {
            // Must match encode exactly: real_time_offset=300 at tag 2 costs one key byte plus two
            // varint bytes, battery=80 at tag 3 one plus one, so 5 bytes before unknown fields.
            return ProtoAdapter.INT64.encodedSizeWithTag(2, value.real_time_offset) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.battery) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, VDStopEvent value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.real_time_offset);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.battery);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public VDStopEvent decode(com.squareup.wire.ProtoReader reader) throws IOException {
            return decodeEvent(reader);
        }

        /**
         * Loops until nextTag returns -1, closing the frame opened by beginMessage before the
         * builder checks its fields; a repeated tag keeps its last value.
         */
        public VDStopEvent decodeEvent(com.squareup.wire.ProtoReader reader) throws IOException {
            VDStopEvent.Builder builder = new VDStopEvent.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.buildEvent();
                }

                switch (tag) {
                    case 2:
                        builder.setRealTimeOffset(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.setBattery(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // fields this message does not know are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Any tag other than 2 or 3 is read raw by its peeked wire type and stored
                        // with its tag instead of being rejected.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

    }

    public static final class Builder extends com.squareup.wire.Message.Builder<VDStopEvent, VDStopEvent.Builder> {
        public Long realTimeOffset;
        public Integer battery;

        public Builder() {
        }

        public VDStopEvent.Builder setRealTimeOffset(Long realTimeOffset) {
            this.realTimeOffset = realTimeOffset;
            return this;
        }

        public VDStopEvent.Builder setBattery(Integer battery) {
            this.battery = battery;
            return this;
        }

        public VDStopEvent buildEvent() {
            if (this.realTimeOffset == null || this.battery == null) {
                // If either field is null the exception lists the missing names; a payload with
                // only tag 3 reports real_time_offset and fails to decode.
                throw Internal.missingRequiredFields(this.realTimeOffset, "real_time_offset", this.battery, "battery");
            } else {
                return new VDStopEvent(this.realTimeOffset, this.battery, this.buildUnknownFields());
            }
        }

        @Override
        public VDStopEvent build() {
            return buildEvent();
        }
    }
}
