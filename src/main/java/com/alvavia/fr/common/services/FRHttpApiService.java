package com.alvavia.fr.common.services;

import android.support.annotation.Keep;

import com.alvavia.fr.common.models.ForegroundActivityJson;
import com.alvavia.fr.library.common_io.base.Response;

import java.io.Serializable;

import retrofit2.b_2;
import retrofit2.b.f;
import retrofit2.b.t;

@Keep
public interface FRHttpApiService {
    /**
     * Codes are read per call: 1 is also CODE_RUN_APP_PACKAGE_NAME_IS_EMPTY, so interpret a code
     * only together with the call that returned it.
     */
    int CODE_PING_BT_HASH_MISMATCH = 1;

    int CODE_RUN_APP_PACKAGE_NAME_IS_EMPTY = 1;

    int CODE_RUN_APP_PACKAGE_NOT_FOUND = 2;

    int CODE_RUN_APP_FAIL = 3;

    /**
     * A constant, because annotation values must be compile-time constants.
     */
    String PATH_PING = "/oper/ping";

    @f(a = PATH_PING)
    b_2<Response<PingResult>> ping(@t(a = "bt_address") String btAddress);

    @f(a = "/status")
    b_2<Response<FrontRowStatus>> getStatus();

    @f(a = "/app/foreground")
    b_2<Response<ForegroundActivityJson>> getAppForeground();

    @f(a = "/oper/close_wifi")
    b_2<Response<Void>> closeWiFi();

    @f(a = "/oper/show_launcher")
    b_2<Response<Void>> showLauncher(@t(a = "live_stream") int liveStream);

    @f(a = "/oper/run_app")
    b_2<Response<Void>> runApp(@t(a = "package_name") String packageName);

    @f(a = "/oper/go_back")
    b_2<Response<Void>> goBack();

    @f(a = "/oper/stop_live_stream")
    b_2<Response<Void>> stopLiveStream();


    /**
     * Public fields named as they stand in snake_case. toString prints version, code and device
     * info in that order.
     */
    class PingResult implements Serializable {
        public String daemon_version;
        public int daemon_version_code;
        public String fr_device_info;

        @Override
        public String toString() {
            return "version:" + this.daemon_version +
                    ", code: " + this.daemon_version_code +
                    ", " + this.fr_device_info;
        }
    }

    class FrontRowStatus implements Serializable {
        public String wifi;
        public int wifi_rssi;
        public int battery;
        public long storage_free;
        public String storage_free_format;
        public long time_millis;
        public String time_format;
    }
}
