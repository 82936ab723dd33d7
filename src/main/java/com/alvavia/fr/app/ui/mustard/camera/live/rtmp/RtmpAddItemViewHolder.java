/*
 * Holds the list's add-server row, which it inflates from rtmp_server_list_item_add and passes
 * through ButterKnife binding.
 */
package com.alvavia.fr.app.ui.mustard.camera.live.rtmp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class RtmpAddItemViewHolder extends RecyclerView.ViewHolder {
    public RtmpAddItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public static RtmpAddItemViewHolder create(Context context, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // the layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.rtmp_server_list_item_add, parent , false);
        return new RtmpAddItemViewHolder(itemView);
    }

}
