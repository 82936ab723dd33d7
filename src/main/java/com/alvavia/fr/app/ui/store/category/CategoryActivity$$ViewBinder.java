/*
 * Fills and clears the four view fields of a CategoryActivity. bind finds each view by id in
 * source through the finder, passing the field name as text for its error message, then casts the
 * view to the field's type. unbind sets the same four fields back to null, so the fields hold
 * views only between the two calls.
 */
package com.alvavia.fr.app.ui.store.category;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class CategoryActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.store.category.CategoryActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails when an id is absent from source, so all four ids must exist in the
     * layout that was set.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toggle, "field 'mToggle'");
        target.mToggle = (ImageView) finder.castView(view, R.id.toggle, "field 'mToggle'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.swipeReFreshLayout, "field 'mSwipeReFreshLayout'");
        target.mSwipeReFreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeReFreshLayout, "field 'mSwipeReFreshLayout'");
        view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
        target.mLoading = (ProgressBar) finder.castView(view, R.id.loading, "field 'mLoading'");
    }

    @Override public void unbind(T target) {
        target.mToggle = null;
        target.mRecyclerView = null;
        target.mSwipeReFreshLayout = null;
        target.mLoading = null;
    }
}
