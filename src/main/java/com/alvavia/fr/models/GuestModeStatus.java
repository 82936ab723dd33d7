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
 * How a guest reaches the camera: its hotspot, its address and its text port, and whether guest
 * mode is enabled.
 */
public final class GuestModeStatus extends Message<GuestModeStatus, GuestModeStatus.Builder> {
    public static final ProtoAdapter<GuestModeStatus> ADAPTER = new GuestModeStatusAdapter();

    public static final String DEFAULT_WIFI_SSID = "";
    public static final String DEFAULT_WIFI_PASSWORD = "";
    public static final String DEFAULT_WIFI_IP = "";
    public static final Integer DEFAULT_TEXT_TCP_PORT = Integer.valueOf(0);
    public static final Boolean DEFAULT_ENABLE = Boolean.valueOf(false);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String wifi_ssid;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String wifi_password;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String wifi_ip;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer text_tcp_port;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean enable;
    private static final long serialVersionUID = 0;

    public GuestModeStatus(String wifi_ssid, String wifi_password, String wifi_ip, Integer text_tcp_port, Boolean enable) {
        this(wifi_ssid, wifi_password, wifi_ip, text_tcp_port, enable, ByteString.EMPTY);
    }

    public GuestModeStatus(String wifi_ssid, String wifi_password, String wifi_ip, Integer text_tcp_port, Boolean enable, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.wifi_ssid = wifi_ssid;
        this.wifi_password = wifi_password;
        this.wifi_ip = wifi_ip;
        this.text_tcp_port = text_tcp_port;
        this.enable = enable;
    }

    @Override
    public GuestModeStatus.Builder newBuilder() {
        GuestModeStatus.Builder builder = new GuestModeStatus.Builder();
        builder.wifiSsid = this.wifi_ssid;
        builder.wifiPassword = this.wifi_password;
        builder.wifiIp = this.wifi_ip;
        builder.textTcpPort = this.text_tcp_port;
        builder.enable = this.enable;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GuestModeStatus)) {
            return false;
        }
        GuestModeStatus o = (GuestModeStatus) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.wifi_ssid, o.wifi_ssid)
                && Internal.equals(this.wifi_password, o.wifi_password)
                && Internal.equals(this.wifi_ip, o.wifi_ip)
                && Internal.equals(this.text_tcp_port, o.text_tcp_port)
                && Internal.equals(this.enable, o.enable);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.wifi_ssid != null ? this.wifi_ssid.hashCode() : 0);
            result = result * 37 + (this.wifi_password != null ? this.wifi_password.hashCode() : 0);
            result = result * 37 + (this.wifi_ip != null ? this.wifi_ip.hashCode() : 0);
            result = result * 37 + (this.text_tcp_port != null ? this.text_tcp_port.hashCode() : 0);
            result = result * 37 + (this.enable != null ? this.enable.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.wifi_ssid != null) {
            builder.append(", wifi_ssid=").append(this.wifi_ssid);
        }
        if (this.wifi_password != null) {
            builder.append(", wifi_password=").append(this.wifi_password);
        }
        if (this.wifi_ip != null) {
            builder.append(", wifi_ip=").append(this.wifi_ip);
        }
        if (this.text_tcp_port != null) {
            builder.append(", text_tcp_port=").append(this.text_tcp_port);
        }
        if (this.enable != null) {
            builder.append(", enable=").append(this.enable);
        }
        return builder.replace(0, 2, "GuestModeStatus{").append('}').toString();
    }

    private static final class GuestModeStatusAdapter extends ProtoAdapter<GuestModeStatus> {
        GuestModeStatusAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GuestModeStatus.class);
        }

        @Override
        public int encodedSize(GuestModeStatus value) {
            return (value.wifi_ssid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.wifi_ssid) : 0)
                    + (value.wifi_password != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.wifi_password) : 0)
                    + (value.wifi_ip != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.wifi_ip) : 0)
                    + (value.text_tcp_port != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.text_tcp_port) : 0)
                    + (value.enable != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.enable) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GuestModeStatus value) throws IOException {
            if (value.wifi_ssid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.wifi_ssid);
            }
            if (value.wifi_password != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.wifi_password);
            }
            if (value.wifi_ip != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.wifi_ip);
            }
            if (value.text_tcp_port != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.text_tcp_port);
            }
            if (value.enable != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.enable);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GuestModeStatus decode(ProtoReader reader) throws IOException {
            GuestModeStatus.Builder builder = new GuestModeStatus.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.wifiSsid = ProtoAdapter.STRING.decode(reader); break;
                    case 2: builder.wifiPassword = ProtoAdapter.STRING.decode(reader); break;
                    case 3: builder.wifiIp = ProtoAdapter.STRING.decode(reader); break;
                    case 4: builder.textTcpPort = ProtoAdapter.INT32.decode(reader); break;
                    case 5: builder.enable = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<GuestModeStatus, Builder> {
        public String wifiSsid;
        public String wifiPassword;
        public String wifiIp;
        public Integer textTcpPort;
        public Boolean enable;

        public Builder() {
        }

        public Builder wifiSsid(String wifiSsid) {
            this.wifiSsid = wifiSsid;
            return this;
        }

        public Builder wifiPassword(String wifiPassword) {
            this.wifiPassword = wifiPassword;
            return this;
        }

        public Builder wifiIp(String wifiIp) {
            this.wifiIp = wifiIp;
            return this;
        }

        public Builder textTcpPort(Integer textTcpPort) {
            this.textTcpPort = textTcpPort;
            return this;
        }

        public Builder enable(Boolean enable) {
            this.enable = enable;
            return this;
        }

        @Override
        public GuestModeStatus build() {
            return new GuestModeStatus(this.wifiSsid, this.wifiPassword, this.wifiIp, this.textTcpPort, this.enable, this.buildUnknownFields());
        }
    }
}
