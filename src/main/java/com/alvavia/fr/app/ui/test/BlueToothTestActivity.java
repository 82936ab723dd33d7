/*
 * Provides a test screen for the link to a bound device. Its buttons switch the phone's Bluetooth
 * adapter on or off, search for the device, ask it to open its BT server, connect over Bluetooth,
 * or run a combined search-and-connect, and each writes its outcome and timings into a result
 * view. onCreate binds the views, takes the BluetoothSwitcher and runs injection, and every click
 * handler relies on that having happened. The connect flows install a BTConnectListener on the
 * shared BluetoothChannelManager before starting it. While the auto-test radio is checked, each
 * finished round schedules another one through the Handler.
 */
package com.alvavia.fr.app.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BTConnectListener;
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceSearchHelper;
import com.alvavia.fr.common.ToastHelper;

import java.util.concurrent.atomic.AtomicLong;

public class BlueToothTestActivity extends BaseDialogActivity {

    DeviceScanManager mDeviceScanManager;
    DevicePreference mDevicePrefs;
    /**
     * Holds the device client connections: both connect flows close its BT channel before a new
     * attempt, and onPause closes all of them.
     */
    FRMultiTextClientManager mClientManager;
    /**
     * Used by both connectByBT and searchAndConnect, each of which installs its own listener
     * before starting the channel.
     */
    BluetoothChannelManager bluetoothChannelManager;
    ToastHelper mAppToast;
    @Bind(R.id.tvOpenBTResult) TextView tvOpenBTResult;
    @Bind(R.id.tvFindingResult) TextView tvFindingResult;
    @Bind(R.id.tvBTConnectResult) TextView tvBTConnectResult;
    @Bind(R.id.rbTimeoutTens) RadioButton rbTimeoutTens;
    @Bind(R.id.rbNoTimeout) RadioButton rbNoTimeout;
    @Bind(R.id.tvSearchAndConnect) TextView tvSearchAndConnect;

    @Bind(R.id.rbAutoTest) RadioButton rbAutoTest;

    @Bind(R.id.btnFindCurrentDevice) Button btnFindCurrentDevice;
    @Bind(R.id.btnOpenBT) Button btnOpenBT;
    @Bind(R.id.btnConnectByBT) Button btnConnectByBT;
    @Bind(R.id.btnSearchAndConnect) Button btnSearchAndConnect;
    /**
     * Set in onConnectStart of connectByBT's listener and read in onConnected to compute the
     * connect cost; it stays 0 until the first start.
     */
    private long btConnectStartTime = 0;

