/*
 * Header row model that shows a string resource followed by a count in parentheses.
 */
package com.alvavia.fr.app.ui.flow.devices.epoxy;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.fendevan.app.R;

public class SubTitleModelBase extends EpoxyModelWithHolder<SubTitleModelBase.SubTitleHolder> {

    /**
     * Package-private so subclasses and the controller set them directly. A change appears only
     * after the adapter is notified.
     */
    int titleResId;
    int devicesCount = 0;

    @Override
    protected SubTitleHolder createNewHolder() {
        return new SubTitleHolder();
    }

    @Override
    public void bind(SubTitleHolder holder) {
        String format = holder.titleView.getResources().getString(titleResId);
        // With a title string of Paired and a count of 2, the text becomes Paired(2).
        holder.titleView.setText(format + "(" + devicesCount + ")");
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.fr_devices_sub_title;
    }

    static class SubTitleHolder extends EpoxyHolder {
        TextView titleView;

        @Override
        protected void bindView(View itemView) {
            // The layout's root view must be a TextView.
            titleView = (TextView) itemView;
        }
    }
}
