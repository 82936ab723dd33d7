/*
 * Looks up the six views of a list row by id and assigns them to LivePagesViewHolder's fields.
 * This runs when ButterKnife.bind(this, view) is called in the holder's constructor, and unbind
 * resets all six to null. Every lookup is required, so the row layout must contain each id, or the
 * holder cannot be built. The messages name the field that failed.
 */
package com.alvavia.fr.app.ui.mustard.setting.livepages;

import android.view.View;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class LivePagesViewHolder$$ViewBinder<T extends LivePagesViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The order of lookups does not matter; each pair finds a view by id and casts it to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.ivPicture, "field 'ivPicture'");
        target.ivPicture = finder.castView(view, R.id.ivPicture, "field 'ivPicture'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ivPlatform, "field 'ivPlatform'");
        target.ivPlatform = finder.castView(view, R.id.ivPlatform, "field 'ivPlatform'");
        view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tvDuration, "field 'tvDuration'");
        target.tvDuration = finder.castView(view, R.id.tvDuration, "field 'tvDuration'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field bound above, so a holder must not be bound to data after unbind.
        target.ivPicture = null;
        target.tvTitle = null;
        target.ivPlatform = null;
        target.tvUserName = null;
        target.tvTime = null;
        target.tvDuration = null;
    }
}
