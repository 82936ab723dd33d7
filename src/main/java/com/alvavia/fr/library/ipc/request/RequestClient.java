/*
 * Marker type for request clients, combining the observable-close and unchecked-close contracts
 * with no members of its own.
 */
package com.alvavia.fr.library.ipc.request;

import com.alvavia.fr.library.common_io.base.ObservableCloseable;
import com.alvavia.fr.library.common_io.base.UncheckedCloseable;

public interface RequestClient extends ObservableCloseable, UncheckedCloseable {
}
