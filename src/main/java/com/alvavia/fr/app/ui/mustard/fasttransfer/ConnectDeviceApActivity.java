/*
 * Shows the user how to join the device's access point by hand and reports the choice back to the
 * caller. start packs the SSID and password into the intent and launches for a result, and
 * onCreate builds the on-screen message from them. OK marks the shared AP connection state as
 * manual, opens Wi-Fi settings and returns RESULT_OK, while Cancel returns RESULT_CANCELED.
 */
package com.alvavia.fr.app.ui.mustard.fasttransfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import timber.log.Timber;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.ui.mustard.base.BaseActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;

public class ConnectDeviceApActivity extends BaseActivity {

    private static final String KEY_SSID = "ssid";
    private static final String KEY_PASSWORD = "password";

    /**
     * Either string may be null or empty, and onCreate then leaves out its line. The caller
     * receives the outcome in onActivityResult under requestCode.
     */
    public static void start(Activity act, String ssid, String password, int requestCode) {
        Intent intent = new Intent(act, ConnectDeviceApActivity.class);
        intent.putExtra(KEY_SSID, ssid);
        intent.putExtra(KEY_PASSWORD, password);
        act.startActivityForResult(intent, requestCode);
    }

    @Bind(R.id.tvMessage)
    TextView tvMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_device_ap);
        // Must follow setContentView, because binding looks up tvMessage in the inflated layout
        // and fails if it is absent.
        ButterKnife.bind(this);

        StringBuilder message = new StringBuilder(getString(R.string.aplist_fast_transfer_set_wifi_mannually_message, DeviceResources.getCurrentModelName(this)));
        String ssid = getIntent().getStringExtra(KEY_SSID);
        String password = getIntent().getStringExtra(KEY_PASSWORD);

        // Example: ssid Cam with an empty password gives the formatted text, a blank line and
        // "SSID: Cam". A non-empty password adds one more line with the localized label, a colon
        // and the password.
        if (!TextUtils.isEmpty(ssid)) {
            message.append("\n\n");
            message.append("SSID: ");
            message.append(ssid);

        }
        if (!TextUtils.isEmpty(password)) {
            message.append("\n");
            message.append(getString(R.string.account_prompt_password));
            message.append(": ");
            message.append(password);
        }
        tvMessage.setText(message);
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @OnClick(R.id.tvBtnOk)
    void okClicked() {
        // Recorded on the shared AP connection state before Wi-Fi settings open.
        App.getAppComponent(this).getApConnectionState().setConnectingManually(true);
        BaseFunc.openWifiSettings(this, 0);
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.tvBtnCancel)
    void cancelClicked() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit animation replaces the default close transition.
        overridePendingTransition(0, R.anim.alpha_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d("FTMDisconnect>> onDestroy");
    }
}
