package com.alvavia.fr.app.ui.mustard.base.lib;

import com.alvavia.fr.models.LCMedia;
import com.alvavia.fr.models.LLKeyFunction;

/**
 * Holds the callback through which the device's library streams (media items, key functions and
 * their errors) reach a presenter.
 */
public final class LibraryPresenter {

    private LibraryPresenter() {
    }

    public interface ResultCallback {

        void onMedia(LCMedia media);

        void onKeyFunction(LLKeyFunction keyFunction);

        void onError(Throwable error);
    }
}
