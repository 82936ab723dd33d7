/*
 * Fetches edit material packs, either a single pack item or a sticker folder, and unpacks them
 * into local directories. Each request first calls the download URL with redirects turned off,
 * takes the Location header of a 301 or 302 reply, and hands that address to the FileDownloader
 * queue with tag 1 set to the id and tag 2 to whether it is a folder. One shared
 * FileDownloadListener reads those tags to find the pending model in packItemQueue or folderQueue
 * and reports progress. On completion it moves the file to its save path and unzips it on a single
 * background thread. Every end state removes the model from its queue before the DownloadListener
 * hears of it.
 */
package com.alvavia.fr.app.ui.mustard.editor;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.modelv2.EditFolderModel;
import com.alvavia.fr.app.cmpts.devices.modelv2.EditPackItem;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.editor.audio.VideoEditUtil;
import com.alvavia.fr.app.ui.mustard.editor.audio.ZipUtil;
import com.alvavia.fr.app.ui.mustard.editor.function.BaseFunctionPanel;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.log4j.Logger;

public class EditDownloader {
    /**
     * Pack items between queuePackItem and their done or failed callback, searched by the id
     * stored in tag 1. A copy-on-write list lets OkHttp, downloader and executor threads iterate
     * it while another thread removes entries.
     */
    private CopyOnWriteArrayList<EditPackItem> packItemQueue = new CopyOnWriteArrayList<>();
    /**
     * Folders in flight, keyed by pack id; queueFolder uses it to refuse a second download of the
     * same pack.
     */
    private CopyOnWriteArrayList<EditFolderModel> folderQueue = new CopyOnWriteArrayList<>();
    /**
     * May be null; every notification checks it first.
     */
    private DownloadListener listener;
    /**
     * Source of the folder list that is refreshed and saved after a sticker folder unzips.
     */
    private BaseFunctionPanel panel;
    /**
     * Created on first use by getHttpClient and then reused for every redirect lookup.
     */
    private OkHttpClient httpClient;

    public EditDownloader(DownloadListener listener, BaseFunctionPanel panel) {
        this.listener = listener;
        this.panel = panel;
    }

