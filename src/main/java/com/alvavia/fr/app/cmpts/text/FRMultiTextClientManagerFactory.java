/*
 * Dagger factory for FRMultiTextClientManager. Every get() builds a new manager from the Context
 * the provider returns at that moment. Whether one instance is shared therefore depends on how the
 * factory is used.
 */
package com.alvavia.fr.app.cmpts.text;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FRMultiTextClientManagerFactory implements Factory<FRMultiTextClientManager> {

    private final Provider<Context> contextProvider;

    public FRMultiTextClientManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public FRMultiTextClientManager get() {
        return createManager();
    }

    public FRMultiTextClientManager createManager() {
        return new FRMultiTextClientManager(contextProvider.get());
    }

    public static FRMultiTextClientManagerFactory create(Provider<Context> contextProvider) {
        return new FRMultiTextClientManagerFactory(contextProvider);
    }
}
