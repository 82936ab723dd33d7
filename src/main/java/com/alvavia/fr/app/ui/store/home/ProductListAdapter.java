/*
 * Backs a collection's horizontal product strip with a list of products owned by the adapter.
 * CollectionViewHolder replaces the list with setProducts, extends it with appendProducts or
 * empties it with clear, each followed by the matching change notification. ProductViewHolder
 * shows the image, title and first-variant price, and reports taps as the product at position 0.
 */
package com.alvavia.fr.app.ui.store.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.shopify.buy.model.Product;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;
import com.alvavia.fr.app.ui.store.ItemSelectionListener;

import java.util.ArrayList;
import java.util.List;

final class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {

    List<Product> mProducts = new ArrayList<>();
    final ItemSelectionListener<Product> mListener;

    ProductListAdapter(ItemSelectionListener<Product> listener) {
        this.mListener = listener;
    }

    @Override public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(ProductViewHolder holder, int position) {
        bindProductViewHolder(holder, position);
    }

    @Override public int getItemCount() {
        return mProducts.size();
    }

    public ProductViewHolder createProductViewHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(viewGroup.getContext(), R.layout.fr_store_item_collection_product, null);
        return new ProductViewHolder(view, mListener);
    }

    public void bindProductViewHolder(ProductViewHolder holder, int position) {
        holder.bindProduct(mProducts.get(position));
    }

    void appendProducts(List<Product> newProducts) {
        // Trace: with 10 products and 5 new ones, the range insert is (10, 5), so only the added
        // rows are bound instead of the whole strip.
        int position = mProducts.size();
        mProducts.addAll(newProducts);
        notifyItemRangeInserted(position, newProducts.size());
    }

    void setProducts(List<Product> products) {
        mProducts.clear();
        // The incoming elements are copied into mProducts, so later changes to the caller's list
        // do not reach the adapter.
        mProducts.addAll(products);
        notifyDataSetChanged();
    }

    void clear() {
        mProducts.clear();
        notifyDataSetChanged();
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        Product mProduct;
        ImageView mImage;
        TextView mTitle;
        TextView mPrice;
        final ItemSelectionListener<Product> mListener;

        public ProductViewHolder(View itemView, ItemSelectionListener<Product> listener) {
            super(itemView);
            this.mImage = ButterKnife.findById(itemView, R.id.image);
            this.mTitle = ButterKnife.findById(itemView, R.id.title);
            this.mPrice = ButterKnife.findById(itemView, R.id.price);
            this.mListener = listener;

            // Without a listener, no click handler is attached at all.
            if (mListener != null) {
                itemView.setOnClickListener(v -> {
                    // Taps before the first bind find mProduct null and are ignored.
                    if (mProduct != null) {
                        mListener.onItemSelected(mProduct, 0);
                    }
                });
            }
        }

        void bindProduct(Product product) {
            ViewUtils.loadImage(mImage.getContext(), mImage, product.getFirstImageUrl());
            mTitle.setText(product.getTitle());
            // Expects at least one variant; the price shown is the first variant's, formatted by
            // ShopifyManager.formatPrice.
            mPrice.setText(ShopifyManager.formatPrice(product.getVariants().get(0).getPrice()));
            mProduct = product;
        }
    }
}
