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
 * Asks the camera to ping this phone back count times at its IPv4 address.
 */
public final class PingRequest extends Message<PingRequest, PingRequest.Builder> {
    public static final ProtoAdapter<PingRequest> ADAPTER = new PingRequestAdapter();

    public static final Integer DEFAULT_COUNT = Integer.valueOf(0);
    public static final Integer DEFAULT_IP = Integer.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer count;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer ip;
    private static final long serialVersionUID = 0;

    public PingRequest(Integer count, Integer ip) {
        this(count, ip, ByteString.EMPTY);
    }

    public PingRequest(Integer count, Integer ip, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.count = count;
        this.ip = ip;
    }

    @Override
    public PingRequest.Builder newBuilder() {
        PingRequest.Builder builder = new PingRequest.Builder();
        builder.count = this.count;
        builder.ip = this.ip;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof PingRequest)) {
            return false;
        }
        PingRequest o = (PingRequest) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.count, o.count)
                && Internal.equals(this.ip, o.ip);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.count != null ? this.count.hashCode() : 0);
            result = result * 37 + (this.ip != null ? this.ip.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.count != null) {
            builder.append(", count=").append(this.count);
        }
        if (this.ip != null) {
            builder.append(", ip=").append(this.ip);
        }
        return builder.replace(0, 2, "PingRequest{").append('}').toString();
    }

    private static final class PingRequestAdapter extends ProtoAdapter<PingRequest> {
        PingRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, PingRequest.class);
        }

        @Override
        public int encodedSize(PingRequest value) {
            return (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.count) : 0)
                    + (value.ip != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.ip) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PingRequest value) throws IOException {
            if (value.count != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.count);
            }
            if (value.ip != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.ip);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PingRequest decode(ProtoReader reader) throws IOException {
            PingRequest.Builder builder = new PingRequest.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.count = ProtoAdapter.INT32.decode(reader); break;
                    case 2: builder.ip = ProtoAdapter.INT32.decode(reader); break;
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

    public static final class Builder extends Message.Builder<PingRequest, Builder> {
        public Integer count;
        public Integer ip;

        public Builder() {
        }

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        public Builder ip(Integer ip) {
            this.ip = ip;
            return this;
        }

        @Override
        public PingRequest build() {
            return new PingRequest(this.count, this.ip, this.buildUnknownFields());
        }
    }
}
