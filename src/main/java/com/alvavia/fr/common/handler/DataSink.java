package com.alvavia.fr.common.handler;

import com.alvavia.fr.library.common_io.base.UncheckedCloseable;

/**
 * A byte writer that can also be closed.
 */
public interface DataSink extends DataWriter, UncheckedCloseable {
}
