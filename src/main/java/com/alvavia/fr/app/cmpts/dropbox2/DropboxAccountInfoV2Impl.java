package com.alvavia.fr.app.cmpts.dropbox2;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable form of the account response. accountId is the only required attribute; every other
 * field may be null.
 */
public final class DropboxAccountInfoV2Impl implements DropboxAccountInfoV2 {
    private final String accountId;
    private final DropboxAccountInfoV2Name name;
    private final String email;
    private final Boolean emailVerified;
    private final String profilePhotoUrl;
    private final Boolean disabled;
    private final String referralLink;
    private final String country;
    private final String locale;
    private final Boolean isPaired;

    private DropboxAccountInfoV2Impl(String accountId, DropboxAccountInfoV2Name name, String email, Boolean emailVerified, String profilePhotoUrl, Boolean disabled, String referralLink, String country, String locale, Boolean isPaired) {
        this.accountId = accountId;
        this.name = name;
        this.email = email;
        this.emailVerified = emailVerified;
        this.profilePhotoUrl = profilePhotoUrl;
        this.disabled = disabled;
        this.referralLink = referralLink;
        this.country = country;
        this.locale = locale;
        this.isPaired = isPaired;
    }

    @Override
    public String getAccountId() {
        return this.accountId;
    }

    @Override
    public DropboxAccountInfoV2Name getName() {
        return this.name;
    }

    @Override
    public String getEmail() {
        return this.email;
    }

    @Override
    public Boolean isEmailVerified() {
        return this.emailVerified;
    }

    @Override
    public String getProfilePhotoUrl() {
        return this.profilePhotoUrl;
    }

    @Override
    public Boolean isDisabled() {
        return this.disabled;
    }

    @Override
    public String getReferralLink() {
        return this.referralLink;
    }

    @Override
    public String getCountry() {
        return this.country;
    }

    @Override
    public String getLocale() {
        return this.locale;
    }

    @Override
    public Boolean isPaired() {
        return this.isPaired;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        return o instanceof DropboxAccountInfoV2Impl
                && fieldsEqual((DropboxAccountInfoV2Impl) o);
    }

    /**
     * accountId is compared with equals() directly, which relies on build() having rejected a
     * missing id. The remaining fields are compared null-tolerantly.
     */
    private boolean fieldsEqual(DropboxAccountInfoV2Impl o) {
        return accountId.equals(o.accountId)
                && objectsEqual(name, o.name)
                && objectsEqual(email, o.email)
                && objectsEqual(emailVerified, o.emailVerified)
                && objectsEqual(profilePhotoUrl, o.profilePhotoUrl)
                && objectsEqual(disabled, o.disabled)
                && objectsEqual(referralLink, o.referralLink)
                && objectsEqual(country, o.country)
                && objectsEqual(locale, o.locale)
                && objectsEqual(isPaired, o.isPaired);
    }

    /**
     * h = 33 * h + fieldHash, starting from 5381. accountId is hashed without a null guard, for
     * the same reason as in equals. Example: an id hashing to 1 gives 5381 * 33 + 1 = 177574 after
     * the first step.
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + accountId.hashCode();
        h += (h << 5) + hashOf(name);
        h += (h << 5) + hashOf(email);
        h += (h << 5) + hashOf(emailVerified);
        h += (h << 5) + hashOf(profilePhotoUrl);
        h += (h << 5) + hashOf(disabled);
        h += (h << 5) + hashOf(referralLink);
        h += (h << 5) + hashOf(country);
        h += (h << 5) + hashOf(locale);
        h += (h << 5) + hashOf(isPaired);
        return h;
    }

    /**
     * Keys use snake_case names such as account_id and profile_photo_url, not the Java field
     * names.
     */
    @Override
    public String toString() {
        return "DropboxAccountInfoV2{"
                + "account_id=" + accountId
                + ", name=" + name
                + ", email=" + email
                + ", email_verified=" + emailVerified
                + ", profile_photo_url=" + profilePhotoUrl
                + ", disabled=" + disabled
                + ", referral_link=" + referralLink
                + ", country=" + country
                + ", locale=" + locale
                + ", is_paired=" + isPaired
                + "}";
    }

