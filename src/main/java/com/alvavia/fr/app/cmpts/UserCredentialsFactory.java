package com.alvavia.fr.app.cmpts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCredentialsFactory implements Factory<UserCredentials> {
    private final Provider<Context> contextProvider;

    public UserCredentialsFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static UserCredentialsFactory create(Provider<Context> contextProvider) {
        return new UserCredentialsFactory(contextProvider);
    }

    @Override
    public UserCredentials get() {
        return new UserCredentials(contextProvider.get());
    }
}
