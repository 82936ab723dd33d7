package com.alvavia.fr.library.common_io.base;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes closeable, if any, ignoring a failure to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignore) {
        }
    }
}
