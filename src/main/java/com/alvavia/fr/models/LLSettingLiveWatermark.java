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
 * Turns the live-stream watermark on or off.
 */
public final class LLSettingLiveWatermark extends Message<LLSettingLiveWatermark, LLSettingLiveWatermark.Builder> {
    public static final ProtoAdapter<LLSettingLiveWatermark> ADAPTER = new LLSettingLiveWatermarkAdapter();

    public static final Boolean DEFAULT_ISON = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isOn;
    private static final long serialVersionUID = 0;

    public LLSettingLiveWatermark(Boolean isOn) {
        this(isOn, ByteString.EMPTY);
    }

    public LLSettingLiveWatermark(Boolean isOn, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.isOn = isOn;
    }

    @Override
    public LLSettingLiveWatermark.Builder newBuilder() {
        LLSettingLiveWatermark.Builder builder = new LLSettingLiveWatermark.Builder();
        builder.isOn = this.isOn;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingLiveWatermark)) {
            return false;
        }
        LLSettingLiveWatermark o = (LLSettingLiveWatermark) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.isOn, o.isOn);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.isOn != null ? this.isOn.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.isOn != null) {
            builder.append(", isOn=").append(this.isOn);
        }
        return builder.replace(0, 2, "LLSettingLiveWatermark{").append('}').toString();
    }

    private static final class LLSettingLiveWatermarkAdapter extends ProtoAdapter<LLSettingLiveWatermark> {
        LLSettingLiveWatermarkAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingLiveWatermark.class);
        }

        @Override
        public int encodedSize(LLSettingLiveWatermark value) {
            return (value.isOn != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isOn) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingLiveWatermark value) throws IOException {
            if (value.isOn != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isOn);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingLiveWatermark decode(ProtoReader reader) throws IOException {
            LLSettingLiveWatermark.Builder builder = new LLSettingLiveWatermark.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.isOn = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSettingLiveWatermark, Builder> {
        public Boolean isOn;

        public Builder() {
        }

        public Builder isOn(Boolean isOn) {
            this.isOn = isOn;
            return this;
        }

        @Override
        public LLSettingLiveWatermark build() {
            return new LLSettingLiveWatermark(this.isOn, this.buildUnknownFields());
        }
    }
}
