/*
 * Fills HomeActivity's three bound views (collection list, refresh layout and loading bar) when
 * ButterKnife.bind runs in onCreate, and clears them in unbind. Each lookup is required, and the
 * quoted field names identify the failing field in ButterKnife's error message when an id is
 * absent from the layout.
 */
package com.alvavia.fr.app.ui.store.home;

import android.view.View;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T>  {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mCollectionRecycler = finder.castView((View) finder.findRequiredView(source, R.id.collectionRecycler, "field 'mCollectionRecycler'"), R.id.collectionRecycler, "field 'mCollectionRecycler'");
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mLoading = finder.castView((View) finder.findRequiredView(source, R.id.loading, "field 'mLoading'"), R.id.loading, "field 'mLoading'");
    }

    @Override
    public void unbind(T target) {
        target.mCollectionRecycler = null;
        target.mRefreshLayout = null;
        target.mLoading = null;
    }
}
