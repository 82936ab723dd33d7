/*
 * Connects a FriendAndListSelectActivity to its layout through ButterKnife. bind finds the
 * required lvFriends view, casts it and stores it in the activity's field, then gives the cancel
 * and done buttons their own debouncing click listeners, which both forward to onClickView. unbind
 * clears only lvFriends, so the button listeners stay on their views.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class FriendAndListSelectActivity$$ViewBinder<T extends FriendAndListSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lvFriends, "field 'lvFriends'");
        target.lvFriends = finder.castView(view, R.id.lvFriends, "field 'lvFriends'");
        view = finder.findRequiredView(source, R.id.tvBtnCancel, "method 'onClickView'");
        // Each listener passes on the clicked view, so onClickView tells the two buttons apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvBtnDone, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.lvFriends = null;
    }
}
