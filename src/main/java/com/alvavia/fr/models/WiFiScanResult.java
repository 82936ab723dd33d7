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
 * The Wi-Fi networks the camera found.
 */
public final class WiFiScanResult extends Message<WiFiScanResult, WiFiScanResult.Builder> {
    public static final ProtoAdapter<WiFiScanResult> ADAPTER = new WiFiScanResultAdapter();

    @WireField(tag = 1, adapter = "com.alvavia.fr.models.WiFiListItem#ADAPTER", label = WireField.Label.REPEATED)
    public final List<WiFiListItem> list;
    private static final long serialVersionUID = 0;

    public WiFiScanResult(List<WiFiListItem> list) {
        this(list, ByteString.EMPTY);
    }

    public WiFiScanResult(List<WiFiListItem> list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.list = Internal.immutableCopyOf("list", list);
    }

    @Override
    public WiFiScanResult.Builder newBuilder() {
        WiFiScanResult.Builder builder = new WiFiScanResult.Builder();
        builder.list = Internal.copyOf("list", this.list);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof WiFiScanResult)) {
            return false;
        }
        WiFiScanResult o = (WiFiScanResult) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.list, o.list);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.list != null ? this.list.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.list.isEmpty()) {
            builder.append(", list=").append(this.list);
        }
        return builder.replace(0, 2, "WiFiScanResult{").append('}').toString();
    }

    private static final class WiFiScanResultAdapter extends ProtoAdapter<WiFiScanResult> {
        WiFiScanResultAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, WiFiScanResult.class);
        }

        @Override
        public int encodedSize(WiFiScanResult value) {
            return WiFiListItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, WiFiScanResult value) throws IOException {
            WiFiListItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public WiFiScanResult decode(ProtoReader reader) throws IOException {
            WiFiScanResult.Builder builder = new WiFiScanResult.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.list.add(WiFiListItem.ADAPTER.decode(reader)); break;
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

    public static final class Builder extends Message.Builder<WiFiScanResult, Builder> {
        public List<WiFiListItem> list = Internal.newMutableList();

        public Builder() {
        }

        public Builder list(List<WiFiListItem> list) {
            Internal.checkElementsNotNull(list);
            this.list = list;
            return this;
        }

        @Override
        public WiFiScanResult build() {
            return new WiFiScanResult(this.list, this.buildUnknownFields());
        }
    }
}
