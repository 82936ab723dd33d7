/*
 * The Flow view for the connecting screen. It builds its presenter from the current screen key's
 * component and shows the device name and current SSID. It reveals the password form from a view
 * stub when the presenter asks. The form's submit callback goes to the presenter's
 * connectWithPassword. A main-thread handler focuses the password field and sets the error text
 * one second after the form is shown, and pending posts are dropped on detach.
 */
package com.alvavia.fr.app.ui.flow.network.wifi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.TitleBar;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.base.ViewStubHolder;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.library.flow.Presenter;
import com.alvavia.fr.library.flow.views.FlowRelativeLayout;
import com.alvavia.fr.models.WiFiItemInfo;

import flow.Flow;

public class ConnectingWiFiView extends FlowRelativeLayout {
    private TextView currentWiFiText;
    private TextView connectingText;
    private ViewStubHolder inputViewStub;
    private WiFiPasswordInputView passwordInputView;

    /**
     * Posts to the main looper so the delayed focus and error calls run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    public ConnectingWiFiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPreAttach() {
        super.onPreAttach();
        new TitleBar(this)
                .setTitle(R.string.fr_network_connecting_wifi_title);
        currentWiFiText = (TextView) findViewById(R.id.tvCurrentSSID);
        connectingText = (TextView) findViewById(R.id.tvConnecting);
        inputViewStub = new ViewStubHolder((ViewStub) findViewById(R.id.vsInput));
        // passwordInputView is assigned only here, when the stub inflates, so showConnecting and
        // hideConnecting depend on the stub having been inflated.
        inputViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                passwordInputView = (WiFiPasswordInputView) inflated;
                passwordInputView.setOnPasswordInputCallback(new WiFiPasswordInputView.PasswordInputCallback() {
                    @Override
                    public void onPasswordInput(String password) {
                        ((ConnectingWiFiPresenter) getPresenter()).connectWithPassword(password);
                    }
                });
            }
        });
    }

    protected ConnectingWiFiPresenter buildPresenter() {
        ConnectingWiFiScreen flowScreen = Flow.getKey(this);
        // The root component comes from the context's "root_component" system service and must be
        // a FlowMainComponent for the cast below to work.
        Object env = getContext().getSystemService("root_component");
        ConnectingWiFiScreen.ConnectingWiFiScreenComponentBuilder screenComponent =
                flowScreen.buildComponent((FlowMainActivity.FlowMainComponent) env);
        return screenComponent.connectingWiFiPresenter();
    }

    public void setConnectingTo(String deviceName) {
        // The tip string is a format pattern that takes the device name as its argument.
        connectingText.setText(String.format(getResources().getString(R.string.fr_network_connecting_tip), deviceName));
    }

    public void setCurrentWiFi(String ssid) {
        currentWiFiText.setText(ssid);
    }

    public void showConnecting(WiFiItemInfo wiFi, final String reason) {
        // Fades the form in over 300 ms; the focus and error update below waits 1000 ms, until
        // after the fade.
        ViewAnimations.showAnimated(inputViewStub, Techniques.FadeIn, 300L);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty reason hides the error line in showError, so the same call handles both
                // the silent and the error case.
                passwordInputView.requestPasswordFocus();
                passwordInputView.showError(reason);
            }
        }, 1000L);
        // The SSID is shown without surrounding quotes, matching how the current-network text is
        // shown.
        passwordInputView.setWiFi(WifiManagerWrapper.stripQuotes(wiFi.item.ssid));
    }

    public void hideConnecting() {
        ViewAnimations.hideAnimated(inputViewStub, Techniques.FadeOut, 300L);
        passwordInputView.clearPasswordFocus();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears pending posts so the delayed focus and error runnable never touches the form
        // after the view leaves the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
