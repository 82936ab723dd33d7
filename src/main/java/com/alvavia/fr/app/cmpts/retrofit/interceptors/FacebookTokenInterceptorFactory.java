/*
 * Dagger factory that builds a new FacebookTokenInterceptor on each get(), using the
 * LiveStreamPrefs its provider returns at that moment.
 */
package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FacebookTokenInterceptorFactory implements Factory<FacebookTokenInterceptor> {

    /**
     * Supplies the LiveStreamPrefs from which the interceptor reads the Facebook token.
     */
    private final Provider<LiveStreamPrefs> facebookSessionProvider;

    @Override
    public FacebookTokenInterceptor get() {
        return create();
    }

    public FacebookTokenInterceptorFactory(Provider<LiveStreamPrefs> facebookSessionProvider) {
        this.facebookSessionProvider = facebookSessionProvider;
    }

    public FacebookTokenInterceptor create() {
        // The constructor is public, unlike the package-private constructors of the other
        // interceptors.
        return new FacebookTokenInterceptor(facebookSessionProvider.get());
    }

    public static FacebookTokenInterceptorFactory create(Provider<LiveStreamPrefs> facebookSessionProvider) {
        return new FacebookTokenInterceptorFactory(facebookSessionProvider);
    }
}
