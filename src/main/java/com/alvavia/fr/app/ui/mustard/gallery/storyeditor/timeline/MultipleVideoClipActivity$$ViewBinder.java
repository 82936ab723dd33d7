/*
 * Connects the clip screen's layout views to the activity's package-visible fields, and later
 * detaches them. ButterKnife.bind(this) in the activity's onCreate reaches bind, which finds each
 * view by resource id in the source and casts it to the type of its field. unbind sets the same
 * thirteen fields back to null. The activity's field names and the ids used here must stay in step
 * with the @Bind annotations and the layout.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.editor.widget.VideoTrailerView;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.DefaultVideoController;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultipleVideoView;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.PinchLayout;

public class MultipleVideoClipActivity$$ViewBinder<T extends MultipleVideoClipActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each pair looks up one view by id and casts it to its field's type. findRequiredView throws
	 * when an id is absent, using the quoted field description in the message, so the layout must
	 * contain every one of these thirteen ids.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
		target.mTvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
		target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext'");
		target.mTvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'mTvNext'");
		view = finder.findRequiredView(source, R.id.rlClipContainer, "field 'rlClipContainer'");
		target.rlClipContainer = (RelativeLayout) finder.castView(view, R.id.rlClipContainer, "field 'rlClipContainer'");
		view = finder.findRequiredView(source, R.id.multipleVideoView, "field 'mMultipleVideoView'");
		target.mMultipleVideoView = (MultipleVideoView) finder.castView(view, R.id.multipleVideoView, "field 'mMultipleVideoView'");
		view = finder.findRequiredView(source, R.id.multipleVideoController, "field 'multipleVideoController'");
		target.multipleVideoController = (DefaultVideoController) finder.castView(view, R.id.multipleVideoController, "field 'multipleVideoController'");
		view = finder.findRequiredView(source, R.id.iv_cut, "field 'mIvCut'");
		target.mIvCut = (ImageView) finder.castView(view, R.id.iv_cut, "field 'mIvCut'");
		view = finder.findRequiredView(source, R.id.videoTrailerView, "field 'mVideoTrailerView'");
		target.mVideoTrailerView = (VideoTrailerView) finder.castView(view, R.id.videoTrailerView, "field 'mVideoTrailerView'");
		view = finder.findRequiredView(source, R.id.iv_undo, "field 'mIvUndo'");
		target.mIvUndo = (ImageView) finder.castView(view, R.id.iv_undo, "field 'mIvUndo'");
		view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete'");
		target.mIvDelete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
		view = finder.findRequiredView(source, R.id.pl_guide, "field 'mPinchLayout'");
		target.mPinchLayout = (PinchLayout) finder.castView(view, R.id.pl_guide, "field 'mPinchLayout'");
		view = finder.findRequiredView(source, R.id.tlv_frame, "field 'mTimelineView'");
		target.mTimelineView = (TimelineView) finder.castView(view, R.id.tlv_frame, "field 'mTimelineView'");
		view = finder.findRequiredView(source, R.id.rv_timeline, "field 'mRulerView'");
		target.mRulerView = (RulerView) finder.castView(view, R.id.rv_timeline, "field 'mRulerView'");
	}

	/**
	 * Clears exactly the fields bind assigned, so the activity no longer holds references to the
	 * views.
	 */
	@Override
	public void unbind(T target) {
		target.mTvCancel = null;
		target.mTvTitle = null;
		target.mTvNext = null;
		target.rlClipContainer = null;
		target.mMultipleVideoView = null;
		target.multipleVideoController = null;
		target.mIvCut = null;
		target.mVideoTrailerView = null;
		target.mIvUndo = null;
		target.mIvDelete = null;
		target.mPinchLayout = null;
		target.mTimelineView = null;
		target.mRulerView = null;
	}
}
