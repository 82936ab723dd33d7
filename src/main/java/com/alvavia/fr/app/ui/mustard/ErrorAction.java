/*
 * Rx error callback that passes each received Throwable to a DownloadListener's
 * onMustardSubjectError, built only through create.
 */
package com.alvavia.fr.app.ui.mustard;

import rx.functions.Action1;

final class ErrorAction implements Action1 {

    private final SingleDownloadSubject.DownloadListener listener;

    private ErrorAction(SingleDownloadSubject.DownloadListener listener) {
        this.listener = listener;
    }

    static Action1 create(SingleDownloadSubject.DownloadListener listener) {
        return new ErrorAction(listener);
    }

    @Override
    public void call(Object o) {
        // The cast holds because Rx error callbacks always receive a Throwable.
        listener.onMustardSubjectError((Throwable) o);
    }
}
