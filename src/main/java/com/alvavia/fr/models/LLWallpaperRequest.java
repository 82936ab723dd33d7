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
 * Asks the camera for its wallpaper at a size, within a byte limit.
 */
public final class LLWallpaperRequest extends Message<LLWallpaperRequest, LLWallpaperRequest.Builder> {
    public static final ProtoAdapter<LLWallpaperRequest> ADAPTER = new LLWallpaperRequestAdapter();

    public static final Integer DEFAULT_WIDTH = Integer.valueOf(0);
    public static final Integer DEFAULT_HEIGHT = Integer.valueOf(0);
    public static final Integer DEFAULT_MAXSIZE = Integer.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer width;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer height;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer maxSize;
    private static final long serialVersionUID = 0;

    public LLWallpaperRequest(Integer width, Integer height, Integer maxSize) {
        this(width, height, maxSize, ByteString.EMPTY);
    }

    public LLWallpaperRequest(Integer width, Integer height, Integer maxSize, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.width = width;
        this.height = height;
        this.maxSize = maxSize;
    }

    @Override
    public LLWallpaperRequest.Builder newBuilder() {
        LLWallpaperRequest.Builder builder = new LLWallpaperRequest.Builder();
        builder.width = this.width;
        builder.height = this.height;
        builder.maxSize = this.maxSize;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLWallpaperRequest)) {
            return false;
        }
        LLWallpaperRequest o = (LLWallpaperRequest) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.width, o.width)
                && Internal.equals(this.height, o.height)
                && Internal.equals(this.maxSize, o.maxSize);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.width != null ? this.width.hashCode() : 0);
            result = result * 37 + (this.height != null ? this.height.hashCode() : 0);
            result = result * 37 + (this.maxSize != null ? this.maxSize.hashCode() : 0);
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
        if (this.maxSize != null) {
            builder.append(", maxSize=").append(this.maxSize);
        }
        return builder.replace(0, 2, "LLWallpaperRequest{").append('}').toString();
    }

    private static final class LLWallpaperRequestAdapter extends ProtoAdapter<LLWallpaperRequest> {
        LLWallpaperRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLWallpaperRequest.class);
        }

        @Override
        public int encodedSize(LLWallpaperRequest value) {
            return (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.width) : 0)
                    + (value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.height) : 0)
                    + (value.maxSize != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.maxSize) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLWallpaperRequest value) throws IOException {
            if (value.width != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width);
            }
            if (value.height != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height);
            }
            if (value.maxSize != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.maxSize);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLWallpaperRequest decode(ProtoReader reader) throws IOException {
            LLWallpaperRequest.Builder builder = new LLWallpaperRequest.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.width = ProtoAdapter.INT32.decode(reader); break;
                    case 2: builder.height = ProtoAdapter.INT32.decode(reader); break;
                    case 3: builder.maxSize = ProtoAdapter.INT32.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLWallpaperRequest, Builder> {
        public Integer width;
        public Integer height;
        public Integer maxSize;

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

        public Builder maxSize(Integer maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        @Override
        public LLWallpaperRequest build() {
            return new LLWallpaperRequest(this.width, this.height, this.maxSize, this.buildUnknownFields());
        }
    }
}
