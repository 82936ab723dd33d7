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
 * The story (time-lapse diary) settings the camera reports inside LLSettingInfo.
 */
public final class LLSettingStoryParams extends Message<LLSettingStoryParams, LLSettingStoryParams.Builder> {
    public static final ProtoAdapter<LLSettingStoryParams> ADAPTER = new LLSettingStoryParamsAdapter();

    public static final Integer DEFAULT_STORYINTERVAL = Integer.valueOf(0);
    public static final String DEFAULT_STORYRESOLUTION = "";
    public static final Boolean DEFAULT_ISWATERMARKON = false;
    public static final Float DEFAULT_STORYWATERMARKALPHA = Float.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer storyInterval;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String storyResolution;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isWatermarkOn;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float storyWatermarkAlpha;
    private static final long serialVersionUID = 0;

    public LLSettingStoryParams(Integer storyInterval, String storyResolution, Boolean isWatermarkOn, Float storyWatermarkAlpha) {
        this(storyInterval, storyResolution, isWatermarkOn, storyWatermarkAlpha, ByteString.EMPTY);
    }

    public LLSettingStoryParams(Integer storyInterval, String storyResolution, Boolean isWatermarkOn, Float storyWatermarkAlpha, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.storyInterval = storyInterval;
        this.storyResolution = storyResolution;
        this.isWatermarkOn = isWatermarkOn;
        this.storyWatermarkAlpha = storyWatermarkAlpha;
    }

    @Override
    public LLSettingStoryParams.Builder newBuilder() {
        LLSettingStoryParams.Builder builder = new LLSettingStoryParams.Builder();
        builder.storyInterval = this.storyInterval;
        builder.storyResolution = this.storyResolution;
        builder.isWatermarkOn = this.isWatermarkOn;
        builder.storyWatermarkAlpha = this.storyWatermarkAlpha;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingStoryParams)) {
            return false;
        }
        LLSettingStoryParams o = (LLSettingStoryParams) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.storyInterval, o.storyInterval)
                && Internal.equals(this.storyResolution, o.storyResolution)
                && Internal.equals(this.isWatermarkOn, o.isWatermarkOn)
                && Internal.equals(this.storyWatermarkAlpha, o.storyWatermarkAlpha);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.storyInterval != null ? this.storyInterval.hashCode() : 0);
            result = result * 37 + (this.storyResolution != null ? this.storyResolution.hashCode() : 0);
            result = result * 37 + (this.isWatermarkOn != null ? this.isWatermarkOn.hashCode() : 0);
            result = result * 37 + (this.storyWatermarkAlpha != null ? this.storyWatermarkAlpha.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.storyInterval != null) {
            builder.append(", storyInterval=").append(this.storyInterval);
        }
        if (this.storyResolution != null) {
            builder.append(", storyResolution=").append(this.storyResolution);
        }
        if (this.isWatermarkOn != null) {
            builder.append(", isWatermarkOn=").append(this.isWatermarkOn);
        }
        if (this.storyWatermarkAlpha != null) {
            builder.append(", storyWatermarkAlpha=").append(this.storyWatermarkAlpha);
        }
        return builder.replace(0, 2, "LLSettingStoryParams{").append('}').toString();
    }

    private static final class LLSettingStoryParamsAdapter extends ProtoAdapter<LLSettingStoryParams> {
        LLSettingStoryParamsAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingStoryParams.class);
        }

        @Override
        public int encodedSize(LLSettingStoryParams value) {
            return (value.storyInterval != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.storyInterval) : 0)
                    + (value.storyResolution != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.storyResolution) : 0)
                    + (value.isWatermarkOn != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.isWatermarkOn) : 0)
                    + (value.storyWatermarkAlpha != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.storyWatermarkAlpha) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingStoryParams value) throws IOException {
            if (value.storyInterval != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.storyInterval);
            }
            if (value.storyResolution != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.storyResolution);
            }
            if (value.isWatermarkOn != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isWatermarkOn);
            }
            if (value.storyWatermarkAlpha != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.storyWatermarkAlpha);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingStoryParams decode(ProtoReader reader) throws IOException {
            LLSettingStoryParams.Builder builder = new LLSettingStoryParams.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.storyInterval = ProtoAdapter.INT32.decode(reader); break;
                    case 2: builder.storyResolution = ProtoAdapter.STRING.decode(reader); break;
                    case 3: builder.isWatermarkOn = ProtoAdapter.BOOL.decode(reader); break;
                    case 4: builder.storyWatermarkAlpha = ProtoAdapter.FLOAT.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSettingStoryParams, Builder> {
        public Integer storyInterval;
        public String storyResolution;
        public Boolean isWatermarkOn;
        public Float storyWatermarkAlpha;

        public Builder() {
        }

        public Builder storyInterval(Integer storyInterval) {
            this.storyInterval = storyInterval;
            return this;
        }

        public Builder storyResolution(String storyResolution) {
            this.storyResolution = storyResolution;
            return this;
        }

        public Builder isWatermarkOn(Boolean isWatermarkOn) {
            this.isWatermarkOn = isWatermarkOn;
            return this;
        }

        public Builder storyWatermarkAlpha(Float storyWatermarkAlpha) {
            this.storyWatermarkAlpha = storyWatermarkAlpha;
            return this;
        }

        @Override
        public LLSettingStoryParams build() {
            return new LLSettingStoryParams(this.storyInterval, this.storyResolution, this.isWatermarkOn, this.storyWatermarkAlpha, this.buildUnknownFields());
        }
    }
}
