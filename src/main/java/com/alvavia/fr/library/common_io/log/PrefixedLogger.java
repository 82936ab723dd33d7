/*
 * Wraps another logger and puts this logger's name plus ": " before every message. Level checks go
 * to the wrapped logger, so the VERBOSE level given here, and any later setLevel on this object,
 * is never consulted.
 */
package com.alvavia.fr.library.common_io.log;

public class PrefixedLogger extends AbstractLogger {

    private Logger delegate;

    public PrefixedLogger(String prefix, Logger logger) {
        super(prefix, Logger.Level.VERBOSE);
        this.delegate = logger;
    }

    @Override
    public boolean isLoggable(Level checkLevel) {
        return delegate.isLoggable(checkLevel);
    }

    @Override
    public void log(Level level, String msg) {
        delegate.log(level, getName() + ": " + msg);
    }
}
