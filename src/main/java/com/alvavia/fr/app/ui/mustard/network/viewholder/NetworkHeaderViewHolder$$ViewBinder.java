/*
 * Finds each @Bind view of a NetworkHeaderViewHolder by id in the source, casts it to the field's
 * type and assigns it; unbind sets the same nine fields back to null. Every field goes through
 * castView, so a missing id, or a view of another class at mSwitch for example, ends in an
 * exception naming the field. The holder's constructor attaches click listeners to rrWifi and
 * frameClick right after binding, so those two must be set here.
 */
package com.alvavia.fr.app.ui.mustard.network.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class NetworkHeaderViewHolder$$ViewBinder<T extends NetworkHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivDevice = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivDevice, "field 'ivDevice'"), R.id.ivDevice, "field 'ivDevice'");
        target.ivHealth = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivHealth, "field 'ivHealth'"), R.id.ivHealth, "field 'ivHealth'");
        target.rrWifi = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rrWifi, "field 'rrWifi'"), R.id.rrWifi, "field 'rrWifi'");
        target.tvConnect = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvConnect, "field 'tvConnect'"), R.id.tvConnect, "field 'tvConnect'");
        target.tvWifi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvWifi, "field 'tvWifi'"), R.id.tvWifi, "field 'tvWifi'");
        target.tvHealth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvHealth, "field 'tvHealth'"), R.id.tvHealth, "field 'tvHealth'");
        target.frameClick = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.frameClick, "field 'frameClick'"), R.id.frameClick, "field 'frameClick'");
        target.mSwitch = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.mSwitch, "field 'mSwitch'"), R.id.mSwitch, "field 'mSwitch'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.ivDevice = null;
        target.ivHealth = null;
        target.rrWifi = null;
        target.tvConnect = null;
        target.tvWifi = null;
        target.tvHealth = null;
        target.frameClick = null;
        target.mSwitch = null;
        target.progressBar = null;
    }
}
