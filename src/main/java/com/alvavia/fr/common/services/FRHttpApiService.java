/*
 * Retrofit description of the daemon's HTTP endpoints: each method builds a Call for a GET request
 * whose body is read into a Response wrapper, with Void where no payload comes back. Query
 * parameters come from the annotated arguments, and the nested classes hold the payloads of ping
 * and status.
 */
package com.alvavia.fr.common.services;

import android.support.annotation.Keep;

import com.alvavia.fr.common.models.ForegroundActivityJson;
import com.alvavia.fr.library.common_io.base.Response;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@Keep
public interface FRHttpApiService {
    /**
     * Result codes are scoped per operation, so 1 means a hash mismatch for ping but an empty
     * package name for run_app.
     */
    int CODE_PING_BT_HASH_MISMATCH = 1;

    int CODE_RUN_APP_PACKAGE_NAME_IS_EMPTY = 1;

    int CODE_RUN_APP_PACKAGE_NOT_FOUND = 2;

    int CODE_RUN_APP_FAIL = 3;

    String PATH_PING = "/oper/ping";

    @GET(PATH_PING)
    Call<Response<PingResult>> ping(@Query("bt_address") String btAddress);

    @GET("/status")
    Call<Response<FrontRowStatus>> getStatus();

    @GET("/app/foreground")
    Call<Response<ForegroundActivityJson>> getAppForeground();

    @GET("/oper/close_wifi")
    Call<Response<Void>> closeWiFi();

    @GET("/oper/show_launcher")
    Call<Response<Void>> showLauncher(@Query("live_stream") int liveStream);

    @GET("/oper/run_app")
    Call<Response<Void>> runApp(@Query("package_name") String packageName);

    @GET("/oper/go_back")
    Call<Response<Void>> goBack();

    @GET("/oper/stop_live_stream")
    Call<Response<Void>> stopLiveStream();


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
