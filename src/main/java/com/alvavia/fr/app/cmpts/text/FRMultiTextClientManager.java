/*
 * Routes calls to the connected device over one of four transports, each a TextClientManager built
 * around its own socket factory: Bluetooth classic, BLE, TCP and RTC. A single TextClientOptions
 * entry holds the id, device, paired record and ciphers, and applyConnection registers it in all
 * four managers. getCurrentId supplies the id that every service lookup uses. The priority getters
 * check which channels are on, in a fixed order, and return the service of the first match.
 * Closing a transport disposes its manager, builds a new one and registers the paired device
 * again. The class also keeps connection-state codes, the last disconnect reason and update-log
 * data for callers.
 */
package com.alvavia.fr.app.cmpts.text;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.text.ok.BleOkSocketFactory;
import com.alvavia.fr.app.cmpts.text.ok.BtcOkSocketFactory;
import com.alvavia.fr.app.cmpts.text.ok.TcpOkSocketFactory;
import com.alvavia.fr.app.cmpts.text.ok.TextClientManager;
import com.alvavia.fr.app.cmpts.text.ok.rtc.RTCTextOkDataSocketFactory;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardTCPConnectionState;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.TaggedObservable;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.app.ui.mustard.core.MustardCenterProcessService;
import com.alvavia.fr.app.ui.mustard.update.UpdateCacheModel;
import com.alvavia.fr.common.Config;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.common.services.FRTextApiService;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.library.common_io.base.BufferTransform;
import com.alvavia.fr.library.common_io.ok.OkType;

import java.util.List;

import rx.Observable;
import timber.log.Timber;

public class FRMultiTextClientManager {

    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private DevicePreference deviceManager;

    /**
     * Each transport manager is disposed and replaced by a new instance in closeAll and in its own
     * close method. The new instance holds only what is registered into it afterwards.
     */
    private TextClientManager btcManager;
    private TextClientManager bleManager;
    private TextClientManager tcpManager;
    private TextClientManager rtcManager;
    /**
     * Holds the options last passed to applyConnection. getCurrentId prefers its id over
     * deviceRecord's address.
     */
    private TextClientOptions currentConnection;
    /**
     * Replaced on every updateConnectedDevice call, including with null. Read for reachability,
     * the serial and the fallback id.
     */
    private ItemRecord deviceRecord;
    private UpdateCacheModel updateManager;
    /**
     * Raw reason string; getDisconnectReason maps it onto the enum.
     */
    private String disconnectReason;
    /**
     * Read as 1 for connecting and 2 for reconnecting. Every other value, including the initial
     * -1, means neither.
     */
    private int bluetoothConnectingType = -1;
    /**
     * isRtcConnecting treats only 1 as connecting, while isRtcConnectingAny also counts 5. Reset
     * to -1 each time the RTC manager is rebuilt.
     */
    private int rtcConnectingType = -1;
    /** The last MustardTCPConnectionState code TcpConnectListener reported; -1 is the reset value. */
    private int tcpConnectingType = -1;
    /**
     * Reset to false each time the Bluetooth classic manager is rebuilt.
     */
    private boolean btcReconnecting = false;
    /**
     * When true, getService and getBridgeService go to TCP instead of Bluetooth classic. It is
     * false until setTcpFirst changes it.
     */
    private boolean tcpFirst;
    /**
     * Set once the phone has joined the device's own Wi-Fi as a guest (guest mode); the manager
     * only keeps the flag for the screens.
     */
    private boolean guestMode;

    /**
     * context, deviceManager and the adapter are set before initManagers because it uses all
     * three. getDefaultAdapter returns null on hardware without Bluetooth, and that null is passed
     * to BtcOkSocketFactory as is.
     */
    public FRMultiTextClientManager(Context context) {
        this.context = context;
        this.deviceManager = App.getAppComponent(this.context).getDevicePreference();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        initManagers();
    }

