/*
 * Connects the views of ProductDetailActivity's layout to its fields and releases them again. bind
 * looks up each id in the source, casts the view to the field's type and stores it on the target.
 * unbind sets the same twelve fields back to null.
 */
package com.alvavia.fr.app.ui.store.productdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class ProductDetailActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.store.productdetail.ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: findRequiredView throws when an id is missing from the layout, so the
   * layout must contain all twelve ids. The quoted field description only serves to name the field
   * in that error message. Each cast goes to the declared type of the target field, so a view of
   * another class fails here as well.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imagePager, "field 'mImagePager'");
    target.mImagePager = finder.castView(view, R.id.imagePager, "field 'mImagePager'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.describe, "field 'mDescribe'");
    target.mDescribe = finder.castView(view, R.id.describe, "field 'mDescribe'");
    view = finder.findRequiredView(source, R.id.Shipping, "field 'mShipping'");
    target.mShipping = finder.castView(view, R.id.Shipping, "field 'mShipping'");
    view = finder.findRequiredView(source, R.id.color, "field 'mColor'");
    target.mColor = finder.castView(view, R.id.color, "field 'mColor'");
    view = finder.findRequiredView(source, R.id.addCart, "field 'mAddCart'");
    target.mAddCart = finder.castView(view, R.id.addCart, "field 'mAddCart'");
    view = finder.findRequiredView(source, R.id.webPage, "field 'mWebPage'");
    target.mWebPage = finder.castView(view, R.id.webPage, "field 'mWebPage'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.colorRecyclerView, "field 'mColorRecyclerView'");
    target.mColorRecyclerView = finder.castView(view, R.id.colorRecyclerView, "field 'mColorRecyclerView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.bottomPanel, "field 'mBottomPanel'");
    target.mBottomPanel = finder.castView(view, R.id.bottomPanel, "field 'mBottomPanel'");
  }

  /**
   * Dropping the references means the target holds no views after unbinding, so its view fields
   * must not be used afterwards.
   */
  @Override
  public void unbind(T target) {
    target.mImagePager = null;
    target.mName = null;
    target.mPrice = null;
    target.mDescribe = null;
    target.mShipping = null;
    target.mColor = null;
    target.mAddCart = null;
    target.mWebPage = null;
    target.mIndicator = null;
    target.mColorRecyclerView = null;
    target.mLoading = null;
    target.mBottomPanel = null;
  }
}
