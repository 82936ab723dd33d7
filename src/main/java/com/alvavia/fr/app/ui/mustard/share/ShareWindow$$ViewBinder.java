/*
 * Connects the ShareWindow fields and click handler to views found in its inflated layout. bind
 * looks up each required view by id through the Finder, casts it when the field type is narrower
 * than View, and stores it on the target. Three buttons get debouncing click listeners, and each
 * one calls target.onViewClicked, which then switches on the view id. unbind clears the seven view
 * fields but leaves the click listeners attached to the views.
 */
package com.alvavia.fr.app.ui.mustard.share;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.ui.SimpleDotIndicator;
import com.alvavia.fr.app.ui.mustard.base.ui.StaticViewPager;

public class ShareWindow$$ViewBinder<T extends ShareWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused: each lookup overwrites it before the next assignment, so the order
        // of lookup and then assignment must stay paired.
        View view;
        // findRequiredView fails with the given description when the id is missing from source, so
        // every id listed here must exist in the layout that ShareWindow inflates.
        view = finder.findRequiredView(source, R.id.gvShareTargets, "field 'gvShareTargets'");
        target.gvShareTargets = finder.castView(view, R.id.gvShareTargets, "field 'gvShareTargets'");
        view = finder.findRequiredView(source, R.id.llShareItems, "field 'llShareItems'");
        target.llShareItems = view;
        view = finder.findRequiredView(source, R.id.rlWxGuide, "field 'rlWxGuide'");
        target.rlWxGuide = view;
        view = finder.findRequiredView(source, R.id.svpGuidePages, "field 'svpGuidePages'");
        target.svpGuidePages = finder.castView(view, R.id.svpGuidePages, "field 'svpGuidePages'");
        view = finder.findRequiredView(source, R.id.sdiGuideIndicator, "field 'sdiGuideIndicator'");
        target.sdiGuideIndicator = finder.castView(view, R.id.sdiGuideIndicator, "field 'sdiGuideIndicator'");
        view = finder.findRequiredView(source, R.id.vfShareWindow, "field 'vfShareWindow'");
        target.vfShareWindow = finder.castView(view, R.id.vfShareWindow, "field 'vfShareWindow'");
        view = finder.findRequiredView(source, R.id.tvGuideTitle, "field 'tvGuideTitle'");
        target.tvGuideTitle = finder.castView(view, R.id.tvGuideTitle, "field 'tvGuideTitle'");
        // The three click views are looked up but not stored on the target; only their listeners
        // hold a reference to it.
        view = finder.findRequiredView(source, R.id.tbBtnShareDone, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
        // handled, so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvBtnOpenWx, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views and still point
        // at target.
        target.gvShareTargets = null;
        target.llShareItems = null;
        target.rlWxGuide = null;
        target.svpGuidePages = null;
        target.sdiGuideIndicator = null;
        target.vfShareWindow = null;
        target.tvGuideTitle = null;
    }
}
