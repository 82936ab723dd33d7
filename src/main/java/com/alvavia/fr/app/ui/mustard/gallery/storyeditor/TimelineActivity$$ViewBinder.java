/*
 * Looks up the eleven views that TimelineActivity uses by resource id in the given source and
 * assigns each to the matching field of the target, then sets those same fields back to null on
 * unbind. ButterKnife.bind on the activity drives bind, so the views exist only between that call
 * and unbind. Each lookup is required, so a layout that lacks any of these ids fails at bind time
 * with the field name in the message instead of leaving a null field.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.TimeLineLayout;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FREditorPlayerView;

/**
 * Bound to TimelineActivity or a subclass, so the package-private view fields of the target can be
 * written directly.
 */
public class TimelineActivity$$ViewBinder<T extends TimelineActivity>
        implements ButterKnife.ViewBinder<T> {


    /**
     * Every view goes through findRequiredView and then castView, so both a missing id and a view
     * of the wrong type are reported with the quoted field description.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mIvMask = finder.castView((View) finder.findRequiredView(
                source, R.id.VideoView_image, "field 'mIvMask'"), R.id.VideoView_image, "field 'mIvMask'");
        target.mTvCancel = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_cancel, "field 'mTvCancel'"), R.id.tv_cancel, "field 'mTvCancel'");
        target.mTvTitle = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mSbFrame = finder.castView((View) finder.findRequiredView(
                source, R.id.sb_frame, "field 'mSbFrame'"), R.id.sb_frame, "field 'mSbFrame'");
        target.mTvCurrent = finder.castView((View) finder.findRequiredView(
                source, R.id.current, "field 'mTvCurrent'"), R.id.current, "field 'mTvCurrent'");
        target.mTvTotal = finder.castView((View) finder.findRequiredView(
                source, R.id.total, "field 'mTvTotal'"), R.id.total, "field 'mTvTotal'");
        target.mTvNext = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_next, "field 'mTvNext'"), R.id.tv_next, "field 'mTvNext'");
        target.mIvProgressBar = finder.castView((View) finder.findRequiredView(
                source, R.id.start_center_progressbar, "field 'mIvProgressBar'"), R.id.start_center_progressbar, "field 'mIvProgressBar'");
        target.mIvPlay = finder.castView((View) finder.findRequiredView(
                source, R.id.iv_play, "field 'mIvPlay'"), R.id.iv_play, "field 'mIvPlay'");
        target.mFREditorPlayerView = finder.castView((View) finder.findRequiredView(
                source, R.id.vv_player, "field 'mFREditorPlayerView'"), R.id.vv_player, "field 'mFREditorPlayerView'");
        target.mTimeLineLayout = finder.castView((View) finder.findRequiredView(
                source, R.id.tll_story, "field 'mTimeLineLayout'"), R.id.tll_story, "field 'mTimeLineLayout'");
    }


    /**
     * Clears exactly the fields that bind set, so the target holds no view references after this
     * returns.
     */
    @Override
    public void unbind(T target) {
        target.mIvMask = null;
        target.mTvCancel = null;
        target.mTvTitle = null;
        target.mSbFrame = null;
        target.mTvCurrent = null;
        target.mTvTotal = null;
        target.mTvNext = null;
        target.mIvProgressBar = null;
        target.mIvPlay = null;
        target.mFREditorPlayerView = null;
        target.mTimeLineLayout = null;
    }
}
