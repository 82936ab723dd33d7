/*
 * A data source for a receiver that can also be closed.
 */
package com.alvavia.fr.common.emitter;

import com.alvavia.fr.common.handler.DataHandler;
import com.alvavia.fr.library.common_io.base.UncheckedCloseable;

public interface Emitter extends DataHandler, UncheckedCloseable {
}
