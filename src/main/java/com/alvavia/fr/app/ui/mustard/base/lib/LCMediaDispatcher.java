/*
 * An RxJava Action1 that forwards each LCMedia it receives to onMedia of the ResultCallback given
 * to forCallback; the private constructor makes forCallback the only way to build one.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import com.alvavia.fr.app.ui.mustard.base.lib.LibraryPresenter.ResultCallback;
import com.alvavia.fr.models.LCMedia;
import rx.functions.Action1;

final class LCMediaDispatcher implements Action1<LCMedia> {
    private final ResultCallback callback;

    private LCMediaDispatcher(ResultCallback callback) {
        this.callback = callback;
    }

    static Action1<LCMedia> forCallback(ResultCallback callback) {
        return new LCMediaDispatcher(callback);
    }

    @Override
    public void call(LCMedia lcMedia) {
        callback.onMedia(lcMedia);
    }
}
