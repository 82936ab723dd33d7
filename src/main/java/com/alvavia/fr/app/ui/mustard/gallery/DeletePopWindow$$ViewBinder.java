/*
 * Attaches debouncing click listeners to the Cancel and Delete views in source. Both call the
 * target's single onClick with the clicked view, which picks the action by id.
 */
package com.alvavia.fr.app.ui.mustard.gallery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class DeletePopWindow$$ViewBinder<T extends DeletePopWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvDelete, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nothing is bound to fields, so there is nothing to release, and the click listeners stay on
     * the views.
     */
    @Override
    public void unbind(T target) {
    }
}
