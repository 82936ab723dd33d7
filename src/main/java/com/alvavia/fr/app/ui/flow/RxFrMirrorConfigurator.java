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

    public static class RetriableException extends Exception {
        public RetriableException(Throwable e) {
            super(e);
        }
    }

    public static class WrongWiFiPasswordException extends Exception {
    }

    public static class WrongPatternException extends ResponseException {
    }

    FRMultiTextClientManager clientManager;
    WiFiDao wifiDao;
    PairedDao pairedDao;
    WifiManagerWrapper wifiManager;
    BluetoothDeviceScanResult deviceScanner;
    Context context;


    private FRHttpApiService httpApiService;
    public static String daemonVersion, frDeviceInfo;

    private Observable<Void> setupSecurity(String password) {
        SetupSecurityRequest request = new SetupSecurityRequest.Builder()
                .password(password)
                .extra("")
                .build();
        return clientManager.getService(deviceScanner.getRealAddress())
                .c(client -> client.setupSecurity(request).asObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .a(RxUtils.logging("setup"));
    }

    private Observable<BoundResponse> bindDevice(final String key) {
        Log.d("RxFr-MConfigurator", "bound");
        DesCipher cipher = new DesCipher(key.substring(0, 8).getBytes());
        CipherProcessor encryptProcessor = new CipherProcessor();
        CipherProcessor decryptProcessor = new CipherProcessor();
        try {
            encryptProcessor.setCipher(cipher.createEncryptor());
            decryptProcessor.setCipher(cipher.createDecryptor());
        } catch (Exception e) {
            return Observable.error(new Exception("createCipher failed", e));
        }
        clientManager.addOrUpdateWithTypes(deviceScanner, encryptProcessor, decryptProcessor);

        final BoundRequest request = new BoundRequest(
                android.os.Build.MODEL,
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
        );

        return clientManager.getService(deviceScanner.getRealAddress())
                .c(client -> client.bindDevice(request).asObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .b(new Action1<BoundResponse>() {
                    @Override
                    public void call(BoundResponse response) {
                        ItemRecord record = new ItemRecord();
                        record.setColor(key);
                        record.setIcon(response.access_key);
                        record.setDescription(deviceScanner.getName());
                        record.setName(deviceScanner.getRealAddress());
                        Log.d("RxFr-MConfigurator", "bound: insert paired " + pairedDao.d(record));

                        clientManager.updateConnectedDevice(deviceScanner, record);
                    }
                })
                .e(new Func1<Throwable, Observable<? extends BoundResponse>>() {
                    @Override
                    public Observable<? extends BoundResponse> call(Throwable e) {
                        if (e instanceof ResponseException) {
                            if (((ResponseException) e).resp.code == -4) {
                                return Observable.error(new WrongPatternException());
                            }
                        }
                        return Observable.error(e);
                    }
                })
                .a(RxUtils.logging("bound"));
    }

    private Observable<MirrorDaemonInfo> updateDaemonNetwork() {
        return clientManager.getService(deviceScanner.getRealAddress())
                .c(client -> client.getMirrorInfo().asObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .compose(invalidatePairedRecord())
                .c(new Func1<MirrorDaemonInfo, Observable<MirrorDaemonInfo>>() {
                    @Override
                    public Observable<MirrorDaemonInfo> call(MirrorDaemonInfo info) {
                        if ("0.0.0.0".equals(info.ip)) {
                            return Observable.error(new NeedConfigNetworkException());
                        }
                        return Observable.just(info);
                    }
                })
                .b(new Action1<MirrorDaemonInfo>() {
                    @Override
                    public void call(MirrorDaemonInfo info) {
                        ItemRecord record = getPairedRecord();
                        record.setThumbnail(info.ip);
                        record.setPosition(info.port);
                        record.setWidth(info.tcp_port);
                        record.setHeight(info.text_tcp_port == null ? 0 : info.text_tcp_port);
                        pairedDao.g(record);
                    }
                })
                .a(RxUtils.logging("updateNetwork"));
    }

    public ItemRecord getPairedRecord() {
        return pairedDao.f().a(PairedDao.Properties.realAddress.a(deviceScanner.getRealAddress())).e();
    }

    public FRHttpApiService getHttpApiService() {
        if (httpApiService == null) {
            final ItemRecord record = getPairedRecord();
            // Every request carries the paired access key as a header
            OkHttpClient client = new OkHttpClient.Builder()
                    .a(new Interceptor() {
                        @Override
                        public com.alvavia.fr.library.common_io.base.Response intercept(Interceptor.Chain chain) throws IOException {
                            return chain.proceed(chain.a().e().b("access_key", record.getIcon()).a());
                        }
                    }).build();

            httpApiService = new Retrofit.Builder()
                    .baseUrl(new CameraUrlBuilder(record).getBaseUrl())
                    .a(retrofit2.converter.gson.GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(FRHttpApiService.class);

        }
        return httpApiService;
    }

    public Observable<Void> httpPing(final int connectionTimout) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                if (!new CameraUrlBuilder(getPairedRecord()).hasValidHost()) {
                    subscriber.onError(new NoIpException());
                    return;
                }
                final Call<Response<PingResult>> pingCall = getHttpApiService().ping(deviceScanner.getRealAddress());
                subscriber.add(rx.subscriptions.e.a(new Action0() {
                    @Override
                    public void call() {
                        if (!pingCall.c()) {
                            pingCall.b();
                        }
                    }
                }));
                pingCall.enqueue(new Callback<Response<PingResult>>() {
                    @Override
                    public void onResponse(Call<Response<PingResult>> call, com.alvavia.fr.library.common_io.base.Response<Response<PingResult>> response) {
                        if (response.a() == 401) {
                            if (!subscriber.isUnsubscribed())
                                subscriber.onError(new AuthorizationException());
                        } else if (response.a() != 200) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new Exception("Wrong http-response code " + response.a()));
                            }
                        } else {
                            Response<PingResult> resp = response.e();

                            Log.d("RxFr-MConfigurator", "httpPing.onResponse: " + resp + ", " + resp.data);
                            if (resp.isSuccess()) {
                                daemonVersion = resp.data.daemon_version;
                                frDeviceInfo = resp.data.fr_device_info == null ? "" : resp.data.fr_device_info;

                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            } else {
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
                        if (!subscriber.isUnsubscribed()) subscriber.onError(new Exception(t));
                    }
                });
            }
        }).h(connectionTimout, TimeUnit.SECONDS).a(RxUtils.logging("httpPing"));
    }

    private Observable<Void> reversePing(int count) {
        return clientManager.getService(deviceScanner.getRealAddress())
                .c(c -> c.pingDaemon(new PingRequest(count, wifiManager.getIpAddress())).asObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .compose(invalidatePairedRecord())
                .a(RxUtils.logging("reversePing"));
    }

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
                .a(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.w("RxFr-MConfigurator", "pingCheck: " + e.getClass().getSimpleName());
                    }
                })
                .h(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> errors) {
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
                                throw rx.exceptions.Exceptions.propagate(t);
                            }
                        }).flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                if (counter.addAndGet(-1) > 0) {
                                    Log.d("RxFr-MConfigurator", "retry: " + counter.get());
                                    return Observable.b(1L, TimeUnit.SECONDS);
                                } else {
                                    return Observable.error(throwable);
                                }
                            }
                        });
                    }
                })
                .a(RxUtils.logging("pingCheck"));
    }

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

    public Observable<Void> bindMirror(final String password) {
        return bindDevice(password)
                .flatMap(new Func1<BoundResponse, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(BoundResponse boundResponse) {
                        return verifyMirror();
                    }
                });
    }

    public Observable<Void> verifyMirror() {
        return updateDaemonNetwork()
                .flatMap(new Func1<MirrorDaemonInfo, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(MirrorDaemonInfo info) {
                        return checkNetwork();
                    }
                });
    }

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
                .b(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ItemRecord record = getPairedRecord();
                        record.setExtra(wifiManager.describeNetwork());
                        Log.d("RxFr-MConfigurator", "updateLastNetwork: " + record.getDescription() + ", last_network " + record.getExtra());
                        pairedDao.g(record);
                    }
                })
                .a(RxUtils.logging("checkNetwork"));
    }

    public Observable<WiFiItemInfo> getWifiInfo(final String filename) {
        return clientManager.getService(deviceScanner.getRealAddress())
                .c(client -> client.getWiFiItem(filename).asObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .compose(invalidatePairedRecord());
    }

    // Drops the stored pairing when the device rejects our access key
    private <T> Observable.Transformer<T, T> invalidatePairedRecord() {
        return observable -> observable.a((Action1<Throwable>) e -> {
            if (e instanceof AuthorizationException) {
                pairedDao.f()
                        .a(PairedDao.Properties.realAddress.a(deviceScanner.getRealAddress()))
                        .b().b();
            }
        });
    }

    public Observable<Void> connectWiFi(WiFiListItem item, String password) {
        ConnectWiFiRequest request = new ConnectWiFiRequest.Builder()
                .item(item)
                .password(password)
                .build();
        return clientManager.getService(deviceScanner.getRealAddress())
                .c(client -> client.connectWiFi(request).asObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .compose(invalidatePairedRecord())
                .b(v -> saveWiFiPassword(password, item))
                .e(e -> {
                    if (e instanceof ResponseException) {
                        if (((ResponseException) e).resp.code == 2) {
                            removeWiFiPasswordOnFailure(password, item);
                            return Observable.error(new WrongWiFiPasswordException());
                        }
                    }
                    return Observable.error(e);
                });
    }

    private void removeWiFiPasswordOnFailure(String password, WiFiListItem item) {
        if (TextUtils.isEmpty(password)) return;
        if (item.capabilities == WiFiListItem.Capabilities.WIFICIPHER_NOPASS) return;
        String ssid = WifiManagerWrapper.stripQuotes(item.ssid);
        WiFi wifi = wifiDao.f()
                .a(WiFiDao.Properties.ssid.a(ssid))
                .e();
        if (wifi != null && wifi.getPassword().equals(password)) {
            Log.d("RxFr-MConfigurator", "removeWiFiPasswordRecordWhenWrongPassword: ");
            wifiDao.e(wifi);
        }
    }

    private void saveWiFiPassword(String password, WiFiListItem item) {
        if (TextUtils.isEmpty(password)) return;
        if (item.capabilities == WiFiListItem.Capabilities.WIFICIPHER_NOPASS) return;
        String ssid = WifiManagerWrapper.stripQuotes(item.ssid);
        WiFi wifi = wifiDao.f()
                .a(WiFiDao.Properties.ssid.a(ssid))
                .e();
        if (wifi == null) {
            wifi = new WiFi(null, ssid, password);
            wifiDao.c(wifi);
        } else {
            if (!wifi.getPassword().equals(password)) {
                wifi.setPassword(password);
                wifiDao.g(wifi);
            }
        }
        Log.d("RxFr-MConfigurator", "tryToSaveOrUpdateWiFiPassword: " + wifi.getId());
    }
}
