/*
 * Binds the dialog's Yes and No views from source to yesClicked and noClicked through debouncing
 * click listeners. No fields are stored, so unbind has nothing to clear.
 */
package com.alvavia.fr.app.ui.mustard.fasttransfer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class ConnectFTMByDefaultDialog$$ViewBinder<T extends ConnectFTMByDefaultDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if the layout lacks tvBtnYes, so the layout and this
        // id must stay in step.
        view = (View) finder.findRequiredView(source, R.id.tvBtnYes, "method 'yesClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.yesClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvBtnNo, "method 'noClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
