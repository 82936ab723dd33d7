package com.alvavia.fr.library.common_io.base.trace;

/**
 * Marks the steps of one piece of work; finish ends it.
 */
public interface Trace {
    void log(String msg);

    void finish();
}
