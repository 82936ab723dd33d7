/*
 * Instances come only from TipBuilder, and equality, hashing and toString use both fields. The
 * username is never null because its setter rejects null.
 */
package com.alvavia.fr.app.cmpts.login.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable ThirdPartyAccount entry with both attributes required. email() returns the username field.
 */
public final class Tip implements ThirdPartyAccount {
    private final String username;
    private final int type;

    private Tip(String username, int type) {
        this.username = username;
        this.type = type;
    }


    @Override
    public String email() {
        return username;
    }

    @Override
    public int code() {
        return type;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof Tip && isEqualTo((Tip) another);
    }

    private boolean isEqualTo(Tip another) {
        return username.equals(another.username)
                && type == another.type;
    }

    @Override
    public int hashCode() {
        // Computes (5381 * 33 + username.hashCode()) * 33 + type in int arithmetic, which wraps on
        // overflow.
        int h = 5381;
        h += (h << 5) + username.hashCode();
        h += (h << 5) + type;
        return h;
    }


    @Override
    public String toString() {
        return "Tip{"
                + "username=" + username
                + ", type=" + type
                + "}";
    }


    public static TipBuilder builder() {
        return new TipBuilder();
    }

    private static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }


    public static final class TipBuilder {
        private static final long INIT_BIT_USERNAME = 0x1L;
        private static final long INIT_BIT_TYPE = 0x2L;
        /**
         * Bit 0x1 tracks the username and 0x2 the type; both start set, and build throws
         * IllegalStateException until both setters have cleared them, naming what is missing, such
         * as [type].
         */
        private long initBits = 0x3L;

        private String username;
        private int type;

        private TipBuilder() {
        }


        public final TipBuilder setUsername(String username) {
            // A null throws NullPointerException named username, which lets equals and hashCode
            // dereference the field without checks.
            this.username = checkNotNull(username, "username");
            initBits &= ~INIT_BIT_USERNAME;
            return this;
        }


        public final TipBuilder setType(int type) {
            this.type = type;
            initBits &= ~INIT_BIT_TYPE;
            return this;
        }


        public Tip build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new Tip(username, type);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
            if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
            return "Cannot build Tip, some of required attributes are not set " + attributes;
        }
    }
}
