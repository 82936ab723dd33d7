package com.alvavia.fr.app.cmpts.mirror;

import dagger.internal.Factory;

import javax.inject.Provider;

import de.greenrobot.event.EventBus;

/**
 * get() builds a new handler every time, taking the bus from eventBusProvider at that moment.
 */
public final class FRClientMessageApiServiceHandlerFactory implements Factory<FRClientMessageApiServiceHandler> {
    private final Provider<EventBus> eventBusProvider;

    public FRClientMessageApiServiceHandlerFactory(Provider<EventBus> eventBusProvider) {
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public FRClientMessageApiServiceHandler get() {
        return new FRClientMessageApiServiceHandler(eventBusProvider.get());
    }

    public static FRClientMessageApiServiceHandlerFactory create(Provider<EventBus> eventBusProvider) {
        return new FRClientMessageApiServiceHandlerFactory(eventBusProvider);
    }
}
