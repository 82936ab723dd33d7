/*
 * Rx callback that forwards each emitted item to a DownloadListener's onDownloadStatusChange;
 * instances come only from create.
 */
package com.alvavia.fr.app.ui.mustard;

import com.alvavia.fr.app.ui.mustard.base.bean.SingleDownloadBean;

import rx.functions.Action1;

final class DownloadStatusAction implements Action1 {
    private final SingleDownloadSubject.DownloadListener listener;

    private DownloadStatusAction(SingleDownloadSubject.DownloadListener listener) {
        this.listener = listener;
    }

    static Action1 create(SingleDownloadSubject.DownloadListener listener) {
        return new DownloadStatusAction(listener);
    }

    @Override
    public void call(Object o) {
        // With the raw Action1 type, this cast is the only type check, so any other item type
        // throws ClassCastException.
        listener.onDownloadStatusChange((SingleDownloadBean) o);
    }
}
