/*
 * View contract the searching presenter uses to ask for a search.
 */
package com.alvavia.fr.app.ui.mustard.start.searching;

import com.alvavia.fr.app.ui.mustard.base.BaseView;

public interface SearchingView extends BaseView {
    void startSearch();
}
