package com.alvavia.fr.app.ui.store.productdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvavia.fr.app.cmpts.gesture.ViewUtils;

/**
 * One page of the product's image pager: the image at the given address, filling the page.
 */
public final class ProductImageFragment extends Fragment {
    private static final String ARG_IMAGE_URL = "image_url";

    /**
     * The address goes in the arguments, so a fragment the system recreates shows the same image.
     */
    static ProductImageFragment newInstance(String imageUrl) {
        ProductImageFragment fragment = new ProductImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewUtils.loadImage(this, imageView, getArguments().getString(ARG_IMAGE_URL));
        return imageView;
    }
}
