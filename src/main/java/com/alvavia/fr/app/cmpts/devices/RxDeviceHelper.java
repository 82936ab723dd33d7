/*
 * Keeps the account's bound devices and this client's registration in step with the server through
 * Rx calls. fetchBoundDevice lists the devices and drops duplicate unique ids. It then replaces
 * the whole local BoundDeviceInfo table, posts BoundDevicesSavedEvent and picks a current device,
 * which saveDevice writes into DevicePreference and the paired ItemRecord. saveBoundDevice does
 * the same from a stored database row. initClient registers this phone and reports through
 * InitCallback. checkShopifyInfo refreshes the Shopify settings and re-initializes ShopifyManager
 * when they change. Each path that writes DevicePreference ends with applyChanges.
 */
package com.alvavia.fr.app.cmpts.devices;

import android.content.Context;
import android.text.TextUtils;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.modelv2.BoundDeviceInfo;
import com.alvavia.fr.app.cmpts.devices.modelv2.ClientInitParam;
import com.alvavia.fr.app.cmpts.devices.modelv2.FiveStrings;
import com.alvavia.fr.app.cmpts.devices.modelv2.MediaKeyInfo;
import com.alvavia.fr.app.cmpts.events.BoundDevicesSavedEvent;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.cmpts.login.LoginInvalidException;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;
import com.alvavia.fr.app.cmpts.statistics.LoginStatistics;
import com.alvavia.fr.app.cmpts.util.DeviceInfo;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.ui.mustard.base.DefaultPorts;
import com.alvavia.fr.app.ui.mustard.base.model.StopMarker;
import com.alvavia.fr.common.LogUtil;
import com.alvavia.fr.greendao.BoundDeviceInfoDao;
import com.alvavia.fr.greendao.ItemRecord;

