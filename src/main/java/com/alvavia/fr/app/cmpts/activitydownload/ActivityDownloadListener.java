/*
 * Callbacks a download task sends as its state changes; ActivityDownloadTask posts each one
 * through its main-thread handler with the task itself as argument.
 */
package com.alvavia.fr.app.cmpts.activitydownload;

public interface ActivityDownloadListener {
    void onStarted(ActivityDownloadTask task);

    void onProgress(ActivityDownloadTask task);

    void onSuccess(ActivityDownloadTask task);

    void onError(ActivityDownloadTask task);

    void onPaused(ActivityDownloadTask task);

    void onRetry(ActivityDownloadTask task);

    void onCancelled(ActivityDownloadTask task);
}
