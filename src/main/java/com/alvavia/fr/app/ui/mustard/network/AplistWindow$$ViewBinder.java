/*
 * Looks up every view that AplistWindow uses in the window's inflated layout, stores each one in
 * its matching package-private field, and sends all clickable ids to the window's single onClick
 * method. AplistWindow's constructor calls ButterKnife.bind right after inflating the layout, so
 * bind runs before any field is read. Each lookup goes through Finder.findRequiredView and then
 * castView, so a missing id or a view of the wrong type fails at bind time, with the quoted
 * description in the error message. unbind sets the same fields back to null so the window stops
 * holding the views.
 */
package com.alvavia.fr.app.ui.mustard.network;

import android.support.design.widget.CheckableImageButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.ui.PullToRefreshPinnedHeaderListView;

/**
 * The type bound T extends AplistWindow lets this binder write AplistWindow's package-private
 * fields directly, because both classes are in the same package.
 */
public class AplistWindow$$ViewBinder<T extends AplistWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The pattern here is the same for every field-only binding: find the required view, cast
        // it with castView to the declared field type, and assign it to the field.
        target.listView = (PullToRefreshPinnedHeaderListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
        target.llListView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llListView, "field 'llListView'"), R.id.llListView, "field 'llListView'");
        target.llInput = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llInput, "field 'llInput'"), R.id.llInput, "field 'llInput'");
        // tvTitle is both a field and a click source, so the view is looked up once and then used
        // both for the cast and for the listener.
        View view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled, so a quick double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same target.onClick, which tells the views apart
                // with a switch on v.getId().
                target.onClick(v);
            }
        });
        target.etPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'"), R.id.etPwd, "field 'etPwd'");
        target.tvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'"), R.id.tvTips, "field 'tvTips'");
        target.llPwd = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llPwd, "field 'llPwd'"), R.id.llPwd, "field 'llPwd'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        // tvConnect submits the password in onClick, so the debounce stops one tap from starting
        // two connect attempts.
        View view2 = (View) finder.findRequiredView(source, R.id.tvConnect, "field 'tvConnect' and method 'onClick'");
        target.tvConnect = (TextView) finder.castView(view2, R.id.tvConnect, "field 'tvConnect'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // passwordToggle is bound as a CheckableImageButton because onClick reads and flips its
        // checked state.
        View view3 = (View) finder.findRequiredView(source, R.id.passwordToggle, "field 'passwordToggle' and method 'onClick'");
        target.passwordToggle = (CheckableImageButton) finder.castView(view3, R.id.passwordToggle, "field 'passwordToggle'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlConnecting = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlConnecting, "field 'rlConnecting'"), R.id.rlConnecting, "field 'rlConnecting'");
        target.tvConnectingStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvConnectingStatus, "field 'tvConnectingStatus'"), R.id.tvConnectingStatus, "field 'tvConnectingStatus'");
        target.tvDeviceApSSID = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDeviceApSSID, "field 'tvDeviceApSSID'"), R.id.tvDeviceApSSID, "field 'tvDeviceApSSID'");
        target.tvDeviceApSSIDEstablish = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDeviceApSSIDEstablish, "field 'tvDeviceApSSIDEstablish'"), R.id.tvDeviceApSSIDEstablish, "field 'tvDeviceApSSIDEstablish'");
        target.rlFastTransferMode = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlFastTransferMode, "field 'rlFastTransferMode'"), R.id.rlFastTransferMode, "field 'rlFastTransferMode'");
        target.flApListWindowView = (ViewFlipper) finder.castView((View) finder.findRequiredView(source, R.id.flApListWindowView, "field 'flApListWindowView'"), R.id.flApListWindowView, "field 'flApListWindowView'");
        target.tvApConnectedAp = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvApConnectedAp, "field 'tvApConnectedAp'"), R.id.tvApConnectedAp, "field 'tvApConnectedAp'");
        target.tvEstabishGuide = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvEstabishGuide, "field 'tvEstabishGuide'"), R.id.tvEstabishGuide, "field 'tvEstabishGuide'");
        target.tvEstablishStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvEstablishStatus, "field 'tvEstablishStatus'"), R.id.tvEstablishStatus, "field 'tvEstablishStatus'");
        target.tvBtnConnect = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvBtnConnect, "field 'tvBtnConnect'"), R.id.tvBtnConnect, "field 'tvBtnConnect'");
        // rlEstablishing is declared as a plain View, so the found view is assigned without
        // castView.
        target.rlEstablishing = (View) finder.findRequiredView(source, R.id.rlEstablishing, "field 'rlEstablishing'");
        View view4 = (View) finder.findRequiredView(source, R.id.btnConnectDeviceAp, "field 'btnConnectDeviceAp' and method 'onClick'");
        // btnConnectDeviceAp is also a plain View field; the same lookup result is stored and then
        // given a listener.
        target.btnConnectDeviceAp = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvMode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvMode, "field 'tvMode'"), R.id.tvMode, "field 'tvMode'");
        target.tvDisconnectTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDisconnectTip, "field 'tvDisconnectTip'"), R.id.tvDisconnectTip, "field 'tvDisconnectTip'");
        // ivApIcon is the last field binding; the six ids after it have no field and are only
        // given click listeners.
        target.ivApIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivApIcon, "field 'ivApIcon'"), R.id.ivApIcon, "field 'ivApIcon'");
        ((View) finder.findRequiredView(source, R.id.tvCancel, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // This listener is for tvCancel, which onClick handles by dismissing the popup window,
            // the same way as btnCancel.
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.btnCancel, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tvApTitle, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // tvApTitle shares a branch in onClick with btnApCancel and tvEstablishTitle: it goes
            // back to the list page and disables the device hotspot.
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tvBtnApDisconnect, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.btnApCancel, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tvEstablishTitle, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind clears only the fields that bind assigned; the click listeners stay on the views, and
     * the six click-only ids have no field to clear.
     */
    @Override
    public void unbind(T target) {
        // Each field is set to null so that nothing in the window keeps a reference to the
        // layout's views after unbinding.
        target.listView = null;
        target.llListView = null;
        target.llInput = null;
        target.tvTitle = null;
        target.etPwd = null;
        target.tvTips = null;
        target.llPwd = null;
        target.progressBar = null;
        target.tvConnect = null;
        target.passwordToggle = null;
        target.rlConnecting = null;
        target.tvConnectingStatus = null;
        target.tvDeviceApSSID = null;
        target.tvDeviceApSSIDEstablish = null;
        target.rlFastTransferMode = null;
        target.flApListWindowView = null;
        target.tvApConnectedAp = null;
        target.tvEstabishGuide = null;
        target.tvEstablishStatus = null;
        target.tvBtnConnect = null;
        target.rlEstablishing = null;
        target.btnConnectDeviceAp = null;
        target.tvMode = null;
        target.tvDisconnectTip = null;
        target.ivApIcon = null;
    }
}
