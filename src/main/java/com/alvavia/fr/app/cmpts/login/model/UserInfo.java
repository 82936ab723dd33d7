/*
 * Implements Session as an immutable holder of a user id, unique id, token, expiry, refresh token
 * and profile, plus a JSON string derived once during construction. Both constructors use a
 * temporary LazyValues to resolve the user id and the JSON from the Session superclass defaults.
 * They store the results in final fields and then drop the helper, so from then on the accessors
 * return the stored values. Instances come from the builder, from, or withProfile, and none of the
 * builder's attributes is required.
 */
package com.alvavia.fr.app.cmpts.login.model;

import java.util.ArrayList;
import java.util.List;

public final class UserInfo extends Session {
    private final int userId;
    private final String uniqueId;
    private final String token;
    private final Long expire;
    private final String refreshToken;
    private final UserProfile profile;

    /**
     * Cached result of the superclass toJson; it is never null after construction because
     * resolveToUserJson rejects null.
     */
    private final transient String toUserJson;

    // Resolves derived attributes during construction; cleared once done
    private transient volatile LazyValues lazyValues;

    /**
     * The plain values are assigned before the derived ones are resolved, so superclass defaults
     * reached during resolution can read them through the accessors. A user id set on the builder
     * is seeded, so the superclass default for the id is not consulted.
     */
    private UserInfo(UserInfoBuilder builder) {
        lazyValues = new LazyValues();
        this.uniqueId = builder.uniqueId;
        this.token = builder.token;
        this.expire = builder.expire;
        this.refreshToken = builder.refreshToken;
        this.profile = builder.profile;
        if (builder.isUserIdSet()) {
            lazyValues.initUserId(builder.userId);
        }
        // The user id is resolved before the JSON, so a superclass toJson that calls userId()
        // reaches the lazyValues path and gets the id that is already resolved.
        this.userId = lazyValues.resolveUserId();
        this.toUserJson = lazyValues.resolveToUserJson();
        // Clearing the helper switches userId() and toJson() over to returning the final fields.
        lazyValues = null;
    }

    /**
     * Used by withProfile; the user id is always seeded from the existing instance, so only the
     * JSON is derived again.
     */
    private UserInfo(int userId, String uniqueId, String token, Long expire, String refreshToken, UserProfile profile) {
        lazyValues = new LazyValues();
        lazyValues.initUserId(userId);
        this.uniqueId = uniqueId;
        this.token = token;
        this.expire = expire;
        this.refreshToken = refreshToken;
        this.profile = profile;
        this.userId = lazyValues.resolveUserId();
        this.toUserJson = lazyValues.resolveToUserJson();
        lazyValues = null;
    }


    @Override
    public int userId() {
        // Reads the volatile field into a local once; it is non-null only while construction is
        // still running, and in that case the id is resolved through the helper.
        LazyValues lazyValues = this.lazyValues;
        return lazyValues != null
                ? lazyValues.resolveUserId()
                : this.userId;
    }

    @Override
    public String uniqueId() {
        return uniqueId;
    }

    @Override
    public String token() {
        return token;
    }

    @Override
    public Long tokenExpiry() {
        return expire;
    }

    @Override
    public String refreshToken() {
        return refreshToken;
    }

    @Override
    public UserProfile profile() {
        return profile;
    }


    @Override
    public String toJson() {
        LazyValues lazyValues = this.lazyValues;
        return lazyValues != null
                ? lazyValues.resolveToUserJson()
                : this.toUserJson;
    }

    /**
     * Compares by reference, so an equal but distinct profile still produces a new instance with
     * freshly derived JSON.
     */
    public final UserInfo withProfile(UserProfile value) {
        if (this.profile == value) return this;
        return new UserInfo(this.userId, this.uniqueId, this.token, this.expire, this.refreshToken, value);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof UserInfo && isEqualTo((UserInfo) another);
    }

    /**
     * toUserJson is compared directly because construction guarantees it is non-null; every other
     * reference field may be null.
     */
    private boolean isEqualTo(UserInfo another) {
        return userId == another.userId
                && equalsNullable(uniqueId, another.uniqueId)
                && equalsNullable(token, another.token)
                && equalsNullable(expire, another.expire)
                && equalsNullable(refreshToken, another.refreshToken)
                && equalsNullable(profile, another.profile)
                && toUserJson.equals(another.toUserJson);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + userId;
        h += (h << 5) + hashOf(uniqueId);
        h += (h << 5) + hashOf(token);
        h += (h << 5) + hashOf(expire);
        h += (h << 5) + hashOf(refreshToken);
        h += (h << 5) + hashOf(profile);
        h += (h << 5) + toUserJson.hashCode();
        return h;
    }


