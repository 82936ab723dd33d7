/*
 * Defines an immutable Wire protobuf message of seven required numeric fields, stored as boxed
 * values, with its binary adapter and builder. Encoding writes tags 2 through 8 in order and then
 * replays any unknown-field bytes. Decoding fills a Builder and yields a message only through
 * buildEvent, which rejects any missing field. newBuilder copies a message back into a Builder,
 * unknown fields included, so edited copies keep bytes this class does not understand.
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

public final class VDStartEvent extends Message<VDStartEvent, VDStartEvent.Builder> {
    public static final ProtoAdapter<VDStartEvent> ADAPTER = new VDStartEventAdapter();
    private static final long serialVersionUID = 0;
    public static final Integer DEFAULT_VERSION = 0;
    public static final Long DEFAULT_START_TIME = 0L;
    public static final Integer DEFAULT_WIDTH = 0;
    public static final Integer DEFAULT_HEIGHT = 0;
    public static final Integer DEFAULT_FPS = 0;
    public static final Integer DEFAULT_INTERVALSECONDS = 0;
    public static final Integer DEFAULT_START_BATTERY = 0;
    /**
     * Tags run from 2 to 8 with no tag 1, so a tag-1 field on the wire falls to the default branch
     * of decodeEvent and is kept as an unknown field.
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer version;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long start_time;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer width;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer height;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer fps;
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer intervalSeconds;
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer start_battery;

    /**
     * Neither constructor checks for null; only Builder.buildEvent enforces that every field is
     * present.
     */
    public VDStartEvent(Integer version, Long start_time, Integer width, Integer height, Integer fps, Integer intervalSeconds, Integer start_battery) {
        this(version, start_time, width, height, fps, intervalSeconds, start_battery, ByteString.EMPTY);
    }

    /**
     * unknownFields are raw bytes of fields the decoder did not recognise; encode writes them back
     * after the known fields, so they survive a decode and re-encode.
     */
    public VDStartEvent(Integer version, Long start_time, Integer width, Integer height, Integer fps, Integer intervalSeconds, Integer start_battery, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.version = version;
        this.start_time = start_time;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.intervalSeconds = intervalSeconds;
        this.start_battery = start_battery;
    }

    /**
     * Builder names are camelCase (startTime, startBattery) while message fields keep underscores,
     * so each is copied by hand; a new field must be added here and in encode, encodedSize,
     * decodeEvent, equals, hashCode and toString.
     */
    public VDStartEvent.Builder newBuilder() {
        VDStartEvent.Builder builder = new VDStartEvent.Builder();
        builder.version = this.version;
        builder.startTime = this.start_time;
        builder.width = this.width;
        builder.height = this.height;
        builder.fps = this.fps;
        builder.intervalSeconds = this.intervalSeconds;
        builder.startBattery = this.start_battery;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof VDStartEvent)) {
            return false;
        } else {
            VDStartEvent o = (VDStartEvent) other;
            // Equal only when the unknown-field bytes and all seven fields match.
            return !Internal.equals(this.unknownFields(), o.unknownFields()) || !Internal.equals(this.version, o.version) || !Internal.equals(this.start_time, o.start_time) || !Internal.equals(this.width, o.width) || !Internal.equals(this.height, o.height) || !Internal.equals(this.fps, o.fps) || !Internal.equals(this.intervalSeconds, o.intervalSeconds) || !Internal.equals(this.start_battery, o.start_battery) ? false : true;
        }
    }

    public int hashCode() {
        // The inherited hashCode slot holds 0 until first computed, so a message whose real hash
        // is 0 is recomputed on every call; the cache stays valid because every field is final.
        int result = this.hashCode;
        if (result == 0) {
            // Folds with multiplier 37 from the unknown-field hash, a null field adding 0; field
            // order matters, so reordering terms changes the result.
            int result1 = ((((((this.unknownFields().hashCode() * 37 + (this.version != null ? this.version.hashCode() : 0)) * 37 + (this.start_time != null ? this.start_time.hashCode() : 0)) * 37 + (this.width != null ? this.width.hashCode() : 0)) * 37 + (this.height != null ? this.height.hashCode() : 0)) * 37 + (this.fps != null ? this.fps.hashCode() : 0)) * 37 + (this.intervalSeconds != null ? this.intervalSeconds.hashCode() : 0)) * 37 + (this.start_battery != null ? this.start_battery.hashCode() : 0);
            this.hashCode = result1;
            return result1;
        } else {
            return result;
        }
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.version != null) {
            builder.append(", version=");
            builder.append(this.version);
        }

        if (this.start_time != null) {
            builder.append(", start_time=");
            builder.append(this.start_time);
        }

        if (this.width != null) {
            builder.append(", width=");
            builder.append(this.width);
        }

        if (this.height != null) {
            builder.append(", height=");
            builder.append(this.height);
        }

        if (this.fps != null) {
            builder.append(", fps=");
            builder.append(this.fps);
        }

        if (this.intervalSeconds != null) {
            builder.append(", intervalSeconds=");
            builder.append(this.intervalSeconds);
        }

        if (this.start_battery != null) {
            builder.append(", start_battery=");
            builder.append(this.start_battery);
        }

        // Each present field was appended with a leading ", ", so replacing the first two
        // characters adds the prefix: version=1 and fps=30 give "VDStartEvent{version=1, fps=30}";
        // with every field null the buffer is empty and the result is "VDStartEvent{}".
        return builder.replace(0, 2, "VDStartEvent{").append('}').toString();
    }

    /**
     * encodedSize and encode must agree byte for byte, since the size frames the message when it
     * is written length-delimited.
     */
    private static final class VDStartEventAdapter extends ProtoAdapter<VDStartEvent> {
        VDStartEventAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, VDStartEvent.class);
        }

        public int encodedSize(VDStartEvent value) {
            // Each term is a key plus a varint: version=1 at tag 2 is one key byte (2<<3 = 16)
            // plus one value byte, 2 bytes; start_time=1000 at tag 3 needs two value bytes, 3
            // bytes. Unknown bytes add their stored length.
            return ProtoAdapter.INT32.encodedSizeWithTag(2, value.version) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.start_time) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.width) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.height) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.fps) + ProtoAdapter.INT32.encodedSizeWithTag(7, value.intervalSeconds) + ProtoAdapter.INT32.encodedSizeWithTag(8, value.start_battery) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, VDStartEvent value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.start_time);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.width);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.height);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.fps);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.intervalSeconds);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.start_battery);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public VDStartEvent decode(com.squareup.wire.ProtoReader reader) throws IOException {
            return decodeEvent(reader);
        }

        /**
         * Reads until nextTag returns -1; the token from beginMessage must go back to endMessage
         * to close this message's bounds. A repeated tag overwrites the earlier value, so the last
         * one wins.
         */
        public VDStartEvent decodeEvent(com.squareup.wire.ProtoReader reader) throws IOException {
            VDStartEvent.Builder builder = new VDStartEvent.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    // Throws if any of the seven tags never appeared, so input missing a field
                    // fails here instead of producing a partial message.
                    return builder.buildEvent();
                }

                switch (tag) {
                    case 2:
                        builder.setVersion(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setStartTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.setWidth(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setHeight(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setFps(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.setIntervalSeconds(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.setStartBattery(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // fields this message does not know are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The raw adapter for the peeked wire type reads the value without
                        // interpreting it, and the builder keeps it with its tag so encode can
                        // replay it.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

    }

    public static final class Builder extends com.squareup.wire.Message.Builder<VDStartEvent, VDStartEvent.Builder> {
        public Integer version;
        public Long startTime;
        public Integer width;
        public Integer height;
        public Integer fps;
        public Integer intervalSeconds;
        public Integer startBattery;

        public Builder() {
        }

        public VDStartEvent.Builder setVersion(Integer version) {
            this.version = version;
            return this;
        }

        public VDStartEvent.Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public VDStartEvent.Builder setWidth(Integer width) {
            this.width = width;
            return this;
        }

        public VDStartEvent.Builder setHeight(Integer height) {
            this.height = height;
            return this;
        }

        public VDStartEvent.Builder setFps(Integer fps) {
            this.fps = fps;
            return this;
        }

        public VDStartEvent.Builder setIntervalSeconds(Integer intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
            return this;
        }

        public VDStartEvent.Builder setStartBattery(Integer startBattery) {
            this.startBattery = startBattery;
            return this;
        }

        public VDStartEvent buildEvent() {
            // Any null triggers Internal.missingRequiredFields, whose exception names the null
            // fields from the value and name pairs given; a builder with only version set reports
            // the other six.
            if (this.version == null || this.startTime == null || this.width == null || this.height == null || this.fps == null || this.intervalSeconds == null || this.startBattery == null) {
                throw Internal.missingRequiredFields(this.version, "version", this.startTime, "start_time", this.width, "width", this.height, "height", this.fps, "fps", this.intervalSeconds, "intervalSeconds", this.startBattery, "start_battery");
            } else {
                return new VDStartEvent(this.version, this.startTime, this.width, this.height, this.fps, this.intervalSeconds, this.startBattery, this.buildUnknownFields());
            }
        }

        /**
         * Wire's standard build entry point delegates here so both names apply the same
         * required-field check.
         */
        @Override
        public VDStartEvent build() {
            return buildEvent();
        }
    }
}
