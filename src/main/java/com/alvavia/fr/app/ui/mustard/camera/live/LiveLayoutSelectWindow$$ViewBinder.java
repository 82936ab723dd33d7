/*
 * Connects a LiveLayoutSelectWindow to its inflated view: bind finds the required rvLayouts view,
 * casts it to RecyclerView and stores it, and unbind sets the field back to null.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class LiveLayoutSelectWindow$$ViewBinder<T extends LiveLayoutSelectWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rvLayouts, "field 'rvLayouts'");
        target.rvLayouts = finder.<RecyclerView>castView(view, R.id.rvLayouts, "field 'rvLayouts'");
    }

    @Override
    public void unbind(T target) {
        target.rvLayouts = null;
    }
}
