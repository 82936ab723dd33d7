/*
 * Display side driven by the presenter: it takes the list adapter and shows the end-of-list state.
 */
package com.alvavia.fr.app.ui.mustard.setting.livepages;

import com.alvavia.fr.app.ui.mustard.base.BaseView;

public interface LivePagesView extends BaseView {
    void setListAdapter(LivePagesAdapter adapter);

    void showNoMore();

}
