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
 * Encoder parameters for the preview stream: size, bitrate, frame rate and key-frame interval.
 */
public final class PreviewParam extends Message<PreviewParam, PreviewParam.Builder> {
    public static final ProtoAdapter<PreviewParam> ADAPTER = new PreviewParamAdapter();

    public static final Integer DEFAULT_WIDTH = Integer.valueOf(0);
    public static final Integer DEFAULT_HEIGHT = Integer.valueOf(0);
    public static final Integer DEFAULT_BITRATE = Integer.valueOf(0);
    public static final Integer DEFAULT_FRAME_RATE = Integer.valueOf(0);
    public static final Integer DEFAULT_I_FRAME_INTERVAL = Integer.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer width;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer height;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer bitrate;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer frame_rate;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer i_frame_interval;
    private static final long serialVersionUID = 0;

    public PreviewParam(Integer width, Integer height, Integer bitrate, Integer frame_rate, Integer i_frame_interval) {
        this(width, height, bitrate, frame_rate, i_frame_interval, ByteString.EMPTY);
    }

    public PreviewParam(Integer width, Integer height, Integer bitrate, Integer frame_rate, Integer i_frame_interval, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frame_rate = frame_rate;
        this.i_frame_interval = i_frame_interval;
    }

    @Override
    public PreviewParam.Builder newBuilder() {
        PreviewParam.Builder builder = new PreviewParam.Builder();
        builder.width = this.width;
        builder.height = this.height;
        builder.bitrate = this.bitrate;
        builder.frameRate = this.frame_rate;
        builder.iFrameInterval = this.i_frame_interval;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof PreviewParam)) {
            return false;
        }
        PreviewParam o = (PreviewParam) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.width, o.width)
                && Internal.equals(this.height, o.height)
                && Internal.equals(this.bitrate, o.bitrate)
                && Internal.equals(this.frame_rate, o.frame_rate)
                && Internal.equals(this.i_frame_interval, o.i_frame_interval);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.width != null ? this.width.hashCode() : 0);
            result = result * 37 + (this.height != null ? this.height.hashCode() : 0);
            result = result * 37 + (this.bitrate != null ? this.bitrate.hashCode() : 0);
            result = result * 37 + (this.frame_rate != null ? this.frame_rate.hashCode() : 0);
            result = result * 37 + (this.i_frame_interval != null ? this.i_frame_interval.hashCode() : 0);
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
        if (this.bitrate != null) {
            builder.append(", bitrate=").append(this.bitrate);
        }
        if (this.frame_rate != null) {
            builder.append(", frame_rate=").append(this.frame_rate);
        }
        if (this.i_frame_interval != null) {
            builder.append(", i_frame_interval=").append(this.i_frame_interval);
        }
        return builder.replace(0, 2, "PreviewParam{").append('}').toString();
    }

    private static final class PreviewParamAdapter extends ProtoAdapter<PreviewParam> {
        PreviewParamAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, PreviewParam.class);
        }

        @Override
        public int encodedSize(PreviewParam value) {
            return (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.width) : 0)
                    + (value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.height) : 0)
                    + (value.bitrate != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.bitrate) : 0)
                    + (value.frame_rate != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.frame_rate) : 0)
                    + (value.i_frame_interval != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.i_frame_interval) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PreviewParam value) throws IOException {
            if (value.width != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width);
            }
            if (value.height != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height);
            }
            if (value.bitrate != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.bitrate);
            }
            if (value.frame_rate != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.frame_rate);
            }
            if (value.i_frame_interval != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.i_frame_interval);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PreviewParam decode(ProtoReader reader) throws IOException {
            PreviewParam.Builder builder = new PreviewParam.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.width = ProtoAdapter.INT32.decode(reader); break;
                    case 2: builder.height = ProtoAdapter.INT32.decode(reader); break;
                    case 3: builder.bitrate = ProtoAdapter.INT32.decode(reader); break;
                    case 4: builder.frameRate = ProtoAdapter.INT32.decode(reader); break;
                    case 5: builder.iFrameInterval = ProtoAdapter.INT32.decode(reader); break;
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

    public static final class Builder extends Message.Builder<PreviewParam, Builder> {
        public Integer width;
        public Integer height;
        public Integer bitrate;
        public Integer frameRate;
        public Integer iFrameInterval;

        public Builder() {
        }

        public Builder setWidth(Integer width) {
            this.width = width;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder frameWidth(Integer width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(Integer height) {
            this.height = height;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public Builder frameHeight(Integer height) {
            this.height = height;
            return this;
        }

        public Builder setBitrate(Integer bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder bitrate(Integer bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder setFrameRate(Integer frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder frameRate(Integer frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setIFrameInterval(Integer iFrameInterval) {
            this.iFrameInterval = iFrameInterval;
            return this;
        }

        public Builder keyFrameInterval(Integer iFrameInterval) {
            this.iFrameInterval = iFrameInterval;
            return this;
        }

        public Builder keyFrameRate(Integer iFrameInterval) {
            this.iFrameInterval = iFrameInterval;
            return this;
        }

        @Override
        public PreviewParam build() {
            return new PreviewParam(this.width, this.height, this.bitrate, this.frameRate, this.iFrameInterval, this.buildUnknownFields());
        }
    }
}
