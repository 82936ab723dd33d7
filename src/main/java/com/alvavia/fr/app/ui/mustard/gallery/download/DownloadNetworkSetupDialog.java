/*
 * Shows a confirm dialog that guides the user through Wi-Fi setup for a download, choosing its
 * title and a pending SetupAction from the device's status and the phone's Wi-Fi state. The
 * constructor builds the dialog, routes Setup to notifySetupListener and Cancel to dismissDialog,
 * and registers itself as host of a DownloadController that it starts. showTips and the status and
 * Wi-Fi callbacks recompute the title through updateForStatus, which dismisses instead when the
 * status is null or the phone already reaches the device over Wi-Fi. exit dismisses and then
 * releases the controller.
 */
package com.alvavia.fr.app.ui.mustard.gallery.download;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DeviceRegistry;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.lib.ActivityLauncher;
import com.alvavia.fr.app.ui.mustard.base.lib.UiHelper;
import com.alvavia.fr.app.ui.mustard.base.ui.ConfirmDialog;
import com.alvavia.fr.common.wifi.PhoneWifiManager;
import com.alvavia.fr.models.FrontRowStatus;

public class DownloadNetworkSetupDialog implements DownloadDialogHost {

    public enum SetupAction {
        SetupPhoneWifi,
        SetupDeviceWifi,
        NoAction
    }

    public interface SetupActionListener {
        void onSetupAction(SetupAction action);
    }

    private Context context;
    private UiHelper deviceManager;
    private FRMultiTextClientManager textManager;
    private PhoneWifiManager wifiManager;
    private DeviceRegistry devicesManager;
    private ConfirmDialog dialog;
    private SetupActionListener setupListener;
    /**
     * Null until updateForStatus or dismissDialog first runs; every dismissDialog resets it to
     * NoAction, so Setup reports a real action only after updateForStatus has chosen one.
     */
    private SetupAction setupAction;

    private DownloadController controller;

    public DownloadNetworkSetupDialog(Context context) {
        this.context = context;

        String cancel = context.getString(R.string.common_cancel);
        String setup = context.getString(R.string.connection_setup_camel);
        String text = context.getString(R.string.tips_of_oversize);

        dialog = new ConfirmDialog(context);
        dialog.setMessage(text);

        textManager = App.getComponent(context).getTextClientManager();
        deviceManager = App.getComponent(context).getUiHelper();
        wifiManager = App.getComponent(context).getPhoneWifiManager();
        devicesManager = App.getComponent(context).getDeviceRegistry();
        // Setup reports whatever setupAction the last updateForStatus chose.
        dialog.setPositiveButton(setup, view -> notifySetupListener());
        dialog.setNegativeButton(cancel, view -> dismissDialog());

        controller = new DownloadController();
        // The controller calls back into this host, so it is attached before start; exit releases
        // it.
        controller.attach(this);
        controller.start();
    }

    public void showOversizeTip() {
        showTips(context.getString(R.string.tips_of_oversize));
    }

    public void showTips(String text) {
        // Refreshes title and setupAction before showing; getCurrentDevice() is dereferenced
        // without a null check.
        updateForStatus(deviceManager.getCurrentDevice().frontRowStatus);

        dialog.setMessage(text);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The listener gets setupAction, then dismissDialog resets it and, if the dialog is still
     * showing, reports NoAction too, e.g. SetupPhoneWifi followed by NoAction.
     */
    final void notifySetupListener() {
        if (setupListener != null) {
            setupListener.onSetupAction(setupAction);
        }
        dismissDialog();
    }

    public void setSetupListener(SetupActionListener setupListener) {
        this.setupListener = setupListener;
    }

    public void dismissDialog() {
        // The reset happens even when nothing is showing, but the listener hears NoAction only
        // when a showing dialog is actually dismissed.
        setupAction = SetupAction.NoAction;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                if (setupListener != null) {
                    setupListener.onSetupAction(setupAction);
                }
            }
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }

    @Override
    public void onStatusChanged(FrontRowStatus status) {
        // A null status carries no device state to base advice on, so the dialog closes.
        if (status != null) {
            updateForStatus(status);
        } else {
            dismissDialog();
        }
    }

    @Override
    public void onCancel() {
        dismissDialog();
    }

    @Override
    public void onDismissClicked() {
        dismissDialog();
    }

    @Override
    public void onWifiChanged(boolean isConnected, WifiInfo info) {
        updateForStatus(deviceManager.getCurrentDevice().frontRowStatus);
    }

    public void onWifiEvent(boolean isConnected, String type) {

    }

    private void updateForStatus(FrontRowStatus status) {
        if (status != null) {
            // The phone already reaches the device over Wi-Fi, so no setup advice is needed.
            if (deviceManager.isConnectedByWifi()) {
                dismissDialog();
                return;
            }
            boolean deviceWifiOpen = BaseDeviceBean.isWifiOn(status);
            String deviceWifiSsid = BaseDeviceBean.getDeviceWifiSsid(status);
            String phoneSsid = ActivityLauncher.getCurrentSsid(context);
            boolean wifiOpen = wifiManager.isWifiEnabled();
            boolean wifiConnected = wifiManager.isWifiConnected();
            // The device reports it has joined a Wi-Fi network whose SSID is known.
            if (!TextUtils.isEmpty(deviceWifiSsid) && BaseDeviceBean.isWifiConnected(status)) {
                // Device is in connected state
                if (wifiOpen || wifiConnected) {
                    // The text client is already on Wi-Fi, so the title names that SSID and
                    // suggests device setup.
                    if (textManager.isConnectedOverWifi()) {
                        String ssidWithQuotations = textManager
                                .getConnectedSsid();
                        String title = context
                                .getString(R.string.fr_mustard_tips_try_connecting_by_wifi,
                                        ssidWithQuotations);
                        dialog.setTitle(title);
                        setupAction = SetupAction.SetupDeviceWifi;
                    } else if (TextUtils.equals(deviceWifiSsid, phoneSsid)) {
                        dialog.setTitle(R.string.fr_mustard_tips_suggest_change_wifi);
                        setupAction = SetupAction.SetupDeviceWifi;
                    } else if (wifiOpen && devicesManager.isDeviceSsid(phoneSsid)) {
                        String title = context.getString(R.string.fr_mustard_tips_connecting_wifi_off_fmt_download, phoneSsid);
                        dialog.setTitle(title);
                        setupAction = SetupAction.SetupDeviceWifi;
                    } else {
                        // No other case matched, so the user is sent to phone Wi-Fi settings to
                        // join deviceWifiSsid.
                        String title =
                                context.getString(R.string.fr_mustard_tips_suggest_phone_wifi_fmt_download, deviceWifiSsid);
                        dialog.setTitle(title);
                        setupAction = SetupAction.SetupPhoneWifi;
                    }
                } else {
                    // The phone's Wi-Fi is both disabled and disconnected, so the advice is to
                    // join the device's network.
                    String title =
                            context.getString(R.string.fr_mustard_tips_suggest_phone_wifi_fmt_download, deviceWifiSsid);
                    dialog.setTitle(title);
                    setupAction = SetupAction.SetupPhoneWifi;
                }
            } else {
                // The device is on no known network; the recognized-SSID title also requires the
                // device's Wi-Fi to be on.
                if (deviceWifiOpen && wifiOpen && devicesManager.isDeviceSsid(phoneSsid)) {
                    String title = context.getString(R.string.fr_mustard_tips_connecting_wifi_off_fmt_download, phoneSsid);
                    dialog.setTitle(title);
                    setupAction = SetupAction.SetupDeviceWifi;
                } else {
                    dialog.setTitle(R.string.fr_mustard_tips_suggest_change_wifi);
                    setupAction = SetupAction.SetupDeviceWifi;
                }
            }
        } else {
            dismissDialog();
        }
    }

    @Override
    public void exit() {
        // Dismissing first lets the listener receive NoAction before the controller is released.
        dismissDialog();
        controller.release();
    }
}