    /**
     * Creates a builder for {@link DropboxAccountInfoV2Impl DropboxAccountInfoV2Impl}.
     * <pre>
     * DropboxAccountInfoV2Impl.builder()
     *    .setAccountId(String) // required {@link DropboxAccountInfoV2#getAccountId() accountId}
     *    .setName(DropboxAccountInfoV2Name&nbsp;|&nbsp;null) // nullable {@link DropboxAccountInfoV2#getName() name}
     *    .setEmail(String&nbsp;|&nbsp;null) // nullable {@link DropboxAccountInfoV2#getEmail() email}
     *    .setEmailVerified(Boolean&nbsp;|&nbsp;null) // nullable {@link DropboxAccountInfoV2#isEmailVerified() emailVerified}
     *    .setProfilePhotoUrl(String&nbsp;|&nbsp;null) // nullable {@link DropboxAccountInfoV2#getProfilePhotoUrl() profilePhotoUrl}
     *    .setDisabled(Boolean&nbsp;|&nbsp;null) // nullable {@link DropboxAccountInfoV2#isDisabled() disabled}
     *    .setReferralLink(String&nbsp;|&nbsp;null) // nullable {@link DropboxAccountInfoV2#getReferralLink() referralLink}
     *    .setCountry(String&nbsp;|&nbsp;null) // nullable {@link DropboxAccountInfoV2#getCountry() country}
     *    .setLocale(String&nbsp;|&nbsp;null) // nullable {@link DropboxAccountInfoV2#getLocale() locale}
     *    .setPaired(Boolean&nbsp;|&nbsp;null) // nullable {@link DropboxAccountInfoV2#isPaired() isPaired}
     *    .build();
     * </pre>
     * @return A new DropboxAccountInfoV2Impl builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Throws NullPointerException whose message is the attribute name, for example "account_id".
     */
    private static <T> T requireNonNull(T object, String message) {
        if (object == null)
            throw new NullPointerException(message);
        return object;
    }

    private static int hashOf(Object a) {
        return a == null ? 0 : a.hashCode();
    }

    private static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Builds instances of {@link DropboxAccountInfoV2Impl DropboxAccountInfoV2Impl}.
     * @see DropboxAccountInfoV2Impl#builder()
     */
    public static final class Builder {
        /**
         * One bit per required attribute. initBits starts with every required bit set, and build()
         * succeeds only after all of them are cleared.
         */
        private static final long INIT_BIT_ACCOUNT_ID = 0x1L;
        private long initBits = 0x1L;

        private String accountId;
        private DropboxAccountInfoV2Name name;
        private String email;
        private Boolean emailVerified;
        private String profilePhotoUrl;
        private Boolean disabled;
        private String referralLink;
        private String country;
        private String locale;
        private Boolean isPaired;

        private Builder() {
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2#getAccountId() accountId} attribute.
         * @param accountId The value for accountId 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setAccountId(String accountId) {
            // Null is rejected before the bit is cleared, so a failed call leaves account_id still
            // required.
            this.accountId = requireNonNull(accountId, "account_id");
            // Clearing the bit twice changes nothing, so setting the id again keeps the last value
            // and leaves initBits at 0.
            initBits &= ~INIT_BIT_ACCOUNT_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2#getName() name} attribute.
         * @param name The value for name (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setName(DropboxAccountInfoV2Name name) {
            // Null is allowed here. DropboxAccountApi reads the display name only when the name is
            // non-null.
            this.name = name;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2#getEmail() email} attribute.
         * @param email The value for email (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2#isEmailVerified() emailVerified} attribute.
         * @param emailVerified The value for emailVerified (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setEmailVerified(Boolean emailVerified) {
            this.emailVerified = emailVerified;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2#getProfilePhotoUrl() profilePhotoUrl} attribute.
         * @param profilePhotoUrl The value for profilePhotoUrl (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setProfilePhotoUrl(String profilePhotoUrl) {
            this.profilePhotoUrl = profilePhotoUrl;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2#isDisabled() disabled} attribute.
         * @param disabled The value for disabled (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setDisabled(Boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2#getReferralLink() referralLink} attribute.
         * @param referralLink The value for referralLink (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setReferralLink(String referralLink) {
            this.referralLink = referralLink;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2#getCountry() country} attribute.
         * @param country The value for country (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2#getLocale() locale} attribute.
         * @param locale The value for locale (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2#isPaired() isPaired} attribute.
         * @param isPaired The value for isPaired (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setPaired(Boolean isPaired) {
            this.isPaired = isPaired;
            return this;
        }

        /**
         * Builds a new {@link DropboxAccountInfoV2Impl DropboxAccountInfoV2Impl}.
         * @return An immutable instance of DropboxAccountInfoV2Impl
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public DropboxAccountInfoV2Impl build() {
            // If setAccountId was never called, initBits is still 0x1 and this throws
            // IllegalStateException naming account_id.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new DropboxAccountInfoV2Impl(accountId, name, email, emailVerified, profilePhotoUrl, disabled, referralLink, country, locale, isPaired);
        }

        /**
         * Lists each attribute whose bit is still set, giving a message ending in "[account_id]".
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<String>();
            if ((initBits & INIT_BIT_ACCOUNT_ID) != 0) attributes.add("account_id");
            return "Cannot build DropboxAccountInfoV2, some of required attributes are not set " + attributes;
        }
    }
}
