/*
 * Dagger factory that builds a new SingleDownloadController on each get().
 */
package com.alvavia.fr.app.ui.flow.mirror.download.single;

import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.app.ui.flow.mirror.download.TransferSession;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingleDownloadController_Factory implements Factory<SingleDownloadController> {
    private final Provider<TransferSession> downloaderProvider;

    private final Provider<TransferManager> transferManagerProvider;

    public SingleDownloadController_Factory(
            Provider<TransferSession> downloaderProvider,
            Provider<TransferManager> transferManagerProvider) {
        this.downloaderProvider = downloaderProvider;
        this.transferManagerProvider = transferManagerProvider;
    }

    @Override
    public SingleDownloadController get() {
        // The session provider is passed through unresolved, so the controller can ask it for a
        // session on each download. The TransferManager is resolved once here and stays fixed for
        // this controller's life.
        return new SingleDownloadController(downloaderProvider, transferManagerProvider.get());
    }

    public static SingleDownloadController_Factory create(
            Provider<TransferSession> downloaderProvider,
            Provider<TransferManager> transferManagerProvider) {
        // Static entry point that only wraps the two providers.
        return new SingleDownloadController_Factory(downloaderProvider, transferManagerProvider);
    }
}
