/*
 * Dagger factory for VibrationHelper. Each get() creates a new helper, which looks up the Vibrator
 * service from the Context that the provider returns at that moment; nothing is cached here.
 */
package com.alvavia.fr.app.cmpts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VibrationHelperFactory implements Factory<VibrationHelper> {
    private final Provider<Context> contextProvider;

    public VibrationHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public VibrationHelper provideVibrationHelper() {
        return new VibrationHelper(contextProvider.get());
    }

    public static VibrationHelperFactory create(Provider<Context> contextProvider) {
        return new VibrationHelperFactory(contextProvider);
    }

    @Override
    public VibrationHelper get() {
        return provideVibrationHelper();
    }
}
