/*
 * Binds AccountManageWindow's list and cancel button from an inflated view. bind looks up both
 * required views, stores the list in the target's elvAccounts field and forwards cancel clicks to
 * onViewClick. unbind clears the field again.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class AccountManageWindow$$ViewBinder<T extends AccountManageWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.elvAccounts = (ExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.elvAccounts,
                "field 'elvAccounts'"), R.id.elvAccounts, "field 'elvAccounts'");
        // DebouncingOnClickListener drops a second click that arrives while the first is still
        // being handled, so a quick double tap calls onViewClick once.
        View view = (View) finder.findRequiredView(source, R.id.tvBtnCancel, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the list field is cleared; the click listener stays attached to the cancel view.
        target.elvAccounts = null;
    }
}
