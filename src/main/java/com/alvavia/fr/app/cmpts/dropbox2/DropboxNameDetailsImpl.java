package com.alvavia.fr.app.cmpts.dropbox2;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private value. All three names are required and non-null; Builder enforces this.
 */
final class DropboxNameDetailsImpl implements DropboxNameDetails {
    private final String familiarName;
    private final String surname;
    private final String givenName;

    private DropboxNameDetailsImpl(String familiarName, String surname, String givenName) {
        this.familiarName = familiarName;
        this.surname = surname;
        this.givenName = givenName;
    }

    @Override
    public String getFamiliarName() {
        return this.familiarName;
    }

    @Override
    public String getSurname() {
        return this.surname;
    }

    @Override
    public String getGivenName() {
        return this.givenName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        return o instanceof DropboxNameDetailsImpl
                && fieldsEqual((DropboxNameDetailsImpl) o);
    }

    /**
     * Calls equals() directly with no null handling, which relies on build() guaranteeing all
     * three names are set.
     */
    private boolean fieldsEqual(DropboxNameDetailsImpl o) {
        return familiarName.equals(o.familiarName)
                && surname.equals(o.surname)
                && givenName.equals(o.givenName);
    }

    /**
     * Calls hashCode() directly under the same guarantee. Each step computes h = 33 * h +
     * fieldHash, starting from 5381.
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + familiarName.hashCode();
        h += (h << 5) + surname.hashCode();
        h += (h << 5) + givenName.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "DropboxNameDetails{"
                + "familiar_name=" + familiarName
                + ", surname=" + surname
                + ", given_name=" + givenName
                + "}";
    }

    /**
     * Creates a builder for {@link DropboxNameDetailsImpl DropboxNameDetailsImpl}.
     * <pre>
     * DropboxNameDetailsImpl.builder()
     *    .setFamiliarName(String) // required {@link DropboxNameDetails#getFamiliarName() familiarName}
     *    .setSurname(String) // required {@link DropboxNameDetails#getSurname() surname}
     *    .setGivenName(String) // required {@link DropboxNameDetails#getGivenName() givenName}
     *    .build();
     * </pre>
     * @return A new DropboxNameDetailsImpl builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Throws NullPointerException whose message is the attribute name, for example "surname".
     */
    private static <T> T requireNonNull(T object, String message) {
        if (object == null)
            throw new NullPointerException(message);
        return object;
    }

    /**
     * Builds instances of {@link DropboxNameDetailsImpl DropboxNameDetailsImpl}.
     * @see DropboxNameDetailsImpl#builder()
     */
    public static final class Builder {
        private static final long INIT_BIT_FAMILIAR_NAME = 0x1L;
        private static final long INIT_BIT_SURNAME = 0x2L;
        private static final long INIT_BIT_GIVEN_NAME = 0x4L;
        /**
         * 0x7 is 0x1 | 0x2 | 0x4, one bit per required name. After only setSurname, initBits is
         * 0x5 and build() reports [familiar_name, given_name].
         */
        private long initBits = 0x7L;

        private String familiarName;
        private String surname;
        private String givenName;

        private Builder() {
        }

        /**
         * Initializes the value for the {@link DropboxNameDetails#getFamiliarName() familiarName} attribute.
         * @param familiarName The value for familiarName 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setFamiliarName(String familiarName) {
            // Null is rejected before the bit is cleared, so a failed call leaves the name still
            // required.
            this.familiarName = requireNonNull(familiarName, "familiar_name");
            initBits &= ~INIT_BIT_FAMILIAR_NAME;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxNameDetails#getSurname() surname} attribute.
         * @param surname The value for surname 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setSurname(String surname) {
            this.surname = requireNonNull(surname, "surname");
            initBits &= ~INIT_BIT_SURNAME;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxNameDetails#getGivenName() givenName} attribute.
         * @param givenName The value for givenName 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setGivenName(String givenName) {
            this.givenName = requireNonNull(givenName, "given_name");
            initBits &= ~INIT_BIT_GIVEN_NAME;
            return this;
        }

        /**
         * Builds a new {@link DropboxNameDetailsImpl DropboxNameDetailsImpl}.
         * @return An immutable instance of DropboxNameDetailsImpl
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public DropboxNameDetailsImpl build() {
            // Throws IllegalStateException while any name is unset.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new DropboxNameDetailsImpl(familiarName, surname, givenName);
        }

        /**
         * Names appear in bit order: familiar_name, surname, given_name.
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<String>();
            if ((initBits & INIT_BIT_FAMILIAR_NAME) != 0) attributes.add("familiar_name");
            if ((initBits & INIT_BIT_SURNAME) != 0) attributes.add("surname");
            if ((initBits & INIT_BIT_GIVEN_NAME) != 0) attributes.add("given_name");
            return "Cannot build DropboxNameDetails, some of required attributes are not set " + attributes;
        }
    }
}
