/*
 * Exception that carries an integer transfer error code alongside its message; the code-only
 * constructor takes its message from TransferStrings.errorName, and DownloadTask.fail closes with
 * one.
 */
package com.alvavia.fr.app.cmpts.transfer;

public class TransferException extends Exception {
    private int mError;

    public int getError() {
        return mError;
    }

    public TransferException(int error) {
        super(TransferStrings.errorName(error));
        mError = error;
    }

    public TransferException(int error, String message) {
        super(message);
        mError = error;
    }

    public TransferException(int error, String message, Throwable cause) {
        super(message, cause);
        mError = error;
    }

    public TransferException(int error, Throwable cause) {
        super(cause);
        mError = error;
    }
}
