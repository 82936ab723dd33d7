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
 * Sets the video resolution.
 */
public final class LLSettingVideoResolution extends Message<LLSettingVideoResolution, LLSettingVideoResolution.Builder> {
    public static final ProtoAdapter<LLSettingVideoResolution> ADAPTER = new LLSettingVideoResolutionAdapter();

    public static final String DEFAULT_RESOLUTION = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String resolution;
    private static final long serialVersionUID = 0;

    public LLSettingVideoResolution(String resolution) {
        this(resolution, ByteString.EMPTY);
    }

    public LLSettingVideoResolution(String resolution, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.resolution = resolution;
    }

    @Override
    public LLSettingVideoResolution.Builder newBuilder() {
        LLSettingVideoResolution.Builder builder = new LLSettingVideoResolution.Builder();
        builder.resolution = this.resolution;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingVideoResolution)) {
            return false;
        }
        LLSettingVideoResolution o = (LLSettingVideoResolution) other;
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
        return builder.replace(0, 2, "LLSettingVideoResolution{").append('}').toString();
    }

    private static final class LLSettingVideoResolutionAdapter extends ProtoAdapter<LLSettingVideoResolution> {
        LLSettingVideoResolutionAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingVideoResolution.class);
        }

        @Override
        public int encodedSize(LLSettingVideoResolution value) {
            return (value.resolution != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.resolution) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingVideoResolution value) throws IOException {
            if (value.resolution != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.resolution);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingVideoResolution decode(ProtoReader reader) throws IOException {
            LLSettingVideoResolution.Builder builder = new LLSettingVideoResolution.Builder();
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

    public static final class Builder extends Message.Builder<LLSettingVideoResolution, Builder> {
        public String resolution;

        public Builder() {
        }

        public Builder resolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        @Override
        public LLSettingVideoResolution build() {
            return new LLSettingVideoResolution(this.resolution, this.buildUnknownFields());
        }
    }
}