    /**
     * This and the other on checks ask the channel managers from the app component on every call;
     * nothing is cached here.
     */
    public boolean isRtcOn() {
        return App.getAppComponent(context).getRtcChannelManager().isRtcEnabled();
    }

    public boolean isTcpOn() {
        return App.getAppComponent(context).getTcpChannelManager().isTcpOn();
    }

    public boolean isRtcOrTcpOn() {
        return isRtcOn() || isTcpOn();
    }

    public boolean isBluetoothOn() {
        return App.getAppComponent(context).getBluetoothChannelManager().isChannelEnabled();
    }

    public boolean isAnyOn() {
        return isTcpOn()
                || isBluetoothOn()
                || isRtcOn();
    }

    /**
     * Building new managers drops every option registered on the old ones. The stored device is
     * therefore registered again so lookups by id keep working. With tcpFirst the bound device is
     * used, otherwise the paired one. A record with an empty real address is skipped because its
     * real address is the options id.
     */
    private void initManagers() {
        Log.d("MultiTextClientManager", "FRMultiTextClientManager, createManagers");
        // All four managers must exist before a record is registered, because applyConnection
        // writes into each of them.
        createBtcManager();
        createBleManager();
        createTcpManager();
        createRtcManager();
        ItemRecord record;
        if (isTcpFirst()) {
            record = deviceManager.getPairedDevice();
        } else {
            record = deviceManager.getPairedDevice();
        }
        if (record != null && !TextUtils.isEmpty(record.getRealAddress())) {
            updateConnectedDevice(null, record);
        }
    }

    /**
     * False when no record is stored. Otherwise the record's lastIp and lastTcpTextPort are checked
     * together by isValidAddress.
     */
    public boolean isDeviceReachable() {
        return deviceRecord != null && BaseFunc.isValidAddress(deviceRecord.getLastIp(), deviceRecord.getLastTcpTextPort());
    }

    public String getDeviceName() {
        // The name comes from the paired token in DevicePreference, not from deviceRecord.
        return deviceManager.getPairedToken();
    }

    private void createBtcManager() {
        // A new manager also clears btcReconnecting.
        btcManager = new TextClientManager(OkType.OK_BTC, new BtcOkSocketFactory(bluetoothAdapter, Config.primaryUuid));
        btcReconnecting = false;
    }

    private void createBleManager() {
        // BLE takes three UUIDs from Config, while Bluetooth classic uses only primaryUuid.
        bleManager = new TextClientManager(OkType.OK_BLE, new BleOkSocketFactory(context, Config.secondaryUuid,
                Config.tertiaryUuid, Config.quaternaryUuid));
    }

    private void createTcpManager() {
        tcpManager = new TextClientManager(OkType.OK_TCP, new TcpOkSocketFactory());
        // Resetting to -1 makes isTryingWifiConnection false for the new manager.
        tcpConnectingType = -1;
    }

    private void createRtcManager() {
        rtcManager = new TextClientManager(OkType.OK_BTC, new RTCTextOkDataSocketFactory());
        // Resetting to -1 makes both isRtcConnecting and isRtcConnectingAny false.
        rtcConnectingType = -1;
    }

    public void addOrUpdateAvailable(BluetoothDeviceScanResult device) {
        TraceLog.logInfo("FRMultiTextClientManager", "addOrUpdateAvailable:%s", device.realAddress());

        // Options are looked up only in btcManager, because applyConnection registers the same
        // options in all four. Existing options keep their id, ciphers and paired record and only
        // take the scanned device. A new entry uses the scan's real address as its id.
        TextClientOptions options = btcManager.getOptions(device.realAddress());
        ImmutableTextClientOptions config;
        if (options != null) {
            config = ImmutableTextClientOptions.builder().from(options)
                    .setDevice(device)
                    .build();
        } else {
            // New entries start with BufferTransform.IDENTITY on both sides until
            // addOrUpdateWithTypes sets other ciphers.
            config = ImmutableTextClientOptions.builder()
                    .setId(device.realAddress())
                    .setDevice(device)
                    .setDecryptCipher(BufferTransform.IDENTITY)
                    .setEncryptCipher(BufferTransform.IDENTITY)
                    .build();
        }
        // This also makes the scanned device the current connection. After a scan with real
        // address A, getCurrentId returns A.
        applyConnection(config);
    }

