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
 * Sets the screen brightness, or leaves it to the automatic mode.
 */
public final class LLSettingScreenBright extends Message<LLSettingScreenBright, LLSettingScreenBright.Builder> {
    public static final ProtoAdapter<LLSettingScreenBright> ADAPTER = new LLSettingScreenBrightAdapter();

    public static final Boolean DEFAULT_ISAUTO = false;
    public static final Integer DEFAULT_BRIGHTNESS = Integer.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isAuto;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer brightness;
    private static final long serialVersionUID = 0;

    public LLSettingScreenBright(Boolean isAuto, Integer brightness) {
        this(isAuto, brightness, ByteString.EMPTY);
    }

    public LLSettingScreenBright(Boolean isAuto, Integer brightness, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.isAuto = isAuto;
        this.brightness = brightness;
    }

    @Override
    public LLSettingScreenBright.Builder newBuilder() {
        LLSettingScreenBright.Builder builder = new LLSettingScreenBright.Builder();
        builder.isAuto = this.isAuto;
        builder.brightness = this.brightness;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingScreenBright)) {
            return false;
        }
        LLSettingScreenBright o = (LLSettingScreenBright) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.isAuto, o.isAuto)
                && Internal.equals(this.brightness, o.brightness);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.isAuto != null ? this.isAuto.hashCode() : 0);
            result = result * 37 + (this.brightness != null ? this.brightness.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.isAuto != null) {
            builder.append(", isAuto=").append(this.isAuto);
        }
        if (this.brightness != null) {
            builder.append(", brightness=").append(this.brightness);
        }
        return builder.replace(0, 2, "LLSettingScreenBright{").append('}').toString();
    }

    private static final class LLSettingScreenBrightAdapter extends ProtoAdapter<LLSettingScreenBright> {
        LLSettingScreenBrightAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingScreenBright.class);
        }

        @Override
        public int encodedSize(LLSettingScreenBright value) {
            return (value.isAuto != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isAuto) : 0)
                    + (value.brightness != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.brightness) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingScreenBright value) throws IOException {
            if (value.isAuto != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isAuto);
            }
            if (value.brightness != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.brightness);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingScreenBright decode(ProtoReader reader) throws IOException {
            LLSettingScreenBright.Builder builder = new LLSettingScreenBright.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.isAuto = ProtoAdapter.BOOL.decode(reader); break;
                    case 2: builder.brightness = ProtoAdapter.INT32.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSettingScreenBright, Builder> {
        public Boolean isAuto;
        public Integer brightness;

        public Builder() {
        }

        public Builder isAuto(Boolean isAuto) {
            this.isAuto = isAuto;
            return this;
        }

        public Builder brightness(Integer brightness) {
            this.brightness = brightness;
            return this;
        }

        @Override
        public LLSettingScreenBright build() {
            return new LLSettingScreenBright(this.isAuto, this.brightness, this.buildUnknownFields());
        }
    }
}
