package com.alvavia.fr.library.common_io.base;

import rx.Observable;

/**
 * Adds a close-event stream to Closeable3; see CloseableSubjects for what it emits.
 */
public interface Closeable2 extends Closeable3 {
    Observable<Void> onClose();
}
