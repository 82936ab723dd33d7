package com.alvavia.fr.app.cmpts.mirror;

import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;

/**
 * Sets the package-private fields directly. The factory calls it after construction.
 */
public final class OffscreenMirrorClientInjector {
    public static void injectTextManager(OffscreenMirrorClient instance, FRMultiTextClientManager textManager) {
        instance.textClientManager = textManager;
    }

    public static void injectMessageHandler(OffscreenMirrorClient instance, FRClientMessageApiServiceHandler messageHandler) {
        instance.messageHandler = messageHandler;
    }
}
