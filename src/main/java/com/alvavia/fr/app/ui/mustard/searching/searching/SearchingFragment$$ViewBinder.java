/*
 * Binds the searching layout's settings icon, back icon and logo text into a SearchingFragment and
 * wires the two icons' clicks to its clickSetting and backClicked methods. unbind clears the three
 * fields again.
 */
package com.alvavia.fr.app.ui.mustard.searching.searching;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class SearchingFragment$$ViewBinder<T extends SearchingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the inflated layout, and its message
        // names the field and method given here.
        view = finder.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'clickSetting'");
        target.ivSetting = finder.castView(view, R.id.ivSetting, "field 'ivSetting'");
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap calls clickSetting once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSetting();
            }
        });
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'backClicked'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClicked();
            }
        });
        // The logo gets no click handler; the fragment only changes its drawables and layout.
        view = finder.findRequiredView(source, R.id.tvLogo, "field 'tvLogo'");
        target.tvLogo = finder.castView(view, R.id.tvLogo, "field 'tvLogo'");
    }

    @Override
    public void unbind(T target) {
        target.ivSetting = null;
        target.ivBack = null;
        target.tvLogo = null;
    }
}
