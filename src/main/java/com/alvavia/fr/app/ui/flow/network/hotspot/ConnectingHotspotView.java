/*
 * Layout for the hotspot connection screen. It holds two progress steps (turning the hotspot on,
 * then connecting the device), the hotspot name, a tip line and a password form inflated lazily
 * from a ViewStub. The presenter drives it through the show and set methods, and the form reports
 * back through the presenter's onPasswordInput. Because the presenter comes from the current Flow
 * key's component, the view works only under a ConnectingHotspotScreen key.
 */
package com.alvavia.fr.app.ui.flow.network.hotspot;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.TitleBar;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.base.ViewStubHolder;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.network.wifi.WiFiPasswordInputView;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.library.flow.views.FlowRelativeLayout;

import flow.Flow;

public class ConnectingHotspotView extends FlowRelativeLayout {

    private ProgressBar openHotspotProgress;
    private ProgressBar connectProgress;
    private ImageView openHotspotIcon;
    private ImageView connectIcon;
    private TextView hotspotNameText;
    private ViewStubHolder passwordInputStub;
    private WiFiPasswordInputView passwordInput;
    private TextView tipText;

    /**
     * Main-looper handler that delays password form updates until the form's fade-in has finished.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public ConnectingHotspotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        new TitleBar(this).setTitle(R.string.fr_network_title_hotspot);
        openHotspotProgress = (ProgressBar) findViewById(R.id.pbOpenHotspot);
        connectProgress = (ProgressBar) findViewById(R.id.pbConnect);
        openHotspotIcon = (ImageView) findViewById(R.id.ivOpenHotspot);
        connectIcon = (ImageView) findViewById(R.id.ivConnect);
        hotspotNameText = (TextView) findViewById(R.id.tvHotspotName);
        tipText = (TextView) findViewById(R.id.tvTip);
        passwordInputStub = new ViewStubHolder((ViewStub) findViewById(R.id.vsInput));

        // passwordInput stays null until the stub inflates. This listener is the only place it is
        // assigned and where the form's callback is wired to the presenter.
        passwordInputStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                passwordInput = (WiFiPasswordInputView) inflated;
                passwordInput.showPasswordTitle();
                passwordInput.setOnPasswordInputCallback(new WiFiPasswordInputView.PasswordInputCallback() {
                    @Override
                    public void onPasswordInput(String password) {
                        ((ConnectingHotspotPresenter) getPresenter()).onPasswordInput(password);
                    }
                });
            }
        });
    }

    @Override
    protected ConnectingHotspotPresenter createPresenter() {
        // The component is built from the root component that the context exposes as the
        // "root_component" service. Both casts throw if the key or that service has another type.
        return ((ConnectingHotspotScreen) Flow.getKey(this))
                .createComponent(
                        (FlowMainActivity.FlowMainComponent) getContext().getSystemService("root_component"))
                .providePresenter();
    }

    public void setHotspotName(String apName) {
        hotspotNameText.setText(apName);
    }

    /**
     * Step one is in progress: the hotspot spinner shows and the other indicators are hidden.
     * INVISIBLE keeps their layout space, so nothing shifts.
     */
    public void showConnecting() {
        openHotspotProgress.setVisibility(View.VISIBLE);
        openHotspotIcon.setVisibility(View.INVISIBLE);
        connectProgress.setVisibility(View.INVISIBLE);
        connectIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Step one is done and step two is in progress: the hotspot icon replaces its spinner and the
     * connect spinner shows.
     */
    public void showConnected() {
        openHotspotProgress.setVisibility(View.INVISIBLE);
        openHotspotIcon.setVisibility(View.VISIBLE);
        connectProgress.setVisibility(View.VISIBLE);
        connectIcon.setVisibility(View.INVISIBLE);
    }

    public void setConnectingTo(String name) {
        // The string resource is used as a format pattern with the device name as its argument.
        tipText.setText(String.format(getResources().getString(R.string.fr_network_connecting_tip), name));
    }

    public void showPasswordInput(String ssid, final String message) {
        ViewAnimations.showAnimated(passwordInputStub, Techniques.FadeIn, 300L);
        // Any earlier error is cleared at once. The new message and focus on the password field
        // are applied after 300 ms, the same length as the fade-in. This line assumes
        // passwordInput was already assigned by the inflate listener.
        passwordInput.showError("");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordInput.requestPasswordFocus();
                passwordInput.showError(message);
            }
        }, 300);

        passwordInput.setWiFi(WifiManagerWrapper.stripQuotes(ssid));
    }

    public void hidePasswordInput() {
        ViewAnimations.hideAnimated(passwordInputStub, Techniques.FadeOut, 300L);
        passwordInput.clearPasswordFocus();
    }
}
