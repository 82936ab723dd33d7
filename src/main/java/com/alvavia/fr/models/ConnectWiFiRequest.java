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
 * Asks the camera to join a Wi-Fi network.
 */
public final class ConnectWiFiRequest extends Message<ConnectWiFiRequest, ConnectWiFiRequest.Builder> {
    public static final ProtoAdapter<ConnectWiFiRequest> ADAPTER = new ConnectWiFiRequestAdapter();

    public static final String DEFAULT_PASSWORD = "";
    public static final Boolean DEFAULT_AUTO_CONNECT = false;
    @WireField(tag = 1, adapter = "com.alvavia.fr.models.WiFiListItem#ADAPTER")
    public final WiFiListItem item;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String password;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean auto_connect;
    private static final long serialVersionUID = 0;

    public ConnectWiFiRequest(WiFiListItem item, String password, Boolean auto_connect) {
        this(item, password, auto_connect, ByteString.EMPTY);
    }

    public ConnectWiFiRequest(WiFiListItem item, String password, Boolean auto_connect, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.item = item;
        this.password = password;
        this.auto_connect = auto_connect;
    }

    @Override
    public ConnectWiFiRequest.Builder newBuilder() {
        ConnectWiFiRequest.Builder builder = new ConnectWiFiRequest.Builder();
        builder.item = this.item;
        builder.password = this.password;
        builder.autoConnect = this.auto_connect;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ConnectWiFiRequest)) {
            return false;
        }
        ConnectWiFiRequest o = (ConnectWiFiRequest) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.item, o.item)
                && Internal.equals(this.password, o.password)
                && Internal.equals(this.auto_connect, o.auto_connect);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.item != null ? this.item.hashCode() : 0);
            result = result * 37 + (this.password != null ? this.password.hashCode() : 0);
            result = result * 37 + (this.auto_connect != null ? this.auto_connect.hashCode() : 0);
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
        if (this.password != null) {
            builder.append(", password=").append(this.password);
        }
        if (this.auto_connect != null) {
            builder.append(", auto_connect=").append(this.auto_connect);
        }
        return builder.replace(0, 2, "ConnectWiFiRequest{").append('}').toString();
    }

    private static final class ConnectWiFiRequestAdapter extends ProtoAdapter<ConnectWiFiRequest> {
        ConnectWiFiRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ConnectWiFiRequest.class);
        }

        @Override
        public int encodedSize(ConnectWiFiRequest value) {
            return (value.item != null ? WiFiListItem.ADAPTER.encodedSizeWithTag(1, value.item) : 0)
                    + (value.password != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.password) : 0)
                    + (value.auto_connect != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.auto_connect) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ConnectWiFiRequest value) throws IOException {
            if (value.item != null) {
                WiFiListItem.ADAPTER.encodeWithTag(writer, 1, value.item);
            }
            if (value.password != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.password);
            }
            if (value.auto_connect != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.auto_connect);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ConnectWiFiRequest decode(ProtoReader reader) throws IOException {
            ConnectWiFiRequest.Builder builder = new ConnectWiFiRequest.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.item = WiFiListItem.ADAPTER.decode(reader); break;
                    case 2: builder.password = ProtoAdapter.STRING.decode(reader); break;
                    case 3: builder.autoConnect = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<ConnectWiFiRequest, Builder> {
        public WiFiListItem item;
        public String password;
        public Boolean autoConnect;

        public Builder() {
        }

        public Builder item(WiFiListItem item) {
            this.item = item;
            return this;
        }

        public Builder setWifiItem(WiFiListItem item) {
            this.item = item;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setAutoConnect(Boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        @Override
        public ConnectWiFiRequest build() {
            return new ConnectWiFiRequest(this.item, this.password, this.autoConnect, this.buildUnknownFields());
        }
    }
}
