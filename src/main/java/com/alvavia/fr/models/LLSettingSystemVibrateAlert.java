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
 * Turns the system vibration alerts on or off.
 */
public final class LLSettingSystemVibrateAlert extends Message<LLSettingSystemVibrateAlert, LLSettingSystemVibrateAlert.Builder> {
    public static final ProtoAdapter<LLSettingSystemVibrateAlert> ADAPTER = new LLSettingSystemVibrateAlertAdapter();

    public static final Boolean DEFAULT_VIBRATE = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean vibrate;
    private static final long serialVersionUID = 0;

    public LLSettingSystemVibrateAlert(Boolean vibrate) {
        this(vibrate, ByteString.EMPTY);
    }

    public LLSettingSystemVibrateAlert(Boolean vibrate, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.vibrate = vibrate;
    }

    @Override
    public LLSettingSystemVibrateAlert.Builder newBuilder() {
        LLSettingSystemVibrateAlert.Builder builder = new LLSettingSystemVibrateAlert.Builder();
        builder.vibrate = this.vibrate;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingSystemVibrateAlert)) {
            return false;
        }
        LLSettingSystemVibrateAlert o = (LLSettingSystemVibrateAlert) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.vibrate, o.vibrate);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.vibrate != null ? this.vibrate.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.vibrate != null) {
            builder.append(", vibrate=").append(this.vibrate);
        }
        return builder.replace(0, 2, "LLSettingSystemVibrateAlert{").append('}').toString();
    }

    private static final class LLSettingSystemVibrateAlertAdapter extends ProtoAdapter<LLSettingSystemVibrateAlert> {
        LLSettingSystemVibrateAlertAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingSystemVibrateAlert.class);
        }

        @Override
        public int encodedSize(LLSettingSystemVibrateAlert value) {
            return (value.vibrate != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.vibrate) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingSystemVibrateAlert value) throws IOException {
            if (value.vibrate != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.vibrate);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingSystemVibrateAlert decode(ProtoReader reader) throws IOException {
            LLSettingSystemVibrateAlert.Builder builder = new LLSettingSystemVibrateAlert.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.vibrate = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSettingSystemVibrateAlert, Builder> {
        public Boolean vibrate;

        public Builder() {
        }

        public Builder vibrate(Boolean vibrate) {
            this.vibrate = vibrate;
            return this;
        }

        @Override
        public LLSettingSystemVibrateAlert build() {
            return new LLSettingSystemVibrateAlert(this.vibrate, this.buildUnknownFields());
        }
    }
}
