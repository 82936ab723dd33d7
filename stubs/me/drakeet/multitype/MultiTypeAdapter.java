// Stand-in for MultiType 1.x/2.x's me.drakeet.multitype.MultiTypeAdapter (the served 3.x has no Item interface and another API).
// A RecyclerView adapter over a list of items of several classes, each class shown by the provider
// registered for it (or for its nearest registered superclass or interface).
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<? extends Item> items;
    private final List<Class<? extends Item>> classes = new ArrayList<>();
    private final List<ItemViewProvider> providers = new ArrayList<>();

    public MultiTypeAdapter(List<? extends Item> items) {
        this.items = items;
    }

    public void register(Class<? extends Item> clazz, ItemViewProvider provider) {
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            providers.set(index, provider);
        } else {
            classes.add(clazz);
            providers.add(provider);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = items.get(position).getClass();
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        throw new IllegalStateException("No ItemViewProvider registered for " + clazz.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return providers.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        providers.get(getItemViewType(position)).onBindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
