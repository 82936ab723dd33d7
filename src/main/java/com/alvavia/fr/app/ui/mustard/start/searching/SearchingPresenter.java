/*
 * Presenter that has its SearchingView start a search right after setView attaches the view, and
 * again each time startSearching is called, both times through runIfAttached.
 */
package com.alvavia.fr.app.ui.mustard.start.searching;

import android.content.Intent;
import android.util.Log;

import com.alvavia.fr.app.ui.mustard.base.LifecyclePresenter;

class SearchingPresenter extends LifecyclePresenter<SearchingView> {

    @Override
    public void setView(SearchingView view) {
        super.setView(view);
        startSearching();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    void startSearching() {
        Log.d("DevicesPresenter", "startSearching");
        runIfAttached(() -> {
            getView().startSearch();
        });

    }
}
