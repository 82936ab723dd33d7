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
 * Sets the speaker volume level.
 */
public final class LLSettingSound extends Message<LLSettingSound, LLSettingSound.Builder> {
    public static final ProtoAdapter<LLSettingSound> ADAPTER = new LLSettingSoundAdapter();

    public static final Integer DEFAULT_SOUNDLEVEL = Integer.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer soundLevel;
    private static final long serialVersionUID = 0;

    public LLSettingSound(Integer soundLevel) {
        this(soundLevel, ByteString.EMPTY);
    }

    public LLSettingSound(Integer soundLevel, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.soundLevel = soundLevel;
    }

    @Override
    public LLSettingSound.Builder newBuilder() {
        LLSettingSound.Builder builder = new LLSettingSound.Builder();
        builder.soundLevel = this.soundLevel;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSettingSound)) {
            return false;
        }
        LLSettingSound o = (LLSettingSound) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.soundLevel, o.soundLevel);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.soundLevel != null ? this.soundLevel.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.soundLevel != null) {
            builder.append(", soundLevel=").append(this.soundLevel);
        }
        return builder.replace(0, 2, "LLSettingSound{").append('}').toString();
    }

    private static final class LLSettingSoundAdapter extends ProtoAdapter<LLSettingSound> {
        LLSettingSoundAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSettingSound.class);
        }

        @Override
        public int encodedSize(LLSettingSound value) {
            return (value.soundLevel != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.soundLevel) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSettingSound value) throws IOException {
            if (value.soundLevel != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.soundLevel);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSettingSound decode(ProtoReader reader) throws IOException {
            LLSettingSound.Builder builder = new LLSettingSound.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.soundLevel = ProtoAdapter.INT32.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSettingSound, Builder> {
        public Integer soundLevel;

        public Builder() {
        }

        public Builder soundLevel(Integer soundLevel) {
            this.soundLevel = soundLevel;
            return this;
        }

        @Override
        public LLSettingSound build() {
            return new LLSettingSound(this.soundLevel, this.buildUnknownFields());
        }
    }
}
