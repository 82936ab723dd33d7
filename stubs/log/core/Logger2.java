// Stand-in for the app's small static logger facade log.core.Logger2 (outside code, not served by any
// registry): each call hands on to Timber at the level its name says.
package log.core;

import timber.log.Timber;

public final class Logger2 {

    private Logger2() {
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }
}
