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
 * Turns the camera's Wi-Fi on or off, with the network to use.
 */
public final class ToggleWifiRequest extends Message<ToggleWifiRequest, ToggleWifiRequest.Builder> {
    public static final ProtoAdapter<ToggleWifiRequest> ADAPTER = new ToggleWifiRequestAdapter();

    public static final Boolean DEFAULT_ENABLED = false;
    public static final String DEFAULT_SSID = "";
    public static final String DEFAULT_PASSWORD = "";
    public static final Boolean DEFAULT_HIDDEN = false;
    public static final Boolean DEFAULT_LOCK = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean enabled;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ssid;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String password;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean hidden;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean lock;
    private static final long serialVersionUID = 0;

    public ToggleWifiRequest(Boolean enabled, String ssid, String password, Boolean hidden, Boolean lock) {
        this(enabled, ssid, password, hidden, lock, ByteString.EMPTY);
    }

    public ToggleWifiRequest(Boolean enabled, String ssid, String password, Boolean hidden, Boolean lock, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.enabled = enabled;
        this.ssid = ssid;
        this.password = password;
        this.hidden = hidden;
        this.lock = lock;
    }

    @Override
    public ToggleWifiRequest.Builder newBuilder() {
        ToggleWifiRequest.Builder builder = new ToggleWifiRequest.Builder();
        builder.enabled = this.enabled;
        builder.ssid = this.ssid;
        builder.password = this.password;
        builder.hidden = this.hidden;
        builder.lock = this.lock;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ToggleWifiRequest)) {
            return false;
        }
        ToggleWifiRequest o = (ToggleWifiRequest) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.enabled, o.enabled)
                && Internal.equals(this.ssid, o.ssid)
                && Internal.equals(this.password, o.password)
                && Internal.equals(this.hidden, o.hidden)
                && Internal.equals(this.lock, o.lock);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.enabled != null ? this.enabled.hashCode() : 0);
            result = result * 37 + (this.ssid != null ? this.ssid.hashCode() : 0);
            result = result * 37 + (this.password != null ? this.password.hashCode() : 0);
            result = result * 37 + (this.hidden != null ? this.hidden.hashCode() : 0);
            result = result * 37 + (this.lock != null ? this.lock.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.enabled != null) {
            builder.append(", enabled=").append(this.enabled);
        }
        if (this.ssid != null) {
            builder.append(", ssid=").append(this.ssid);
        }
        if (this.password != null) {
            builder.append(", password=").append(this.password);
        }
        if (this.hidden != null) {
            builder.append(", hidden=").append(this.hidden);
        }
        if (this.lock != null) {
            builder.append(", lock=").append(this.lock);
        }
        return builder.replace(0, 2, "ToggleWifiRequest{").append('}').toString();
    }

    private static final class ToggleWifiRequestAdapter extends ProtoAdapter<ToggleWifiRequest> {
        ToggleWifiRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ToggleWifiRequest.class);
        }

        @Override
        public int encodedSize(ToggleWifiRequest value) {
            return (value.enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enabled) : 0)
                    + (value.ssid != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.ssid) : 0)
                    + (value.password != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.password) : 0)
                    + (value.hidden != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.hidden) : 0)
                    + (value.lock != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.lock) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ToggleWifiRequest value) throws IOException {
            if (value.enabled != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled);
            }
            if (value.ssid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ssid);
            }
            if (value.password != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.password);
            }
            if (value.hidden != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.hidden);
            }
            if (value.lock != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.lock);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ToggleWifiRequest decode(ProtoReader reader) throws IOException {
            ToggleWifiRequest.Builder builder = new ToggleWifiRequest.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.enabled = ProtoAdapter.BOOL.decode(reader); break;
                    case 2: builder.ssid = ProtoAdapter.STRING.decode(reader); break;
                    case 3: builder.password = ProtoAdapter.STRING.decode(reader); break;
                    case 4: builder.hidden = ProtoAdapter.BOOL.decode(reader); break;
                    case 5: builder.lock = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<ToggleWifiRequest, Builder> {
        public Boolean enabled;
        public String ssid;
        public String password;
        public Boolean hidden;
        public Boolean lock;

        public Builder() {
        }

        public Builder enabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder ssid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder hidden(Boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public Builder lock(Boolean lock) {
            this.lock = lock;
            return this;
        }

        @Override
        public ToggleWifiRequest build() {
            return new ToggleWifiRequest(this.enabled, this.ssid, this.password, this.hidden, this.lock, this.buildUnknownFields());
        }
    }
}
