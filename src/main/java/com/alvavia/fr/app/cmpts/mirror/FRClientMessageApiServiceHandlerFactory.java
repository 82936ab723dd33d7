package com.alvavia.fr.app.cmpts.mirror;

import dagger.internal.b_2;

import de.greenrobot.event.c;

/**
 * get() builds a new handler every time, taking the bus from clientProvider at that moment. b()
 * only delegates to get().
 */
public final class FRClientMessageApiServiceHandlerFactory implements b_2<FRClientMessageApiServiceHandler> {
    private final javax.a.a_2<c> clientProvider;

    @Override
    public Object b() {
        return get();
    }

    public FRClientMessageApiServiceHandlerFactory(javax.a.a_2<c> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public FRClientMessageApiServiceHandler get() {
        return new FRClientMessageApiServiceHandler(clientProvider.b());
    }

    public static FRClientMessageApiServiceHandlerFactory create(javax.a.a_2<c> clientProvider) {
        return new FRClientMessageApiServiceHandlerFactory(clientProvider);
    }
}