import timber.log.Timber;
import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RxDeviceHelper {

    /**
     * Emits the chosen current device, or null when the server answers code 1 with an empty list.
     * Codes -10, -11 and -12 fail with LoginInvalidException, and any other code fails with a
     * plain Exception carrying the code. Subscribers receive the outcome on an io thread because
     * of the trailing observeOn.
     */
    public static Single<BoundDeviceInfo> fetchBoundDevice(
            Context context, int type, String accessKey) {
        DeviceApi deviceApi = App.getAppComponent(context).getDeviceApi();
        DevicePreference devicePrefs = App.getAppComponent(context).getDevicePreference();
        BoundDeviceInfoDao dao = App.getAppComponent(context).getBoundDeviceInfoDao();
        return deviceApi.listDevices(type, accessKey).toSingle()
                .flatMap(result -> {
                    Timber.d("fetchBoundDevice: %s", result);
                    int code = result.getCode();
                    BoundDeviceInfo info = null;
                    if (code == 1) {
                        List<BoundDeviceInfo> infos = result.getValue();
                        if (infos != null && !infos.isEmpty()) {
                            Timber.d("fetchBoundDevice, count: %1$d", infos.size());

                            // The list is deduplicated before anything is stored, so the table and
                            // the device choice below see one entry per unique id.
                            removeDuplicates(infos);

                            // The table is emptied first, so after the inserts it mirrors exactly
                            // the server's list, and devices the server no longer returns
                            // disappear locally.
                            dao.deleteAll();
                            for (BoundDeviceInfo rtBoundDeviceInfo : infos) {
                                com.alvavia.fr.greendao.BoundDeviceInfo boundDeviceInfo = new com.alvavia.fr.greendao.BoundDeviceInfo();
                                // The type argument passed to this method is what gets stored as
                                // each row's userId.
                                boundDeviceInfo.setUserId(type);
                                copyToBoundDeviceInfo(rtBoundDeviceInfo, boundDeviceInfo);
                                dao.insert(boundDeviceInfo);
                            }

                            // The event is posted after all inserts, so listeners that reload the
                            // table see the full new list.
                            EventBus.getDefault().post(new BoundDevicesSavedEvent());

                            // The device whose unbind token equals the stored bound-token value is
                            // preferred.
                            String savedToken = devicePrefs.getDeviceBoundToken();
                            // Example: with saved token "B" and devices carrying tokens "A" and
                            // "B", the second device is chosen. TextUtils.equals treats two nulls
                            // as equal, so a null saved token matches a device whose unbind token
                            // is also null.
                            for (BoundDeviceInfo device : infos) {
                                if (TextUtils.equals(savedToken, device.getUnbindToken())) {
                                    info = device;
                                    break;
                                }
                            }
                            // Fall back to the first device when none matches the saved one
                            if (info == null) {
                                info = infos.get(0);
                            }
                            // saveDevice stores the chosen device's unbind token as the new saved
                            // token, so the next fetch prefers the same device while the server
                            // still returns it.
                            saveDevice(context, devicePrefs, info);
                        } else {
                            // An empty list from a successful reply means nothing is bound, so all
                            // device preferences are cleared and committed.
                            devicePrefs.clear();
                            devicePrefs.applyChanges();
                        }
                    } else if (code == -10 || code == -11 || code == -12) {// login invalid
                        // The login-invalid statistic is recorded before the error reaches the
                        // subscriber.
                        LoginStatistics.onLoginInvalid(context, code);
                        return Single.error(new LoginInvalidException(code));
                    } else {
                        return Single.error(new Exception("Query server error, code: " + code));
                    }
                    // Only the code 1 branch gets here; info is still null when the list was
                    // empty.
                    return Single.just(info);
                })
                .observeOn(Schedulers.io());
    }

    /**
     * Removes entries in place with the iterator and keeps the first occurrence of each unique id.
     * Example: ids [a, b, a, c] become [a, b, c]. HashSet accepts null, so among entries with a
     * null id only the first stays.
     */
    private static void removeDuplicates(List<BoundDeviceInfo> infos) {
        Set<String> set = new HashSet<>();
        Iterator<BoundDeviceInfo> iterator = infos.iterator();
        while (iterator.hasNext()) {
            String unique = iterator.next().getUniqueId();
            if (set.contains(unique)) {
                iterator.remove();
            } else {
                set.add(unique);
            }
        }
    }

    /**
     * Writes the device's identity into the preferences, then merges it into the stored paired
     * record and commits.
     */
    private static void saveDevice(Context context,
            DevicePreference devicePrefs, BoundDeviceInfo info) {
        String macAddress = info.getMac();
        String accessKey = info.getAccessKey();
        devicePrefs.setBoundDeviceBtMac(macAddress);
        devicePrefs.setAccessKey(accessKey);
        devicePrefs.setCurrentDeviceType(info.getType());
        devicePrefs.setDeviceUniqueId(info.getUniqueId());
        devicePrefs.setDeviceBoundToken(info.getUnbindToken());

        // The existing paired record is reused, so fields not set below (its name, or its address
        // when no LAN IP comes back) survive. A new record is made only when none is stored.
        ItemRecord record = devicePrefs.getPairedDevice();
        Timber.d("getPaired: %s", record);
        if (record == null) {
            record = new ItemRecord();
        }
        record.setRealAddress(macAddress);
        record.setAccessKey(accessKey);
        record.setType(info.getType());
        // The server's name is used only when the record has none, so a name already kept locally
        // is not overwritten.
        if (TextUtils.isEmpty(record.getName())) {
            record.setName(info.getName());
        }
        String lanIp = info.getLanIp();
        // The LAN IP and both default ports (http, text) change together, and only for a non-empty
        // IP. Otherwise the previous address is kept.
        if (!TextUtils.isEmpty(lanIp)) {
            record.setLastIp(lanIp);
            record.setLastPort(DefaultPorts.DEFAULT_HTTP_PORT);
            record.setLastTcpTextPort(DefaultPorts.DEFAULT_TEXT_TCP_PORT);
        }
        devicePrefs.setPairedDevice(record);
        // The server's device model carries no logo URL, so the stored logo is kept.
        // The observer is told about the change before the preferences are committed.
        App.getAppComponent(context).getMultiTextClientManager().updateConnectedDevice(null, record);
        devicePrefs.applyChanges();
    }

    /**
     * Does the same preference and paired-record update as saveDevice, but from a database row.
     * Unlike saveDevice, it always replaces the record's name, may replace the logo URL and posts
     * StopMarker at the end.
     */
    public static void saveBoundDevice(Context context,
            DevicePreference devicePrefs, com.alvavia.fr.greendao.BoundDeviceInfo info) {
        String macAddress = info.getMac();
        String accessKey = info.getAccessKey();
        devicePrefs.setBoundDeviceBtMac(macAddress);
        devicePrefs.setAccessKey(accessKey);
        devicePrefs.setCurrentDeviceType(info.getType());
        devicePrefs.setDeviceUniqueId(info.getUniqueId());
        devicePrefs.setDeviceBoundToken(info.getUnbindToken());

        ItemRecord record = devicePrefs.getPairedDevice();
        Timber.d("getPaired: %s", record);
        if (record == null) {
            record = new ItemRecord();
        }
        record.setRealAddress(macAddress);
        record.setAccessKey(accessKey);
        record.setType(info.getType());
        // Unlike saveDevice, the stored row's name always replaces the record's name, even when
        // one is already set.
        record.setName(info.getName());
        String lanIp = info.getLanIp();
        if (!TextUtils.isEmpty(lanIp)) {
            record.setLastIp(lanIp);
            record.setLastPort(DefaultPorts.DEFAULT_HTTP_PORT);
            record.setLastTcpTextPort(DefaultPorts.DEFAULT_TEXT_TCP_PORT);
        }
        devicePrefs.setPairedDevice(record);
        // The logo URL is read from the row's frOsVerCode column; an empty value leaves the
        // previously stored logo URL in place.
        String logoUrl = info.getFrOsVerCode();
        if (!TextUtils.isEmpty(logoUrl)) {
            devicePrefs.setLogoUrl(logoUrl);
        }
        App.getAppComponent(context).getMultiTextClientManager().updateConnectedDevice(null, record);
        devicePrefs.applyChanges();
        // StopMarker is posted only after the preferences have been committed.
        EventBus.getDefault().post(new StopMarker());
    }

    /**
     * Copies every column the server model has; the caller sets userId, and the
     * server model has no FR_OS_VER_CODE (frOsVerCode), which stays unset.
     * Nullable timestamps and the status are unboxed through NullableDefaults, so missing values
     * get defaults instead of throwing.
     */
    public static void copyToBoundDeviceInfo(BoundDeviceInfo info,
            com.alvavia.fr.greendao.BoundDeviceInfo preferanceInfo) {
        // Only the target object is filled in; nothing is persisted here, so the caller must
        // insert or update the row itself.
        preferanceInfo.setAccessKey(info.getAccessKey());
        preferanceInfo.setType(info.getType());
        preferanceInfo.setModel(info.getModel());
        preferanceInfo.setImei(info.getImei());
        preferanceInfo.setMac(info.getMac());
        preferanceInfo.setImsi(info.getImsi());
        preferanceInfo.setLanguage(info.getLanguage());
        preferanceInfo.setRomInfo(info.getRomInfo());
        preferanceInfo.setFirmwareVer(info.getFirmwareVer());
        preferanceInfo.setOs(info.getOs());
        preferanceInfo.setNetworkName(info.getNetworkName());
        preferanceInfo.setOsVer(info.getOsVer());
        preferanceInfo.setLanIp(info.getLanIp());
        preferanceInfo.setFrOsVer(info.getFrOsVer());
        preferanceInfo.setDeviceChannel(info.getDeviceChannel());
        preferanceInfo.setLanIpRecTime(NullableDefaults.unboxOrDefault(info.getLanIpRecTime()));
        preferanceInfo.setUnbindToken(info.getUnbindToken());
        preferanceInfo.setUniqueId(info.getUniqueId());
        preferanceInfo.setName(info.getName());
        preferanceInfo.setWpStatus(NullableDefaults.unboxOrDefault(info.getWpStatus()));
        preferanceInfo.setConnectTime(NullableDefaults.unboxOrDefault(info.getConnectTime()));
    }

    /**
     * Registers this client with the server. The channel is always "default" and the type
     * (platform) is always 2. The callback gets onInitialized for code 1 with data. It gets onFailed for code 1
     * without data, for any other code (with the server message), or for a request error.
     */
    public static Subscription initClient(Context context, InitCallback callback) {
        DeviceApi deviceApi = App.getAppComponent(context).getDeviceApi();
        final DevicePreference devicePrefs = App.getAppComponent(context).getDevicePreference();
        DeviceInfo deviceInfo = App.getAppComponent(context).getClientDeviceInfo();

        // Every field except channel and type comes from this phone's own DeviceInfo.
        ClientInitParam param = ClientInitParam.newBuilder().setChannel("default")
                .setImei(deviceInfo.getImei())
                .setManu(deviceInfo.getManufacturer())
                .setModel(deviceInfo.getModel())
                .setOsVer(deviceInfo.getReleaseVersion())
                .setRomInfo(deviceInfo.getIncrementalVersion())
                .setLanguage(deviceInfo.getLanguage())
                .setImsi(deviceInfo.getImsi())
                .setMac(deviceInfo.getWifiMacAddress())
                .setType(2)
                .build();

        // The request is authorized with the stored access key. The returned Subscription lets the
        // caller cancel it. No observeOn is applied, so the callbacks run on whatever thread
        // delivers the reply, not necessarily the main thread.
        return deviceApi.initClient(devicePrefs.getAccessKey(), param)
                .toSingle().subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber() {
                    @Override
                    public void onSuccess(Object value) {
                        // The raw SingleSubscriber gets an Object, which is cast unchecked to the
                        // reply type expected from initClient.
                        handleInitResult((GenericValue<MediaKeyInfo>) value);
                    }

                    public void handleInitResult(GenericValue<MediaKeyInfo> result) {
                        Timber.d("initClient success: %s", result);
                        if (result.getCode() == 1) {
                            MediaKeyInfo info = result.getValue();
                            if (info != null) {
                                Timber.d("init Client return unique id: %1$s", info.getMediaKey());
                                // The media key is stored as the client unique id before the
                                // callback runs, so onInitialized can already read it from the
                                // preferences.
                                devicePrefs.setClientUniqueId(info.getMediaKey());
                                callback.onInitialized(info.getMediaKey());
                            } else {
                                callback.onFailed(new Exception("Result is null"));
                            }
                        } else {
                            // The server's name field is used as the failure message for a non-1
                            // code.
                            callback.onFailed(new Exception(result.getName()));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error, "initClient error");
                        callback.onFailed(error);
                    }
                });
    }

    /**
     * Receives the outcome of initClient; each completed request calls one of the two methods.
     */
    public interface InitCallback {

        void onInitialized(String clientId);

        void onFailed(Throwable error);
    }

    /**
     * Fire-and-forget: no Subscription is returned. The reply is handled on the main thread, and
     * nothing changes unless the server returns a complete and changed configuration.
     */
    public static void checkShopifyInfo(Context context, String accessKey) {
        DeviceApi deviceApi = App.getAppComponent(context).getDeviceApi();
        ShopifyManager shopifyManager = App.getAppComponent(context).getShopifyManager();
        DevicePreference devicePrefs = App.getAppComponent(context).getDevicePreference();
        deviceApi.getShopifyConfig(accessKey).toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber() {
                    @Override
                    public void onSuccess(Object value) {
                        handleShopifyInfo((GenericValue<FiveStrings>) value);
                    }

                    public void handleShopifyInfo(GenericValue<FiveStrings> result) {
                        FiveStrings info = result.getValue();
                        // A non-1 code or missing data is ignored without logging, and the stored
                        // settings stay as they are.
                        if (result.getCode() != 1 || info == null) {
                            return;
                        }
                        Timber.d("Get shopify info success");
                        // The reply's slots map as follows: secondary is the proxy URL, tertiary
                        // the domain and primary the key.
                        String proxyUrl = info.secondary();
                        String domain = info.tertiary();
                        String key = info.primary();
                        // All three values are required; if any one is empty, nothing is stored.
                        if (TextUtils.isEmpty(proxyUrl) || TextUtils.isEmpty(domain)
                                || TextUtils.isEmpty(key)) {
                            return;
                        }
                        // Preferences are written and the client re-initialized only when a value
                        // differs from the stored one, so repeated calls with the same values do
                        // nothing.
                        if (devicePrefs.isShopifyInfoChanged(domain, proxyUrl, key)) {
                            devicePrefs.setShopifyInfo(domain, proxyUrl, key);
                            LogUtil.info("RxDeviceHelper",
                                    "Shopify info changed, re-setup shopify");
                            shopifyManager.initClient();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A request failure is only logged; the stored Shopify settings are left
                        // untouched.
                        Timber.w(error, "Get shopify info failed");
                    }
                });
    }
}
