// Stand-in for the app's small static logger facade logging.core.Logger (outside code, not served by any
// registry): each call hands on to Timber at the level its name says.
package logging.core;

import timber.log.Timber;

public final class Logger {

    private Logger() {
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }
}
