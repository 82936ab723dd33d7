/*
 * Dagger factory that builds a new AppInfoInterceptor on every get(). It takes the AppParams from
 * its provider at that moment.
 */
package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import com.alvavia.fr.app.cmpts.retrofit.AppParams;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppInfoInterceptorFactory implements Factory<AppInfoInterceptor> {

    private final Provider<AppParams> appParamsProvider;

    @Override
    public AppInfoInterceptor get() {
        return create();
    }

    public AppInfoInterceptorFactory(Provider<AppParams> appParamsProvider) {
        this.appParamsProvider = appParamsProvider;
    }

    public AppInfoInterceptor create() {
        return new AppInfoInterceptor(appParamsProvider.get());
    }

    /**
     * The static create wraps a provider in a factory, while the instance create() builds the
     * interceptor itself.
     */
    public static AppInfoInterceptorFactory create(Provider<AppParams> appParamsProvider) {
        return new AppInfoInterceptorFactory(appParamsProvider);
    }
}
