/*
 * Wires a DirectorLiveView to the views in its inflated layout. bind looks up each required view
 * by id in the source, casts it to the field's type and stores it on the target, then attaches
 * debounced click listeners that call the target's onLiveButtonClicked and onLiveAccountLogin.
 * unbind later clears the view fields but does not remove those listeners. bind must run before
 * any target code reads these fields.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.ui.CountDownView;

public class DirectorLiveView$$ViewBinder<T extends DirectorLiveView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string passed with each lookup names the field or method, so a missing
        // id fails with a message that says which binding needed it.
        target.rlPrepairing = (View) finder.findRequiredView(source, R.id.rlPrepairing, "field 'rlPrepairing'");
        target.tvPrepairing = finder.castView((View) finder.findRequiredView(source, R.id.tvPrepairing, "field 'tvPrepairing'"), R.id.tvPrepairing, "field 'tvPrepairing'");
        target.fl_account = finder.castView((View) finder.findRequiredView(source, R.id.fl_account, "field 'fl_account'"), R.id.fl_account, "field 'fl_account'");
        target.ivPlatform = finder.castView((View) finder.findRequiredView(source, R.id.ivPlatform, "field 'ivPlatform'"), R.id.ivPlatform, "field 'ivPlatform'");
        target.tvPlatformTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvPlatformTitle, "field 'tvPlatformTitle'"), R.id.tvPlatformTitle, "field 'tvPlatformTitle'");
        View view;
        // One lookup serves both the iv_live field and its click handler, so the same view is cast
        // and given the listener.
        view = (View) finder.findRequiredView(source, R.id.iv_live, "field 'iv_live' and method 'onLiveButtonClicked'");
        target.iv_live = (ImageView) finder.castView(view, R.id.iv_live, "field 'iv_live'");
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does
        // not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLiveButtonClicked();
            }
        });
        target.tv_time = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.vCountdown = finder.castView((View) finder.findRequiredView(source, R.id.count_down_to_capture, "field 'vCountdown'"), R.id.count_down_to_capture, "field 'vCountdown'");
        // The login button has no field on the target; it is looked up only to attach the handler,
        // which is why unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.tvBtnLiveAccountLogin, "method 'onLiveAccountLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLiveAccountLogin();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rlPrepairing = null;
        target.tvPrepairing = null;
        target.fl_account = null;
        target.ivPlatform = null;
        target.tvPlatformTitle = null;
        target.iv_live = null;
        target.tv_time = null;
        target.vCountdown = null;
    }
}
