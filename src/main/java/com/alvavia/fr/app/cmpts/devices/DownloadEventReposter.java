/*
 * Finds every DownloadStatistics row whose posted column equals 0 and sends each one, in list
 * order, to the download-info report API. A row is deleted only when the server answers with code
 * 1, so failed rows stay for a later call. The whole loop runs on an Rx io thread, so the method
 * returns before any item is sent.
 */
package com.alvavia.fr.app.cmpts.devices;

import android.content.Context;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.cmpts.devices.model.FileDownloadParams;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;
import com.alvavia.fr.greendao.DownloadStatistics;
import com.alvavia.fr.greendao.DownloadStatisticsDao;

import timber.log.Timber;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class DownloadEventReposter {

    public static void repostUnpostedDownloadEvents(Context context) {
        Log.d("FRStatisticsHelper", "repostUnpostedDownloadEvents");
        DownloadStatisticsDao dao = App.getAppComponent(context).getDownloadStatisticsDao();
        List<DownloadStatistics> list = dao.queryBuilder()
                .where(DownloadStatisticsDao.Properties.posted.eq(0))
                .build()
                .list();
        // A null or empty query result returns before the report API is looked up or any work is
        // scheduled.
        if (list == null || list.isEmpty()) {
            return;
        }

        final FileDownloadInfoApi api = App.getAppComponent(context).getFileDownloadInfoApi();
        Observable.from(list).doOnNext((DownloadStatistics item) -> {
            final FileDownloadParams params = FileDownloadParams.builder()
                    .setDlType(item.getDlType())
                    .setDlSpeed(item.getDlSpeed())
                    .setDlTime(item.getDlTime())
                    .setFileSize(item.getFileSize())
                    .setFileType(item.getFileType())
                    .setNotes(item.getNotes())
                    .setDlSuccess(item.getDlSuccess())
                    .build();
            // The call blocks the io thread until this item's reply arrives, so items go out one
            // at a time. onErrorReturn turns a request failure into a null result, so one failing
            // item does not end the stream for the items after it.
            GenericValue<String> result = api.reportDownloadInfo(item.getDeviceFirmwareVersion(), item.getDeviceRevision(), params)
                    .onErrorReturn((Throwable error) -> {
                        Timber.d(error, "Repost single item failed");
                        return null;
                    })
                    .first()
                    .toSingle()
                    .toBlocking()
                    .value();
            Timber.d("Repost single item result: %1$s", result);
            // A null result or any code other than 1 keeps the row with posted still 0, so the
            // next call to this method sends it again.
            if (result != null && result.getCode() == 1) {
                dao.delete(item);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe((DownloadStatistics res) -> {
                    // Receives each row after its report attempt has finished, whether or not the
                    // row was deleted.
                    Timber.d("Repost: %1$s", res);
                }, (Throwable error) -> {
                    Timber.d(error, "Repost failed");
                });
    }
}
