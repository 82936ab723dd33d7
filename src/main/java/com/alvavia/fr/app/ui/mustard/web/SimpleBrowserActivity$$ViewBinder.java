/*
 * Binds the web view and progress bar of a SimpleBrowserActivity to their views by id, and clears
 * both fields again on unbind.
 */
package com.alvavia.fr.app.ui.mustard.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class SimpleBrowserActivity$$ViewBinder<T extends SimpleBrowserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source; the quoted field name goes
        // into that error, and castView then converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.wvWebView, "field 'wvWebView'");
        target.wvWebView = finder.castView(view, R.id.wvWebView, "field 'wvWebView'");
        view = finder.findRequiredView(source, R.id.pbLoading, "field 'pbLoading'");
        target.pbLoading = finder.castView(view, R.id.pbLoading, "field 'pbLoading'");
    }

    @Override public void unbind(T target) {
        // Nulling both fields makes the activity drop its view references.
        target.wvWebView = null;
        target.pbLoading = null;
    }
}
