/*
 * Holds the timeline's closing item and shows whether it is selected through the root view's
 * selected state.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EndViewHolder extends RecyclerView.ViewHolder {
    public EndViewHolder(View itemView) {
        super(itemView);
    }

    public void setItemSelected(boolean selected) {
        itemView.setSelected(selected);
    }
}
