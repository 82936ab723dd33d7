/*
 * Connects AboutActivity to its inflated layout. bind finds each required view by id, casts it to
 * the type of the target field and stores it there. The logo and the three settings rows get only
 * click listeners, and each listener forwards to target.onClick, which tells the views apart by
 * id. The debouncing listener filters out rapid repeated clicks. unbind clears the five stored
 * view fields and leaves the listeners on the views.
 */
package com.alvavia.fr.app.ui.mustard.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description string if the id is absent from the source,
        // so every id bound here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.tvCacheSize, "field 'tvCacheSize'");
        target.tvCacheSize = finder.castView(view, R.id.tvCacheSize, "field 'tvCacheSize'");
        view = finder.findRequiredView(source, R.id.tvIntro, "field 'tvIntro'");
        target.tvIntro = finder.castView(view, R.id.tvIntro, "field 'tvIntro'");
        view = finder.findRequiredView(source, R.id.llItemContainer, "field 'llItemContainer'");
        target.llItemContainer = finder.castView(view, R.id.llItemContainer, "field 'llItemContainer'");
        view = finder.findRequiredView(source, R.id.ivSignatures, "field 'ivSignatures'");
        target.ivSignatures = finder.castView(view, R.id.ivSignatures, "field 'ivSignatures'");
        // The clickable views are not kept in fields, which is why unbind has nothing to clear for
        // them.
        view = finder.findRequiredView(source, R.id.ivAboutLogo, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlTermsOfService, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlClearCache, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlFeedback, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvVersion = null;
        target.tvCacheSize = null;
        target.tvIntro = null;
        target.llItemContainer = null;
        target.ivSignatures = null;
    }
}
