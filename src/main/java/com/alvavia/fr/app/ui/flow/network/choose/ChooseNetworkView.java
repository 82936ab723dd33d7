/*
 * Renders the choose-network layout and forwards its clicks to the presenter. onPreAttach wires
 * the hotspot row, the Wi-Fi row and the SSID label to presenter calls, and it looks up the text
 * views that the show methods later fill. Those methods therefore rely on onPreAttach having run
 * first. The presenter is built from the current Flow key and the activity's root component. It
 * switches the view between the connected-SSID state, the no-Wi-Fi state and the failure tip.
 */
package com.alvavia.fr.app.ui.flow.network.choose;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.TitleBar;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.base.FailTipLayoutView;
import com.alvavia.fr.library.flow.views.FlowRelativeLayout;

import flow.Flow;

public class ChooseNetworkView extends FlowRelativeLayout<ChooseNetworkPresenter> {

    private TextView titleView, subtitleView, ssidView;
    private FailTipLayoutView failTipView;

    public ChooseNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPreAttach() {
        super.onPreAttach();
        findViewById(R.id.rlHotspot).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                getPresenter().onHotspotClicked();
            }
        });

        findViewById(R.id.rlWiFi).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                getPresenter().onWifiClicked();
            }
        });
        subtitleView = (TextView) findViewById(R.id.tvWiFiSubTitle);
        titleView = (TextView) findViewById(R.id.tvWiFiTitle);
        ssidView = (TextView) findViewById(R.id.tvCurrentSSID);
        ssidView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                getPresenter().onCurrentSsidClicked();
            }

        });

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getResources().getString(R.string.fr_network_title));

        failTipView = (FailTipLayoutView) findViewById(R.id.llFailed);

    }

    /**
     * The current Flow key must be a ChooseNetworkScreen, whose component builds a new presenter
     * carrying that screen's device and mode.
     */
    @Override protected ChooseNetworkPresenter createPresenter() {
        // The activity exposes its root component as a system service
        return ((ChooseNetworkScreen) Flow.getKey(this)).buildComponent(((FlowMainActivity.FlowMainComponent) getContext().getSystemService("root_component"))).getPresenter();
    }

    public void showConnectedSsid(String ssid) {
        titleView.setText(R.string.fr_network_title_wifi);
        subtitleView.setText(R.string.fr_network_sub_title_current_wifi);
        // Restores the SSID label, which showNoWifi hides.
        ssidView.setVisibility(VISIBLE);
        ssidView.setText(ssid);
    }

    public void showNoWifi() {
        // setText replaces the whole subtitle first, so repeated calls do not pile up the appended
        // settings text.
        titleView.setText(R.string.fr_network_title_no_wifi_connection);
        subtitleView.setText(R.string.fr_network_sub_title_no_wifi_connection);
        String string = getResources().getString(R.string.fr_network_system_settings);
        SpannableString spannableString = new SpannableString(string);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.fr_ubnt_blue));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Both spans run from 0 to the string's length, so the entire settings text is blue and
        // bold.
        spannableString.setSpan(colorSpan, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldSpan, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The two spaces separate the plain subtitle from the styled settings text that follows.
        subtitleView.append("  ");
        subtitleView.append(spannableString);
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift between
        // the two states.
        ssidView.setVisibility(INVISIBLE);
    }


    public void showFailed() {
        Log.d("ChooseNetworkView", "showFailedAndHideLater: ");
        failTipView.show();
    }
}
