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
 * The camera's answer to a heartbeat, echoing its time.
 */
public final class HeartBeatPongMessage extends Message<HeartBeatPongMessage, HeartBeatPongMessage.Builder> {
    public static final ProtoAdapter<HeartBeatPongMessage> ADAPTER = new HeartBeatPongMessageAdapter();

    public static final Long DEFAULT_TIME = Long.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long time;
    private static final long serialVersionUID = 0;

    public HeartBeatPongMessage(Long time) {
        this(time, ByteString.EMPTY);
    }

    public HeartBeatPongMessage(Long time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.time = time;
    }

    @Override
    public HeartBeatPongMessage.Builder newBuilder() {
        HeartBeatPongMessage.Builder builder = new HeartBeatPongMessage.Builder();
        builder.time = this.time;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof HeartBeatPongMessage)) {
            return false;
        }
        HeartBeatPongMessage o = (HeartBeatPongMessage) other;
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
        return builder.replace(0, 2, "HeartBeatPongMessage{").append('}').toString();
    }

    private static final class HeartBeatPongMessageAdapter extends ProtoAdapter<HeartBeatPongMessage> {
        HeartBeatPongMessageAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, HeartBeatPongMessage.class);
        }

        @Override
        public int encodedSize(HeartBeatPongMessage value) {
            return (value.time != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.time) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, HeartBeatPongMessage value) throws IOException {
            if (value.time != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.time);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public HeartBeatPongMessage decode(ProtoReader reader) throws IOException {
            HeartBeatPongMessage.Builder builder = new HeartBeatPongMessage.Builder();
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

    public static final class Builder extends Message.Builder<HeartBeatPongMessage, Builder> {
        public Long time;

        public Builder() {
        }

        public Builder time(Long time) {
            this.time = time;
            return this;
        }

        @Override
        public HeartBeatPongMessage build() {
            return new HeartBeatPongMessage(this.time, this.buildUnknownFields());
        }
    }
}
