/*
 * Wires BLEDiscoveringActivity's layout into the activity. bind fills the lvDeviceList field and
 * attaches a debounced click listener that forwards button presses to onClickDiscovery. unbind
 * clears the list reference.
 */
package com.alvavia.fr.app.ui.test;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class BLEDiscoveringActivity$$ViewBinder<T extends BLEDiscoveringActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.lvDeviceList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lvDeviceList, "field 'lvDeviceList'"), R.id.lvDeviceList, "field 'lvDeviceList'");
        // findRequiredView throws if the layout has no btnDiscovery view, so the layout and this
        // binder must change together.
        view = (View) finder.findRequiredView(source, R.id.btnDiscovery, "method 'onClickDiscovery'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickDiscovery();
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the field is cleared; the click listener stays attached to the button view.
        target.lvDeviceList = null;
    }
}
