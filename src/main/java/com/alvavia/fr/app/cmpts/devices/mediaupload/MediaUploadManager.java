/*
 * Runs media uploads one at a time on a handler thread named media-upload. addTask queues a
 * MediaUploadTask, and startNextTaskIfPossible moves the head of the queue into currentTask. It
 * then drives an Rx pipeline that creates the media record, parses the part endpoints, PUTs the
 * file in 5242880-byte parts four at a time, and reports the collected etags to a callback URL.
 * Queue and current-task state is read and changed on the handler thread: public methods post work
 * there with runOnLooper, and the synchronous ones wait on an AsyncResult. When a pipeline
 * terminates, its task moves to finishedTasks and the next pending task starts.
 */
package com.alvavia.fr.app.cmpts.devices.mediaupload;

import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.modelv2.CodeLabel;
import com.alvavia.fr.app.cmpts.devices.modelv2.GetMediaLinkParam;
import com.alvavia.fr.app.cmpts.devices.modelv2.JsonHolder;
import com.alvavia.fr.app.cmpts.devices.modelv2.MediaNameInfo;
import com.alvavia.fr.app.cmpts.devices.modelv2.MediaUploadMultiPartEndpoint;
import com.alvavia.fr.app.cmpts.devices.modelv2.PackDetails;
import com.alvavia.fr.app.cmpts.devices.modelv2.PartUploadEtag;
import com.alvavia.fr.app.cmpts.devices.modelv2.TitleCount;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;
import com.alvavia.fr.app.cmpts.retrofit.RetrofitResponException;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.library.common_io.base.AbstractLifecycle;
import com.alvavia.fr.library.common_io.base.AsyncResult;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.base.ThreadHandlerScheduler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import timber.log.Timber;
import rx.android.schedulers.AndroidSchedulers;

public class MediaUploadManager extends AbstractLifecycle {

    private DevicePreference devicePreference;
    private ThreadHandlerScheduler scheduler;

    /**
     * Source of task ids; incrementAndGet makes the first id 1 and raises it by one per added
     * task.
     */
    private AtomicInteger taskIdCounter = new AtomicInteger(0);
    /**
     * The single task being uploaded, or null when idle; while non-null, startNextTaskIfPossible
     * starts nothing else.
     */
    private MediaUploadTask currentTask;
    /**
     * Tasks waiting to start, polled in the order they were added.
     */
    private Queue<MediaUploadTask> pendingTasks = new LinkedList<>();
    /**
     * Tasks whose pipeline terminated, kept so their status and listeners can still be looked up
     * by id until removeTask drops them.
     */
    private List<MediaUploadTask> finishedTasks = new ArrayList<>();

    /**
     * Subscription of the running pipeline, cancelled by removeTask.
     */
    private Subscription currentSubscription;
    /**
     * Holder of the file opened for the current task, shared with the pipeline so removeTask can
     * close it.
     */
    private AtomicReference<RandomAccessFile> currentFileRef;
    private DeviceApi deviceApi;

    public MediaUploadManager(DevicePreference devicePreference, DeviceApi deviceApi) {
        this.devicePreference = devicePreference;
        this.deviceApi = deviceApi;

        // The looper of this scheduler is the thread that owns the task fields; onDisposed closes
        // it.
        scheduler = new ThreadHandlerScheduler("media-upload");
    }

    /**
     * Add a task
     *
     *
     * @param filePath the path of the media file to upload
     * @param createTime creation time in milliseconds
     * @param listener upload listener, may be null
     * @return added task's id
     */
    public Result<Integer> addTask(String filePath,
                                   int mediaType,
                                   long createTime,
                                   int width,
                                   int height,
                                   UploadListener listener,
                                   MediaUploadTask.FinishAction action) {
        Timber.d("`: %1$s, createTimeMillis: %2$d, resolution: %3$dx%4$d", filePath, createTime, width, height);
        // This check runs on the caller's thread, so a missing file fails at once and no task or
        // id is created.
        if (!FileUtils.fileExists(filePath)) {
            return Result.ofException(new FileNotFoundException("File not found: " + filePath));
        }

        // Filled on the handler thread by the block below, while the calling thread waits for it.
        final AsyncResult<Integer> taskIdRet = new AsyncResult<>();

        scheduler.runOnLooper(() -> {
            int taskId = taskIdCounter.incrementAndGet();
            pendingTasks.add(new MediaUploadTask(taskId,
                    filePath,
                    mediaType,
                    createTime,
                    width,
                    height,
                    listener,
                    devicePreference.getClientUniqueId(),
                    devicePreference.getDeviceUniqueId(),
                    action));
            // The id is published before the upload may start, so the caller receives it even when
            // this task starts right away.
            taskIdRet.setResult(Result.ofValue(taskId));
            startNextTaskIfPossible();
        });

        // awaitMillis(1000) bounds how long the caller waits for the handler thread to run the
        // block above.
        return taskIdRet.awaitMillis(1000);
    }

