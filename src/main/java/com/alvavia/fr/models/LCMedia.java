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
 * A media item the camera reports, with its JPEG thumbnail.
 */
public final class LCMedia extends Message<LCMedia, LCMedia.Builder> {
    public static final ProtoAdapter<LCMedia> ADAPTER = new LCMediaAdapter();

    public static final ByteString DEFAULT_THUMB_JPEG = ByteString.EMPTY;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString thumb_jpeg;
    private static final long serialVersionUID = 0;

    public LCMedia(ByteString thumb_jpeg) {
        this(thumb_jpeg, ByteString.EMPTY);
    }

    public LCMedia(ByteString thumb_jpeg, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.thumb_jpeg = thumb_jpeg;
    }

    @Override
    public LCMedia.Builder newBuilder() {
        LCMedia.Builder builder = new LCMedia.Builder();
        builder.thumbJpeg = this.thumb_jpeg;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LCMedia)) {
            return false;
        }
        LCMedia o = (LCMedia) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.thumb_jpeg, o.thumb_jpeg);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.thumb_jpeg != null ? this.thumb_jpeg.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.thumb_jpeg != null) {
            builder.append(", thumb_jpeg=").append(this.thumb_jpeg);
        }
        return builder.replace(0, 2, "LCMedia{").append('}').toString();
    }

    private static final class LCMediaAdapter extends ProtoAdapter<LCMedia> {
        LCMediaAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LCMedia.class);
        }

        @Override
        public int encodedSize(LCMedia value) {
            return (value.thumb_jpeg != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.thumb_jpeg) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LCMedia value) throws IOException {
            if (value.thumb_jpeg != null) {
                ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.thumb_jpeg);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LCMedia decode(ProtoReader reader) throws IOException {
            LCMedia.Builder builder = new LCMedia.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.thumbJpeg = ProtoAdapter.BYTES.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LCMedia, Builder> {
        public ByteString thumbJpeg;

        public Builder() {
        }

        public Builder thumbJpeg(ByteString thumbJpeg) {
            this.thumbJpeg = thumbJpeg;
            return this;
        }

        @Override
        public LCMedia build() {
            return new LCMedia(this.thumbJpeg, this.buildUnknownFields());
        }
    }
}
