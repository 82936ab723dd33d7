/*
 * Looks up each @Bind view of an AplistItemViewHolder by id in the source, casts it to the field's
 * type and stores it in the holder; unbind nulls the same eight fields. findRequiredView throws an
 * exception naming the field when the id is missing. castView does the same when the view has
 * another class, so the layout and the field types must match.
 */
package com.alvavia.fr.app.ui.mustard.network.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class AplistItemViewHolder$$ViewBinder<T extends AplistItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
        // vRight and vLine are plain View fields, so they need only findRequiredView and no cast
        // check.
        target.vRight = (View) finder.findRequiredView(source, R.id.vRight, "field 'vRight'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        target.vLine = (View) finder.findRequiredView(source, R.id.vLine, "field 'vLine'");
        target.ivLock = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivLock, "field 'ivLock'"), R.id.ivLock, "field 'ivLock'");
        target.ivWifi = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivWifi, "field 'ivWifi'"), R.id.ivWifi, "field 'ivWifi'");
        target.tvSuggest = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvSuggest, "field 'tvSuggest'"), R.id.tvSuggest, "field 'tvSuggest'");
        target.ivBand = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivBand, "field 'ivBand'"), R.id.ivBand, "field 'ivBand'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.vRight = null;
        target.progressBar = null;
        target.vLine = null;
        target.ivLock = null;
        target.ivWifi = null;
        target.tvSuggest = null;
        target.ivBand = null;
    }
}
