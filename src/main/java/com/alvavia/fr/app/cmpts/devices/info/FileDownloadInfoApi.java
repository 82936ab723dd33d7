/*
 * Declares one Retrofit POST that reports download statistics, sending firmware version and
 * revision as query parameters and a FileDownloadParams body that
 * FileDownloadParamsTypeAdapterFactory can serialize through Gson.
 */
package com.alvavia.fr.app.cmpts.devices.info;

import com.alvavia.fr.app.cmpts.devices.model.FileDownloadParams;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FileDownloadInfoApi {

    @POST("/fr_file_download_info")
    Observable<GenericValue<String>> reportDownloadInfo(@Query("device_firmware_ver") String deviceFirmwareVer,
                                               @Query("device_revision") String deviceRevision,
                                               @Body FileDownloadParams params);
}
