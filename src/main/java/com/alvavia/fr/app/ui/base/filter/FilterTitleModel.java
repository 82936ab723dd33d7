/*
 * Builds the filter heading shown through data binding by joining a filter prefix string and a
 * content-type string, and starts with the all-moments text.
 */
package com.alvavia.fr.app.ui.base.filter;

import android.content.Context;
import android.databinding.ObservableField;

import com.fendevan.app.R;

public class FilterTitleModel extends android.databinding.BaseObservable {

    private Context context;

    public FilterTitleModel(Context context) {
        this.context = context;
        title.set(context.getString(R.string.all_moments));
    }

    public final ObservableField<String> title = new ObservableField<>();

    /**
     * The prefix comes from filterType, with the "all" prefix only when both values are 0, and the
     * suffix comes from tab; values that match no case add nothing. Example: tab 2 with filterType
     * 0 gives just the story string, and tab 4 with filterType 1 gives just the favorite string.
     */
    public void updateTitle(int tab, int filterType) {
        StringBuilder titleBuilder = new StringBuilder("");
        if (filterType == 0 && tab == 0) {
            titleBuilder.append(context.getString(R.string.type_selcet_all));
        } else if (filterType == 1) {
            titleBuilder.append(context.getString(R.string.type_selcet_favorite));
        } else if (filterType == 2) {
            titleBuilder.append(context.getString(R.string.type_selcet_downloaded));
        }
        if (tab == 0) {
            titleBuilder.append(context.getString(R.string.moments));
        } else if (tab == 1) {
            titleBuilder.append(context.getString(R.string.video));
        } else if (tab == 2) {
            titleBuilder.append(context.getString(R.string.story));
        } else if (tab == 3) {
            titleBuilder.append(context.getString(R.string.photo));
        } else if (tab == 6) {
            titleBuilder.append(context.getString(R.string.live));
        }
        title.set(titleBuilder.toString());
    }
}
