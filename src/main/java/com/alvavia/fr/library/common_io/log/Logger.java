package com.alvavia.fr.library.common_io.log;

import android.util.Log;

public interface Logger {

    enum Level {
        VERBOSE(Log.VERBOSE),
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARN(Log.WARN),
        ERROR(Log.ERROR);

        private final int value;

        Level(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }

        public boolean includes(Level other) {
            return other != null && other.value >= value;
        }
    }

    String getName();

    void log(Level level, String msg);

    boolean isLoggable(Level level);

    void setLevel(Level level);

    void verboseWithThrowable(String msg, Throwable t);

    void warnWithThrowable(String msg, Throwable t);

    void errorWithThrowable(String msg, Throwable t);

    void verbose(String msg, Object... args);

    void debug(String msg, Object... args);

    void info(String msg, Object... args);

    void warn(String msg, Object... args);

    void error(String msg, Object... args);
}
