/*
 * Callbacks a task fires as it starts, progresses, succeeds (possibly already uploaded) or fails.
 */
package com.alvavia.fr.app.cmpts.devices.mediaupload;

public interface UploadListener {
    void onTaskStart();
    void onProgress(long uploadedSize, long totalSize);
    void onSuccess(String mediaId, boolean alreadyUploaded, MediaUploadTask.FinishAction action, boolean singleFile);
    void onFailed(Throwable e);
}
