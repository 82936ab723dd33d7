/*
 * Shows each product variant as a round color button in a RecyclerView and tracks which one is
 * selected. setVariants turns variant titles into ColorItem entries. Binding picks a drawable by
 * title and wires a click that reports the variant to the listener, marks only that row selected
 * and redraws the list. The selected flag drives the button's selected state, which the
 * StateListDrawable from createColorDrawable shows as the accented circle.
 */
package com.alvavia.fr.app.ui.store.productdetail;

import timber.log.Timber;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fendevan.app.R;
import com.shopify.buy.model.ProductVariant;
import com.alvavia.fr.app.ui.store.ItemSelectionListener;
import com.alvavia.fr.app.ui.store.widget.CircleColorDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to display the product variants
 */
public final class ColorAdapter extends RecyclerView.Adapter {
    List<ProductVariant> variants;
    /**
     * Kept parallel to variants by index; bindColorViewHolder reads both lists with the same
     * position.
     */
    List<ColorItem> items = new ArrayList<>();
    /**
     * Only read in setVariants; at its default of 0 the first variant starts selected.
     */
    int selectedIndex;
    ItemSelectionListener<ProductVariant> clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColorViewHolder((ColorViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorViewHolder(parent, viewType);
    }

    ColorAdapter() {
    }

    /**
     * Rebuilds items from scratch, so earlier selection flags are lost; a row starts selected only
     * when its index equals selectedIndex.
     */
    public void setVariants(List<ProductVariant> variants) {
        items.clear();
        for (int i = 0; i < variants.size(); i++) {
            ProductVariant variant = variants.get(i);
            items.add(new ColorItem(variant.getTitle(), i == selectedIndex));
        }
        this.variants = variants;
    }

    void setOnItemClickListener(ItemSelectionListener<ProductVariant> listener) {
        this.clickListener = listener;
    }

    public ColorViewHolder createColorViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(View.inflate(parent.getContext(), R.layout.fr_store_item_product_detail_color, null));
    }

    public void bindColorViewHolder(final ColorViewHolder holder, int position) {
        ProductVariant variant = variants.get(position);

        ColorItem item = items.get(position);

        holder.colorButton.setBackground(getDrawableForTitle(holder.colorButton.getContext(), item.title));
        // getAdapterPosition is read at click time rather than the bound position, since a holder
        // can be reused for another row.
        holder.colorButton.setOnClickListener((view) -> {
            if (clickListener != null) {
                clickListener.onItemSelected(variant, holder.getAdapterPosition());
            }

            // Every row is rewritten so only the clicked one stays selected, and
            // notifyDataSetChanged rebinds them all to update each button's state.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).selected = i == holder.getAdapterPosition();
            }
            notifyDataSetChanged();
        });
        holder.colorButton.setSelected(item.selected);
    }

    /**
     * Maps the exact, case-sensitive title to a color: "Gold" gives 2 and then the golden color,
     * while any other title such as "Red" falls through both switches to black. A null title makes
     * the string switch throw NullPointerException.
     */
    Drawable getDrawableForTitle(Context context, String title) {
        Timber.i("variant title: %s", title);
        int selected = -1;

        switch (title) {
            case "Black":
                selected = 0;
                break;
            case "White":
                selected = 1;
                break;
            case "Gold":
                selected = 2;
                break;
            case "Blue":
                selected = 3;
                break;
        }

        switch (selected) {
            case 0:
                return createColorDrawable(context, R.color.fr_store_variant_black);
            case 1:
                return createColorDrawable(context, R.color.fr_store_variant_white);
            case 2:
                return createColorDrawable(context, R.color.fr_store_variant_golden);
            case 3:
                return createColorDrawable(context, R.color.fr_store_variant_blue);
        }

        return createColorDrawable(context, R.color.fr_store_variant_black);
    }

    @Override
    public int getItemCount() {
        Timber.i("color count: %s", items.size());
        return items.size();
    }

    static class ColorViewHolder extends RecyclerView.ViewHolder {
        Button colorButton;

        ColorViewHolder(View itemView) {
            super(itemView);
            colorButton = (Button) itemView.findViewById(R.id.image);
        }
    }

    static class ColorItem {
        String title;
        boolean selected;

        ColorItem(String title, boolean selected) {
            this.title = title;
            this.selected = selected;
        }
    }

    /**
     * The selected state is added first because StateListDrawable uses the first matching entry
     * and an empty state set matches everything. The two circles differ only in their last color:
     * white for normal, the accent color for selected.
     */
    Drawable createColorDrawable(Context context, int color) {
        CircleColorDrawable normal = new CircleColorDrawable(context.getResources().getColor(color), Color.WHITE, Color.WHITE);
        CircleColorDrawable focused = new CircleColorDrawable(context.getResources().getColor(color), Color.WHITE, context.getResources().getColor(R.color.fr_store_accent));
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, focused);
        stateListDrawable.addState(new int[]{}, normal);

        return stateListDrawable;
    }
}
