/*
 * Dagger Factory that builds a new MediaUploadManager from the current values of its two
 * providers. Both get() and the instance create() do this and cache nothing, so each call yields a
 * separate manager with its own scheduler. The static create only wraps the providers in a
 * factory.
 */
package com.alvavia.fr.app.cmpts.devices.mediaupload;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaUploadManagerFactory implements Factory<MediaUploadManager> {
    private final Provider<DevicePreference> devicePreferenceProvider;
    private final Provider<DeviceApi> deviceApiProvider;

    @Override
    public MediaUploadManager get() {
        return create();
    }

    public MediaUploadManagerFactory(Provider<DevicePreference> devicePreferenceProvider, Provider<DeviceApi> deviceApiProvider) {
        this.devicePreferenceProvider = devicePreferenceProvider;
        this.deviceApiProvider = deviceApiProvider;
    }

    public MediaUploadManager create() {
        return new MediaUploadManager(this.devicePreferenceProvider.get(), this.deviceApiProvider.get());
    }

    public static MediaUploadManagerFactory create(Provider<DevicePreference> devicePreferenceProvider, Provider<DeviceApi> deviceApiProvider) {
        return new MediaUploadManagerFactory(devicePreferenceProvider, deviceApiProvider);
    }
}
