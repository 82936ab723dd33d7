// Stand-in for the Shopify Buy SDK 2 (REST) class com.shopify.buy.dataprovider.BuyClientBuilder (the SDK is not served by any registry).
// The shop domain is where the store is reached: a host name ("https://" is put in front) or a
// whole base URL such as "http://127.0.0.1:8080/".
package com.shopify.buy.dataprovider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;

public class BuyClientBuilder {

    String shopDomain;
    String apiKey;
    String appId;
    String applicationName;
    final List<Interceptor> interceptors = new ArrayList<>();
    int connectTimeoutSeconds = 30;
    int readWriteTimeoutSeconds = 30;
    int maxRetries;
    long retryDelayMillis;
    float retryBackoffMultiplier = 1f;

    public BuyClientBuilder shopDomain(String shopDomain) {
        this.shopDomain = shopDomain;
        return this;
    }

    public BuyClientBuilder apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public BuyClientBuilder appId(String appId) {
        this.appId = appId;
        return this;
    }

    public BuyClientBuilder applicationName(String applicationName) {
        this.applicationName = applicationName;
        return this;
    }

    public BuyClientBuilder interceptors(Interceptor... interceptors) {
        this.interceptors.addAll(Arrays.asList(interceptors));
        return this;
    }

    public BuyClientBuilder httpConnectionTimeout(int seconds) {
        connectTimeoutSeconds = seconds;
        return this;
    }

    public BuyClientBuilder httpReadWriteTimeout(int seconds) {
        readWriteTimeoutSeconds = seconds;
        return this;
    }

    /** A failed request is tried again up to maxRetries times, the wait growing by the multiplier. */
    public BuyClientBuilder networkRequestRetryPolicy(int maxRetries, long delayBetweenRetriesMillis,
                                                      float backoffMultiplier) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = delayBetweenRetriesMillis;
        this.retryBackoffMultiplier = backoffMultiplier;
        return this;
    }

    public BuyClient build() {
        if (shopDomain == null || shopDomain.isEmpty()) {
            throw new IllegalArgumentException("shopDomain must be set");
        }
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("apiKey must be set");
        }
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId must be set");
        }
        return new RestBuyClient(this);
    }
}
