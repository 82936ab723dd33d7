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
import java.util.List;

import okio.ByteString;

/**
 * A change to the camera's activity list: the kind of change and the activities it touches.
 */
public final class LLActivityListChangeResponse extends Message<LLActivityListChangeResponse, LLActivityListChangeResponse.Builder> {
    public static final ProtoAdapter<LLActivityListChangeResponse> ADAPTER = new LLActivityListChangeResponseAdapter();

    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LLActivityListChangeResponse$LLActivityChangeType#ADAPTER")
    public final LLActivityChangeType type;
    @WireField(tag = 2, adapter = "com.alvavia.fr.models.LLActivityListItem#ADAPTER", label = WireField.Label.REPEATED)
    public final List<LLActivityListItem> item;
    private static final long serialVersionUID = 0;

    public LLActivityListChangeResponse(LLActivityChangeType type, List<LLActivityListItem> item) {
        this(type, item, ByteString.EMPTY);
    }

    public LLActivityListChangeResponse(LLActivityChangeType type, List<LLActivityListItem> item, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.item = Internal.immutableCopyOf("item", item);
    }

    @Override
    public LLActivityListChangeResponse.Builder newBuilder() {
        LLActivityListChangeResponse.Builder builder = new LLActivityListChangeResponse.Builder();
        builder.type = this.type;
        builder.item = Internal.copyOf("item", this.item);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLActivityListChangeResponse)) {
            return false;
        }
        LLActivityListChangeResponse o = (LLActivityListChangeResponse) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.type, o.type)
                && Internal.equals(this.item, o.item);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
            result = result * 37 + (this.item != null ? this.item.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }
        if (!this.item.isEmpty()) {
            builder.append(", item=").append(this.item);
        }
        return builder.replace(0, 2, "LLActivityListChangeResponse{").append('}').toString();
    }

    private static final class LLActivityListChangeResponseAdapter extends ProtoAdapter<LLActivityListChangeResponse> {
        LLActivityListChangeResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLActivityListChangeResponse.class);
        }

        @Override
        public int encodedSize(LLActivityListChangeResponse value) {
            return (value.type != null ? LLActivityChangeType.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
                    + LLActivityListItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.item)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLActivityListChangeResponse value) throws IOException {
            if (value.type != null) {
                LLActivityChangeType.ADAPTER.encodeWithTag(writer, 1, value.type);
            }
            LLActivityListItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.item);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLActivityListChangeResponse decode(ProtoReader reader) throws IOException {
            LLActivityListChangeResponse.Builder builder = new LLActivityListChangeResponse.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            builder.type = LLActivityChangeType.ADAPTER.decode(reader);
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2: builder.item.add(LLActivityListItem.ADAPTER.decode(reader)); break;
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

    public static final class Builder extends Message.Builder<LLActivityListChangeResponse, Builder> {
        public LLActivityChangeType type;
        public List<LLActivityListItem> item = Internal.newMutableList();

        public Builder() {
        }

        public Builder type(LLActivityChangeType type) {
            this.type = type;
            return this;
        }

        public Builder item(List<LLActivityListItem> item) {
            Internal.checkElementsNotNull(item);
            this.item = item;
            return this;
        }

        @Override
        public LLActivityListChangeResponse build() {
            return new LLActivityListChangeResponse(this.type, this.item, this.buildUnknownFields());
        }
    }

    public enum LLActivityChangeType implements WireEnum {
        ADD(0),
        DELETE(1),
        UPDATE(2);

        public static final ProtoAdapter<LLActivityChangeType> ADAPTER = ProtoAdapter.newEnumAdapter(LLActivityChangeType.class);

        private final int value;

        LLActivityChangeType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /** Maps a wire number to its constant, or null for a number this version does not know. */
        public static LLActivityChangeType fromValue(int value) {
            switch (value) {
                case 0: return ADD;
                case 1: return DELETE;
                case 2: return UPDATE;
                default: return null;
            }
        }
    }
}
