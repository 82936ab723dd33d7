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
 * The camera's answer to LLBoundAccountRequest: its access key and what the server needs to register it.
 */
public final class LLBoundAccountResponse extends Message<LLBoundAccountResponse, LLBoundAccountResponse.Builder> {
    public static final ProtoAdapter<LLBoundAccountResponse> ADAPTER = new LLBoundAccountResponseAdapter();

    public static final String DEFAULT_ACCESS_KEY = "";
    public static final String DEFAULT_FIRMWARE_VERSION = "";
    public static final String DEFAULT_FROS_VERSION = "";
    public static final String DEFAULT_DEVICE_IMEI = "";
    public static final String DEFAULT_DEVICE_IMSI = "";
    public static final String DEFAULT_DEVICE_LANGUAGE = "";
    public static final String DEFAULT_DEVICE_MAC = "";
    public static final String DEFAULT_DEVICE_MODEL = "";
    public static final String DEFAULT_DEVICE_OS = "";
    public static final String DEFAULT_DEVICE_OS_VER = "";
    public static final String DEFAULT_REVISION = "";
    public static final String DEFAULT_DEVICE_ROM_INFO = "";
    public static final String DEFAULT_DEVICE_ID = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String access_key;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String firmware_version;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String fros_version;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String device_imei;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String device_imsi;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String device_language;
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String device_mac;
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String device_model;
    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String device_os;
    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String device_os_ver;
    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String revision;
    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String device_rom_info;
    @WireField(tag = 13, adapter = "com.alvavia.fr.models.LLBoundAccountResponse$DeviceType#ADAPTER")
    public final DeviceType device_type;
    @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String device_id;
    private static final long serialVersionUID = 0;

    public LLBoundAccountResponse(String access_key, String firmware_version, String fros_version, String device_imei, String device_imsi, String device_language, String device_mac, String device_model, String device_os, String device_os_ver, String revision, String device_rom_info, DeviceType device_type, String device_id) {
        this(access_key, firmware_version, fros_version, device_imei, device_imsi, device_language, device_mac, device_model, device_os, device_os_ver, revision, device_rom_info, device_type, device_id, ByteString.EMPTY);
    }

    public LLBoundAccountResponse(String access_key, String firmware_version, String fros_version, String device_imei, String device_imsi, String device_language, String device_mac, String device_model, String device_os, String device_os_ver, String revision, String device_rom_info, DeviceType device_type, String device_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.access_key = access_key;
        this.firmware_version = firmware_version;
        this.fros_version = fros_version;
        this.device_imei = device_imei;
        this.device_imsi = device_imsi;
        this.device_language = device_language;
        this.device_mac = device_mac;
        this.device_model = device_model;
        this.device_os = device_os;
        this.device_os_ver = device_os_ver;
        this.revision = revision;
        this.device_rom_info = device_rom_info;
        this.device_type = device_type;
        this.device_id = device_id;
    }

