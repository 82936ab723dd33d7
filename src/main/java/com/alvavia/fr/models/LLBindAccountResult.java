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
 * Tells the camera whether the cloud binding succeeded.
 */
public final class LLBindAccountResult extends Message<LLBindAccountResult, LLBindAccountResult.Builder> {
    public static final ProtoAdapter<LLBindAccountResult> ADAPTER = new LLBindAccountResultAdapter();

    public static final Boolean DEFAULT_SUCCESS = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean success;
    private static final long serialVersionUID = 0;

    public LLBindAccountResult(Boolean success) {
        this(success, ByteString.EMPTY);
    }

    public LLBindAccountResult(Boolean success, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.success = success;
    }

    @Override
    public LLBindAccountResult.Builder newBuilder() {
        LLBindAccountResult.Builder builder = new LLBindAccountResult.Builder();
        builder.success = this.success;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLBindAccountResult)) {
            return false;
        }
        LLBindAccountResult o = (LLBindAccountResult) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.success, o.success);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.success != null ? this.success.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.success != null) {
            builder.append(", success=").append(this.success);
        }
        return builder.replace(0, 2, "LLBindAccountResult{").append('}').toString();
    }

    private static final class LLBindAccountResultAdapter extends ProtoAdapter<LLBindAccountResult> {
        LLBindAccountResultAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLBindAccountResult.class);
        }

        @Override
        public int encodedSize(LLBindAccountResult value) {
            return (value.success != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLBindAccountResult value) throws IOException {
            if (value.success != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLBindAccountResult decode(ProtoReader reader) throws IOException {
            LLBindAccountResult.Builder builder = new LLBindAccountResult.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.success = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLBindAccountResult, Builder> {
        public Boolean success;

        public Builder() {
        }

        public Builder success(Boolean success) {
            this.success = success;
            return this;
        }

        @Override
        public LLBindAccountResult build() {
            return new LLBindAccountResult(this.success, this.buildUnknownFields());
        }
    }
}
