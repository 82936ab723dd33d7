/*
 * Connects DownloadQualitySelectWindow to its views. Four TextViews are looked up in source and
 * stored on the target, and the Cancel, small and big buttons each get a debouncing listener that
 * forwards the clicked view to the target's one onClick. unbind nulls the four stored fields.
 */
package com.alvavia.fr.app.ui.mustard.gallery;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class DownloadQualitySelectWindow$$ViewBinder<T extends DownloadQualitySelectWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails at bind time if the id is missing from source, and castView fails if
        // the view is not a TextView.
        view = (View) finder.findRequiredView(source, R.id.lowsize, "field 'lowsize'");
        target.lowsize = (TextView) finder.castView(view, R.id.lowsize, "field 'lowsize'");
        view = (View) finder.findRequiredView(source, R.id.bigsize, "field 'bigsize'");
        target.bigsize = (TextView) finder.castView(view, R.id.bigsize, "field 'bigsize'");
        view = (View) finder.findRequiredView(source, R.id.smalldownloaded, "field 'smalldownloaded'");
        target.smalldownloaded = (TextView) finder.castView(view, R.id.smalldownloaded, "field 'smalldownloaded'");
        view = (View) finder.findRequiredView(source, R.id.bigdownloaded, "field 'bigdownloaded'");
        target.bigdownloaded = (TextView) finder.castView(view, R.id.bigdownloaded, "field 'bigdownloaded'");
        // Passing p0 lets the shared onClick tell the three buttons apart by view id.
        view = (View) finder.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvsmall, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvbig, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only fields are cleared; the listeners set in bind remain on their views.
     */
    @Override
    public void unbind(T target) {
        target.lowsize = null;
        target.bigsize = null;
        target.smalldownloaded = null;
        target.bigdownloaded = null;
    }
}
