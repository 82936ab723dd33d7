/*
 * Binds StartActivity's child container, brand text and settings icon by resource id and wires a
 * click on the icon to clickSetting; unbind sets all three view fields back to null.
 */
package com.alvavia.fr.app.ui.mustard.start;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.flChildContainer = finder.castView((View) finder.findRequiredView(source, R.id.start_child_container, "field 'flChildContainer'"), R.id.start_child_container, "field 'flChildContainer'");
        target.tvBrand = finder.castView((View) finder.findRequiredView(source, R.id.start_text_brand, "field 'tvBrand'"), R.id.start_text_brand, "field 'tvBrand'");
        // findRequiredView throws if the id is absent from the layout, so each bound view must
        // exist.
        View view = finder.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'clickSetting'");
        target.ivSetting = finder.castView(view, R.id.ivSetting, "field 'ivSetting'");
        // The debouncing listener drops extra taps in a quick burst, so a double tap does not run
        // clickSetting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickSetting();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.flChildContainer = null;
        target.tvBrand = null;
        target.ivSetting = null;
    }
}
