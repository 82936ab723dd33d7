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
 * Makes the camera discoverable over Bluetooth for a time (ms), under a name.
 */
public final class DiscoverableRequest extends Message<DiscoverableRequest, DiscoverableRequest.Builder> {
    public static final ProtoAdapter<DiscoverableRequest> ADAPTER = new DiscoverableRequestAdapter();

    public static final Integer DEFAULT_DURATION = Integer.valueOf(0);
    public static final String DEFAULT_NAME = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer duration;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String name;
    private static final long serialVersionUID = 0;

    public DiscoverableRequest(Integer duration, String name) {
        this(duration, name, ByteString.EMPTY);
    }

    public DiscoverableRequest(Integer duration, String name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.duration = duration;
        this.name = name;
    }

    @Override
    public DiscoverableRequest.Builder newBuilder() {
        DiscoverableRequest.Builder builder = new DiscoverableRequest.Builder();
        builder.duration = this.duration;
        builder.name = this.name;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof DiscoverableRequest)) {
            return false;
        }
        DiscoverableRequest o = (DiscoverableRequest) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.duration, o.duration)
                && Internal.equals(this.name, o.name);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.duration != null ? this.duration.hashCode() : 0);
            result = result * 37 + (this.name != null ? this.name.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.duration != null) {
            builder.append(", duration=").append(this.duration);
        }
        if (this.name != null) {
            builder.append(", name=").append(this.name);
        }
        return builder.replace(0, 2, "DiscoverableRequest{").append('}').toString();
    }

    private static final class DiscoverableRequestAdapter extends ProtoAdapter<DiscoverableRequest> {
        DiscoverableRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DiscoverableRequest.class);
        }

        @Override
        public int encodedSize(DiscoverableRequest value) {
            return (value.duration != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.duration) : 0)
                    + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DiscoverableRequest value) throws IOException {
            if (value.duration != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.duration);
            }
            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DiscoverableRequest decode(ProtoReader reader) throws IOException {
            DiscoverableRequest.Builder builder = new DiscoverableRequest.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.duration = ProtoAdapter.INT32.decode(reader); break;
                    case 2: builder.name = ProtoAdapter.STRING.decode(reader); break;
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

    public static final class Builder extends Message.Builder<DiscoverableRequest, Builder> {
        public Integer duration;
        public String name;

        public Builder() {
        }

        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public DiscoverableRequest build() {
            return new DiscoverableRequest(this.duration, this.name, this.buildUnknownFields());
        }
    }
}
