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
 * Turns the GPS on or off.
 */
public final class SKGpsStatus extends Message<SKGpsStatus, SKGpsStatus.Builder> {
    public static final ProtoAdapter<SKGpsStatus> ADAPTER = new SKGpsStatusAdapter();

    public static final Boolean DEFAULT_ISENABLE = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isEnable;
    private static final long serialVersionUID = 0;

    public SKGpsStatus(Boolean isEnable) {
        this(isEnable, ByteString.EMPTY);
    }

    public SKGpsStatus(Boolean isEnable, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.isEnable = isEnable;
    }

    @Override
    public SKGpsStatus.Builder newBuilder() {
        SKGpsStatus.Builder builder = new SKGpsStatus.Builder();
        builder.isEnable = this.isEnable;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SKGpsStatus)) {
            return false;
        }
        SKGpsStatus o = (SKGpsStatus) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.isEnable, o.isEnable);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.isEnable != null ? this.isEnable.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.isEnable != null) {
            builder.append(", isEnable=").append(this.isEnable);
        }
        return builder.replace(0, 2, "SKGpsStatus{").append('}').toString();
    }

    private static final class SKGpsStatusAdapter extends ProtoAdapter<SKGpsStatus> {
        SKGpsStatusAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SKGpsStatus.class);
        }

        @Override
        public int encodedSize(SKGpsStatus value) {
            return (value.isEnable != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isEnable) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SKGpsStatus value) throws IOException {
            if (value.isEnable != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isEnable);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SKGpsStatus decode(ProtoReader reader) throws IOException {
            SKGpsStatus.Builder builder = new SKGpsStatus.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.isEnable = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<SKGpsStatus, Builder> {
        public Boolean isEnable;

        public Builder() {
        }

        public Builder isEnable(Boolean isEnable) {
            this.isEnable = isEnable;
            return this;
        }

        @Override
        public SKGpsStatus build() {
            return new SKGpsStatus(this.isEnable, this.buildUnknownFields());
        }
    }
}
