/*
 * Holds one upload's state and listeners. The constructor builds the add-media request, and
 * prepareUploadRequest adds the file size and MD5 before it is sent. The mark methods move the
 * status from WAITING to UPLOADING and then to SUCCESS or FAILED, notifying every listener.
 * updatePartTransferredSize keeps the latest byte count per part and reports their sum as
 * progress.
 */
package com.alvavia.fr.app.cmpts.devices.mediaupload;

import android.text.TextUtils;
import android.util.SparseLongArray;

import com.alvavia.fr.app.cmpts.devices.modelv2.ImmutableAddMediaParam;
import com.alvavia.fr.app.cmpts.devices.modelv2.PackMeta;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.common.util.FileHasher;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

public class MediaUploadTask {

    private int taskId;
    private String filePath; // the file path of media to be uploaded
    private String mediaId;
    /**
     * Sum of all entries in partTransferredSizes, recomputed on each progress update.
     */
    private long uploadedSize;
    /**
     * File size in bytes, set by prepareUploadRequest and 0 before then.
     */
    private long totalSize;

    private List<UploadListener> listeners; // Listener for upload status
    private TaskStatus status;
    /**
     * Latest transferred byte count per part index.
     */
    private SparseLongArray partTransferredSizes;

    private PackMeta uploadRequest;
    private Throwable failure;
    private boolean alreadyUploaded;
    private FinishAction finishAction;

    MediaUploadTask(int taskId, String filePath, int mediaType, long createTime, int width, int height, UploadListener listener, String clientUniqueId, String deviceUniqueId, FinishAction finishAction) {
        this.taskId = taskId;
        this.listeners = new ArrayList<>();
        this.partTransferredSizes = new SparseLongArray();
        this.filePath = filePath;
        this.status = TaskStatus.WAITING;
        this.finishAction = finishAction;

        // createTime goes from milliseconds to seconds by integer division, so 1234567 becomes
        // 1234; a 1920 by 1080 source gives the resolution 1920x1080. The multipart size matches
        // the part size the manager reads.
        this.uploadRequest = ImmutableAddMediaParam.builder()
                .setClientUniqueId(clientUniqueId)
                .setDeviceUniqueId(deviceUniqueId)
                .setMultipart(true)
                .setMediaCreateAt(createTime / 1000)
                .setMediaType(mediaType)
                .setMultipartSize(5242880L)
                .setPixelHeight(height)
                .setPixelWidth(width)
                .setResolution(width + "x" + height)
                .build();

        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public int getTaskId() {
        return taskId;
    }

    /**
     * Add a listener to receive events for this task. If the task is already running, the receiver will receive current
     * status immediately. If the task completes, the receiver will receive completed event. etc.
     *
     * @param listener listener to receive task status
     */
    void addListener(UploadListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }

        // Replays the current state to the new listener. While uploading it sends onTaskStart,
        // plus progress once bytes have moved. A finished task sends its final result. A waiting
        // task sends nothing.
        switch (status) {
            case UPLOADING: {
                listener.onTaskStart();
                if (uploadedSize > 0)
                    listener.onProgress(uploadedSize, totalSize);
                break;
            }

            case SUCCESS: {
                listener.onSuccess(mediaId,
                        alreadyUploaded,
                        finishAction,
                        uploadRequest != null && uploadRequest.count() == 1);
                break;
            }

            case FAILED: {
                listener.onFailed(failure);
                break;
            }
        }

        listeners.add(listener);
    }

    void markSuccess(String mediaId, boolean alreadyUploaded) {
        this.mediaId = mediaId;
        this.alreadyUploaded = alreadyUploaded;
        status = TaskStatus.SUCCESS;
        for (UploadListener listener : listeners) {
            // singleFile is true only when the request's count() equals 1.
            listener.onSuccess(mediaId, alreadyUploaded, finishAction, uploadRequest != null && uploadRequest.count() == 1);
        }
    }

    void markFailed(Throwable e) {
        this.failure = e;
        status = TaskStatus.FAILED;
        for (UploadListener listener : listeners) {
            listener.onFailed(failure);
        }
    }

    void markUploading() {
        this.status = TaskStatus.UPLOADING;
        for (UploadListener listener : listeners) {
            listener.onTaskStart();
        }
    }

    PackMeta prepareUploadRequest() {
        // Size and MD5 are filled in once, when label() is empty or size() is unset; hashing reads
        // the whole file.
        if (TextUtils.isEmpty(uploadRequest.label()) || uploadRequest.size() == null) {
            totalSize = FileUtils.getFileSize(filePath);
            uploadRequest = ImmutableAddMediaParam.copyOf(uploadRequest)
                    .withFileMd5(FileHasher.fileMd5(filePath))
                    .withFileSize(totalSize);
        }

        return uploadRequest;
    }

    public String getFilePath() {
        return filePath;
    }

    void removeListener(UploadListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }

        listeners.remove(listener);
    }

    public TaskStatus getStatus() {
        return status;
    }

    void updatePartTransferredSize(int part, long size) {
        partTransferredSizes.put(part, size);
        Timber.d("putPartTransferredSize, index: %1$d, size: %2$d", part, size);

        // With part 1 done at 5242880 and part 2 at 1000000, uploadedSize is 6242880; a later
        // report for part 2 replaces its entry rather than adding to it.
        uploadedSize = 0;
        for (int i = 0 ; i < partTransferredSizes.size() ; ++i) {
            uploadedSize += partTransferredSizes.valueAt(i);
        }

        for (UploadListener l : listeners) {
            l.onProgress(uploadedSize, totalSize);
        }
    }

    public enum TaskStatus {
        WAITING, // Preparing to be uploaded
        UPLOADING, // Uploading
        SUCCESS, // Upload Completed
        FAILED // Failed to upload
    }

    public enum FinishAction {
        COPY_LINK,
        SHARE_TO_WX_CHAT,
        SHARE_TO_WX_MOMENTS
    }
}