    /**
     * Linear scan returning the first item whose id equals the argument, or null when nothing
     * matches.
     */
    public EditPackItem findPackItem(String id) {
        for (EditPackItem item : packItemQueue) {
            if (item.getPackItemId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same lookup for folders by pack id; a null result is what queueFolder treats as free to
     * start.
     */
    public EditFolderModel findFolder(String packId) {
        for (EditFolderModel model : folderQueue) {
            if (model.getPackId().equals(packId)) {
                return model;
            }
        }
        return null;
    }

    /**
     * One worker thread, so moves, unzips and sticker-data saves from different completions never
     * overlap.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Shared by every task this class enqueues; each callback relies on tag 1 holding the String
     * id and tag 2 a Boolean folder flag, as set in the two request methods.
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int sofarBytes, int totalBytes) {
            Timber.d("pending id=" + task.getTag(1));
        }

        @Override
        protected void progress(BaseDownloadTask task, int sofarBytes, int totalBytes) {
            // 进度
            boolean isFolder = (boolean) task.getTag(2);
            Timber.v("progress id=" + task.getTag(1) +
                    " soFarBytes=" + sofarBytes +
                    " totalBytes=" + totalBytes +
                    " isFolder=" + isFolder);

            if (listener != null) {
                if (isFolder) {
                    if (listener != null) {
                        EditFolderModel model = findFolder((String) task.getTag(1));

                        // Percent as a float, for example 512 of 2048 bytes gives 512 / 2048.0 *
                        // 100 = 25.0.
                        model.setDownloadProgress(sofarBytes / (float) totalBytes * 100);

                        // The queued callbacks fire on every progress tick, carrying the model
                        // with its updated percentage.
                        listener.onFolderQueued(model);
                    }
                } else {
                    if (listener != null) {
                        EditPackItem itemModel = findPackItem((String) task.getTag(1));

                        itemModel.setDownloadProgress(sofarBytes / (float) totalBytes * 100);

                        listener.onPackItemQueued(itemModel);
                    }
                }
            }
        }

        // Defers all completion work to the executor so file moves and unzipping stay off the
        // downloader's callback thread.
        @Override
        protected void completed(BaseDownloadTask task) {
            // 完成
            executor.execute(() -> {
                boolean isFolder = (boolean) task.getTag(2);

                EditPackItem item = null;
                EditFolderModel model = null;

                // Only the model matching the folder flag is looked up; the other stays null.
                if (!isFolder) {
                    item = findPackItem((String) task.getTag(1));
                }

                if (isFolder) {
                    model = findFolder((String) task.getTag(1));
                }

                String zipSavePath = isFolder ? model.getSavePath() : item.getZipSavePath();

                Timber.d("completed id=" + task.getTag(1) + " savePath=" + zipSavePath +
                        " path=" + task.getPath() +
                        " isFolder=" + isFolder);

                if (isFolder) {
                    // The download landed in the edit cache path keyed by md5; renaming it to the
                    // save path must succeed before anything is unzipped.
                    boolean movedFileSuccess = moveFile(task.getPath(), model.getSavePath());

                    if (movedFileSuccess) {
                        try {
                            // Folder archives unpack into a sticker directory named from the
                            // folder's md5.
                            String dirPath = FileUtils.getStickerDirPath(model.getMd5());

                            ZipUtil.unzip(model.getSavePath(), dirPath);

                            Timber.d("unzip done unZipPath=" + dirPath);

                            // Matches by md5 rather than by identity, so the panel's own model
                            // gets its sticker paths filled; the whole list is then saved and the
                            // loop stops at the first match.
                            List<EditFolderModel> stickers = panel.getFolderModels();

                            for (EditFolderModel pack : stickers) {
                                if (pack.getMd5().equals(model.getMd5())) {
                                    VideoEditUtil.fillStickerPaths(pack);
                                    VideoEditUtil.saveStickerData(stickers);

                                    break;
                                }
                            }

                            // Removed before onFolderDone, so a listener that queues the same pack
                            // again is not turned away as already downloading.
                            folderQueue.remove(model);

                            if (listener != null) {
                                listener.onFolderDone(model);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            Timber.e(e, "unzip and init data failed");
                            Logger.getLogger("EditDownloader").error("unzip and init data failed", e);

                            folderQueue.remove(model);

                            if (listener != null) {
                                listener.onFolderFailed(model);
                            }
                        }
                    } else {
                        // The downloaded file was missing or the rename failed, so nothing is
                        // unzipped.
                        folderQueue.remove(model);

                        if (listener != null) {
                            listener.onFolderFailed(model);
                        }
                    }
                } else {
                    // Items use their own zip save path; the unzip target is a music directory
                    // named from the item's md5.
                    boolean movedFileSuccess = moveFile(task.getPath(), zipSavePath);

                    if (movedFileSuccess) {
                        try {
                            ZipUtil.unzip(zipSavePath, FileUtils.getMusicDirPath(item.getPackItemMd5()));

                            // Dropped from the queue before the done callback, matching the folder
                            // path.
                            packItemQueue.remove(item);

                            Timber.d("item unzip done");

                            if (listener != null) {
                                listener.onPackItemDone(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            Timber.e(e, "item unzip error");
                            Logger.getLogger("EditDownloader").error("item unzip error", e);

                            packItemQueue.remove(item);

                            if (listener != null) {
                                listener.onPackItemFailed(item);
                            }
                        }
                    } else {
                        packItemQueue.remove(item);

                        if (listener != null) {
                            listener.onPackItemFailed(item);
                        }
                    }
                }
            });
        }

        // Logs only; a paused task keeps its model in the queue.
        @Override
        protected void paused(BaseDownloadTask task, int sofarBytes, int totalBytes) {
            // 暂停
            Timber.d("paused id=" + task.getTag(1));
        }

        // Runs on the downloader's callback thread rather than the executor; progress is reset to
        // 0 so the model no longer shows a partial percentage.
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // 异常
            Timber.e("error id=" + task.getTag(1) + " message=" + e.getMessage());

            boolean isFolder = (boolean) task.getTag(2);

            if (isFolder) {
                EditFolderModel model = findFolder((String) task.getTag(1));
                model.setDownloadProgress(0);

                folderQueue.remove(model);

                if (listener != null) {
                    listener.onFolderFailed(model);
                }
            } else {
                EditPackItem item = findPackItem((String) task.getTag(1));
                item.setDownloadProgress(0);

                packItemQueue.remove(item);

                if (listener != null) {
                    listener.onPackItemFailed(item);
                }
            }
        }

        // Logs only and leaves the model queued.
        @Override
        protected void warn(BaseDownloadTask task) {
            Timber.w("warn id=" + task.getTag(1));
        }
    };

    /**
     * Renames srcFilePath to destFilePath, creating missing parent directories first. Returns
     * false when the source does not exist or File.renameTo reports failure, leaving the source
     * where it was.
     */
    public boolean moveFile(String srcFilePath, String destFilePath) {
        File srcFile = new File(srcFilePath);
        if (srcFile.exists()) {
            File destFile = new File(destFilePath);

            if (!destFile.getParentFile().exists())
                destFile.getParentFile().mkdirs();

            boolean moved = srcFile.renameTo(destFile);

            if (moved) {
                Timber.d("moveFile done");

                return true;
            }
        }

        Timber.e("moveFile failed");

        return false;
    }

    /**
     * Adds without checking for an entry with the same id, unlike queueFolder, so a repeat call
     * starts a second download and lookups find the first entry.
     */
    public void queuePackItem(EditPackItem itemModel) {
        packItemQueue.add(itemModel);

        requestPackItemDownload(itemModel);
    }

    /**
     * The check and the add share one lock on this instance so two callers cannot both queue the
     * same pack id; the network request is started outside the lock.
     */
    public void queueFolder(EditFolderModel model) {
        boolean downloading = false;

        synchronized (EditDownloader.this) {
            if (findFolder(model.getPackId()) == null) {
                folderQueue.add(model);
            } else {
                downloading = true;
            }
        }

        Timber.d("downloadFolder isInDownload=" + downloading + " downloadUrl=" + model.getDownloadUrl());

        if (!downloading) {
            requestFolderDownload(model);
        }
    }

    /**
     * Redirects are disabled so the 301 or 302 reply itself comes back and its Location header can
     * be read. Responses are cached in a web folder under the app cache directory, capped at 100 *
     * 1024 * 1024 = 104,857,600 bytes.
     */
    public OkHttpClient getHttpClient() {
        if (httpClient == null) {
            //OkHttp客户端的实例，不自动跟随重定向，真实下载地址从 location 头读取
            httpClient = new OkHttpClient.Builder()
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .cache(new Cache(new File(App.getInstance().getCacheDir(), "web"), 100 * 1024 * 1024))     //设置缓存目录
                    .build();

        }

        return httpClient;
    }


    /**
     * Asynchronous: returns at once, and only a 301 or 302 with a non-empty Location starts the
     * file download. Any other status, such as a plain 200, removes the item and reports failure.
     */
    public void requestPackItemDownload(EditPackItem itemModel) {
        Request request = new Request.Builder()
                .url(itemModel.getDownloadUrl())
                .build();

        Timber.d("getRealDownloadPath downloadUrl=" + itemModel.getDownloadUrl());

        getHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                        if (response.code() == 302 || response.code() == 301) {
                            String realUrl = response.header("location");

                            Timber.d("getRealDownloadPath onResponse realUrl=" + realUrl);

                            if (!TextUtils.isEmpty(realUrl)) {
                                String path = FileUtils.getEditCachePath(itemModel.getPackItemMd5());

                                Timber.d("downloadMaterial path=" + path);

                                // Saves to the edit cache path keyed by the item's md5 and tags
                                // the task so downloadListener can find the item and know it is
                                // not a folder.
                                FileDownloader.getImpl()
                                        .create(realUrl)
                                        .setPath(path)
                                        .setTag(1, itemModel.getPackItemId())
                                        .setTag(2, false)
                                        .setListener(downloadListener)
                                        .asInQueueTask()
                                        .enqueue();

                                // Starts the queued tasks bound to downloadListener; false asks
                                // FileDownloader to run them in parallel rather than one after
                                // another.
                                FileDownloader.getImpl().start(downloadListener, false);
                            } else {
                                packItemQueue.remove(itemModel);

                                if (listener != null) {
                                    listener.onPackItemFailed(itemModel);
                                }
                            }
                        } else {
                            packItemQueue.remove(itemModel);

                            if (listener != null) {
                                listener.onPackItemFailed(itemModel);
                            }
                        }
                    }

                    // Connection or I/O failure: the item never reaches the downloader and is
                    // reported as failed.
                    @Override
                    public void onFailure(Call call, IOException exception) {
                        Timber.e(exception, "getRealDownloadPath onFailure");

                        packItemQueue.remove(itemModel);

                        if (listener != null) {
                            listener.onPackItemFailed(itemModel);
                        }
                    }
                });
    }

