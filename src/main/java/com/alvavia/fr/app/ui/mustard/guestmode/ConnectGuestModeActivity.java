/*
 * Shows the guest mode Wi-Fi name and password that a device reported, sends the user to the
 * system Wi-Fi settings, and finishes with RESULT_OK once the phone's current SSID equals that
 * network. onCreate gets its collaborators injected and reads the device and GuestModeStatus
 * extras. It fills the views, checks once, then listens on the WifiObserver. checkConnected runs
 * again when the settings screen returns, and on each client Wi-Fi callback while the activity is
 * not paused. A match records the device as bound and turns on guest mode in the service manager;
 * missing extras show a toast and close the activity.
 */
package com.alvavia.fr.app.ui.mustard.guestmode;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.statistics.StatisticsTracker;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.bean.ParcelableBluetoothScanResult;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.SpannableColorHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.models.GuestModeStatus;
import timber.log.Timber;


import java.io.Serializable;

/**
 * Connect to ap mode
 */
public class ConnectGuestModeActivity extends BaseDialogActivity implements WifiObserver.WifiStateListener {
    /**
     * Any value works as long as openWifiSettings and onActivityResult use the same one.
     */
    private static final int REQUEST_CODE_SET_WIFI = 14586;
    /**
     * Callers put a ParcelableBluetoothScanResult under KEY_DEVICE and a GuestModeStatus under
     * KEY_GUEST_MODE_STATUS; a missing or mismatched extra makes onCreate finish.
     */
    public static final String KEY_DEVICE = "device";
    public static final String KEY_GUEST_MODE_STATUS = "guest_mode_status";

    private BluetoothDeviceScanResult mDeviceScanResult;
    private GuestModeStatus mGuestModeStatus;

    /**
     * These four are package-private, not private, so ConnectGuestModeInjector can assign them;
     * component.inject in onCreate fills them.
     */
    WifiObserver mWifiObserver;
    ToastHelper mAppToast;
    DeviceStateManager mDeviceStateManager;
    DevicePreference mDevicePreference;

    @Bind(R.id.tvEstabishGuide)
    TextView tvEstabishGuide;

    @Bind(R.id.tvDeviceApSSIDEstablish)
    TextView tvDeviceApSSIDEstablish;