    /**
     * The record is stored even when null. A null record clears deviceRecord and registers
     * nothing. The options id is the record's real address. A null device keeps whatever device the
     * existing options had.
     */
    public void updateConnectedDevice(BluetoothDeviceScanResult device, ItemRecord connectedDevice) {
        this.deviceRecord = connectedDevice;
        if (connectedDevice == null) {
            return;
        }
        ImmutableTextClientOptions config;
        String id = connectedDevice.getRealAddress();
        TextClientOptions options = btcManager.getOptions(id);
        if (options != null) {
            ImmutableTextClientOptions.Builder builder = ImmutableTextClientOptions.builder();
            // from(options) carries over the id and ciphers; only the paired record is replaced.
            builder.from(options)
                    .setPaired(connectedDevice);
            if (device != null) {
                builder.setDevice(device);
            }
            config = builder.build();
        } else {
            ImmutableTextClientOptions.Builder builder = ImmutableTextClientOptions.builder();
            // Both ciphers start as identity until addOrUpdateWithTypes replaces them.
            builder.setId(id)
                    .setPaired(connectedDevice)
                    .setDecryptCipher(BufferTransform.IDENTITY)
                    .setEncryptCipher(BufferTransform.IDENTITY);
            if (device != null) {
                builder.setDevice(device);
            }
            config = builder.build();
        }
        applyConnection(config);
    }

    /**
     * The first call builds the cache from both arguments as given, null or empty included. Later
     * calls overwrite only with a non-empty list or non-empty info, so passing null keeps the
     * stored value. For example, setUpdateInfo(logs, "") replaces the logs but keeps the old
     * create time.
     */
    public void setUpdateInfo(List<String> list, String info) {
        if (updateManager == null) {
            updateManager = new UpdateCacheModel(list, info);
        } else {
            if (list != null && list.size() > 0) {
                updateManager.setUpdateLogs(list);
            }
            if (!TextUtils.isEmpty(info)) {
                updateManager.setCreateTime(info);
            }
        }
    }

    /**
     * Null until setUpdateInfo has been called once.
     */
    public UpdateCacheModel getUpdateManager() {
        return updateManager;
    }

    /**
     * Uses the same lookup as addOrUpdateAvailable, but both ciphers are replaced whether or not
     * options already exist.
     */
    public void addOrUpdateWithTypes(BluetoothDeviceScanResult device, BufferTransform encrypt, BufferTransform decrypt) {
        TextClientOptions options = btcManager.getOptions(device.realAddress());
        ImmutableTextClientOptions config;
        if (options != null) {
            config = ImmutableTextClientOptions.builder().from(options)
                    .setDevice(device)
                    .setDecryptCipher(decrypt)
                    .setEncryptCipher(encrypt)
                    .build();
        } else {
            config = ImmutableTextClientOptions.builder()
                    .setId(device.realAddress())
                    .setDevice(device)
                    .setDecryptCipher(decrypt)
                    .setEncryptCipher(encrypt)
                    .build();
        }
        applyConnection(config);
    }

    /**
     * The same options go to every manager, so switching transport keeps the id and ciphers.
     * Option lookups elsewhere in this class read only btcManager.
     */
    private void applyConnection(TextClientOptions options) {
        this.currentConnection = options;
        btcManager.registerOptions(options);
        bleManager.registerOptions(options);
        tcpManager.registerOptions(options);
        rtcManager.registerOptions(options);
    }

