/*
 * Puts the views of the storage detail screen onto an activity instance. bind looks up each
 * required view by id in the source, casts it to its field's type and stores it on the target. It
 * also gives the delete and select buttons debounced click listeners, and both forward to the
 * activity's onClicked. unbind clears the same five fields, so after it runs those fields read as
 * null.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

import engineer.echo.pulltorefresh.library.PullToRefreshRecycleView;

public class SettingStorageDetailActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.setting.storage.SettingStorageDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = (LinearLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
        view = (View) finder.findRequiredView(source, R.id.ptrActivityList, "field 'ptrActivityList'");
        target.ptrActivityList = (PullToRefreshRecycleView) finder.castView(view, R.id.ptrActivityList, "field 'ptrActivityList'");
        view = (View) finder.findRequiredView(source, R.id.tvDeleteSize, "field 'tvDeleteSize'");
        target.tvDeleteSize = (TextView) finder.castView(view, R.id.tvDeleteSize, "field 'tvDeleteSize'");
        // The description names both the field and the click method, because this one view serves
        // as a field and as a click source.
        view = (View) finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClicked'");
        target.btnDelete = (Button) finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        // The layout id is btnSelect while the field is btnSelectAll, and onClicked switches on
        // R.id.btnSelect to reach the select-all toggle.
        view = (View) finder.findRequiredView(source, R.id.btnSelect, "field 'btnSelectAll' and method 'onClicked'");
        target.btnSelectAll = (Button) finder.castView(view, R.id.btnSelect, "field 'btnSelectAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rootView = null;
        target.ptrActivityList = null;
        target.tvDeleteSize = null;
        target.btnDelete = null;
        target.btnSelectAll = null;
    }
}
