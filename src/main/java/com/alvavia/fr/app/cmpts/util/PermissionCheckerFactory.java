package com.alvavia.fr.app.cmpts.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionCheckerFactory implements Factory<PermissionChecker> {
    private final Provider<Context> contextProvider;

    public PermissionCheckerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PermissionChecker get() {
        return new PermissionChecker(contextProvider.get());
    }

    public static PermissionCheckerFactory create(Provider<Context> contextProvider) {
        return new PermissionCheckerFactory(contextProvider);
    }
}
