/*
 * Wraps one username as an immutable UsernameBody whose value() returns it. UsernameCheckBuilder
 * requires the username and rejects null, so every instance holds a non-null string, and equality,
 * hashing and toString depend only on that string.
 */
package com.alvavia.fr.app.cmpts.login.model;

import java.util.ArrayList;
import java.util.List;

public final class UsernameCheck implements UsernameBody {
    private final String username;

    private UsernameCheck(String username) {
        this.username = username;
    }


    @Override
    public String value() {
        return username;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof UsernameCheck && isEqualTo((UsernameCheck) another);
    }

    private boolean isEqualTo(UsernameCheck another) {
        return username.equals(another.username);
    }

    @Override
    public int hashCode() {
        // Equals 5381 * 33 + username.hashCode(), with int overflow wrapping.
        int h = 5381;
        h += (h << 5) + username.hashCode();
        return h;
    }


    @Override
    public String toString() {
        return "UsernameCheck{"
                + "username=" + username
                + "}";
    }


    public static UsernameCheckBuilder builder() {
        return new UsernameCheckBuilder();
    }

    private static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }

    /**
     * Builds instances of type {@link UsernameCheck UsernameCheck}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code UsernameCheckBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static final class UsernameCheckBuilder {
        private static final long INIT_BIT_USERNAME = 0x1L;
        /**
         * Starts with the single username bit set; setUsername clears it, and build throws
         * IllegalStateException listing [username] if it was never called.
         */
        private long initBits = 0x1L;

        private String username;

        private UsernameCheckBuilder() {
        }


        /**
         * Calling it again replaces the stored username, and the bit stays cleared.
         */
        public final UsernameCheckBuilder setUsername(String username) {
            this.username = checkNotNull(username, "username");
            initBits &= ~INIT_BIT_USERNAME;
            return this;
        }


        public UsernameCheck build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new UsernameCheck(username);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
            return "Cannot build UsernameCheck, some of required attributes are not set " + attributes;
        }
    }
}
