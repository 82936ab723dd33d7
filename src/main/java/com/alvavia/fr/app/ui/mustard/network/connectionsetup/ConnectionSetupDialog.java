/*
 * Shows a confirm dialog that, while the TCP link to the device is off, suggests either moving the
 * phone to another Wi-Fi or changing the device's Wi-Fi, and reports the choice as a SetupAction.
 * The constructor builds the dialog and at once creates and subscribes a ConnectionSetupPresenter.
 * The presenter pushes status, channel and phone Wi-Fi changes back through the
 * ConnectionSetupView methods. Each of those either re-runs updateTitle, which picks both the
 * title and the pending setupAction, or dismisses the dialog. exit dismisses and detaches that
 * presenter.
 */
package com.alvavia.fr.app.ui.mustard.network.connectionsetup;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.ui.ConfirmDialog;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.models.FrontRowStatus;

public class ConnectionSetupDialog implements ConnectionSetupView {

    private ConfirmDialog dialog;
    /**
     * Set by onConfirm before dismissing and cleared each time show really opens the dialog; while
     * it is true the dismiss listener does not report NoAction.
     */
    private boolean actionHandled;
    private SetupActionListener actionListener;
    /**
     * Written only by updateTitle; while it is still null, confirming reports nothing at all.
     */
    private SetupAction setupAction;
    private Context context;
    private ConnectionSetupPresenter presenter;
    private FRMultiTextClientManager textClientManager;
    private DeviceStateManager statusProvider;
    private WifiManagerWrapper wifiManager;
    private DeviceApListManager deviceManager;

    public ConnectionSetupDialog(Context context) {
        this.context = context;
        String cancel = context.getString(android.R.string.cancel);
        String connectionSetup = context.getString(R.string.connection_setup_camel);
        dialog = new ConfirmDialog(context);
        textClientManager = App.getAppComponent(context).getMultiTextClientManager();
        statusProvider = App.getAppComponent(context).getDeviceStateManager();
        wifiManager = App.getAppComponent(context).getWifiManagerWrapper();
        deviceManager = App.getAppComponent(context).getDeviceApListManager();
        dialog.setOkButton(connectionSetup, this::onConfirm);
        // Cancel only dismisses and leaves actionHandled false, so the dismiss listener turns it
        // into NoAction.
        dialog.setCancelButton(cancel, this::dismissDialog);
        // Runs on every dismiss, including those caused by status or channel events, so any close
        // that onConfirm did not handle reports NoAction.
        dialog.setOnDismissListener(d -> {
            if (actionListener != null && !actionHandled) {
                actionListener.onSetupAction(SetupAction.NoAction);
            }
        });
        // The presenter delivers events from here on, so exit is needed to remove its Wi-Fi
        // listener.
        presenter = new ConnectionSetupPresenter();
        presenter.setView(this);
        presenter.subscribe();
    }

    /**
     * msg becomes the body, while the title comes from the current device state. With no status,
     * or with TCP already on, there is nothing to set up, so the dialog closes instead.
     */
    public void show(String msg) {
        FrontRowStatus status = statusProvider.getDeviceState().frontRowStatus;
        if (status == null || statusProvider.isTcpOn()) {
            dismissDialog();
            return;
        }
        updateTitle(status);
        dialog.setMessage(msg);
        // actionHandled is reset only when the dialog actually opens, so calling show on an open
        // dialog just refreshes the title and message.
        if (!dialog.isShowing()) {
            dialog.show();
            actionHandled = false;
        }
    }

    /**
     * Report first, then mark handled, then dismiss: the flag must be set before dismissDialog or
     * the dismiss listener would also report NoAction.
     */
    private void onConfirm() {
        if (actionListener != null && setupAction != null) {
            actionListener.onSetupAction(setupAction);
        }
        actionHandled = true;
        dismissDialog();
    }

