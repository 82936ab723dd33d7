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
 * Sets the story capture interval.
 */
public final class LLSettingStoryInterval extends Message<LLSettingStoryInterval, LLSettingStoryInterval.Builder> {
    public static final ProtoAdapter<LLSettingStoryInterval> ADAPTER = new LLSettingStoryIntervalAdapter();

    public static final Integer DEFAULT_INTERVAL = Integer.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer interval;
    private static final long serialVersionUID = 0;

    public LLSettingStoryInterval(Integer interval) {
        this(interval, ByteString.EMPTY);
    }

    public LLSettingStoryInterval(Integer interval, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.interval = interval;
    }

    @Override
    public LLSettingStoryInterval.Builder newBuilder() {
        LLSettingStoryInterval.Builder builder = new LLSettingStoryInterval.Builder();
        builder.interval = this.interval;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingStoryInterval)) {
            return false;
        }
        LLSettingStoryInterval o = (LLSettingStoryInterval) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.interval, o.interval);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.interval != null ? this.interval.hashCode() : 0);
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
        return builder.replace(0, 2, "LLSettingStoryInterval{").append('}').toString();
    }

    private static final class LLSettingStoryIntervalAdapter extends ProtoAdapter<LLSettingStoryInterval> {
        LLSettingStoryIntervalAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingStoryInterval.class);
        }

        @Override
        public int encodedSize(LLSettingStoryInterval value) {
            return (value.interval != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.interval) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingStoryInterval value) throws IOException {
            if (value.interval != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.interval);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingStoryInterval decode(ProtoReader reader) throws IOException {
            LLSettingStoryInterval.Builder builder = new LLSettingStoryInterval.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.interval = ProtoAdapter.INT32.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSettingStoryInterval, Builder> {
        public Integer interval;

        public Builder() {
        }

        public Builder interval(Integer interval) {
            this.interval = interval;
            return this;
        }

        @Override
        public LLSettingStoryInterval build() {
            return new LLSettingStoryInterval(this.interval, this.buildUnknownFields());
        }
    }
}
