/*
 * Drives the setup of one mirror device (the device field) over bluetooth and then HTTP, and keeps
 * its local pairing and WiFi records in sync. configureMirror sets a security password, binds with
 * that password, reads the daemon's network address and checks that the device answers over HTTP.
 * bindMirror skips the password step, and verifyMirror runs only the last two steps. Binding
 * stores an ItemRecord in pairedDao keyed by the device's real address. Later steps read and
 * update that record's IP, ports and last network, so they depend on binding having stored it. An
 * AuthorizationException from the calls that apply invalidatePairedRecord deletes that record, and
 * connectWiFi saves or removes the WiFi password in wifiDao, keyed by SSID.
 */
package com.alvavia.fr.app.ui.flow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse.AuthorizationException;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse.BtMismatchException;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse.NeedConfigNetworkException;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse.NoIpException;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse.ResponseException;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.crypto.DesCipher;
import com.alvavia.fr.common.services.FRHttpApiService;
import com.alvavia.fr.common.services.FRHttpApiService.PingResult;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.greendao.WiFi;
import com.alvavia.fr.greendao.WiFiDao;
import com.alvavia.fr.library.common_io.base.CipherProcessor;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.base.RxUtils;
import com.alvavia.fr.models.BoundRequest;
import com.alvavia.fr.models.BoundResponse;
import com.alvavia.fr.models.ConnectWiFiRequest;
import com.alvavia.fr.models.MirrorDaemonInfo;
import com.alvavia.fr.models.PingRequest;
import com.alvavia.fr.models.SetupSecurityRequest;
import com.alvavia.fr.models.WiFiItemInfo;
import com.alvavia.fr.models.WiFiListItem;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * wifi存储库，设备监听项，设备绑定操作，
 * 连接路由器，
 */
public class RxFrMirrorConfigurator {

    /**
     * Marks a ping failure that pingCheck's retryWhen may retry. Any other error ends the retries.
     */
    public static class RetriableException extends Exception {
        public RetriableException(Throwable e) {
            super(e);
        }
    }

    /**
     * connectWiFi raises this in place of a device response with code 2.
     */
    public static class WrongWiFiPasswordException extends Exception {
    }

    /**
     * bindDevice raises this in place of a ResponseException whose response code is -4.
     */
    public static class WrongPatternException extends ResponseException {
    }

    FRMultiTextClientManager clientManager;
    WiFiDao wifiDao;
    PairedDao pairedDao;
    WifiManagerWrapper wifiManager;
    /**
     * The single device that every bluetooth call and record lookup in this class addresses,
     * through device.realAddress().
     */
    BluetoothDeviceScanResult device;
    Context context;


    /**
     * Built lazily by getHttpApiService. updateDaemonNetwork resets it to null so the next HTTP
     * request uses the newly stored address.
     */
    private FRHttpApiService httpApiService;
    /**
     * These are static, so the last successful httpPing of any instance sets them. frDeviceInfo
     * becomes "" when the device sends none.
     */
    public static String daemonVersion, frDeviceInfo;

