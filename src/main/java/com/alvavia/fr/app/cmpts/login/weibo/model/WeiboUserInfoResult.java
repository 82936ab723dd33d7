package com.alvavia.fr.app.cmpts.login.weibo.model;

/**
 * Immutable implementation of {@link WeiboUserInfo}.
 */
public final class WeiboUserInfoResult implements WeiboUserInfo {
    /**
     * All four fields are final and may be null; nothing checks them at construction.
     */
    private final String profileImageUrl;
    private final String name;
    private final String profileUrl;
    private final String domain;

    private WeiboUserInfoResult(
            String profileImageUrl,
            String name,
            String profileUrl,
            String domain) {
        this.profileImageUrl = profileImageUrl;
        this.name = name;
        this.profileUrl = profileUrl;
        this.domain = domain;
    }

    /**
     * @return The value of the {@code profileImageUrl} attribute
     */
    @Override
    public String profileImageUrl() {
        return profileImageUrl;
    }

    /**
     * @return The value of the {@code name} attribute
     */
    @Override
    public String name() {
        return name;
    }

    /**
     * @return The value of the {@code profileUrl} attribute
     */
    @Override
    public String profileUrl() {
        return profileUrl;
    }

    /**
     * @return The value of the {@code domain} attribute
     */
    @Override
    public String domain() {
        return domain;
    }

    /**
     * This instance is equal to all instances of {@code WeiboUserInfoResult} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        // Only another WeiboUserInfoResult can be equal. A different WeiboUserInfo implementation
        // with the same values is not equal.
        if (this == another) {
            return true;
        }
        return (another instanceof WeiboUserInfoResult)
                && equalsFields((WeiboUserInfoResult) another);
    }

    private boolean equalsFields(WeiboUserInfoResult another) {
        return objectsEqual(this.profileImageUrl, another.profileImageUrl)
                && objectsEqual(this.name, another.name)
                && objectsEqual(this.profileUrl, another.profileUrl)
                && objectsEqual(this.domain, another.domain);
    }

    /**
     * Computes a hash code from attributes: {@code profileImageUrl}, {@code name}, {@code profileUrl}, {@code domain}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step computes h * 33 plus the attribute hash and wraps on int overflow. With all
        // four null the steps give 5381, 177573, 5859909 and 193376997, then 6381440901 wraps to
        // 2086473605.
        int h = 5381;
        h += (h << 5) + hashOf(this.profileImageUrl);
        h += (h << 5) + hashOf(this.name);
        h += (h << 5) + hashOf(this.profileUrl);
        h += (h << 5) + hashOf(this.domain);
        return h;
    }

    /**
     * Prints the immutable value {@code WeiboUserInfoResult} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // Uses the snake_case key names but is not JSON; strings are unquoted.
        return "WeiboUserInfoResult{"
                + "profile_image_url=" + profileImageUrl
                + ", name=" + name
                + ", profile_url=" + profileUrl
                + ", domain=" + domain
                + "}";
    }

    /**
     * Creates a builder for {@link WeiboUserInfoResult WeiboUserInfoResult}.
     *
     * @return A new WeiboUserInfoResult builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds instances of type {@link WeiboUserInfoResult WeiboUserInfoResult}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     */
    public static final class Builder {
        /**
         * All start null; build() does not require any of them to be set.
         */
        private String profileImageUrl;
        private String name;
        private String profileUrl;
        private String domain;

        private Builder() {
        }

        /**
         * Initializes the value for the {@link WeiboUserInfo#profileImageUrl() profileImageUrl} attribute.
         *
         * @param profileImageUrl The value for profileImageUrl
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder profileImageUrl(String profileImageUrl) {
            this.profileImageUrl = profileImageUrl;
            return this;
        }

        /**
         * Initializes the value for the {@link WeiboUserInfo#name() name} attribute.
         *
         * @param name The value for name
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Initializes the value for the {@link WeiboUserInfo#profileUrl() profileUrl} attribute.
         *
         * @param profileUrl The value for profileUrl
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder profileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
            return this;
        }

        /**
         * Initializes the value for the {@link WeiboUserInfo#domain() domain} attribute.
         *
         * @param domain The value for domain
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * Builds a new {@link WeiboUserInfoResult WeiboUserInfoResult}.
         *
         * @return An immutable instance of WeiboUserInfoResult
         */
        public WeiboUserInfoResult build() {
            // Each call yields a new instance; later setter calls do not change instances already
            // built.
            return new WeiboUserInfoResult(profileImageUrl, name, profileUrl, domain);
        }
    }

    /**
     * Null counts as hash 0, matching objectsEqual treating two nulls as equal.
     */
    private static int hashOf(Object value) {
        return value != null ? value.hashCode() : 0;
    }

    private static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
