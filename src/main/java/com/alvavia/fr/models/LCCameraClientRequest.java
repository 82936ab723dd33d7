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
 * Asks the camera to open its camera client in one mode (type), with the back or the front camera.
 */
public final class LCCameraClientRequest extends Message<LCCameraClientRequest, LCCameraClientRequest.Builder> {
    public static final ProtoAdapter<LCCameraClientRequest> ADAPTER = new LCCameraClientRequestAdapter();

    public static final Boolean DEFAULT_BACK = false;
    public static final Boolean DEFAULT_ENABLED = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean back;
    @WireField(tag = 2, adapter = "com.alvavia.fr.models.LCCameraClientRequest$Type#ADAPTER")
    public final Type type;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean enabled;
    private static final long serialVersionUID = 0;

    public LCCameraClientRequest(Boolean back, Type type) {
        this(back, type, null, ByteString.EMPTY);
    }

    public LCCameraClientRequest(Boolean back, Type type, Boolean enabled) {
        this(back, type, enabled, ByteString.EMPTY);
    }

    public LCCameraClientRequest(Boolean back, Type type, Boolean enabled, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.back = back;
        this.type = type;
        this.enabled = enabled;
    }

    @Override
    public LCCameraClientRequest.Builder newBuilder() {
        LCCameraClientRequest.Builder builder = new LCCameraClientRequest.Builder();
        builder.back = this.back;
        builder.type = this.type;
        builder.enabled = this.enabled;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LCCameraClientRequest)) {
            return false;
        }
        LCCameraClientRequest o = (LCCameraClientRequest) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.back, o.back)
                && Internal.equals(this.type, o.type)
                && Internal.equals(this.enabled, o.enabled);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.back != null ? this.back.hashCode() : 0);
            result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
            result = result * 37 + (this.enabled != null ? this.enabled.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.back != null) {
            builder.append(", back=").append(this.back);
        }
        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }
        if (this.enabled != null) {
            builder.append(", enabled=").append(this.enabled);
        }
        return builder.replace(0, 2, "LCCameraClientRequest{").append('}').toString();
    }

    private static final class LCCameraClientRequestAdapter extends ProtoAdapter<LCCameraClientRequest> {
        LCCameraClientRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LCCameraClientRequest.class);
        }

        @Override
        public int encodedSize(LCCameraClientRequest value) {
            return (value.back != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.back) : 0)
                    + (value.type != null ? Type.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
                    + (value.enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.enabled) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LCCameraClientRequest value) throws IOException {
            if (value.back != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.back);
            }
            if (value.type != null) {
                Type.ADAPTER.encodeWithTag(writer, 2, value.type);
            }
            if (value.enabled != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.enabled);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LCCameraClientRequest decode(ProtoReader reader) throws IOException {
            LCCameraClientRequest.Builder builder = new LCCameraClientRequest.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.back = ProtoAdapter.BOOL.decode(reader); break;
                    case 2:
                        try {
                            builder.type = Type.ADAPTER.decode(reader);
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 3: builder.enabled = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LCCameraClientRequest, Builder> {
        public Boolean back;
        public Type type;
        public Boolean enabled;

        public Builder() {
        }

        public Builder setBack(Boolean back) {
            this.back = back;
            return this;
        }

        public Builder setBackCamera(Boolean back) {
            this.back = back;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder open(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @Override
        public LCCameraClientRequest build() {
            return new LCCameraClientRequest(this.back, this.type, this.enabled, this.buildUnknownFields());
        }
    }

    public enum Type implements WireEnum {
        RECORD(0),
        PICTURE(1),
        VIDEO_DIARY(2),
        LIVE_STREAM(3),
        TIME_LAPSE(4);

        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /** Maps a wire number to its constant, or null for a number this version does not know. */
        public static Type fromValue(int value) {
            switch (value) {
                case 0: return RECORD;
                case 1: return PICTURE;
                case 2: return VIDEO_DIARY;
                case 3: return LIVE_STREAM;
                case 4: return TIME_LAPSE;
                default: return null;
            }
        }
    }
}
