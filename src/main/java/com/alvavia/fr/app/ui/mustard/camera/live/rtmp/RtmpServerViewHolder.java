/*
 * Row holder for one saved RTMP server. It inflates rtmp_server_list_item, binds its views through
 * ButterKnife, and shows either a selection checkbox or a remove icon.
 */
package com.alvavia.fr.app.ui.mustard.camera.live.rtmp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;

class RtmpServerViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.crlItem)
    RelativeLayout crlItem;
    @Bind(R.id.tvRtmpTitle)
    TextView tvRtmpTitle;
    @Bind(R.id.tvRtmpUrl)
    TextView tvRtmpUrl;
    @Bind(R.id.cbSelect)
    CheckBox cbSelect;
    @Bind(R.id.ivRtmpRemove)
    ImageView ivRtmpRemove;

    private RtmpServerViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    static RtmpServerViewHolder create(Context context, ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.rtmp_server_list_item, parent, false);
        return new RtmpServerViewHolder(root);
    }

    /**
     * In remove mode (isRemoveFunctional true) the checkbox becomes INVISIBLE and the remove icon
     * VISIBLE; otherwise the reverse. INVISIBLE keeps each view's space, so the title and URL stay
     * in place when the mode flips. The checked state is set in both modes.
     */
    public void bindItem(RtmpServerItem item, boolean isSelected, boolean isRemoveFunctional) {
        cbSelect.setChecked(isSelected);
        tvRtmpTitle.setText(item.getTitle());
        tvRtmpUrl.setText(item.getUrl());
        cbSelect.setVisibility(isRemoveFunctional ? View.INVISIBLE : View.VISIBLE);
        ivRtmpRemove.setVisibility(isRemoveFunctional ? View.VISIBLE : View.INVISIBLE);
    }
}
