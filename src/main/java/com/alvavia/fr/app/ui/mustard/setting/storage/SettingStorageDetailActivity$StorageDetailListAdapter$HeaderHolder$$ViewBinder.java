/*
 * Fills the four views of a sort header holder from its inflated header layout. bind finds each id
 * in the source, casts the view to TextView or RotateImageView and assigns it to the matching
 * field, and unbind sets those fields back to null. The holder's constructor sets the animation
 * speed on both arrow fields right after bind, so each field must already be filled by then.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.ui.RotateImageView;

public class SettingStorageDetailActivity$StorageDetailListAdapter$HeaderHolder$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.setting.storage.SettingStorageDetailActivity.StorageDetailListAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tvDateCreated, "field 'tvDateCreated'");
        target.tvDateCreated = (TextView) finder.castView(view, R.id.tvDateCreated, "field 'tvDateCreated'");
        view = (View) finder.findRequiredView(source, R.id.rivDateArrow, "field 'rivDateArrow'");
        target.rivDateArrow = (RotateImageView) finder.castView(view, R.id.rivDateArrow, "field 'rivDateArrow'");
        view = (View) finder.findRequiredView(source, R.id.tvFileSize, "field 'tvFileSize'");
        target.tvFileSize = (TextView) finder.castView(view, R.id.tvFileSize, "field 'tvFileSize'");
        view = (View) finder.findRequiredView(source, R.id.rivFileSizeArrow, "field 'rivFileSizeArrow'");
        target.rivFileSizeArrow = (RotateImageView) finder.castView(view, R.id.rivFileSizeArrow, "field 'rivFileSizeArrow'");
    }

    @Override
    public void unbind(T target) {
        target.tvDateCreated = null;
        target.rivDateArrow = null;
        target.tvFileSize = null;
        target.rivFileSizeArrow = null;
    }
}
