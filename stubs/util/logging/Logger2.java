// Stand-in for the app's small static logger facade util.logging.Logger2 (outside code, not served by any
// registry): each call hands on to Timber at the level its name says.
package util.logging;

import timber.log.Timber;

public final class Logger2 {

    private Logger2() {
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }
}