    public Observable<FRTextApiService> getBtcService(final String id) {
        TraceLog.logInfo("FRMultiTextClientManager", "getBridgeServiceByBluetoothClassic mBluetoothManager isClosed:%s", btcManager.isDisposed());
        return btcManager.getTextService(id);
    }

    private Observable<CameraServiceApi> getBtcBridgeService(final String id) {
        TraceLog.logInfo("FRMultiTextClientManager", "getBridgeServiceByBluetoothClassic mBluetoothManager isClosed:%s", btcManager.isDisposed());
        return btcManager.getBridgeService(id);
    }

    public Observable<FRTextApiService> getBleService(final String id) {
        TraceLog.logInfo("FRMultiTextClientManager", "getServiceByBle mBleManager isClosed:%s", bleManager.isDisposed());
        return bleManager.getTextService(id);
    }

    public Observable<FRTextApiService> getTcpService(final String id) {
        TraceLog.logInfo("FRMultiTextClientManager", "getServiceByTcp mTcpManager isClosed:%s", tcpManager.isDisposed());
        return tcpManager.getTextService(id);
    }

    public Observable<CameraServiceApi> getTcpBridgeService(final String id) {
        TraceLog.logInfo("FRMultiTextClientManager", "getBridgeServiceByTcp mTcpManager isClosed:%s", tcpManager.isDisposed());
        return tcpManager.getBridgeService(id);
    }

    private Observable<FRTextApiService> getRtcService(final String id) {
        TraceLog.logInfo("FRMultiTextClientManager", "getServiceByTcp mTcpManager isClosed:%s", tcpManager.isDisposed());
        return rtcManager.getTextService(id);
    }

    private Observable<CameraServiceApi> getRtcBridgeService(final String id) {
        TraceLog.logInfo("FRMultiTextClientManager", "getBridgeServiceByRTC mRTCManager isClosed:%s", rtcManager.isDisposed());
        return rtcManager.getBridgeService(id);
    }

    public Observable<FRTextApiService> getService(final String id) {
        // tcpFirst picks TCP; otherwise Bluetooth classic is used. BLE and RTC are never chosen
        // here.
        if (tcpFirst) {
            return getTcpService(id);
        }
        return getBtcService(id);
    }

    public Observable<CameraServiceApi> getBridgeService(final String id) {
        if (tcpFirst) {
            return getTcpBridgeService(id);
        }
        return getBtcBridgeService(id);
    }

    public Observable<TextServicePack<FRTextApiService, CameraServiceApi>> getTcpServiceWithBridge(String id) {
        // Always uses TCP, whatever tcpFirst says.
        return tcpManager.createServicePack(id);
    }

    public void closeAll() {
        // Closes all four managers, after which initManagers builds new ones and registers the
        // paired device again if it has a real address. The TCP and RTC state codes and
        // btcReconnecting are reset along with them; bluetoothConnectingType is not.
        Log.d("MultiTextClientManager", "FRMultiTextClientManager, closeAll");
        bleManager.close();
        btcManager.close();
        tcpManager.close();
        rtcManager.close();
        initManagers();
    }

    public void closeBle() {
        Log.d("MultiTextClientManager", "FRMultiTextClientManager, closeBLE");
        bleManager.close();
        // Only BLE is rebuilt, yet updateConnectedDevice then registers the paired device's
        // options with all four managers again.
        createBleManager();
        ItemRecord record = deviceManager.getPairedDevice();
        if (record != null && !TextUtils.isEmpty(record.getRealAddress())) {
            updateConnectedDevice(null, record);
        }
    }

    public void closeBtc() {
        btcManager.close();
        createBtcManager();
        // updateConnectedDevice reads existing options from btcManager, which at this point is the
        // newly built one, and then registers the result with all four managers.
        ItemRecord record = deviceManager.getPairedDevice();
        if (record != null && !TextUtils.isEmpty(record.getRealAddress())) {
            updateConnectedDevice(null, record);
        }
    }

