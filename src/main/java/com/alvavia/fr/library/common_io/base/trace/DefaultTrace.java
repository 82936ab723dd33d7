package com.alvavia.fr.library.common_io.base.trace;

/**
 * The trace of work nobody traces: drops every step.
 */
public class DefaultTrace implements Trace {

    @Override
    public void log(String msg) {
    }

    @Override
    public void finish() {
    }
}
