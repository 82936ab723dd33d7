/*
 * Connects a PrivacySelectWindow to its menu view. bind gives each of the five row views its own
 * debouncing click listener, and every listener forwards the clicked view to onItemClick. It then
 * gathers the five radio buttons into mRadioButtons in the order public, friends, private, custom
 * friends, except. unbind clears only mRadioButtons, so the row listeners stay attached to their
 * views.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class PrivacySelectWindow$$ViewBinder<T extends PrivacySelectWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView uses the message text in its error when the id is absent from the view.
        // onItemClick tells the rows apart by the clicked view's id.
        view = finder.findRequiredView(source, R.id.llPublic, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llFriends, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llPrivate, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llCustomFriends, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llExcept, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // listOf builds the list from the five radio views found here. checkRadioButton matches
        // buttons by id, so the list order does not affect which button gets checked.
        target.mRadioButtons = ButterKnife.Finder.listOf(
            finder.<RadioButton>findRequiredView(source, R.id.rbPublic, "field 'mRadioButtons'"),
            finder.<RadioButton>findRequiredView(source, R.id.rbFriends, "field 'mRadioButtons'"),
            finder.<RadioButton>findRequiredView(source, R.id.rbPrivate, "field 'mRadioButtons'"),
            finder.<RadioButton>findRequiredView(source, R.id.rbCustomFriends, "field 'mRadioButtons'"),
            finder.<RadioButton>findRequiredView(source, R.id.rbExcept, "field 'mRadioButtons'"));
    }

    @Override
    public void unbind(T target) {
        target.mRadioButtons = null;
    }
}
