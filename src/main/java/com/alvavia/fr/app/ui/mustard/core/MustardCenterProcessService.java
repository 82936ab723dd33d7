/*
 * Keeps a long-running Android service that runs the Bluetooth, TCP and RTC channels to a bound
 * device and decides when each one connects, reconnects or is torn down. Each channel listener,
 * the device-status subscription, the Wi-Fi and Bluetooth adapter observers and event-bus events
 * feed into onMustardChannelState. That method publishes the combined channel state, turns a
 * recorded disconnect reason into per-channel states, and may start a Bluetooth reconnect or an
 * update check. A one-second timer re-subscribes idle subscriptions and retries TCP while the app
 * is in the foreground and canAutoConnect agrees. Going to the background starts a countdown that
 * first unsubscribes and then runs closeConnections, which may ask the device to disable classic
 * Bluetooth listening before resetConnections drops every channel.
 */
package com.alvavia.fr.app.ui.mustard.core;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.FastTransferState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardBTConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardDeviceState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardRTCConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardTCPConnectionState;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothStateObserver;
import com.alvavia.fr.app.ui.mustard.base.lib.BTConnectListener;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceSearchHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.RTCConnectListener;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpConnectListener;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.app.ui.mustard.base.model.CameraEvent;
import com.alvavia.fr.app.ui.mustard.base.model.ClearMarker;
import com.alvavia.fr.app.ui.mustard.base.model.DownloadEvent;
import com.alvavia.fr.app.ui.mustard.base.model.FlagHolder;
import com.alvavia.fr.app.ui.mustard.base.model.NameHolder;
import com.alvavia.fr.app.ui.mustard.base.model.PauseMarker;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
import com.alvavia.fr.common.services.FRTextApiService;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LLFRUpdateOperator;
import com.alvavia.fr.models.LLFRUpdateState;
import com.alvavia.fr.models.WifiApRequest;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import org.apache.log4j.Logger;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;
/**
 * Acts as the view for its own FrontRowConnectionPresenter and as the listener for Bluetooth
 * adapter state changes, so both report straight back into this service.
 */
