/*
 * Holds an immutable third-party login request as a TpLoginBody: a provider code, an open id, an
 * access token and an optional union id. ThirdLoginBuilder collects the values, and its build
 * checks that type, open id and token were all set before calling the private constructor.
 * Equality, hashing and toString cover all four values, and the union id may be null.
 */
package com.alvavia.fr.app.cmpts.login.model;

import java.util.ArrayList;
import java.util.List;

public final class ThirdLogin implements TpLoginBody {
    private final int type;
    private final String openId;
    private final String token;
    private final String unionId;

    /**
     * Stores the arguments as given, because build has already rejected a null open id or token;
     * unionId may be null.
     */
    private ThirdLogin(int type, String openId, String token, String unionId) {
        this.type = type;
        this.openId = openId;
        this.token = token;
        this.unionId = unionId;
    }


    @Override
    public int provider() {
        return type;
    }

    @Override
    public String openId() {
        return openId;
    }

    @Override
    public String accessToken() {
        return token;
    }


    @Override
    public String unionId() {
        return unionId;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ThirdLogin && isEqualTo((ThirdLogin) another);
    }

    /**
     * openId and token are compared with equals directly because the builder never lets them be
     * null, while unionId goes through equalsNullable so that two nulls match.
     */
    private boolean isEqualTo(ThirdLogin another) {
        return type == another.type
                && openId.equals(another.openId)
                && token.equals(another.token)
                && equalsNullable(unionId, another.unionId);
    }

    @Override
    public int hashCode() {
        // Each step computes h = h * 33 + value from a seed of 5381; for example type 1 gives 5381
        // * 33 + 1 = 177574 before the string hashes are mixed in.
        int h = 5381;
        h += (h << 5) + type;
        h += (h << 5) + openId.hashCode();
        h += (h << 5) + token.hashCode();
        h += (h << 5) + hashOf(unionId);
        return h;
    }


    @Override
    public String toString() {
        return "ThirdLogin{"
                + "type=" + type
                + ", open_id=" + openId
                + ", token=" + token
                + ", union_id=" + unionId
                + "}";
    }


    public static ThirdLoginBuilder builder() {
        return new ThirdLoginBuilder();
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


    public static final class ThirdLoginBuilder {
        private static final long INIT_BIT_TYPE = 0x1L;
        private static final long INIT_BIT_OPEN_ID = 0x2L;
        private static final long INIT_BIT_TOKEN = 0x4L;
        /**
         * One bit per required attribute (type, open id, token), so 0x7 means none is set yet;
         * each setter clears its bit, and build succeeds only once all three are cleared.
         */
        private long initBits = 0x7L;

        private int type;
        private String openId;
        private String token;
        private String unionId;

        private ThirdLoginBuilder() {
        }


        public final ThirdLoginBuilder setType(int type) {
            this.type = type;
            initBits &= ~INIT_BIT_TYPE;
            return this;
        }

        public final ThirdLoginBuilder setOpenId(String openId) {
            this.openId = checkNotNull(openId, "open_id");
            initBits &= ~INIT_BIT_OPEN_ID;
            return this;
        }

        public final ThirdLoginBuilder setToken(String token) {
            this.token = checkNotNull(token, "token");
            initBits &= ~INIT_BIT_TOKEN;
            return this;
        }

        /**
         * Optional and unchecked: null is accepted and leaves the union id absent.
         */
        public final ThirdLoginBuilder setUnionId(String unionId) {
            this.unionId = unionId;
            return this;
        }


        public ThirdLogin build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ThirdLogin(type, openId, token, unionId);
        }

        /**
         * Lists the attributes whose bits are still set; for example after only setType, initBits
         * is 0x6 and the message ends with [open_id, token].
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
            if ((initBits & INIT_BIT_OPEN_ID) != 0) attributes.add("open_id");
            if ((initBits & INIT_BIT_TOKEN) != 0) attributes.add("token");
            return "Cannot build ThirdLogin, some of required attributes are not set " + attributes;
        }
    }
}
