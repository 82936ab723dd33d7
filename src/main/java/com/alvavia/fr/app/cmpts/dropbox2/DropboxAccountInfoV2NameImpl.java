package com.alvavia.fr.app.cmpts.dropbox2;

/**
 * Immutable name value. All five parts are optional, and instances are made only through Builder.
 */
public final class DropboxAccountInfoV2NameImpl implements DropboxAccountInfoV2Name {
    private final String givenName;
    private final String surname;
    private final String familiarName;
    private final String displayName;
    private final String abbreviatedName;

    private DropboxAccountInfoV2NameImpl(String givenName, String surname, String familiarName, String displayName, String abbreviatedName) {
        this.givenName = givenName;
        this.surname = surname;
        this.familiarName = familiarName;
        this.displayName = displayName;
        this.abbreviatedName = abbreviatedName;
    }

    @Override
    public String getGivenName() {
        return this.givenName;
    }

    @Override
    public String getSurname() {
        return this.surname;
    }

    @Override
    public String getFamiliarName() {
        return this.familiarName;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public String getAbbreviatedName() {
        return this.abbreviatedName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        return o instanceof DropboxAccountInfoV2NameImpl
                && fieldsEqual((DropboxAccountInfoV2NameImpl) o);
    }

    /**
     * Each field is compared null-tolerantly. Only DropboxAccountInfoV2NameImpl instances can be
     * equal to each other.
     */
    private boolean fieldsEqual(DropboxAccountInfoV2NameImpl o) {
        return objectsEqual(givenName, o.givenName)
                && objectsEqual(surname, o.surname)
                && objectsEqual(familiarName, o.familiarName)
                && objectsEqual(displayName, o.displayName)
                && objectsEqual(abbreviatedName, o.abbreviatedName);
    }

    /**
     * h = 33 * h + fieldHash, starting from 5381. A null givenName gives 5381 * 33 + 0 = 177573
     * after the first step. Overflow wraps silently.
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + hashOf(givenName);
        h += (h << 5) + hashOf(surname);
        h += (h << 5) + hashOf(familiarName);
        h += (h << 5) + hashOf(displayName);
        h += (h << 5) + hashOf(abbreviatedName);
        return h;
    }

    @Override
    public String toString() {
        // Keys use snake_case names such as given_name, not the Java field names. Null parts print
        // as "null".
        return "DropboxAccountInfoV2Name{"
                + "given_name=" + givenName
                + ", surname=" + surname
                + ", familiar_name=" + familiarName
                + ", display_name=" + displayName
                + ", abbreviated_name=" + abbreviatedName
                + "}";
    }

    /**
     * Creates a builder for {@link DropboxAccountInfoV2NameImpl DropboxAccountInfoV2NameImpl}.
     * @return A new DropboxAccountInfoV2NameImpl builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null hashes to 0, so a null part still adds a multiply-by-33 step to hashCode.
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
     * Builds instances of {@link DropboxAccountInfoV2NameImpl DropboxAccountInfoV2NameImpl}.
     * @see DropboxAccountInfoV2NameImpl#builder()
     */
    public static final class Builder {
        /**
         * There are no required bits, so build() never throws and unset parts stay null.
         */
        private String givenName;
        private String surname;
        private String familiarName;
        private String displayName;
        private String abbreviatedName;

        private Builder() {
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2Name#getGivenName() givenName} attribute.
         * @param givenName The value for givenName 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setGivenName(String givenName) {
            this.givenName = givenName;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2Name#getSurname() surname} attribute.
         * @param surname The value for surname 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setSurname(String surname) {
            this.surname = surname;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2Name#getFamiliarName() familiarName} attribute.
         * @param familiarName The value for familiarName 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setFamiliarName(String familiarName) {
            this.familiarName = familiarName;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2Name#getDisplayName() displayName} attribute.
         * @param displayName The value for displayName 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxAccountInfoV2Name#getAbbreviatedName() abbreviatedName} attribute.
         * @param abbreviatedName The value for abbreviatedName 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setAbbreviatedName(String abbreviatedName) {
            this.abbreviatedName = abbreviatedName;
            return this;
        }

        /**
         * Builds a new {@link DropboxAccountInfoV2NameImpl DropboxAccountInfoV2NameImpl}.
         * @return An immutable instance of DropboxAccountInfoV2NameImpl
         */
        public DropboxAccountInfoV2NameImpl build() {
            // Reassigning a builder field after this call does not change instances already built.
            return new DropboxAccountInfoV2NameImpl(givenName, surname, familiarName, displayName, abbreviatedName);
        }
    }
}