public class MustardCenterProcessService extends Service
        implements
        BluetoothStateObserver.BluetoothStateListener,
        FrontRowConnectionView {

    private BluetoothChannelManager bluetoothChannelManager; // BT连接管理
    private TcpChannelManager tcpChannelManager; // TCP连接管理
    private FRMultiTextClientManager textClientManager; // FR业务逻辑管理
    private RTCChannelManager rtcChannelManager; // RTC连接管理
    private DeviceStateManager mustardDeviceManager; // Mustard设备管理
    private CompositeSubscription stateSubscription; // 状态订阅
    private FrontRowConnectionPresenter channelController; // FR连接专用接口

    private WifiObserver wifiObserver;
    private BluetoothStateObserver blueStateMonitor;
    private WifiManagerWrapper wifiNetworkChecker;

    /**
     * Uptime in milliseconds of the last TCP retry started by the timer; the timer waits more than
     * 2000 ms between retries.
     */
    private final AtomicLong lastRetryTime = new AtomicLong();
    /**
     * Uptime in milliseconds of the last Bluetooth connect result; the timer only retries TCP
     * without an enabled Bluetooth channel once more than 60000 ms have passed since then.
     */
    private final AtomicLong lastBtConnectTime = new AtomicLong();
    private DebugSettings debugSettings;
    /**
     * Static, so only one timer is held; onDestroy cancels it and clears the field.
     */
    private static Timer timer;

    /**
     * Whether any channel was on at the previous onMustardChannelState call; it is used there to
     * spot the change from connected to fully disconnected.
     */
    private boolean channelOn;
    private boolean inBackground; // 标记进入后台
    private BroadcastReceiver screenOffReceiver; // 广播屏幕关闭事件
    private CountDownTimer backgroundCountDown;
    private DevicePreference devicePreference;
    /**
     * Last update type reported by the device, kept so the update page opens only when installing
     * first begins.
     */
    private LLFRUpdateState.Type osUpdateState;
    /**
     * True between onCreate and onDestroy, so other code can check whether the service instance
     * exists.
     */
    public static boolean isRunning;
    /**
     * Last computed fast-transfer state; updateFastTransferState compares against it so that
     * leaving the mode acts only once.
     */
    private FastTransferState fastTransferState = FastTransferState.OFF;

    /**
     * Android calls onCreate only when the service is not already running, then onStartCommand
     * each time; calling this twice does not create a second instance.
     */
    public static void startService(Context context) {
        Log.d("MustardCPS", "startService: " + context);
        context.startService(new Intent(context, MustardCenterProcessService.class));
    }

    public static void stopService(Context context) {
        Log.d("MustardCPS", "stopService: " + context);
        context.stopService(new Intent(context, MustardCenterProcessService.class));
    }

    @Override
    public void onCreate() {
        Logger.getLogger("MustardCPS").info("onCreate");
        super.onCreate();
        isRunning = true;
        // Starting in background makes canAutoConnect return false, so no automatic connect
        // happens until onEnterForeground or a FlagHolder(false) event.
        inBackground = true; // default to background
        channelController = new FrontRowConnectionPresenter(this);
        channelController.setView(this);

        App.getAppComponent(this)
                .getEventBus()
                .register(this);
        devicePreference = App.getAppComponent(this).getDevicePreference();
        debugSettings = App.getAppComponent(this).getDebugSettings();

        bluetoothChannelManager = App.getAppComponent(this).getBluetoothChannelManager();
        // The Bluetooth listener raises the reconnecting flag at onDone and lowers it at onResult;
        // while the flag is up, the timer and onEnterForeground make no connect attempts of their
        // own.
        bluetoothChannelManager.setListener(new BTConnectListener(true) {

            @Override
            public void onDone() {
                super.onDone();
                // A Bluetooth connect attempt first drops the RTC channel when RTC needs it.
                rtcChannelManager.disconnectIfNeeded();

                textClientManager.setBtcReconnecting(true);
                TraceLog.logInfo("MustardCPS_BT_Connect", "bluetoothChannelManager start bt connecting");
            }

            @Override
            public void onResult(boolean success, String msg) {
                super.onResult(success, msg);
                textClientManager.setBtcReconnecting(false);
                TraceLog.logInfo("MustardCPS_BT_Connect", "bt connecting response success=" + success + " msg=" + msg);
                if (success) {
                    // The enabled flag follows the latest result, so later isChannelEnabled checks
                    // across the service see whether the last attempt succeeded.
                    bluetoothChannelManager.enableChannel();
                } else {
                    bluetoothChannelManager.disableChannel();
                }
                onMustardChannelState(success,
                        tcpChannelManager.isTcpOn(),
                        rtcChannelManager.isRtcEnabled());

                // The time is stored after every result, success or failure, and starts the
                // 60-second window the timer checks.
                lastBtConnectTime.set(SystemClock.uptimeMillis());
            }
        });

        tcpChannelManager = App.getAppComponent(this).getTcpChannelManager();
        tcpChannelManager.setListener(new TcpConnectListener(true) {

            @Override
            public void onDone() {
                super.onDone();
                // A TCP attempt also drops RTC first, and the listener's current state is passed
                // on as the connecting type both at start and at result.
                rtcChannelManager.disconnectIfNeeded();

                textClientManager.setBluetoothConnectingType(getState());
            }

            @Override
            public void onResult(boolean success, String msg) {
                super.onResult(success, msg);

                textClientManager.setBluetoothConnectingType(getState());
                // TCP state is read before turnTcpOn or turnTcpOff changes it, so a state post
                // happens only on an actual change, not on every repeated success.
                boolean isTcpOn = tcpChannelManager.isTcpOn();
                if (success) {
                    tcpChannelManager.turnTcpOn();

                    if (!isTcpOn) {
                        onMustardChannelState(bluetoothChannelManager.isChannelEnabled(),
                                true,
                                rtcChannelManager.isRtcEnabled());
                    }
                } else {
                    tcpChannelManager.turnTcpOff();

                    // A failure is posted when TCP had been on, or when getStep() is 1 and no
                    // Bluetooth reconnect is running; other failures while already off post
                    // nothing.
                    if (isTcpOn || (getStep() == 1 && !textClientManager.isBtcReconnecting())) {
                        onMustardChannelState(bluetoothChannelManager.isChannelEnabled(),
                                false,
                                rtcChannelManager.isRtcEnabled());
                    }
                }
                // Fast-transfer state depends on TCP being on, so it is worked out again after
                // every TCP result.
                updateFastTransferState();
            }

        });

        rtcChannelManager = App.getAppComponent().getRtcChannelManager();
        rtcChannelManager.setListener(new RTCConnectListener(true) {

            @Override
            public void onDone() {
                super.onDone();
            }

            @Override
            public void onResult(boolean success, String msg) {
                super.onResult(success, msg);
                // Unlike TCP, every RTC result is posted, whether or not the RTC state changed.
                if (success) {
                    rtcChannelManager.enableRtc();
                    onMustardChannelState(bluetoothChannelManager.isChannelEnabled(),
                            tcpChannelManager.isTcpOn(),
                            true);
                } else {
                    rtcChannelManager.disableRtc();
                    onMustardChannelState(bluetoothChannelManager.isChannelEnabled(),
                            tcpChannelManager.isTcpOn(),
                            false);
                }
            }
        });

        mustardDeviceManager = App.getAppComponent(this).getDeviceStateManager();
        // The returned subscription is kept so that onDestroy can unsubscribe this listener.
        stateSubscription = DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {

            @Override
            public void onFrontRowStatus(FrontRowStatus status) {
                super.onFrontRowStatus(status);
                if (status != null) {
                    boolean wifiConnected = BaseFunc.isTrue(status.wifi_connected);
                    boolean inWifiApMode = BaseFunc.isTrue(status.is_ap_mode);
                    boolean inGuestMode = BaseFunc.isTrue(status.is_guest_mode);
                    // Device has no wifi connection and is neither in ap nor in guest mode:
                    // treat the tcp channel as off
                    if (!wifiConnected && !inWifiApMode && !inGuestMode) {
                        tcpChannelManager.turnTcpOff();
                        onMustardChannelState(bluetoothChannelManager.isChannelEnabled(),
                                false,
                                rtcChannelManager.isRtcEnabled());
                    }
                }
                // The fast-transfer state is worked out again on every status, including a null
                // one, because AP mode and the device SSID come from the device state.
                updateFastTransferState();
            }

            @Override
            public void onFrUpdateState(LLFRUpdateState state) {
                super.onFrUpdateState(state);
                // The update page opens only on the change into INSTALLING; repeated INSTALLING
                // statuses do not open it again.
                if (state != null && state.type == LLFRUpdateState.Type.INSTALLING && osUpdateState != LLFRUpdateState.Type.INSTALLING) {
                    // just start installing
                    App.getApp(MustardCenterProcessService.this).showUpdatePage();
                }
                osUpdateState = state != null ? state.type : null;
                Logger.getLogger("MustardCPS").debug("DisconnectReason>> onMustardOSUpdateState: " + osUpdateState);
                // A null state leaves the disconnect reason as it is. Otherwise INSTALLING sets
                // the upgrading reason, and any other type clears the reason only if it is the
                // upgrading one, so a manual or power-save reason is kept.
                if (osUpdateState != null) {
                    if (osUpdateState == LLFRUpdateState.Type.INSTALLING) {
                        textClientManager.setDisconnectReason("osupgrading");
                    } else if (textClientManager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.OSUpgrading) {
                        textClientManager.clearDisconnectReason();
                    }
                }
            }
        });

        textClientManager = App.getAppComponent(this).getMultiTextClientManager();
        wifiNetworkChecker = App.getAppComponent(this).getWifiManagerWrapper();
        wifiObserver = App.getAppComponent().getWifiObserver();
        wifiObserver.register();
        wifiObserver.addListener(new WifiObserver.WifiObserverAdapter() {
            @Override
            public void onClientWifiInfo(boolean wifiConnected, WifiInfo wifiInfo) {
                super.onClientWifiInfo(wifiConnected, wifiInfo);
                // With a usable network, TCP is reconnected only if canAutoConnect allows it;
                // without one, TCP is forced off and the off state is posted at once.
                boolean networkAvailable = wifiNetworkChecker.isNetworkAvailable();
                Logger.getLogger("MustardCPS").info("onClientWifiInfo network=" + networkAvailable);
                if (networkAvailable) {
                    if (canAutoConnect()) {
                        tcpChannelManager.reconnect(false);
                    }
                } else {
                    tcpChannelManager.turnTcpOff();
                    onMustardChannelState(bluetoothChannelManager.isChannelEnabled(),
                            false,
                            rtcChannelManager.isRtcEnabled());
                }
                updateFastTransferState();
            }
        });

        // Adapter changes come back through onBluetoothStateChanged on this service.
        blueStateMonitor = new BluetoothStateObserver(this);
        blueStateMonitor.setListener(this);
        blueStateMonitor.register();
        // 屏幕关闭时进入后台
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The inBackground guard keeps repeated screen-off broadcasts from restarting the
                // background countdown.
                if (!inBackground) {
                    onEnterBackground();
                }
            }
        };
        registerReceiver(screenOffReceiver, screenOffFilter);
        timer = new Timer();
        // Runs at once and then every 1000 ms on the timer's own thread, not the main thread.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // 保证在前台时界面出现订阅失败可以继续自动订阅
                if (!inBackground && devicePreference.isBound() && mustardDeviceManager.isAnyConnected()) {
                    if (mustardDeviceManager.anySubscriptionIdle()) {
                        mustardDeviceManager.resubscribeAll(MustardCenterProcessService.this);
                    }
                }

                // 定时做重连判断，处理重连无响应时的超时重连
                long curTime = SystemClock.uptimeMillis();
                long btTime = curTime - lastBtConnectTime.get();
                // Every condition must hold. For example, with Bluetooth disabled and the last
                // Bluetooth result 30000 ms ago, btTime is not above 60000, so there is no retry.
                // About 31 seconds later it passes, and further retries are spaced by the 2000 ms
                // check on lastRetryTime.
                if (!textClientManager.isBtcReconnecting() && !textClientManager.isBluetoothBusy()
                        && !textClientManager.isRtcConnecting()
                        && devicePreference.isTryTcpAutoConnecting()
                        && !tcpChannelManager.isTcpOn()
                        && (bluetoothChannelManager.isChannelEnabled() || btTime > 60000L)
                        && curTime - lastRetryTime.get() > 2000L && devicePreference.isBound()
                        && canAutoConnect()) {
                    tcpChannelManager.reconnect(true);
                    // The time is recorded only when a retry is actually started.
                    lastRetryTime.set(curTime);
                }
                // 如果运行在前台，保证通道管理器中没有失败状态的通道
                if (!inBackground) {
                    channelController.keepFrontRowConnected();
                }
            }
        }, 0, 1000);

        // The PauseMarker is posted last, after all managers and observers are set up.
        App.getAppComponent(this).getEventBus().post(new PauseMarker());
    }

    /**
     * Fast transfer needs the device in AP mode, the phone's Wi-Fi on and the phone SSID equal to
     * the device SSID. It is ON once TCP is also on, ESTABLISHING before that, and OFF otherwise.
     * For example, AP mode with matching SSIDs and TCP off gives ESTABLISHING, and the next TCP
     * success gives ON. TextUtils.equals also counts two null SSIDs as equal.
     */
    private void updateFastTransferState() {
        MustardDeviceState deviceState = mustardDeviceManager.getDeviceState();
        boolean isDeviceApMode = deviceState.isDeviceInApMode();
        String phoneWifiSSID = BaseFunc.getCurrentSsid(this);
        boolean isPhoneWifiOn = BaseFunc.isWifiEnabled(this);
        String deviceWifiSSID = deviceState.getDeviceWifiSsid();
        boolean isSSIDEquals = TextUtils.equals(phoneWifiSSID, deviceWifiSSID);
        boolean tcpChannelOn = tcpChannelManager.isTcpOn();

        Logger.getLogger("MustardCPS").debug(String.format("FTM>>>>>> isFastTransferMode, deviceApMode: %1$s, phoneWifiSSID: %2$s, deviceWifiSSID: %3$s, equals: %4$s, phoneWifiOn: %5$s, tcpChannelOn: %6$s",
                isDeviceApMode, phoneWifiSSID, deviceWifiSSID, isSSIDEquals, isPhoneWifiOn, tcpChannelOn));

        boolean isFastTransferMode = isDeviceApMode && isPhoneWifiOn && isSSIDEquals;
        FastTransferState nextState;
        if (isFastTransferMode && tcpChannelOn) {
            nextState = FastTransferState.ON;
        } else if (isFastTransferMode) {
            nextState = FastTransferState.ESTABLISHING;
        } else {
            nextState = FastTransferState.OFF;
        }
        // The state is stored and posted on every call, even when unchanged, so readers and
        // listeners always see the latest value.
        deviceState.setFastTransferState(nextState); // For async request get
        DeviceStateManager.postFastTransferState(nextState); // For async listener
        if (fastTransferState != nextState) {
            // The device is asked to turn its AP off only on the change into OFF while it still
            // reports AP mode. The request goes over the Bluetooth-first API and its result is
            // only logged.
            if (nextState == FastTransferState.OFF && deviceState.isDeviceInApMode()) {
                // Call disable ap when exit fast transfer mode
                Log.d("MustardCPS", "FTM>>>>>> Exit fast transfer mode while device is still in ap mode");
                WifiApRequest disableWifiApRequest = new WifiApRequest.Builder().setEnable(false).build();
                textClientManager.getBluetoothFirstApi().toSingle()
                        .flatMap(service -> service.setWiFiAp(disableWifiApRequest))
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SingleSubscriber<Response<Void>>() {
                            @Override
                            public void onSuccess(Response<Void> response) {
                                Log.d("MustardCPS", "FTM>>>>>> Disable ap mode success: " + response);
                            }

                            @Override
                            public void onError(Throwable error) {
                                Log.e("MustardCPS", "FTM>>>>>> Disable ap mode failed", error);
                            }
                        });
            }
            // The state is recorded whether or not the AP request succeeds, so a failed request is
            // not retried on later calls.
            fastTransferState = nextState;
        }
    }

    @Override
    public void onDestroy() {
        Logger.getLogger("MustardCPS").info("onDestroy");
        // Teardown releases the presenter, resets the shared client flags, removes every observer,
        // receiver and timer, and only then closes the connections, so no callback starts a new
        // attempt during the close.
        super.onDestroy();
        isRunning = false;
        channelController.release();
        textClientManager.setBtcReconnecting(false);
        textClientManager.setBluetoothConnectingType(-1);
        textClientManager.clearDisconnectReason();
        App.getAppComponent(this).getEventBus().unregister(this);
        wifiObserver.unregister();
        blueStateMonitor.unregister();

        DeviceStateManager.unsubscribeListener(stateSubscription);

        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
        }

        if (timer != null) {
            timer.cancel();
        }
        timer = null;

        if (backgroundCountDown != null) {
            backgroundCountDown.cancel();
        }

        // This source string is not one of the immediate-reset names in closeConnections, so
        // unless tcp-first is set, the device is first asked to disable Bluetooth listening.
        closeConnections("Service onDestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        TraceLog.logInfo("MustardCPS", "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent i) {
        TraceLog.logInfo("MustardCPS", "onBind");
        // Each bind returns a new binder, and each one leads to this same service instance.
        return new CPSBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.getLogger("MustardCPS").info("onStartCommand stardId=" + startId);
        return START_STICKY; // run until explicitly stopped.
    }

    /**
     * Gives bound clients direct access to this service instance through getService.
     */
    public class CPSBinder extends Binder {

        public MustardCenterProcessService getService() {
            return MustardCenterProcessService.this;
        }
    }

    public void onEnterForeground() {
        Logger.getLogger("MustardCPS").info("onEnterForeground");
        // Clearing both background flags lets canAutoConnect pass again and stops the timer from
        // skipping foreground work; cancelling the countdown keeps connections from being closed.
        mustardDeviceManager.setEnterBackground(false);
        inBackground = false;
        if (backgroundCountDown != null) {
            backgroundCountDown.cancel();
        }

        // A type 2 retry reconnects Bluetooth and TCP, and only when nothing is connected and no
        // Bluetooth reconnect is already running.
        if (!mustardDeviceManager.isAnyConnected() && canAutoConnect() && !textClientManager.isBtcReconnecting()) {
            doRetry("onEnterForeground", 2);
        }
    }

    /**
     * Only acts in the background. Type 6 restarts the countdown only if the download controller's
     * count is 0 or TCP is off; types 5 and 7 always restart it. This lets a countdown that
     * onEnterBackground skipped during a download start later.
     */
    public void onEventMainThread(DownloadEvent e) {
        if (inBackground) {
            if (e.type == 6) {
                if (App.getAppComponent().getActivityDownloadController().getCount() == 0 || !tcpChannelManager.isTcpOn()) {
                    Timber.d("onEnterBackground start count down - channel downloaded");
                    onEnterBackground();
                }
            } else if (e.type == 5 || e.type == 7) {
                Timber.d("onEnterBackground start count down - all downloaded");
                onEnterBackground();
            }
        }
    }

    public void onEnterBackground() {
        Logger.getLogger("MustardCPS").info("onEnterBackground");
        inBackground = true;
        if (backgroundCountDown != null) {
            backgroundCountDown.cancel();
        }
        // While a download id is current, no countdown is started; a later DownloadEvent calls
        // this method again.
        if (App.getAppComponent().getActivityDownloadController().getCurrentId() != -1L) {
            Timber.d("onEnterBackground stop count down - in downloading");
            return;
        }
        // If the device manager is already in its background mode, the delay is 120 seconds;
        // otherwise it comes from the debug settings. For example, a setting of 30 gives a 30000
        // ms countdown with a tick every 1000 ms.
        int delaySeconds = mustardDeviceManager.isEnterBackground() ? 120 : debugSettings.getDisconnectDeviceEnterBackground();
        final long startTime = SystemClock.uptimeMillis();
        backgroundCountDown = new CountDownTimer(delaySeconds * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                TraceLog.logInfo("MustardCPS", "onTick cur=" + millisUntilFinished);
                // Once more than 4800 ms have passed and the device manager is not in background
                // mode, each tick unsubscribes the presenter if it is still subscribed. The
                // channels stay open until onFinish.
                if (!mustardDeviceManager.isEnterBackground()) {
                    long lt = SystemClock.uptimeMillis() - startTime;
                    if (lt > 4800L) {
                        if (channelController.isSubscribed()) {
                            TraceLog.logInfo("MustardCPS", "Disconnect device after enter background for %1$d milliseconds", 4800);
                            MustardCenterProcessService.this.channelController.unsubscribe();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                TraceLog.logInfo("MustardCPS", "onFinish");
                // The source string matches one of the immediate-reset names in closeConnections,
                // so the channels are dropped without asking the device first.
                MustardCenterProcessService.this.closeConnections("onEnterBackground CountDownTimer onFinish");
            }
        };
        backgroundCountDown.start();
    }

    /**
     * The from string picks the path. Manual disconnect, countdown end, device change or tcp-first
     * reset at once. Any other source first asks the device to disable classic Bluetooth
     * listening, then resets once that request ends.
     */
    private void closeConnections(String from) {
        Logger.getLogger("MustardCPS").info("closeBTAndCloseAllConnection from" + from);
        // Posting a null update state clears any update state that was reported before the close.
        DeviceStateManager.postFrUpdateState(null);
        App.getAppComponent().getActivityDownloadController().onStop();
        boolean changeConnectingDevice = TextUtils.equals("changeConnectingDevice", from);
        if (changeConnectingDevice) {
            // Switching device clears the disconnect reason, so the old reason does not carry over
            // to the next device.
            textClientManager.clearDisconnectReason();
        }
        if (TextUtils.equals("handleManualDisconnect", from)
                || TextUtils.equals("onEnterBackground CountDownTimer onFinish", from)
                || changeConnectingDevice
                || textClientManager.isTcpFirst()) {
            resetConnections();
        } else {
            // Errors are mapped to a null response, and the next step treats null the same as an
            // unsuccessful response. In both cases it falls back to disableBtClassicListenInBackground. Each call has a
            // 3 second timeout.
            textClientManager.getAvailableService()
                    .toSingle()
                    .flatMap(service -> service.disableBtClassicListenInBackgroundDelay(600000L))
                    .timeout(3L, TimeUnit.SECONDS)
                    .onErrorReturn(throwable -> {
                        Timber.w(throwable, "disableBtClassicListenInBackgroundDelay failed");
                        return null;
                    })
                    .flatMap(new Func1<Response<Void>, Single<Response<Void>>>() {
                        @Override
                        public Single<Response<Void>> call(Response<Void> response) {
                            // A null response here comes from onErrorReturn above, so a timeout
                            // and a failed request both go to the fallback call.
                            if (response == null || !response.isSuccess()) {
                                Timber.d("disableBtClassicListenInBackgroundDelay failed: %1$s", response);
                                return textClientManager.getAvailableService()
                                        .toSingle()
                                        .flatMap(FRTextApiService::disableBtClassicListenInBackground)
                                        .timeout(3L, TimeUnit.SECONDS);
                            }
                            Timber.d("disableBtClassicListenInBackgroundDelay success");
                            return Single.just(response);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        TraceLog.logInfo("MustardCPS", "Disable BT terminated, closeAllConnection");
                        resetConnections();
                    })
                    .subscribe(new SingleSubscriber<Response<Void>>() {
                        @Override
                        public void onSuccess(Response<Void> response) {
                            // This response is the delayed call's successful response or the
                            // fallback's response, which is either logged as a success or has its
                            // exception logged.
                            if (response.isSuccess()) {
                                Timber.d("disableBtClassicListenInBackground success");
                            } else {
                                logError(response.exception());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            logError(throwable);
                        }

                        private void logError(Throwable e) {
                            Timber.e(e, "Error disableBtClassicListenInBackground");
                        }
                    });
        }
    }

    /**
     * Each channel is closed before subscriptions and clients are dropped. The all-off post then
     * runs the disconnect-reason and navigation logic in onMustardChannelState, and the INVALID
     * states are posted after it, so listeners see them last.
     */
    private void resetConnections() {
        rtcChannelManager.disconnect(); // 关闭RTC通道
        tcpChannelManager.disconnectTcp(); // 关闭HTTP通道
        bluetoothChannelManager.resetConnection(); // 关闭BT通道
        mustardDeviceManager.resetSubscriptions(); // 取消所有的订阅
        textClientManager.closeAll();

        onMustardChannelState(false, false, false);
        DeviceStateManager.postBtConnectionState(new MustardBTConnectionState(MustardBTConnectionState.STATE_INVALID));
        DeviceStateManager.postTcpConnectionState(new MustardTCPConnectionState(MustardTCPConnectionState.STATE_TCP_INVALID_STATE));
        DeviceStateManager.postRtcConnectionState(new MustardRTCConnectionState(MustardRTCConnectionState.STATE_RTC_INVALID_STATE));

        // In tcp-first mode a reset also clears that mode, forgets the bound device and opens the
        // searching screen on top of the current activity, or from the service if there is none.
        if (textClientManager.isTcpFirst()) {
            textClientManager.setTcpFirst(false);
            devicePreference.setBoundDevice(null);
            App app = App.getApp(MustardCenterProcessService.this);
            ContextWrapper currentActivity = app.getTopActivity();
            BaseFunc.startActivityClearTop(currentActivity != null ? currentActivity : this, DeviceSearchingActivity.class);
        }
    }


    @Override
    public void onBluetoothStateChanged(int state) {
        Logger.getLogger("MustardCPS").info("onClientBlueState state_on=" + (state == BluetoothAdapter.STATE_ON));
        // Only STATE_ON starts a reconnect. Every other adapter state, including turning on,
        // disables the Bluetooth channel and posts it as off while keeping the TCP and RTC states.
        if (state == BluetoothAdapter.STATE_ON) {
            if (canAutoConnect()&&!textClientManager.isTcpFirst()) {
                bluetoothChannelManager.reconnect(false);
            }
        } else {
            bluetoothChannelManager.disableChannel();
            onMustardChannelState(false, tcpChannelManager.isTcpOn(), rtcChannelManager.isRtcEnabled());
        }
    }

    /**
     * Does nothing for an unbound device. Type 1 clears Bluetooth and TCP and reconnects RTC, with
     * tcp-first skipping even that. Any other type reconnects Bluetooth (unless tcp-first) and
     * TCP, but only while no RTC connect is in progress. Subscriptions are reset in both cases.
     */
    public void doRetry(String method, int type) {
        Logger.getLogger("MustardCPS").info("Call doRetry from=" + method + " type=" +type);
        if (devicePreference.isBound()) {
            mustardDeviceManager.resetSubscriptions();
            if (type == 1) {
                if(!textClientManager.isTcpFirst()) {
                    bluetoothChannelManager.resetConnection();
                    tcpChannelManager.disconnectTcp();
                    rtcChannelManager.reconnect();
                }
            } else {
                if (!textClientManager.isRtcConnectingAny()) {
                    if(!textClientManager.isTcpFirst()) {
                        bluetoothChannelManager.reconnect(false);
                    }
                    tcpChannelManager.reconnect(false);
                }
            }
        }
    }

    /**
     * 连接状态改变回调当前方法
     */
    public void onMustardChannelState(boolean isBtOn, boolean isTcpOn, boolean isRTCOn) {
        TraceLog.logInfo("MustardCPS", "onMustardChannelState isBtOn=%s isTcpOn=%s isRTCOn=%s", isBtOn, isTcpOn, isRTCOn);
        // With every channel off, the recorded disconnect reason picks matching states for all
        // three channels; with no reason or another reason, no reason state is posted.
        boolean nowOff = !isBtOn && !isTcpOn && !isRTCOn;
        if(nowOff){
            if(textClientManager.getDisconnectReason()== FRMultiTextClientManager.DisconnectReason.Manual){
                DeviceStateManager.postBtConnectionState(new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_MANUAL_DISCONNECT));
                DeviceStateManager.postTcpConnectionState(new MustardTCPConnectionState(MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_MANUAL_DISCONNECT));
                DeviceStateManager.postRtcConnectionState(new MustardRTCConnectionState(MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_MANUAL_DISCONNECT));

            }else if(textClientManager.getDisconnectReason()== FRMultiTextClientManager.DisconnectReason.PowerSave){
                DeviceStateManager.postBtConnectionState(new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_POWER_SAVE));
                DeviceStateManager.postTcpConnectionState(new MustardTCPConnectionState(MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_POWER_SAVE));
                DeviceStateManager.postRtcConnectionState(new MustardRTCConnectionState(MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_POWER_SAVE));

            }else if(textClientManager.getDisconnectReason()== FRMultiTextClientManager.DisconnectReason.OSUpgrading){
                DeviceStateManager.postBtConnectionState(new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_UPGRADE_INSTALLING));
                DeviceStateManager.postTcpConnectionState(new MustardTCPConnectionState(MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_UPGRADE_INSTALLING));
                DeviceStateManager.postRtcConnectionState(new MustardRTCConnectionState(MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_UPGRADE_INSTALLING));

            }else if(textClientManager.getDisconnectReason()== FRMultiTextClientManager.DisconnectReason.FourKRecording){
                DeviceStateManager.postBtConnectionState(new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_4K_RECORDING));
                DeviceStateManager.postTcpConnectionState(new MustardTCPConnectionState(MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_4K_RECORDING));
                DeviceStateManager.postRtcConnectionState(new MustardRTCConnectionState(MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_4K_RECORDING));

            }else if (textClientManager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.New_Client){
                DeviceStateManager.postBtConnectionState(new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_NEW_CLIENT_CONNECTED));
                DeviceStateManager.postTcpConnectionState(new MustardTCPConnectionState(MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_NEW_CLIENT_CONNECTED));
                DeviceStateManager.postRtcConnectionState(new MustardRTCConnectionState(MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_NEW_CLIENT_CONNECTED));

            }
            // Whatever the reason, going fully off clears the camera preview and subscriptions,
            // and asks the presenter to keep the connection up.
            DeviceStateManager.postCameraPreview(null);
            mustardDeviceManager.resetSubscriptions();
            channelController.keepFrontRowConnected();
            // channelOn still holds the previous value here, so the close request and the move to
            // the home screen happen only when the last open channel goes down, not on repeated
            // off reports.
            if (channelOn && textClientManager.isTcpFirst()) {
                App.getAppComponent(MustardCenterProcessService.this)
                        .getEventBus()
                        .post(new NameHolder("Close when device disconnected"));
            }
            if (channelOn) {
                handleDeviceDisconnected();
            }
        }
        // Updated after the checks above, so the next call compares against this result.
        channelOn = isBtOn || isTcpOn || isRTCOn;
        DeviceStateManager.postChannelState(new ChannelState(isBtOn, isTcpOn, isRTCOn));
        // TCP up without Bluetooth also brings Bluetooth back when auto-connect is allowed and
        // tcp-first is not set.
        if (isTcpOn && !isBtOn && canAutoConnect() && !textClientManager.isBtcReconnecting()&& !textClientManager.isTcpFirst()) {
            Logger.getLogger("MustardCPS").info("Call BT Connection when tcp is Connected but Bt is not Connected.");
            bluetoothChannelManager.reconnect(false);
        }
        if (isBtOn || textClientManager.isTcpFirst()) {
            DeviceSearchHelper.stopScan(this);
        }
        // Every state post with TCP or Bluetooth on sends a new update CHECK request, so repeated
        // posts send repeated checks.
        if ((isTcpOn || isBtOn) && !textClientManager.isTcpFirst()) {
            checkOsUpdate();
        }
    }

    private void checkOsUpdate() {
        // The CHECK request goes over the Bluetooth-first bridge, and its response is only logged.
        App.getAppComponent()
                .getMultiTextClientManager()
                .getBluetoothFirstBridge()
                .toSingle()
                .flatMap(api -> api.operateFrUpdate(new LLFRUpdateOperator(LLFRUpdateOperator.Type.CHECK, false)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        Log.d("MustardCPS", "checkOsUpdate, onSuccess: " + response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e("MustardCPS", "checkOsUpdate, error", error);
                    }
                });
    }

    /**
     * A true flag moves to the background and a false flag to the foreground, each only if the
     * service is not already in that mode.
     */
    public void onEvent(FlagHolder holder) {
        if (holder.isFlag()) {
            if (!inBackground) {
                onEnterBackground();
            }
        } else {
            if (inBackground) {
                onEnterForeground();
            }
        }
    }

    /**
     * The presenter is unsubscribed before the retry, so the retry starts from no subscription;
     * the event supplies the source name and retry type.
     */
    public void onEvent(CameraEvent event) {
        channelController.unsubscribe();
        doRetry(event.getFrom(), event.getType());
    }

    /**
     * The holder's name is used as the source for closeConnections, so a name such as
     * changeConnectingDevice takes the immediate-reset path.
     */
    public void onEvent(NameHolder holder) {
        closeConnections(holder.getName());
    }

    public void onEvent(ClearMarker marker) {
        boolean wifiConnected = wifiNetworkChecker.isNetworkAvailable();
        Timber.d("GuestMode>>> onEvent RequestTcpConnectEvent: %1$s", textClientManager.isTcpOn());
        // TCP is only reconnected when it is not already on and both the network and
        // canAutoConnect allow it.
        if (wifiConnected && canAutoConnect()) {
            if (!textClientManager.isTcpOn()) {
                tcpChannelManager.reconnect(false);
            }
        }
    }

    /**
     * Auto-connect needs the foreground, a bound device or tcp-first mode, a free Bluetooth
     * client, the screen on, no RTC connect in progress, and no upgrading or 4K-recording
     * disconnect reason. A manual or power-save reason does not block it.
     */
    private boolean canAutoConnect(){
        return !inBackground && (devicePreference.isBound() || textClientManager.isTcpFirst()) && !textClientManager.isBluetoothBusy() && BaseFunc.isScreenOn(this)
                && textClientManager.getDisconnectReason() != FRMultiTextClientManager.DisconnectReason.OSUpgrading
                && textClientManager.getDisconnectReason() != FRMultiTextClientManager.DisconnectReason.FourKRecording
                && !textClientManager.isRtcConnectingAny();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The service cannot start an activity for a result, so this view method always throws.
        throw new IllegalStateException("Not supported from service");
    }

    @Override
    public void exit() {
    }

    @Override
    public void refresh() {
        // The manual-disconnect source resets every channel at once, without asking the device to
        // disable Bluetooth listening.
        closeConnections("handleManualDisconnect");
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void handleDeviceDisconnected() {
        Logger.getLogger("MustardCPS").debug("DeviceUnbind>> handleDeviceDisconnected" + "\uff0c is guest mode: " + textClientManager.isTcpFirst());
        // Only outside tcp-first mode, and only when the app says it should return home, the
        // session is logged in and a device is bound, does the app go to the main screen.
        if (!textClientManager.isTcpFirst()) {
            if (App.getInstance().shouldReturnHome()) {
                if (SessionManager.isLoggedIn()) {
                    if (devicePreference.isBound()) {
                        MainActivity.gotoMainActivity(this, true);
                    }
                }
            }
        }
    }
}
