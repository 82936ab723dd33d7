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
 * Turns the story watermark on or off.
 */
public final class LLSettingStoryWaterMark extends Message<LLSettingStoryWaterMark, LLSettingStoryWaterMark.Builder> {
    public static final ProtoAdapter<LLSettingStoryWaterMark> ADAPTER = new LLSettingStoryWaterMarkAdapter();

    public static final Boolean DEFAULT_ISWATERMARKON = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isWatermarkOn;
    private static final long serialVersionUID = 0;

    public LLSettingStoryWaterMark(Boolean isWatermarkOn) {
        this(isWatermarkOn, ByteString.EMPTY);
    }

    public LLSettingStoryWaterMark(Boolean isWatermarkOn, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.isWatermarkOn = isWatermarkOn;
    }

    @Override
    public LLSettingStoryWaterMark.Builder newBuilder() {
        LLSettingStoryWaterMark.Builder builder = new LLSettingStoryWaterMark.Builder();
        builder.isWatermarkOn = this.isWatermarkOn;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingStoryWaterMark)) {
            return false;
        }
        LLSettingStoryWaterMark o = (LLSettingStoryWaterMark) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.isWatermarkOn, o.isWatermarkOn);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.isWatermarkOn != null ? this.isWatermarkOn.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.isWatermarkOn != null) {
            builder.append(", isWatermarkOn=").append(this.isWatermarkOn);
        }
        return builder.replace(0, 2, "LLSettingStoryWaterMark{").append('}').toString();
    }

    private static final class LLSettingStoryWaterMarkAdapter extends ProtoAdapter<LLSettingStoryWaterMark> {
        LLSettingStoryWaterMarkAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingStoryWaterMark.class);
        }

        @Override
        public int encodedSize(LLSettingStoryWaterMark value) {
            return (value.isWatermarkOn != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isWatermarkOn) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingStoryWaterMark value) throws IOException {
            if (value.isWatermarkOn != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isWatermarkOn);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingStoryWaterMark decode(ProtoReader reader) throws IOException {
            LLSettingStoryWaterMark.Builder builder = new LLSettingStoryWaterMark.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.isWatermarkOn = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSettingStoryWaterMark, Builder> {
        public Boolean isWatermarkOn;

        public Builder() {
        }

        public Builder isWatermarkOn(Boolean isWatermarkOn) {
            this.isWatermarkOn = isWatermarkOn;
            return this;
        }

        @Override
        public LLSettingStoryWaterMark build() {
            return new LLSettingStoryWaterMark(this.isWatermarkOn, this.buildUnknownFields());
        }
    }
}
