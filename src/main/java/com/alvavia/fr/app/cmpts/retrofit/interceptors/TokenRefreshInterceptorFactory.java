/*
 * Dagger factory that builds a new TokenRefreshInterceptor on each get(). The interceptor reads
 * the account API URL from the Context at construction.
 */
package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenRefreshInterceptorFactory implements Factory<TokenRefreshInterceptor> {
    private final Provider<Context> contextProvider;

    @Override
    public TokenRefreshInterceptor get() {
        return create();
    }

    public TokenRefreshInterceptorFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public TokenRefreshInterceptor create() {
        // The Context comes from the provider at the moment create() is called.
        return new TokenRefreshInterceptor(contextProvider.get());
    }

    public static TokenRefreshInterceptorFactory create(Provider<Context> contextProvider) {
        return new TokenRefreshInterceptorFactory(contextProvider);
    }
}
