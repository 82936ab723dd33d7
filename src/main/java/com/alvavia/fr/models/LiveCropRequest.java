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
 * Moves the live crop window.
 */
public final class LiveCropRequest extends Message<LiveCropRequest, LiveCropRequest.Builder> {
    public static final ProtoAdapter<LiveCropRequest> ADAPTER = new LiveCropRequestAdapter();

    public static final Float DEFAULT_X = Float.valueOf(0);
    public static final Float DEFAULT_Y = Float.valueOf(0);
    public static final Float DEFAULT_SCALE = Float.valueOf(0);
    public static final Boolean DEFAULT_SUCCESS = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float x;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float y;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float scale;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean success;
    private static final long serialVersionUID = 0;

    public LiveCropRequest(Float x, Float y, Float scale, Boolean success) {
        this(x, y, scale, success, ByteString.EMPTY);
    }

    public LiveCropRequest(Float x, Float y, Float scale, Boolean success, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.success = success;
    }

    @Override
    public LiveCropRequest.Builder newBuilder() {
        LiveCropRequest.Builder builder = new LiveCropRequest.Builder();
        builder.x = this.x;
        builder.y = this.y;
        builder.scale = this.scale;
        builder.success = this.success;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LiveCropRequest)) {
            return false;
        }
        LiveCropRequest o = (LiveCropRequest) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.x, o.x)
                && Internal.equals(this.y, o.y)
                && Internal.equals(this.scale, o.scale)
                && Internal.equals(this.success, o.success);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.x != null ? this.x.hashCode() : 0);
            result = result * 37 + (this.y != null ? this.y.hashCode() : 0);
            result = result * 37 + (this.scale != null ? this.scale.hashCode() : 0);
            result = result * 37 + (this.success != null ? this.success.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.x != null) {
            builder.append(", x=").append(this.x);
        }
        if (this.y != null) {
            builder.append(", y=").append(this.y);
        }
        if (this.scale != null) {
            builder.append(", scale=").append(this.scale);
        }
        if (this.success != null) {
            builder.append(", success=").append(this.success);
        }
        return builder.replace(0, 2, "LiveCropRequest{").append('}').toString();
    }

    private static final class LiveCropRequestAdapter extends ProtoAdapter<LiveCropRequest> {
        LiveCropRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveCropRequest.class);
        }

        @Override
        public int encodedSize(LiveCropRequest value) {
            return (value.x != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.x) : 0)
                    + (value.y != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.y) : 0)
                    + (value.scale != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.scale) : 0)
                    + (value.success != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.success) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveCropRequest value) throws IOException {
            if (value.x != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.x);
            }
            if (value.y != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.y);
            }
            if (value.scale != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.scale);
            }
            if (value.success != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.success);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveCropRequest decode(ProtoReader reader) throws IOException {
            LiveCropRequest.Builder builder = new LiveCropRequest.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.x = ProtoAdapter.FLOAT.decode(reader); break;
                    case 2: builder.y = ProtoAdapter.FLOAT.decode(reader); break;
                    case 3: builder.scale = ProtoAdapter.FLOAT.decode(reader); break;
                    case 4: builder.success = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LiveCropRequest, Builder> {
        public Float x;
        public Float y;
        public Float scale;
        public Boolean success;

        public Builder() {
        }

        public Builder x(Float x) {
            this.x = x;
            return this;
        }

        public Builder y(Float y) {
            this.y = y;
            return this;
        }

        public Builder scale(Float scale) {
            this.scale = scale;
            return this;
        }

        public Builder success(Boolean success) {
            this.success = success;
            return this;
        }

        @Override
        public LiveCropRequest build() {
            return new LiveCropRequest(this.x, this.y, this.scale, this.success, this.buildUnknownFields());
        }
    }
}
