/*
 * Fills a list row holder's checkbox, thumbnail, time and size views by looking up each id in the
 * inflated row, casting the view and assigning it. unbind nulls the same four fields. The
 * activity's adapter writes into all four fields on every bind, so each id must exist in the row
 * layout for the holder to be built.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class SettingStorageDetailActivity$StorageDetailListAdapter$StateHolder$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.setting.storage.SettingStorageDetailActivity.StorageDetailListAdapter.StateHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ivSelect, "field 'ivSelect'");
        target.ivSelect = (ImageView) finder.castView(view, R.id.ivSelect, "field 'ivSelect'");
        view = (View) finder.findRequiredView(source, R.id.ivItemThumbnail, "field 'ivItemThumbnail'");
        target.ivItemThumbnail = (ImageView) finder.castView(view, R.id.ivItemThumbnail, "field 'ivItemThumbnail'");
        view = (View) finder.findRequiredView(source, R.id.tvItemTime, "field 'tvItemTime'");
        target.tvItemTime = (TextView) finder.castView(view, R.id.tvItemTime, "field 'tvItemTime'");
        view = (View) finder.findRequiredView(source, R.id.tvItemSize, "field 'tvItemSize'");
        target.tvItemSize = (TextView) finder.castView(view, R.id.tvItemSize, "field 'tvItemSize'");
    }

    @Override
    public void unbind(T target) {
        target.ivSelect = null;
        target.ivItemThumbnail = null;
        target.tvItemTime = null;
        target.tvItemSize = null;
    }
}
