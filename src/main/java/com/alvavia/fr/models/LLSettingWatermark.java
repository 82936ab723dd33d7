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
 * Which media the camera stamps with its watermark.
 */
public final class LLSettingWatermark extends Message<LLSettingWatermark, LLSettingWatermark.Builder> {
    public static final ProtoAdapter<LLSettingWatermark> ADAPTER = new LLSettingWatermarkAdapter();

    public static final Boolean DEFAULT_PICTURE = false;
    public static final Boolean DEFAULT_VIDEO = false;
    public static final Boolean DEFAULT_LIVE_STREAM = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean picture;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean video;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean live_stream;
    private static final long serialVersionUID = 0;

    public LLSettingWatermark(Boolean picture, Boolean video, Boolean live_stream) {
        this(picture, video, live_stream, ByteString.EMPTY);
    }

    public LLSettingWatermark(Boolean picture, Boolean video, Boolean live_stream, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.picture = picture;
        this.video = video;
        this.live_stream = live_stream;
    }

    @Override
    public LLSettingWatermark.Builder newBuilder() {
        LLSettingWatermark.Builder builder = new LLSettingWatermark.Builder();
        builder.picture = this.picture;
        builder.video = this.video;
        builder.liveStream = this.live_stream;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingWatermark)) {
            return false;
        }
        LLSettingWatermark o = (LLSettingWatermark) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.picture, o.picture)
                && Internal.equals(this.video, o.video)
                && Internal.equals(this.live_stream, o.live_stream);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.picture != null ? this.picture.hashCode() : 0);
            result = result * 37 + (this.video != null ? this.video.hashCode() : 0);
            result = result * 37 + (this.live_stream != null ? this.live_stream.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.picture != null) {
            builder.append(", picture=").append(this.picture);
        }
        if (this.video != null) {
            builder.append(", video=").append(this.video);
        }
        if (this.live_stream != null) {
            builder.append(", live_stream=").append(this.live_stream);
        }
        return builder.replace(0, 2, "LLSettingWatermark{").append('}').toString();
    }

    private static final class LLSettingWatermarkAdapter extends ProtoAdapter<LLSettingWatermark> {
        LLSettingWatermarkAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingWatermark.class);
        }

        @Override
        public int encodedSize(LLSettingWatermark value) {
            return (value.picture != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.picture) : 0)
                    + (value.video != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.video) : 0)
                    + (value.live_stream != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.live_stream) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingWatermark value) throws IOException {
            if (value.picture != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.picture);
            }
            if (value.video != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.video);
            }
            if (value.live_stream != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.live_stream);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingWatermark decode(ProtoReader reader) throws IOException {
            LLSettingWatermark.Builder builder = new LLSettingWatermark.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.picture = ProtoAdapter.BOOL.decode(reader); break;
                    case 2: builder.video = ProtoAdapter.BOOL.decode(reader); break;
                    case 3: builder.liveStream = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSettingWatermark, Builder> {
        public Boolean picture;
        public Boolean video;
        public Boolean liveStream;

        public Builder() {
        }

        public Builder picture(Boolean picture) {
            this.picture = picture;
            return this;
        }

        public Builder video(Boolean video) {
            this.video = video;
            return this;
        }

        public Builder liveStream(Boolean liveStream) {
            this.liveStream = liveStream;
            return this;
        }

        @Override
        public LLSettingWatermark build() {
            return new LLSettingWatermark(this.picture, this.video, this.liveStream, this.buildUnknownFields());
        }
    }
}
