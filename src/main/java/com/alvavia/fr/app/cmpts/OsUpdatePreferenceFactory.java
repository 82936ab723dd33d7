package com.alvavia.fr.app.cmpts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OsUpdatePreferenceFactory implements Factory<OsUpdatePreference> {
    private final Provider<Context> contextProvider;

    public OsUpdatePreferenceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static OsUpdatePreferenceFactory create(Provider<Context> contextProvider) {
        return new OsUpdatePreferenceFactory(contextProvider);
    }

    @Override
    public OsUpdatePreference get() {
        return new OsUpdatePreference(contextProvider.get());
    }
}
