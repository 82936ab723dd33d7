/*
 * Carries an old and a new password as an immutable PasswordBody. UpdatePasswordBuilder requires
 * both through separate init bits and rejects null for either, so build either returns a complete
 * instance or throws IllegalStateException naming what is missing. Equality and hashing use both
 * strings.
 */
package com.alvavia.fr.app.cmpts.login.model;

import java.util.ArrayList;
import java.util.List;

public final class UpdatePassword implements PasswordBody {
    private final String oldPassword;
    private final String newPassword;

    private UpdatePassword(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }


    @Override
    public String oldPassword() {
        return oldPassword;
    }


    @Override
    public String newPassword() {
        return newPassword;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof UpdatePassword && isEqualTo((UpdatePassword) another);
    }

    /**
     * Both fields are non-null by the builder's rule, so plain equals is used, comparing the old
     * value first and then the new one.
     */
    private boolean isEqualTo(UpdatePassword another) {
        return oldPassword.equals(another.oldPassword)
                && newPassword.equals(another.newPassword);
    }

    @Override
    public int hashCode() {
        // Evaluates (5381 * 33 + oldPassword.hashCode()) * 33 + newPassword.hashCode(), which
        // wraps on int overflow.
        int h = 5381;
        h += (h << 5) + oldPassword.hashCode();
        h += (h << 5) + newPassword.hashCode();
        return h;
    }


    @Override
    public String toString() {
        return "UpdatePassword{"
                + "old_password=" + oldPassword
                + ", new_password=" + newPassword
                + "}";
    }


    public static UpdatePasswordBuilder builder() {
        return new UpdatePasswordBuilder();
    }

    private static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }


    public static final class UpdatePasswordBuilder {
        private static final long INIT_BIT_OLD_PASSWORD = 0x1L;
        private static final long INIT_BIT_NEW_PASSWORD = 0x2L;
        /**
         * 0x1 is the old password bit and 0x2 the new password bit; setting only the old password
         * leaves 0x2, and build then reports [new_password].
         */
        private long initBits = 0x3L;

        private String oldPassword;
        private String newPassword;

        private UpdatePasswordBuilder() {
        }


        public final UpdatePasswordBuilder setOldPassword(String oldPassword) {
            // The exception message uses the snake_case name old_password, matching the attribute
            // names in the build error text.
            this.oldPassword = checkNotNull(oldPassword, "old_password");
            initBits &= ~INIT_BIT_OLD_PASSWORD;
            return this;
        }


        public final UpdatePasswordBuilder setNewPassword(String newPassword) {
            this.newPassword = checkNotNull(newPassword, "new_password");
            initBits &= ~INIT_BIT_NEW_PASSWORD;
            return this;
        }


        public UpdatePassword build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new UpdatePassword(oldPassword, newPassword);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_OLD_PASSWORD) != 0) attributes.add("old_password");
            if ((initBits & INIT_BIT_NEW_PASSWORD) != 0) attributes.add("new_password");
            return "Cannot build UpdatePassword, some of required attributes are not set " + attributes;
        }
    }
}
