/*
 * Pages through a product's images in a ViewPager, one ProductImageFragment per image built from
 * its source URL, and finds the page that shows a given variant.
 */
package com.alvavia.fr.app.ui.store.productdetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.shopify.buy.model.Image;

import java.util.ArrayList;
import java.util.List;

public final class ImageFragmentAdapter extends FragmentPagerAdapter {
    List<Image> mImages;

    ImageFragmentAdapter(FragmentManager fm) {
        super(fm);
        mImages = new ArrayList<>();
    }

    /**
     * Copies the images into its own list, so later changes to the passed list are not seen here.
     */
    void setImages(List<Image> images) {
        mImages.clear();
        mImages.addAll(images);
    }

    @Override
    public Fragment getItem(int position) {
        return ProductImageFragment.newInstance(mImages.get(position).getSrc());
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    /**
     * Returns the index of the first image whose variant ids include the id, or 0 when none does,
     * so an unmatched variant shows the first page.
     */
    int getVariantPosition(long variantId) {
        for (int i = 0; i < mImages.size(); i++) {
            if (mImages.get(i).getVariantIds().contains(variantId)) {
                return i;
            }
        }

        return 0;
    }
}