    /**
     * Uses the current options' id first, then the record's real address. The result is null when
     * neither exists, and every service lookup then receives a null id.
     */
    private String getCurrentId() {
        if (currentConnection != null) {
            return currentConnection.getId();
        } else if (deviceRecord != null) {
            return deviceRecord.getRealAddress();
        } else {
            return null;
        }
    }

    public boolean isDeviceAvailable() {
        // Reads the bound state from DevicePreference; the result does not depend on deviceRecord.
        return deviceManager.isBound();
    }

    public String getDeviceSerial() {
        // Null when no record is held.
        return deviceRecord != null ? deviceRecord.getAccessKey() : null;
    }

    public ItemRecord getDeviceRecord() {
        return deviceRecord;
    }

    /**
     * Produced only by getDisconnectReason; the manager itself stores the raw string.
     */
    public enum DisconnectReason {
        Manual, PowerSave, OSUpgrading, FourKRecording, UnKnow, New_Client,
    }

    public Observable<FRTextApiService> getBluetoothFirstApi() {
        boolean tcp_on = isTcpOn();
        boolean bluetooth_on = isBluetoothOn();
        boolean rtc_on = isRtcOn();

        Log.d("MultiTextClientManager", "bluetoothFirstApi tcp_on=" + tcp_on + " bluetooth_on=" + bluetooth_on + " rtc_on=" + rtc_on);
        // The order is Bluetooth, then TCP, then RTC, with getService as the fallback when none is
        // on. The Bluetooth branch and the fallback both go through getService, so with tcpFirst
        // set they return TCP. For example, Bluetooth on with tcpFirst true gives the TCP
        // manager's service.
        if (bluetooth_on) {
            return getService(getCurrentId());
        }
        if (tcp_on) {
            return getTcpService(getCurrentId());
        }
        if (rtc_on) {
            return getRtcService(getCurrentId());
        }
        return getService(getCurrentId());
    }

    public TaggedObservable<FRTextApiService> getBluetoothFirstApiWithProtocol() {
        boolean tcp_on = isTcpOn();
        boolean bluetooth_on = isBluetoothOn();
        boolean rtc_on = isRtcOn();

        Log.d("MultiTextClientManager", "bluetoothFirstApiWithProtocal tcp_on=" + tcp_on + " bluetooth_on=" + bluetooth_on + " rtc_on=" + rtc_on);
        // Unlike getBluetoothFirstApi, the Bluetooth branch and the fallback call getBtcService
        // directly. tcpFirst therefore has no effect, and the tag always names the manager used.
        if (bluetooth_on) {
            return new TaggedObservable<>(getBtcService(getCurrentId()), "btc");
        }
        if (tcp_on) {
            return new TaggedObservable<>(getTcpService(getCurrentId()), "tcp");
        }
        if (rtc_on) {
            return new TaggedObservable<>(getRtcService(getCurrentId()), "rtc");
        }
        return new TaggedObservable<>(getBtcService(getCurrentId()), "btc");
    }

    public TaggedObservable<FRTextApiService> getTcpFirstApiWithProtocol() {
        boolean tcp_on = isTcpOn();
        boolean bluetooth_on = isBluetoothOn();
        boolean rtc_on = isRtcOn();

        Log.d("MultiTextClientManager", "bluetoothFirstApiWithProtocal tcp_on=" + tcp_on + " bluetooth_on=" + bluetooth_on + " rtc_on=" + rtc_on);
        // The order is TCP, then Bluetooth classic, then RTC. With none on, the TCP service is
        // still returned, tagged tcp.
        if (tcp_on) {
            return new TaggedObservable<>(getTcpService(getCurrentId()), "tcp");
        }
        if (bluetooth_on) {
            return new TaggedObservable<>(getBtcService(getCurrentId()), "btc");
        }
        if (rtc_on) {
            return new TaggedObservable<>(getRtcService(getCurrentId()), "rtc");
        }
        return new TaggedObservable<>(getTcpService(getCurrentId()), "tcp");
    }

