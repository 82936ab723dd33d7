/*
 * Holds an immutable third-party sign-up payload as a ProfileBody. Username, email, provider type,
 * open id, avatar and token are required, while union id and name may be null. ThirdSignUpBuilder
 * collects the values either one setter at a time or through copyFrom from any ProfileBody, and
 * build refuses to construct until every required bit is cleared. Equality, hashing and toString
 * cover all eight values and treat the two optional ones as nullable.
 */
package com.alvavia.fr.app.cmpts.login.model;

import java.util.ArrayList;
import java.util.List;

public final class ThirdSignUp extends ProfileBody {
    private final String username;
    private final String email;
    private final int type;
    private final String openId;
    private final String avatar;
    private final String token;
    private final String unionId;
    private final String name;

    /**
     * Only the builder calls this, after the required fields have been checked non-null, so the
     * constructor copies without validating.
     */
    private ThirdSignUp(
            String username,
            String email,
            int type,
            String openId,
            String avatar,
            String token,
            String unionId,
            String name) {
        this.username = username;
        this.email = email;
        this.type = type;
        this.openId = openId;
        this.avatar = avatar;
        this.token = token;
        this.unionId = unionId;
        this.name = name;
    }


    @Override
    public String getUsername() {
        return username;
    }


    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public int getType() {
        return type;
    }


    @Override
    public String getOpenId() {
        return openId;
    }


    @Override
    public String getAvatar() {
        return avatar;
    }


    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getUnionId() {
        return unionId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ThirdSignUp && isEqualTo((ThirdSignUp) another);
    }

    /**
     * The six required values are compared with equals directly since none can be null; unionId
     * and name go through equalsNullable so that two nulls count as equal.
     */
    private boolean isEqualTo(ThirdSignUp another) {
        return username.equals(another.username)
                && email.equals(another.email)
                && type == another.type
                && openId.equals(another.openId)
                && avatar.equals(another.avatar)
                && token.equals(another.token)
                && equalsNullable(unionId, another.unionId)
                && equalsNullable(name, another.name);
    }

    @Override
    public int hashCode() {
        // Folds each value in as h = h * 33 + value from a seed of 5381; a null unionId or name
        // contributes 0 through hashOf.
        int h = 5381;
        h += (h << 5) + username.hashCode();
        h += (h << 5) + email.hashCode();
        h += (h << 5) + type;
        h += (h << 5) + openId.hashCode();
        h += (h << 5) + avatar.hashCode();
        h += (h << 5) + token.hashCode();
        h += (h << 5) + hashOf(unionId);
        h += (h << 5) + hashOf(name);
        return h;
    }


    @Override
    public String toString() {
        return "ThirdSignUp{"
                + "username=" + username
                + ", email=" + email
                + ", type=" + type
                + ", open_id=" + openId
                + ", avatar=" + avatar
                + ", token=" + token
                + ", union_id=" + unionId
                + ", name=" + name
                + "}";
    }


    public static ThirdSignUpBuilder builder() {
        return new ThirdSignUpBuilder();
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


    public static final class ThirdSignUpBuilder {
        private static final long INIT_BIT_USERNAME = 0x1L;
        private static final long INIT_BIT_EMAIL = 0x2L;
        private static final long INIT_BIT_TYPE = 0x4L;
        private static final long INIT_BIT_OPEN_ID = 0x8L;
        private static final long INIT_BIT_AVATAR = 0x10L;
        private static final long INIT_BIT_TOKEN = 0x20L;
        /**
         * Bits 0x1 to 0x20 mark the six required attributes that are still missing, so 0x3f means
         * all six are unset; build needs this to reach 0.
         */
        private long initBits = 0x3fL;

        private String username;
        private String email;
        private int type;
        private String openId;
        private String avatar;
        private String token;
        private String unionId;
        private String name;

        private ThirdSignUpBuilder() {
        }


        /**
         * Required values pass through the checking setters, so a source that returns null for any
         * of them throws NullPointerException with that attribute's name. Optional values are
         * copied only when non-null, so an earlier setUnionId or setName survives a null in the
         * source.
         */
        public final ThirdSignUpBuilder copyFrom(ProfileBody instance) {
            checkNotNull(instance, "instance");
            setUsername(instance.getUsername());
            setEmail(instance.getEmail());
            setType(instance.getType());
            setOpenId(instance.getOpenId());
            setAvatar(instance.getAvatar());
            setToken(instance.getToken());
            String unionIdValue = instance.getUnionId();
            if (unionIdValue != null) {
                setUnionId(unionIdValue);
            }
            String nameValue = instance.getName();
            if (nameValue != null) {
                setName(nameValue);
            }
            return this;
        }


        public final ThirdSignUpBuilder setUsername(String username) {
            this.username = checkNotNull(username, "username");
            initBits &= ~INIT_BIT_USERNAME;
            return this;
        }


        public final ThirdSignUpBuilder setEmail(String email) {
            this.email = checkNotNull(email, "email");
            initBits &= ~INIT_BIT_EMAIL;
            return this;
        }


        public final ThirdSignUpBuilder setType(int type) {
            this.type = type;
            initBits &= ~INIT_BIT_TYPE;
            return this;
        }


        public final ThirdSignUpBuilder setOpenId(String openId) {
            this.openId = checkNotNull(openId, "open_id");
            initBits &= ~INIT_BIT_OPEN_ID;
            return this;
        }


        public final ThirdSignUpBuilder setAvatar(String avatar) {
            this.avatar = checkNotNull(avatar, "avatar");
            initBits &= ~INIT_BIT_AVATAR;
            return this;
        }


        public final ThirdSignUpBuilder setToken(String token) {
            this.token = checkNotNull(token, "token");
            initBits &= ~INIT_BIT_TOKEN;
            return this;
        }


        /**
         * Name and union id have no init bit, so leaving them unset never blocks build, and a null
         * is stored as it is.
         */
        public final ThirdSignUpBuilder setName(String name) {
            this.name = name;
            return this;
        }


        public final ThirdSignUpBuilder setUnionId(String unionId) {
            this.unionId = unionId;
            return this;
        }


        /**
         * Throws IllegalStateException instead of constructing with missing values; the builder's
         * state is left unchanged, so the missing setters can still be called and build retried.
         */
        public ThirdSignUp build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ThirdSignUp(username, email, type, openId, avatar, token, unionId, name);
        }

        /**
         * Checks the bits in declaration order; for example after only setUsername and setEmail,
         * initBits is 0x3f & ~0x3 = 0x3c, which gives [type, open_id, avatar, token].
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
            if ((initBits & INIT_BIT_EMAIL) != 0) attributes.add("email");
            if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
            if ((initBits & INIT_BIT_OPEN_ID) != 0) attributes.add("open_id");
            if ((initBits & INIT_BIT_AVATAR) != 0) attributes.add("avatar");
            if ((initBits & INIT_BIT_TOKEN) != 0) attributes.add("token");
            return "Cannot build ThirdSignUp, some of required attributes are not set " + attributes;
        }
    }
}