    /**
     * Created when the activity is constructed and used only to schedule the next auto-test round;
     * removeCallbacksAndMessages(null) cancels any round still waiting.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bt_test);
        // Views must be bound before tvSearchAndConnect and rbAutoTest are used below.
        ButterKnife.bind(this);

        // Taken before injection; the three adapter buttons in onClick all go through it.
        bluetoothOpenCloseHelper = App.getAppComponent(this).getBluetoothSwitcher();
        com.alvavia.fr.app.ui.test.BlueToothTestComponent.builder()
                .setAppComponent(App.getAppComponent(this))
                .setModule(new BlueToothTestModule())
                .build()
                .inject(this);

        // The TCP test entry starts disabled; only tapping tvBTConnectResult enables it, and every
        // other test button disables it again.
        tvSearchAndConnect.setEnabled(false);

        // Checking auto test locks the four manual buttons and starts the first round; unchecking
        // unlocks them, cancels the waiting round and tears down the current connection.
        rbAutoTest.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                btnFindCurrentDevice.setEnabled(false);
                btnOpenBT.setEnabled(false);
                btnConnectByBT.setEnabled(false);
                btnSearchAndConnect.setEnabled(false);
                searchAndConnect();
            } else {
                btnFindCurrentDevice.setEnabled(true);
                btnOpenBT.setEnabled(true);
                btnConnectByBT.setEnabled(true);
                btnSearchAndConnect.setEnabled(true);
                // A round already in progress still finishes, but onTestingEnd then sees the box
                // unchecked and schedules no more.
                handler.removeCallbacksAndMessages(null);
                bluetoothChannelManager.resetConnection();
                mClientManager.closeBtc();
            }

        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({
            R.id.btnOpenBTAdapter, R.id.btnCloseBTAdapter, R.id.btnRestartBTAdapter,
            R.id.btnConnectByBT, R.id.btnFindCurrentDevice, R.id.btnOpenBT, R.id.btnSearchAndConnect,
            R.id.tvBTConnectResult, R.id.tvSearchAndConnect
    }) void onClick(View v) {
        // Each adapter button shows a progress dialog that its BluetoothSwitcher task hides on the
        // UI thread when it completes.
        switch (v.getId()) {
            case R.id.btnOpenBTAdapter:
                bluetoothOpenCloseHelper.enable().continueWithTask(task -> {
                    hideProgressDialog();
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
                // The continuation is registered before the dialog is shown; it hides the dialog
                // whether or not the task is faulted.
                showProgressDialog("Opening BT Adapter");
                break;

            case R.id.btnCloseBTAdapter:
                bluetoothOpenCloseHelper.disable().continueWithTask(task -> {
                    hideProgressDialog();
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
                showProgressDialog("Disabling BT Adapter");
                break;

            case R.id.btnRestartBTAdapter:
                bluetoothOpenCloseHelper.restart().continueWithTask(task -> {
                    hideProgressDialog();
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
                showProgressDialog("Restarting BT Adapter");
                break;

            case R.id.btnFindCurrentDevice:
                // Each manual test disables the TCP test entry until the connect result text is
                // tapped again.
                tvSearchAndConnect.setEnabled(false);
                findCurrentDevice();
                break;

            case R.id.btnOpenBT:
                tvSearchAndConnect.setEnabled(false);
                openBTViaBLE();
                break;

            case R.id.btnConnectByBT:
                tvSearchAndConnect.setEnabled(false);
                connectByBT();
                break;
            // This is the only case that enables tvSearchAndConnect.
            case R.id.tvBTConnectResult:
                tvSearchAndConnect.setEnabled(true);break;
            case R.id.btnSearchAndConnect:
                tvSearchAndConnect.setEnabled(false);
                searchAndConnect();
                break;
            case R.id.tvSearchAndConnect:
                startActivity(new Intent(this, TcpConnectionActivity.class));
                break;
        }
    }

    /**
     * Needs a bound device. It asks openBTWithRetry, with 3 as the retry count, to open the
     * device's BT server and writes either the time cost or the error into tvOpenBTResult.
     */
    private void openBTViaBLE() {
        if (!mDevicePrefs.isBound()) {
            mAppToast.showToast("No bound device");
            return;
        }

        tvOpenBTResult.setText("Opening BT server...");
        DeviceSearchHelper.openBTWithRetry(this, mClientManager, 3, new DeviceSearchHelper.OpenAttemptCallback() {
            @Override
            public void onSuccess(long costTime) {
                tvOpenBTResult.setText("Open BTServer success, time cost: " + costTime);
            }

            @Override
            public void onFailure(long costTime, Throwable error) {
                handleOpenBTError(error);
            }
        });
    }

    private void handleOpenBTError(Throwable error) {
        // If the error has no message, string concatenation prints "null".
        tvOpenBTResult.setText("Open BTServer error, msg: " + error.getMessage() + "\n Try scan before opening");
    }

