/*
 * Holder for the row that shows a count in a single text view; create inflates its layout, and the
 * caller writes countText directly when binding.
 */
package com.alvavia.fr.app.ui.mustard.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevan.app.R;

public class CountViewHolder extends RecyclerView.ViewHolder {

    public TextView countText;

    public CountViewHolder(View itemView) {
        super(itemView);

        countText = (TextView) itemView.findViewById(R.id.tv_moments_count);
    }

    public static CountViewHolder create(ViewGroup parent) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_mustard_activity_count, parent, false);
        return new CountViewHolder(v);
    }


}
