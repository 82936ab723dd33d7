/*
 * Ties LivePagesActivity's prvLiveList field to the layout view with the same id when ButterKnife
 * binds the activity, and clears it on unbind.
 */
package com.alvavia.fr.app.ui.mustard.setting.livepages;

import android.view.View;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class LivePagesActivity$$ViewBinder<T extends LivePagesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup: if the inflated layout lacks this id, binding fails and the message
        // names the field.
        view = finder.findRequiredView(source, R.id.prvLiveList, "field 'prvLiveList'");
        target.prvLiveList = finder.castView(view, R.id.prvLiveList, "field 'prvLiveList'");
    }

    @Override
    public void unbind(T target) {
        // After this, the activity no longer references the list view, so code that touches
        // prvLiveList must not run after unbind.
        target.prvLiveList = null;
    }
}