    @Override
    public String toString() {
        return "UserInfo{"
                + "user_id=" + userId
                + ", unique_id=" + uniqueId
                + ", token=" + token
                + ", expire=" + expire
                + ", refresh_token=" + refreshToken
                + ", profile=" + profile
                + ", toUserJson=" + toUserJson
                + "}";
    }


    /**
     * Returns the argument itself when it is already a UserInfo, and otherwise copies it, which
     * always sets the user id explicitly. A null argument reaches copyFrom and throws
     * NullPointerException named instance.
     */
    public static UserInfo from(Session instance) {
        if (instance instanceof UserInfo) {
            return (UserInfo) instance;
        }
        return builder()
                .copyFrom(instance)
                .build();
    }

    public static UserInfoBuilder builder() {
        return new UserInfoBuilder();
    }

    private static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }

    private static int hashOf(Object value) {
        return value != null ? value.hashCode() : 0;
    }

    private static boolean equalsNullable(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }


    public static final class UserInfoBuilder {
        private static final long INIT_BIT_USER_ID = 0x1L;
        /**
         * Unlike the init bits of the other builders, this records which values were set rather
         * than which are missing; it starts at 0 and uses only the user id bit.
         */
        private long initBits;

        private int userId;
        private String uniqueId;
        private String token;
        private Long expire;
        private String refreshToken;
        private UserProfile profile;

        private UserInfoBuilder() {
        }


        /**
         * Null values from the source are skipped, so they never overwrite values already set on
         * this builder.
         */
        public final UserInfoBuilder copyFrom(Session instance) {
            checkNotNull(instance, "instance");
            setUserId(instance.userId());
            String uniqueIdValue = instance.uniqueId();
            if (uniqueIdValue != null) {
                setUniqueId(uniqueIdValue);
            }
            String tokenValue = instance.token();
            if (tokenValue != null) {
                setToken(tokenValue);
            }
            Long expireValue = instance.tokenExpiry();
            if (expireValue != null) {
                setExpire(expireValue);
            }
            String refreshTokenValue = instance.refreshToken();
            if (refreshTokenValue != null) {
                setRefreshToken(refreshTokenValue);
            }
            UserProfile profileValue = instance.profile();
            if (profileValue != null) {
                setProfile(profileValue);
            }
            return this;
        }


        public final UserInfoBuilder setUserId(int userId) {
            this.userId = userId;
            initBits |= INIT_BIT_USER_ID;
            return this;
        }


        public final UserInfoBuilder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }


        public final UserInfoBuilder setToken(String token) {
            this.token = token;
            return this;
        }


        public final UserInfoBuilder setExpire(Long expire) {
            this.expire = expire;
            return this;
        }


        public final UserInfoBuilder setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }


        public final UserInfoBuilder setProfile(UserProfile profile) {
            this.profile = profile;
            return this;
        }


        /**
         * Never throws for missing values, since no attribute is required; an unset user id falls
         * back to the superclass default.
         */
        public UserInfo build() {
            return new UserInfo(this);
        }

        private boolean isUserIdSet() {
            return (initBits & INIT_BIT_USER_ID) != 0;
        }
    }

    /**
     * Tracks each derived attribute as 0 when unresolved, -1 while it is being resolved and 1 once
     * resolved. Meeting -1 again means an initializer depends on itself, which throws
     * IllegalStateException listing the attributes still in progress.
     */
    private final class LazyValues {
        private byte userIdState = 0;
        private int userId;
        private byte toUserJsonState = 0;
        private String toUserJson;


        int resolveUserId() {
            if (userIdState == -1) {
                throw new IllegalStateException(cycleMessage());
            }
            if (userIdState == 0) {
                userIdState = -1;
                this.userId = UserInfo.super.userId();
                userIdState = 1;
            }
            return this.userId;
        }

        void initUserId(int userId) {
            this.userId = userId;
            userIdState = 1;
        }


        String resolveToUserJson() {
            if (toUserJsonState == -1) {
                throw new IllegalStateException(cycleMessage());
            }
            if (toUserJsonState == 0) {
                toUserJsonState = -1;
                // A null result from the superclass throws NullPointerException named toUserJson,
                // so construction fails.
                this.toUserJson = checkNotNull(UserInfo.super.toJson(), "toUserJson");
                toUserJsonState = 1;
            }
            return this.toUserJson;
        }


        private String cycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (userIdState == -1) attributes.add("user_id");
            if (toUserJsonState == -1) attributes.add("toUserJson");
            return "Cannot build UserInfo, attribute initializers form cycle " + attributes;
        }
    }
}
