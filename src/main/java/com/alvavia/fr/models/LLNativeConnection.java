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
 * Opens a native connection, naming this phone.
 */
public final class LLNativeConnection extends Message<LLNativeConnection, LLNativeConnection.Builder> {
    public static final ProtoAdapter<LLNativeConnection> ADAPTER = new LLNativeConnectionAdapter();

    public static final String DEFAULT_NAME = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String name;
    private static final long serialVersionUID = 0;

    public LLNativeConnection(String name) {
        this(name, ByteString.EMPTY);
    }

    public LLNativeConnection(String name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
    }

    @Override
    public LLNativeConnection.Builder newBuilder() {
        LLNativeConnection.Builder builder = new LLNativeConnection.Builder();
        builder.name = this.name;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLNativeConnection)) {
            return false;
        }
        LLNativeConnection o = (LLNativeConnection) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.name, o.name);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.name != null ? this.name.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.name != null) {
            builder.append(", name=").append(this.name);
        }
        return builder.replace(0, 2, "LLNativeConnection{").append('}').toString();
    }

    private static final class LLNativeConnectionAdapter extends ProtoAdapter<LLNativeConnection> {
        LLNativeConnectionAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLNativeConnection.class);
        }

        @Override
        public int encodedSize(LLNativeConnection value) {
            return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLNativeConnection value) throws IOException {
            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLNativeConnection decode(ProtoReader reader) throws IOException {
            LLNativeConnection.Builder builder = new LLNativeConnection.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.name = ProtoAdapter.STRING.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLNativeConnection, Builder> {
        public String name;

        public Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public LLNativeConnection build() {
            return new LLNativeConnection(this.name, this.buildUnknownFields());
        }
    }
}
