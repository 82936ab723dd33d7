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
 * Sent when the camera runs low on storage, with the bytes left.
 */
public final class LLLowStorage extends Message<LLLowStorage, LLLowStorage.Builder> {
    public static final ProtoAdapter<LLLowStorage> ADAPTER = new LLLowStorageAdapter();

    public static final Long DEFAULT_FREESPACE = Long.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long freeSpace;
    private static final long serialVersionUID = 0;

    public LLLowStorage(Long freeSpace) {
        this(freeSpace, ByteString.EMPTY);
    }

    public LLLowStorage(Long freeSpace, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.freeSpace = freeSpace;
    }

    @Override
    public LLLowStorage.Builder newBuilder() {
        LLLowStorage.Builder builder = new LLLowStorage.Builder();
        builder.freeSpace = this.freeSpace;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLLowStorage)) {
            return false;
        }
        LLLowStorage o = (LLLowStorage) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.freeSpace, o.freeSpace);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.freeSpace != null ? this.freeSpace.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.freeSpace != null) {
            builder.append(", freeSpace=").append(this.freeSpace);
        }
        return builder.replace(0, 2, "LLLowStorage{").append('}').toString();
    }

    private static final class LLLowStorageAdapter extends ProtoAdapter<LLLowStorage> {
        LLLowStorageAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLLowStorage.class);
        }

        @Override
        public int encodedSize(LLLowStorage value) {
            return (value.freeSpace != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.freeSpace) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLLowStorage value) throws IOException {
            if (value.freeSpace != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.freeSpace);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLLowStorage decode(ProtoReader reader) throws IOException {
            LLLowStorage.Builder builder = new LLLowStorage.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.freeSpace = ProtoAdapter.INT64.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLLowStorage, Builder> {
        public Long freeSpace;

        public Builder() {
        }

        public Builder freeSpace(Long freeSpace) {
            this.freeSpace = freeSpace;
            return this;
        }

        @Override
        public LLLowStorage build() {
            return new LLLowStorage(this.freeSpace, this.buildUnknownFields());
        }
    }
}
