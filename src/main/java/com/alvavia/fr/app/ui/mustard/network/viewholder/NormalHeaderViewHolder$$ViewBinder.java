/*
 * Wires NormalHeaderViewHolder's two view fields to the header layout. bind looks up tvTitle and
 * ivProgressBar in the source view, failing if either id is absent, and casts each into the
 * target. unbind nulls both, so the holder drops its view references.
 */
package com.alvavia.fr.app.ui.mustard.network.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class NormalHeaderViewHolder$$ViewBinder<T extends NormalHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ivProgressBar, "field 'ivProgressBar'");
        target.ivProgressBar = finder.castView(view, R.id.ivProgressBar, "field 'ivProgressBar'");
    }

    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.ivProgressBar = null;
    }
}
