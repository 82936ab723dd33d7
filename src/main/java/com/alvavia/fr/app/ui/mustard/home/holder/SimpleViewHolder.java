/*
 * Wraps any ready-made view as a RecyclerView row with no bound fields.
 */
package com.alvavia.fr.app.ui.mustard.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
