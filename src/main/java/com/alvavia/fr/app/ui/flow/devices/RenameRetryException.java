/*
 * Checked exception that adds nothing beyond the four standard Exception constructors, so callers
 * must catch or declare it.
 */
package com.alvavia.fr.app.ui.flow.devices;

public class RenameRetryException extends Exception {
    public RenameRetryException() {
    }

    public RenameRetryException(String message) {
        super(message);
    }

    public RenameRetryException(String message, Throwable cause) {
        super(message, cause);
    }

    public RenameRetryException(Throwable cause) {
        super(cause);
    }
}
