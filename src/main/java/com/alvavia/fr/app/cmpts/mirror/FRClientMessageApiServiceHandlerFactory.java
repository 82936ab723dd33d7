package com.alvavia.fr.app.cmpts.mirror;

import dagger.internal.Factory;

import javax.inject.Provider;

import de.greenrobot.event.EventBus;

/**
 * get() builds a new handler every time, taking the bus from clientProvider at that moment.
 */
public final class FRClientMessageApiServiceHandlerFactory implements Factory<FRClientMessageApiServiceHandler> {
    private final Provider<EventBus> clientProvider;

    public FRClientMessageApiServiceHandlerFactory(Provider<EventBus> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public FRClientMessageApiServiceHandler get() {
        return new FRClientMessageApiServiceHandler(clientProvider.get());
    }

    public static FRClientMessageApiServiceHandlerFactory create(Provider<EventBus> clientProvider) {
        return new FRClientMessageApiServiceHandlerFactory(clientProvider);
    }
}
