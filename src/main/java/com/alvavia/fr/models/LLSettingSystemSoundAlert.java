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
 * Turns the system sound alerts on or off.
 */
public final class LLSettingSystemSoundAlert extends Message<LLSettingSystemSoundAlert, LLSettingSystemSoundAlert.Builder> {
    public static final ProtoAdapter<LLSettingSystemSoundAlert> ADAPTER = new LLSettingSystemSoundAlertAdapter();

    public static final Boolean DEFAULT_SOUNDS = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean sounds;
    private static final long serialVersionUID = 0;

    public LLSettingSystemSoundAlert(Boolean sounds) {
        this(sounds, ByteString.EMPTY);
    }

    public LLSettingSystemSoundAlert(Boolean sounds, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.sounds = sounds;
    }

    @Override
    public LLSettingSystemSoundAlert.Builder newBuilder() {
        LLSettingSystemSoundAlert.Builder builder = new LLSettingSystemSoundAlert.Builder();
        builder.sounds = this.sounds;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingSystemSoundAlert)) {
            return false;
        }
        LLSettingSystemSoundAlert o = (LLSettingSystemSoundAlert) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.sounds, o.sounds);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.sounds != null ? this.sounds.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.sounds != null) {
            builder.append(", sounds=").append(this.sounds);
        }
        return builder.replace(0, 2, "LLSettingSystemSoundAlert{").append('}').toString();
    }

    private static final class LLSettingSystemSoundAlertAdapter extends ProtoAdapter<LLSettingSystemSoundAlert> {
        LLSettingSystemSoundAlertAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingSystemSoundAlert.class);
        }

        @Override
        public int encodedSize(LLSettingSystemSoundAlert value) {
            return (value.sounds != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.sounds) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingSystemSoundAlert value) throws IOException {
            if (value.sounds != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.sounds);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingSystemSoundAlert decode(ProtoReader reader) throws IOException {
            LLSettingSystemSoundAlert.Builder builder = new LLSettingSystemSoundAlert.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.sounds = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSettingSystemSoundAlert, Builder> {
        public Boolean sounds;

        public Builder() {
        }

        public Builder sounds(Boolean sounds) {
            this.sounds = sounds;
            return this;
        }

        @Override
        public LLSettingSystemSoundAlert build() {
            return new LLSettingSystemSoundAlert(this.sounds, this.buildUnknownFields());
        }
    }
}
