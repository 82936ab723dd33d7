// Stand-in for the app's small static logger facade logging.util.Logger2 (outside code, not served by any
// registry): each call hands on to Timber at the level its name says.
package logging.util;

import timber.log.Timber;

public final class Logger2 {

    private Logger2() {
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }
}
