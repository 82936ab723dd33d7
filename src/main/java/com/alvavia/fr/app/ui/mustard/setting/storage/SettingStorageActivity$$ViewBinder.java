/*
 * Connects the storage settings screen's layout to its activity. bind looks up each required view
 * by id, casts it to the declared type of the matching activity field and stores it there. unbind
 * sets those same 23 fields back to null. Five of the views also get a click listener that
 * forwards to the activity's single onClicked handler, which switches on the view id: the three
 * category rows, the favorites-only toggle and the Dropbox row. bind has to run before the
 * activity touches any of these fields, and nothing should read them after unbind.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import android.view.View;

import butterknife.ButterKnife;

import com.fendevan.app.R;

/**
 * Typed on T so the same binder works for SettingStorageActivity and any subclass. It writes the
 * activity's package-private fields directly, so it has to stay in the same package as the
 * activity.
 */
public class SettingStorageActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.setting.storage.SettingStorageActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; while a listener is being attached it holds the
        // view that was found last.
        View view;
        view = (View) finder.findRequiredView(source, R.id.download_detail_text, "field 'download_detail_text'");
        target.download_detail_text = finder.castView(view, R.id.download_detail_text, "field 'download_detail_text'");

        view = (View) finder.findRequiredView(source, R.id.download_storage_detail, "field 'download_storage_detail'");
        target.download_storage_detail = finder.castView(view, R.id.download_storage_detail, "field 'download_storage_detail'");

        view = (View) finder.findRequiredView(source, R.id.spView, "field 'spView'");
        target.spView = finder.castView(view, R.id.spView, "field 'spView'");

        view = (View) finder.findRequiredView(source, R.id.download_storage_detail_video, "field 'download_storage_detail_video'");
        target.download_storage_detail_video = finder.castView(view, R.id.download_storage_detail_video, "field 'download_storage_detail_video'");

        view = (View) finder.findRequiredView(source, R.id.download_storage_detail_fr, "field 'download_storage_detail_fr'");
        target.download_storage_detail_fr = finder.castView(view, R.id.download_storage_detail_fr, "field 'download_storage_detail_fr'");

        view = (View) finder.findRequiredView(source, R.id.download_storage_detail_photo, "field 'download_storage_detail_photo'");
        target.download_storage_detail_photo = finder.castView(view, R.id.download_storage_detail_photo, "field 'download_storage_detail_photo'");

        view = (View) finder.findRequiredView(source, R.id.download_video_size, "field 'download_video_size'");
        target.download_video_size = finder.castView(view, R.id.download_video_size, "field 'download_video_size'");

        view = (View) finder.findRequiredView(source, R.id.download_fr_size, "field 'download_fr_size'");
        target.download_fr_size = finder.castView(view, R.id.download_fr_size, "field 'download_fr_size'");

        view = (View) finder.findRequiredView(source, R.id.download_photo_size, "field 'download_photo_size'");
        target.download_photo_size = finder.castView(view, R.id.download_photo_size, "field 'download_photo_size'");

        view = (View) finder.findRequiredView(source, R.id.storage_arrow_video, "field 'storage_arrow_video'");
        target.storage_arrow_video = finder.castView(view, R.id.storage_arrow_video, "field 'storage_arrow_video'");

        view = (View) finder.findRequiredView(source, R.id.storage_arrow_fr, "field 'storage_arrow_fr'");
        target.storage_arrow_fr = finder.castView(view, R.id.storage_arrow_fr, "field 'storage_arrow_fr'");

        view = (View) finder.findRequiredView(source, R.id.storage_arrow_photo, "field 'storage_arrow_photo'");
        target.storage_arrow_photo = finder.castView(view, R.id.storage_arrow_photo, "field 'storage_arrow_photo'");

        // The description names both the field and onClicked, so a lookup failure message covers
        // both uses of this view.
        view = (View) finder.findRequiredView(source, R.id.storage_video, "field 'storage_video' and method 'onClicked'");
        target.storage_video = finder.castView(view, R.id.storage_video, "field 'storage_video'");
        // The debouncing listener filters rapid repeat taps before doClick runs. doClick passes
        // the tapped view on, so onClicked can tell the rows apart by id.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClicked(view);
                    }
                });

        view = (View) finder.findRequiredView(source, R.id.storage_fr, "field 'storage_fr' and method 'onClicked'");
        target.storage_fr = finder.castView(view, R.id.storage_fr, "field 'storage_fr'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClicked(view);
                    }
                });

        view = (View) finder.findRequiredView(source, R.id.storage_photo, "field 'storage_photo' and method 'onClicked'");
        target.storage_photo = finder.castView(view, R.id.storage_photo, "field 'storage_photo'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClicked(view);
                    }
                });

        view = (View) finder.findRequiredView(source, R.id.tvDropBoxInfo, "field 'tvDropBoxInfo'");
        target.tvDropBoxInfo = finder.castView(view, R.id.tvDropBoxInfo, "field 'tvDropBoxInfo'");

        // The toggle's click is forwarded the same way. onClicked reads its checked state, which
        // the ToggleButton has already flipped by the time the click listener runs.
        view = (View) finder.findRequiredView(source, R.id.tbOnlyFavorite, "field 'tbOnlyFavorite' and method 'onClicked'");
        target.tbOnlyFavorite = finder.castView(view, R.id.tbOnlyFavorite, "field 'tbOnlyFavorite'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClicked(view);
                    }
                });

        view = (View) finder.findRequiredView(source, R.id.tvDropboxStatus, "field 'tvDropboxStatus'");
        target.tvDropboxStatus = finder.castView(view, R.id.tvDropboxStatus, "field 'tvDropboxStatus'");

        // rlOnlyFavorite is declared as a plain View, so the found view is assigned without
        // castView; the same holds for flCategoryBackup and rlDropbox below.
        view = (View) finder.findRequiredView(source, R.id.rlOnlyFavorite, "field 'rlOnlyFavorite'");
        target.rlOnlyFavorite = view;

        view = (View) finder.findRequiredView(source, R.id.ivDropboxArrow, "field 'ivDropboxArrow'");
        target.ivDropboxArrow = finder.castView(view, R.id.ivDropboxArrow, "field 'ivDropboxArrow'");

        view = (View) finder.findRequiredView(source, R.id.tvChargePrompt, "field 'tvChargePrompt'");
        target.tvChargePrompt = finder.castView(view, R.id.tvChargePrompt, "field 'tvChargePrompt'");

        view = (View) finder.findRequiredView(source, R.id.flCategoryBackup, "field 'flCategoryBackup'");
        target.flCategoryBackup = view;

        // rlDropbox is both stored and made clickable. A tap reaches onClicked, which asks the
        // Dropbox presenter to confirm unbinding.
        view = (View) finder.findRequiredView(source, R.id.rlDropbox, "field 'rlDropbox' and method 'onClicked'");
        target.rlDropbox = view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClicked(view);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.download_detail_text = null;
        target.download_storage_detail = null;
        target.spView = null;
        target.download_storage_detail_video = null;
        target.download_storage_detail_fr = null;
        target.download_storage_detail_photo = null;
        target.download_video_size = null;
        target.download_fr_size = null;
        target.download_photo_size = null;
        target.storage_arrow_video = null;
        target.storage_arrow_fr = null;
        target.storage_arrow_photo = null;
        target.storage_video = null;
        target.storage_fr = null;
        target.storage_photo = null;
        target.tvDropBoxInfo = null;
        target.tbOnlyFavorite = null;
        target.tvDropboxStatus = null;
        target.rlOnlyFavorite = null;
        target.ivDropboxArrow = null;
        target.tvChargePrompt = null;
        target.flCategoryBackup = null;
        target.rlDropbox = null;
    }
}