    public Observable<CameraServiceApi> getBluetoothFirstBridge() {
        boolean tcp_on = isTcpOn();
        boolean bluetooth_on = isBluetoothOn();
        boolean rtc_on = isRtcOn();

        Log.d("MultiTextClientManager", "bluetoothFirstBridge tcp_on=" + tcp_on + " bluetooth_on=" + bluetooth_on + " rtc_on=" + rtc_on);
        // Bridge counterpart of getBluetoothFirstApi. Its Bluetooth branch and fallback use
        // getBridgeService, so tcpFirst redirects them to TCP.
        if (bluetooth_on) {
            return getBridgeService(getCurrentId());
        }
        if (tcp_on) {
            return getTcpBridgeService(getCurrentId());
        }
        if (rtc_on) {
            return getRtcBridgeService(getCurrentId());
        }
        return getBridgeService(getCurrentId());
    }

    public TaggedObservable<CameraServiceApi> getBluetoothFirstBridgeWithProtocol() {
        boolean tcp_on = isTcpOn();
        boolean bluetooth_on = isBluetoothOn();
        boolean rtc_on = isRtcOn();

        Log.d("MultiTextClientManager", "bluetoothFirstBridgeWithProtocal tcp_on=" + tcp_on + " bluetooth_on=" + bluetooth_on + " rtc_on=" + rtc_on);
        // Calls the manager-specific bridge getters, so tcpFirst is ignored and each tag matches
        // the manager used.
        if (bluetooth_on) {
            return new TaggedObservable<>(getBtcBridgeService(getCurrentId()), "btc");
        }
        if (tcp_on) {
            return new TaggedObservable<>(getTcpBridgeService(getCurrentId()), "tcp");
        }
        if (rtc_on) {
            return new TaggedObservable<>(getRtcBridgeService(getCurrentId()), "rtc");
        }
        return new TaggedObservable<>(getBtcBridgeService(getCurrentId()), "btc");
    }

    public Observable<FRTextApiService> getTcpFirstApi() {
        boolean tcp_on = isTcpOn();
        boolean bluetooth_on = isBluetoothOn();
        boolean rtc_on = isRtcOn();

        Log.d("MultiTextClientManager", "tcpFirstApi tcp_on=" + tcp_on + " bluetooth_on=" + bluetooth_on + " rtc_on=" + rtc_on);
        // The order is TCP, then Bluetooth, then RTC, and TCP again when none is on. The Bluetooth
        // branch goes through getService, which returns TCP while tcpFirst is set.
        if (tcp_on) {
            return getTcpService(getCurrentId());
        }
        if (bluetooth_on) {
            return getService(getCurrentId());
        }
        if (rtc_on) {
            return getRtcService(getCurrentId());
        }
        return getTcpService(getCurrentId());
    }

    public Observable<CameraServiceApi> getTcpFirstBridge() {
        boolean tcp_on = isTcpOn();
        boolean bluetooth_on = isBluetoothOn();
        boolean rtc_on = isRtcOn();

        Log.d("MultiTextClientManager", "tcpFirstBridge tcp_on=" + tcp_on + " bluetooth_on=" + bluetooth_on + " rtc_on=" + rtc_on);
        // Bridge counterpart of getTcpFirstApi, with the same order and the same tcpFirst effect
        // on its Bluetooth branch.
        if (tcp_on) {
            return getTcpBridgeService(getCurrentId());
        }
        if (bluetooth_on) {
            return getBridgeService(getCurrentId());
        }
        if (rtc_on) {
            return getRtcBridgeService(getCurrentId());
        }
        return getTcpBridgeService(getCurrentId());
    }

