/*
 * Binds the editor activity's layout views to its fields and sends their clicks to one handler.
 * bind looks up each required view by id, casts it to the field's type and assigns it. Seven views
 * (split, back, save, add, speed, delete, sound) get a debouncing listener that calls
 * onViewClicked. The three track lists are also collected into mTrackViews. unbind nulls every
 * field that bind set, so it belongs after bind, once the activity is done with its views.
 */
package com.alvavia.fr.app.ui.neweditor;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

// 由Butter Knife自动生成的目标代码（Activity中的控件绑定）
public class NewEditorActivity$$ViewBinder <T extends com.alvavia.fr.app.ui.neweditor.NewEditorActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the error Butter Knife raises when the id is
        // absent from the inflated layout.
        view = finder.findRequiredView(source, R.id.dvcVideoController, "field 'mDefaultVideoController'");
        // castView turns the found View into the field's declared type, so a layout element of the
        // wrong class fails here rather than at first use.
        target.mDefaultVideoController = finder.castView(view, R.id.dvcVideoController, "field 'mDefaultVideoController'");

        view = finder.findRequiredView(source, R.id.mvvVideoView, "field 'mMultipleVideoView'");
        target.mMultipleVideoView = finder.castView(view, R.id.mvvVideoView, "field 'mMultipleVideoView'");

        view = finder.findRequiredView(source, R.id.tlvTimeline, "field 'mTimelineView'");
        target.mTimelineView = finder.castView(view, R.id.tlvTimeline, "field 'mTimelineView'");

        view = finder.findRequiredView(source, R.id.vtvVideoTrailer, "field 'mVideoTrailerView'");
        target.mVideoTrailerView = finder.castView(view, R.id.vtvVideoTrailer, "field 'mVideoTrailerView'");

        view = finder.findRequiredView(source, R.id.flPlayerGroup, "field 'flPlayerGroup'");
        target.flPlayerGroup = finder.castView(view, R.id.flPlayerGroup, "field 'flPlayerGroup'");

        view = finder.findRequiredView(source, R.id.rvTimeline, "field 'mRulerView'");
        target.mRulerView = finder.castView(view, R.id.rvTimeline, "field 'mRulerView'");

        // The description names both the field and the click method because this single lookup
        // serves both.
        view = finder.findRequiredView(source, R.id.llMenuSplit, "field 'llMenuSplit' and method 'onViewClicked'");

        // Assigned with no cast because the field is declared as a plain View.
        target.llMenuSplit = view;
        // The debouncing listener ignores a click that comes right after another, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = finder.findRequiredView(source, R.id.rvSubtitleTrack, "field 'mSubtitleTrackView'");
        target.mSubtitleTrackView = finder.castView(view, R.id.rvSubtitleTrack, "field 'mSubtitleTrackView'");

        view = finder.findRequiredView(source, R.id.rvMusicTrack, "field 'mMusicTrackView'");
        target.mMusicTrackView = finder.castView(view, R.id.rvMusicTrack, "field 'mMusicTrackView'");

        // The back button only needs a click listener, so nothing is stored on the target.
        view = finder.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = finder.findRequiredView(source, R.id.tvBtnSave, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = finder.findRequiredView(source, R.id.llMenuAdd, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = finder.findRequiredView(source, R.id.llMenuSpeed, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = finder.findRequiredView(source, R.id.llMenuDelete, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = finder.findRequiredView(source, R.id.llMenuSound, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // These three ids are the same ones bound to mTimelineView, mSubtitleTrackView and
        // mMusicTrackView, so the array holds those same instances. Each lookup is cast to
        // RecyclerView, which fails unless all three views are RecyclerViews.
        target.mTrackViews = ButterKnife.Finder.arrayOf((RecyclerView) finder.findRequiredView(source, R.id.tlvTimeline, "field 'mTrackViews'"), (RecyclerView) finder.findRequiredView(source, R.id.rvSubtitleTrack, "field 'mTrackViews'"), (RecyclerView) finder.findRequiredView(source, R.id.rvMusicTrack, "field 'mTrackViews'"));
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners stay attached to the views.
        target.mDefaultVideoController = null;
        target.mMultipleVideoView = null;
        target.mTimelineView = null;
        target.mVideoTrailerView = null;
        target.flPlayerGroup = null;
        target.mRulerView = null;
        target.llMenuSplit = null;
        target.mSubtitleTrackView = null;
        target.mMusicTrackView = null;
        target.mTrackViews = null;
    }
}
