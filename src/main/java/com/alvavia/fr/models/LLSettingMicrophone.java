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
 * Mutes or unmutes the microphone.
 */
public final class LLSettingMicrophone extends Message<LLSettingMicrophone, LLSettingMicrophone.Builder> {
    public static final ProtoAdapter<LLSettingMicrophone> ADAPTER = new LLSettingMicrophoneAdapter();

    public static final Boolean DEFAULT_ISMUTE = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isMute;
    private static final long serialVersionUID = 0;

    public LLSettingMicrophone(Boolean isMute) {
        this(isMute, ByteString.EMPTY);
    }

    public LLSettingMicrophone(Boolean isMute, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.isMute = isMute;
    }

    @Override
    public LLSettingMicrophone.Builder newBuilder() {
        LLSettingMicrophone.Builder builder = new LLSettingMicrophone.Builder();
        builder.isMute = this.isMute;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingMicrophone)) {
            return false;
        }
        LLSettingMicrophone o = (LLSettingMicrophone) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.isMute, o.isMute);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.isMute != null ? this.isMute.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.isMute != null) {
            builder.append(", isMute=").append(this.isMute);
        }
        return builder.replace(0, 2, "LLSettingMicrophone{").append('}').toString();
    }

    private static final class LLSettingMicrophoneAdapter extends ProtoAdapter<LLSettingMicrophone> {
        LLSettingMicrophoneAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingMicrophone.class);
        }

        @Override
        public int encodedSize(LLSettingMicrophone value) {
            return (value.isMute != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isMute) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingMicrophone value) throws IOException {
            if (value.isMute != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isMute);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingMicrophone decode(ProtoReader reader) throws IOException {
            LLSettingMicrophone.Builder builder = new LLSettingMicrophone.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.isMute = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSettingMicrophone, Builder> {
        public Boolean isMute;

        public Builder() {
        }

        public Builder isMute(Boolean isMute) {
            this.isMute = isMute;
            return this;
        }

        @Override
        public LLSettingMicrophone build() {
            return new LLSettingMicrophone(this.isMute, this.buildUnknownFields());
        }
    }
}
