/*
 * An RxJava Action1 that passes every LLKeyFunction it receives to onKeyFunction of the
 * ResultCallback supplied to forCallback, the only way to build one because the constructor is
 * private.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import com.alvavia.fr.app.ui.mustard.base.lib.LibraryPresenter.ResultCallback;
import com.alvavia.fr.models.LLKeyFunction;
import rx.functions.Action1;

final class LLKeyFunctionDispatcher implements Action1<LLKeyFunction> {
    private final ResultCallback callback;

    private LLKeyFunctionDispatcher(ResultCallback callback) {
        this.callback = callback;
    }

    static Action1<LLKeyFunction> forCallback(ResultCallback callback) {
        return new LLKeyFunctionDispatcher(callback);
    }

    @Override
    public void call(LLKeyFunction llObj) {
        callback.onKeyFunction(llObj);
    }
}
