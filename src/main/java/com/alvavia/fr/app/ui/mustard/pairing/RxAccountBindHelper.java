/*
 * Binds the session's user account to a device found by Bluetooth scanning and records the binding
 * locally. A caller gets an instance from create, supplies the session, scan result and secrets
 * through one of the configure overloads, then subscribes to bindAccount. That chain optionally
 * sets up device security, then sends a bind request to the device after registering a DES cipher
 * pair. It registers the resulting device with the cloud and reports the cloud outcome back to the
 * device through the bridge service. On success it stores the device and starts a global info
 * sync. The pairedDevice and requestId fields carry state between these steps.
 */
package com.alvavia.fr.app.ui.mustard.pairing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.modelv2.BoundDeviceInfo;
import com.alvavia.fr.app.cmpts.devices.modelv2.DeviceModelV2;
import com.alvavia.fr.app.cmpts.devices.RxDeviceHelper;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.UserProfile;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.app.ui.mustard.base.DefaultPorts;
import com.alvavia.fr.app.ui.mustard.base.lib.GlobalInfoSyncHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.common.crypto.DesCipher;
import com.alvavia.fr.common.util.HashUtils;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.library.common_io.base.CipherProcessor;
import com.alvavia.fr.library.common_io.base.RxUtils;
import com.alvavia.fr.models.LLBindAccountResult;
import com.alvavia.fr.models.LLBoundAccountRequest;
import com.alvavia.fr.models.LLBoundAccountResponse;
import com.alvavia.fr.models.SetupSecurityRequest;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class RxAccountBindHelper {

    private Context context;
    private Session session;
    private BluetoothDeviceScanResult scanResult;
    private String devicePassword;
    private String accountPassword;
    private boolean hasSecuritySetup;
    private FRMultiTextClientManager clientManager;
    private DeviceApi deviceRepository;
    private DevicePreference deviceStore;
    private String requestId;

    /**
     * Filled inside the bindAccount chain with the model built from the device's reply, then read
     * by submitBinding and by the success step; both throw if it is still null.
     */
    private final AtomicReference<BoundDeviceInfo> pairedDevice = new AtomicReference<>();

    private RxAccountBindHelper() {
    }

    /**
     * Takes the text client manager, the device API and the device preference store from the app
     * component for the given context.
     */
    public static RxAccountBindHelper create(Context context) {
        final RxAccountBindHelper helper = new RxAccountBindHelper();
        helper.context = context;
        helper.clientManager = App.getAppComponent(context).getMultiTextClientManager();
        helper.deviceRepository = App.getAppComponent(context).getDeviceApi();
        helper.deviceStore = App.getAppComponent(context).getDevicePreference();
        return helper;
    }

    /**
     * Four-argument form: it also keeps the account secret and marks that setupSecurity must run
     * before binding.
     */
    public RxAccountBindHelper configure(Session session, BluetoothDeviceScanResult scanResult, String deviceSecret, String accountSecret) {
        this.session = session;
        this.scanResult = scanResult;
        this.devicePassword = deviceSecret;
        this.accountPassword = accountSecret;
        this.hasSecuritySetup = true;
        return this;
    }

    /**
     * Three-argument form: it skips the security setup step and leaves accountPassword unchanged.
     */
    public RxAccountBindHelper configure(Session session, BluetoothDeviceScanResult scanResult, String devicePassword) {
        this.session = session;
        this.scanResult = scanResult;
        this.devicePassword = devicePassword;
        this.hasSecuritySetup = false;
        return this;
    }

    private Observable<Void> setupSecurity() {
        SetupSecurityRequest request = new SetupSecurityRequest.Builder()
                .password(devicePassword)
                .oldPassword("")
                .accountPassword(accountPassword)
                .build();

        return clientManager.getService(scanResult.realAddress())
                .flatMap(service -> service.setupSecurity(request).toObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .compose(RxUtils.logging("setup"));
    }

    private Observable<Void> setupSecurityIfNeeded() {
        if (hasSecuritySetup) {
            return setupSecurity();
        }
        // Emits a single null, so the following flatMap in bindAccount still runs when no security
        // setup is requested.
        return Observable.just((Void) null);
    }

    public Observable<Boolean> bindAccount() {
        // Fails fast unless a configure overload has run; accountPassword is not checked here.
        if (session == null || scanResult == null || devicePassword == null) {
            throw new IllegalStateException("Not configure yet");
        }

        // Holds the global info sync subscription started on success, so the unsubscribe hook
        // below can cancel it.
        final AtomicReference<Subscription> syncSubc = new AtomicReference<>();
        // requestBoundAccount is called inside the flatMap, so it runs, and sets requestId, only
        // after the security step emits. The model builder below then reads that requestId as the
        // unbind token.
        return setupSecurityIfNeeded()
                .flatMap(v -> requestBoundAccount(devicePassword)
                        .flatMap(resp -> {

                            // Maps the device's bind reply onto the cloud device model. The name
                            // comes from the scan result, channel and push token are left empty,
                            // and the requestId from the bind request becomes the unbind token.
                            DeviceModelV2 device = DeviceModelV2.newBuilder()
                                    .setAccessKey(resp.access_key)
                                    .setDeviceChannel("")
                                    .setFcmRegToken("")
                                    .setFirmwareVer(resp.firmware_version)
                                    .setFrOsVer(resp.fros_version)
                                    .setImei(resp.device_imei)
                                    .setImsi(resp.device_imsi)
                                    .setLanguage(resp.device_language)
                                    .setMac(resp.device_mac)
                                    .setModel(resp.device_model)
                                    .setName(scanResult.name())
                                    .setOs(resp.device_os)
                                    .setOsVer(resp.device_os_ver)
                                    .setRevision(resp.revision)
                                    .setRomInfo(resp.device_rom_info)
                                    .setType(resp.device_type.getValue())
                                    .setUnbindToken(requestId)
                                    .setUniqueId(resp.device_id)
                                    .build();
                            pairedDevice.set(device);
                            return deviceRepository.bindDevice(session.userId(), session.token(), device);
                        })
                        .flatMap(resp -> submitBinding(resp.getCode() == 1))
                        .doOnNext(bindSuccess -> {
                            // Only a true result from submitBinding is persisted, which means the
                            // cloud reply code was 1 and the device acknowledged. The model is
                            // copied into the database entity, inserted or replaced through the
                            // DAO and saved as the bound device, and a global info sync is started
                            // for the device's address.
                            if (bindSuccess) {
                                BoundDeviceInfo pairedDevice = this.pairedDevice.get();
                                if (pairedDevice == null) {
                                    throw new RuntimeException("Paired is null but try to bind");
                                }
                                com.alvavia.fr.greendao.BoundDeviceInfo di = new com.alvavia.fr.greendao.BoundDeviceInfo();
                                RxDeviceHelper.copyToBoundDeviceInfo(pairedDevice, di);
                                App.getAppComponent(context).getBoundDeviceInfoDao().insertOrReplace(di);
                                RxDeviceHelper.saveBoundDevice(context, deviceStore, di);

                                syncSubc.set(GlobalInfoSyncHelper.syncGlobalInfo(context, scanResult.realAddress(), false));

                                TraceLog.logInfo("Plucky", "mPaired %s", pairedDevice.getAccessKey());
                            }
                        })
                        .doOnUnsubscribe(() -> {
                            // Runs when the subscriber unsubscribes and cancels a sync started on
                            // success; before success there is nothing to cancel.
                            Subscription sub = syncSubc.get();
                            if (sub != null) {
                                sub.unsubscribe();
                            }
                        })
                        .asObservable()
                        .subscribeOn(Schedulers.io()));
    }

    /**
     * Updates the client manager's connected-device record, then sends the cloud outcome to the
     * device through the bridge service. The emitted value is that cloud outcome itself, so a
     * cloud failure still emits false; only a failed bridge call becomes an error.
     */
    private Observable<Boolean> submitBinding(boolean cloudBindResult) {
        BoundDeviceInfo pairedDevice = this.pairedDevice.get();
        if (pairedDevice == null) {
            throw new RuntimeException("Paired is null but bind success???");
        }
        ItemRecord item = new ItemRecord();
        item.setRealAddress(pairedDevice.getMac());
        item.setAccessKey(pairedDevice.getAccessKey());
        item.setType(pairedDevice.getType());
        item.setName(pairedDevice.getName());
        String lanIp = pairedDevice.getLanIp();
        // The LAN address and the default HTTP and text TCP ports are recorded only when the model
        // carries a non-empty LAN IP.
        if (!TextUtils.isEmpty(lanIp)) {
            item.setLastIp(lanIp);
            item.setLastPort(DefaultPorts.DEFAULT_HTTP_PORT);
            item.setLastTcpTextPort(DefaultPorts.DEFAULT_TEXT_TCP_PORT);
        }
        clientManager.updateConnectedDevice(scanResult, item);
        return clientManager.getBridgeService(scanResult.realAddress())
                .flatMap(services -> services.setBindAccountResult(new LLBindAccountResult(cloudBindResult)).toObservable())
                .flatMap(r -> {
                    if (r.isSuccess()) {
                        return Observable.just(cloudBindResult);
                    }
                    return Observable.error(r.exception());
                });
    }

    private Observable<LLBoundAccountResponse> requestBoundAccount(String devicePassword) {
        Log.d("RxAccountBindHelper", "boundAccount");
        // The DES key is the first 8 characters of the device password, as bytes in the platform
        // default charset. A password shorter than 8 characters makes substring throw before any
        // Observable is returned; inside bindAccount's flatMap this surfaces as an error.
        byte[] pwd = devicePassword.substring(0, 8).getBytes();

        DesCipher cipher = new DesCipher(pwd);
        CipherProcessor cipherEncoder = new CipherProcessor();
        CipherProcessor cipherDecoder = new CipherProcessor();
        // A failure to create the cipher is returned as an error Observable that wraps the cause,
        // rather than thrown.
        try {
            cipherEncoder.setCipher(cipher.createEncryptor());
            cipherDecoder.setCipher(cipher.createDecryptor());
        } catch (Exception e) {
            return Observable.error(new Exception("createCipher failed", e));
        }

        // The encoder and decoder pair is registered with the client manager for this scan result
        // before the bind request is sent.
        clientManager.addOrUpdateWithTypes(scanResult, cipherEncoder, cipherDecoder);

        LLBoundAccountRequest.Builder builder = new LLBoundAccountRequest.Builder();
        builder.userId(String.valueOf(session.userId()));
        builder.rebind(false);
        UserProfile profile = session.profile();
        Log.d("RxAccountBindHelper", "Bind to device, user profile: " + profile);
        // Without a profile, the request carries the fixed name "Test" and an empty avatar.
        if (profile != null) {
            builder.userName(profile.getNickname())
                    .userAvatar(profile.getAvatar());
        } else {
            builder.userName("Test").userAvatar("");
        }

        // A fresh id for each call: the MD5 hex of a random UUID. It is kept in the field so
        // bindAccount can store it as the unbind token.
        requestId = HashUtils.md5Hex(UUID.randomUUID().toString());
        builder.requestId(requestId);

        LLBoundAccountRequest request = builder.build();

        return clientManager.getService(scanResult.realAddress())
                .flatMap(services -> services.bindLLAccount(request).toObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .onErrorResumeNext(error -> {
                    // Only a response error with code -4 is replaced by WrongPatternException;
                    // every other error, including other response codes, passes through unchanged.
                    if (error instanceof RxBluetoothResponse.ResponseException) {
                        RxBluetoothResponse.ResponseException exception = (RxBluetoothResponse.ResponseException) error;
                        if (exception.resp.code == -4) {
                            return Observable.error(new RxFrMirrorConfigurator.WrongPatternException());
                        }
                    }
                    return Observable.error(error);
                })
                .compose(RxUtils.logging("boundAccount"));
    }
}
