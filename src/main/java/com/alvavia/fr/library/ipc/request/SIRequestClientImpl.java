/*
 * Request protocol client built on CloseableSubjects that owns an SIBytesRequestClient and ties
 * that client's lifetime to its own close.
 */
package com.alvavia.fr.library.ipc.request;

import com.alvavia.fr.library.common_io.base.CloseableSubjects;
import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;

public class SIRequestClientImpl extends CloseableSubjects implements RequestProtocol {

    private static final Logger logger = LoggerRegistry.getInstance().getLogger("simple_ipc", "SIRequestClient");

    private SIBytesRequestClient bytesClient;

    /**
     * Runs the parent close handling first, then closes the owned bytes client; a null bytesClient
     * is skipped.
     */
    @Override protected void onClosed() {
        super.onClosed();
        if (bytesClient != null) {
            bytesClient.close();
        }
    }

    private static class DecodeException extends Exception {
    }

    private static class EncodeException extends Exception {
    }

}