    @Bind(R.id.tvBtnConnect)
    TextView tvBtnConnect;

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    /**
     * The guest network SSID copied from the status extra; checkConnected compares the current
     * SSID against it.
     */
    private String mDeviceWifiSSID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_guest_mode);
        // The layout must be set first because bind looks the three views up in it.
        ButterKnife.bind(this);

        // Injection runs before the intent checks because their failure paths already use
        // mAppToast.
        Component component = DaggerConnectGuestModeComponent
                .builder()
                .appComponent(App.getAppComponent(this))
                .module(new Module())
                .build();
        component.inject(this);


        Intent intent = getIntent();
        // Lets the extras bundle find ParcelableBluetoothScanResult's class when it unparcels the
        // device.
        intent.setExtrasClassLoader(ParcelableBluetoothScanResult.class.getClassLoader());
        ParcelableBluetoothScanResult deviceResult = intent.getParcelableExtra(ConnectGuestModeActivity.KEY_DEVICE);
        if (deviceResult == null || deviceResult.get() == null) {
            mAppToast.showToastRes(R.string.guest_mode_no_device);
            finish();
            // The return is needed because finish() only schedules closing; without it the rest of
            // onCreate would read a null scan result.
            return;
        }
        mDeviceScanResult = deviceResult.get();

        Serializable serializable = intent.getSerializableExtra(KEY_GUEST_MODE_STATUS);
        if (serializable != null && serializable instanceof GuestModeStatus) {
            mGuestModeStatus = (GuestModeStatus) serializable;
            mDeviceWifiSSID = mGuestModeStatus.wifi_ssid;
            String deviceWifiPwd = mGuestModeStatus.wifi_password;

            tvDeviceApSSIDEstablish.setText(mDeviceWifiSSID);

            // The SSID and password are formatted into the guide sentence, then each occurrence is
            // coloured; e.g. SSID "Cam" and password "1234" both show in blue within the sentence.
            SpannableString spannableStringEstablish = new SpannableString(
                    getString(R.string.aplist_fast_transfer_guide,
                            mDeviceWifiSSID,
                            deviceWifiPwd));

            SpannableColorHelper.highlightText(spannableStringEstablish,
                    mDeviceWifiSSID,
                    getResources().getColor(R.color.aplist_wifi_info_blue));

            SpannableColorHelper.highlightText(spannableStringEstablish,
                    deviceWifiPwd,
                    getResources().getColor(R.color.aplist_wifi_info_blue));

            tvEstabishGuide.setText(spannableStringEstablish);

        } else {
            mAppToast.showToastRes(R.string.guest_mode_no_guest_mode_info);
            finish();
            return;
        }

        tvBtnConnect.setEnabled(true);
        tvBtnConnect.setText(R.string.aplist_connect_now);

        // Checks at once in case the phone is already on the guest network. A finish() there does
        // not stop the lines below, so the title and listener are still set and onDestroy removes
        // the listener.
        checkConnected();

        setTitle(mDeviceScanResult.name());
        mWifiObserver.addListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; only the current SSID decides.
        if (requestCode == REQUEST_CODE_SET_WIFI) {
            checkConnected();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the observer from calling back into a destroyed activity; unbind
        // then clears the view fields.
        mWifiObserver.removeListener(this);
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tvBtnConnect})
    void onClickView(View view) {
        if (view.getId() == R.id.tvBtnConnect) {
            // Sets the device state manager's enter-background flag before the settings screen
            // covers this activity.
            mDeviceStateManager.setEnterBackground(true);
            BaseFunc.openWifiSettings(this, REQUEST_CODE_SET_WIFI);
            return;
        }

    }

    @Override
    public void onWifiOpenCloseState(int wifiState, String ssid) {

    }

    @Override
    public void onWifiConnectState(boolean networkState) {

    }

    @Override
    public void onClientWifiInfo(boolean isWifiClient, WifiInfo wifiInfo) {
        Timber.d("onClientWifiInfo: %1$s, %2$s, mDeviceWifiSSID: %3$s", isWifiClient, wifiInfo, mDeviceWifiSSID);

        // Callbacks that arrive while paused are skipped; the check runs again in onActivityResult
        // when the settings screen returns.
        if (isPaused()) {
            return;
        }
        if (mGuestModeStatus == null) {
            return;
        }

        checkConnected();
    }

    /**
     * Acts only when Wi-Fi is enabled, the current SSID equals mDeviceWifiSSID exactly and a
     * status exists. TextUtils.equals is case-sensitive and null-safe, so a value that differs in
     * case or in surrounding quotes does not match. Otherwise nothing happens and the user stays
     * on the screen.
     */
    private void checkConnected() {
        if (BaseFunc.isWifiEnabled(this)) {
            String ssid = BaseFunc.getCurrentSsid(this);
            Timber.d("wifiInfo.getSSID(): %1$s",
                    ssid);
            if (TextUtils.equals(ssid, mDeviceWifiSSID) && mGuestModeStatus != null) {
                Timber.d("Connected to device wifi");
                getServiceManager().addOrUpdateAvailable(mDeviceScanResult);
                getServiceManager().setGuestMode(true);
                // Store the device reached over its guest mode wifi as the bound device
                ItemRecord itemRecord = new ItemRecord();
                itemRecord.setName(mDeviceScanResult.name());
                itemRecord.setAccessKey("00000000");
                itemRecord.setLastIp(mGuestModeStatus.wifi_ip);
                // The single text_tcp_port value fills the port, the TCP port and the TCP text
                // port alike.
                itemRecord.setLastPort(mGuestModeStatus.text_tcp_port);
                itemRecord.setLastTcpPort(mGuestModeStatus.text_tcp_port);
                itemRecord.setLastTcpTextPort(mGuestModeStatus.text_tcp_port);
                itemRecord.setRealAddress(mDeviceScanResult.realAddress());
                mDevicePreference.setBoundDevice(itemRecord);
                // The result is set before finish so the caller sees RESULT_OK; every other exit,
                // such as back or missing extras, leaves RESULT_CANCELED.
                setResult(RESULT_OK);

                StatisticsTracker.trackGuestModeConnected(this);
                finish();
            }
        }
    }

    /**
     * Has no members; its instance is only handed to the component builder, which null-checks it
     * and drops it.
     */
    public class Module {

    }

    /**
     * Adds inject to the app-wide accessors; DaggerConnectGuestModeComponent implements it by
     * forwarding to the root component.
     */
    public interface Component extends App.AppComponent {
        void inject(ConnectGuestModeActivity target);
    }
}
