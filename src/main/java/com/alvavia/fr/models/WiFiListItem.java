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

import okio.ByteString;

/**
 * A Wi-Fi network the camera sees.
 */
public final class WiFiListItem extends Message<WiFiListItem, WiFiListItem.WiFiListItemBuilder> {
    public static final ProtoAdapter<WiFiListItem> ADAPTER = new WiFiListItemAdapter();

    public static final String DEFAULT_BSSID = "";
    public static final String DEFAULT_SSID = "";
    public static final Integer DEFAULT_LEVEL = Integer.valueOf(0);
    public static final Boolean DEFAULT_ISSAVED = false;
    public static final Boolean DEFAULT_IS5G = false;
    public static final Boolean DEFAULT_CONNECTED = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String bssid;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ssid;
    @WireField(tag = 3, adapter = "com.alvavia.fr.models.WiFiListItem$Capabilities#ADAPTER")
    public final Capabilities capabilities;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer level;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isSaved;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is5G;
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean connected;
    private static final long serialVersionUID = 0;

    public WiFiListItem(String bssid, String ssid, Capabilities capabilities, Integer level, Boolean isSaved, Boolean is5G) {
        this(bssid, ssid, capabilities, level, isSaved, is5G, null, ByteString.EMPTY);
    }

    public WiFiListItem(String bssid, String ssid, Capabilities capabilities, Integer level, Boolean isSaved, Boolean is5G, Boolean connected) {
        this(bssid, ssid, capabilities, level, isSaved, is5G, connected, ByteString.EMPTY);
    }

    public WiFiListItem(String bssid, String ssid, Capabilities capabilities, Integer level, Boolean isSaved, Boolean is5G, Boolean connected, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.bssid = bssid;
        this.ssid = ssid;
        this.capabilities = capabilities;
        this.level = level;
        this.isSaved = isSaved;
        this.is5G = is5G;
        this.connected = connected;
    }

