package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.WireEnum;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Why the mirror could not start.
 */
public final class MirrorStartFailedMessage extends Message<MirrorStartFailedMessage, MirrorStartFailedMessage.Builder> {
    public static final ProtoAdapter<MirrorStartFailedMessage> ADAPTER = new MirrorStartFailedMessageAdapter();

    @WireField(tag = 1, adapter = "com.alvavia.fr.models.MirrorStartFailedMessage$Code#ADAPTER")
    public final Code code;
    private static final long serialVersionUID = 0;

    public MirrorStartFailedMessage(Code code) {
        this(code, ByteString.EMPTY);
    }

    public MirrorStartFailedMessage(Code code, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
    }

    @Override
    public MirrorStartFailedMessage.Builder newBuilder() {
        MirrorStartFailedMessage.Builder builder = new MirrorStartFailedMessage.Builder();
        builder.code = this.code;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof MirrorStartFailedMessage)) {
            return false;
        }
        MirrorStartFailedMessage o = (MirrorStartFailedMessage) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.code, o.code);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.code != null ? this.code.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.code != null) {
            builder.append(", code=").append(this.code);
        }
        return builder.replace(0, 2, "MirrorStartFailedMessage{").append('}').toString();
    }

    private static final class MirrorStartFailedMessageAdapter extends ProtoAdapter<MirrorStartFailedMessage> {
        MirrorStartFailedMessageAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MirrorStartFailedMessage.class);
        }

        @Override
        public int encodedSize(MirrorStartFailedMessage value) {
            return (value.code != null ? Code.ADAPTER.encodedSizeWithTag(1, value.code) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MirrorStartFailedMessage value) throws IOException {
            if (value.code != null) {
                Code.ADAPTER.encodeWithTag(writer, 1, value.code);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MirrorStartFailedMessage decode(ProtoReader reader) throws IOException {
            MirrorStartFailedMessage.Builder builder = new MirrorStartFailedMessage.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            builder.code = Code.ADAPTER.decode(reader);
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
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

    public static final class Builder extends Message.Builder<MirrorStartFailedMessage, Builder> {
        public Code code;

        public Builder() {
        }

        public Builder code(Code code) {
            this.code = code;
            return this;
        }

        @Override
        public MirrorStartFailedMessage build() {
            return new MirrorStartFailedMessage(this.code, this.buildUnknownFields());
        }
    }

    public enum Code implements WireEnum {
        UNAUTHORIZED(1),
        HAS_ACTIVE_CONNECTION(2);

        public static final ProtoAdapter<Code> ADAPTER = ProtoAdapter.newEnumAdapter(Code.class);

        private final int value;

        Code(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /** Maps a wire number to its constant, or null for a number this version does not know. */
        public static Code fromValue(int value) {
            switch (value) {
                case 1: return UNAUTHORIZED;
                case 2: return HAS_ACTIVE_CONNECTION;
                default: return null;
            }
        }
    }
}
