/*
 * Binds the views of a VideoClipActivity layout to its fields. bind looks up each view id through
 * the ButterKnife Finder, casts it to the field's type and stores it on the target. unbind sets
 * the same eighteen fields back to null. The description strings such as "field 'mTvCancel'" only
 * name the field for the Finder's error messages. Because ButterKnife's findRequiredView throws
 * when an id is absent from the source, every listed view must exist in the layout.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.editor.widget.VideoEndingView;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.PinchLayout;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FREditorPlayerView;

public class VideoClipActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.VideoClipActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per ButterKnife.bind call. Source is the activity itself, and the field assignments
   * follow the same order as the ids in the layout lookup. A view that exists but has the wrong
   * class fails in castView rather than leaving the field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'");
    target.mIvPlay = finder.castView(view, R.id.iv_play, "field 'mIvPlay'");
    view = finder.findRequiredView(source, R.id.sb_frame, "field 'mSbFrame'");
    target.mSbFrame = finder.castView(view, R.id.sb_frame, "field 'mSbFrame'");
    view = finder.findRequiredView(source, R.id.current, "field 'mTvCurrent'");
    target.mTvCurrent = finder.castView(view, R.id.current, "field 'mTvCurrent'");
    view = finder.findRequiredView(source, R.id.total, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, R.id.total, "field 'mTvTotal'");
    view = finder.findRequiredView(source, R.id.vv_player, "field 'mFREditorPlayerView'");
    target.mFREditorPlayerView = finder.castView(view, R.id.vv_player, "field 'mFREditorPlayerView'");
    view = finder.findRequiredView(source, R.id.rl_player, "field 'mRlPlayer'");
    target.mRlPlayer = finder.castView(view, R.id.rl_player, "field 'mRlPlayer'");
    view = finder.findRequiredView(source, R.id.iv_cut, "field 'mIvCut'");
    target.mIvCut = finder.castView(view, R.id.iv_cut, "field 'mIvCut'");
    view = finder.findRequiredView(source, R.id.tlv_frame, "field 'mTimelineView'");
    target.mTimelineView = finder.castView(view, R.id.tlv_frame, "field 'mTimelineView'");
    view = finder.findRequiredView(source, R.id.rv_timeline, "field 'mRulerView'");
    target.mRulerView = finder.castView(view, R.id.rv_timeline, "field 'mRulerView'");
    view = finder.findRequiredView(source, R.id.start_center_progressbar, "field 'mProgressbar'");
    target.mProgressbar = finder.castView(view, R.id.start_center_progressbar, "field 'mProgressbar'");
    view = finder.findRequiredView(source, R.id.ending_view, "field 'mVideoEndingView'");
    target.mVideoEndingView = finder.castView(view, R.id.ending_view, "field 'mVideoEndingView'");
    view = finder.findRequiredView(source, R.id.iv_undo, "field 'mIvUndo'");
    target.mIvUndo = finder.castView(view, R.id.iv_undo, "field 'mIvUndo'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view = finder.findRequiredView(source, R.id.pl_guide, "field 'mPinchLayout'");
    target.mPinchLayout = finder.castView(view, R.id.pl_guide, "field 'mPinchLayout'");
    view = finder.findRequiredView(source, R.id.rlClipContainer, "field 'rlClipContainer'");
    target.rlClipContainer = finder.castView(view, R.id.rlClipContainer, "field 'rlClipContainer'");
  }

  /**
   * Clears every field that bind set, so views are no longer held through the target. Any use of
   * these fields after this call sees null.
   */
  @Override
  public void unbind(T target) {
    target.mTvCancel = null;
    target.mTvTitle = null;
    target.mTvNext = null;
    target.mIvPlay = null;
    target.mSbFrame = null;
    target.mTvCurrent = null;
    target.mTvTotal = null;
    target.mFREditorPlayerView = null;
    target.mRlPlayer = null;
    target.mIvCut = null;
    target.mTimelineView = null;
    target.mRulerView = null;
    target.mProgressbar = null;
    target.mVideoEndingView = null;
    target.mIvUndo = null;
    target.mIvDelete = null;
    target.mPinchLayout = null;
    target.rlClipContainer = null;
  }
}
