/*
 * Holder for the placeholder row shown in place of list content; it binds no views, so create only
 * inflates the empty layout without attaching it to the parent.
 */
package com.alvavia.fr.app.ui.mustard.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevan.app.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    public static EmptyViewHolder create(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_mustard_activity_empty, parent, false);
        return new EmptyViewHolder(v);
    }


}
