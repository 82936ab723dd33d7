/*
 * Declares the callback that receives an error or a close notice.
 */
package com.alvavia.fr.library.common_io.base;

public interface ErrorCallback {
    void onError(Throwable error);
}
