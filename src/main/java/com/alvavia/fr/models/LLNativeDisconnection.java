package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Closes the native connection.
 */
public final class LLNativeDisconnection extends Message<LLNativeDisconnection, LLNativeDisconnection.Builder> {
    public static final ProtoAdapter<LLNativeDisconnection> ADAPTER = new LLNativeDisconnectionAdapter();

    private static final long serialVersionUID = 0;

    public LLNativeDisconnection() {
        this(ByteString.EMPTY);
    }

    public LLNativeDisconnection(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public LLNativeDisconnection.Builder newBuilder() {
        LLNativeDisconnection.Builder builder = new LLNativeDisconnection.Builder();
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLNativeDisconnection)) {
            return false;
        }
        LLNativeDisconnection o = (LLNativeDisconnection) other;
        return Internal.equals(this.unknownFields(), o.unknownFields());
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append("LLNativeDisconnection{}").toString();
    }

    private static final class LLNativeDisconnectionAdapter extends ProtoAdapter<LLNativeDisconnection> {
        LLNativeDisconnectionAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLNativeDisconnection.class);
        }

        @Override
        public int encodedSize(LLNativeDisconnection value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLNativeDisconnection value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLNativeDisconnection decode(ProtoReader reader) throws IOException {
            LLNativeDisconnection.Builder builder = new LLNativeDisconnection.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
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

        @Override
        public LLNativeDisconnection redact(LLNativeDisconnection value) {
            LLNativeDisconnection.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<LLNativeDisconnection, Builder> {

        public Builder() {
        }

        @Override
        public LLNativeDisconnection build() {
            return new LLNativeDisconnection(this.buildUnknownFields());
        }
    }
}
