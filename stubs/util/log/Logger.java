// Stand-in for the app's small static logger facade util.log.Logger (outside code, not served by any
// registry): each call hands on to Timber at the level its name says.
package util.log;

import timber.log.Timber;

public final class Logger {

    private Logger() {
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }
}