    public TaggedObservable<CameraServiceApi> getTcpFirstBridgeWithProtocol() {
        boolean tcp_on = isTcpOn();
        boolean bluetooth_on = isBluetoothOn();
        boolean rtc_on = isRtcOn();

        Log.d("MultiTextClientManager", "tcpFirstBridgeWithProtocal tcp_on=" + tcp_on + " bluetooth_on=" + bluetooth_on + " rtc_on=" + rtc_on);
        // Uses the same order as getTcpFirstBridge, but the Bluetooth branch goes straight to
        // btcManager and ignores tcpFirst.
        if (tcp_on) {
            return new TaggedObservable<>(getTcpBridgeService(getCurrentId()), "tcp");
        }
        if (bluetooth_on) {
            return new TaggedObservable<>(getBtcBridgeService(getCurrentId()), "btc");
        }
        if (rtc_on) {
            return new TaggedObservable<>(getRtcBridgeService(getCurrentId()), "rtc");
        }
        return new TaggedObservable<>(getTcpBridgeService(getCurrentId()), "tcp");
    }

    public Observable<FRTextApiService> getRtcApi() {
        // Returns the RTC service without checking whether RTC is on.
        return getRtcService(getCurrentId());
    }

    public void closeRtc() {
        Log.d("MultiTextClientManager", "closeRTC");

        // The cast holds because createRtcManager always builds the RTC manager with an
        // RTCTextOkDataSocketFactory. The factory's closeRtc runs before the manager is closed and
        // rebuilt.
        RTCTextOkDataSocketFactory rtcFactory = (RTCTextOkDataSocketFactory) rtcManager.getSocketFactory();
        rtcFactory.closeRtc();

        rtcManager.close();
        createRtcManager();

        // Rebuilding reset rtcConnectingType; the paired device is then registered with all four
        // managers again.
        ItemRecord record = deviceManager.getPairedDevice();
        if (record != null && !TextUtils.isEmpty(record.getRealAddress())) {
            updateConnectedDevice(null, record);
        }
    }

    public Observable<FRTextApiService> getCurrentTcpService() {
        return getTcpService(getCurrentId());
    }

    public Observable<FRTextApiService> getCurrentService() {
        // Follows tcpFirst through getService, unlike the TCP and BLE shortcuts beside it.
        return getService(getCurrentId());
    }

    public Observable<FRTextApiService> getCurrentBleService() {
        return getBleService(getCurrentId());
    }

    public void setDisconnectReason(String reason) {
        // Any string is accepted and stored raw; getDisconnectReason interprets it later.
        org.apache.log4j.Logger.getLogger("MultiTextClientManager").debug("DisconnectReason>> setDisConnectReason: " + reason);
        this.disconnectReason = reason;
    }

    public void clearDisconnectReason() {
        Timber.d("DisconnectReason>> clearDisconnectReason");
        disconnectReason = null;
    }

    public DisconnectReason getDisconnectReason() {
        // Matching is exact and case-sensitive, and null or any other string gives UnKnow. For
        // example, "power_save" gives PowerSave, while "Power_Save" gives UnKnow.
        if ("manual".equals(disconnectReason)) {
            return DisconnectReason.Manual;
        } else if ("power_save".equals(disconnectReason)) {
            return DisconnectReason.PowerSave;
        } else if ("osupgrading".equals(disconnectReason)) {
            return DisconnectReason.OSUpgrading;
        } else if ("4k_recording".equals(disconnectReason)) {
            return DisconnectReason.FourKRecording;
        } else if ("new_client".equals(disconnectReason)) {
            return DisconnectReason.New_Client;
        } else {
            return DisconnectReason.UnKnow;
        }
    }

    public boolean isExpectedDisconnect() {
        DisconnectReason r = getDisconnectReason();
        // True for every reason except UnKnow, so a cleared or unrecognised reason counts as
        // unexpected.
        return r == DisconnectReason.Manual || r == DisconnectReason.PowerSave || r == DisconnectReason.FourKRecording
                || r == DisconnectReason.New_Client || r == DisconnectReason.OSUpgrading;
    }

