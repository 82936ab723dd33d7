/*
 * Immutable Wire protobuf message holding two required values, a 64-bit real_time_offset at tag 2
 * and a 32-bit battery at tag 3. Its adapter writes both tags followed by any preserved unknown
 * bytes. It reads by filling a Builder and then calling buildChecked, so input lacking either tag
 * fails to decode. Unknown tags are retained as bytes and take part in equality, hashing and
 * re-encoding.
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

public final class VDResumeEvent extends Message<VDResumeEvent, VDResumeEvent.Builder> {
    public static final ProtoAdapter<VDResumeEvent> ADAPTER = new ProtoAdapter_VDResumeEvent();

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_REAL_TIME_OFFSET = 0L;

    public static final Integer DEFAULT_BATTERY = 0;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long real_time_offset;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer battery;

    /**
     * Convenience form with no unknown fields; no null check happens here.
     */
    public VDResumeEvent(Long real_time_offset, Integer battery) {
        this(real_time_offset, battery, ByteString.EMPTY);
    }

    public VDResumeEvent(Long real_time_offset, Integer battery, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.real_time_offset = real_time_offset;
        this.battery = battery;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.real_time_offset = real_time_offset;
        builder.battery = battery;
        // Carrying the unknown bytes into the builder means a rebuilt copy still encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VDResumeEvent)) return false;
        VDResumeEvent o = (VDResumeEvent) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(real_time_offset, o.real_time_offset)
                && Internal.equals(battery, o.battery);
    }

    @Override
    public int hashCode() {
        // hashCode is cached in the inherited field; because 0 stands for not computed, a true
        // hash of 0 is recomputed each time.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // For unknown-field hash h, offset 3 and battery 90 the result is (h*37+3)*37+90.
            result = result * 37 + (real_time_offset != null ? real_time_offset.hashCode() : 0);
            result = result * 37 + (battery != null ? battery.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (real_time_offset != null) builder.append(", real_time_offset=").append(real_time_offset);
        if (battery != null) builder.append(", battery=").append(battery);
        // Dropping the first comma and space via replace yields, for example,
        // VDResumeEvent{real_time_offset=3, battery=90}; with both fields null it yields
        // VDResumeEvent{}.
        return builder.replace(0, 2, "VDResumeEvent{").append('}').toString();
    }

    private static final class ProtoAdapter_VDResumeEvent extends ProtoAdapter<VDResumeEvent> {
        ProtoAdapter_VDResumeEvent() {
            // LENGTH_DELIMITED marks that a nested instance is written as a length followed by its
            // bytes.
            super(FieldEncoding.LENGTH_DELIMITED, VDResumeEvent.class);
        }

        @Override
        public int encodedSize(VDResumeEvent value) {
            // This total is used as that length, so it must match exactly what encode emits.
            return ProtoAdapter.INT64.encodedSizeWithTag(2, value.real_time_offset)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.battery)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, VDResumeEvent value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.real_time_offset);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.battery);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public VDResumeEvent decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // Reading runs until nextTag returns -1 at the end of the message; a duplicated tag
            // leaves the last value decoded.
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
                    default: {
                        // Any tag other than 2 or 3 is read as a raw value of its wire type and
                        // stored on the builder.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // endMessage(token) closes the span opened by beginMessage, keeping the read inside
            // this message's bytes.
            reader.endMessage(token);
            return builder.buildChecked();
        }
    }

    public static final class Builder extends Message.Builder<VDResumeEvent, Builder> {
        public Long real_time_offset;

        public Integer battery;

        @Override
        public VDResumeEvent build() {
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

        public VDResumeEvent buildChecked() {
            // Both fields are required; a missing one throws an exception naming it, and the
            // adapter's decode depends on this check to reject incomplete input.
            if (real_time_offset == null
                    || battery == null) {
                throw Internal.missingRequiredFields(real_time_offset, "real_time_offset", battery, "battery");
            }
            return new VDResumeEvent(real_time_offset, battery, buildUnknownFields());
        }
    }
}
