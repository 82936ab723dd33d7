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
 * Turns the wide-angle lens mode on or off.
 */
public final class LLSettingWideAngle extends Message<LLSettingWideAngle, LLSettingWideAngle.Builder> {
    public static final ProtoAdapter<LLSettingWideAngle> ADAPTER = new LLSettingWideAngleAdapter();

    public static final Boolean DEFAULT_ISWIDEANGLE = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isWideAngle;
    private static final long serialVersionUID = 0;

    public LLSettingWideAngle(Boolean isWideAngle) {
        this(isWideAngle, ByteString.EMPTY);
    }

    public LLSettingWideAngle(Boolean isWideAngle, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.isWideAngle = isWideAngle;
    }

    @Override
    public LLSettingWideAngle.Builder newBuilder() {
        LLSettingWideAngle.Builder builder = new LLSettingWideAngle.Builder();
        builder.isWideAngle = this.isWideAngle;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingWideAngle)) {
            return false;
        }
        LLSettingWideAngle o = (LLSettingWideAngle) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.isWideAngle, o.isWideAngle);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.isWideAngle != null ? this.isWideAngle.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.isWideAngle != null) {
            builder.append(", isWideAngle=").append(this.isWideAngle);
        }
        return builder.replace(0, 2, "LLSettingWideAngle{").append('}').toString();
    }

    private static final class LLSettingWideAngleAdapter extends ProtoAdapter<LLSettingWideAngle> {
        LLSettingWideAngleAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingWideAngle.class);
        }

        @Override
        public int encodedSize(LLSettingWideAngle value) {
            return (value.isWideAngle != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isWideAngle) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingWideAngle value) throws IOException {
            if (value.isWideAngle != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isWideAngle);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingWideAngle decode(ProtoReader reader) throws IOException {
            LLSettingWideAngle.Builder builder = new LLSettingWideAngle.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.isWideAngle = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSettingWideAngle, Builder> {
        public Boolean isWideAngle;

        public Builder() {
        }

        public Builder isWideAngle(Boolean isWideAngle) {
            this.isWideAngle = isWideAngle;
            return this;
        }

        @Override
        public LLSettingWideAngle build() {
            return new LLSettingWideAngle(this.isWideAngle, this.buildUnknownFields());
        }
    }
}
