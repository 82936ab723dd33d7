package com.alvavia.fr.app.cmpts.dropbox2;

/**
 * Immutable account value, built only through Builder. Any field may be null, because no setter
 * and not build() checks for null.
 */
public final class DropboxAccountInfoImpl implements DropboxAccount {
    private final String uid;
    private final String displayName;
    private final DropboxNameDetails nameDetails;
    private final String referralLink;
    private final String country;
    private final String locale;
    private final String email;
    private final Boolean emailVerified;
    private final Boolean isPaired;
    private final DropboxTeam team;
    private final DropboxQuotaInfo quotaInfo;

    private DropboxAccountInfoImpl(String uid, String displayName, DropboxNameDetails nameDetails, String referralLink, String country, String locale, String email, Boolean emailVerified, Boolean isPaired, DropboxTeam team, DropboxQuotaInfo quotaInfo) {
        this.uid = uid;
        this.displayName = displayName;
        this.nameDetails = nameDetails;
        this.referralLink = referralLink;
        this.country = country;
        this.locale = locale;
        this.email = email;
        this.emailVerified = emailVerified;
        this.isPaired = isPaired;
        this.team = team;
        this.quotaInfo = quotaInfo;
    }

    @Override
    public String getUid() {
        return this.uid;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public DropboxNameDetails getNameDetails() {
        return this.nameDetails;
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
    public String getEmail() {
        return this.email;
    }

    @Override
    public Boolean isEmailVerified() {
        return this.emailVerified;
    }

    @Override
    public Boolean isPaired() {
        return this.isPaired;
    }

    @Override
    public DropboxTeam getTeam() {
        return this.team;
    }

    @Override
    public DropboxQuotaInfo getQuotaInfo() {
        return this.quotaInfo;
    }

    /**
     * Equal only to another DropboxAccountInfoImpl with equal fields. A different DropboxAccount
     * implementation holding the same values is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        return o instanceof DropboxAccountInfoImpl
                && fieldsEqual((DropboxAccountInfoImpl) o);
    }

    /**
     * Each field is compared null-tolerantly, so two null values count as equal.
     */
    private boolean fieldsEqual(DropboxAccountInfoImpl o) {
        return objectsEqual(uid, o.uid)
                && objectsEqual(displayName, o.displayName)
                && objectsEqual(nameDetails, o.nameDetails)
                && objectsEqual(referralLink, o.referralLink)
                && objectsEqual(country, o.country)
                && objectsEqual(locale, o.locale)
                && objectsEqual(email, o.email)
                && objectsEqual(emailVerified, o.emailVerified)
                && objectsEqual(isPaired, o.isPaired)
                && objectsEqual(team, o.team)
                && objectsEqual(quotaInfo, o.quotaInfo);
    }

    /**
     * Each step computes h = 33 * h + fieldHash, starting from 5381. With a null uid the first
     * step gives 5381 * 33 + 0 = 177573. Overflow wraps silently. Reordering the fields changes
     * every hash value, but equal objects still hash alike.
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + hashOf(uid);
        h += (h << 5) + hashOf(displayName);
        h += (h << 5) + hashOf(nameDetails);
        h += (h << 5) + hashOf(referralLink);
        h += (h << 5) + hashOf(country);
        h += (h << 5) + hashOf(locale);
        h += (h << 5) + hashOf(email);
        h += (h << 5) + hashOf(emailVerified);
        h += (h << 5) + hashOf(isPaired);
        h += (h << 5) + hashOf(team);
        h += (h << 5) + hashOf(quotaInfo);
        return h;
    }

    /**
     * Keys use snake_case names such as display_name, not the Java field names. Null fields print
     * as "null".
     */
    @Override
    public String toString() {
        return "DropboxAccountInfo{"
                + "uid=" + uid
                + ", display_name=" + displayName
                + ", name_details=" + nameDetails
                + ", referral_link=" + referralLink
                + ", country=" + country
                + ", locale=" + locale
                + ", email=" + email
                + ", email_verified=" + emailVerified
                + ", is_paired=" + isPaired
                + ", team=" + team
                + ", quota_info=" + quotaInfo
                + "}";
    }

    /**
     * Creates a builder for {@link DropboxAccountInfoImpl DropboxAccountInfoImpl}.
     * @return A new DropboxAccountInfoImpl builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null hashes to 0, so a null field still adds a multiply-by-33 step to hashCode.
     */
    private static int hashOf(Object a) {
        return a == null ? 0 : a.hashCode();
    }

    /**
     * True for two nulls or the same reference. Otherwise the result comes from a.equals(b).
     */
    private static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Builds instances of {@link DropboxAccountInfoImpl DropboxAccountInfoImpl}.
     * @see DropboxAccountInfoImpl#builder()
     */
    public static final class Builder {
        /**
         * Unset fields stay null. Calling a setter again replaces the earlier value, and the
         * builder can build more than once.
         */
        private String uid;
        private String displayName;
        private DropboxNameDetails nameDetails;
        private String referralLink;
        private String country;
        private String locale;
        private String email;
        private Boolean emailVerified;
        private Boolean isPaired;
        private DropboxTeam team;
        private DropboxQuotaInfo quotaInfo;

        private Builder() {
        }

        /**
         * Initializes the value for the {@link DropboxAccount#getUid() uid} attribute.
         * @param uid The value for uid 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setUid(String uid) {
            // There is no null check. Unlike the account id in DropboxAccountInfoV2Impl, uid is
            // optional here.
            this.uid = uid;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccount#getDisplayName() displayName} attribute.
         * @param displayName The value for displayName 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccount#getNameDetails() nameDetails} attribute.
         * @param nameDetails The value for nameDetails 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setNameDetails(DropboxNameDetails nameDetails) {
            this.nameDetails = nameDetails;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccount#getReferralLink() referralLink} attribute.
         * @param referralLink The value for referralLink 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setReferralLink(String referralLink) {
            this.referralLink = referralLink;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccount#getCountry() country} attribute.
         * @param country The value for country 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccount#getLocale() locale} attribute.
         * @param locale The value for locale 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccount#getEmail() email} attribute.
         * @param email The value for email 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccount#isEmailVerified() emailVerified} attribute.
         * @param emailVerified The value for emailVerified 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setEmailVerified(Boolean emailVerified) {
            this.emailVerified = emailVerified;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccount#isPaired() isPaired} attribute.
         * @param isPaired The value for isPaired 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setPaired(Boolean isPaired) {
            this.isPaired = isPaired;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccount#getTeam() team} attribute.
         * @param team The value for team 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setTeam(DropboxTeam team) {
            this.team = team;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccount#getQuotaInfo() quotaInfo} attribute.
         * @param quotaInfo The value for quotaInfo 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setQuotaInfo(DropboxQuotaInfo quotaInfo) {
            this.quotaInfo = quotaInfo;
            return this;
        }

        /**
         * Builds a new {@link DropboxAccountInfoImpl DropboxAccountInfoImpl}.
         * @return An immutable instance of DropboxAccountInfoImpl
         */
        public DropboxAccountInfoImpl build() {
            // Reassigning a builder field after this call does not change instances already built.
            return new DropboxAccountInfoImpl(uid, displayName, nameDetails, referralLink, country, locale, email, emailVerified, isPaired, team, quotaInfo);
        }
    }
}
