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
 * Sets the live layout.
 */
public final class LiveLayoutRequest extends Message<LiveLayoutRequest, LiveLayoutRequest.Builder> {
    public static final ProtoAdapter<LiveLayoutRequest> ADAPTER = new LiveLayoutRequestAdapter();

    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LiveLayoutType#ADAPTER")
    public final LiveLayoutType layout_type;
    private static final long serialVersionUID = 0;

    public LiveLayoutRequest(LiveLayoutType layout_type) {
        this(layout_type, ByteString.EMPTY);
    }

    public LiveLayoutRequest(LiveLayoutType layout_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.layout_type = layout_type;
    }

    @Override
    public LiveLayoutRequest.Builder newBuilder() {
        LiveLayoutRequest.Builder builder = new LiveLayoutRequest.Builder();
        builder.layoutType = this.layout_type;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LiveLayoutRequest)) {
            return false;
        }
        LiveLayoutRequest o = (LiveLayoutRequest) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.layout_type, o.layout_type);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.layout_type != null ? this.layout_type.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.layout_type != null) {
            builder.append(", layout_type=").append(this.layout_type);
        }
        return builder.replace(0, 2, "LiveLayoutRequest{").append('}').toString();
    }

    private static final class LiveLayoutRequestAdapter extends ProtoAdapter<LiveLayoutRequest> {
        LiveLayoutRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveLayoutRequest.class);
        }

        @Override
        public int encodedSize(LiveLayoutRequest value) {
            return (value.layout_type != null ? LiveLayoutType.ADAPTER.encodedSizeWithTag(1, value.layout_type) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveLayoutRequest value) throws IOException {
            if (value.layout_type != null) {
                LiveLayoutType.ADAPTER.encodeWithTag(writer, 1, value.layout_type);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveLayoutRequest decode(ProtoReader reader) throws IOException {
            LiveLayoutRequest.Builder builder = new LiveLayoutRequest.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            builder.layoutType = LiveLayoutType.ADAPTER.decode(reader);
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

    public static final class Builder extends Message.Builder<LiveLayoutRequest, Builder> {
        public LiveLayoutType layoutType;

        public Builder() {
        }

        public Builder layoutType(LiveLayoutType layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        @Override
        public LiveLayoutRequest build() {
            return new LiveLayoutRequest(this.layoutType, this.buildUnknownFields());
        }
    }
}
