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
 * A width and a height in pixels.
 */
public final class Size extends Message<Size, Size.Builder> {
    public static final ProtoAdapter<Size> ADAPTER = new SizeAdapter();

    public static final Integer DEFAULT_WIDTH = Integer.valueOf(0);
    public static final Integer DEFAULT_HEIGHT = Integer.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer width;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer height;
    private static final long serialVersionUID = 0;

    public Size(Integer width, Integer height) {
        this(width, height, ByteString.EMPTY);
    }

    public Size(Integer width, Integer height, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.width = width;
        this.height = height;
    }

    @Override
    public Size.Builder newBuilder() {
        Size.Builder builder = new Size.Builder();
        builder.width = this.width;
        builder.height = this.height;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Size)) {
            return false;
        }
        Size o = (Size) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.width, o.width)
                && Internal.equals(this.height, o.height);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.width != null ? this.width.hashCode() : 0);
            result = result * 37 + (this.height != null ? this.height.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.width != null) {
            builder.append(", width=").append(this.width);
        }
        if (this.height != null) {
            builder.append(", height=").append(this.height);
        }
        return builder.replace(0, 2, "Size{").append('}').toString();
    }

    private static final class SizeAdapter extends ProtoAdapter<Size> {
        SizeAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Size.class);
        }

        @Override
        public int encodedSize(Size value) {
            return (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.width) : 0)
                    + (value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.height) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Size value) throws IOException {
            if (value.width != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width);
            }
            if (value.height != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Size decode(ProtoReader reader) throws IOException {
            Size.Builder builder = new Size.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.width = ProtoAdapter.INT32.decode(reader); break;
                    case 2: builder.height = ProtoAdapter.INT32.decode(reader); break;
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

    public static final class Builder extends Message.Builder<Size, Builder> {
        public Integer width;
        public Integer height;

        public Builder() {
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        @Override
        public Size build() {
            return new Size(this.width, this.height, this.buildUnknownFields());
        }
    }
}
