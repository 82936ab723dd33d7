/*
 * Runs the device list screen. It reacts to taps on paired and discovered devices that arrive
 * through the shared EventBus, scans for Bluetooth devices while the screen is visible, and moves
 * to the connecting, network, info or security screens. Most device actions first pass
 * isProtocolCompatible, which rejects a device with the wrong protocol version or while a VPN is
 * active, and shows feedback when it does. An accepted device is registered with textClientManager
 * before navigating or renaming. onVisible turns Bluetooth on if needed and then starts the scan,
 * and onInvisible stops it; startDiscoverySubscription allows only one scan at a time.
 */
package com.alvavia.fr.app.ui.flow.devices;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.rx.BleScanner;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.base.CustomDialog;
import com.alvavia.fr.app.ui.base.EventBus;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.base.FlowActivityPresenterEvent;
import com.alvavia.fr.app.ui.flow.base.LifecyclePresenter;
import com.alvavia.fr.app.ui.flow.connecting.di.ConnectingScreen;
import com.alvavia.fr.app.ui.flow.connecting.info.InfoScreen;
import com.alvavia.fr.app.ui.flow.devices.epoxy.AvailableDeviceModel;
import com.alvavia.fr.app.ui.flow.devices.epoxy.PairedDeviceModelBase;
import com.alvavia.fr.app.ui.flow.network.choose.ChooseNetworkScreen;
import com.alvavia.fr.app.ui.flow.network.hotspot.ConnectingHotspotScreen;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
import com.alvavia.fr.app.ui.flow.security.check.CheckSecurityScreen;
import com.alvavia.fr.app.ui.flow.security.setup.SetupSecurityScreen;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.library.flow.ComponentFactory;

