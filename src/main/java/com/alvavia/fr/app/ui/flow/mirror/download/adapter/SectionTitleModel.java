/*
 * Epoxy model for a section header that spans the full grid row and shows a string resource
 * followed by the count in parentheses.
 */
package com.alvavia.fr.app.ui.flow.mirror.download.adapter;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.fendevan.app.R;

public class SectionTitleModel extends EpoxyModelWithHolder {
    int titleResId;
    int count = 0;

    @Override
    protected EpoxyHolder createNewHolder() {
        return createHolder();
    }

    @Override
    public void bind(EpoxyHolder holder) {
        bindHolder((SectionTitleHolder) holder);
    }

    @Override
    public void bind(Object holder) {
        bindHolder((SectionTitleHolder) holder);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the whole span count puts the title on its own row in a grid layout.
        return totalSpanCount;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.fr_transfer_section_title;
    }

    protected SectionTitleHolder createHolder() {
        return new SectionTitleHolder();
    }

    public void bindHolder(SectionTitleHolder holder) {
        super.bind(holder);
        // With count 3 the text is the resource string followed by "(3)", with no space between
        // them.
        holder.titleView.setText(holder.titleView.getResources().getString(titleResId) + "(" + count + ")");
    }

    class SectionTitleHolder extends EpoxyHolder {
        public TextView titleView;

        @Override
        protected void bindView(View view) {
            // The layout's root view must itself be a TextView, since it is cast directly.
            titleView = (TextView) view;
        }
    }
}
