package com.alvavia.fr.app.cmpts.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReleaseChannelHelperFactory implements Factory<ReleaseChannelHelper> {
    private final Provider<Context> contextProvider;

    public ReleaseChannelHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ReleaseChannelHelper get() {
        return new ReleaseChannelHelper(contextProvider.get());
    }

    public static ReleaseChannelHelperFactory create(Provider<Context> contextProvider) {
        return new ReleaseChannelHelperFactory(contextProvider);
    }
}
