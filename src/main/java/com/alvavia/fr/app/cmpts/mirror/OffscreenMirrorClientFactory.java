package com.alvavia.fr.app.cmpts.mirror;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new client. The text manager and message handler are injected only after
 * the constructor, so they are null until then.
 */
public final class OffscreenMirrorClientFactory implements Factory<OffscreenMirrorClient> {
    private final Provider<DebugSettings> debugSettingsProvider;
    private final Provider<FRMultiTextClientManager> textManagerProvider;
    private final Provider<FRClientMessageApiServiceHandler> messageHandlerProvider;

    public OffscreenMirrorClientFactory(
            Provider<DebugSettings> debugSettingsProvider,
            Provider<FRMultiTextClientManager> textManagerProvider,
            Provider<FRClientMessageApiServiceHandler> messageHandlerProvider
    ) {
        this.debugSettingsProvider = debugSettingsProvider;
        this.textManagerProvider = textManagerProvider;
        this.messageHandlerProvider = messageHandlerProvider;
    }

    /**
     * Injection has to finish before connect runs, because connect uses both injected fields.
     */
    @Override
    public OffscreenMirrorClient get() {
        OffscreenMirrorClient client = new OffscreenMirrorClient(debugSettingsProvider.get());
        OffscreenMirrorClientInjector.injectTextManager(client, textManagerProvider.get());
        OffscreenMirrorClientInjector.injectMessageHandler(client, messageHandlerProvider.get());
        return client;
    }

    public static OffscreenMirrorClientFactory create(
            Provider<DebugSettings> debugSettingsProvider,
            Provider<FRMultiTextClientManager> textManagerProvider,
            Provider<FRClientMessageApiServiceHandler> messageHandlerProvider
    ) {
        return new OffscreenMirrorClientFactory(debugSettingsProvider, textManagerProvider, messageHandlerProvider);
    }
}