    /**
     * Follows the same pattern as the other bluetooth calls: fetch the client for the device's
     * address, send one request, and pass the reply through responseTransformer. The stream emits
     * only if the device accepts the password.
     */
    private Observable<Void> setupSecurity(String password) {
        SetupSecurityRequest request = new SetupSecurityRequest.Builder()
                .password(password)
                .extra("")
                .build();
        return clientManager.getService(device.realAddress())
                .flatMap(client -> client.setupSecurity(request).toObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .compose(RxUtils.logging("setup"));
    }

    private Observable<BoundResponse> bindDevice(final String key) {
        Log.d("RxFr-MConfigurator", "bound");
        // Only the first 8 characters of key become the DES key material, as their bytes in the
        // platform default charset. A key shorter than 8 characters throws here synchronously,
        // before any Observable is returned.
        DesCipher cipher = new DesCipher(key.substring(0, 8).getBytes());
        CipherProcessor encryptProcessor = new CipherProcessor();
        CipherProcessor decryptProcessor = new CipherProcessor();
        try {
            encryptProcessor.setCipher(cipher.createEncryptor());
            decryptProcessor.setCipher(cipher.createDecryptor());
        } catch (Exception e) {
            return Observable.error(new Exception("createCipher failed", e));
        }
        // The encrypt and decrypt processors are registered for this device before getService is
        // called for it below.
        clientManager.addOrUpdateWithTypes(device, encryptProcessor, decryptProcessor);

        // Identifies this phone to the device by its model name and its
        // Settings.Secure.ANDROID_ID.
        final BoundRequest request = new BoundRequest(
                android.os.Build.MODEL,
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
        );

        return clientManager.getService(device.realAddress())
                .flatMap(client -> client.bindDevice(request).toObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .doOnNext(new Action1<BoundResponse>() {
                    @Override
                    public void call(BoundResponse response) {
                        // The record stores the whole key string as sha1, not just the 8
                        // characters used for DES, together with the access key the device
                        // returned. getHttpApiService later sends that access key as a header.
                        ItemRecord record = new ItemRecord();
                        record.setSha1(key);
                        record.setAccessKey(response.access_key);
                        record.setName(device.name());
                        record.setRealAddress(device.realAddress());
                        Log.d("RxFr-MConfigurator", "bound: insert paired " + pairedDao.insertOrReplace(record));

                        clientManager.updateConnectedDevice(device, record);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BoundResponse>>() {
                    @Override
                    public Observable<? extends BoundResponse> call(Throwable e) {
                        // Only code -4 is remapped. Every other error, including other response
                        // codes, passes through unchanged.
                        if (e instanceof ResponseException) {
                            if (((ResponseException) e).resp.code == -4) {
                                return Observable.error(new WrongPatternException());
                            }
                        }
                        return Observable.error(e);
                    }
                })
                .compose(RxUtils.logging("bound"));
    }

    private Observable<MirrorDaemonInfo> updateDaemonNetwork() {
        return clientManager.getService(device.realAddress())
                .flatMap(client -> client.getMirrorInfo().toObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .compose(invalidatePairedRecord())
                .flatMap(new Func1<MirrorDaemonInfo, Observable<MirrorDaemonInfo>>() {
                    @Override
                    public Observable<MirrorDaemonInfo> call(MirrorDaemonInfo info) {
                        if ("0.0.0.0".equals(info.ip)) {
                            return Observable.error(new NeedConfigNetworkException());
                        }
                        return Observable.just(info);
                    }
                })
                .doOnNext(new Action1<MirrorDaemonInfo>() {
                    @Override
                    public void call(MirrorDaemonInfo info) {
                        // Relies on bindDevice having stored a record for this address, because
                        // getPairedRecord returns null when none exists.
                        ItemRecord record = getPairedRecord();
                        record.setLastIp(info.ip);
                        record.setLastPort(info.port);
                        record.setLastTcpPort(info.tcp_port);
                        // A missing text_tcp_port is stored as 0.
                        record.setLastTcpTextPort(info.text_tcp_port == null ? 0 : info.text_tcp_port);
                        pairedDao.update(record);
                        // Clears the cached HTTP service, because that service holds the old
                        // record's base URL and access key.
                        httpApiService = null;
                    }
                })
                .compose(RxUtils.logging("updateNetwork"));
    }

    /**
     * Looks the record up by the device's real address. unique() yields null when no record
     * matches.
     */
    public ItemRecord getPairedRecord() {
        return pairedDao.queryBuilder().where(PairedDao.Properties.RealAddress.eq(device.realAddress())).unique();
    }

    /**
     * The interceptor and base URL both capture the record read at build time. Access key and host
     * therefore stay fixed until updateDaemonNetwork resets httpApiService.
     */
    public FRHttpApiService getHttpApiService() {
        if (httpApiService == null) {
            final ItemRecord record = getPairedRecord();
            // Every request carries the paired access key as a header
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                            return chain.proceed(chain.request().newBuilder().header("access_key", record.getAccessKey()).build());
                        }
                    }).build();

            httpApiService = new Retrofit.Builder()
                    .baseUrl(new CameraUrlBuilder(record).getBaseUrl())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(FRHttpApiService.class);

        }
        return httpApiService;
    }

    /**
     * Wraps one Retrofit ping call as an Observable that emits a single null item and then
     * completes. Unsubscribing cancels the call, and each subscriber.onError or onNext is skipped
     * once the subscriber has unsubscribed. The timeout counts connectionTimout seconds. For
     * example, pingCheck passes 1, so a ping not answered within one second fails with
     * TimeoutException.
     */
    public Observable<Void> httpPing(final int connectionTimout) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                // The host check runs on every subscribe, so each retry sees the latest stored
                // record. A record without a usable host fails at once with NoIpException.
                if (!new CameraUrlBuilder(getPairedRecord()).hasValidHost()) {
                    subscriber.onError(new NoIpException());
                    return;
                }
                final Call<Response<PingResult>> pingCall = getHttpApiService().ping(device.realAddress());
                subscriber.add(rx.subscriptions.Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        if (!pingCall.isCanceled()) {
                            pingCall.cancel();
                        }
                    }
                }));
                pingCall.enqueue(new Callback<Response<PingResult>>() {
                    @Override
                    public void onResponse(Call<Response<PingResult>> call, retrofit2.Response<Response<PingResult>> response) {
                        // HTTP 401 becomes AuthorizationException, and every other non-200 status
                        // becomes a generic exception that carries the status code in its message.
                        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            if (!subscriber.isUnsubscribed())
                                subscriber.onError(new AuthorizationException());
                        } else if (response.code() != HttpURLConnection.HTTP_OK) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new Exception("Wrong http-response code " + response.code()));
                            }
                        } else {
                            Response<PingResult> resp = response.body();

                            Log.d("RxFr-MConfigurator", "httpPing.onResponse: " + resp + ", " + resp.data);
                            if (resp.isSuccess()) {
                                // The static fields are written before the single item is emitted,
                                // so subscribers can read them in onNext.
                                daemonVersion = resp.data.daemon_version;
                                frDeviceInfo = resp.data.fr_device_info == null ? "" : resp.data.fr_device_info;

                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            } else {
                                // A body code of 1 is reported as BtMismatchException. Any other
                                // failing code puts the code and message into the exception text.
                                if (resp.code == 1) {
                                    if (!subscriber.isUnsubscribed())
                                        subscriber.onError(new BtMismatchException());
                                } else {
                                    if (!subscriber.isUnsubscribed())
                                        subscriber.onError(new Exception(
                                                "WRONG RESPONSE CODE " + resp.code + ", " + resp.msg
                                        ));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<PingResult>> call, Throwable t) {
                        // Network failures are wrapped in a plain Exception, and checkNetwork
                        // unwraps them with getFinalCause.
                        if (!subscriber.isUnsubscribed()) subscriber.onError(new Exception(t));
                    }
                });
            }
        }).timeout(connectionTimout, TimeUnit.SECONDS).compose(RxUtils.logging("httpPing"));
    }

    /**
     * Sends a PingRequest over bluetooth carrying count and this phone's current WiFi IP. Like the
     * other bluetooth calls, an AuthorizationException here deletes the pairing.
     */
    private Observable<Void> reversePing(int count) {
        return clientManager.getService(device.realAddress())
                .flatMap(c -> c.pingDaemon(new PingRequest(count, wifiManager.getIpAddress())).toObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .compose(invalidatePairedRecord())
                .compose(RxUtils.logging("reversePing"));
    }

    /**
     * Each attempt sends an HTTP ping with a one-second timeout. On any failure other than
     * authorization, bluetooth mismatch or missing IP, it sends one reverse ping over bluetooth
     * and pings over HTTP once more. A further failure of the same kind is wrapped in
     * RetriableException, while those three errors pass through unwrapped.
     */
    private Observable<Void> pingCheck(final int retryCount) {
        return httpPing(1)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Void>>() {
                    @Override
                    public Observable<? extends Void> call(Throwable e) {
                        if (e instanceof AuthorizationException
                                || e instanceof BtMismatchException
                                || e instanceof NoIpException) {
                            return Observable.error(e);
                        }
                        // Ask the device to ping back over bluetooth, then try the http ping again
                        return reversePing(1).flatMap(new Func1<Void, Observable<Void>>() {
                            @Override
                            public Observable<Void> call(Void _void) {
                                return httpPing(1);
                            }
                        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Void>>() {
                            @Override
                            public Observable<? extends Void> call(Throwable e) {
                                if (e instanceof AuthorizationException
                                        || e instanceof BtMismatchException
                                        || e instanceof NoIpException) {
                                    return Observable.error(e);
                                }
                                return Observable.error(new RetriableException(e));
                            }
                        });
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.w("RxFr-MConfigurator", "pingCheck: " + e.getClass().getSimpleName());
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> errors) {
                        // The counter is created for each subscription and decremented before the
                        // test. With pingCheck(5), errors 1 to 4 leave it at 4, 3, 2 and 1 and
                        // each waits one second before resubscribing. Error 5 leaves it at 0 and
                        // is passed on, giving five attempts in all.
                        final AtomicInteger counter = new AtomicInteger(retryCount);
                        // Only retriable errors and timeouts are retried, one second apart
                        return errors.filter(new Func1<Throwable, Boolean>() {
                            @Override
                            public Boolean call(Throwable t) {
                                if (t instanceof RetriableException) {
                                    return true;
                                }
                                if (t instanceof TimeoutException) {
                                    return true;
                                }
                                // Any other error ends the retry stream and reaches the
                                // subscriber. Exceptions.propagate wraps a checked exception in a
                                // RuntimeException, which is why checkNetwork unwraps errors with
                                // getFinalCause.
                                throw rx.exceptions.Exceptions.propagate(t);
                            }
                        }).flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                if (counter.addAndGet(-1) > 0) {
                                    Log.d("RxFr-MConfigurator", "retry: " + counter.get());
                                    return Observable.timer(1L, TimeUnit.SECONDS);
                                } else {
                                    return Observable.error(throwable);
                                }
                            }
                        });
                    }
                })
                .compose(RxUtils.logging("pingCheck"));
    }

    /**
     * Runs the full first-time setup in sequence. Each step starts only after the previous one
     * emits, and the first error ends the chain. The same password secures the device, provides
     * the DES key for bindDevice and is stored as the record's sha1.
     */
    public Observable<Void> configureMirror(final String password) {
        return setupSecurity(password)
                .flatMap(new Func1<Void, Observable<BoundResponse>>() {
                    @Override
                    public Observable<BoundResponse> call(Void aVoid) {
                        return bindDevice(password);
                    }
                })
                .flatMap(new Func1<BoundResponse, Observable<MirrorDaemonInfo>>() {
                    @Override
                    public Observable<MirrorDaemonInfo> call(BoundResponse resp) {
                        return updateDaemonNetwork();
                    }
                })
                .flatMap(new Func1<MirrorDaemonInfo, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(MirrorDaemonInfo info) {
                        return checkNetwork();
                    }
                });
    }

    /**
     * For a device whose security is already set up: binds with the password, then refreshes the
     * address and checks the network exactly as verifyMirror does.
     */
    public Observable<Void> bindMirror(final String password) {
        return bindDevice(password)
                .flatMap(new Func1<BoundResponse, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(BoundResponse boundResponse) {
                        return verifyMirror();
                    }
                });
    }

    /**
     * Rechecks a device that is already bound. It refreshes the stored address over bluetooth and
     * then confirms that the device answers over HTTP.
     */
    public Observable<Void> verifyMirror() {
        return updateDaemonNetwork()
                .flatMap(new Func1<MirrorDaemonInfo, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(MirrorDaemonInfo info) {
                        return checkNetwork();
                    }
                });
    }

    /**
     * Runs pingCheck with up to five attempts. Authorization and bluetooth-mismatch failures pass
     * through. Every other failure, including exhausted retries and a missing IP, becomes
     * NeedConfigNetworkException, which tells the caller the device needs network setup.
     */
    private Observable<Void> checkNetwork() {
        return pingCheck(5)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Void>>() {
                    @Override
                    public Observable<? extends Void> call(Throwable e) {
                        Exception t = (Exception) rx.exceptions.Exceptions.getFinalCause(e);
                        if (t instanceof RetriableException) {
                            t = (Exception) t.getCause();
                        }
                        if (t instanceof AuthorizationException
                                || t instanceof BtMismatchException) {
                            return Observable.error(t);
                        }
                        return Observable.error(new NeedConfigNetworkException());
                    }
                })
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only after a successful ping is the phone's current WiFi description
                        // saved as the record's last network.
                        ItemRecord record = getPairedRecord();
                        record.setLastNetwork(wifiManager.describeNetwork());
                        Log.d("RxFr-MConfigurator", "updateLastNetwork: " + record.getName() + ", last_network " + record.getLastNetwork());
                        pairedDao.update(record);
                    }
                })
                .compose(RxUtils.logging("checkNetwork"));
    }

    /**
     * Fetches one WiFi item by filename over bluetooth. An authorization failure here also deletes
     * the pairing.
     */
    public Observable<WiFiItemInfo> getWifiInfo(final String filename) {
        return clientManager.getService(device.realAddress())
                .flatMap(client -> client.getWiFiItem(filename).toObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .compose(invalidatePairedRecord());
    }

    // Drops the stored pairing when the device rejects our access key
    private <T> Observable.Transformer<T, T> invalidatePairedRecord() {
        // The delete removes every record with this device's address in one query and leaves
        // cached entities attached. The error itself still continues downstream unchanged.
        return observable -> observable.doOnError(e -> {
            if (e instanceof AuthorizationException) {
                pairedDao.queryBuilder()
                        .where(PairedDao.Properties.RealAddress.eq(device.realAddress()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
            }
        });
    }

    /**
     * Asks the device over bluetooth to join the given network. On success the password is
     * remembered for that SSID. A device response with code 2 deletes a matching stored password
     * and becomes WrongWiFiPasswordException.
     */
    public Observable<Void> connectWiFi(WiFiListItem item, String password) {
        ConnectWiFiRequest request = new ConnectWiFiRequest.Builder()
                .item(item)
                .password(password)
                .build();
        return clientManager.getService(device.realAddress())
                .flatMap(client -> client.connectWiFi(request).toObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .compose(invalidatePairedRecord())
                .doOnNext(v -> saveWiFiPassword(password, item))
                .onErrorResumeNext(e -> {
                    if (e instanceof ResponseException) {
                        if (((ResponseException) e).resp.code == 2) {
                            removeWiFiPasswordOnFailure(password, item);
                            return Observable.error(new WrongWiFiPasswordException());
                        }
                    }
                    return Observable.error(e);
                });
    }

    /**
     * Skips empty passwords and open networks. It deletes the stored entry only when that entry's
     * password equals the one that failed, so a different saved password is kept.
     */
    private void removeWiFiPasswordOnFailure(String password, WiFiListItem item) {
        if (TextUtils.isEmpty(password)) return;
        if (item.capabilities == WiFiListItem.Capabilities.WIFICIPHER_NOPASS) return;
        // Entries are looked up by the stripQuotes form of the SSID, which is the same form
        // saveWiFiPassword stores.
        String ssid = WifiManagerWrapper.stripQuotes(item.ssid);
        WiFi wifi = wifiDao.queryBuilder()
                .where(WiFiDao.Properties.ssid.eq(ssid))
                .unique();
        if (wifi != null && wifi.getPassword().equals(password)) {
            Log.d("RxFr-MConfigurator", "removeWiFiPasswordRecordWhenWrongPassword: ");
            wifiDao.delete(wifi);
        }
    }

    /**
     * Inserts a new SSID entry, or updates an existing one only if the password changed. For
     * example, saving "abc" for an SSID stored with "xyz" updates it, while saving "abc" again
     * writes nothing.
     */
    private void saveWiFiPassword(String password, WiFiListItem item) {
        if (TextUtils.isEmpty(password)) return;
        if (item.capabilities == WiFiListItem.Capabilities.WIFICIPHER_NOPASS) return;
        String ssid = WifiManagerWrapper.stripQuotes(item.ssid);
        WiFi wifi = wifiDao.queryBuilder()
                .where(WiFiDao.Properties.ssid.eq(ssid))
                .unique();
        if (wifi == null) {
            // insertWithoutSettingPk does not write the generated key back into the entity, so the
            // log below prints null for a newly inserted entry.
            wifi = new WiFi(null, ssid, password);
            wifiDao.insertWithoutSettingPk(wifi);
        } else {
            if (!wifi.getPassword().equals(password)) {
                wifi.setPassword(password);
                wifiDao.update(wifi);
            }
        }
        Log.d("RxFr-MConfigurator", "tryToSaveOrUpdateWiFiPassword: " + wifi.getId());
    }
}
