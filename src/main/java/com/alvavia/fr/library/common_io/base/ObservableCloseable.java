package com.alvavia.fr.library.common_io.base;

import rx.Observable;

/**
 * Adds a close-event stream to UncheckedCloseable; see CloseableSubjects for what it emits.
 */
public interface ObservableCloseable extends UncheckedCloseable {
    Observable<Void> onClose();
}
