package com.alvavia.fr.app.cmpts.dropbox2;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable quota value. shared, quota and normal are all required, non-null strings.
 */
public final class DropboxQuotaInfoImpl implements DropboxQuotaInfo {
    private final String shared;
    private final String quota;
    private final String normal;

    private DropboxQuotaInfoImpl(String shared, String quota, String normal) {
        this.shared = shared;
        this.quota = quota;
        this.normal = normal;
    }

    @Override
    public String getShared() {
        return this.shared;
    }

    @Override
    public String getQuota() {
        return this.quota;
    }

    @Override
    public String getNormal() {
        return this.normal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        return o instanceof DropboxQuotaInfoImpl
                && fieldsEqual((DropboxQuotaInfoImpl) o);
    }

    /**
     * Calls equals() directly with no null handling, which relies on build() guaranteeing all
     * three values are set.
     */
    private boolean fieldsEqual(DropboxQuotaInfoImpl o) {
        return shared.equals(o.shared)
                && quota.equals(o.quota)
                && normal.equals(o.normal);
    }

    /**
     * Calls hashCode() directly under the same guarantee. Each step computes h = 33 * h +
     * fieldHash, starting from 5381.
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + shared.hashCode();
        h += (h << 5) + quota.hashCode();
        h += (h << 5) + normal.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "DropboxQuotaInfo{"
                + "shared=" + shared
                + ", quota=" + quota
                + ", normal=" + normal
                + "}";
    }

    /**
     * Creates a builder for {@link DropboxQuotaInfoImpl DropboxQuotaInfoImpl}.
     * <pre>
     * DropboxQuotaInfoImpl.builder()
     *    .setShared(String) // required {@link DropboxQuotaInfo#getShared() shared}
     *    .setQuota(String) // required {@link DropboxQuotaInfo#getQuota() quota}
     *    .setNormal(String) // required {@link DropboxQuotaInfo#getNormal() normal}
     *    .build();
     * </pre>
     * @return A new DropboxQuotaInfoImpl builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Throws NullPointerException whose message is the attribute name, for example "quota".
     */
    private static <T> T requireNonNull(T object, String message) {
        if (object == null)
            throw new NullPointerException(message);
        return object;
    }

    /**
     * Builds instances of {@link DropboxQuotaInfoImpl DropboxQuotaInfoImpl}.
     * @see DropboxQuotaInfoImpl#builder()
     */
    public static final class Builder {
        private static final long INIT_BIT_SHARED = 0x1L;
        private static final long INIT_BIT_QUOTA = 0x2L;
        private static final long INIT_BIT_NORMAL = 0x4L;
        /**
         * 0x7 is 0x1 | 0x2 | 0x4, one bit per required value. After setShared and setNormal,
         * initBits is 0x2 and build() reports [quota].
         */
        private long initBits = 0x7L;

        private String shared;
        private String quota;
        private String normal;

        private Builder() {
        }

        /**
         * Initializes the value for the {@link DropboxQuotaInfo#getShared() shared} attribute.
         * @param shared The value for shared 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setShared(String shared) {
            // Null is rejected before the bit is cleared, so a failed call leaves shared still
            // required.
            this.shared = requireNonNull(shared, "shared");
            initBits &= ~INIT_BIT_SHARED;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxQuotaInfo#getQuota() quota} attribute.
         * @param quota The value for quota 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setQuota(String quota) {
            this.quota = requireNonNull(quota, "quota");
            initBits &= ~INIT_BIT_QUOTA;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxQuotaInfo#getNormal() normal} attribute.
         * @param normal The value for normal 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setNormal(String normal) {
            this.normal = requireNonNull(normal, "normal");
            initBits &= ~INIT_BIT_NORMAL;
            return this;
        }

        /**
         * Builds a new {@link DropboxQuotaInfoImpl DropboxQuotaInfoImpl}.
         * @return An immutable instance of DropboxQuotaInfoImpl
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public DropboxQuotaInfoImpl build() {
            // Throws IllegalStateException while any of the three values is unset.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new DropboxQuotaInfoImpl(shared, quota, normal);
        }

        /**
         * Attributes are listed in bit order: shared, quota, normal.
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<String>();
            if ((initBits & INIT_BIT_SHARED) != 0) attributes.add("shared");
            if ((initBits & INIT_BIT_QUOTA) != 0) attributes.add("quota");
            if ((initBits & INIT_BIT_NORMAL) != 0) attributes.add("normal");
            return "Cannot build DropboxQuotaInfo, some of required attributes are not set " + attributes;
        }
    }
}
