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
 * A Wi-Fi network and whether the camera is on it.
 */
public final class WiFiItemInfo extends Message<WiFiItemInfo, WiFiItemInfo.Builder> {
    public static final ProtoAdapter<WiFiItemInfo> ADAPTER = new WiFiItemInfoAdapter();

    public static final Boolean DEFAULT_CONNECTED = false;
    @WireField(tag = 1, adapter = "com.alvavia.fr.models.WiFiListItem#ADAPTER")
    public final WiFiListItem item;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean connected;
    private static final long serialVersionUID = 0;

    public WiFiItemInfo(WiFiListItem item, Boolean connected) {
        this(item, connected, ByteString.EMPTY);
    }

    public WiFiItemInfo(WiFiListItem item, Boolean connected, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.item = item;
        this.connected = connected;
    }

    @Override
    public WiFiItemInfo.Builder newBuilder() {
        WiFiItemInfo.Builder builder = new WiFiItemInfo.Builder();
        builder.item = this.item;
        builder.connected = this.connected;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof WiFiItemInfo)) {
            return false;
        }
        WiFiItemInfo o = (WiFiItemInfo) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.item, o.item)
                && Internal.equals(this.connected, o.connected);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.item != null ? this.item.hashCode() : 0);
            result = result * 37 + (this.connected != null ? this.connected.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.item != null) {
            builder.append(", item=").append(this.item);
        }
        if (this.connected != null) {
            builder.append(", connected=").append(this.connected);
        }
        return builder.replace(0, 2, "WiFiItemInfo{").append('}').toString();
    }

    private static final class WiFiItemInfoAdapter extends ProtoAdapter<WiFiItemInfo> {
        WiFiItemInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, WiFiItemInfo.class);
        }

        @Override
        public int encodedSize(WiFiItemInfo value) {
            return (value.item != null ? WiFiListItem.ADAPTER.encodedSizeWithTag(1, value.item) : 0)
                    + (value.connected != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.connected) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, WiFiItemInfo value) throws IOException {
            if (value.item != null) {
                WiFiListItem.ADAPTER.encodeWithTag(writer, 1, value.item);
            }
            if (value.connected != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.connected);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public WiFiItemInfo decode(ProtoReader reader) throws IOException {
            WiFiItemInfo.Builder builder = new WiFiItemInfo.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.item = WiFiListItem.ADAPTER.decode(reader); break;
                    case 2: builder.connected = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<WiFiItemInfo, Builder> {
        public WiFiListItem item;
        public Boolean connected;

        public Builder() {
        }

        public Builder item(WiFiListItem item) {
            this.item = item;
            return this;
        }

        public Builder connected(Boolean connected) {
            this.connected = connected;
            return this;
        }

        @Override
        public WiFiItemInfo build() {
            return new WiFiItemInfo(this.item, this.connected, this.buildUnknownFields());
        }
    }
}