    @Override
    public WiFiListItem.WiFiListItemBuilder newBuilder() {
        WiFiListItem.WiFiListItemBuilder builder = new WiFiListItem.WiFiListItemBuilder();
        builder.bssid = this.bssid;
        builder.ssid = this.ssid;
        builder.capabilities = this.capabilities;
        builder.level = this.level;
        builder.isSaved = this.isSaved;
        builder.is5G = this.is5G;
        builder.connected = this.connected;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof WiFiListItem)) {
            return false;
        }
        WiFiListItem o = (WiFiListItem) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.bssid, o.bssid)
                && Internal.equals(this.ssid, o.ssid)
                && Internal.equals(this.capabilities, o.capabilities)
                && Internal.equals(this.level, o.level)
                && Internal.equals(this.isSaved, o.isSaved)
                && Internal.equals(this.is5G, o.is5G)
                && Internal.equals(this.connected, o.connected);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.bssid != null ? this.bssid.hashCode() : 0);
            result = result * 37 + (this.ssid != null ? this.ssid.hashCode() : 0);
            result = result * 37 + (this.capabilities != null ? this.capabilities.hashCode() : 0);
            result = result * 37 + (this.level != null ? this.level.hashCode() : 0);
            result = result * 37 + (this.isSaved != null ? this.isSaved.hashCode() : 0);
            result = result * 37 + (this.is5G != null ? this.is5G.hashCode() : 0);
            result = result * 37 + (this.connected != null ? this.connected.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.bssid != null) {
            builder.append(", bssid=").append(this.bssid);
        }
        if (this.ssid != null) {
            builder.append(", ssid=").append(this.ssid);
        }
        if (this.capabilities != null) {
            builder.append(", capabilities=").append(this.capabilities);
        }
        if (this.level != null) {
            builder.append(", level=").append(this.level);
        }
        if (this.isSaved != null) {
            builder.append(", isSaved=").append(this.isSaved);
        }
        if (this.is5G != null) {
            builder.append(", is5G=").append(this.is5G);
        }
        if (this.connected != null) {
            builder.append(", connected=").append(this.connected);
        }
        return builder.replace(0, 2, "WiFiListItem{").append('}').toString();
    }

    private static final class WiFiListItemAdapter extends ProtoAdapter<WiFiListItem> {
        WiFiListItemAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, WiFiListItem.class);
        }

        @Override
        public int encodedSize(WiFiListItem value) {
            return (value.bssid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.bssid) : 0)
                    + (value.ssid != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.ssid) : 0)
                    + (value.capabilities != null ? Capabilities.ADAPTER.encodedSizeWithTag(3, value.capabilities) : 0)
                    + (value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.level) : 0)
                    + (value.isSaved != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.isSaved) : 0)
                    + (value.is5G != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is5G) : 0)
                    + (value.connected != null ? ProtoAdapter.BOOL.encodedSizeWithTag(7, value.connected) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, WiFiListItem value) throws IOException {
            if (value.bssid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.bssid);
            }
            if (value.ssid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ssid);
            }
            if (value.capabilities != null) {
                Capabilities.ADAPTER.encodeWithTag(writer, 3, value.capabilities);
            }
            if (value.level != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.level);
            }
            if (value.isSaved != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isSaved);
            }
            if (value.is5G != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is5G);
            }
            if (value.connected != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.connected);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public WiFiListItem decode(ProtoReader reader) throws IOException {
            WiFiListItem.WiFiListItemBuilder builder = new WiFiListItem.WiFiListItemBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.bssid = ProtoAdapter.STRING.decode(reader); break;
                    case 2: builder.ssid = ProtoAdapter.STRING.decode(reader); break;
                    case 3:
                        try {
                            builder.capabilities = Capabilities.ADAPTER.decode(reader);
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 4: builder.level = ProtoAdapter.INT32.decode(reader); break;
                    case 5: builder.isSaved = ProtoAdapter.BOOL.decode(reader); break;
                    case 6: builder.is5G = ProtoAdapter.BOOL.decode(reader); break;
                    case 7: builder.connected = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class WiFiListItemBuilder extends Message.Builder<WiFiListItem, WiFiListItemBuilder> {
        public String bssid;
        public String ssid;
        public Capabilities capabilities;
        public Integer level;
        public Boolean isSaved;
        public Boolean is5G;
        public Boolean connected;

        public WiFiListItemBuilder() {
        }

        public WiFiListItemBuilder bssid(String bssid) {
            this.bssid = bssid;
            return this;
        }

        public WiFiListItemBuilder ssid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public WiFiListItemBuilder capabilities(Capabilities capabilities) {
            this.capabilities = capabilities;
            return this;
        }

        public WiFiListItemBuilder level(Integer level) {
            this.level = level;
            return this;
        }

        public WiFiListItemBuilder isSaved(Boolean isSaved) {
            this.isSaved = isSaved;
            return this;
        }

        public WiFiListItemBuilder is5G(Boolean is5G) {
            this.is5G = is5G;
            return this;
        }

        public WiFiListItemBuilder connected(Boolean connected) {
            this.connected = connected;
            return this;
        }

        @Override
        public WiFiListItem build() {
            return new WiFiListItem(this.bssid, this.ssid, this.capabilities, this.level, this.isSaved, this.is5G, this.connected, this.buildUnknownFields());
        }
    }

    public enum Capabilities implements WireEnum {
        WIFICIPHER_NOPASS(0),
        WIFICIPHER_WEP(1),
        WIFICIPHER_WPA(2);

        public static final ProtoAdapter<Capabilities> ADAPTER = ProtoAdapter.newEnumAdapter(Capabilities.class);

        private final int value;

        Capabilities(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /** Maps a wire number to its constant, or null for a number this version does not know. */
        public static Capabilities fromValue(int value) {
            switch (value) {
                case 0: return WIFICIPHER_NOPASS;
                case 1: return WIFICIPHER_WEP;
                case 2: return WIFICIPHER_WPA;
                default: return null;
            }
        }
    }
}
