/*
 * Signals that a chunk's write callback did not arrive within the sink's timeout.
 */
package com.alvavia.fr.library.common_io.ok;

import java.io.IOException;

public class OkAsyncWriteTimeoutException extends IOException {
    public OkAsyncWriteTimeoutException(String message) {
        super(message);
    }
}
