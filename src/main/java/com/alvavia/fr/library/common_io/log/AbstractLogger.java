/*
 * Implements the level filtering and message building that the concrete loggers share. Each level
 * method first checks isLoggable against the logger's current level. It then builds a single
 * string from the text, any format arguments and any throwable's stack trace, and passes that
 * string to the subclass's log. Subclasses supply only that final output step; which levels pass
 * is decided by Logger.Level.includes.
 */
package com.alvavia.fr.library.common_io.log;

import android.util.Log;

public abstract class AbstractLogger implements Logger {

    private final String name;

    /**
     * Mutable so setLevel can change it after construction; a null passed to the constructor is
     * stored as is and makes isLoggable throw NullPointerException.
     */
    private Logger.Level level;

    public AbstractLogger(String name, Logger.Level level) {
        this.name = name;
        this.level = level;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public abstract void log(Logger.Level level, String msg);

    @Override
    public boolean isLoggable(Logger.Level checkLevel) {
        // The configured level is the receiver, so the level set on this logger decides through
        // includes whether checkLevel passes.
        return level.includes(checkLevel);
    }

    @Override
    public void setLevel(Logger.Level levelValue) {
        // Null is ignored, so the logger keeps its previous level and isLoggable keeps working.
        if (levelValue != null) {
            this.level = levelValue;
        }
    }

    /**
     * Does not check the level itself; the callers below do. For example, a null msg with a
     * throwable gives a string that starts with "\n", and a null msg with a null throwable sends
     * an empty string to log.
     */
    public void logWithThrowable(Logger.Level level, String msg, Throwable t) {
        StringBuffer sb = new StringBuffer();

        if (msg != null) {
            sb.append(msg);
        }
        if (t != null) {
            sb.append("\n");
            sb.append(Log.getStackTraceString(t));
        }
        log(level, sb.toString());
    }

    public void logFormatted(Logger.Level level, Throwable t, String msg, Object... args) {
        StringBuffer sb = new StringBuffer();

        if (msg != null) {
            // String.format runs only when arguments are given, so text such as "100%" with no
            // arguments is logged verbatim instead of throwing; with arguments, a bad pattern
            // throws from String.format.
            if (args != null && args.length > 0) {
                sb.append(String.format(msg, args));
            } else {
                sb.append(msg);
            }
        }
        if (t != null) {
            sb.append("\n");
            sb.append(Log.getStackTraceString(t));
        }

        log(level, sb.toString());
    }

    /**
     * The throwable variants never format, so msg is logged exactly as given.
     */
    @Override
    public void verboseWithThrowable(String msg, Throwable t) {
        if (isLoggable(Logger.Level.VERBOSE)) {
            logWithThrowable(Logger.Level.VERBOSE, msg, t);
        }
    }

    @Override
    public void warnWithThrowable(String msg, Throwable t) {
        if (isLoggable(Logger.Level.WARN)) {
            logWithThrowable(Logger.Level.WARN, msg, t);
        }
    }

    @Override
    public void errorWithThrowable(String msg, Throwable t) {
        if (isLoggable(Logger.Level.ERROR)) {
            logWithThrowable(Logger.Level.ERROR, msg, t);
        }
    }

    /**
     * The level is checked before formatting, so a disabled level never pays for String.format.
     */
    @Override
    public void verbose(String msg, Object... args) {
        if (isLoggable(Logger.Level.VERBOSE)) {
            logFormatted(Logger.Level.VERBOSE, null, msg, args);
        }
    }

    @Override
    public void debug(String msg, Object... args) {
        if (isLoggable(Logger.Level.DEBUG)) {
            logFormatted(Logger.Level.DEBUG, null, msg, args);
        }
    }

    @Override
    public void info(String msg, Object... args) {
        if (isLoggable(Logger.Level.INFO)) {
            logFormatted(Logger.Level.INFO, null, msg, args);
        }
    }

    @Override
    public void warn(String msg, Object... args) {
        if (isLoggable(Logger.Level.WARN)) {
            logFormatted(Logger.Level.WARN, null, msg, args);
        }
    }

    @Override
    public void error(String msg, Object... args) {
        if (isLoggable(Logger.Level.ERROR)) {
            logFormatted(Logger.Level.ERROR, null, msg, args);
        }
    }

}
