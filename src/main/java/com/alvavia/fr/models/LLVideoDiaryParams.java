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
 * Starts a video diary: interval, resolution and most frames.
 */
public final class LLVideoDiaryParams extends Message<LLVideoDiaryParams, LLVideoDiaryParams.LLVideoDiaryParamsBuilder> {
    public static final ProtoAdapter<LLVideoDiaryParams> ADAPTER = new LLVideoDiaryParamsAdapter();

    public static final Integer DEFAULT_INTERVAL = Integer.valueOf(0);
    public static final String DEFAULT_RESOLUTION = "";
    public static final Integer DEFAULT_MAXFRAMES = Integer.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer interval;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String resolution;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer maxFrames;
    private static final long serialVersionUID = 0;

    public LLVideoDiaryParams(Integer interval, String resolution, Integer maxFrames) {
        this(interval, resolution, maxFrames, ByteString.EMPTY);
    }

    public LLVideoDiaryParams(Integer interval, String resolution, Integer maxFrames, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.interval = interval;
        this.resolution = resolution;
        this.maxFrames = maxFrames;
    }

    @Override
    public LLVideoDiaryParams.LLVideoDiaryParamsBuilder newBuilder() {
        LLVideoDiaryParams.LLVideoDiaryParamsBuilder builder = new LLVideoDiaryParams.LLVideoDiaryParamsBuilder();
        builder.interval = this.interval;
        builder.resolution = this.resolution;
        builder.maxFrames = this.maxFrames;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLVideoDiaryParams)) {
            return false;
        }
        LLVideoDiaryParams o = (LLVideoDiaryParams) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.interval, o.interval)
                && Internal.equals(this.resolution, o.resolution)
                && Internal.equals(this.maxFrames, o.maxFrames);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.interval != null ? this.interval.hashCode() : 0);
            result = result * 37 + (this.resolution != null ? this.resolution.hashCode() : 0);
            result = result * 37 + (this.maxFrames != null ? this.maxFrames.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.interval != null) {
            builder.append(", interval=").append(this.interval);
        }
        if (this.resolution != null) {
            builder.append(", resolution=").append(this.resolution);
        }
        if (this.maxFrames != null) {
            builder.append(", maxFrames=").append(this.maxFrames);
        }
        return builder.replace(0, 2, "LLVideoDiaryParams{").append('}').toString();
    }

    private static final class LLVideoDiaryParamsAdapter extends ProtoAdapter<LLVideoDiaryParams> {
        LLVideoDiaryParamsAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLVideoDiaryParams.class);
        }

        @Override
        public int encodedSize(LLVideoDiaryParams value) {
            return (value.interval != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.interval) : 0)
                    + (value.resolution != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.resolution) : 0)
                    + (value.maxFrames != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.maxFrames) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLVideoDiaryParams value) throws IOException {
            if (value.interval != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.interval);
            }
            if (value.resolution != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.resolution);
            }
            if (value.maxFrames != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.maxFrames);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLVideoDiaryParams decode(ProtoReader reader) throws IOException {
            LLVideoDiaryParams.LLVideoDiaryParamsBuilder builder = new LLVideoDiaryParams.LLVideoDiaryParamsBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.interval = ProtoAdapter.INT32.decode(reader); break;
                    case 2: builder.resolution = ProtoAdapter.STRING.decode(reader); break;
                    case 3: builder.maxFrames = ProtoAdapter.INT32.decode(reader); break;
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

    public static final class LLVideoDiaryParamsBuilder extends Message.Builder<LLVideoDiaryParams, LLVideoDiaryParamsBuilder> {
        public Integer interval;
        public String resolution;
        public Integer maxFrames;

        public LLVideoDiaryParamsBuilder() {
        }

        public LLVideoDiaryParamsBuilder setInterval(Integer interval) {
            this.interval = interval;
            return this;
        }

        public LLVideoDiaryParamsBuilder setResolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public LLVideoDiaryParamsBuilder setMaxFrames(Integer maxFrames) {
            this.maxFrames = maxFrames;
            return this;
        }

        @Override
        public LLVideoDiaryParams build() {
            return new LLVideoDiaryParams(this.interval, this.resolution, this.maxFrames, this.buildUnknownFields());
        }
    }
}