    private boolean isOnHandlerThread() {
        // Compares the id of the scheduler looper's thread with the caller's thread id.
        return scheduler.getLooper().getThread().getId() == Thread.currentThread().getId();
    }

    /**
     * Should only be called in handler thread
     */
    private void startNextTaskIfPossible() {
        Timber.d("startANewTaskIfPossible start");
        // Guards the queue and current-task fields, which are only changed on the handler thread.
        if (!isOnHandlerThread()) {
            throw new RuntimeException("Can only call this method in the handler thread");
        }

        // Only one task uploads at a time; the next one is started from doAfterTerminate or
        // removeTask.
        if (currentTask != null) {
            return ;
        }

        if (!pendingTasks.isEmpty()) {
            currentTask = pendingTasks.poll();
            // Listeners get onTaskStart before any network work begins.
            currentTask.markUploading();

            // Keeps the create-media response so the final callback stage can read its iconUrl and
            // previewUrl several stages later.
            final AtomicReference<PackDetails> packDetailsRef = new AtomicReference<>();
            // A fresh holder per task, so the cleanup of one task closes only the file that task
            // opened.
            AtomicReference<RandomAccessFile> fileRef = new AtomicReference<>();
            currentFileRef = fileRef;
            // Stages: session, create media, parse endpoints, open file and build part uploads,
            // upload in groups, report etags; an exception in any stage ends the chain in onError.
            currentSubscription = SessionManager.getSessionObservable()
                    .flatMap(session -> {
                        // Without a session no request is sent and the task fails.
                        if (session == null) {
                            return Single.error(new java.lang.Exception("Invalid user info"));
                        } else {
                            // prepareUploadRequest computes file size and MD5 here, on an io
                            // thread, if they are not already set.
                            return deviceApi.createMedia(session.userId(), currentTask.prepareUploadRequest())
                                    .subscribeOn(Schedulers.io())
                                    .first()
                                    .toSingle();
                        }
                    })
                    .map(response -> {
                        Timber.d("Get add media result: %1$s", response);

                        int code = response.getCode();
                        PackDetails addMediaResp = response.getValue();
                        // Code 1 with a body is success. Code 600000 with a body ends the chain in
                        // onError, where it is handled as already uploaded. Any other response
                        // fails with the server's code and name.
                        if (code == 1 && addMediaResp != null) {
                            return addMediaResp;
                        } else if (code == 600000 && addMediaResp != null) {
                            throw new MediaAlreadyUploadedException(addMediaResp);
                        } else {
                            throw new RuntimeException(new RetrofitResponException(code, response.getName()));
                        }
                    })
                    .map(addMediaResp -> {
                        if (addMediaResp != null) {
                            packDetailsRef.set(addMediaResp);

                            // folder() is read as a JSON object mapping part numbers to upload
                            // URLs; an object like {"1": url1, "2": url2} yields two endpoints
                            // with indexes 1 and 2, while a missing, non-object or empty value
                            // falls through to the error below.
                            JsonHolder jsonHolder = addMediaResp.folder();
                            if (jsonHolder != null) {
                                com.google.gson.JsonObject jsonObject = jsonHolder.asJsonObject();
                                if (jsonObject != null) {
                                    Set<Map.Entry<String, com.google.gson.JsonElement>> entries = jsonObject.entrySet();
                                    if (entries != null && !entries.isEmpty()) {
                                        List<MediaUploadMultiPartEndpoint> endPoints = new ArrayList<>(entries.size());
                                        for (Map.Entry<String, com.google.gson.JsonElement> entry : entries) {
                                            // Keys must be decimal integers; Integer.parseInt
                                            // throws on anything else and the task fails.
                                            String partNumber = entry.getKey();
                                            // toString() of a JSON string keeps its quotes, so
                                            // they are stripped to get a bare URL.
                                            String endPoint = entry.getValue().toString().replace("\"", "");
                                            endPoints.add(MediaUploadMultiPartEndpoint.newBuilder()
                                                    .setPartIndex(Integer.parseInt(partNumber))
                                                    .setUrl(endPoint)
                                                    .build());
                                        }

                                        return endPoints;
                                    }
                                }
                            }
                        }

                        throw new RuntimeException("Cannot get upload endpoints");
                    })
                    .map(endPoints -> {
                        // Each uploadPart call returns a lazy Single; no bytes are read or sent
                        // until the next stage subscribes.
                        List<Single<TitleCount>> uploadTasks = new ArrayList<>(endPoints.size());
                        RandomAccessFile raf;
                        long fileLength;
                        try {
                            // One read-only handle serves every part; storing it in fileRef lets
                            // doAfterTerminate and removeTask close it.
                            raf = new RandomAccessFile(currentTask.getFilePath(), "r");
                            fileRef.set(raf);

                            fileLength = raf.length();
                        } catch (Exception e) {
                            throw new RuntimeException("Cannot read file", e);
                        }

                        for (int i = 0; i < endPoints.size(); ++i) {
                            CodeLabel endPoint = endPoints.get(i);
                            // label() is passed as the URL and code() as the one-based part index
                            // that selects the file offset.
                            uploadTasks.add(uploadPart(raf, fileLength, endPoint.label(), endPoint.code()));
                        }

                        return uploadTasks;
                    })
                    .flatMap(uploadTasks -> {
                        // Splits the part uploads into groups of four; 10 parts give the ranges
                        // [0,4), [4,8) and [8,10).
                        List<List<Single<TitleCount>>> groups = new ArrayList<>();
                        for (int i = 0 ; i < uploadTasks.size() ; i += 4) {
                            int end = Math.min(i + 4, uploadTasks.size());
                            Timber.d("Add group from %1$d to %2$d", i, end);
                            groups.add(uploadTasks.subList(i, end));
                        }

                        Observable<List<TitleCount>> etagsObservable = null;
                        // Each group's parts run in parallel through awaitAll, and concatWith
                        // subscribes the next group only after the previous one completes, so at
                        // most four PUTs are in flight at once.
                        for (int i = 0 ; i < groups.size() ; ++i) {
                            List<Single<TitleCount>> group = groups.get(i);
                            if (i == 0) {
                                etagsObservable = awaitAll(group);
                            } else {
                                etagsObservable = etagsObservable.concatWith(awaitAll(group));
                            }
                        }

                        // Reached only with zero endpoints, which the parsing stage already
                        // rejects.
                        if (etagsObservable == null) {
                            throw new RuntimeException("Non etag found");
                        }

                        // toList gathers one etag list per group, and the map flattens them in
                        // group order into a single list.
                        return etagsObservable
                                .toList()
                                .toSingle()
                                .map(groupedList -> {
                                    List<TitleCount> etags = new ArrayList<>();
                                    for (List<TitleCount> group : groupedList) {
                                        if (group != null) {
                                            etags.addAll(group);
                                        }
                                    }

                                    return etags;
                                });
                    })
                    .flatMap(etags -> {
                        PackDetails packDetails = packDetailsRef.get();
                        // An empty iconUrl fails the task, because it is also the fallback
                        // callback target below.
                        if (packDetails == null || TextUtils.isEmpty(packDetails.iconUrl())) {
                            return Single.error(new java.lang.Exception("Cannot get internal id"));
                        } else {
                            GetMediaLinkParam getMediaLinkParam = GetMediaLinkParam.newBuilder()
                                    .addAllEtags(etags)
                                    .setSuccess(true)
                                    .build();

                            // A non-empty previewUrl, with quotes stripped as for the endpoint
                            // URLs, is the callback target and takes precedence over iconUrl.
                            String multipartCallbackUrl = packDetails.previewUrl();
                            if (!TextUtils.isEmpty(multipartCallbackUrl)) {
                                multipartCallbackUrl = multipartCallbackUrl.replace("\"", "");
                            } else {
                                multipartCallbackUrl = null;
                            }

                            Log.d("MediaUploadManager", "multipartCallbackUrl = " + multipartCallbackUrl);

                            Observable<GenericValue<MediaNameInfo>> getMediaLinkObservable = !TextUtils.isEmpty(multipartCallbackUrl)
                                    ? deviceApi.postUploadCallback(multipartCallbackUrl, getMediaLinkParam)
                                    : deviceApi.reportUploadCallback(packDetails.iconUrl(), getMediaLinkParam);

                            return getMediaLinkObservable.toSingle()
                                    .subscribeOn(Schedulers.io())
                                    .map(resp -> {
                                        // Only code 1 counts as success, and its value carries the
                                        // media name.
                                        if (resp.getCode() != 1) {
                                            throw new RuntimeException(new RetrofitResponException(resp.getCode(), resp.getName()));
                                        } else {
                                            return resp.getValue();
                                        }
                                    });
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.from(scheduler.getLooper()))
                    .doAfterTerminate(() -> {
                        // Runs after success or failure: closes the file, files the task as
                        // finished, then starts the next pending task.
                        RandomAccessFile raf = fileRef.get();
                        if (raf != null) {
                            try {
                                raf.close();
                                Timber.d("Close randomAccessFile after upload finished");
                            } catch (IOException e) {
                                Timber.e(e, "Fail to close randomAccessFile");
                            }
                        }

                        // currentTask must be null before startNextTaskIfPossible, which otherwise
                        // returns at once.
                        finishedTasks.add(currentTask);
                        currentTask = null;

                        startNextTaskIfPossible();
                    }).subscribe(new SingleSubscriber<MediaNameInfo>() {
                        @Override
                        public void onSuccess(MediaNameInfo response) {
                            Timber.d("add media onSuccess: %1$s", response);
                            // The callback's media name becomes the task's mediaId, with
                            // alreadyUploaded false.
                            currentTask.markSuccess(response.getMediaName(), false);
                        }

                        @Override
                        public void onError(Throwable error) {
                            org.apache.log4j.Logger.getLogger("MediaUploadManager").error("add media failed", error);
                            // An already-uploaded response counts as success, using thumbUrl from
                            // the create response as the media id and alreadyUploaded true.
                            if (error instanceof MediaAlreadyUploadedException) {
                                MediaAlreadyUploadedException e = (MediaAlreadyUploadedException)error;
                                currentTask.markSuccess(e.getAddMediaResponse().thumbUrl(), true);
                            } else {
                                currentTask.markFailed(error);
                            }
                        }
                    });
        }
        Timber.d("startANewTaskIfPossible return");
    }

    /**
     * Upload one part of the data to the corresponding end point
     * @param raf The randomAccessFile holds the data of the whole file
     * @param fileLength length of the file
     * @param url the end point url
     * @param et the number of the part
     * @return the etag of the uploaded part
     */
    private Single<TitleCount> uploadPart(RandomAccessFile raf, long fileLength, String url, int partIndex) {
        // Captured now so progress posted later is applied only while this same task is still
        // current.
        final MediaUploadTask task = currentTask;
        return Single.just(url).flatMap(urlStr -> {
            // Part N starts at byte (N-1)*5242880, the multipart size the task also sends to the
            // server. For a 12000000-byte file, part 3 starts at 10485760, and since 12000000 is
            // not above 15728640 its size shrinks to 1514240.
            int size = 5242880;
            long startPos = (long) (partIndex - 1) * size;
            if (fileLength > startPos + size) {
                // Full chunk, read directly
            } else {
                // Reach the end of the file, adjust size
                size = (int) (fileLength - startPos);
            }

            // The whole part is held in memory, at most 5242880 bytes.
            byte[] buffer = new byte[size];
            try {
                // The read runs only when this Single is subscribed, on the io thread the upload
                // is scheduled on.
                raf.seek(startPos);
                raf.read(buffer);
                Timber.d("Read data for part %1$d, offset: %2$d, size: %3$d", partIndex, startPos, size);
            } catch (IOException e) {
                throw new RuntimeException("Cannot read part data, part: " + partIndex, e);
            }

            // Progress arrives off the handler thread and is posted back to it. The check drops
            // reports that land after this task stopped being the current one.
            ProgressRequestBody body = new ProgressRequestBody(buffer, (uploadedSize, partTotalSize) ->
                scheduler.runOnLooper(() -> {
                    if (task != null && currentTask == task) {
                        task.updatePartTransferredSize(partIndex, uploadedSize);
                    }
                })
            );

            final int finalSize = size;
            // The part is sent with its exact byte count as the PUT body, and each chunk written
            // reports progress back to the handler thread.
            return deviceApi.putFile(urlStr, body)
                    .doOnSubscribe(() -> Timber.d("Start to PUT part %1$d to url: %2$s", partIndex, urlStr))
                    .doOnNext(response -> Timber.d("upload to end point %s code: %2$d", partIndex, response.code()))
                    .map(response -> {
                        // Any status other than 200 fails this part, and through the zip in
                        // awaitAll its whole group and the task.
                        if (response.code() != HttpURLConnection.HTTP_OK) {
                            throw new RuntimeException("Fail to upload part " + partIndex + ", code=" + response.code());
                        }

                        // On success the part is counted at its full size, replacing the last
                        // in-flight progress value for that part.
                        scheduler.runOnLooper(() -> {
                            if (task != null && currentTask == task) {
                                task.updatePartTransferredSize(partIndex, finalSize);
                            }
                        });
                        // The etag header is paired with the part index for the final callback
                        // request.
                        String etag = response.headers().get("etag");
                        Timber.d("Get etag for part: %1$d: %2$s", partIndex, etag);
                        return PartUploadEtag.builder()
                                .etag(etag)
                                .partIndex(partIndex)
                                .build();
                    }).toSingle()
                    .subscribeOn(Schedulers.io());
        });
    }

    /**
     * Zips a group of part uploads into one emission listing their etags in the group's order.
     * Every Single in the group is subscribed, so the parts upload in parallel, and an error from
     * any part fails the group.
     */
    private Observable<List<TitleCount>> awaitAll(List<Single<TitleCount>> tasks) {
        return Single.zip(tasks, results -> {
            if (results == null || results.length == 0) {
                throw new RuntimeException("Cannot get etags");
            }

            List<TitleCount> etags = new ArrayList<>();
            for (Object result : results) {
                if (result instanceof TitleCount) {
                    etags.add((TitleCount) result);
                } else {
                    throw new RuntimeException("Unknown result from part upload: " + result);
                }
            }

            return etags;
        }).toObservable();
    }

    /**
     * Cancels, dequeues or forgets a task depending on where it is; an unknown id is ignored.
     */
    public void removeTask(int taskId) {
        scheduler.runOnLooper(() -> {
            MediaUploadTask task = findTask(taskId);
            if (task != null) {
                if (task == currentTask) {
                    // Cancel the current task and start the next one
                    RxUtils.unsubscribeQuietly(currentSubscription);
                    currentSubscription = null;
                    RandomAccessFile raf = currentFileRef != null ? currentFileRef.get() : null;
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (IOException e) {
                            Timber.e(e, "Fail to close randomAccessFile");
                        }
                    }
                    // The cancelled task is not moved to finishedTasks, so its id can no longer be
                    // found.
                    currentTask = null;
                    startNextTaskIfPossible();
                } else if (pendingTasks.contains(task)) {
                    // Not started
                    pendingTasks.remove(task);
                } else if (finishedTasks.contains(task)) {
                    // Already finished
                    finishedTasks.remove(task);
                }
            }
        });
    }

    /**
     * Add a listener for the specified task
     * @param taskId the task's id
     * @param listener the listener
     * @return true if the task is present, otherwise an exception
     */
    public Result<Boolean> addListener(int taskId, UploadListener listener) {
        // Filled on the handler thread; the task replays its current status to the listener as
        // soon as it is added.
        AsyncResult<Boolean> resultRef = new AsyncResult<>();
        scheduler.runOnLooper(() -> {
            MediaUploadTask task = findTask(taskId);
            if (task != null) {
                task.addListener(listener);
                resultRef.setResult(Result.ofValue(true));
            } else {
                resultRef.setResult(Result.ofException(new java.lang.Exception("Cannot find task for id: " + taskId)));
            }
        });

        return resultRef.awaitMillis(1000);
    }

    /**
     * Fire-and-forget: unknown ids are ignored and nothing reports the outcome.
     */
    public void removeListener(int taskId, UploadListener listener) {
        scheduler.runOnLooper(() -> {
            MediaUploadTask task = findTask(taskId);
            if (task != null) {
                task.removeListener(listener);
            }
        });
    }

    /**
     * Looks in current, then pending, then finished tasks; returns null when the id is in none, as
     * after removeTask cancels or removes it.
     */
    private MediaUploadTask findTask(int taskId) {
        isOnHandlerThread();

        if (currentTask != null && currentTask.getTaskId() == taskId) {
            return currentTask;
        }

        for (MediaUploadTask task : pendingTasks) {
            if (task.getTaskId() == taskId) {
                return task;
            }
        }

        for (MediaUploadTask task : finishedTasks) {
            if (task.getTaskId() == taskId) {
                return task;
            }
        }

        return null;
    }

    /**
     * The status is read on the handler thread, so it matches the queue state at that moment.
     */
    public Result<MediaUploadTask.TaskStatus> getTaskStatus(int taskId) {
        AsyncResult<MediaUploadTask.TaskStatus> result = new AsyncResult<>();
        scheduler.runOnLooper(() -> {
            MediaUploadTask task = findTask(taskId);
            if (task == null) {
                result.setResult(Result.ofException(new java.lang.Exception("Invalid taskId")));
            } else {
                result.setResult(Result.ofValue(task.getStatus()));
            }
        });
        return result.awaitMillis(1000);
    }


    @Override
    protected void onDisposed() {
        super.onDisposed();
        // Releases the scheduler created in the constructor.
        scheduler.close();
    }
}
