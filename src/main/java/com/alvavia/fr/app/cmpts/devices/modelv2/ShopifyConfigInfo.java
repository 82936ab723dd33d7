/*
 * Holds five immutable configuration strings, read back through the FiveStrings accessors
 * primary() to quinary() in field order. Builder makes mobileApiKey, mobileAppId and shopifyDomain
 * required and non-null, while the GraphQL endpoint and the storefront token are optional and may
 * stay null. equals and hashCode therefore dereference the three required fields directly and use
 * the null-aware helpers only for the two optional ones.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.List;

public final class ShopifyConfigInfo implements FiveStrings {

    private final String mobileApiKey;

    private final String mobileAppId;

    private final String shopifyDomain;

    private final String shopifyGraphqlEndpoint;

    private final String storeFrontAccessToken;

    private ShopifyConfigInfo(String mobileApiKey, String mobileAppId, String shopifyDomain,
                              String shopifyGraphqlEndpoint, String storeFrontAccessToken) {
        this.mobileApiKey = mobileApiKey;
        this.mobileAppId = mobileAppId;
        this.shopifyDomain = shopifyDomain;
        this.shopifyGraphqlEndpoint = shopifyGraphqlEndpoint;
        this.storeFrontAccessToken = storeFrontAccessToken;
    }

    @Override
    public String primary() {
        return mobileApiKey;
    }

    @Override
    public String secondary() {
        return mobileAppId;
    }

    @Override
    public String tertiary() {
        return shopifyDomain;
    }

    @Override
    public String quaternary() {
        return shopifyGraphqlEndpoint;
    }

    @Override
    public String quinary() {
        return storeFrontAccessToken;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ShopifyConfigInfo && equalTo((ShopifyConfigInfo) another);
    }

    private boolean equalTo(ShopifyConfigInfo another) {
        // The first three fields can be compared directly because build() guarantees they are
        // non-null; the optional two go through nullableEquals.
        return mobileApiKey.equals(another.mobileApiKey)
                && mobileAppId.equals(another.mobileAppId)
                && shopifyDomain.equals(another.shopifyDomain)
                && nullableEquals(shopifyGraphqlEndpoint, another.shopifyGraphqlEndpoint)
                && nullableEquals(storeFrontAccessToken, another.storeFrontAccessToken);
    }

    @Override
    public int hashCode() {
        // Each step computes h * 33 + value with wrapping overflow, and a null optional field
        // contributes 0 through nullableHashCode.
        int h = 5381;
        h += (h << 5) + mobileApiKey.hashCode();
        h += (h << 5) + mobileAppId.hashCode();
        h += (h << 5) + shopifyDomain.hashCode();
        h += (h << 5) + nullableHashCode(shopifyGraphqlEndpoint);
        h += (h << 5) + nullableHashCode(storeFrontAccessToken);
        return h;
    }

    @Override
    public String toString() {
        // All five values are printed as they are, and an unset optional field appears as the text
        // null.
        return "ShopifyConfigInfo{mobile_api_key=" + mobileApiKey + ", mobile_app_id=" + mobileAppId
                + ", shopify_domain=" + shopifyDomain + ", shopify_graphql_endpoint=" + shopifyGraphqlEndpoint
                + ", store_front_access_token=" + storeFrontAccessToken + "}";
    }

    public static Builder builder() {
        return new Builder();
    }

    private static <T> T checkNotNull(T instance, String message) {
        if (instance == null) {
            throw new NullPointerException(message);
        }
        return instance;
    }

    private static int nullableHashCode(Object value) {
        return value != null ? value.hashCode() : 0;
    }

    private static boolean nullableEquals(Object first, Object second) {
        // This is true when both values are null or are the same reference; a null first value
        // with a non-null second value gives false without calling equals.
        return first == second || first != null && first.equals(second);
    }

    public static final class Builder {
        private String mobileApiKey;
        private String mobileAppId;
        private String shopifyDomain;
        private String shopifyGraphqlEndpoint;
        private String storeFrontAccessToken;
        // One bit per required attribute that has not been set yet
        private long initBits = 7L;

        private Builder() {
        }

        public final Builder mobileApiKey(String mobileApiKey) {
            this.mobileApiKey = checkNotNull(mobileApiKey, "mobile_api_key");
            initBits &= ~1L;
            return this;
        }

        public final Builder mobileAppId(String mobileAppId) {
            this.mobileAppId = checkNotNull(mobileAppId, "mobile_app_id");
            initBits &= ~2L;
            return this;
        }

        public final Builder shopifyDomain(String shopifyDomain) {
            this.shopifyDomain = checkNotNull(shopifyDomain, "shopify_domain");
            initBits &= ~4L;
            return this;
        }

        public final Builder shopifyGraphqlEndpoint(String shopifyGraphqlEndpoint) {
            // No null check is done here, because this attribute is optional; passing null just
            // leaves it unset, and a later call overwrites it.
            this.shopifyGraphqlEndpoint = shopifyGraphqlEndpoint;
            return this;
        }

        public final Builder storeFrontAccessToken(String storeFrontAccessToken) {
            this.storeFrontAccessToken = storeFrontAccessToken;
            return this;
        }

        public ShopifyConfigInfo build() {
            // For example, setting only mobileApiKey leaves initBits at 6, so the exception lists
            // mobile_app_id and shopify_domain.
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ShopifyConfigInfo(mobileApiKey, mobileAppId, shopifyDomain, shopifyGraphqlEndpoint,
                    storeFrontAccessToken);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            // Bits are checked in the order 1, 2, 4, so the missing names always appear in
            // declaration order.
            if ((initBits & 1L) != 0L) {
                attributes.add("mobile_api_key");
            }
            if ((initBits & 2L) != 0L) {
                attributes.add("mobile_app_id");
            }
            if ((initBits & 4L) != 0L) {
                attributes.add("shopify_domain");
            }
            return "Cannot build ShopifyConfigInfo, some of required attributes are not set " + attributes;
        }
    }
}
