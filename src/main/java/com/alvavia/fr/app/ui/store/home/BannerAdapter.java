/*
 * Pages a banner carousel with one full-size ImageView per product, loading each product's first
 * image. When a listener is given, a tap on a page reports that product as selected at position 0.
 * Pages are created in instantiateItem and removed in destroyItem, and the view itself serves as
 * the page key that isViewFromObject compares by identity.
 */
package com.alvavia.fr.app.ui.store.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shopify.buy.model.Product;
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;
import com.alvavia.fr.app.ui.store.ItemSelectionListener;

import java.util.List;

final class BannerAdapter extends PagerAdapter {

    final List<Product> mProducts;
    final ItemSelectionListener<Product> mListener;

    BannerAdapter(List<Product> products,
                  ItemSelectionListener<Product> listener) {
        this.mProducts = products;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null product list counts as zero pages, so instantiateItem is never asked for a
        // position.
        return mProducts == null ? 0 : mProducts.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        ViewUtils.loadImage(container.getContext(), imageView, mProducts.get(position).getFirstImageUrl());
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mListener != null) {
            imageView.setOnClickListener(v -> mListener.onItemSelected(mProducts.get(position), 0));
        }
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
