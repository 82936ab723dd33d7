package com.alvavia.fr.app.cmpts.login.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable profile made only through ProfileBuilder. Six attributes are required; the user id and
 * tps are optional.
 */
public final class Profile extends UserProfile {
    private final int userId;
    private final String username;
    private final String nickname;
    private final String avatar;
    private final String email;
    private final int userFrom;
    private final boolean havePassword;
    private final ThirdPartyAccount[] tps;

    private Profile(ProfileBuilder builder) {
        this.username = builder.username;
        this.nickname = builder.nickname;
        this.avatar = builder.avatar;
        this.email = builder.email;
        this.userFrom = builder.userFrom;
        this.havePassword = builder.havePassword;
        this.tps = builder.tps;
        // Assigned after the other fields because super.getUserId() runs on this partly built
        // object. Without an explicit user id, the value from UserProfile is used.
        this.userId = builder.isUserIdSet()
                ? builder.userId
                : super.getUserId();
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public int getUserFrom() {
        return userFrom;
    }

    @Override
    public boolean getHavePassword() {
        return havePassword;
    }

    @Override
    public ThirdPartyAccount[] getTps() {
        return tps;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof Profile && isEqualTo((Profile) another);
    }

    /**
     * The string fields cannot be null here because the builder's setters reject null, so plain
     * equals() is enough. Only tps may be null, and Arrays.equals treats two nulls as equal.
     */
    private boolean isEqualTo(Profile another) {
        return userId == another.userId
                && username.equals(another.username)
                && nickname.equals(another.nickname)
                && avatar.equals(another.avatar)
                && email.equals(another.email)
                && userFrom == another.userFrom
                && havePassword == another.havePassword
                && Arrays.equals(tps, another.tps);

    }

    @Override
    public int hashCode() {
        // DJB2-style hash: each step is h = h * 33 + part, starting from 5381, and int overflow
        // simply wraps. The boolean part uses 1231 and 1237, the same values as Boolean.hashCode.
        int h = 5381;
        h += (h << 5) + userId;
        h += (h << 5) + username.hashCode();
        h += (h << 5) + nickname.hashCode();
        h += (h << 5) + avatar.hashCode();
        h += (h << 5) + email.hashCode();
        h += (h << 5) + userFrom;
        h += (h << 5) + (havePassword ? 1231 : 1237);
        // Arrays.hashCode gives 0 for a null tps, so a profile without tps still hashes.
        h += (h << 5) + Arrays.hashCode(tps);
        return h;
    }

    @Override
    public String toString() {
        return "Profile{"
                + "id=" + userId
                + ", username=" + username
                + ", nickname=" + nickname
                + ", avatar=" + avatar
                + ", email=" + email
                + ", user_from=" + userFrom
                + ", have_password=" + havePassword
                + ", tps=" + Arrays.toString(tps)
                + "}";
    }

    public static ProfileBuilder builder() {
        return new ProfileBuilder();
    }

    /**
     * Throws NullPointerException whose message is the attribute name, and otherwise returns the
     * value so a setter can assign it in one expression.
     */
    private static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }

    /**
     * Builds instances of type {@link Profile Profile}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ProfileBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static final class ProfileBuilder {
        /**
         * Each required attribute owns one bit of initBits. A setter clears its bit, and build()
         * succeeds only when all bits are cleared.
         */
        private static final long INIT_BIT_USERNAME = 0x1L;
        private static final long INIT_BIT_NICKNAME = 0x2L;
        private static final long INIT_BIT_AVATAR = 0x4L;
        private static final long INIT_BIT_EMAIL = 0x8L;
        private static final long INIT_BIT_USER_FROM = 0x10L;
        private static final long INIT_BIT_HAVE_PASSWORD = 0x20L;

        /**
         * 0x3f has all six required bits set, one per INIT_BIT_* constant above. A new required
         * attribute needs a new bit added to this mask and to the message.
         */
        private long initBits = 0x3fL;
        /**
         * Tracks optional attributes that were set. It is separate from initBits, so
         * INIT_BIT_USER_ID sharing the value 0x1 with INIT_BIT_USERNAME does not collide.
         */
        private long presentBits = 0;

        private int userId;
        private String username;
        private String nickname;
        private String avatar;
        private String email;
        private int userFrom;
        private boolean havePassword;
        private ThirdPartyAccount[] tps;

