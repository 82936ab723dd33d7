package com.alvavia.fr.app.cmpts.mirror;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;

import dagger.internal.Factory;

/**
 * Each get() returns a new client. The text manager and message handler are injected only after
 * the constructor, so they are null until then.
 */
public final class OffscreenMirrorClientFactory implements Factory<OffscreenMirrorClient> {
    private final javax.a.a_2<DebugSettings> clientProvider;
    private final javax.a.a_2<FRMultiTextClientManager> textManagerProvider;
    private final javax.a.a_2<FRClientMessageApiServiceHandler> messageHandlerProvider;

    @Override
    public Object b() {
        return get();
    }

    public OffscreenMirrorClientFactory(
            javax.a.a_2<DebugSettings> clientProvider,
            javax.a.a_2<FRMultiTextClientManager> textManagerProvider,
            javax.a.a_2<FRClientMessageApiServiceHandler> messageHandlerProvider
    ) {
        this.clientProvider = clientProvider;
        this.textManagerProvider = textManagerProvider;
        this.messageHandlerProvider = messageHandlerProvider;
    }

    /**
     * Injection has to finish before connect runs, because connect uses both injected fields.
     */
    public OffscreenMirrorClient get() {
        OffscreenMirrorClient client = new OffscreenMirrorClient(clientProvider.b());
        OffscreenMirrorClientInjector.injectTextManager(client, textManagerProvider.b());
        OffscreenMirrorClientInjector.injectMessageHandler(client, messageHandlerProvider.b());
        return client;
    }

    public static OffscreenMirrorClientFactory create(
            javax.a.a_2<DebugSettings> clientProvider,
            javax.a.a_2<FRMultiTextClientManager> textManagerProvider,
            javax.a.a_2<FRClientMessageApiServiceHandler> messageHandlerProvider
    ) {
        return new OffscreenMirrorClientFactory(clientProvider, textManagerProvider, messageHandlerProvider);
    }
}
