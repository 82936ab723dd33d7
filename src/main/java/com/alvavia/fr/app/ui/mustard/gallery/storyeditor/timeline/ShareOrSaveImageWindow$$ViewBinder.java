/*
 * ButterKnife binder for the share-or-save popup. bind looks up three required views in the
 * inflated layout, casts them into the window's package-private fields, and routes clicks from
 * three more views to the single onViewClicked handler. unbind later clears only the three field
 * references.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class ShareOrSaveImageWindow$$ViewBinder<T extends ShareOrSaveImageWindow> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field or method if the id is not
        // in the layout, so a renamed id surfaces at bind time rather than as a later null.
        view = finder.findRequiredView(source, R.id.ivShareAndSaveImage, "field 'ivShareAndSaveImage'");
        target.ivShareAndSaveImage = (ImageView) finder.castView(view, R.id.ivShareAndSaveImage, "field 'ivShareAndSaveImage'");
        view = finder.findRequiredView(source, R.id.rlButtonContainer, "field 'rlButtonContainer'");
        target.rlButtonContainer = (RelativeLayout) finder.castView(view, R.id.rlButtonContainer, "field 'rlButtonContainer'");
        view = finder.findRequiredView(source, R.id.rlShareAndSaveWindowRoot, "field 'rlShareAndSaveWindowRoot'");
        target.rlShareAndSaveWindowRoot = (RelativeLayout) finder.castView(view, R.id.rlShareAndSaveWindowRoot, "field 'rlShareAndSaveWindowRoot'");
        view = finder.findRequiredView(source, R.id.tvBtnDone, "method 'onViewClicked'");
        // All three click views share one handler, which tells them apart by view id.
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivShareImage, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivSaveImage, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * The click listeners stay attached to their views. Only the three view fields are nulled, so
     * the target stops holding the layout through them.
     */
    @Override public void unbind(T target) {
        target.ivShareAndSaveImage = null;
        target.rlButtonContainer = null;
        target.rlShareAndSaveWindowRoot = null;
    }
}
