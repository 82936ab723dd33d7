// Stand-in for MultiType 1.x/2.x's me.drakeet.multitype.ItemViewProvider (the served 3.x has no Item interface and another API).
// Makes and fills the view holders of one item class.
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ItemViewProvider<C extends Item, V extends RecyclerView.ViewHolder> {

    protected abstract V onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(V holder, C item);
}
