/*
 * Immutable Wire protobuf message with three required fields: a 64-bit real_time_offset at tag 2
 * and two 32-bit values, battery at tag 3 and type at tag 4. Encoding writes the known tags in
 * order and then any leftover bytes. Decoding collects tags into a Builder and ends in
 * buildChecked, which rejects input missing any of the three. Unrecognised tags survive as unknown
 * fields through rebuilds, equality and re-encoding.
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

public final class VDPauseEvent extends Message<VDPauseEvent, VDPauseEvent.Builder> {
    public static final ProtoAdapter<VDPauseEvent> ADAPTER = new ProtoAdapter_VDPauseEvent();

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_REAL_TIME_OFFSET = 0L;

    public static final Integer DEFAULT_BATTERY = 0;

    public static final Integer DEFAULT_TYPE = 0;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long real_time_offset;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer battery;

    /**
     * type is a plain int32 here; the code places no restriction on its range, and the encoder and
     * decoder pass any value through.
     */
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer type;

    /**
     * Neither constructor checks for null; the null check lives only in Builder.buildChecked.
     */
    public VDPauseEvent(Long real_time_offset, Integer battery, Integer type) {
        this(real_time_offset, battery, type, ByteString.EMPTY);
    }

    public VDPauseEvent(Long real_time_offset, Integer battery, Integer type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.real_time_offset = real_time_offset;
        this.battery = battery;
        this.type = type;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.real_time_offset = real_time_offset;
        builder.battery = battery;
        builder.type = type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VDPauseEvent)) return false;
        VDPauseEvent o = (VDPauseEvent) other;
        // Leftover unknown bytes are compared along with the fields, so equal values with
        // different unknown data are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(real_time_offset, o.real_time_offset)
                && Internal.equals(battery, o.battery)
                && Internal.equals(type, o.type);
    }

    @Override
    public int hashCode() {
        // A 0 in the cached hashCode field means not computed yet, so the hash is built once and
        // reused unless it happens to be 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // With unknown-field hash h and values 7, 50 and 2 this yields ((h*37+7)*37+50)*37+2.
            result = result * 37 + (real_time_offset != null ? real_time_offset.hashCode() : 0);
            result = result * 37 + (battery != null ? battery.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (real_time_offset != null) builder.append(", real_time_offset=").append(real_time_offset);
        if (battery != null) builder.append(", battery=").append(battery);
        if (type != null) builder.append(", type=").append(type);
        // Each present field was appended after a comma and space, and replace turns the first
        // such separator into VDPauseEvent{. For example, type=1 alone gives VDPauseEvent{type=1},
        // and no fields give VDPauseEvent{}.
        return builder.replace(0, 2, "VDPauseEvent{").append('}').toString();
    }

    private static final class ProtoAdapter_VDPauseEvent extends ProtoAdapter<VDPauseEvent> {
        ProtoAdapter_VDPauseEvent() {
            super(FieldEncoding.LENGTH_DELIMITED, VDPauseEvent.class);
        }

        @Override
        public int encodedSize(VDPauseEvent value) {
            // Must agree byte for byte with encode, because the runtime writes this total as the
            // length prefix when the event is nested in another message.
            return ProtoAdapter.INT64.encodedSizeWithTag(2, value.real_time_offset)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.battery)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.type)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, VDPauseEvent value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.real_time_offset);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.battery);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public VDPauseEvent decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is handed back to endMessage so reading stops at this
            // message's boundary.
            long token = reader.beginMessage();
            int tag;
            // Tags arrive in whatever order the input holds until nextTag reports -1; a repeated
            // tag overwrites the earlier value.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 2: {
                        builder.setRealTimeOffset(ProtoAdapter.INT64.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.setBattery(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.setType(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    default: {
                        // Unrecognised tags are decoded by the raw adapter for their wire type and
                        // kept so the message can be re-encoded without losing them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.buildChecked();
        }
    }

    public static final class Builder extends Message.Builder<VDPauseEvent, Builder> {
        public Long real_time_offset;

        public Integer battery;

        public Integer type;

        @Override
        public VDPauseEvent build() {
            return buildChecked();
        }

        public Builder setRealTimeOffset(Long real_time_offset) {
            this.real_time_offset = real_time_offset;
            return this;
        }

        public Builder setBattery(Integer battery) {
            this.battery = battery;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public VDPauseEvent buildChecked() {
            // All three fields are required; if any is null the call throws an exception listing
            // the unset names, so a partly filled builder never produces an event.
            if (real_time_offset == null
                    || battery == null
                    || type == null) {
                throw Internal.missingRequiredFields(real_time_offset, "real_time_offset", battery, "battery", type, "type");
            }
            return new VDPauseEvent(real_time_offset, battery, type, buildUnknownFields());
        }
    }
}
