package com.alvavia.fr.library.common_io.base;

import rx.d_2;

/**
 * Adds a close-event stream to Closeable3; see CloseableSubjects for what it emits.
 */
public interface Closeable2 extends Closeable3 {
    d_2<Void> onClose();
}