    @Override
    public LLBoundAccountResponse.Builder newBuilder() {
        LLBoundAccountResponse.Builder builder = new LLBoundAccountResponse.Builder();
        builder.accessKey = this.access_key;
        builder.firmwareVersion = this.firmware_version;
        builder.frosVersion = this.fros_version;
        builder.deviceImei = this.device_imei;
        builder.deviceImsi = this.device_imsi;
        builder.deviceLanguage = this.device_language;
        builder.deviceMac = this.device_mac;
        builder.deviceModel = this.device_model;
        builder.deviceOs = this.device_os;
        builder.deviceOsVer = this.device_os_ver;
        builder.revision = this.revision;
        builder.deviceRomInfo = this.device_rom_info;
        builder.deviceType = this.device_type;
        builder.deviceId = this.device_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLBoundAccountResponse)) {
            return false;
        }
        LLBoundAccountResponse o = (LLBoundAccountResponse) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.access_key, o.access_key)
                && Internal.equals(this.firmware_version, o.firmware_version)
                && Internal.equals(this.fros_version, o.fros_version)
                && Internal.equals(this.device_imei, o.device_imei)
                && Internal.equals(this.device_imsi, o.device_imsi)
                && Internal.equals(this.device_language, o.device_language)
                && Internal.equals(this.device_mac, o.device_mac)
                && Internal.equals(this.device_model, o.device_model)
                && Internal.equals(this.device_os, o.device_os)
                && Internal.equals(this.device_os_ver, o.device_os_ver)
                && Internal.equals(this.revision, o.revision)
                && Internal.equals(this.device_rom_info, o.device_rom_info)
                && Internal.equals(this.device_type, o.device_type)
                && Internal.equals(this.device_id, o.device_id);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.access_key != null ? this.access_key.hashCode() : 0);
            result = result * 37 + (this.firmware_version != null ? this.firmware_version.hashCode() : 0);
            result = result * 37 + (this.fros_version != null ? this.fros_version.hashCode() : 0);
            result = result * 37 + (this.device_imei != null ? this.device_imei.hashCode() : 0);
            result = result * 37 + (this.device_imsi != null ? this.device_imsi.hashCode() : 0);
            result = result * 37 + (this.device_language != null ? this.device_language.hashCode() : 0);
            result = result * 37 + (this.device_mac != null ? this.device_mac.hashCode() : 0);
            result = result * 37 + (this.device_model != null ? this.device_model.hashCode() : 0);
            result = result * 37 + (this.device_os != null ? this.device_os.hashCode() : 0);
            result = result * 37 + (this.device_os_ver != null ? this.device_os_ver.hashCode() : 0);
            result = result * 37 + (this.revision != null ? this.revision.hashCode() : 0);
            result = result * 37 + (this.device_rom_info != null ? this.device_rom_info.hashCode() : 0);
            result = result * 37 + (this.device_type != null ? this.device_type.hashCode() : 0);
            result = result * 37 + (this.device_id != null ? this.device_id.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.access_key != null) {
            builder.append(", access_key=").append(this.access_key);
        }
        if (this.firmware_version != null) {
            builder.append(", firmware_version=").append(this.firmware_version);
        }
        if (this.fros_version != null) {
            builder.append(", fros_version=").append(this.fros_version);
        }
        if (this.device_imei != null) {
            builder.append(", device_imei=").append(this.device_imei);
        }
        if (this.device_imsi != null) {
            builder.append(", device_imsi=").append(this.device_imsi);
        }
        if (this.device_language != null) {
            builder.append(", device_language=").append(this.device_language);
        }
        if (this.device_mac != null) {
            builder.append(", device_mac=").append(this.device_mac);
        }
        if (this.device_model != null) {
            builder.append(", device_model=").append(this.device_model);
        }
        if (this.device_os != null) {
            builder.append(", device_os=").append(this.device_os);
        }
        if (this.device_os_ver != null) {
            builder.append(", device_os_ver=").append(this.device_os_ver);
        }
        if (this.revision != null) {
            builder.append(", revision=").append(this.revision);
        }
        if (this.device_rom_info != null) {
            builder.append(", device_rom_info=").append(this.device_rom_info);
        }
        if (this.device_type != null) {
            builder.append(", device_type=").append(this.device_type);
        }
        if (this.device_id != null) {
            builder.append(", device_id=").append(this.device_id);
        }
        return builder.replace(0, 2, "LLBoundAccountResponse{").append('}').toString();
    }

    private static final class LLBoundAccountResponseAdapter extends ProtoAdapter<LLBoundAccountResponse> {
        LLBoundAccountResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLBoundAccountResponse.class);
        }

        @Override
        public int encodedSize(LLBoundAccountResponse value) {
            return (value.access_key != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.access_key) : 0)
                    + (value.firmware_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.firmware_version) : 0)
                    + (value.fros_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.fros_version) : 0)
                    + (value.device_imei != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.device_imei) : 0)
                    + (value.device_imsi != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.device_imsi) : 0)
                    + (value.device_language != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.device_language) : 0)
                    + (value.device_mac != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.device_mac) : 0)
                    + (value.device_model != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.device_model) : 0)
                    + (value.device_os != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.device_os) : 0)
                    + (value.device_os_ver != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.device_os_ver) : 0)
                    + (value.revision != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.revision) : 0)
                    + (value.device_rom_info != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.device_rom_info) : 0)
                    + (value.device_type != null ? DeviceType.ADAPTER.encodedSizeWithTag(13, value.device_type) : 0)
                    + (value.device_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.device_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLBoundAccountResponse value) throws IOException {
            if (value.access_key != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.access_key);
            }
            if (value.firmware_version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.firmware_version);
            }
            if (value.fros_version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.fros_version);
            }
            if (value.device_imei != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.device_imei);
            }
            if (value.device_imsi != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.device_imsi);
            }
            if (value.device_language != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.device_language);
            }
            if (value.device_mac != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.device_mac);
            }
            if (value.device_model != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.device_model);
            }
            if (value.device_os != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.device_os);
            }
            if (value.device_os_ver != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.device_os_ver);
            }
            if (value.revision != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.revision);
            }
            if (value.device_rom_info != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.device_rom_info);
            }
            if (value.device_type != null) {
                DeviceType.ADAPTER.encodeWithTag(writer, 13, value.device_type);
            }
            if (value.device_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.device_id);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLBoundAccountResponse decode(ProtoReader reader) throws IOException {
            LLBoundAccountResponse.Builder builder = new LLBoundAccountResponse.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.accessKey = ProtoAdapter.STRING.decode(reader); break;
                    case 2: builder.firmwareVersion = ProtoAdapter.STRING.decode(reader); break;
                    case 3: builder.frosVersion = ProtoAdapter.STRING.decode(reader); break;
                    case 4: builder.deviceImei = ProtoAdapter.STRING.decode(reader); break;
                    case 5: builder.deviceImsi = ProtoAdapter.STRING.decode(reader); break;
                    case 6: builder.deviceLanguage = ProtoAdapter.STRING.decode(reader); break;
                    case 7: builder.deviceMac = ProtoAdapter.STRING.decode(reader); break;
                    case 8: builder.deviceModel = ProtoAdapter.STRING.decode(reader); break;
                    case 9: builder.deviceOs = ProtoAdapter.STRING.decode(reader); break;
                    case 10: builder.deviceOsVer = ProtoAdapter.STRING.decode(reader); break;
                    case 11: builder.revision = ProtoAdapter.STRING.decode(reader); break;
                    case 12: builder.deviceRomInfo = ProtoAdapter.STRING.decode(reader); break;
                    case 13:
                        try {
                            builder.deviceType = DeviceType.ADAPTER.decode(reader);
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 14: builder.deviceId = ProtoAdapter.STRING.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLBoundAccountResponse, Builder> {
        public String accessKey;
        public String firmwareVersion;
        public String frosVersion;
        public String deviceImei;
        public String deviceImsi;
        public String deviceLanguage;
        public String deviceMac;
        public String deviceModel;
        public String deviceOs;
        public String deviceOsVer;
        public String revision;
        public String deviceRomInfo;
        public DeviceType deviceType;
        public String deviceId;

        public Builder() {
        }

        public Builder accessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder firmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
            return this;
        }

        public Builder frosVersion(String frosVersion) {
            this.frosVersion = frosVersion;
            return this;
        }

        public Builder deviceImei(String deviceImei) {
            this.deviceImei = deviceImei;
            return this;
        }

        public Builder deviceImsi(String deviceImsi) {
            this.deviceImsi = deviceImsi;
            return this;
        }

        public Builder deviceLanguage(String deviceLanguage) {
            this.deviceLanguage = deviceLanguage;
            return this;
        }

        public Builder deviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
            return this;
        }

        public Builder deviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder deviceOs(String deviceOs) {
            this.deviceOs = deviceOs;
            return this;
        }

        public Builder deviceOsVer(String deviceOsVer) {
            this.deviceOsVer = deviceOsVer;
            return this;
        }

        public Builder revision(String revision) {
            this.revision = revision;
            return this;
        }

        public Builder deviceRomInfo(String deviceRomInfo) {
            this.deviceRomInfo = deviceRomInfo;
            return this;
        }

        public Builder deviceType(DeviceType deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        @Override
        public LLBoundAccountResponse build() {
            return new LLBoundAccountResponse(this.accessKey, this.firmwareVersion, this.frosVersion, this.deviceImei, this.deviceImsi, this.deviceLanguage, this.deviceMac, this.deviceModel, this.deviceOs, this.deviceOsVer, this.revision, this.deviceRomInfo, this.deviceType, this.deviceId, this.buildUnknownFields());
        }
    }

    public enum DeviceType implements WireEnum {
        CAMERA(0);

        public static final ProtoAdapter<DeviceType> ADAPTER = ProtoAdapter.newEnumAdapter(DeviceType.class);

        private final int value;

        DeviceType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /** Maps a wire number to its constant, or null for a number this version does not know. */
        public static DeviceType fromValue(int value) {
            switch (value) {
                case 0: return CAMERA;
                default: return null;
            }
        }
    }
}
