package com.alvavia.fr.library.ipc.request;

import com.alvavia.fr.library.common_io.base.UncheckedCloseable;

/**
 * Marker type for request protocols. Closing comes from UncheckedCloseable.
 */
public interface RequestProtocol extends UncheckedCloseable {
}
