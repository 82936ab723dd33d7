/*
 * Connects the activity's two view fields to its layout. bind looks up each required view by id
 * and casts it into the target field. unbind nulls both fields, so the target no longer holds
 * those views after unbinding.
 */
package com.alvavia.fr.app.ui.mustard.gallery.videochooser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendevan.app.R;

public class VideoChooseActivity$$ViewBinder<T extends VideoChooseActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.video_choose_recyclerView, "field 'mVideoRecyclerView'");
        target.mVideoRecyclerView = finder.castView(view, R.id.video_choose_recyclerView, "field 'mVideoRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_done, "field 'mDone'");
        target.mDone = finder.castView(view, R.id.tv_done, "field 'mDone'");
    }

    @Override
    public void unbind(T target) {
        target.mVideoRecyclerView = null;
        target.mDone = null;
    }
}
