/*
 * Binds a list of products into RecyclerView rows showing image, title and price. The adapter owns
 * its product list: setProducts replaces the contents and leaves notification to the caller, while
 * addProducts appends and notifies the inserted range. The row layout comes from layoutRes at
 * holder creation, and taps go to the optional ItemSelectionListener.
 */
package com.alvavia.fr.app.ui.store.category;

import timber.log.Timber;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevan.app.R;
import com.shopify.buy.model.Product;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;
import com.alvavia.fr.app.ui.store.ItemSelectionListener;

import java.util.ArrayList;
import java.util.List;

public final class ProductAdapter extends RecyclerView.Adapter {

    List<Product> products;
    ItemSelectionListener<Product> itemClickListener;
    int layoutRes;

    ProductAdapter() {
        this.products = new ArrayList<>();
        this.layoutRes = R.layout.fr_store_item_product_vertical;
    }

    /**
     * Bridges the raw Adapter signature to the typed overload; every holder comes from
     * onCreateViewHolder, so the cast holds.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((ProductViewHolder) viewHolder, position);
    }

    void setProducts(List<Product> products) {
        this.products.clear();
        this.products.addAll(products);
    }

    void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * start is taken before appending; with 20 items held and 15 added, rows 20 through 34 are
     * reported as inserted.
     */
    void addProducts(List<Product> products) {
        int start = this.products.size();
        this.products.addAll(products);
        Timber.i("adapter add date : %d", this.products.size());
        notifyItemRangeInserted(start, products.size());
    }

    void setItemClickListener(ItemSelectionListener<Product> listener) {
        this.itemClickListener = listener;
    }

    @Override public int getItemCount() {
        return this.products.size();
    }

    /**
     * layoutRes is read when a holder is created, so setLayoutRes must be called before holders
     * are made; the view is inflated with no parent.
     */
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), layoutRes, null);
        return new ProductViewHolder(view);
    }

    public void onBindViewHolder(ProductViewHolder holder, int position) {
        Product p = products.get(position);
        // The price comes from the first variant, so each product needs at least one variant.
        String price = ShopifyManager.formatPrice(p.getVariants().get(0).getPrice());

        if (itemClickListener != null) {
            // The listener captures the product and position at bind time.
            holder.itemView.setOnClickListener(view -> itemClickListener.onItemSelected(p, position));
        }
        holder.titleView.setText(p.getTitle());
        holder.priceView.setText(price);
        ViewUtils.loadImage(holder.imageView.getContext(), holder.imageView, p.getFirstImageUrl());
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView priceView;

        ProductViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            priceView = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