        private ProfileBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code UserProfile} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final ProfileBuilder copyFrom(UserProfile instance) {
            // The required getters pass through the setters' null checks, so a source returning
            // null for one of them makes this throw NullPointerException with that attribute's
            // name.
            checkNotNull(instance, "instance");
            setUserId(instance.getUserId());
            setUsername(instance.getUsername());
            setNickname(instance.getNickname());
            setAvatar(instance.getAvatar());
            setEmail(instance.getEmail());
            setUserFrom(instance.getUserFrom());
            setHavePassword(instance.getHavePassword());
            ThirdPartyAccount[] tpsValue = instance.getTps();
            // A null tps from the source is skipped, so a tps set earlier on this builder is kept.
            if (tpsValue != null) {
                setTps(tpsValue);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link Profile#getUserId() user_id} attribute.
         *
         * @param userId The value for user_id
         * @return {@code this} builder for use in a chained invocation
         */
        public final ProfileBuilder setUserId(int userId) {
            this.userId = userId;
            presentBits |= INIT_BIT_USER_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link Profile#getUsername() username} attribute.
         *
         * @param username The value for username
         * @return {@code this} builder for use in a chained invocation
         */
        public final ProfileBuilder setUsername(String username) {
            this.username = checkNotNull(username, "username");
            initBits &= ~INIT_BIT_USERNAME;
            return this;
        }

        /**
         * Initializes the value for the {@link Profile#getNickname() nickname} attribute.
         *
         * @param nickname The value for nickname
         * @return {@code this} builder for use in a chained invocation
         */
        public final ProfileBuilder setNickname(String nickname) {
            this.nickname = checkNotNull(nickname, "nickname");
            initBits &= ~INIT_BIT_NICKNAME;
            return this;
        }

        /**
         * Initializes the value for the {@link Profile#getAvatar() avatar} attribute.
         *
         * @param avatar The value for avatar
         * @return {@code this} builder for use in a chained invocation
         */
        public final ProfileBuilder setAvatar(String avatar) {
            this.avatar = checkNotNull(avatar, "avatar");
            initBits &= ~INIT_BIT_AVATAR;
            return this;
        }

        /**
         * Initializes the value for the {@link Profile#getEmail() email} attribute.
         *
         * @param email The value for email
         * @return {@code this} builder for use in a chained invocation
         */
        public final ProfileBuilder setEmail(String email) {
            this.email = checkNotNull(email, "email");
            initBits &= ~INIT_BIT_EMAIL;
            return this;
        }

        /**
         * Initializes the value for the {@link Profile#getUserFrom() user_from} attribute.
         *
         * @param userFrom The value for user_from
         * @return {@code this} builder for use in a chained invocation
         */
        public final ProfileBuilder setUserFrom(int userFrom) {
            this.userFrom = userFrom;
            initBits &= ~INIT_BIT_USER_FROM;
            return this;
        }

        /**
         * Initializes the value for the {@link Profile#getHavePassword() have_password} attribute.
         *
         * @param havePassword The value for have_password
         * @return {@code this} builder for use in a chained invocation
         */
        public final ProfileBuilder setHavePassword(boolean havePassword) {
            this.havePassword = havePassword;
            initBits &= ~INIT_BIT_HAVE_PASSWORD;
            return this;
        }


        /**
         * Initializes the value for the {@link Profile#getTps() tps} attribute.
         *
         * @param tps The elements for tps
         * @return {@code this} builder for use in a chained invocation
         */
        public final ProfileBuilder setTps(ThirdPartyAccount... tps) {
            // No null check and no required bit. Calling with no arguments stores an empty array,
            // not null.
            this.tps = tps;
            return this;
        }


        /**
         * Builds a new {@link Profile Profile}.
         *
         * @return An immutable instance of Profile
         * @throws IllegalStateException if any required attributes are missing
         */
        public Profile build() {
            // Any bit still set means a required setter was never called.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }

            return new Profile(this);
        }

        private static final long INIT_BIT_USER_ID = 0x1L;

        private boolean isUserIdSet() {
            return (presentBits & INIT_BIT_USER_ID) != 0;
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            // Lists the missing names in declaration order. For example, if only username and
            // email were set, initBits is 0x36 and the message ends with [nickname, avatar,
            // user_from, have_password].
            if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
            if ((initBits & INIT_BIT_NICKNAME) != 0) attributes.add("nickname");
            if ((initBits & INIT_BIT_AVATAR) != 0) attributes.add("avatar");
            if ((initBits & INIT_BIT_EMAIL) != 0) attributes.add("email");
            if ((initBits & INIT_BIT_USER_FROM) != 0) attributes.add("user_from");
            if ((initBits & INIT_BIT_HAVE_PASSWORD) != 0) attributes.add("have_password");
            return "Cannot build Profile, some of required attributes are not set " + attributes;
        }
    }
}
