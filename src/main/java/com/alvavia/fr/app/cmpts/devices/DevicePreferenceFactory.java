package com.alvavia.fr.app.cmpts.devices;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevicePreferenceFactory implements Factory<DevicePreference> {
    private final Provider<Context> contextProvider;

    private final Provider<Gson> gsonProvider;

    public DevicePreferenceFactory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public DevicePreference get() {
        return new DevicePreference(contextProvider.get(), gsonProvider.get());
    }

    public static DevicePreferenceFactory create(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
        return new DevicePreferenceFactory(contextProvider, gsonProvider);
    }
}
