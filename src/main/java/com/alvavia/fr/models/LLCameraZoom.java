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
 * Sets the camera zoom.
 */
public final class LLCameraZoom extends Message<LLCameraZoom, LLCameraZoom.Builder> {
    public static final ProtoAdapter<LLCameraZoom> ADAPTER = new LLCameraZoomAdapter();

    public static final Float DEFAULT_ZOOM = Float.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float zoom;
    private static final long serialVersionUID = 0;

    public LLCameraZoom(Float zoom) {
        this(zoom, ByteString.EMPTY);
    }

    public LLCameraZoom(Float zoom, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.zoom = zoom;
    }

    @Override
    public LLCameraZoom.Builder newBuilder() {
        LLCameraZoom.Builder builder = new LLCameraZoom.Builder();
        builder.zoom = this.zoom;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLCameraZoom)) {
            return false;
        }
        LLCameraZoom o = (LLCameraZoom) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.zoom, o.zoom);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.zoom != null ? this.zoom.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.zoom != null) {
            builder.append(", zoom=").append(this.zoom);
        }
        return builder.replace(0, 2, "LLCameraZoom{").append('}').toString();
    }

    private static final class LLCameraZoomAdapter extends ProtoAdapter<LLCameraZoom> {
        LLCameraZoomAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLCameraZoom.class);
        }

        @Override
        public int encodedSize(LLCameraZoom value) {
            return (value.zoom != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.zoom) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLCameraZoom value) throws IOException {
            if (value.zoom != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.zoom);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLCameraZoom decode(ProtoReader reader) throws IOException {
            LLCameraZoom.Builder builder = new LLCameraZoom.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.zoom = ProtoAdapter.FLOAT.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLCameraZoom, Builder> {
        public Float zoom;

        public Builder() {
        }

        public Builder zoom(Float zoom) {
            this.zoom = zoom;
            return this;
        }

        @Override
        public LLCameraZoom build() {
            return new LLCameraZoom(this.zoom, this.buildUnknownFields());
        }
    }
}
