/*
 * Wires ConnectDeviceApActivity's views at bind time. It looks up tvMessage and the two buttons in
 * source, stores the TextView on the target, and routes the OK and Cancel clicks to okClicked and
 * cancelClicked through debouncing listeners. unbind clears only the field.
 */
package com.alvavia.fr.app.ui.mustard.fasttransfer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class ConnectDeviceApActivity$$ViewBinder<T extends ConnectDeviceApActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'");
        target.tvMessage = (TextView) finder.castView(view, R.id.tvMessage, "field 'tvMessage'");
        view = (View) finder.findRequiredView(source, R.id.tvBtnOk, "method 'okClicked'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap does not call okClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.okClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvBtnCancel, "method 'cancelClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvMessage = null;
    }
}
