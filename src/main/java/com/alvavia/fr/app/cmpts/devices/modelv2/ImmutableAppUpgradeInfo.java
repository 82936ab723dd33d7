package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.List;

/**
 * AppUpgradeInfo value in which all seven attributes are required. The string attributes
 * create_time, md5, pack_version and url are never null once built.
 */
public final class ImmutableAppUpgradeInfo implements AppUpgradeInfo {
    private final int branch;
    private final String createTime;
    private final String md5;
    private final String packVersion;
    private final int packVersionCode;
    private final long size;
    private final String url;

    private ImmutableAppUpgradeInfo(
            int branch,
            String createTime,
            String md5,
            String packVersion,
            int packVersionCode,
            long size,
            String url) {
        this.branch = branch;
        this.createTime = createTime;
        this.md5 = md5;
        this.packVersion = packVersion;
        this.packVersionCode = packVersionCode;
        this.size = size;
        this.url = url;
    }

    /**
     * @return The value of the {@code branch} attribute
     */
    @Override
    public int getBranch() {
        return branch;
    }

    /**
     * @return The value of the {@code create_time} attribute
     */
    @Override
    public String getCreateTime() {
        return createTime;
    }

    /**
     * @return The value of the {@code md5} attribute
     */
    @Override
    public String getMd5() {
        return md5;
    }

    /**
     * @return The value of the {@code pack_version} attribute
     */
    @Override
    public String getPackVersion() {
        return packVersion;
    }

    /**
     * @return The value of the {@code pack_version_code} attribute
     */
    @Override
    public int getPackVersionCode() {
        return packVersionCode;
    }

    /**
     * @return The value of the {@code size} attribute
     */
    @Override
    public long getSize() {
        return size;
    }

