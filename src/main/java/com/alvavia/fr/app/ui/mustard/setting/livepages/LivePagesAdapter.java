/*
 * Holds an in-memory list of LocalActivity rows for the RecyclerView and renders each one through
 * LivePagesViewHolder. Callers change the list with clear and addItems. Neither method notifies
 * the RecyclerView, so the caller must call a notify method afterwards for the change to show.
 */
package com.alvavia.fr.app.ui.mustard.setting.livepages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alvavia.fr.greendao.LocalActivity;

import java.util.ArrayList;
import java.util.List;

public class LivePagesAdapter extends RecyclerView.Adapter {



    /**
     * Passed to every holder it creates, because the holder needs it for inflation, Glide and the
     * app component.
     */
    private Context context;

    LivePagesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    public LivePagesViewHolder createHolder(ViewGroup parent, int viewType) {
        return LivePagesViewHolder.create(context, parent);
    }

    private List<LocalActivity> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever produces LivePagesViewHolder.
        this.bindHolder((LivePagesViewHolder) holder, position);
    }

    public void bindHolder(LivePagesViewHolder holder, int position) {
        // The position must be below items.size(); otherwise get throws IndexOutOfBoundsException.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    public void addItems(List<LocalActivity> models) {
        // Appends after the existing rows and keeps duplicates; a null list throws
        // NullPointerException.
        items.addAll(models);
    }

    public LocalActivity getItem(int position) {
        return items.get(position);
    }

}