    public boolean isBluetoothBusy() {
        // Busy means bluetoothConnectingType is 1 or 2.
        return isBluetoothConnecting() || isBluetoothReconnecting();
    }

    public boolean isRtcConnecting() {
        return rtcConnectingType == 1;
    }

    private boolean isBluetoothReconnecting() {
        return bluetoothConnectingType == 2;
    }

    public boolean isBluetoothConnecting() {
        return bluetoothConnectingType == 1;
    }

    public void setBluetoothConnectingType(int state) {
        // These setters store any int without checks; only the values the getters test carry a
        // meaning here.
        bluetoothConnectingType = state;
    }

    public void setRtcConnectingType(int state) {
        rtcConnectingType = state;
    }

    public boolean isBtcReconnecting() {
        return btcReconnecting;
    }

    public void setBtcReconnecting(boolean state) {
        btcReconnecting = state;
    }

    public Observable<FRTextApiService> getAvailableService() {
        boolean tcp_on = isTcpOn();
        boolean bluetooth_on = isBluetoothOn();
        boolean rtc_on = isRtcOn();
        // Like getBluetoothFirstApi, except that with no channel on it falls back to BLE instead
        // of getService. The Bluetooth branch still follows tcpFirst through getService.
        if (bluetooth_on) {
            return getService(getCurrentId());
        }
        if (tcp_on) {
            return getTcpService(getCurrentId());
        }
        if (rtc_on) {
            return getRtcService(getCurrentId());
        }
        return getCurrentBleService();
    }

    public boolean isGuestMode() {
        return guestMode;
    }

    public void setGuestMode(boolean guestMode) {
        this.guestMode = guestMode;
    }

    public boolean isTcpFirst() {
        return tcpFirst;
    }

    public void setTcpFirst(boolean tcpFirst) {
        // Affects only later getService and getBridgeService calls and the branches built on them;
        // observables already returned are unaffected.
        this.tcpFirst = tcpFirst;
    }

    public boolean isRtcConnectingAny() {
        Log.d("MultiTextClientManager", "isDoingConnectByRTC rtcConnectingType=" + rtcConnectingType);
        return rtcConnectingType == 1 || rtcConnectingType == 5;
    }

    public int getRtcConnectingType() {
        return rtcConnectingType;
    }

    public void setTcpConnectingType(int state) {
        tcpConnectingType = state;
    }

    /**
     * True while a TCP link to the device over Wi-Fi is being set up, started by hand or
     * automatically.
     */
    public boolean isTryingWifiConnection() {
        return tcpConnectingType == MustardTCPConnectionState.STATE_TCP_MANUAL_START_CONNECTING
                || tcpConnectingType == MustardTCPConnectionState.STATE_TCP_AUTO_START_CONNECTING;
    }

    /**
     * The Wi-Fi the device reports being on, which a Wi-Fi connection attempt goes through.
     */
    public String getTargetWifiName() {
        return BaseDeviceBean.getDeviceWifiSsid(
                App.getAppComponent(context).getDeviceStateManager().getDeviceState().frontRowStatus);
    }

    /**
     * Starts the service that keeps the connections to the device.
     */
    public void startServices() {
        MustardCenterProcessService.startService(context);
    }

    /**
     * As a guest on the device's own Wi-Fi the phone's Wi-Fi tips do not apply, so the
     * connectivity status is hidden.
     */
    public boolean shouldHideConnectivityStatus() {
        return isGuestMode();
    }

    /**
     * True while downloads from the device are queued or running.
     */
    public boolean hasPendingTransfers() {
        return App.getAppComponent(context).getActivityDownloadController().getCount() > 0;
    }

    /**
     * Downloads are queued but neither a TCP nor an RTC link is on to carry them.
     */
    public boolean isDownloadWaiting() {
        return hasPendingTransfers() && !isRtcOrTcpOn();
    }
}