    public void setActionListener(SetupActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void exit() {
        dismissDialog();
        presenter.detachView();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onStatusChanged(FrontRowStatus status) {
        if (status != null) {
            updateTitle(status);
        } else {
            dismissDialog();
        }
    }

    @Override
    public void onTcpChannelOn() {
        dismissDialog();
    }

    @Override
    public void onChannelOff() {
        dismissDialog();
    }

    @Override
    public void onWifiInfoChanged(boolean connected, WifiInfo wifiInfo) {
        // The phone's network changed, so the stored device status is checked again against the
        // new phone SSID; a null status makes updateTitle dismiss.
        FrontRowStatus status = statusProvider.getDeviceState().frontRowStatus;
        updateTitle(status);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }

    public void onWifiChanged(boolean connected, String ssid) {

    }

    /**
     * Checks run in order and the first match returns. Example: the device is on "Office", and the
     * phone is off Wi-Fi with its hotspot off. The title then asks the phone to join "Office", and
     * the action is SetupPhoneWifi.
     */
    private void updateTitle(FrontRowStatus status) {
        if (status != null) {
            // Every re-evaluation path, not only show, closes the dialog once TCP is on.
            boolean reachable = statusProvider.isTcpOn();
            if (reachable) {
                dismissDialog();
                return;
            }
            boolean frontRowHasOn = BaseDeviceBean.isWifiOn(status);
            String frontRowWifiSsid = BaseDeviceBean.getDeviceWifiSsid(status);
            String phoneWifiSsid = BaseFunc.getCurrentSsid(context);
            boolean phoneWifiConnected = wifiManager.isWifiConnected();
            boolean apActive = wifiManager.isApEnabled();
            // The device counts as on Wi-Fi only with a non-empty SSID and a connected state
            // together.
            boolean frontRowHasWifi = !TextUtils.isEmpty(frontRowWifiSsid) && BaseDeviceBean.isWifiConnected(status);
            if (frontRowHasWifi) {
                // phone is disconnected from wifi, want to find & connect fr device SSID
                if (!phoneWifiConnected && !apActive) {
                    String title = context.getString(R.string.fr_mustard_tips_suggest_phone_wifi_fmt_download, frontRowWifiSsid);
                    dialog.setTitle(title);
                    setupAction = SetupAction.SetupPhoneWifi;
                    return;
                }
                // Checked before the SSID comparison, so a Bluetooth connection in progress wins
                // even when the phone and the device share a network.
                if (textClientManager.isBluetoothConnecting()) {
                    String title = context.getString(R.string.fr_mustard_tips_try_connecting_by_wifi, textClientManager.getDeviceName());
                    dialog.setTitle(title);
                    setupAction = SetupAction.SetupDeviceWifi;
                    return;
                }
                if (TextUtils.equals(frontRowWifiSsid, phoneWifiSsid)) {
                    // phone has same SSID with FR device, want to change FR device wifi SSID
                    dialog.setTitle(R.string.fr_mustard_tips_suggest_change_wifi);
                    setupAction = SetupAction.SetupDeviceWifi;
                    return;
                }
                // phone is on a wifi that the FR device knows
                if (phoneWifiConnected && deviceManager.containsSsid(phoneWifiSsid)) {
                    String title = context.getString(R.string.fr_mustard_tips_connecting_wifi_off_fmt_download, phoneWifiSsid);
                    dialog.setTitle(title);
                    setupAction = SetupAction.SetupDeviceWifi;
                } else {
                    String title = context.getString(R.string.fr_mustard_tips_suggest_phone_wifi_fmt_download, frontRowWifiSsid);
                    dialog.setTitle(title);
                    setupAction = SetupAction.SetupPhoneWifi;
                }
            } else {
                // The device is not on a network. With the device's Wi-Fi on and an accepted phone
                // SSID, the title names that SSID; otherwise the generic change-Wi-Fi title is
                // used. Both set SetupDeviceWifi.
                if (frontRowHasOn && phoneWifiConnected && deviceManager.containsSsid(phoneWifiSsid)) {
                    String title = context.getString(R.string.fr_mustard_tips_connecting_wifi_off_fmt_download, phoneWifiSsid);
                    dialog.setTitle(title);
                    setupAction = SetupAction.SetupDeviceWifi;
                    return;
                }
                dialog.setTitle(R.string.fr_mustard_tips_suggest_change_wifi);
                setupAction = SetupAction.SetupDeviceWifi;
            }
        } else {
            dismissDialog();
        }
    }

    /**
     * updateTitle sets only the first two; NoAction comes solely from the dismiss listener.
     */
    public enum SetupAction {
        SetupPhoneWifi, SetupDeviceWifi, NoAction
    }

    /**
     * Gets the confirmed action, or NoAction when the dialog closes any other way.
     */
    public interface SetupActionListener {
        void onSetupAction(SetupAction action);
    }
}
