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

    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LLActivityListItem#ADAPTER", label = WireField.Label.REPEATED)
    public final List<LLActivityListItem> items;
    private static final long serialVersionUID = 0;

    public LLActivitySyncResponse(List<LLActivityListItem> items) {
        this(items, ByteString.EMPTY);
    }

    public LLActivitySyncResponse(List<LLActivityListItem> items, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.items = Internal.immutableCopyOf("items", items);
    }

    @Override
    public LLActivitySyncResponse.Builder newBuilder() {
        LLActivitySyncResponse.Builder builder = new LLActivitySyncResponse.Builder();
        builder.items = Internal.copyOf("items", this.items);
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
                && Internal.equals(this.items, o.items);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.items != null ? this.items.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.items.isEmpty()) {
            builder.append(", items=").append(this.items);
        }
        return builder.replace(0, 2, "LLActivitySyncResponse{").append('}').toString();
    }

    private static final class LLActivitySyncResponseAdapter extends ProtoAdapter<LLActivitySyncResponse> {
        LLActivitySyncResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLActivitySyncResponse.class);
        }

        @Override
        public int encodedSize(LLActivitySyncResponse value) {
            return LLActivityListItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLActivitySyncResponse value) throws IOException {
            LLActivityListItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLActivitySyncResponse decode(ProtoReader reader) throws IOException {
            LLActivitySyncResponse.Builder builder = new LLActivitySyncResponse.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.items.add(LLActivityListItem.ADAPTER.decode(reader)); break;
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
        public List<LLActivityListItem> items = Internal.newMutableList();

        public Builder() {
        }

        public Builder items(List<LLActivityListItem> items) {
            Internal.checkElementsNotNull(items);
            this.items = items;
            return this;
        }

        @Override
        public LLActivitySyncResponse build() {
            return new LLActivitySyncResponse(this.items, this.buildUnknownFields());
        }
    }
}
