package com.alvavia.fr.app;

import android.content.Context;

import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.common.services.FRTextApiService;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import rx.Observable;

/**
 * The device for tests: the app's client manager whose device APIs (the Bluetooth-first bridge and
 * text API, and the available service) answer each call with answer(method name, first argument).
 */
public final class FakeDevice {

    public static FRMultiTextClientManager answering(Context context, BiFunction<String, Object, Object> answer) {
        return make(context, false, answer);
    }

    /** As {@link #answering}, with the Bluetooth link on. */
    public static FRMultiTextClientManager onBluetooth(Context context, BiFunction<String, Object, Object> answer) {
        return make(context, true, answer);
    }

    /** The device made at the first get (its manager reads the app's component as it is made), then kept. */
    public static Supplier<FRMultiTextClientManager> later(Supplier<FRMultiTextClientManager> make) {
        FRMultiTextClientManager[] made = new FRMultiTextClientManager[1];
        return () -> {
            if (made[0] == null) made[0] = make.get();
            return made[0];
        };
    }

    private static FRMultiTextClientManager make(Context context, boolean bluetooth, BiFunction<String, Object, Object> answer) {
        CameraServiceApi camera = ComponentOverrides.stub(CameraServiceApi.class, answer);
        FRTextApiService text = ComponentOverrides.stub(FRTextApiService.class, answer);
        return new FRMultiTextClientManager(context) {
            @Override
            public boolean isBluetoothOn() {
                return bluetooth || super.isBluetoothOn();
            }

            @Override
            public Observable<CameraServiceApi> getBluetoothFirstBridge() {
                return Observable.just(camera);
            }

            @Override
            public Observable<FRTextApiService> getBluetoothFirstApi() {
                return Observable.just(text);
            }

            @Override
            public Observable<FRTextApiService> getAvailableService() {
                return Observable.just(text);
            }

            @Override
            public Observable<FRTextApiService> getService(String id) {
                return Observable.just(text);
            }

            @Override
            public Observable<FRTextApiService> getBtcService(String id) {
                return Observable.just(text);
            }
        };
    }
}
