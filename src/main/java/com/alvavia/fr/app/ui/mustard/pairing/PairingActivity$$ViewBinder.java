/*
 * Connects PairingActivity's vvConnecting video view and flRootView frame to ids in its content
 * view. bind finds each required view, failing when an id is missing, and casts it into the
 * activity's field; unbind sets both fields back to null.
 */
package com.alvavia.fr.app.ui.mustard.pairing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class PairingActivity$$ViewBinder<T extends PairingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vvConnecting, "field 'vvConnecting'");
        target.vvConnecting = finder.castView(view, R.id.vvConnecting, "field 'vvConnecting'");
        view = finder.findRequiredView(source, R.id.flRootView, "field 'flRootView'");
        target.flRootView = finder.castView(view, R.id.flRootView, "field 'flRootView'");
    }

    @Override
    public void unbind(T target) {
        target.vvConnecting = null;
        target.flRootView = null;
    }
}
