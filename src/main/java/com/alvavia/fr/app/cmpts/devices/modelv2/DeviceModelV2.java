package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable description of a bound device; instances are created through {@link #newBuilder()}.
 */
public final class DeviceModelV2 implements BoundDeviceInfo {

    /**
     * Thirteen attributes are never null in a built instance: accessKey, firmwareVer, frOsVer,
     * language, mac, model, name, os, osVer, romInfo, type, unbindToken and uniqueId. The other
     * ten may be null.
     */
    private final String accessKey;
    private final String deviceChannel;
    private final String fcmRegToken;
    private final String firmwareVer;
    private final String frOsVer;
    private final String imei;
    private final String imsi;
    private final String language;
    private final String mac;
    private final String model;
    private final String name;
    private final String os;
    private final String osVer;
    private final String revision;
    private final String romInfo;
    private final int type;
    private final String unbindToken;
    private final String uniqueId;
    private final String lanIp;
    /**
     * Boxed types here let these attributes be null, unlike the primitive type, which always holds
     * a number.
     */
    private final Long lanIpRecTime;
    private final Integer wpStatus;
    private final Long connectTime;
    private final String networkName;

    /**
     * Private, so instances come only from the builder. The parameter order must match the call in
     * build(), because many neighbouring parameters are Strings and a swap would still compile.
     */
    private DeviceModelV2(
            String accessKey,
            String deviceChannel,
            String fcmRegToken,
            String firmwareVer,
            String frOsVer,
            String imei,
            String imsi,
            String language,
            String mac,
            String model,
            String name,
            String os,
            String osVer,
            String revision,
            String romInfo,
            int type,
            String unbindToken,
            String uniqueId,
            String lanIp,
            Long lanIpRecTime,
            Integer wpStatus,
            Long connectTime,
            String networkName) {
        this.accessKey = accessKey;
        this.deviceChannel = deviceChannel;
        this.fcmRegToken = fcmRegToken;
        this.firmwareVer = firmwareVer;
        this.frOsVer = frOsVer;
        this.imei = imei;
        this.imsi = imsi;
        this.language = language;
        this.mac = mac;
        this.model = model;
        this.name = name;
        this.os = os;
        this.osVer = osVer;
        this.revision = revision;
        this.romInfo = romInfo;
        this.type = type;
        this.unbindToken = unbindToken;
        this.uniqueId = uniqueId;
        this.lanIp = lanIp;
        this.lanIpRecTime = lanIpRecTime;
        this.wpStatus = wpStatus;
        this.connectTime = connectTime;
        this.networkName = networkName;
    }

    /**
     * @return The value of the {@code accessKey} attribute
     */
    @Override
    public String getAccessKey() {
        return accessKey;
    }

    /**
     * @return The value of the {@code deviceChannel} attribute
     */
    @Override
    public String getDeviceChannel() {
        return deviceChannel;
    }

    /**
     * @return The value of the {@code fcmRegToken} attribute
     */
    @Override
    public String getFcmRegToken() {
        return fcmRegToken;
    }

    /**
     * @return The value of the {@code firmwareVer} attribute
     */
    @Override
    public String getFirmwareVer() {
        return firmwareVer;
    }

    /**
     * @return The value of the {@code frOsVer} attribute
     */
    @Override
    public String getFrOsVer() {
        return frOsVer;
    }

    /**
     * @return The value of the {@code imei} attribute
     */
    @Override
    public String getImei() {
        return imei;
    }

    /**
     * @return The value of the {@code imsi} attribute
     */
    @Override
    public String getImsi() {
        return imsi;
    }

    /**
     * @return The value of the {@code language} attribute
     */
    @Override
    public String getLanguage() {
        return language;
    }

    /**
     * @return The value of the {@code mac} attribute
     */
    @Override
    public String getMac() {
        return mac;
    }

    /**
     * @return The value of the {@code model} attribute
     */
    @Override
    public String getModel() {
        return model;
    }

    /**
     * @return The value of the {@code name} attribute
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * @return The value of the {@code os} attribute
     */
    @Override
    public String getOs() {
        return os;
    }

    /**
     * @return The value of the {@code osVer} attribute
     */
    @Override
    public String getOsVer() {
        return osVer;
    }

    /**
     * @return The value of the {@code revision} attribute
     */
    @Override
    public String getRevision() {
        return revision;
    }

    /**
     * @return The value of the {@code romInfo} attribute
     */
    @Override
    public String getRomInfo() {
        return romInfo;
    }

    /**
     * @return The value of the {@code type} attribute
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * @return The value of the {@code unbindToken} attribute
     */
    @Override
    public String getUnbindToken() {
        return unbindToken;
    }

    /**
     * @return The value of the {@code uniqueId} attribute
     */
    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * @return The value of the {@code lanIp} attribute
     */
    @Override
    public String getLanIp() {
        return lanIp;
    }

    /**
     * @return The value of the {@code lanIpRecTime} attribute
     */
    @Override
    public Long getLanIpRecTime() {
        return lanIpRecTime;
    }

    /**
     * @return The value of the {@code wpStatus} attribute
     */
    @Override
    public Integer getWpStatus() {
        return wpStatus;
    }

    /**
     * @return The value of the {@code connectTime} attribute
     */
    @Override
    public Long getConnectTime() {
        return connectTime;
    }

    /**
     * @return The value of the {@code networkName} attribute
     */
    @Override
    public String getNetworkName() {
        return networkName;
    }

    /**
     * This instance is equal to all instances of {@code DeviceModelV2} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        // A null argument fails the instanceof test and gives false. Because the class is final,
        // instanceof here also means exactly this class.
        if (this == another) return true;
        return another instanceof DeviceModelV2
                && equalsFields((DeviceModelV2) another);
    }

    private boolean equalsFields(DeviceModelV2 another) {
        // Required fields, mac included, call equals directly because the builder never lets them
        // be null. The nullable fields go through equalsOrNull. Boxed Long and Integer values are
        // therefore compared by value, not by reference.
        return accessKey.equals(another.accessKey)
                && equalsOrNull(this.deviceChannel, another.deviceChannel)
                && equalsOrNull(this.fcmRegToken, another.fcmRegToken)
                && firmwareVer.equals(another.firmwareVer)
                && frOsVer.equals(another.frOsVer)
                && equalsOrNull(this.imei, another.imei)
                && equalsOrNull(this.imsi, another.imsi)
                && language.equals(another.language)
                && mac.equals(another.mac)
                && model.equals(another.model)
                && name.equals(another.name)
                && os.equals(another.os)
                && osVer.equals(another.osVer)
                && equalsOrNull(this.revision, another.revision)
                && romInfo.equals(another.romInfo)
                && type == another.type
                && unbindToken.equals(another.unbindToken)
                && uniqueId.equals(another.uniqueId)
                && equalsOrNull(this.lanIp, another.lanIp)
                && equalsOrNull(this.lanIpRecTime, another.lanIpRecTime)
                && equalsOrNull(this.wpStatus, another.wpStatus)
                && equalsOrNull(this.connectTime, another.connectTime)
                && equalsOrNull(this.networkName, another.networkName);
    }

    /**
     * Computes a hash code from attributes: {@code accessKey}, {@code deviceChannel}, {@code fcmRegToken}, {@code firmwareVer}, {@code frOsVer}, {@code imei}, {@code imsi}, {@code language}, {@code mac}, {@code model}, {@code name}, {@code os}, {@code osVer}, {@code revision}, {@code romInfo}, {@code type}, {@code unbindToken}, {@code uniqueId}, {@code lanIp}, {@code lanIpRecTime}, {@code wpStatus}, {@code connectTime}, {@code networkName}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step computes h * 33 + next value, starting from 5381, across all 23 attributes,
        // and int overflow wraps silently. After the first step h is 177573 +
        // accessKey.hashCode().
        int h = 5381;
        h += (h << 5) + accessKey.hashCode();
        h += (h << 5) + hashOrZero(deviceChannel);
        h += (h << 5) + hashOrZero(fcmRegToken);
        h += (h << 5) + firmwareVer.hashCode();
        h += (h << 5) + frOsVer.hashCode();
        h += (h << 5) + hashOrZero(imei);
        h += (h << 5) + hashOrZero(imsi);
        h += (h << 5) + language.hashCode();
        h += (h << 5) + mac.hashCode();
        h += (h << 5) + model.hashCode();
        h += (h << 5) + name.hashCode();
        h += (h << 5) + os.hashCode();
        h += (h << 5) + osVer.hashCode();
        h += (h << 5) + hashOrZero(revision);
        h += (h << 5) + romInfo.hashCode();
        // type is added as its raw int value, so a type of 0 adds nothing beyond the multiply.
        h += (h << 5) + type;
        h += (h << 5) + unbindToken.hashCode();
        h += (h << 5) + uniqueId.hashCode();
        h += (h << 5) + hashOrZero(lanIp);
        // A null lanIpRecTime adds 0, the same as 0L, whose hash is also 0. These two hash alike
        // but are not equal.
        h += (h << 5) + hashOrZero(lanIpRecTime);
        h += (h << 5) + hashOrZero(wpStatus);
        h += (h << 5) + hashOrZero(connectTime);
        h += (h << 5) + hashOrZero(networkName);
        return h;
    }

    /**
     * Prints the immutable value {@code DeviceModelV2} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // Null attributes print as the text "null". Names use snake case, matching the builder's
        // error messages.
        return "DeviceModelV2{"
                + "access_key=" + accessKey
                + ", device_channel=" + deviceChannel
                + ", fcm_reg_token=" + fcmRegToken
                + ", firmware_ver=" + firmwareVer
                + ", fr_os_ver=" + frOsVer
                + ", imei=" + imei
                + ", imsi=" + imsi
                + ", language=" + language
                + ", mac=" + mac
                + ", model=" + model
                + ", name=" + name
                + ", os=" + os
                + ", os_ver=" + osVer
                + ", revision=" + revision
                + ", rom_info=" + romInfo
                + ", type=" + type
                + ", unbind_token=" + unbindToken
                + ", unique_id=" + uniqueId
                + ", lan_ip=" + lanIp
                + ", lan_ip_rec_time=" + lanIpRecTime
                + ", wp_status=" + wpStatus
                + ", connect_time=" + connectTime
                + ", network_name=" + networkName
                + "}";
    }

    /**
     * Creates a builder for {@link DeviceModelV2 DeviceModelV2}.
     * <pre>
     * DeviceModelV2.newBuilder()
     *    .setAccessKey(String) // required {@link BoundDeviceInfo#getAccessKey() access_key}
     *    .setDeviceChannel(String | null) // nullable {@link BoundDeviceInfo#getDeviceChannel() device_channel}
     *    .setFcmRegToken(String | null) // nullable {@link BoundDeviceInfo#getFcmRegToken() fcm_reg_token}
     *    .setFirmwareVer(String) // required {@link BoundDeviceInfo#getFirmwareVer() firmware_ver}
     *    .setFrOsVer(String) // required {@link BoundDeviceInfo#getFrOsVer() fr_os_ver}
     *    .setImei(String | null) // nullable {@link BoundDeviceInfo#getImei() imei}
     *    .setImsi(String | null) // nullable {@link BoundDeviceInfo#getImsi() imsi}
     *    .setLanguage(String) // required {@link BoundDeviceInfo#getLanguage() language}
     *    .setMac(String) // required {@link BoundDeviceInfo#getMac() mac}
     *    .setModel(String) // required {@link BoundDeviceInfo#getModel() model}
     *    .setName(String) // required {@link BoundDeviceInfo#getName() name}
     *    .setOs(String) // required {@link BoundDeviceInfo#getOs() os}
     *    .setOsVer(String) // required {@link BoundDeviceInfo#getOsVer() os_ver}
     *    .setRevision(String | null) // nullable {@link BoundDeviceInfo#getRevision() revision}
     *    .setRomInfo(String) // required {@link BoundDeviceInfo#getRomInfo() rom_info}
     *    .setType(int) // required {@link BoundDeviceInfo#getType() type}
     *    .setUnbindToken(String) // required {@link BoundDeviceInfo#getUnbindToken() unbind_token}
     *    .setUniqueId(String) // required {@link BoundDeviceInfo#getUniqueId() unique_id}
     *    .setLanIp(String | null) // nullable {@link BoundDeviceInfo#getLanIp() lan_ip}
     *    .setLanIpRecTime(Long | null) // nullable {@link BoundDeviceInfo#getLanIpRecTime() lan_ip_rec_time}
     *    .setWpStatus(Integer | null) // nullable {@link BoundDeviceInfo#getWpStatus() wp_status}
     *    .setConnectTime(Long | null) // nullable {@link BoundDeviceInfo#getConnectTime() connect_time}
     *    .setNetworkName(String | null) // nullable {@link BoundDeviceInfo#getNetworkName() network_name}
     *    .build();
     * </pre>
     *
     * @return A new DeviceModelV2 builder
     */
    public static DeviceModelV2Builder newBuilder() {
        return new DeviceModelV2Builder();
    }

    /**
     * The attribute name becomes the exception message, for example "access_key".
     */
    private static <T> T requireNonNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }

    /**
     * Maps null to 0 so that nullable attributes can take part in hashCode.
     */
    private static int hashOrZero(Object value) {
        return value != null ? value.hashCode() : 0;
    }

    /**
     * True when both are null or the same reference. Otherwise it delegates to first.equals, which
     * is only reached with a non-null first.
     */
    private static boolean equalsOrNull(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }

    public static final class DeviceModelV2Builder {
        /**
         * One bit per required attribute, in the same order missingRequiredFields checks them.
         * Nullable attributes have no bit.
         */
        private static final long INIT_BIT_ACCESS_KEY = 0x1L;
        private static final long INIT_BIT_FIRMWARE_VER = 0x2L;
        private static final long INIT_BIT_FR_OS_VER = 0x4L;
        private static final long INIT_BIT_LANGUAGE = 0x8L;
        private static final long INIT_BIT_MAC = 0x10L;
        private static final long INIT_BIT_MODEL = 0x20L;
        private static final long INIT_BIT_NAME = 0x40L;
        private static final long INIT_BIT_OS = 0x80L;
        private static final long INIT_BIT_OS_VER = 0x100L;
        private static final long INIT_BIT_ROM_INFO = 0x200L;
        private static final long INIT_BIT_TYPE = 0x400L;
        private static final long INIT_BIT_UNBIND_TOKEN = 0x800L;
        private static final long INIT_BIT_UNIQUE_ID = 0x1000L;
        /**
         * 0x1fff sets the thirteen low bits, one for each constant from 0x1 to 0x1000. build()
         * needs all of them cleared.
         */
        private long initBits = 0x1fffL;

        private String accessKey;
        private String deviceChannel;
        private String fcmRegToken;
        private String firmwareVer;
        private String frOsVer;
        private String imei;
        private String imsi;
        private String language;
        private String mac;
        private String model;
        private String name;
        private String os;
        private String osVer;
        private String revision;
        private String romInfo;
        private int type;
        private String unbindToken;
        private String uniqueId;
        private String lanIp;
        private Long lanIpRecTime;
        private Integer wpStatus;
        private Long connectTime;
        private String networkName;

        private DeviceModelV2Builder() {
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getAccessKey() accessKey} attribute.
         *
         * @param accessKey The value for accessKey
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setAccessKey(String accessKey) {
            // requireNonNull throws before the bit is cleared, so passing null leaves both the
            // earlier value and the missing mark unchanged.
            this.accessKey = requireNonNull(accessKey, "access_key");
            initBits &= ~INIT_BIT_ACCESS_KEY;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getDeviceChannel() deviceChannel} attribute.
         *
         * @param deviceChannel The value for deviceChannel (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setDeviceChannel(String deviceChannel) {
            // Nullable setters have no bit. Calling them is optional, and passing null resets any
            // value set earlier.
            this.deviceChannel = deviceChannel;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getFcmRegToken() fcmRegToken} attribute.
         *
         * @param fcmRegToken The value for fcmRegToken (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setFcmRegToken(String fcmRegToken) {
            this.fcmRegToken = fcmRegToken;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getFirmwareVer() firmwareVer} attribute.
         *
         * @param firmwareVer The value for firmwareVer
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setFirmwareVer(String firmwareVer) {
            this.firmwareVer = requireNonNull(firmwareVer, "firmware_ver");
            initBits &= ~INIT_BIT_FIRMWARE_VER;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getFrOsVer() frOsVer} attribute.
         *
         * @param frOsVer The value for frOsVer
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setFrOsVer(String frOsVer) {
            this.frOsVer = requireNonNull(frOsVer, "fr_os_ver");
            initBits &= ~INIT_BIT_FR_OS_VER;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getImei() imei} attribute.
         *
         * @param imei The value for imei (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getImsi() imsi} attribute.
         *
         * @param imsi The value for imsi (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setImsi(String imsi) {
            this.imsi = imsi;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getLanguage() language} attribute.
         *
         * @param language The value for language
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setLanguage(String language) {
            this.language = requireNonNull(language, "language");
            initBits &= ~INIT_BIT_LANGUAGE;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getMac() mac} attribute.
         *
         * @param mac The value for mac
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setMac(String mac) {
            // mac is required in this builder and rejects null, unlike imei and imsi.
            this.mac = requireNonNull(mac, "mac");
            initBits &= ~INIT_BIT_MAC;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getModel() model} attribute.
         *
         * @param model The value for model
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setModel(String model) {
            this.model = requireNonNull(model, "model");
            initBits &= ~INIT_BIT_MODEL;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getName() name} attribute.
         *
         * @param name The value for name
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setName(String name) {
            this.name = requireNonNull(name, "name");
            initBits &= ~INIT_BIT_NAME;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getOs() os} attribute.
         *
         * @param os The value for os
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setOs(String os) {
            this.os = requireNonNull(os, "os");
            initBits &= ~INIT_BIT_OS;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getOsVer() osVer} attribute.
         *
         * @param osVer The value for osVer
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setOsVer(String osVer) {
            this.osVer = requireNonNull(osVer, "os_ver");
            initBits &= ~INIT_BIT_OS_VER;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getRevision() revision} attribute.
         *
         * @param revision The value for revision (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setRevision(String revision) {
            this.revision = revision;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getRomInfo() romInfo} attribute.
         *
         * @param romInfo The value for romInfo
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setRomInfo(String romInfo) {
            this.romInfo = requireNonNull(romInfo, "rom_info");
            initBits &= ~INIT_BIT_ROM_INFO;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getType() type} attribute.
         *
         * @param type The value for type
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setType(int type) {
            // The bit, not the value, records that type was set. An explicit 0 counts as set,
            // while the default 0 does not.
            this.type = type;
            initBits &= ~INIT_BIT_TYPE;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getUnbindToken() unbindToken} attribute.
         *
         * @param unbindToken The value for unbindToken
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setUnbindToken(String unbindToken) {
            this.unbindToken = requireNonNull(unbindToken, "unbind_token");
            initBits &= ~INIT_BIT_UNBIND_TOKEN;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getUniqueId() uniqueId} attribute.
         *
         * @param uniqueId The value for uniqueId
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setUniqueId(String uniqueId) {
            this.uniqueId = requireNonNull(uniqueId, "unique_id");
            initBits &= ~INIT_BIT_UNIQUE_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getLanIp() lanIp} attribute.
         *
         * @param lanIp The value for lanIp (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setLanIp(String lanIp) {
            this.lanIp = lanIp;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getLanIpRecTime() lanIpRecTime} attribute.
         *
         * @param lanIpRecTime The value for lanIpRecTime (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setLanIpRecTime(Long lanIpRecTime) {
            // Accepts null, which equals and hashCode treat as distinct from 0L.
            this.lanIpRecTime = lanIpRecTime;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getWpStatus() wpStatus} attribute.
         *
         * @param wpStatus The value for wpStatus (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setWpStatus(Integer wpStatus) {
            this.wpStatus = wpStatus;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getConnectTime() connectTime} attribute.
         *
         * @param connectTime The value for connectTime (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setConnectTime(Long connectTime) {
            this.connectTime = connectTime;
            return this;
        }

        /**
         * Initializes the value for the {@link BoundDeviceInfo#getNetworkName() networkName} attribute.
         *
         * @param networkName The value for networkName (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final DeviceModelV2Builder setNetworkName(String networkName) {
            this.networkName = networkName;
            return this;
        }

        /**
         * Builds a new {@link DeviceModelV2 DeviceModelV2}.
         *
         * @return An immutable instance of DeviceModelV2
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public DeviceModelV2 build() {
            // A builder can build more than once, and each call makes a new instance from the
            // current values.
            if (initBits != 0) {
                throw new IllegalStateException(missingRequiredFields());
            }
            // Arguments must follow the constructor's parameter order exactly.
            return new DeviceModelV2(accessKey, deviceChannel, fcmRegToken, firmwareVer, frOsVer, imei, imsi, language, mac, model, name, os, osVer, revision, romInfo, type, unbindToken, uniqueId, lanIp, lanIpRecTime, wpStatus, connectTime, networkName);
        }

        /**
         * Missing names are listed in bit order. For example, with only name and uniqueId unset
         * the message ends "not set [name, unique_id]".
         */
        private String missingRequiredFields() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_ACCESS_KEY) != 0) attributes.add("access_key");
            if ((initBits & INIT_BIT_FIRMWARE_VER) != 0) attributes.add("firmware_ver");
            if ((initBits & INIT_BIT_FR_OS_VER) != 0) attributes.add("fr_os_ver");
            if ((initBits & INIT_BIT_LANGUAGE) != 0) attributes.add("language");
            if ((initBits & INIT_BIT_MAC) != 0) attributes.add("mac");
            if ((initBits & INIT_BIT_MODEL) != 0) attributes.add("model");
            if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
            if ((initBits & INIT_BIT_OS) != 0) attributes.add("os");
            if ((initBits & INIT_BIT_OS_VER) != 0) attributes.add("os_ver");
            if ((initBits & INIT_BIT_ROM_INFO) != 0) attributes.add("rom_info");
            if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
            if ((initBits & INIT_BIT_UNBIND_TOKEN) != 0) attributes.add("unbind_token");
            if ((initBits & INIT_BIT_UNIQUE_ID) != 0) attributes.add("unique_id");
            return "Cannot build DeviceModelV2, some of required attributes are not set " + attributes;
        }
    }
}
