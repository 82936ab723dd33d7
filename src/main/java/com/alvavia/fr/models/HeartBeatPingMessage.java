package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * A heartbeat sent to the camera with the sending time.
 */
public final class HeartBeatPingMessage extends Message<HeartBeatPingMessage, HeartBeatPingMessage.Builder> {
    public static final ProtoAdapter<HeartBeatPingMessage> ADAPTER = new HeartBeatPingMessageAdapter();

    public static final Long DEFAULT_TIME = Long.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long time;
    private static final long serialVersionUID = 0;

    public HeartBeatPingMessage(Long time) {
        this(time, ByteString.EMPTY);
    }

    public HeartBeatPingMessage(Long time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.time = time;
    }

    @Override
    public HeartBeatPingMessage.Builder newBuilder() {
        HeartBeatPingMessage.Builder builder = new HeartBeatPingMessage.Builder();
        builder.time = this.time;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof HeartBeatPingMessage)) {
            return false;
        }
        HeartBeatPingMessage o = (HeartBeatPingMessage) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.time, o.time);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.time != null ? this.time.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.time != null) {
            builder.append(", time=").append(this.time);
        }
        return builder.replace(0, 2, "HeartBeatPingMessage{").append('}').toString();
    }

    private static final class HeartBeatPingMessageAdapter extends ProtoAdapter<HeartBeatPingMessage> {
        HeartBeatPingMessageAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, HeartBeatPingMessage.class);
        }

        @Override
        public int encodedSize(HeartBeatPingMessage value) {
            return (value.time != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.time) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, HeartBeatPingMessage value) throws IOException {
            if (value.time != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.time);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public HeartBeatPingMessage decode(ProtoReader reader) throws IOException {
            HeartBeatPingMessage.Builder builder = new HeartBeatPingMessage.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.time = ProtoAdapter.INT64.decode(reader); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<HeartBeatPingMessage, Builder> {
        public Long time;

        public Builder() {
        }

        public Builder time(Long time) {
            this.time = time;
            return this;
        }

        @Override
        public HeartBeatPingMessage build() {
            return new HeartBeatPingMessage(this.time, this.buildUnknownFields());
        }
    }
}