    /**
     * @return The value of the {@code url} attribute
     */
    @Override
    public String getUrl() {
        return url;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAppUpgradeInfo} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAppUpgradeInfo
                && equalTo((ImmutableAppUpgradeInfo) another);
    }

    private boolean equalTo(ImmutableAppUpgradeInfo another) {
        // The string fields are never null here, so equals is called on them directly. The ints
        // and the long compare with ==.
        return branch == another.branch
                && createTime.equals(another.createTime)
                && md5.equals(another.md5)
                && packVersion.equals(another.packVersion)
                && packVersionCode == another.packVersionCode
                && size == another.size
                && url.equals(another.url);
    }

    /**
     * Computes a hash code from attributes: {@code branch}, {@code createTime}, {@code md5}, {@code packVersion}, {@code packVersionCode}, {@code size}, {@code url}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step is h = h * 33 + attributeHash, starting from 5381 and wrapping on int
        // overflow. After the first step h is 177573 + branch, so branch 2 gives 177575.
        int h = 5381;
        h += (h << 5) + branch;
        h += (h << 5) + createTime.hashCode();
        h += (h << 5) + md5.hashCode();
        h += (h << 5) + packVersion.hashCode();
        h += (h << 5) + packVersionCode;
        // Long.hashCode XORs the high and low 32 bits of size.
        h += (h << 5) + Long.hashCode(size);
        h += (h << 5) + url.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code AppUpgradeInfo} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "AppUpgradeInfo{"
                + "branch=" + branch
                + ", create_time=" + createTime
                + ", md5=" + md5
                + ", pack_version=" + packVersion
                + ", pack_version_code=" + packVersionCode
                + ", size=" + size
                + ", url=" + url
                + "}";
    }

    /**
     * Creates a builder for {@link ImmutableAppUpgradeInfo ImmutableAppUpgradeInfo}.
     * <pre>
     * ImmutableAppUpgradeInfo.builder()
     *    .setBranch(int) // required {@link AppUpgradeInfo#getBranch() branch}
     *    .setCreateTime(String) // required {@link AppUpgradeInfo#getCreateTime() create_time}
     *    .setMd5(String) // required {@link AppUpgradeInfo#getMd5() md5}
     *    .setPackVersion(String) // required {@link AppUpgradeInfo#getPackVersion() pack_version}
     *    .setPackVersionCode(int) // required {@link AppUpgradeInfo#getPackVersionCode() pack_version_code}
     *    .setSize(long) // required {@link AppUpgradeInfo#getSize() size}
     *    .setUrl(String) // required {@link AppUpgradeInfo#getUrl() url}
     *    .build();
     * </pre>
     * @return A new ImmutableAppUpgradeInfo builder
     */
    public static ImmutableAppUpgradeInfo.Builder builder() {
        return new ImmutableAppUpgradeInfo.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableAppUpgradeInfo ImmutableAppUpgradeInfo}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     * @see ImmutableAppUpgradeInfo#builder()
     */
    public static final class Builder {
        private static final long INIT_BIT_BRANCH = 0x1L;
        private static final long INIT_BIT_CREATE_TIME = 0x2L;
        private static final long INIT_BIT_MD5 = 0x4L;
        private static final long INIT_BIT_PACK_VERSION = 0x8L;
        private static final long INIT_BIT_PACK_VERSION_CODE = 0x10L;
        private static final long INIT_BIT_SIZE = 0x20L;
        private static final long INIT_BIT_URL = 0x40L;
        /**
         * 0x7f sets the seven bits 0x1 through 0x40, one per attribute. The int and long
         * attributes need a bit too, since their default 0 cannot tell set from unset.
         */
        private long initBits = 0x7fL;

        private int branch;
        private String createTime;
        private String md5;
        private String packVersion;
        private int packVersionCode;
        private long size;
        private String url;

        private Builder() {
        }

        /**
         * Initializes the value for the {@link AppUpgradeInfo#getBranch() branch} attribute.
         * @param branch The value for branch
         * @return {@code this} builder instance
         */
        public final Builder setBranch(int branch) {
            // There is no range check, so any int, including a negative one, is accepted.
            this.branch = branch;
            initBits &= ~INIT_BIT_BRANCH;
            return this;
        }

        /**
         * Initializes the value for the {@link AppUpgradeInfo#getCreateTime() create_time} attribute.
         * @param createTime The value for createTime
         * @return {@code this} builder instance
         */
        public final Builder setCreateTime(String createTime) {
            // Null throws NullPointerException with message create_time, and the bit stays set.
            this.createTime = requireNonNull(createTime, "create_time");
            initBits &= ~INIT_BIT_CREATE_TIME;
            return this;
        }

        /**
         * Initializes the value for the {@link AppUpgradeInfo#getMd5() md5} attribute.
         * @param md5 The value for md5
         * @return {@code this} builder instance
         */
        public final Builder setMd5(String md5) {
            // md5 is stored as given, with no check on its length or characters.
            this.md5 = requireNonNull(md5, "md5");
            initBits &= ~INIT_BIT_MD5;
            return this;
        }

        /**
         * Initializes the value for the {@link AppUpgradeInfo#getPackVersion() pack_version} attribute.
         * @param packVersion The value for packVersion
         * @return {@code this} builder instance
         */
        public final Builder setPackVersion(String packVersion) {
            this.packVersion = requireNonNull(packVersion, "pack_version");
            initBits &= ~INIT_BIT_PACK_VERSION;
            return this;
        }

        /**
         * Initializes the value for the {@link AppUpgradeInfo#getPackVersionCode() pack_version_code} attribute.
         * @param packVersionCode The value for packVersionCode
         * @return {@code this} builder instance
         */
        public final Builder setPackVersionCode(int packVersionCode) {
            // Like branch, any int is stored unchecked.
            this.packVersionCode = packVersionCode;
            initBits &= ~INIT_BIT_PACK_VERSION_CODE;
            return this;
        }

        /**
         * Initializes the value for the {@link AppUpgradeInfo#getSize() size} attribute.
         * @param size The value for size
         * @return {@code this} builder instance
         */
        public final Builder setSize(long size) {
            // size is not checked, so 0 or negative values are accepted.
            this.size = size;
            initBits &= ~INIT_BIT_SIZE;
            return this;
        }

        /**
         * Initializes the value for the {@link AppUpgradeInfo#getUrl() url} attribute.
         * @param url The value for url
         * @return {@code this} builder instance
         */
        public final Builder setUrl(String url) {
            // url is stored as given, with no format check.
            this.url = requireNonNull(url, "url");
            initBits &= ~INIT_BIT_URL;
            return this;
        }

        /**
         * Builds a new {@link ImmutableAppUpgradeInfo ImmutableAppUpgradeInfo}.
         * @return An immutable instance of AppUpgradeInfo
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableAppUpgradeInfo build() {
            // For example, a builder where only setUrl and setMd5 were called has initBits 0x7f &
            // ~0x44 = 0x3b, and the message lists [branch, create_time, pack_version,
            // pack_version_code, size].
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableAppUpgradeInfo(
                    branch,
                    createTime,
                    md5,
                    packVersion,
                    packVersionCode,
                    size,
                    url);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            // Names appear in bit order, as snake_case attribute names.
            if ((initBits & INIT_BIT_BRANCH) != 0) attributes.add("branch");
            if ((initBits & INIT_BIT_CREATE_TIME) != 0) attributes.add("create_time");
            if ((initBits & INIT_BIT_MD5) != 0) attributes.add("md5");
            if ((initBits & INIT_BIT_PACK_VERSION) != 0) attributes.add("pack_version");
            if ((initBits & INIT_BIT_PACK_VERSION_CODE) != 0) attributes.add("pack_version_code");
            if ((initBits & INIT_BIT_SIZE) != 0) attributes.add("size");
            if ((initBits & INIT_BIT_URL) != 0) attributes.add("url");
            return "Cannot build AppUpgradeInfo, some of required attributes are not set " + attributes;
        }
    }

    private static <T> T requireNonNull(T obj, String message) {
        if (obj == null) throw new NullPointerException(message);
        return obj;
    }
}
