package com.alvavia.fr.library.ipc.request;

import com.alvavia.fr.library.common_io.base.Closeable3;

/**
 * Marker type for request protocols. Closing comes from Closeable3.
 */
public interface RequestProtocol extends Closeable3 {
}
