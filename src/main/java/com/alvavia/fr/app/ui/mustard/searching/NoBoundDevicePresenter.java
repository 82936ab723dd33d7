/*
 * Drives the screen shown while no device is bound. On start it fetches the user's bound device
 * from the server and moves to the main screen if one is bound afterwards. bindDevice starts
 * binding a scanned device. Guest-mode devices get a guest-mode status check with retries and open
 * the guest-mode screen. Other devices need a network and Bluetooth (switched on if needed). If
 * the scan says the device's Bluetooth server is not running, it is opened first; then device info
 * is fetched and the pairing screen opens for a result. frontRowInfo carries that info from the
 * fetch to onActivityResult.
 */
package com.alvavia.fr.app.ui.mustard.searching;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.Log;

import bolts.Continuation;
import bolts.Task;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.devices.RxDeviceHelper;
import com.alvavia.fr.app.cmpts.devices.modelv2.BoundDeviceInfo;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.login.LoginInvalidException;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.statistics.StatisticsTracker;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.ui.mustard.base.bean.ParcelableBluetoothScanResult;
import com.alvavia.fr.app.ui.mustard.base.LifecyclePresenter;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceSearchHelper;
import com.alvavia.fr.app.ui.mustard.guestmode.ConnectGuestModeActivity;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.pairing.PairingActivity;
import com.alvavia.fr.app.ui.mustard.start.StartActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.services.FRTextApiService;
import com.alvavia.fr.greendao.BoundDeviceInfoDao;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.FrontRowInformation;
import com.alvavia.fr.models.GuestModeStatus;

import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.apache.log4j.Logger;
import timber.log.Timber;
/**
 * Dependencies are not passed to the constructor; they arrive through the package-private fields
 * below, so they are null until NoBoundDevicePresenterInjector has filled them.
 */
public class NoBoundDevicePresenter extends LifecyclePresenter<NoBoundDeviceView> {

    /**
     * The two values viewState can hold; setView switches on them to pick which screen content to
     * show.
     */
    public static final int VIEW_STATE_SEARCHING = 0;
    public static final int VIEW_STATE_ONE_DEVICE_FOUND = 1;

    static final String LOG_TAG = "NoBoundDevicePresenter";

    /**
     * Shared by the pairing and guest-mode launches, so onActivityResult cannot tell which screen
     * returned and handles both the same way.
     */
    private static final int REQUEST_CODE_FOR_PAIR = 1;

    /**
     * Read by setView for the found devices and stopped in onStop.
     */
    DeviceScanManager deviceScanManager;

    /**
     * Holds the bound-device state: cleared when server requests are forbidden, checked after the
     * bound-device fetch, and updated with the power-save flag after a successful pairing.
     */
    DevicePreference deviceManager;

    ToastHelper toastManager;

    NetworkMonitor networkMonitor;

    FRMultiTextClientManager textClientManager;

    BoundDeviceInfoDao boundDeviceInfoDao;

    /**
     * Set only through setViewState; setView reads it to pick what to show.
     */
    private int viewState = VIEW_STATE_SEARCHING;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Set only when the device info fetch succeeds, and read in onActivityResult; the guest-mode
     * path never sets it, so a RESULT_OK from the guest-mode screen reports success only if an
     * earlier normal bind left a value here.
     */
    private FrontRowInformation frontRowInfo;

    /**
     * Counts guest-mode status requests for one bind: bindDevice resets it to 0 and each
     * checkGuestMode call adds 1 before requesting. Retries continue while the count is at most 3,
     * so at most four requests are sent.
     */
    private int bindRetryCount;

