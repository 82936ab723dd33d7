/*
 * Holds one device status snapshot as an immutable Wire protobuf message of twenty fields and
 * converts it to and from protobuf bytes. Reading goes through ProtoAdapter_FrontRowStatus.decode,
 * which fills a Builder tag by tag and then calls buildStatus. Writing goes through encodedSize
 * and encode, which walk the same fields in ascending tag order and then append any preserved
 * unknown fields. newBuilder copies a message back into a Builder for editing. battery and
 * wifi_connected must be set before buildStatus will create a message, and the nested
 * NetworkHealth enum maps wire integers, including -1, to constants.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class FrontRowStatus extends Message<FrontRowStatus, FrontRowStatus.Builder> {

    /**
     * Field declaration order does not match tag order; the tag in each annotation fixes the wire
     * number, and encodedSize, encode and decode each repeat the same tag numbers by hand, so a
     * tag change must be made in all four places. A null field means the value is absent and is
     * skipped on the wire.
     */
    @WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ap_password;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float battery;
    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean charging;
    /**
     * Unlike the scalar fields, this one names the nested enum's own ADAPTER, so its values pass
     * through NetworkHealth.fromValue when read.
     */
    @WireField(adapter = "com.alvavia.fr.models.FrontRowStatus$NetworkHealth#ADAPTER", tag = 16)
    public final NetworkHealth network_health;
    @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer http_port;
    @WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_ap_mode;
    @WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_connected_to_5g;
    @WireField(tag = 21, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_guest_mode;
    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean low_power_mode;
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long storage_free;
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long storage_total;
    @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer text_tcp_port;
    @WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String httpForwardingServiceAddr;
    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String wifi_ip;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer wifi_level;
    @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean wifi_need_pwd;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer wifi_rssi;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String wifi_ssid;
    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean wifi_on;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean wifi_connected;
    /**
     * Defaults follow protobuf zero values per type, except that network_health defaults to
     * Unknown (-1) rather than to the constant whose wire value is 0.
     */
    public static final String DEFAULT_AP_PASSWORD = "";
    public static final String DEFAULT_HTTPFORWARDINGSERVICEADDR = "";
    public static final String DEFAULT_WIFI_IP = "";
    public static final String DEFAULT_WIFI_SSID = "";
    private static final long serialVersionUID = 0L;
    /**
     * The one adapter shared by every instance; it is handed to the Message superclass in the
     * constructor and does all size, encode and decode work below.
     */
    public static final ProtoAdapter<FrontRowStatus> ADAPTER = new ProtoAdapter_FrontRowStatus();
    public static final Float DEFAULT_BATTERY = Float.valueOf(0.0f);
    public static final Boolean DEFAULT_WIFI_CONNECTED = false;
    public static final Integer DEFAULT_WIFI_RSSI = 0;
    public static final Integer DEFAULT_WIFI_LEVEL = 0;
    public static final Long DEFAULT_STORAGE_FREE = 0L;
    public static final Long DEFAULT_STORAGE_TOTAL = 0L;
    public static final Boolean DEFAULT_CHARGING = false;
    public static final Boolean DEFAULT_LOW_POWER_MODE = false;
    public static final Boolean DEFAULT_WIFI_ON = false;
    public static final Boolean DEFAULT_WIFI_NEED_PWD = false;
    public static final Integer DEFAULT_HTTP_PORT = 0;
    public static final Integer DEFAULT_TEXT_TCP_PORT = 0;
    public static final NetworkHealth DEFAULT_NETWORK_HEALTH = NetworkHealth.Unknown;
    public static final Boolean DEFAULT_IS_AP_MODE = false;
    public static final Boolean DEFAULT_IS_CONNECTED_TO_5G = false;
    public static final Boolean DEFAULT_IS_GUEST_MODE = false;

    /**
     * Each constant carries its protobuf wire integer, returned by getValue, so the wire value is
     * independent of the Java ordinal: Unknown has ordinal 0 but wire value -1.
     */
    public enum NetworkHealth implements WireEnum {
        Unknown(-1),
        Unreachable(0),
        Poor(1),
        Average(2),
        Good(3),
        Excellent(4);
        
        /**
         * The adapter built here resolves incoming integers through fromValue; a null result is
         * raised as EnumConstantNotFoundException, which the message decoder catches for tag 16.
         */
        public static final ProtoAdapter<NetworkHealth> ADAPTER = ProtoAdapter.newEnumAdapter(NetworkHealth.class);
        private final int value;

        NetworkHealth(int value) {
            this.value = value;
        }

        /**
         * Maps a wire integer back to its constant; any value outside -1..4, for example 7,
         * returns null rather than throwing, which is what lets the enum adapter report it as not
         * found.
         */
        public static NetworkHealth fromValue(int value) {
            // -1 is checked before the switch, so the negative case is not part of the switch
            // table.
            if (value == -1) {
                return Unknown;
            }
            switch (value) {
                case 0:
                    return Unreachable;
                case 1:
                    return Poor;
                case 2:
                    return Average;
                case 3:
                    return Good;
                case 4:
                    return Excellent;
                default:
                    return null;
            }
        }

        @Override
        public int getValue() {
            return this.value;
        }
    }

    /**
     * Length-delimited because a whole message is embedded as a byte run when nested; the same
     * instance handles both directions.
     */
    private static final class ProtoAdapter_FrontRowStatus extends ProtoAdapter<FrontRowStatus> {
        ProtoAdapter_FrontRowStatus() {
            super(FieldEncoding.LENGTH_DELIMITED, FrontRowStatus.class);
        }

        @Override
        public int encodedSize(FrontRowStatus frontRowStatus) {
            // Must equal the exact byte count encode produces, so each term is counted under the
            // same null test encode uses. With only battery (key byte plus four float bytes, 5)
            // and wifi_connected (key byte plus one bool byte, 2) set and no unknown fields, the
            // total is 7. The two required fields are summed without a null check, matching
            // encode.
            return FLOAT.encodedSizeWithTag(1, frontRowStatus.battery) + BOOL.encodedSizeWithTag(2, frontRowStatus.wifi_connected) + (frontRowStatus.wifi_ssid != null ? STRING.encodedSizeWithTag(3, frontRowStatus.wifi_ssid) : 0) + (frontRowStatus.wifi_rssi != null ? INT32.encodedSizeWithTag(5, frontRowStatus.wifi_rssi) : 0) + (frontRowStatus.wifi_level != null ? INT32.encodedSizeWithTag(6, frontRowStatus.wifi_level) : 0) + (frontRowStatus.storage_free != null ? INT64.encodedSizeWithTag(7, frontRowStatus.storage_free) : 0) + (frontRowStatus.storage_total != null ? INT64.encodedSizeWithTag(8, frontRowStatus.storage_total) : 0) + (frontRowStatus.wifi_ip != null ? STRING.encodedSizeWithTag(9, frontRowStatus.wifi_ip) : 0) + (frontRowStatus.charging != null ? BOOL.encodedSizeWithTag(10, frontRowStatus.charging) : 0) + (frontRowStatus.low_power_mode != null ? BOOL.encodedSizeWithTag(11, frontRowStatus.low_power_mode) : 0) + (frontRowStatus.wifi_on != null ? BOOL.encodedSizeWithTag(12, frontRowStatus.wifi_on) : 0) + (frontRowStatus.wifi_need_pwd != null ? BOOL.encodedSizeWithTag(13, frontRowStatus.wifi_need_pwd) : 0) + (frontRowStatus.http_port != null ? INT32.encodedSizeWithTag(14, frontRowStatus.http_port) : 0) + (frontRowStatus.text_tcp_port != null ? INT32.encodedSizeWithTag(15, frontRowStatus.text_tcp_port) : 0) + (frontRowStatus.network_health != null ? NetworkHealth.ADAPTER.encodedSizeWithTag(16, frontRowStatus.network_health) : 0) + (frontRowStatus.httpForwardingServiceAddr != null ? STRING.encodedSizeWithTag(17, frontRowStatus.httpForwardingServiceAddr) : 0) + (frontRowStatus.is_ap_mode != null ? BOOL.encodedSizeWithTag(18, frontRowStatus.is_ap_mode) : 0) + (frontRowStatus.ap_password != null ? STRING.encodedSizeWithTag(19, frontRowStatus.ap_password) : 0) + (frontRowStatus.is_connected_to_5g != null ? BOOL.encodedSizeWithTag(20, frontRowStatus.is_connected_to_5g) : 0) + (frontRowStatus.is_guest_mode != null ? BOOL.encodedSizeWithTag(21, frontRowStatus.is_guest_mode) : 0) + frontRowStatus.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FrontRowStatus frontRowStatus) throws IOException {
            // Tags 1 and 2 are written without a null check; a message built through Builder holds
            // both, since buildStatus throws when either is missing.
            FLOAT.encodeWithTag(writer, 1, frontRowStatus.battery);
            BOOL.encodeWithTag(writer, 2, frontRowStatus.wifi_connected);
            // Optional fields go out only when non-null, in ascending tag order; no field uses tag
            // 4.
            if (frontRowStatus.wifi_ssid != null) {
                STRING.encodeWithTag(writer, 3, frontRowStatus.wifi_ssid);
            }
            if (frontRowStatus.wifi_rssi != null) {
                INT32.encodeWithTag(writer, 5, frontRowStatus.wifi_rssi);
            }
            if (frontRowStatus.wifi_level != null) {
                INT32.encodeWithTag(writer, 6, frontRowStatus.wifi_level);
            }
            if (frontRowStatus.storage_free != null) {
                INT64.encodeWithTag(writer, 7, frontRowStatus.storage_free);
            }
            if (frontRowStatus.storage_total != null) {
                INT64.encodeWithTag(writer, 8, frontRowStatus.storage_total);
            }
            if (frontRowStatus.wifi_ip != null) {
                STRING.encodeWithTag(writer, 9, frontRowStatus.wifi_ip);
            }
            if (frontRowStatus.charging != null) {
                BOOL.encodeWithTag(writer, 10, frontRowStatus.charging);
            }
            if (frontRowStatus.low_power_mode != null) {
                BOOL.encodeWithTag(writer, 11, frontRowStatus.low_power_mode);
            }
            if (frontRowStatus.wifi_on != null) {
                BOOL.encodeWithTag(writer, 12, frontRowStatus.wifi_on);
            }
            if (frontRowStatus.wifi_need_pwd != null) {
                BOOL.encodeWithTag(writer, 13, frontRowStatus.wifi_need_pwd);
            }
            if (frontRowStatus.http_port != null) {
                INT32.encodeWithTag(writer, 14, frontRowStatus.http_port);
            }
            if (frontRowStatus.text_tcp_port != null) {
                INT32.encodeWithTag(writer, 15, frontRowStatus.text_tcp_port);
            }
            if (frontRowStatus.network_health != null) {
                NetworkHealth.ADAPTER.encodeWithTag(writer, 16, frontRowStatus.network_health);
            }
            if (frontRowStatus.httpForwardingServiceAddr != null) {
                STRING.encodeWithTag(writer, 17, frontRowStatus.httpForwardingServiceAddr);
            }
            if (frontRowStatus.is_ap_mode != null) {
                BOOL.encodeWithTag(writer, 18, frontRowStatus.is_ap_mode);
            }
            if (frontRowStatus.ap_password != null) {
                STRING.encodeWithTag(writer, 19, frontRowStatus.ap_password);
            }
            if (frontRowStatus.is_connected_to_5g != null) {
                BOOL.encodeWithTag(writer, 20, frontRowStatus.is_connected_to_5g);
            }
            if (frontRowStatus.is_guest_mode != null) {
                BOOL.encodeWithTag(writer, 21, frontRowStatus.is_guest_mode);
            }
            // Bytes kept from fields this code did not recognise are written back verbatim after
            // the known fields, so a decode followed by an encode preserves them.
            writer.writeBytes(frontRowStatus.unknownFields());
        }

        @Override
        public FrontRowStatus decode(ProtoReader reader) throws IOException {
            // Values collect in a fresh Builder; if a tag appears more than once, the later setter
            // call overwrites the earlier value.
            Builder builder = new Builder();
            // The token returned here must be passed to endMessage so the reader can confirm the
            // message ended where its length said it would.
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once the message bytes are used up, which is the only exit
                // from this loop.
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            builder.setBattery(FLOAT.decode(reader));
                            break;
                        case 2:
                            builder.setWifiConnected(BOOL.decode(reader));
                            break;
                        case 3:
                            builder.setWifiSsid(STRING.decode(reader));
                            break;
                        case 5:
                            builder.setWifiRssi(INT32.decode(reader));
                            break;
                        case 6:
                            builder.setWifiLevel(INT32.decode(reader));
                            break;
                        case 7:
                            builder.setStorageFree(INT64.decode(reader));
                            break;
                        case 8:
                            builder.setStorageTotal(INT64.decode(reader));
                            break;
                        case 9:
                            builder.setWifiIp(STRING.decode(reader));
                            break;
                        case 10:
                            builder.setCharging(BOOL.decode(reader));
                            break;
                        case 11:
                            builder.setLowPowerMode(BOOL.decode(reader));
                            break;
                        case 12:
                            builder.setWifiOn(BOOL.decode(reader));
                            break;
                        case 13:
                            builder.setWifiNeedPwd(BOOL.decode(reader));
                            break;
                        case 14:
                            builder.setHttpPort(INT32.decode(reader));
                            break;
                        case 15:
                            builder.setTextTcpPort(INT32.decode(reader));
                            break;
                        case 16:
                            // An integer outside -1..4 makes the enum adapter throw; the catch
                            // keeps the raw number as an unknown varint under tag 16 instead, so
                            // networkHealth keeps whatever it held before, null if nothing was
                            // read, while encode still writes the number back from unknownFields.
                            try {
                                builder.setNetworkHealth(NetworkHealth.ADAPTER.decode(reader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                // Keep unrecognized enum values as unknown fields
                                builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(e.value));
                                break;
                            }
                        case 17:
                            builder.setHttpForwardingServiceAddr(STRING.decode(reader));
                            break;
                        case 18:
                            builder.setIsApMode(BOOL.decode(reader));
                            break;
                        case 19:
                            builder.setApPassword(STRING.decode(reader));
                            break;
                        case 20:
                            builder.setIsConnectedTo5g(BOOL.decode(reader));
                            break;
                        case 21:
                            builder.setIsGuestMode(BOOL.decode(reader));
                            break;
                        default:
                            // Tags not listed above, including 4 and anything above 21, are read
                            // with the raw adapter for their wire encoding and stored as unknown
                            // fields rather than dropped.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    // Closes the message scope opened by beginMessage before building; buildStatus
                    // then throws if tag 1 or tag 2 never arrived, so a message without battery or
                    // wifi_connected fails to decode.
                    reader.endMessage(token);
                    return builder.buildStatus();
                }
            }
        }
    }

    public FrontRowStatus(Float battery, Boolean wifi_connected, String wifi_ssid, Integer wifi_rssi, Integer wifi_level, Long storage_free, Long storage_total, String wifi_ip, Boolean charging, Boolean low_power_mode, Boolean wifi_on, Boolean wifi_need_pwd, Integer http_port, Integer text_tcp_port, NetworkHealth network_health, String httpForwardingServiceAddr, Boolean is_ap_mode, String ap_password, Boolean is_connected_to_5g, Boolean is_guest_mode) {
        // Convenience form for messages with no unknown fields; it passes ByteString.EMPTY to the
        // full constructor.
        this(battery, wifi_connected, wifi_ssid, wifi_rssi, wifi_level, storage_free, storage_total, wifi_ip, charging, low_power_mode, wifi_on, wifi_need_pwd, http_port, text_tcp_port, network_health, httpForwardingServiceAddr, is_ap_mode, ap_password, is_connected_to_5g, is_guest_mode, ByteString.EMPTY);
    }

    public FrontRowStatus(Float battery, Boolean wifi_connected, String wifi_ssid, Integer wifi_rssi, Integer wifi_level, Long storage_free, Long storage_total, String wifi_ip, Boolean charging, Boolean low_power_mode, Boolean wifi_on, Boolean wifi_need_pwd, Integer http_port, Integer text_tcp_port, NetworkHealth network_health, String httpForwardingServiceAddr, Boolean is_ap_mode, String ap_password, Boolean is_connected_to_5g, Boolean is_guest_mode, ByteString unknownFields) {
        // The superclass keeps the adapter and the unknown-field bytes, which unknownFields()
        // later returns for encoding, equality and hashing.
        super(ADAPTER, unknownFields);
        // Values are stored as given, nulls included; this constructor does not check required
        // fields, unlike buildStatus.
        this.battery = battery;
        this.wifi_connected = wifi_connected;
        this.wifi_ssid = wifi_ssid;
        this.wifi_rssi = wifi_rssi;
        this.wifi_level = wifi_level;
        this.storage_free = storage_free;
        this.storage_total = storage_total;
        this.wifi_ip = wifi_ip;
        this.charging = charging;
        this.low_power_mode = low_power_mode;
        this.wifi_on = wifi_on;
        this.wifi_need_pwd = wifi_need_pwd;
        this.http_port = http_port;
        this.text_tcp_port = text_tcp_port;
        this.network_health = network_health;
        this.httpForwardingServiceAddr = httpForwardingServiceAddr;
        this.is_ap_mode = is_ap_mode;
        this.ap_password = ap_password;
        this.is_connected_to_5g = is_connected_to_5g;
        this.is_guest_mode = is_guest_mode;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.battery = this.battery;
        builder.wifiConnected = this.wifi_connected;
        builder.wifiSsid = this.wifi_ssid;
        builder.wifiRssi = this.wifi_rssi;
        builder.wifiLevel = this.wifi_level;
        builder.storageFree = this.storage_free;
        builder.storageTotal = this.storage_total;
        builder.wifiIp = this.wifi_ip;
        builder.charging = this.charging;
        builder.lowPowerMode = this.low_power_mode;
        builder.wifiOn = this.wifi_on;
        builder.wifiNeedPwd = this.wifi_need_pwd;
        builder.httpPort = this.http_port;
        builder.textTcpPort = this.text_tcp_port;
        builder.networkHealth = this.network_health;
        builder.httpForwardingServiceAddr = this.httpForwardingServiceAddr;
        builder.isApMode = this.is_ap_mode;
        builder.apPassword = this.ap_password;
        builder.isConnectedTo5g = this.is_connected_to_5g;
        builder.isGuestMode = this.is_guest_mode;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        // Same reference short-circuits to true; any other class, or null, fails the instanceof
        // test.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FrontRowStatus)) {
            return false;
        }
        FrontRowStatus frontRowStatus = (FrontRowStatus) obj;
        // Unknown fields are compared first, so two messages with equal known fields still differ
        // if one carries extra unrecognised bytes. Each known field is compared with a
        // null-tolerant check, so both null counts as equal.
        return Internal.equals(unknownFields(), frontRowStatus.unknownFields()) && Internal.equals(this.battery, frontRowStatus.battery) && Internal.equals(this.wifi_connected, frontRowStatus.wifi_connected) && Internal.equals(this.wifi_ssid, frontRowStatus.wifi_ssid) && Internal.equals(this.wifi_rssi, frontRowStatus.wifi_rssi) && Internal.equals(this.wifi_level, frontRowStatus.wifi_level) && Internal.equals(this.storage_free, frontRowStatus.storage_free) && Internal.equals(this.storage_total, frontRowStatus.storage_total) && Internal.equals(this.wifi_ip, frontRowStatus.wifi_ip) && Internal.equals(this.charging, frontRowStatus.charging) && Internal.equals(this.low_power_mode, frontRowStatus.low_power_mode) && Internal.equals(this.wifi_on, frontRowStatus.wifi_on) && Internal.equals(this.wifi_need_pwd, frontRowStatus.wifi_need_pwd) && Internal.equals(this.http_port, frontRowStatus.http_port) && Internal.equals(this.text_tcp_port, frontRowStatus.text_tcp_port) && Internal.equals(this.network_health, frontRowStatus.network_health) && Internal.equals(this.httpForwardingServiceAddr, frontRowStatus.httpForwardingServiceAddr) && Internal.equals(this.is_ap_mode, frontRowStatus.is_ap_mode) && Internal.equals(this.ap_password, frontRowStatus.ap_password) && Internal.equals(this.is_connected_to_5g, frontRowStatus.is_connected_to_5g) && Internal.equals(this.is_guest_mode, frontRowStatus.is_guest_mode);
    }

    @Override
    public int hashCode() {
        // The superclass field caches the hash; 0 means not yet computed, so a message whose hash
        // really is 0 recomputes it on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Starts from the unknown-field hash and, field by field in tag order, multiplies by 37
        // and adds that field's hash, with 0 for null; for two fields with hashes a and b on
        // unknown hash U that is (U*37 + a)*37 + b. Intermediate results wrap on int overflow.
        int hashCode = (((((((((((((((((((((((((((((((((((((((unknownFields().hashCode() * 37) + (this.battery != null ? this.battery.hashCode() : 0)) * 37) + (this.wifi_connected != null ? this.wifi_connected.hashCode() : 0)) * 37) + (this.wifi_ssid != null ? this.wifi_ssid.hashCode() : 0)) * 37) + (this.wifi_rssi != null ? this.wifi_rssi.hashCode() : 0)) * 37) + (this.wifi_level != null ? this.wifi_level.hashCode() : 0)) * 37) + (this.storage_free != null ? this.storage_free.hashCode() : 0)) * 37) + (this.storage_total != null ? this.storage_total.hashCode() : 0)) * 37) + (this.wifi_ip != null ? this.wifi_ip.hashCode() : 0)) * 37) + (this.charging != null ? this.charging.hashCode() : 0)) * 37) + (this.low_power_mode != null ? this.low_power_mode.hashCode() : 0)) * 37) + (this.wifi_on != null ? this.wifi_on.hashCode() : 0)) * 37) + (this.wifi_need_pwd != null ? this.wifi_need_pwd.hashCode() : 0)) * 37) + (this.http_port != null ? this.http_port.hashCode() : 0)) * 37) + (this.text_tcp_port != null ? this.text_tcp_port.hashCode() : 0)) * 37) + (this.network_health != null ? this.network_health.hashCode() : 0)) * 37) + (this.httpForwardingServiceAddr != null ? this.httpForwardingServiceAddr.hashCode() : 0)) * 37) + (this.is_ap_mode != null ? this.is_ap_mode.hashCode() : 0)) * 37) + (this.ap_password != null ? this.ap_password.hashCode() : 0)) * 37) + (this.is_connected_to_5g != null ? this.is_connected_to_5g.hashCode() : 0)) * 37) + (this.is_guest_mode != null ? this.is_guest_mode.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        // Each non-null field is appended with a leading ", " separator and null fields are left
        // out entirely.
        StringBuilder sb = new StringBuilder();
        if (this.battery != null) {
            sb.append(", battery=");
            sb.append(this.battery);
        }
        if (this.wifi_connected != null) {
            sb.append(", wifi_connected=");
            sb.append(this.wifi_connected);
        }
        if (this.wifi_ssid != null) {
            sb.append(", wifi_ssid=");
            sb.append(this.wifi_ssid);
        }
        if (this.wifi_rssi != null) {
            sb.append(", wifi_rssi=");
            sb.append(this.wifi_rssi);
        }
        if (this.wifi_level != null) {
            sb.append(", wifi_level=");
            sb.append(this.wifi_level);
        }
        if (this.storage_free != null) {
            sb.append(", storage_free=");
            sb.append(this.storage_free);
        }
        if (this.storage_total != null) {
            sb.append(", storage_total=");
            sb.append(this.storage_total);
        }
        if (this.wifi_ip != null) {
            sb.append(", wifi_ip=");
            sb.append(this.wifi_ip);
        }
        if (this.charging != null) {
            sb.append(", charging=");
            sb.append(this.charging);
        }
        if (this.low_power_mode != null) {
            sb.append(", low_power_mode=");
            sb.append(this.low_power_mode);
        }
        if (this.wifi_on != null) {
            sb.append(", wifi_on=");
            sb.append(this.wifi_on);
        }
        if (this.wifi_need_pwd != null) {
            sb.append(", wifi_need_pwd=");
            sb.append(this.wifi_need_pwd);
        }
        if (this.http_port != null) {
            sb.append(", http_port=");
            sb.append(this.http_port);
        }
        if (this.text_tcp_port != null) {
            sb.append(", text_tcp_port=");
            sb.append(this.text_tcp_port);
        }
        if (this.network_health != null) {
            sb.append(", network_health=");
            sb.append(this.network_health);
        }
        if (this.httpForwardingServiceAddr != null) {
            sb.append(", httpForwardingServiceAddr=");
            sb.append(this.httpForwardingServiceAddr);
        }
        if (this.is_ap_mode != null) {
            sb.append(", is_ap_mode=");
            sb.append(this.is_ap_mode);
        }
        if (this.ap_password != null) {
            sb.append(", ap_password=");
            sb.append(this.ap_password);
        }
        if (this.is_connected_to_5g != null) {
            sb.append(", is_connected_to_5g=");
            sb.append(this.is_connected_to_5g);
        }
        if (this.is_guest_mode != null) {
            sb.append(", is_guest_mode=");
            sb.append(this.is_guest_mode);
        }
        // Replaces the first ", " with the opening text: ", battery=0.5, wifi_connected=true"
        // becomes "FrontRowStatus{battery=0.5, wifi_connected=true}". With no fields set the
        // builder is empty, replace clamps its end index to the length, and the result is
        // "FrontRowStatus{}".
        StringBuilder replace = sb.replace(0, 2, "FrontRowStatus{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable counterpart of the message: public fields that may be set directly or through
     * chainable setters, each setter returning this. Nothing is checked until buildStatus runs.
     */
    public static final class Builder extends Message.Builder<FrontRowStatus, Builder> {

        public String apPassword;
        public Float battery;
        public Boolean charging;
        public NetworkHealth networkHealth;
        public Integer httpPort;
        public Boolean isApMode;
        public Boolean isConnectedTo5g;
        public Boolean isGuestMode;
        public Boolean lowPowerMode;
        public Long storageFree;
        public Long storageTotal;
        public Integer textTcpPort;
        public String httpForwardingServiceAddr;
        public String wifiIp;
        public Integer wifiLevel;
        public Boolean wifiNeedPwd;
        public Boolean wifiOn;
        public Integer wifiRssi;
        public String wifiSsid;
        public Boolean wifiConnected;

        public Builder() {
        }

        /**
         * Enforces the two required fields and then passes every value, plus the accumulated
         * unknown fields, to the full constructor.
         */
        public FrontRowStatus buildStatus() {
            if (this.battery == null || this.wifiConnected == null) {
                // Throws when either required value is null; the helper receives both values with
                // their wire names so it can report which of them are missing.
                throw Internal.missingRequiredFields(this.battery, "battery", this.wifiConnected, "wifi_connected");
            }
            return new FrontRowStatus(this.battery, this.wifiConnected, this.wifiSsid, this.wifiRssi, this.wifiLevel, this.storageFree, this.storageTotal, this.wifiIp, this.charging, this.lowPowerMode, this.wifiOn, this.wifiNeedPwd, this.httpPort, this.textTcpPort, this.networkHealth, this.httpForwardingServiceAddr, this.isApMode, this.apPassword, this.isConnectedTo5g, this.isGuestMode, buildUnknownFields());
        }

        @Override
        public FrontRowStatus build() {
            // The Wire build entry point delegates here, so build and buildStatus apply the same
            // required-field check.
            return buildStatus();
        }

        /**
         * Setters store the argument as given, null included, and return this for chaining;
         * passing null clears a field, which for battery or wifi_connected makes the next build
         * throw.
         */
        public Builder setBattery(Float battery) {
            this.battery = battery;
            return this;
        }

        public Builder setWifiConnected(Boolean wifiConnected) {
            this.wifiConnected = wifiConnected;
            return this;
        }

        public Builder setWifiSsid(String wifiSsid) {
            this.wifiSsid = wifiSsid;
            return this;
        }

        public Builder setWifiRssi(Integer wifiRssi) {
            this.wifiRssi = wifiRssi;
            return this;
        }

        public Builder setWifiLevel(Integer wifiLevel) {
            this.wifiLevel = wifiLevel;
            return this;
        }

        public Builder setStorageFree(Long storageFree) {
            this.storageFree = storageFree;
            return this;
        }

        public Builder setStorageTotal(Long storageTotal) {
            this.storageTotal = storageTotal;
            return this;
        }

        public Builder setWifiIp(String wifiIp) {
            this.wifiIp = wifiIp;
            return this;
        }

        public Builder setCharging(Boolean charging) {
            this.charging = charging;
            return this;
        }

        public Builder setLowPowerMode(Boolean lowPowerMode) {
            this.lowPowerMode = lowPowerMode;
            return this;
        }

        public Builder setWifiOn(Boolean wifiOn) {
            this.wifiOn = wifiOn;
            return this;
        }

        public Builder setWifiNeedPwd(Boolean wifiNeedPwd) {
            this.wifiNeedPwd = wifiNeedPwd;
            return this;
        }

        public Builder setHttpPort(Integer httpPort) {
            this.httpPort = httpPort;
            return this;
        }

        public Builder setTextTcpPort(Integer textTcpPort) {
            this.textTcpPort = textTcpPort;
            return this;
        }

        /**
         * Holds only recognised constants; an unrecognised wire value read by decode is kept as an
         * unknown field instead of reaching this setter.
         */
        public Builder setNetworkHealth(NetworkHealth networkHealth) {
            this.networkHealth = networkHealth;
            return this;
        }

        public Builder setHttpForwardingServiceAddr(String httpForwardingServiceAddr) {
            this.httpForwardingServiceAddr = httpForwardingServiceAddr;
            return this;
        }

        public Builder setIsApMode(Boolean isApMode) {
            this.isApMode = isApMode;
            return this;
        }

        public Builder setApPassword(String apPassword) {
            this.apPassword = apPassword;
            return this;
        }

        public Builder setIsConnectedTo5g(Boolean isConnectedTo5g) {
            this.isConnectedTo5g = isConnectedTo5g;
            return this;
        }

        public Builder setIsGuestMode(Boolean isGuestMode) {
            this.isGuestMode = isGuestMode;
            return this;
        }
    }
}
