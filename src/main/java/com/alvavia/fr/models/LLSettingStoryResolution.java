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
 * Sets the story resolution, e.g. "1080P".
 */
public final class LLSettingStoryResolution extends Message<LLSettingStoryResolution, LLSettingStoryResolution.Builder> {
    public static final ProtoAdapter<LLSettingStoryResolution> ADAPTER = new LLSettingStoryResolutionAdapter();

    public static final String DEFAULT_RESOLUTION = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String resolution;
    private static final long serialVersionUID = 0;

    public LLSettingStoryResolution(String resolution) {
        this(resolution, ByteString.EMPTY);
    }

    public LLSettingStoryResolution(String resolution, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.resolution = resolution;
    }

    @Override
    public LLSettingStoryResolution.Builder newBuilder() {
        LLSettingStoryResolution.Builder builder = new LLSettingStoryResolution.Builder();
        builder.resolution = this.resolution;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingStoryResolution)) {
            return false;
        }
        LLSettingStoryResolution o = (LLSettingStoryResolution) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.resolution, o.resolution);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.resolution != null ? this.resolution.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.resolution != null) {
            builder.append(", resolution=").append(this.resolution);
        }
        return builder.replace(0, 2, "LLSettingStoryResolution{").append('}').toString();
    }

    private static final class LLSettingStoryResolutionAdapter extends ProtoAdapter<LLSettingStoryResolution> {
        LLSettingStoryResolutionAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingStoryResolution.class);
        }

        @Override
        public int encodedSize(LLSettingStoryResolution value) {
            return (value.resolution != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.resolution) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingStoryResolution value) throws IOException {
            if (value.resolution != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.resolution);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingStoryResolution decode(ProtoReader reader) throws IOException {
            LLSettingStoryResolution.Builder builder = new LLSettingStoryResolution.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.resolution = ProtoAdapter.STRING.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSettingStoryResolution, Builder> {
        public String resolution;

        public Builder() {
        }

        public Builder resolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        @Override
        public LLSettingStoryResolution build() {
            return new LLSettingStoryResolution(this.resolution, this.buildUnknownFields());
        }
    }
}