    /**
     * Folder counterpart of requestPackItemDownload, tagging the task with the pack id and true
     * and caching the file under the folder's md5.
     */
    public void requestFolderDownload(EditFolderModel model) {
        Request request = new Request.Builder()
                .url(model.getDownloadUrl())
                .build();

        Timber.d("getRealDownloadPath folder downloadUrl=" + model.getDownloadUrl() + " md5=" + model.getMd5() + " title=" + model.getPackTitle());

        getHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                        if (response.code() == 302 || response.code() == 301) {
                            String realUrl = response.header("location");

                            Timber.d("getRealDownloadPath folder onResponse realUrl=" + realUrl);

                            if (!TextUtils.isEmpty(realUrl)) {
                                String path = FileUtils.getEditCachePath(model.getMd5());

                                Timber.d("downloadMaterial folder path=" + path);

                                FileDownloader.getImpl()
                                        .create(realUrl)
                                        .setPath(path)
                                        .setTag(1, model.getPackId())
                                        .setTag(2, true)
                                        .setListener(downloadListener)
                                        .asInQueueTask()
                                        .enqueue();

                                FileDownloader.getImpl().start(downloadListener, false);
                            } else {
                                folderQueue.remove(model);

                                if (listener != null) {
                                    listener.onFolderFailed(model);
                                }
                            }
                        } else {
                            folderQueue.remove(model);

                            if (listener != null) {
                                listener.onFolderFailed(model);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException exception) {
                        Timber.e(exception, "getRealDownloadPath onFailure");

                        folderQueue.remove(model);

                        if (listener != null) {
                            listener.onFolderFailed(model);
                        }
                    }
                });
    }

    /**
     * Callbacks arrive on OkHttp, downloader or executor threads depending on the event, so
     * implementations must not assume the main thread.
     */
    public interface DownloadListener {
        /**
         * Called on each progress update with the folder's percentage already set.
         */
        void onFolderQueued(EditFolderModel model);

        void onPackItemQueued(EditPackItem itemModel);

        /**
         * Fired for a reply that is not a usable redirect, a network error, a download error, a
         * failed move or a failed unzip.
         */
        void onFolderFailed(EditFolderModel model);

        void onPackItemFailed(EditPackItem itemModel);

        /**
         * Fired after the archive is unzipped and the panel's sticker data is saved.
         */
        void onFolderDone(EditFolderModel model);

        /**
         * Fired once the item archive is unzipped into its music directory.
         */
        void onPackItemDone(EditPackItem itemModel);
    }

    /**
     * No-op implementations so a caller can override only the events it needs.
     */
    public static abstract class DownloadListenerAdapter implements DownloadListener {
        @Override
        public void onFolderQueued(EditFolderModel model) {
        }

        @Override
        public void onPackItemQueued(EditPackItem itemModel) {
        }

        @Override
        public void onFolderFailed(EditFolderModel model) {
        }

        @Override
        public void onPackItemFailed(EditPackItem itemModel) {
        }

        @Override
        public void onFolderDone(EditFolderModel model) {
        }

        @Override
        public void onPackItemDone(EditPackItem itemModel) {
        }
    }
}
