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
 * Asks the camera to bind this phone, named by its model and its Android id.
 */
public final class BoundRequest extends Message<BoundRequest, BoundRequest.Builder> {
    public static final ProtoAdapter<BoundRequest> ADAPTER = new BoundRequestAdapter();

    public static final String DEFAULT_DEVICE_MODEL = "";
    public static final String DEFAULT_DEVICE_ID = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String device_model;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String device_id;
    private static final long serialVersionUID = 0;

    public BoundRequest(String device_model, String device_id) {
        this(device_model, device_id, ByteString.EMPTY);
    }

    public BoundRequest(String device_model, String device_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.device_model = device_model;
        this.device_id = device_id;
    }

    @Override
    public BoundRequest.Builder newBuilder() {
        BoundRequest.Builder builder = new BoundRequest.Builder();
        builder.deviceModel = this.device_model;
        builder.deviceId = this.device_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof BoundRequest)) {
            return false;
        }
        BoundRequest o = (BoundRequest) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.device_model, o.device_model)
                && Internal.equals(this.device_id, o.device_id);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.device_model != null ? this.device_model.hashCode() : 0);
            result = result * 37 + (this.device_id != null ? this.device_id.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.device_model != null) {
            builder.append(", device_model=").append(this.device_model);
        }
        if (this.device_id != null) {
            builder.append(", device_id=").append(this.device_id);
        }
        return builder.replace(0, 2, "BoundRequest{").append('}').toString();
    }

    private static final class BoundRequestAdapter extends ProtoAdapter<BoundRequest> {
        BoundRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BoundRequest.class);
        }

        @Override
        public int encodedSize(BoundRequest value) {
            return (value.device_model != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_model) : 0)
                    + (value.device_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BoundRequest value) throws IOException {
            if (value.device_model != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_model);
            }
            if (value.device_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BoundRequest decode(ProtoReader reader) throws IOException {
            BoundRequest.Builder builder = new BoundRequest.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.deviceModel = ProtoAdapter.STRING.decode(reader); break;
                    case 2: builder.deviceId = ProtoAdapter.STRING.decode(reader); break;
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

    public static final class Builder extends Message.Builder<BoundRequest, Builder> {
        public String deviceModel;
        public String deviceId;

        public Builder() {
        }

        public Builder deviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        @Override
        public BoundRequest build() {
            return new BoundRequest(this.deviceModel, this.deviceId, this.buildUnknownFields());
        }
    }
}
