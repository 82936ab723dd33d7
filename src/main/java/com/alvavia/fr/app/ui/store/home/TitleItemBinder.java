/*
 * Renders the header above each product strip. The holder shows the collection title and, when a
 * listener is given, reports taps on its view-all link as the most recently bound TitleItem at
 * position 0. The binder only inflates the title layout and forwards each bind to bindTitle.
 */
package com.alvavia.fr.app.ui.store.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.store.ItemSelectionListener;

final class TitleItemBinder extends me.drakeet.multitype.ItemViewProvider {

    final ItemSelectionListener<TitleItem> mListener;

    @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, me.drakeet.multitype.Item item) {
        // The casts hold because HomeActivity registers this binder for TitleItem only and every
        // holder comes from createViewHolder.
        bindItem((TitleViewHolder) holder, (TitleItem) item);
    }

    @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    TitleItemBinder(ItemSelectionListener<TitleItem> listener) {
        this.mListener = listener;
    }

    protected TitleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fr_store_item_collection_title, parent, false);
        return new TitleViewHolder(view, mListener);
    }

    protected void bindItem(TitleViewHolder holder, TitleItem item) {
        holder.bindTitle(item);
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        private final ItemSelectionListener<TitleItem> mListener;

        private TitleItem mItem;

        private TextView mName;
        private TextView mViewAll;

        public TitleViewHolder(View itemView, ItemSelectionListener<TitleItem> listener) {
            super(itemView);
            this.mName = ButterKnife.findById(itemView, R.id.collectionName);
            this.mViewAll = ButterKnife.findById(itemView, R.id.viewAll);

            this.mListener = listener;

            if (mListener != null){
                // The lambda reads mItem when tapped, so a recycled holder reports the item from
                // its latest bind rather than the one present at creation.
                mViewAll.setOnClickListener(v -> mListener.onItemSelected(mItem, 0));
            }
        }

        void bindTitle(TitleItem item) {
            mName.setText(item.getTitle());
            this.mItem = item;
        }

    }
}
