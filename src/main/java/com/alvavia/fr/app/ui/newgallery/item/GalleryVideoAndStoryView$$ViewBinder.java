/*
 * Connects the views of GalleryVideoAndStoryView's inflated layout to its fields and click
 * handler. bind looks up each id in source through the Finder, casts the view to the field's type
 * and stores it on target. It also gives four buttons a debouncing click listener that forwards to
 * target.onViewClicked. unbind clears the same sixteen fields so the target no longer refers to
 * the views.
 */
package com.alvavia.fr.app.ui.newgallery.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.ui.photoview.PhotoView;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.VerticalRulerView;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.TimeLineLayout;

/**
 * Typed on T so one binder serves GalleryVideoAndStoryView and any subclass, writing directly to
 * its package-visible fields.
 */
public class GalleryVideoAndStoryView$$ViewBinder<T extends GalleryVideoAndStoryView> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		target.vgPlayerContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.vgPlayerContainer, "field 'vgPlayerContainer'"), R.id.vgPlayerContainer, "field 'vgPlayerContainer'");
		target.mPvVideoCover = (PhotoView) finder.castView((View) finder.findRequiredView(source, R.id.pvVideoCover, "field 'mPvVideoCover'"), R.id.pvVideoCover, "field 'mPvVideoCover'");
		// The found view is kept in a local because it serves twice: once cast into the field and
		// once as the click target. That is why the description string names both the field and
		// the method.
		View view = (View) finder.findRequiredView(source, R.id.ivStartCenter, "field 'mIvStartCenter' and method 'onViewClicked'");
		target.mIvStartCenter = (ImageView) finder.castView(view, R.id.ivStartCenter, "field 'mIvStartCenter'");
		// ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
		// doClick. A double tap on a play button therefore reaches onViewClicked once instead of
		// toggling twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {

				target.onViewClicked(clicked);
			}
		});

		target.mPbPlayerLoading = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pbPlayerLoading, "field 'mPbPlayerLoading'"), R.id.pbPlayerLoading, "field 'mPbPlayerLoading'");
		target.flPlayerControls = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.flPlayerControls, "field 'flPlayerControls'"), R.id.flPlayerControls, "field 'flPlayerControls'");
		target.flPlayerControlsCenter = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.flPlayerControlsCenter, "field 'flPlayerControlsCenter'"), R.id.flPlayerControlsCenter, "field 'flPlayerControlsCenter'");
		// Same pattern as ivStartCenter. All four clickable ids share one handler, which branches
		// on the clicked view's id.
		View view2 = (View) finder.findRequiredView(source, R.id.ivVideoStart, "field 'mIvVideoStart' and method 'onViewClicked'");
		target.mIvVideoStart = (ImageView) finder.castView(view2, R.id.ivVideoStart, "field 'mIvVideoStart'");
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {

				target.onViewClicked(clicked);
			}
		});

		target.mTvCurrentPlayTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCurrentPlayTime, "field 'mTvCurrentPlayTime'"), R.id.tvCurrentPlayTime, "field 'mTvCurrentPlayTime'");
		target.mSbVideoPlayer = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.sbVideoPlayer, "field 'mSbVideoPlayer'"), R.id.sbVideoPlayer, "field 'mSbVideoPlayer'");
		target.mTvVideoDuration = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvVideoDuration, "field 'mTvVideoDuration'"), R.id.tvVideoDuration, "field 'mTvVideoDuration'");
		View view3 = (View) finder.findRequiredView(source, R.id.ivPlaySpeed, "field 'mIvPlaySpeed' and method 'onViewClicked'");
		target.mIvPlaySpeed = (ImageView) finder.castView(view3, R.id.ivPlaySpeed, "field 'mIvPlaySpeed'");
		view3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {

				target.onViewClicked(clicked);
			}
		});

		View view4 = (View) finder.findRequiredView(source, R.id.ivFullscreen, "field 'mIvFullscreen' and method 'onViewClicked'");
		target.mIvFullscreen = (ImageView) finder.castView(view4, R.id.ivFullscreen, "field 'mIvFullscreen'");
		view4.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {

				target.onViewClicked(clicked);
			}
		});

		target.mLlVideoBottomControls = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llVideoBottomControls, "field 'mLlVideoBottomControls'"), R.id.llVideoBottomControls, "field 'mLlVideoBottomControls'");
		target.tvPlayerDebugInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPlayerDebugInfo, "field 'tvPlayerDebugInfo'"), R.id.tvPlayerDebugInfo, "field 'tvPlayerDebugInfo'");
		target.tllStoryPortrait = (TimeLineLayout) finder.castView((View) finder.findRequiredView(source, R.id.tllStoryPortrait, "field 'tllStoryPortrait'"), R.id.tllStoryPortrait, "field 'tllStoryPortrait'");
		target.vrStoryLandscape = (VerticalRulerView) finder.castView((View) finder.findRequiredView(source, R.id.vrStoryLandscape, "field 'vrStoryLandscape'"), R.id.vrStoryLandscape, "field 'vrStoryLandscape'");
	}

	@Override
	public void unbind(T target) {

		target.vgPlayerContainer = null;
		target.mPvVideoCover = null;
		target.mIvStartCenter = null;
		target.mPbPlayerLoading = null;
		target.flPlayerControls = null;
		target.flPlayerControlsCenter = null;
		target.mIvVideoStart = null;
		target.mTvCurrentPlayTime = null;
		target.mSbVideoPlayer = null;
		target.mTvVideoDuration = null;
		target.mIvPlaySpeed = null;
		target.mIvFullscreen = null;
		target.mLlVideoBottomControls = null;
		target.tvPlayerDebugInfo = null;
		target.tllStoryPortrait = null;
		target.vrStoryLandscape = null;
	}
}