    private void findCurrentDevice() {
        if (!mDevicePrefs.isBound()) {
            mAppToast.showToast("No bound device");
            return;
        }

        // uptimeMillis is monotonic, so wall-clock changes do not distort the measured cost.
        final long startTime = SystemClock.uptimeMillis();

        // Ten seconds (10 * 1000 = 10000 ms) is used when rbTimeoutTens is checked; otherwise 0 is
        // passed to searchForDevice as is.
        final int timeout;
        if (rbTimeoutTens.isChecked()) {
            timeout = 10 * 1000;
        } else {
            timeout = 0;
        }

        tvFindingResult.setText("Finding current device...");
        DeviceSearchHelper.searchForDevice(this, timeout, new DeviceScanManager.DeviceSearchCallback() {
            @Override public void onDeviceFound(final BluetoothDeviceScanResult result) {
                // The found scan result is recorded against the paired device before the UI is
                // updated.
                mClientManager.updateConnectedDevice(result, mDevicePrefs.getPairedDevice());
                // Text updates go through runOnUiThread, so they run on the main thread whichever
                // thread calls back. For example, a find 2300 ms after startTime prints a time
                // cost of 2300.
                runOnUiThread(() -> tvFindingResult.setText(String.format(
                        "CurrentDevice Mac: %1$s\nHas account: %2$s\tBTServer On:%3$s\nFinding time cost:%4$d",
                        mDevicePrefs.getBoundDeviceBtMac(), result.hasAccount(), result.isBTServerRunning(), SystemClock.uptimeMillis() - startTime
                )));
            }

            @Override public void onDeviceNotFound() {
                runOnUiThread(() ->
                        tvFindingResult.setText("Cannot find current device, timeout: "
                                + timeout + "\nTry restart phone bluetooth"));
            }

            @Override
            public void onBluetoothUnavailable() {
                runOnUiThread(() -> tvFindingResult.setText("Phone Bluetooth open failed"));
            }
        });
    }

    /**
     * Cancels any pending connect and closes the BT client channel first, so the new attempt
     * starts from nothing. It then installs a listener and starts the connection with both flags
     * false.
     */
    private void connectByBT() {
        bluetoothChannelManager.cancelConnect();
        mClientManager.closeBtc();
        bluetoothChannelManager.setListener(new BTConnectListener(false) {
            @Override
            public void onConnectStart() {
                // Scanning is stopped on start, success and final failure; the retry onRetry(int)
                // leaves it running.
                DeviceSearchHelper.stopScan(BlueToothTestActivity.this);
                btConnectStartTime = SystemClock.uptimeMillis();
                runOnUiThread(() -> tvBTConnectResult.setText("start BT connecting..."));
            }

            @Override
            public void onConnected() {
                DeviceSearchHelper.stopScan(BlueToothTestActivity.this);
                // For example, a start at 10000 ms and a connection at 12500 ms give a cost of
                // 2500.
                long costTime = SystemClock.uptimeMillis() - btConnectStartTime;
                runOnUiThread(() -> tvBTConnectResult.setText("BT Connect Success timeCost=" + costTime));
            }

            @Override
            public void onConnectFailed(int errorTime, String message) {
                DeviceSearchHelper.stopScan(BlueToothTestActivity.this);
                runOnUiThread(() -> tvBTConnectResult.setText("BT Connect Failed msg=" + message));
            }

            @Override
            public void onRetry(int errorTime) {
                runOnUiThread(() -> tvBTConnectResult.setText("Retry  Connect (" + errorTime + ")"));
            }
        });

        // The listener is installed before this call so that the start event reaches it.
        bluetoothChannelManager.connectByBluetooth(false, false);
    }

    @Override protected void onPause() {
        super.onPause();

        // Leaving the foreground stops scanning, cancels and resets the channel, and closes every
        // client connection, so a test must be started again after resume.
        mDeviceScanManager.stopScanIfNeeded();
        bluetoothChannelManager.cancelConnect();
        bluetoothChannelManager.resetConnection();
        mClientManager.closeAll();
    }

    /**
     * Set from the app component in onCreate; drives the adapter open, close and restart buttons.
     */
    BluetoothSwitcher bluetoothOpenCloseHelper;


    @Override public boolean checkUpgrade() {
        return false;
    }

    @Override
    protected boolean shouldMakeStatusBarIconDark() {
        return true;
    }

