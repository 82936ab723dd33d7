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
 * Tells that the native connection closed, and why.
 */
public final class LLNativeDisconnection extends Message<LLNativeDisconnection, LLNativeDisconnection.Builder> {
    public static final ProtoAdapter<LLNativeDisconnection> ADAPTER = new LLNativeDisconnectionAdapter();

    public static final String DEFAULT_REASON = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String reason;
    private static final long serialVersionUID = 0;

    public LLNativeDisconnection(String reason) {
        this(reason, ByteString.EMPTY);
    }

    public LLNativeDisconnection(String reason, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.reason = reason;
    }

    @Override
    public LLNativeDisconnection.Builder newBuilder() {
        LLNativeDisconnection.Builder builder = new LLNativeDisconnection.Builder();
        builder.reason = this.reason;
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
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.reason, o.reason);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.reason != null ? this.reason.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.reason != null) {
            builder.append(", reason=").append(this.reason);
        }
        return builder.replace(0, 2, "LLNativeDisconnection{").append('}').toString();
    }

    private static final class LLNativeDisconnectionAdapter extends ProtoAdapter<LLNativeDisconnection> {
        LLNativeDisconnectionAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLNativeDisconnection.class);
        }

        @Override
        public int encodedSize(LLNativeDisconnection value) {
            return (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.reason) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLNativeDisconnection value) throws IOException {
            if (value.reason != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.reason);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLNativeDisconnection decode(ProtoReader reader) throws IOException {
            LLNativeDisconnection.Builder builder = new LLNativeDisconnection.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.reason = ProtoAdapter.STRING.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLNativeDisconnection, Builder> {
        public String reason;

        public Builder() {
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        @Override
        public LLNativeDisconnection build() {
            return new LLNativeDisconnection(this.reason, this.buildUnknownFields());
        }
    }
}
