package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * The activities a sync request returns.
 */
public final class LLActivitySyncResponse extends Message<LLActivitySyncResponse, LLActivitySyncResponse.Builder> {
    public static final ProtoAdapter<LLActivitySyncResponse> ADAPTER = new LLActivitySyncResponseAdapter();

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED)
    public final List<Integer> activityId;
    private static final long serialVersionUID = 0;

    public LLActivitySyncResponse(List<Integer> activityId) {
        this(activityId, ByteString.EMPTY);
    }

    public LLActivitySyncResponse(List<Integer> activityId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.activityId = Internal.immutableCopyOf("activityId", activityId);
    }

    @Override
    public LLActivitySyncResponse.Builder newBuilder() {
        LLActivitySyncResponse.Builder builder = new LLActivitySyncResponse.Builder();
        builder.activityId = Internal.copyOf("activityId", this.activityId);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLActivitySyncResponse)) {
            return false;
        }
        LLActivitySyncResponse o = (LLActivitySyncResponse) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.activityId, o.activityId);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.activityId != null ? this.activityId.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.activityId.isEmpty()) {
            builder.append(", activityId=").append(this.activityId);
        }
        return builder.replace(0, 2, "LLActivitySyncResponse{").append('}').toString();
    }

    private static final class LLActivitySyncResponseAdapter extends ProtoAdapter<LLActivitySyncResponse> {
        LLActivitySyncResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLActivitySyncResponse.class);
        }

        @Override
        public int encodedSize(LLActivitySyncResponse value) {
            return ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(1, value.activityId)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLActivitySyncResponse value) throws IOException {
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 1, value.activityId);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLActivitySyncResponse decode(ProtoReader reader) throws IOException {
            LLActivitySyncResponse.Builder builder = new LLActivitySyncResponse.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.activityId.add(ProtoAdapter.INT32.decode(reader)); break;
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

    public static final class Builder extends Message.Builder<LLActivitySyncResponse, Builder> {
        public List<Integer> activityId = Internal.newMutableList();

        public Builder() {
        }

        public Builder activityId(List<Integer> activityId) {
            Internal.checkElementsNotNull(activityId);
            this.activityId = activityId;
            return this;
        }

        @Override
        public LLActivitySyncResponse build() {
            return new LLActivitySyncResponse(this.activityId, this.buildUnknownFields());
        }
    }
}
