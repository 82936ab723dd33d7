/*
 * Immutable Wire protobuf message with three required numbers: a 64-bit real_time_offset at tag 2,
 * a 32-bit battery at tag 3 and a 64-bit used_time at tag 4. The nested adapter writes and reads
 * the wire form. Its decode fills a Builder field by field and then calls buildChecked, so input
 * lacking any of the three tags fails instead of yielding nulls. Tags the adapter does not know
 * are kept as raw bytes, carried through newBuilder, equals and hashCode, and written back out on
 * encode.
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

public final class VDGenerationEvent extends Message<VDGenerationEvent, VDGenerationEvent.Builder> {
    public static final ProtoAdapter<VDGenerationEvent> ADAPTER = new ProtoAdapter_VDGenerationEvent();

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_REAL_TIME_OFFSET = 0L;

    public static final Integer DEFAULT_BATTERY = 0;

    public static final Long DEFAULT_USED_TIME = 0L;

    /**
     * The public constructors store whatever they are given, nulls included; only
     * Builder.buildChecked refuses a null, so code that needs all three set should go through the
     * builder or ADAPTER.
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long real_time_offset;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer battery;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long used_time;

    public VDGenerationEvent(Long real_time_offset, Integer battery, Long used_time) {
        this(real_time_offset, battery, used_time, ByteString.EMPTY);
    }

    public VDGenerationEvent(Long real_time_offset, Integer battery, Long used_time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.real_time_offset = real_time_offset;
        this.battery = battery;
        this.used_time = used_time;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.real_time_offset = real_time_offset;
        builder.battery = battery;
        builder.used_time = used_time;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VDGenerationEvent)) return false;
        VDGenerationEvent o = (VDGenerationEvent) other;
        // Unknown fields take part in equality, so two events with the same three values but
        // different leftover bytes from decoding compare unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(real_time_offset, o.real_time_offset)
                && Internal.equals(battery, o.battery)
                && Internal.equals(used_time, o.used_time);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash
        // that really comes out as 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field folds in with multiplier 37: with an unknown-field hash h and values 5,
            // 80 and 10 the result is ((h*37+5)*37+80)*37+10.
            result = result * 37 + (real_time_offset != null ? real_time_offset.hashCode() : 0);
            result = result * 37 + (battery != null ? battery.hashCode() : 0);
            result = result * 37 + (used_time != null ? used_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (real_time_offset != null) builder.append(", real_time_offset=").append(real_time_offset);
        if (battery != null) builder.append(", battery=").append(battery);
        if (used_time != null) builder.append(", used_time=").append(used_time);
        // Every present field was appended after a leading comma and space, and replace turns the
        // first of these into the class name and brace. For example, battery=80 alone gives
        // VDGenerationEvent{battery=80}. With all fields null the builder is empty, replace clamps
        // its end to length 0, and the result is VDGenerationEvent{}.
        return builder.replace(0, 2, "VDGenerationEvent{").append('}').toString();
    }

    private static final class ProtoAdapter_VDGenerationEvent extends ProtoAdapter<VDGenerationEvent> {
        ProtoAdapter_VDGenerationEvent() {
            // LENGTH_DELIMITED tells the runtime that, when this message sits inside another, it
            // is written as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, VDGenerationEvent.class);
        }

        @Override
        public int encodedSize(VDGenerationEvent value) {
            // The sum must equal the byte count encode actually writes, because that number
            // becomes the length prefix when this message is nested; any field added to encode
            // needs its size term here too.
            return ProtoAdapter.INT64.encodedSizeWithTag(2, value.real_time_offset)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.battery)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.used_time)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, VDGenerationEvent value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.real_time_offset);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.battery);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.used_time);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public VDGenerationEvent decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage(token) must pair up so the reader stops at this
            // message's end instead of consuming bytes of an enclosing one.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of the message; a tag that appears twice goes through
            // the setter twice, so the later value wins.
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
                        builder.setUsedTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    }
                    default: {
                        // Any other tag is read with the plain decoder for its wire type and
                        // stored so encode can write it back unchanged.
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

    public static final class Builder extends Message.Builder<VDGenerationEvent, Builder> {
        public Long real_time_offset;

        public Integer battery;

        public Long used_time;

        @Override
        public VDGenerationEvent build() {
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

        public Builder setUsedTime(Long used_time) {
            this.used_time = used_time;
            return this;
        }

        public VDGenerationEvent buildChecked() {
            // Both build and the adapter's decode land here, so a builder without all three fields
            // set cannot produce an event; the thrown exception names each unset field.
            if (real_time_offset == null
                    || battery == null
                    || used_time == null) {
                throw Internal.missingRequiredFields(real_time_offset, "real_time_offset", battery, "battery", used_time, "used_time");
            }
            return new VDGenerationEvent(real_time_offset, battery, used_time, buildUnknownFields());
        }
    }
}
