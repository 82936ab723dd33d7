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
 * Whether the camera alerts with sounds and with vibration.
 */
public final class LLSettingSystemAlert extends Message<LLSettingSystemAlert, LLSettingSystemAlert.Builder> {
    public static final ProtoAdapter<LLSettingSystemAlert> ADAPTER = new LLSettingSystemAlertAdapter();

    public static final Boolean DEFAULT_SOUNDS = false;
    public static final Boolean DEFAULT_VIBRATE = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean sounds;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean vibrate;
    private static final long serialVersionUID = 0;

    public LLSettingSystemAlert(Boolean sounds, Boolean vibrate) {
        this(sounds, vibrate, ByteString.EMPTY);
    }

    public LLSettingSystemAlert(Boolean sounds, Boolean vibrate, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.sounds = sounds;
        this.vibrate = vibrate;
    }

    @Override
    public LLSettingSystemAlert.Builder newBuilder() {
        LLSettingSystemAlert.Builder builder = new LLSettingSystemAlert.Builder();
        builder.sounds = this.sounds;
        builder.vibrate = this.vibrate;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingSystemAlert)) {
            return false;
        }
        LLSettingSystemAlert o = (LLSettingSystemAlert) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.sounds, o.sounds)
                && Internal.equals(this.vibrate, o.vibrate);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.sounds != null ? this.sounds.hashCode() : 0);
            result = result * 37 + (this.vibrate != null ? this.vibrate.hashCode() : 0);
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
        if (this.vibrate != null) {
            builder.append(", vibrate=").append(this.vibrate);
        }
        return builder.replace(0, 2, "LLSettingSystemAlert{").append('}').toString();
    }

    private static final class LLSettingSystemAlertAdapter extends ProtoAdapter<LLSettingSystemAlert> {
        LLSettingSystemAlertAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingSystemAlert.class);
        }

        @Override
        public int encodedSize(LLSettingSystemAlert value) {
            return (value.sounds != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.sounds) : 0)
                    + (value.vibrate != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.vibrate) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingSystemAlert value) throws IOException {
            if (value.sounds != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.sounds);
            }
            if (value.vibrate != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.vibrate);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingSystemAlert decode(ProtoReader reader) throws IOException {
            LLSettingSystemAlert.Builder builder = new LLSettingSystemAlert.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.sounds = ProtoAdapter.BOOL.decode(reader); break;
                    case 2: builder.vibrate = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSettingSystemAlert, Builder> {
        public Boolean sounds;
        public Boolean vibrate;

        public Builder() {
        }

        public Builder sounds(Boolean sounds) {
            this.sounds = sounds;
            return this;
        }

        public Builder vibrate(Boolean vibrate) {
            this.vibrate = vibrate;
            return this;
        }

        @Override
        public LLSettingSystemAlert build() {
            return new LLSettingSystemAlert(this.sounds, this.vibrate, this.buildUnknownFields());
        }
    }
}
