/*
 * Wraps a single provider code as an immutable UnbindBody, created only through
 * UnbindThirdPartyBuilder, which refuses to build until setType has been called.
 */
package com.alvavia.fr.app.cmpts.login.model;

import java.util.ArrayList;
import java.util.List;

public final class UnbindThirdParty implements UnbindBody {
    private final int type;

    private UnbindThirdParty(int type) {
        this.type = type;
    }


    @Override
    public int provider() {
        return type;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof UnbindThirdParty && isEqualTo((UnbindThirdParty) another);
    }

    private boolean isEqualTo(UnbindThirdParty another) {
        return type == another.type;
    }

    @Override
    public int hashCode() {
        // Equal to 5381 * 33 + type, so type 2 hashes to 177575.
        int h = 5381;
        h += (h << 5) + type;
        return h;
    }


    @Override
    public String toString() {
        // The output is labelled UnbindTP, the same label the build error message uses, not the
        // class name.
        return "UnbindTP{"
                + "type=" + type
                + "}";
    }


    public static UnbindThirdPartyBuilder builder() {
        return new UnbindThirdPartyBuilder();
    }


    public static final class UnbindThirdPartyBuilder {
        private static final long INIT_BIT_TYPE = 0x1L;
        /**
         * Starts with the type bit set and setType clears it; a builder that never called setType
         * fails in build with a message listing [type].
         */
        private long initBits = 0x1L;

        private int type;

        private UnbindThirdPartyBuilder() {
        }


        public final UnbindThirdPartyBuilder setType(int type) {
            this.type = type;
            initBits &= ~INIT_BIT_TYPE;
            return this;
        }


        public UnbindThirdParty build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new UnbindThirdParty(type);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
            return "Cannot build UnbindTP, some of required attributes are not set " + attributes;
        }
    }
}