    /**
     * Returns early while isVisible() is false, which also covers a delayed auto-test round.
     * Otherwise it resets the channel, closes the BT client, installs a listener that times the
     * search and the connect, and starts with scanForDevice.
     */
    private void searchAndConnect() {
        if (!isVisible()) {
            return;
        }

        bluetoothChannelManager.resetConnection();
        mClientManager.closeBtc();
        bluetoothChannelManager.setListener(new BTConnectListener(false) {

            // Each call creates a new listener with its own timers, so every round measures from
            // fresh values; AtomicLong makes a time set in one callback visible to a later one.
            final AtomicLong connectStartTime = new AtomicLong();
            final AtomicLong totalStartTime = new AtomicLong();

            @Override
            public void onStartConnecting() {
                super.onStartConnecting();
                // The total is measured from the start of the search. For example, a search at
                // 1000, a connect start at 4000 and a connection at 5500 give a BT cost of 1500
                // and a total of 4500.
                totalStartTime.set(SystemClock.uptimeMillis());
                runOnUiThread(() -> tvSearchAndConnect.setText("start searching..."));
            }

            @Override
            public void onConnectStart() {
                super.onConnectStart();
                // Scanning is stopped once connecting begins.
                DeviceSearchHelper.stopScan(BlueToothTestActivity.this);
                connectStartTime.set(SystemClock.uptimeMillis());
                runOnUiThread(() -> tvSearchAndConnect.setText("start connecting..."));
            }

            @Override
            public void onConnected() {
                super.onConnected();
                // Both costs are taken from one timestamp, so they end at the same moment.
                final long curTime = SystemClock.uptimeMillis();
                final long btConnectTimeCost = curTime - connectStartTime.get();
                final long totalTimeCost = curTime - totalStartTime.get();
                runOnUiThread(() -> {
                    tvSearchAndConnect.setText("connect success. BT_Connect_TimeCost=" + btConnectTimeCost + " total_TimeCost="
                            + totalTimeCost);
                    // onTestingEnd is called from the five final outcomes (connected, failed,
                    // Bluetooth off, device not found and BT server failed) but not from retry, so
                    // each round schedules at most one follow-up.
                    onTestingEnd();
                });
            }

            @Override
            public void onConnectFailed(int errorTime, String message) {
                super.onConnectFailed(errorTime, message);
                runOnUiThread(() -> {
                    tvSearchAndConnect.setText("connect faild.");
                    onTestingEnd();
                });
            }

            @Override
            public void onBluetoothOff() {
                super.onBluetoothOff();
                runOnUiThread(() -> {
                    tvSearchAndConnect.setText("client bluetooth is off");
                    onTestingEnd();
                });
            }

            @Override
            public void onRetry(int errorTime) {
                super.onRetry(errorTime);
                runOnUiThread(() -> tvSearchAndConnect.setText("retry connect"));
            }

            @Override
            public void onDeviceNotFound() {
                super.onDeviceNotFound();
                runOnUiThread(() -> {
                    tvSearchAndConnect.setText("device not found");
                    onTestingEnd();
                });
            }

            @Override
            public void onBtServerFailed() {
                super.onBtServerFailed();
                runOnUiThread(() -> {
                    tvSearchAndConnect.setText("ble can not open bt server");
                    onTestingEnd();
                });
            }
        });

        bluetoothChannelManager.scanForDevice();
    }

    /**
     * Schedules the next round 3000 ms later only while auto test is checked, and the delayed run
     * checks isVisible again before searching.
     */
    private void onTestingEnd() {
        if (handler == null) {
            return;
        }

        // In auto test mode, start the next round after a short pause
        if (rbAutoTest.isChecked()) {
            handler.postDelayed(() -> {
                if (isVisible()) {
                    searchAndConnect();
                }
            }, 3000);
        }
    }

    /**
     * Empty module passed to the component builder in onCreate.
     */
    public class BlueToothTestModule {

        public BlueToothTestModule() {

        }

    }

    /**
     * Adds an injection method for this activity on top of the app component.
     */
    public interface BlueToothTestComponent extends App.AppComponent {

        void inject(BlueToothTestActivity activity);
    }
}
