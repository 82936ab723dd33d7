package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable parameters sent when a client is initialized; instances are created through {@link #newBuilder()}.
 */
public final class ClientInitParam implements ClientInitParamData {

    /**
     * Channel, language, manu, model, osVer and romInfo are never null in a built instance,
     * because the builder rejects null for them and will not build until each is set. imei, imsi
     * and mac may be null.
     */
    private final String channel;
    private final String imei;
    private final String imsi;
    private final String language;
    private final String mac;
    private final String manu;
    private final String model;
    private final String osVer;
    private final String romInfo;
    private final int type;

    /**
     * Private, so instances come only from the builder, which has already checked the required
     * values.
     */
    private ClientInitParam(
            String channel,
            String imei,
            String imsi,
            String language,
            String mac,
            String manu,
            String model,
            String osVer,
            String romInfo,
            int type) {
        this.channel = channel;
        this.imei = imei;
        this.imsi = imsi;
        this.language = language;
        this.mac = mac;
        this.manu = manu;
        this.model = model;
        this.osVer = osVer;
        this.romInfo = romInfo;
        this.type = type;
    }

    /**
     * @return The value of the {@code channel} attribute
     */
    @Override
    public String getChannel() {
        return channel;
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
     * @return The value of the {@code manu} attribute
     */
    @Override
    public String getManu() {
        return manu;
    }

    /**
     * @return The value of the {@code model} attribute
     */
    @Override
    public String getModel() {
        return model;
    }

    /**
     * @return The value of the {@code osVer} attribute
     */
    @Override
    public String getOsVer() {
        return osVer;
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
     * This instance is equal to all instances of {@code ClientInitParam} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        // A null argument fails the instanceof test and gives false. Because the class is final,
        // instanceof here also means exactly this class.
        if (this == another) return true;
        return another instanceof ClientInitParam
                && equalsFields((ClientInitParam) another);
    }

    private boolean equalsFields(ClientInitParam another) {
        // Required fields call equals directly because they cannot be null. imei, imsi and mac go
        // through equalsOrNull because the builder accepts null for them.
        return channel.equals(another.channel)
                && equalsOrNull(this.imei, another.imei)
                && equalsOrNull(this.imsi, another.imsi)
                && language.equals(another.language)
                && equalsOrNull(this.mac, another.mac)
                && manu.equals(another.manu)
                && model.equals(another.model)
                && osVer.equals(another.osVer)
                && romInfo.equals(another.romInfo)
                && type == another.type;
    }

    /**
     * Computes a hash code from attributes: {@code channel}, {@code imei}, {@code imsi}, {@code language}, {@code mac}, {@code manu}, {@code model}, {@code osVer}, {@code romInfo}, {@code type}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step computes h * 33 + next value, starting from 5381, and int overflow wraps
        // silently. After the first step h is 177573 + channel.hashCode().
        int h = 5381;
        h += (h << 5) + channel.hashCode();
        // A null imei adds 0, the same as a value whose hash is 0.
        h += (h << 5) + hashOrZero(imei);
        h += (h << 5) + hashOrZero(imsi);
        h += (h << 5) + language.hashCode();
        h += (h << 5) + hashOrZero(mac);
        h += (h << 5) + manu.hashCode();
        h += (h << 5) + model.hashCode();
        h += (h << 5) + osVer.hashCode();
        h += (h << 5) + romInfo.hashCode();
        // type is added as its raw int value, so a type of 0 adds nothing beyond the multiply.
        h += (h << 5) + type;
        return h;
    }

    /**
     * Prints the immutable value {@code ClientInitParam} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // Null attributes print as the text "null". os_ver and rom_info use the same snake-case
        // names as the builder's error messages.
        return "ClientInitParam{"
                + "channel=" + channel
                + ", imei=" + imei
                + ", imsi=" + imsi
                + ", language=" + language
                + ", mac=" + mac
                + ", manu=" + manu
                + ", model=" + model
                + ", os_ver=" + osVer
                + ", rom_info=" + romInfo
                + ", type=" + type
                + "}";
    }

    /**
     * Creates a builder for {@link ClientInitParam ClientInitParam}.
     * <pre>
     * ClientInitParam.newBuilder()
     *    .setChannel(String) // required {@link ClientInitParamData#getChannel() channel}
     *    .setImei(String | null) // nullable {@link ClientInitParamData#getImei() imei}
     *    .setImsi(String | null) // nullable {@link ClientInitParamData#getImsi() imsi}
     *    .setLanguage(String) // required {@link ClientInitParamData#getLanguage() language}
     *    .setMac(String | null) // nullable {@link ClientInitParamData#getMac() mac}
     *    .setManu(String) // required {@link ClientInitParamData#getManu() manu}
     *    .setModel(String) // required {@link ClientInitParamData#getModel() model}
     *    .setOsVer(String) // required {@link ClientInitParamData#getOsVer() os_ver}
     *    .setRomInfo(String) // required {@link ClientInitParamData#getRomInfo() rom_info}
     *    .setType(int) // required {@link ClientInitParamData#getType() type}
     *    .build();
     * </pre>
     *
     * @return A new ClientInitParam builder
     */
    public static ClientInitParamBuilder newBuilder() {
        return new ClientInitParamBuilder();
    }

    /**
     * The attribute name becomes the exception message, so a null required value is reported as,
     * for example, "os_ver".
     */
    private static <T> T requireNonNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }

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

    public static final class ClientInitParamBuilder {
        /**
         * One bit per required attribute. The nullable imei, imsi and mac have no bit, so build()
         * never checks them.
         */
        private static final long INIT_BIT_CHANNEL = 0x1L;
        private static final long INIT_BIT_LANGUAGE = 0x2L;
        private static final long INIT_BIT_MANU = 0x4L;
        private static final long INIT_BIT_MODEL = 0x8L;
        private static final long INIT_BIT_OS_VER = 0x10L;
        private static final long INIT_BIT_ROM_INFO = 0x20L;
        private static final long INIT_BIT_TYPE = 0x40L;
        /**
         * 0x7f sets the seven low bits, one for each INIT_BIT constant. Each required setter
         * clears its bit, and build() needs all seven cleared.
         */
        private long initBits = 0x7fL;

        private String channel;
        private String imei;
        private String imsi;
        private String language;
        private String mac;
        private String manu;
        private String model;
        private String osVer;
        private String romInfo;
        private int type;

        private ClientInitParamBuilder() {
        }

        /**
         * Initializes the value for the {@link ClientInitParamData#getChannel() channel} attribute.
         *
         * @param channel The value for channel
         * @return {@code this} builder for use in a chained invocation
         */
        public final ClientInitParamBuilder setChannel(String channel) {
            // requireNonNull throws before the bit is cleared, so passing null leaves both the
            // earlier value and the missing mark unchanged.
            this.channel = requireNonNull(channel, "channel");
            // Calling a setter again overwrites the value. Clearing a bit that is already cleared
            // has no effect.
            initBits &= ~INIT_BIT_CHANNEL;
            return this;
        }

        /**
         * Initializes the value for the {@link ClientInitParamData#getImei() imei} attribute.
         *
         * @param imei The value for imei (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final ClientInitParamBuilder setImei(String imei) {
            // Nullable attributes have no bit. Passing null here resets any value set earlier.
            this.imei = imei;
            return this;
        }

        /**
         * Initializes the value for the {@link ClientInitParamData#getImsi() imsi} attribute.
         *
         * @param imsi The value for imsi (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final ClientInitParamBuilder setImsi(String imsi) {
            this.imsi = imsi;
            return this;
        }

        /**
         * Initializes the value for the {@link ClientInitParamData#getLanguage() language} attribute.
         *
         * @param language The value for language
         * @return {@code this} builder for use in a chained invocation
         */
        public final ClientInitParamBuilder setLanguage(String language) {
            this.language = requireNonNull(language, "language");
            initBits &= ~INIT_BIT_LANGUAGE;
            return this;
        }

        /**
         * Initializes the value for the {@link ClientInitParamData#getMac() mac} attribute.
         *
         * @param mac The value for mac (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final ClientInitParamBuilder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        /**
         * Initializes the value for the {@link ClientInitParamData#getManu() manu} attribute.
         *
         * @param manu The value for manu
         * @return {@code this} builder for use in a chained invocation
         */
        public final ClientInitParamBuilder setManu(String manu) {
            this.manu = requireNonNull(manu, "manu");
            initBits &= ~INIT_BIT_MANU;
            return this;
        }

        /**
         * Initializes the value for the {@link ClientInitParamData#getModel() model} attribute.
         *
         * @param model The value for model
         * @return {@code this} builder for use in a chained invocation
         */
        public final ClientInitParamBuilder setModel(String model) {
            this.model = requireNonNull(model, "model");
            initBits &= ~INIT_BIT_MODEL;
            return this;
        }

        /**
         * Initializes the value for the {@link ClientInitParamData#getOsVer() osVer} attribute.
         *
         * @param osVer The value for osVer
         * @return {@code this} builder for use in a chained invocation
         */
        public final ClientInitParamBuilder setOsVer(String osVer) {
            this.osVer = requireNonNull(osVer, "os_ver");
            initBits &= ~INIT_BIT_OS_VER;
            return this;
        }

        /**
         * Initializes the value for the {@link ClientInitParamData#getRomInfo() romInfo} attribute.
         *
         * @param romInfo The value for romInfo
         * @return {@code this} builder for use in a chained invocation
         */
        public final ClientInitParamBuilder setRomInfo(String romInfo) {
            this.romInfo = requireNonNull(romInfo, "rom_info");
            initBits &= ~INIT_BIT_ROM_INFO;
            return this;
        }

        /**
         * Initializes the value for the {@link ClientInitParamData#getType() type} attribute.
         *
         * @param type The value for type
         * @return {@code this} builder for use in a chained invocation
         */
        public final ClientInitParamBuilder setType(int type) {
            // The bit, not the value, records that type was set. An explicit 0 counts as set,
            // while the default 0 does not.
            this.type = type;
            initBits &= ~INIT_BIT_TYPE;
            return this;
        }

        /**
         * Builds a new {@link ClientInitParam ClientInitParam}.
         *
         * @return An immutable instance of ClientInitParam
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ClientInitParam build() {
            // A builder can build more than once, and each call makes a new instance from the
            // current values.
            if (initBits != 0) {
                throw new IllegalStateException(missingRequiredFields());
            }
            // Arguments must follow the constructor's parameter order. Most are Strings, so a swap
            // would still compile.
            return new ClientInitParam(channel, imei, imsi, language, mac, manu, model, osVer, romInfo, type);
        }

        /**
         * Missing names are listed in bit order. For example, with only channel and type unset the
         * message ends "not set [channel, type]".
         */
        private String missingRequiredFields() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_CHANNEL) != 0) attributes.add("channel");
            if ((initBits & INIT_BIT_LANGUAGE) != 0) attributes.add("language");
            if ((initBits & INIT_BIT_MANU) != 0) attributes.add("manu");
            if ((initBits & INIT_BIT_MODEL) != 0) attributes.add("model");
            if ((initBits & INIT_BIT_OS_VER) != 0) attributes.add("os_ver");
            if ((initBits & INIT_BIT_ROM_INFO) != 0) attributes.add("rom_info");
            if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
            return "Cannot build ClientInitParam, some of required attributes are not set " + attributes;
        }
    }
}