    NoBoundDevicePresenter() {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public void setView(NoBoundDeviceView view) {
        super.setView(view);
        switch (viewState) {
            case VIEW_STATE_SEARCHING:
                getView().showSearching();
                break;
            case VIEW_STATE_ONE_DEVICE_FOUND: {
                // toBlocking().value() waits on the calling thread until the scan results Single
                // emits, and rethrows its error if it fails.
                List<BluetoothDeviceScanResult> devices = deviceScanManager.getScanResults().toBlocking().value();
                // A null or empty list shows the guide; exactly one result shows that device; two
                // or more show the list view.
                if (devices == null || devices.isEmpty()) {
                    getView().showGuide();
                } else if (devices.size() == 1) {
                    BluetoothDeviceScanResult result = devices.get(0);
                    getView().showOneDevice(result);
                } else {
                    getView().showMultiDevices();
                }
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A screen opened for a result skips the bound-device check entirely, so it never jumps to
        // the main screen or closes on its own here.
        if (getView().isStartedForResult()) {
            return;
        }
        // When server requests are forbidden, the stored device preference is cleared and saved
        // instead of being fetched, so deviceManager is left empty.
        if (getView().forbidServerRequest()) {
            deviceManager.clear();
            deviceManager.applyChanges();
            return;
        }

        // With no session the chain fails with a plain Exception, which onError only logs because
        // it is not a LoginInvalidException.
        addSubscription(SessionManager.getSessionObservable()
                .flatMap(session -> {
                    if (session != null) {
                        return RxDeviceHelper.fetchBoundDevice(getContext(), session.userId(), session.token());
                    } else {
                        return Single.error(new Exception(("Not login")));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // doAfterTerminate runs after either success or error, so if deviceManager
                    // reports a bound device the user is sent to the main screen even when the
                    // fetch itself failed.
                    if (deviceManager.isBound()) {
                        MainActivity.gotoMainActivity(getContext(), true);
                        getView().exit();
                    }
                })
                .subscribe(new SingleSubscriber<BoundDeviceInfo>() {
                    @Override
                    public void onSuccess(BoundDeviceInfo boundDeviceInfo) {
                        handleBoundDeviceInfo(boundDeviceInfo);
                    }

                    // Success only logs the result; any navigation happens in doAfterTerminate
                    // above.
                    void handleBoundDeviceInfo(BoundDeviceInfo boundDeviceInfo) {
                        Log.d(LOG_TAG, "Get bound device: " + boundDeviceInfo);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e(LOG_TAG, "Error get bound device", error);
                        // Only an expired login is acted on: the user is logged out, StartActivity
                        // is started with the back stack cleared, and this screen closes. Other
                        // errors end after the log line.
                        if (error instanceof LoginInvalidException) {
                            toastManager.showToastRes(R.string.fr_login_error_user_expired);
                            SessionManager.logout(getContext());
                            BaseFunc.startActivityClearTop(getContext(), StartActivity.class);
                            getView().exit();
                        }
                    }
                })
        );
    }

    /**
     * Expects VIEW_STATE_SEARCHING or VIEW_STATE_ONE_DEVICE_FOUND; setView shows nothing new for
     * other values.
     */
    void setViewState(int viewState) {
        this.viewState = viewState;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any scan still running when the screen stops, so no scan outlives the visible
        // screen.
        deviceScanManager.stopScanIfNeeded();
    }

    void bindDevice(final BluetoothDeviceScanResult result) {
        Log.d(LOG_TAG, "bindDevice: " + result.realAddress());
        Logger.getLogger("BleScanOnSubscribe").info(" begin bindDevice: name=" + result.name() + " addr=" + result.realAddress());
        // Guest-mode devices skip the network and Bluetooth checks. The retry counter is reset
        // before the status request so each bind gets its own attempts.
        if (result.isGuestMode()) {
            bindRetryCount = 0;
            textClientManager.addOrUpdateAvailable(result);
            checkGuestMode(result);
            runIfAttached(new Runnable() {
                @Override
                public void run() {
                    getView().showConnectingProgressDialog();
                }
            });
            return;
        }
        // A normal bind needs a network connection; without one only a toast shows and no progress
        // dialog is opened.
        if (!networkMonitor.isNetworkConnected()) {
            toastManager.showToastRes(R.string.common_network_unavailable);
            return;
        }

        // If Bluetooth is already on, binding goes straight on; otherwise it waits for
        // BluetoothSwitcher to enable it.
        if (bluetoothAdapter.isEnabled()) {
            bindDeviceWhenBluetoothOn(result);
        } else {
            // Phone Bluetooth is switched on first. When the task faults, the screen closes with a
            // hint to turn Bluetooth on; otherwise binding continues.
            new BluetoothSwitcher(getContext(), bluetoothAdapter)
                    .enable()
                    .continueWith(new Continuation<Void, Void>() {
                        // The continuation is run on Task.UI_THREAD_EXECUTOR, so the toast, exit
                        // and bindDeviceWhenBluetoothOn all run on the main thread.
                        @Override
                        public Void then(Task<Void> task) throws Exception {
                            if (task.isFaulted()) {
                                toastManager.showToastRes(R.string.pair_should_open_bt);
                                getView().exit();
                            } else {
                                bindDeviceWhenBluetoothOn(result);
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
        }
    }

    // 1. turn ble on
    // 2. fetch device detail info using the scan result
    // 3. show info on PairingActivity
    private void bindDeviceWhenBluetoothOn(final BluetoothDeviceScanResult result) {
        Log.d(LOG_TAG, "bindDevice: " + result.realAddress() + ", BTOn: " + result.isBTServerRunning());
        // The result is registered with textClientManager on both branches below, before any
        // Bluetooth open or info fetch.
        textClientManager.addOrUpdateAvailable(result);
        runIfAttached(new Runnable() {
            @Override
            public void run() {
                view.showConnectingProgressDialog();
            }
        });
        // isBTServerRunning comes from the scan result; when it is false, Bluetooth is opened through
        // textClientManager before any info fetch.
        if (result.isBTServerRunning()) {
            fetchFrontRowInfo(result);
        } else {
            // On success, the info fetch is scheduled with a delay of 2000 through
            // runDelayedIfAttached, so it runs only if the view is still attached then. On
            // failure, the reboot dialog shows and handleBindFailure logs, tracks and hides the
            // progress dialog.
            addSubscription(DeviceSearchHelper.openBTWithRetry(getContext(), textClientManager, 2, new DeviceSearchHelper.OpenAttemptCallback() {
                @Override
                public void onSuccess(long openInterval) {
                    runDelayedIfAttached(new Runnable() {
                        @Override
                        public void run() {
                            fetchFrontRowInfo(result);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(long openInterval, final Throwable e) {
                    runIfAttached(new Runnable() {
                        @Override
                        public void run() {
                            getView().showRebootFrontRowDialog();
                            handleBindFailure(e);
                        }
                    });
                }
            }));
        }
    }

    private void fetchFrontRowInfo(final BluetoothDeviceScanResult result) {
        // toSingle fails if the chain completes without a value or emits more than one, so either
        // case reaches onError. Results are delivered on the main thread.
        textClientManager.getCurrentService()
                .flatMap(service -> service.getFrontRowInfo().toObservable())
                .compose(RxBluetoothResponse.<FrontRowInformation>responseTransformer())
                .toSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<FrontRowInformation>() {
                    @Override
                    public void onSuccess(FrontRowInformation info) {
                        handleFrontRowInformation(info);
                    }

                    void handleFrontRowInformation(FrontRowInformation info) {
                        boolean is_setup_security = info.is_setup_security;
                        // A missing version code is logged as -1; it is only used for logging.
                        int fr_os_version_code = info.fr_os_version_code == null ? -1 : info.fr_os_version_code;
                        // Stored before the pairing screen opens because onActivityResult needs it
                        // once that screen returns.
                        frontRowInfo = info;
                        Intent i = new Intent(getContext(), PairingActivity.class);
                        i.putExtra("device", ParcelableBluetoothScanResult.fromScanResult(result));
                        i.putExtra("has_setup_security", is_setup_security);
                        startActivityForResult(i, REQUEST_CODE_FOR_PAIR);
                        Logger.getLogger("BleScanOnSubscribe").info("bindDevice response: " +
                                "info.is_setup_security=" + is_setup_security +
                                " info.fr_os_version_code=" + fr_os_version_code +
                                " info.firmware_version=" + info.firmware_version);

                        // The progress dialog is hidden only after the pairing screen has been
                        // started.
                        runIfAttached(new Runnable() {
                            @Override
                            public void run() {
                                view.hideConnectingProgressDialog();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the view has gone, nothing is shown or tracked, not even through
                        // handleBindFailure.
                        if (isViewDetached()) {
                            return;
                        }
                        // The failure toast puts the current model name from DeviceResources into
                        // the format string.
                        toastManager.showToast(getContext().getString(
                                R.string.fr_base_failed_to_connect_to_fr,
                                DeviceResources.getCurrentModelName(getContext())));
                        handleBindFailure(e);
                    }
                });
    }

    /**
     * Logs the failure, tracks it by the exception's simple class name (a TimeoutException is
     * tracked as "TimeoutException"), and hides the progress dialog; it does all of this only
     * while the view is attached.
     */
    private void handleBindFailure(Throwable e) {
        if (isViewDetached()) {
            return;
        }
        Logger.getLogger("BleScanOnSubscribe").info("bindDevice error:" + e.getMessage());
        Log.w(LOG_TAG, "handleBindFail.onError: ", e);
        StatisticsTracker.trackBindFailure(getContext(), e.getClass().getSimpleName());

        runIfAttached(new Runnable() {
            @Override
            public void run() {
                view.hideConnectingProgressDialog();
            }
        });
    }

    private void checkGuestMode(final BluetoothDeviceScanResult result) {
        bindRetryCount++;
        // first() takes only the first BLE service emitted and toSingle turns it into a Single
        // before the status request. The request runs on the io scheduler and the result is
        // handled on the main thread.
        textClientManager.getCurrentBleService()
                .first()
                .toSingle()
                .flatMap(FRTextApiService::getGuestModeStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<GuestModeStatus>>() {
                    @Override
                    public void onSuccess(Response<GuestModeStatus> response) {
                        handleGuestModeStatus(response);
                    }

                    void handleGuestModeStatus(Response<GuestModeStatus> response) {
                        if (isViewDetached()) {
                            return;
                        }

                        // With a successful response and data, an enabled guest mode opens
                        // ConnectGuestModeActivity with the device and status. A disabled one
                        // shows a toast, and the progress dialog is left as it is.
                        if (response.isSuccess() && response.data != null) {
                            if (NullableDefaults.unboxOrDefault(response.data.enable)) {
                                Intent i = new Intent(getContext(), ConnectGuestModeActivity.class);
                                i.putExtra("device", ParcelableBluetoothScanResult.fromScanResult(result));
                                i.putExtra("guest_mode_status", response.data);
                                startActivityForResult(i, REQUEST_CODE_FOR_PAIR);
                            } else {
                                toastManager.showToastRes(R.string.guest_mode_off);
                            }
                        } else {
                            // An unsuccessful response, or one without data, goes through the same
                            // retry path as a thrown error.
                            handleGetStatusFailed(response.exception());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleGetStatusFailed(throwable);
                    }

                    private void handleGetStatusFailed(Throwable e) {
                        Timber.e(e, "handleGetStatusFailed");
                        if (isViewDetached()) {
                            return;
                        }
                        // With the count incremented before each request, failures at counts 1, 2
                        // and 3 retry. The failure at count 4 shows the toast, tracks the event
                        // and hides the dialog.
                        if (bindRetryCount <= 3) {
                            // retry
                            checkGuestMode(result);
                        } else {
                            toastManager.showToastRes(R.string.guest_mode_cannot_get_info);
                            StatisticsTracker.trackGuestModeEvent(getContext(), "Cannot_get_info_ble");
                            runIfAttached(new Runnable() {
                                @Override
                                public void run() {
                                    getView().hideConnectingProgressDialog();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_PAIR) {
            // Only RESULT_OK with stored info saves the smart power-save flag and reports success
            // to the view. RESULT_OPEN_BT_SERVER_FAILED shows the reboot dialog, and any other
            // result code is ignored.
            if (resultCode == Activity.RESULT_OK && frontRowInfo != null) {
                deviceManager.setSupportSmartPowerSave(BaseFunc.isTrue(frontRowInfo.is_support_smartpowersave));
                deviceManager.applyChanges();
                getView().handleBindSuccess(frontRowInfo);
            } else if (resultCode == PairingActivity.RESULT_OPEN_BT_SERVER_FAILED) {
                getView().showRebootFrontRowDialog();
            }
        }
    }
}