import bolts.Continuation;
import bolts.Task;
import flow.Direction;
import flow.Flow;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class DevicesPresenter extends LifecyclePresenter<DevicesView> {
    /**
     * bleScanner, textClientManager and navigator are set by DevicesPresenterInjector after the
     * constructor returns, so they are still null while the constructor runs.
     */
    BleScanner bleScanner;
    FRMultiTextClientManager textClientManager;
    FlowNavigator navigator;

    private final Activity activity;
    private final WifiManagerWrapper wifiManager;
    private final BluetoothAdapter bluetoothAdapter;
    private final BluetoothSwitcher bluetoothManager;
    private final PairedDao pairedDao;

    /**
     * Shared by the paired-item streams. Besides passing or dropping an item, isProtocolCompatible
     * shows the error toast or the VPN tip as a side effect.
     */
    private final Func1<PairedDeviceModelBase, Boolean> pairedItemFilter = new Func1<PairedDeviceModelBase, Boolean>() {
        @Override
        public Boolean call(PairedDeviceModelBase item) {
            return isProtocolCompatible(item.scanResult);
        }
    };

    /**
     * Built by the first showVpnTip call and reused afterwards, so repeated rejections show the
     * same dialog rather than stacking new ones.
     */
    private Dialog vpnTipDialog = null;

    /**
     * Unsubscribed by stopDiscovery when it is non-null.
     */
    private Subscription discoverySubscription;
    /**
     * Non-null while a scan chain is live, and startDiscovery returns early while it is set. It is
     * cleared by doOnTerminate when the scan ends, or by stopDiscovery.
     */
    private Subscription startDiscoverySubscription = null;

    public DevicesPresenter(Activity activity, WifiManagerWrapper wifiManager, PairedDao pairedDao) {
        this.activity = activity;
        this.wifiManager = wifiManager;
        this.pairedDao = pairedDao;

        // The adapter is read once here; onVisible checks whether it is enabled each time the
        // screen becomes visible.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.bluetoothManager = App.getAppComponent(activity).getBluetoothSwitcher();
    }

    @Override
    public void onCreated() {
        super.onCreated();

        // Each stream ends through bindToLifecycle in itemEventStream, so the handlers are bound
        // once for each creation.
        bindEvents();
    }

    /**
     * Returns a boxed Boolean so it fits Func1 filters. The version check runs first, so a device
     * with the wrong version shows only the version toast, even when a VPN is also active.
     */
    private Boolean isProtocolCompatible(BluetoothDeviceScanResult scanResult) {
        // only protocol version 5 is supported
        if (scanResult.version() != 5) {
            this.getView().getToast().showError(R.string.fr_devices_protocol_version_mismatch);
            return false;
        }

        // A compatible device is still refused while the wifi wrapper reports an active VPN, and
        // the tip dialog is shown in place of a toast.
        if (wifiManager.isVpnActive()) {
            showVpnTip();
            return false;
        }

        return true;
    }

    private void bindEvents() {
        // A plain tap on a compatible paired device connects to it and picks the next screen from
        // its network state.
        itemEventStream(DeviceItemEvent.Type.PAIRED_CLICK)
                .cast(PairedDeviceModelBase.class)
                .filter(pairedItemFilter)
                .subscribe(new Action1<PairedDeviceModelBase>() {
                    @Override
                    public void call(PairedDeviceModelBase item) {
                        connectAndShowMirror(item);
                    }
                }, throwable -> Log.e("Devices", "error :" + throwable.getMessage()));

        itemEventStream(DeviceItemEvent.Type.PAIRED_LONG_CLICK)
                .cast(PairedDeviceModelBase.class)
                .filter(pairedItemFilter)
                .subscribe(new Action1<PairedDeviceModelBase>() {
                    @Override
                    public void call(PairedDeviceModelBase item) {
                        // a long click on a paired device does nothing
                    }
                }, throwable -> Log.e("Devices", "error :" + throwable.getMessage()));

        // Delete skips pairedItemFilter, so a device with the wrong version, or any device while a
        // VPN is active, can still be removed from the list.
        itemEventStream(DeviceItemEvent.Type.PAIRED_DELETE_CLICK)
                .cast(PairedDeviceModelBase.class)
                .subscribe(new Action1<PairedDeviceModelBase>() {
                    @Override
                    public void call(PairedDeviceModelBase item) {
                        getView().removePairedDevice(item);
                    }
                }, throwable -> Log.e("Devices", "error :" + throwable.getMessage()));

        // The wifi button skips the network-problem check and always opens network selection.
        itemEventStream(DeviceItemEvent.Type.PAIRED_WIFI_CLICK)
                .cast(PairedDeviceModelBase.class)
                .filter(pairedItemFilter)
                .subscribe(new Action1<PairedDeviceModelBase>() {
                    @Override
                    public void call(PairedDeviceModelBase item) {
                        connectAndChooseNetwork(item.data, item.scanResult);
                    }
                }, throwable -> Log.e("Devices", "error :" + throwable.getMessage()));

        // The rename submit goes through the filter, so an incompatible device is never sent a new
        // name.
        itemEventStream(DeviceItemEvent.Type.PAIRED_RENAME_SUBMIT_CLICK)
                .cast(PairedDeviceModelBase.class)
                .filter(pairedItemFilter)
                .subscribe(new Action1<PairedDeviceModelBase>() {
                    @Override
                    public void call(PairedDeviceModelBase item) {
                        renameDevice(item);
                    }
                }, throwable -> Log.e("Devices", "error :" + throwable.getMessage()));

        // No cast is needed because the handler only asks the view to show the length error.
        itemEventStream(DeviceItemEvent.Type.PAIRED_INPUT_NAME_EXCEED_15)
                .subscribe(new Action1<com.airbnb.epoxy.EpoxyModel>() {
                    @Override
                    public void call(com.airbnb.epoxy.EpoxyModel epoxyModel) {
                        getView().showNameLimitError();
                    }
                }, throwable -> Log.e("Devices", "error :" + throwable.getMessage()));

        // Offline taps also skip pairedItemFilter. The tip shows the stored name.
        itemEventStream(DeviceItemEvent.Type.PAIRED_OFFLINE)
                .cast(PairedDeviceModelBase.class)
                .subscribe(new Action1<PairedDeviceModelBase>() {
                    @Override
                    public void call(PairedDeviceModelBase item) {
                        getView().showOfflineTip(item.data.getName());
                    }
                }, throwable -> Log.e("Devices", "error :" + throwable.getMessage()));

        // Available items keep their scan result in model.device rather than scanResult, so they
        // use an inline filter in place of pairedItemFilter.
        itemEventStream(DeviceItemEvent.Type.AVAILABLE_CLICK)
                .cast(AvailableDeviceModel.class)
                .filter(new Func1<AvailableDeviceModel, Boolean>() {
                    @Override
                    public Boolean call(AvailableDeviceModel model) {
                        return isProtocolCompatible(model.device);
                    }
                })
                .subscribe(new Action1<AvailableDeviceModel>() {
                    @Override
                    public void call(AvailableDeviceModel model) {
                        showInformation(model.device);
                    }
                }, throwable -> Log.e("Devices", "error :" + throwable.getMessage()));
    }

    /**
     * Passes only events whose type equals the argument (paired and available items alike) and emits
     * the event's model. Its lifetime is tied to bindToLifecycle.
     */
    public Observable<com.airbnb.epoxy.EpoxyModel> itemEventStream(DeviceItemEvent.Type type) {
        // Each call builds its own chain on the bus, so throttleFirst limits repeats per event
        // type only. For example, taps on a paired item at 0 ms and 300 ms reach
        // connectAndShowMirror once, and a tap at 1200 ms passes again.
        return EventBus.getInstance().toObservable().ofType(DeviceItemEvent.class)
                .filter(new Func1<DeviceItemEvent, Boolean>() {
                    @Override
                    public Boolean call(DeviceItemEvent event) {
                        return event.type == type;
                    }
                })
                .throttleFirst(1l, TimeUnit.SECONDS)
                .map(new Func1<DeviceItemEvent, com.airbnb.epoxy.EpoxyModel>() {
                    @Override
                    public com.airbnb.epoxy.EpoxyModel call(DeviceItemEvent event) {
                        return event.model;
                    }
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Registers the device with textClientManager before navigating. The screen depends on
     * getNetworkProblem for the stored lastNetwork: 1 opens the hotspot screen, 2 opens network
     * selection, and any other value opens the connecting screen.
     */
    public void connectAndShowMirror(PairedDeviceModelBase item) {
        Log.d("Devices", "connectAndShowMirror: " + item.data.getRealAddress());

        // Registration comes before navigation, so the device is already known to
        // textClientManager when any of the three screens opens.
        textClientManager.updateConnectedDevice(item.scanResult, item.data);

        // the next screen depends on the network state reported for the device
        String lastNetwork = item.data.getLastNetwork();
        int networkProblem = wifiManager.getNetworkProblem(lastNetwork);
        if (networkProblem == 1) {
            Flow.get(getView()).set(new ConnectingHotspotScreen(item.scanResult));
        } else if (networkProblem == 2) {
            navigator.showChooseNetworkScreen(item.scanResult, ChooseNetworkScreen.Mode.NORMAL, Direction.FORWARD);
        } else {
            Flow.get(getView()).set(new ConnectingScreen(item.scanResult));
        }
    }

    /**
     * Called by the AVAILABLE_CLICK handler once the device has passed isProtocolCompatible. It
     * records the scan result as available, then opens the info screen for it.
     */
    public void showInformation(BluetoothDeviceScanResult scanResult) {
        Log.d("Test", "GetInformationScreen");
        textClientManager.addOrUpdateAvailable(scanResult);
        Flow.get(getView()).set(new InfoScreen(scanResult));
    }

    /**
     * The first call builds the dialog and the later calls only show the cached one again. The OK
     * listener dismisses it through the field.
     */
    private void showVpnTip() {
        if (vpnTipDialog != null) {
            vpnTipDialog.show();
            return;
        }
        CustomDialog dialog = new CustomDialog(activity, null);
        dialog.setMessage(activity.getString(R.string.fr_devices_diable_vpn_tip));
        dialog.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vpnTipDialog != null) {
                    vpnTipDialog.dismiss();
                }
            }
        });
        // Only the OK button is shown, so the dialog offers a single action.
        dialog.hideNegativeButton();
        vpnTipDialog = dialog.getDialog();
        vpnTipDialog.show();
    }

    /**
     * Touch handling is turned off and discovery is stopped for the whole rename. Both are
     * restored in doOnUnsubscribe, which runs after success, error or the DESTROY event.
     */
    private void renameDevice(final PairedDeviceModelBase item) {
        getView().setTouchEventHandleEnable(false);
        stopDiscovery();

        // Seeding with just(null) makes the checks in the first flatMap run when the chain is
        // subscribed, not when it is built.
        Observable
                .just((Void) null)
                .flatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void ignored) {
                        // If the name is unchanged, Observable.empty() is returned instead of a value.
                        // If the pairedDao name query matches more than 0 records, the user is
                        // asked first.
                        if (item.data.getName().equals(item.deviceName)) {
                            // empty() completes without a value, so the success handler is
                            // skipped: no toast, no pairedDao update. doOnUnsubscribe still turns
                            // touches back on.
                            return Observable.empty();
                        } else if (pairedDao.queryBuilder().where(PairedDao.Properties.Name.eq(item.deviceName)).count() > 0) {
                            // OK continues the chain to the device call, while Cancel or a dismiss
                            // ends it with CancellationException.
                            return showSameNameDialog();
                        } else {
                            return Observable.just((Void) null);
                        }
                    }
                })
                .flatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void ignored) {
                        // The device is registered before its service is looked up by realAddress.
                        // The new name is sent through setName.
                        textClientManager.updateConnectedDevice(item.scanResult, item.data);
                        // An error from the service lookup or from setName skips the success
                        // handler and goes to the error handler below.
                        return textClientManager
                                .getService(item.scanResult.realAddress())
                                .flatMap(service -> service.setName(item.deviceName).toObservable())
                                .compose(RxBluetoothResponse.responseTransformer());
                    }
                })
                .compose(this.<Void>bindUntilEvent(FlowActivityPresenterEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Touches are turned back on for every outcome, including an empty result
                        // and a cancel.
                        getView().setTouchEventHandleEnable(true);
                        // Discovery restarts only if the screen is still visible, because
                        // onVisible starts a scan on its own when the screen returns.
                        if (isVisible()) {
                            startDiscovery();
                        }
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void ignored) {
                        // Only this success handler changes the stored name and persists it
                        // through pairedDao.
                        item.data.setName(item.deviceName);
                        // The updated record is written only after the device has accepted the new
                        // name.
                        pairedDao.update(item.data);
                        getView().getToast().showSuccess(R.string.fr_devices_change_name_success);
                        getView().showRenaming(item);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // getFinalCause unwraps nested causes, so the authorization check sees the
                        // innermost throwable rather than a wrapper.
                        Exception exception = (Exception) rx.exceptions.Exceptions.getFinalCause(throwable);
                        // On an authorization failure the stored pairing is deleted. The user is
                        // then sent to check an existing security setup, or to set one up if the
                        // device has none, in both cases in FAIL_WHEN_RENAME mode.
                        if (exception instanceof RxBluetoothResponse.AuthorizationException) {

                            pairedDao.delete(item.data);
                            ComponentFactory nextComponent;
                            if (item.scanResult.hasSecurity()) {
                                nextComponent = new CheckSecurityScreen(item.scanResult, SecurityScreenMode.FAIL_WHEN_RENAME);
                            } else {
                                nextComponent = new SetupSecurityScreen(item.scanResult, SecurityScreenMode.FAIL_WHEN_RENAME);
                            }

                            // Replaces the navigation history with a new DevicesScreen followed by
                            // the chosen security screen.
                            com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(getView()), Direction.REPLACE, new DevicesScreen(), nextComponent);
                        } else if (!(throwable instanceof CancellationException)) {
                            getView().getToast().showError(activity.getString(R.string.fr_devices_change_name_failed) + throwable.getMessage());
                        }

                        // Runs for every error, including a cancel and an authorization failure.
                        getView().showRenameError(item, exception);
                    }
                });
    }

    /**
     * Asks the user to confirm a duplicate name. OK emits one null value and completes, while
     * Cancel or dismissing the dialog signals CancellationException. The isUnsubscribed checks
     * keep a callback from signalling a subscriber that is already gone.
     */
    private Observable<Void> showSameNameDialog() {
        return Observable
                .create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(final Subscriber<? super Void> subscriber) {
                        // Each subscription builds and shows its own dialog, and subscribeOn runs
                        // this on the main thread.
                        CustomDialog dialog = new CustomDialog(activity, null);
                        dialog.setMessage(activity.getString(R.string.fr_devices_same_name));

                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onError(new CancellationException());
                                }
                            }
                        });
                        dialog.setPositiveButtonAndDismiss(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!subscriber.isUnsubscribed()) {
                                    // The dismiss that follows OK must not signal a cancel.
                                    dialog.setOnDismissListener(null);
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            }
                        });
                        dialog.setNegativeButtonAndDismiss(android.R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onError(new CancellationException());
                                }
                            }
                        });
                        dialog.getDialog().show();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike connectAndShowMirror, no network-problem check is made; the device is registered and
     * network selection opens in NORMAL mode.
     */
    public void connectAndChooseNetwork(final ItemRecord record, final BluetoothDeviceScanResult scanResult) {
        textClientManager.updateConnectedDevice(scanResult, record);
        navigator.showChooseNetworkScreen(scanResult, ChooseNetworkScreen.Mode.NORMAL, Direction.FORWARD);
    }

    /**
     * The view's search restarts first. Discovery then starts at once if Bluetooth is on;
     * otherwise it starts only after bluetoothManager has turned Bluetooth on.
     */
    @Override
    public void onVisible() {
        super.onVisible();

        this.getView().retrySearch();

        if (bluetoothAdapter.isEnabled()) {
            startDiscovery();
            return;
        }

        final MaterialDialog progressDialog = new MaterialDialog.Builder(activity)
                .title("Turning on bluetooth...")
                .progress(true, 0)
                .show();

        // The continuation runs on Task.UI_THREAD_EXECUTOR, so the dialog and view calls happen on
        // the main thread. The spinner closes in both outcomes.
        bluetoothManager
                .enable()
                .continueWith(new Continuation<Void, Object>() {
                    @Override
                    public Object then(Task<Void> task) {
                        progressDialog.dismiss();
                        // When task.isFaulted() is true an error is shown and task.getError() is logged, and
                        // discovery does not start.
                        if (task.isFaulted()) {
                            getView().getToast().showError(R.string.fr_devices_enable_bt_failed);
                            Log.e("Devices", "enable.bt: ", task.getError());
                        } else {
                            startDiscovery();
                        }
                        // Continuation needs a return value; the result of the continued task is
                        // not used.
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Besides the explicit stopDiscovery, the INVISIBLE event also ends the scan chain through
     * bindUntilEvent.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();

        this.getView().cancelSearch();

        stopDiscovery();
    }

    /**
     * Does nothing while a scan is already running, so repeated calls from onVisible, rename
     * cleanup or restartDiscovery never start two scans.
     */
    public void startDiscovery() {
        if (startDiscoverySubscription != null) {
            return;
        }

        Log.d("Devices", "startDiscovery: ");
        // distinct drops repeated results, and the scan ends at the INVISIBLE event or after 20
        // seconds, whichever comes first. Scan errors end it quietly through onErrorResumeNext.
        // Results reach the main thread in 200 ms batches, so one pass can handle several devices.
        startDiscoverySubscription = bleScanner
                .scanDevices()
                .distinct()
                .compose(this.<BluetoothDeviceScanResult>bindUntilEvent(FlowActivityPresenterEvent.INVISIBLE))
                .takeUntil(Observable.timer(20L, TimeUnit.SECONDS))
                .onErrorResumeNext(Observable.empty())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate fires on completion or error but not on unsubscribe, which
                        // is why stopDiscovery clears the field itself.
                        startDiscoverySubscription = null;
                    }
                })
                .buffer(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    // An empty batch, from a 200 ms window with no results, does nothing.
                    for (BluetoothDeviceScanResult scanResult : results) {
                        // A result that hasAccount and is not already in the list is skipped.
                        // Other results are added or updated through addScanResult, which returns
                        // the model it used.
                        if (scanResult.hasAccount() && !getView().containsDevice(scanResult)) {
                            Log.d("Devices", "discovery: skip bound available, address=" + scanResult.realAddress());
                        } else {
                            com.airbnb.epoxy.EpoxyModel epoxyModel = getView().addScanResult(scanResult);
                            if (epoxyModel instanceof PairedDeviceModelBase) {
                                Log.d("Devices", "startDiscovery: "
                                                + scanResult.device().getAddress() + " of "
                                                + scanResult.realAddress() + ", type=" + scanResult.device().getType() + ", "
                                                + scanResult.device().getBluetoothClass().getMajorDeviceClass() + ", "
                                                + scanResult.device().getBluetoothClass().getDeviceClass()
                                );
                                PairedDeviceModelBase item = (PairedDeviceModelBase) epoxyModel;
                                // Each paired device the scan finds is registered again, so later
                                // taps on it use the latest scan result.
                                textClientManager.updateConnectedDevice(item.scanResult, item.data);
                            } else {
                                Log.d("Devices", "startDiscovery: available "
                                                + scanResult.device().getAddress() + " of "
                                                + scanResult.realAddress() + ", type=" + scanResult.device().getType() + ", "
                                                + scanResult.device().getBluetoothClass().getMajorDeviceClass() + ", "
                                                + scanResult.device().getBluetoothClass().getDeviceClass()
                                );
                            }
                        }
                    }
                }, throwable -> Log.d("Devices", "startDiscovery: failed", throwable));
    }

    /**
     * Both references are nulled after unsubscribing, so repeated calls only log, and
     * startDiscovery's guard lets the next scan begin.
     */
    public void stopDiscovery() {
        Log.d("Devices", "stopDiscovery: ");

        if (startDiscoverySubscription != null) {
            startDiscoverySubscription.unsubscribe();
            startDiscoverySubscription = null;
        }

        if (discoverySubscription != null) {
            discoverySubscription.unsubscribe();
            discoverySubscription = null;
        }
    }

    /**
     * Stopping first clears startDiscoverySubscription; otherwise startDiscovery's guard would
     * return early and keep the old scan.
     */
    public void restartDiscovery() {
        stopDiscovery();
        startDiscovery();
    }
}
