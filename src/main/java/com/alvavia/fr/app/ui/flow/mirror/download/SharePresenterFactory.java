/*
 * Dagger Factory for SharePresenter. Each call to get() pulls the event bus, URL builder and
 * activity from their providers and builds a new presenter. create is a static shortcut to the
 * constructor.
 */
package com.alvavia.fr.app.ui.flow.mirror.download;

import android.app.Activity;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;

import javax.inject.Provider;

import dagger.internal.Factory;
import de.greenrobot.event.EventBus;

public final class SharePresenterFactory implements Factory<SharePresenter> {

    private final Provider<EventBus> eventBusProvider;
    private final Provider<CameraUrlBuilder> configProvider;
    private final Provider<Activity> activityProvider;

    public SharePresenterFactory(
            Provider<EventBus> eventBusProvider,
            Provider<CameraUrlBuilder> configProvider,
            Provider<Activity> activityProvider) {
        this.eventBusProvider = eventBusProvider;
        this.configProvider = configProvider;
        this.activityProvider = activityProvider;
    }

    @Override
    public SharePresenter get() {
        // The argument order must match SharePresenter's constructor: bus, URL builder, activity.
        return new SharePresenter(
                eventBusProvider.get(),
                configProvider.get(),
                activityProvider.get()
        );
    }

    public static SharePresenterFactory create(
            Provider<EventBus> eventBusProvider,
            Provider<CameraUrlBuilder> configProvider,
            Provider<Activity> activityProvider) {
        return new SharePresenterFactory(eventBusProvider, configProvider, activityProvider);
    }
}
