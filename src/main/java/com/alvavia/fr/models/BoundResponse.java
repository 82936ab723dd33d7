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
 * The access key the camera gives a phone it has bound.
 */
public final class BoundResponse extends Message<BoundResponse, BoundResponse.Builder> {
    public static final ProtoAdapter<BoundResponse> ADAPTER = new BoundResponseAdapter();

    public static final String DEFAULT_ACCESS_KEY = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String access_key;
    private static final long serialVersionUID = 0;

    public BoundResponse(String access_key) {
        this(access_key, ByteString.EMPTY);
    }

    public BoundResponse(String access_key, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.access_key = access_key;
    }

    @Override
    public BoundResponse.Builder newBuilder() {
        BoundResponse.Builder builder = new BoundResponse.Builder();
        builder.accessKey = this.access_key;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof BoundResponse)) {
            return false;
        }
        BoundResponse o = (BoundResponse) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.access_key, o.access_key);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.access_key != null ? this.access_key.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.access_key != null) {
            builder.append(", access_key=").append(this.access_key);
        }
        return builder.replace(0, 2, "BoundResponse{").append('}').toString();
    }

    private static final class BoundResponseAdapter extends ProtoAdapter<BoundResponse> {
        BoundResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BoundResponse.class);
        }

        @Override
        public int encodedSize(BoundResponse value) {
            return (value.access_key != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.access_key) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BoundResponse value) throws IOException {
            if (value.access_key != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.access_key);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BoundResponse decode(ProtoReader reader) throws IOException {
            BoundResponse.Builder builder = new BoundResponse.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.accessKey = ProtoAdapter.STRING.decode(reader); break;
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

    public static final class Builder extends Message.Builder<BoundResponse, Builder> {
        public String accessKey;

        public Builder() {
        }

        public Builder accessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        @Override
        public BoundResponse build() {
            return new BoundResponse(this.accessKey, this.buildUnknownFields());
        }
    }
}
