/*
 * Binds each view in the gallery item layout to its field on a GalleryViewerItemFragment by
 * resource id and wires click listeners on six views, all forwarding to the fragment's
 * onViewClicked. bind runs in layout order, reusing one local view variable for each lookup, and
 * must run before the fragment touches any of these fields. unbind clears the same field
 * references afterwards, so any field read after unbind is null.
 */
package com.alvavia.fr.app.ui.newgallery.item;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class GalleryViewerItemFragment$$ViewBinder<T extends GalleryViewerItemFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Looks up every bound view under source and assigns it to the target's field. A missing id
     * makes findRequiredView throw, and the quoted description names the field or method that
     * needed it. castView converts the found view to the field's declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This view serves as both a field and a click target, so the description names both.
        view = finder.findRequiredView(source, R.id.pvPhotoOrLive, "field 'mPvPhotoOrLive' and method 'onViewClicked'");
        target.mPvPhotoOrLive = finder.castView(view, R.id.pvPhotoOrLive, "field 'mPvPhotoOrLive'");
        // DebouncingOnClickListener drops a click that arrives before the re-enable posted by the
        // previous click has run, so rapid repeat taps reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The same view v is passed on, and onViewClicked tells the sources apart by
                // v.getId().
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvLiveTitle, "field 'mTvLiveTitle'");
        target.mTvLiveTitle = finder.castView(view, R.id.tvLiveTitle, "field 'mTvLiveTitle'");
        view = finder.findRequiredView(source, R.id.tvLiveDuration, "field 'mTvLiveDuration'");
        target.mTvLiveDuration = finder.castView(view, R.id.tvLiveDuration, "field 'mTvLiveDuration'");
        view = finder.findRequiredView(source, R.id.llLiveStream, "field 'mLlLiveStream'");
        target.mLlLiveStream = finder.castView(view, R.id.llLiveStream, "field 'mLlLiveStream'");
        view = finder.findRequiredView(source, R.id.rlVideoOrStory, "field 'mVideoOrStoryView'");
        target.mVideoOrStoryView = finder.castView(view, R.id.rlVideoOrStory, "field 'mVideoOrStoryView'");
        view = finder.findRequiredView(source, R.id.pbLoadingThumbnail, "field 'pbLoadingThumbnail'");
        target.pbLoadingThumbnail = finder.castView(view, R.id.pbLoadingThumbnail, "field 'pbLoadingThumbnail'");
        // The field is declared as a plain View, so the found view is assigned without castView.
        view = finder.findRequiredView(source, R.id.flGalleryItemRoot, "field 'flGalleryItemRoot'");
        target.flGalleryItemRoot = view;
        // The layout id is llWatchLive while the field is llViewLive; both names are used as they
        // stand.
        view = finder.findRequiredView(source, R.id.llWatchLive, "field 'llViewLive' and method 'onViewClicked'");
        target.llViewLive = finder.castView(view, R.id.llWatchLive, "field 'llViewLive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ivLivePlatform, "field 'ivLivePlatform'");
        target.ivLivePlatform = finder.castView(view, R.id.ivLivePlatform, "field 'ivLivePlatform'");
        view = finder.findRequiredView(source, R.id.tvLiveViewer, "field 'tvLiveViewer'");
        target.tvLiveViewer = finder.castView(view, R.id.tvLiveViewer, "field 'tvLiveViewer'");
        view = finder.findRequiredView(source, R.id.rlDownloadInfo, "field 'rlDownloadInfo'");
        target.rlDownloadInfo = finder.castView(view, R.id.rlDownloadInfo, "field 'rlDownloadInfo'");
        view = finder.findRequiredView(source, R.id.pbDownloadProgress, "field 'pbDownloadProgress'");
        target.pbDownloadProgress = finder.castView(view, R.id.pbDownloadProgress, "field 'pbDownloadProgress'");
        view = finder.findRequiredView(source, R.id.ivDownloadType, "field 'ivDownloadType'");
        target.ivDownloadType = finder.castView(view, R.id.ivDownloadType, "field 'ivDownloadType'");
        view = finder.findRequiredView(source, R.id.tvDownloadProgress, "field 'tvDownloadProgress'");
        target.tvDownloadProgress = finder.castView(view, R.id.tvDownloadProgress, "field 'tvDownloadProgress'");
        view = finder.findRequiredView(source, R.id.llDownloadTip, "field 'llDownloadTip'");
        target.llDownloadTip = finder.castView(view, R.id.llDownloadTip, "field 'llDownloadTip'");
        view = finder.findRequiredView(source, R.id.ivConnectionIcon, "field 'ivConnectionIcon'");
        target.ivConnectionIcon = finder.castView(view, R.id.ivConnectionIcon, "field 'ivConnectionIcon'");
        view = finder.findRequiredView(source, R.id.tvDownloadSuggest, "field 'tvDownloadSuggest'");
        target.tvDownloadSuggest = finder.castView(view, R.id.tvDownloadSuggest, "field 'tvDownloadSuggest'");
        // The action text's click reaches onViewClicked, which runs whatever tip action the
        // fragment stored last.
        view = finder.findRequiredView(source, R.id.tvDownloadSuggestAction, "field 'tvDownloadSuggestAction' and method 'onViewClicked'");
        target.tvDownloadSuggestAction = finder.castView(view, R.id.tvDownloadSuggestAction, "field 'tvDownloadSuggestAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvDismiss, "field 'tvDismiss' and method 'onViewClicked'");
        target.tvDismiss = finder.castView(view, R.id.tvDismiss, "field 'tvDismiss'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a click listener is bound here, because the fragment has no field for this button;
        // unbind therefore has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ibDownloadCancel, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Like the cancel button, the video cover is looked up only to get a listener, and
        // onViewClicked treats its taps like taps on the photo view.
        view = finder.findRequiredView(source, R.id.pvVideoCover, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears only the fields that bind assigned. The click listeners stay on the views, and they
     * still hold the target.
     */
    @Override
    public void unbind(T target) {
        target.mPvPhotoOrLive = null;
        target.mTvLiveTitle = null;
        target.mTvLiveDuration = null;
        target.mLlLiveStream = null;
        target.mVideoOrStoryView = null;
        target.pbLoadingThumbnail = null;
        target.flGalleryItemRoot = null;
        target.llViewLive = null;
        target.ivLivePlatform = null;
        target.tvLiveViewer = null;
        target.rlDownloadInfo = null;
        target.pbDownloadProgress = null;
        target.ivDownloadType = null;
        target.tvDownloadProgress = null;
        target.llDownloadTip = null;
        target.ivConnectionIcon = null;
        target.tvDownloadSuggest = null;
        target.tvDownloadSuggestAction = null;
        target.tvDismiss = null;
    }
}
