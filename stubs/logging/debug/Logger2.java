// Stand-in for the app's small static logger facade logging.debug.Logger2 (outside code, not served by any
// registry): each call hands on to Timber at the level its name says.
package logging.debug;

import timber.log.Timber;

public final class Logger2 {

    private Logger2() {
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }
}
