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
 * Sets the opacity (0 to 1) of the story watermark.
 */
public final class LLSettingStoryWaterMarkAlpha extends Message<LLSettingStoryWaterMarkAlpha, LLSettingStoryWaterMarkAlpha.Builder> {
    public static final ProtoAdapter<LLSettingStoryWaterMarkAlpha> ADAPTER = new LLSettingStoryWaterMarkAlphaAdapter();

    public static final Float DEFAULT_ALPHA = Float.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float alpha;
    private static final long serialVersionUID = 0;

    public LLSettingStoryWaterMarkAlpha(Float alpha) {
        this(alpha, ByteString.EMPTY);
    }

    public LLSettingStoryWaterMarkAlpha(Float alpha, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.alpha = alpha;
    }

    @Override
    public LLSettingStoryWaterMarkAlpha.Builder newBuilder() {
        LLSettingStoryWaterMarkAlpha.Builder builder = new LLSettingStoryWaterMarkAlpha.Builder();
        builder.alpha = this.alpha;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingStoryWaterMarkAlpha)) {
            return false;
        }
        LLSettingStoryWaterMarkAlpha o = (LLSettingStoryWaterMarkAlpha) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.alpha, o.alpha);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.alpha != null ? this.alpha.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.alpha != null) {
            builder.append(", alpha=").append(this.alpha);
        }
        return builder.replace(0, 2, "LLSettingStoryWaterMarkAlpha{").append('}').toString();
    }

    private static final class LLSettingStoryWaterMarkAlphaAdapter extends ProtoAdapter<LLSettingStoryWaterMarkAlpha> {
        LLSettingStoryWaterMarkAlphaAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingStoryWaterMarkAlpha.class);
        }

        @Override
        public int encodedSize(LLSettingStoryWaterMarkAlpha value) {
            return (value.alpha != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.alpha) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingStoryWaterMarkAlpha value) throws IOException {
            if (value.alpha != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.alpha);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingStoryWaterMarkAlpha decode(ProtoReader reader) throws IOException {
            LLSettingStoryWaterMarkAlpha.Builder builder = new LLSettingStoryWaterMarkAlpha.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.alpha = ProtoAdapter.FLOAT.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSettingStoryWaterMarkAlpha, Builder> {
        public Float alpha;

        public Builder() {
        }

        public Builder alpha(Float alpha) {
            this.alpha = alpha;
            return this;
        }

        @Override
        public LLSettingStoryWaterMarkAlpha build() {
            return new LLSettingStoryWaterMarkAlpha(this.alpha, this.buildUnknownFields());
        }
    }
}
