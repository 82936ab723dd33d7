/*
 * Static helpers for gallery screens. They open a detail viewer chosen by a debug flag, and build
 * send intents for text, photos, videos and mixed selections. They classify LocalActivity records
 * by activity type and work out which local cache, thumbnail or remote URL to show or play.
 * updateCachePaths and checkCaches fill each record's cache fields from what exists on disk, and
 * the share and preview helpers then read those fields, so the fill should happen first.
 * Multi-item sharing keeps counters and a URI list in static fields that the media scanner
 * callback reads until the last path reports back.
 */
package com.alvavia.fr.app.ui.mustard.gallery;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;


import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.live.LiveResourceMapper;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardDeviceState;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.share.ShareWindow;
import com.alvavia.fr.app.ui.mustard.share.item.TextShareItem;
import com.alvavia.fr.app.ui.newgallery.GalleryViewerActivity;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LLActivityListItem;
import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for the gallery screens. They launch detail views, share media, and resolve
 * cache, preview and playback locations for LocalActivity entries.
 */
public class GalleryUtils {

    /**
     * Number of paths handed to the media scanner by the current shareItems call; the scan
     * callback compares scannedCount against it to find the last result.
     */
    private static int totalCount;
    private static int scannedCount;

    /**
     * Per-call tallies from shareItems, reset at its start and read in the scan callback to choose
     * the MIME type.
     */
    private static int photoCount;
    private static int videoCount;
    private static int liveCount;
    /**
     * Content URIs collected from scan callbacks for a multi-item share; one static list reused
     * across calls and cleared at the start of each shareItems call.
     */
    private static ArrayList<Uri> sharedUris = new ArrayList<>();

    /**
     * Opens GalleryViewerActivity when the new-gallery debug setting is on, otherwise
     * ActivityDetailActivity, passing index, type, option and thumbnail_ready as extras.
     */
    public static void startDetailActivity(Context context, int index, int type, int option, boolean thumbnailReady, View shareView) {
        final boolean useV2 = App.getAppComponent(context).getDebugSettings().isUseNewGallery();
        final Class detailClass = useV2 ? GalleryViewerActivity.class : ActivityDetailActivity.class;
        Intent intent = new Intent(context, detailClass);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        intent.putExtra("option", option);
        intent.putExtra("thumbnail_ready", thumbnailReady);

        // A shared-element transition is used only on Lollipop or later with a view supplied; in
        // that case context is cast to Activity, so it must be one.
        if (SdkVersion.isLollipop() && shareView != null) {
            Pair pair = Pair.create(shareView, shareView.getTransitionName());
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                    pair);
            ActivityCompat.startActivity(context, intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Launches a plain-text chooser, then calls setEnterBackground(true), as the single photo and
     * video share methods also do.
     */
    public static void shareText(String url, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, url);

        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
        App.getAppComponent().getDeviceStateManager().setEnterBackground(true);
    }


    /**
     * Shares a file URI built directly from the path as image/jpeg, without the media scan that
     * shareVideo performs.
     */
    public static void sharePicture(String filePath, Context context) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        Uri fileUri = Uri.fromFile(new File(filePath));
        share.putExtra(Intent.EXTRA_STREAM, fileUri);
        share.setType("image/jpeg");
        context.startActivity(Intent.createChooser(share, context.getString(R.string
                .share_picture)));
        App.getAppComponent().getDeviceStateManager().setEnterBackground(true);
    }

    /**
     * The intent is built and the chooser launched only inside the scan callback, using the
     * content URI the scanner reports for the file.
     */
    public static void shareVideo(String videoPath, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("video/*");
                context.startActivity(Intent.createChooser(share, context.getString(R.string
                        .share_video)));
                App.getAppComponent().getDeviceStateManager().setEnterBackground(true);
            }
        });
    }

    /**
     * Photos and videos with a cache path are collected for scanning. Live streams with no cache
     * path but a preview URL add one text line each. A photo without a cache path, or a non-live
     * item without one, is skipped. A live stream that has a cache path counts as a video.
     */
    public static void shareItems(List<LocalActivity> dataList, Context context) {
        final List<String> paths = new ArrayList<>();
        final StringBuilder textBuilder = new StringBuilder();
        // The counters are static, so they are reset before counting this selection.
        photoCount = 0;
        videoCount = 0;
        liveCount = 0;
        for (LocalActivity data : dataList) {
            if (isPhoto(data)) {
                if (!TextUtils.isEmpty(data.getCachePath())) {
                    paths.add(data.getCachePath());
                    photoCount++;
                }
            } else {
                if (!TextUtils.isEmpty(data.getCachePath())) {
                    paths.add(data.getCachePath());
                    videoCount++;
                } else if (data.getActivityType() == LLActivityListItem.LLActivityType.LIVE_STREAM.getValue()) {
                    if (!TextUtils.isEmpty(data.getPreviewUrl())) {
                        Integer platform = data.getLiveType();
                        // The template receives thumb image, platform name, title and preview URL
                        // in that order; a null live type becomes -1 for the name lookup.
                        textBuilder.append(context.getString(R.string
                                .live_share_template_ongoing, 
                                data.getThumbImage(), context.getString(LiveResourceMapper.getPlatformName(platform == null ? -1 : platform)),
                                data.getTitle(), data.getPreviewUrl())
                                + "\n");
                        liveCount++;
                    }
                }
            }
        }

        final Intent share = new Intent();
        if (liveCount > 0) {
            share.putExtra(Intent.EXTRA_TEXT, textBuilder.toString());
            if (photoCount > 0 || videoCount > 0) {
                share.setType("*/*");
            } else {
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                context.startActivity(Intent.createChooser(share, context.getString(R.string
                        .share)));
            }
        }

        // Progress state for the scan callback. totalCount and scannedCount let it detect the
        // final result, and sharedUris gathers URIs in callback order.
        totalCount = paths.size();
        scannedCount = 0;
        sharedUris.clear();
        MediaScannerConnection.scanFile(context, paths.toArray(new String[totalCount]), null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        scannedCount++;
                        sharedUris.add(uri);
                        // Only the last callback builds and launches the intent. Example: three
                        // paths produce three callbacks; the third sees scannedCount 3 equal to
                        // totalCount 3 and sends all three URIs with ACTION_SEND_MULTIPLE.
                        if (scannedCount == totalCount) {
                            if (scannedCount > 1) {
                                share.setAction(Intent.ACTION_SEND_MULTIPLE);
                                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                                        sharedUris);
                            } else {
                                // With a single path, its URI goes in EXTRA_STREAM; a null URI
                                // leaves the intent without a stream.
                                share.setAction(Intent.ACTION_SEND);
                                if (uri != null) {
                                    share.setType("*/*");
                                    share.putExtra(Intent.EXTRA_STREAM, uri);
                                }
                            }
                            if (liveCount == 0) {
                                if (photoCount == 0) {
                                    share.setType("video/*");
                                } else {
                                    if (videoCount == 0) {
                                        share.setType("image/jpeg");
                                    } else {
                                        share.setType("*/*");
                                    }
                                }
                            }
                            context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
                            App.getAppComponent().getDeviceStateManager().setEnterBackground(true);
                        }
                    }
                });
    }


    /**
     * Adds a row for the file to the external images table, with the current time as date taken;
     * the returned row URI is not used.
     */
    public static void insertImage(String path, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, path);  //文件的绝对路径
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Same as insertImage but for the video table, always labelling the file video/mp4.
     */
    public static void insertVideo(String path, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, path);  //文件的绝对路径
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * A null popup or one already hidden is left alone.
     */
    public static void dismissPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Each type check below compares the stored activity type with the matching LLActivityType
     * value.
     */
    public static boolean isPhoto(LocalActivity data) {
        return data.getActivityType() == LLActivityListItem.LLActivityType.PHOTO.getValue();
    }

    public static boolean isLiveStream(LocalActivity data) {
        return data.getActivityType() == LLActivityListItem.LLActivityType.LIVE_STREAM.getValue();
    }

    public static boolean isVideoDiary(LocalActivity data) {
        return data.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue();
    }

    public static boolean isVideoRecord(LocalActivity data) {
        return data.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue();
    }

    public static boolean isVideoRecordOrDiary(LocalActivity data) {
        int type = data.getActivityType();

        return type == LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue() || type == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue();
    }

    public static boolean isVideoOrPhoto(LocalActivity data) {
        int type = data.getActivityType();

        return type == LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue() || type == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue() || type == LLActivityListItem.LLActivityType.PHOTO.getValue();
    }

    public static boolean isPhotoOrVideoDiary(LocalActivity data) {
        int type = data.getActivityType();
        return type == LLActivityListItem.LLActivityType.PHOTO.getValue() || type == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue();

    }

    /**
     * Live streams never count as cached, even with a cache path set. For other types any
     * non-empty path counts, without checking that the file exists.
     */
    public static boolean hasCacheFile(LocalActivity data) {
        if (isLiveStream(data)) {
            return false;
        }
        return !TextUtils.isEmpty(data.getCachePath());
    }

    /**
     * Photos and video diaries qualify whenever a cache path is set; video records only when
     * option is 3 as well. Example: a video record with a cache path and option 1 gives false.
     */
    public static boolean isShareableAt(LocalActivity data, int option) {

        if (isPhotoOrVideoDiary(data) && !TextUtils.isEmpty(data.getCachePath())) {
            return true;
        } else if (isVideoRecord(data) && option == 3 && !TextUtils.isEmpty(data.getCachePath())) {
            return true;
        }
        return false;
    }

    /**
     * Photos may also use the full cache file as a preview; other types need the TCP or BT
     * thumbnail file on disk. A null record gives false.
     */
    public static boolean hasLocalPreview(LocalActivity localActivity) {
        if (localActivity != null) {
            Log.d("GalleryUtils", "hasLocalPreviewToShow id=" + localActivity.getActivityId() + " tcpThumb=" + localActivity.getTcpThumbImageCache() + " btThumb=" + localActivity.getBlueToothThumbImageCache() + " cache=" + localActivity.getCachePath());
            boolean exists;
            if (isPhoto(localActivity)) {
                exists = FileUtils.fileExists(localActivity.getTcpThumbImageCache()) ||
                        FileUtils.fileExists(localActivity.getBlueToothThumbImageCache()) ||
                        FileUtils.fileExists(localActivity.getCachePath());
            } else {
                exists = FileUtils.fileExists(localActivity.getTcpThumbImageCache()) ||
                        FileUtils.fileExists(localActivity.getBlueToothThumbImageCache());
            }
            return exists;
        }
        return false;
    }

    /**
     * Photos map to 1 and video diaries to 3; every other type, video records included, passes
     * dataOption through unchanged.
     */
    public static int getShareOption(LocalActivity data, int dataOption) {
        if (isPhoto(data)) {
            return 1;
        } else if (isVideoDiary(data)) {
            return 3;
        } else if (isVideoRecord(data)) {
            return dataOption;
        } else {
            return dataOption;
        }
    }

    /**
     * Photos give 1 and all other types give 3, the same split updateCachePaths uses to look up
     * media paths.
     */
    public static int getTypeOption(LocalActivity data) {
        if (isPhoto(data)) {
            return 1;
        } else {
            return 3;
        }
    }

    public static boolean containsVideoRecord(List<LocalActivity> items) {
        for (LocalActivity item : items) {
            if (isVideoRecord(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the default display's pixel width with its height, so a square display counts as
     * not landscape.
     */
    public static boolean isLandscape(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels > metrics.heightPixels;
    }

    /**
     * Rotates the view about its centre for 300 ms and keeps the end state: isFlip true turns 180
     * to 360 degrees, false turns 0 to 180. The pivot comes from the current size, so the view
     * should already be laid out.
     */
    public static void flipImage(ImageView imageView, boolean isFlip) {

        float pivotX = imageView.getWidth() / 2f;
        float pivotY = imageView.getHeight() / 2f;
        float fromDegree;
        float toDegree;
        if (isFlip) {
            fromDegree = 180f;
            toDegree = 360f;
        } else {
            fromDegree = 0f;
            toDegree = 180f;
        }

        RotateAnimation rotate = new RotateAnimation(
                fromDegree, toDegree,      //起始角度和终止角度
                pivotX, pivotY);        //轴心位置

        rotate.setDuration(300);
        rotate.setFillAfter(true);
        imageView.startAnimation(rotate);
    }

    /**
     * With RTC on, builds a forwarding URL from the device unique id, the frontRowStatus
     * forwarding service address and the access key, ending in a path parameter that callers
     * append a file path to. It returns null when the status, id or key is missing. With RTC off,
     * the device state builds the prefix from the access key.
     */
    public static String getUrlPrefix() {
        MustardDeviceState deviceState = App.getAppComponent().getDeviceStateManager().getDeviceState();
        if (App.getAppComponent().getMultiTextClientManager().isRtcOn()) {
            FrontRowStatus state = deviceState.frontRowStatus;
            String uniqueId = App.getAppComponent().getDevicePreference().getDeviceUniqueId();
            String accessKey = App.getAppComponent().getDevicePreference().getAccessKey();
            if (state == null || TextUtils.isEmpty(uniqueId) || TextUtils.isEmpty(accessKey)) {
                return null;
            }
            String serviceAddr = state.httpForwardingServiceAddr;
            Log.d("GalleryUtils", "getPrefix uniqueId=" + uniqueId + " serviceAddr=" + serviceAddr);
            return "https://" + uniqueId + "." + serviceAddr + "/file?access_key=" + App.getAppComponent().getDevicePreference().getAccessKey() + "&path=";
        } else {
            return deviceState.getHttpPrefix(App.getAppComponent().getDevicePreference().getAccessKey());
        }
    }

    /**
     * Each thumbnail cache is set only when its derived file is a valid image, otherwise it is
     * cleared to null. Live streams stop here and keep whatever cache path they already had.
     */
    public static void updateCachePaths(Context context, LocalActivity item) {
        String thumbCache = FileUtils.getThumbPath(item.getThumbImage(), ".jpg");
        String smallThumbCache = FileUtils.getThumbPath(item.getThumbImage(), "_small.jpg");
        item.setTcpThumbImageCache(FileUtils.isValidImageFile(thumbCache) ? thumbCache : null);
        item.setBlueToothThumbImageCache(FileUtils.isValidImageFile(smallThumbCache) ? smallThumbCache : null);

        if (isLiveStream(item)) {
            return;
        }

        StorageManager storageManager = App.getAppComponent(context).getStorageManager();
        // The internal cache wins over the SD card copy. Example: a photo missing internally but
        // present on the SD card gets the SD path; with neither present, the cache path becomes
        // null.
        int typeOption = isPhoto(item) ? 1 : 3;
        String cachePath = FileUtils.getMediaPath(item.getPreviewUrl(), typeOption, false);
        String sdCachePath = storageManager.isSdCardAvailable() ? storageManager.getSdCachePath(item.getPreviewUrl(), typeOption) : null;
        boolean cacheExists = FileUtils.fileExists(cachePath);
        boolean sdCacheExists = FileUtils.fileExists(sdCachePath);
        String realCachePath = cacheExists ? cachePath : (sdCacheExists ? sdCachePath : null);
        item.setCachePath(realCachePath);
        Timber.d("checkCache for activity: %1$s, path: %2$s, file exists: %3$s, sdpath: %4$s sdfileExists : %5$s",
                        item.getActivityId(), cachePath, cacheExists, sdCachePath, sdCacheExists);

        // Video records also look up a second file under media option 2, in the same
        // internal-then-SD order, and store it as the low-quality video cache path.
        if (isVideoRecord(item)) {
            cachePath = FileUtils.getMediaPath(item.getPreviewUrl(), 2, false);
            sdCachePath = storageManager.isSdCardAvailable() ? storageManager.getSdCachePath(item.getPreviewUrl(), 2) : null;
            if (FileUtils.fileExists(cachePath)) {
                realCachePath = cachePath;
            } else if (FileUtils.fileExists(sdCachePath)) {
                realCachePath = sdCachePath;
            } else {
                realCachePath = null;
            }
            item.setLowQualityVideoCachePath(realCachePath);
        }
    }

    /**
     * Runs updateCachePaths on every record in place. Each item hits the file system, and the log
     * records the calling thread.
     */
    public static void checkCaches(Context context, List<LocalActivity> dataList) {
        Log.d("GalleryUtils", "checkCache, size: " + dataList.size() + ", thread: " + Thread.currentThread().getName());
        for (LocalActivity item : dataList) {
            updateCachePaths(context, item);
        }
    }

    /**
     * Matches relPath anywhere in the cache path as a substring; gives false when no cache path is
     * set.
     */
    public static boolean cacheContains(String relPath, LocalActivity item) {
        String cache = item.getCachePath();
        return !TextUtils.isEmpty(cache) && cache.contains(relPath);
    }

    /**
     * Does nothing when the record has no preview URL. A null platform maps to -1 before the name lookup.
     */
    public static void shareLiveLink(ShareWindow shareWindow, Context context, LocalActivity localActivity, View v) {
        String url = localActivity.getPreviewUrl();
        if (!TextUtils.isEmpty(url)) {
            String title = localActivity.getThumbImage();
            String author = localActivity.getTitle();
            Integer platform = localActivity.getLiveType();
            String shareUrl = localActivity.getPreviewUrl();
            // The finished-stream template receives the thumb image as title, the platform name,
            // the record title as author, and the preview URL.
            final String description = context.getString(R.string
                    .live_share_template_finished, title, context.getString(LiveResourceMapper.getPlatformName(platform == null ? -1 : platform)),  author, shareUrl);
            TextShareItem shareItem = new TextShareItem(url, description);
            // The chained assignment gives defaultTitle and customDescription the same string,
            // while customTitle uses a separate template.
            shareItem.defaultTitle =
                    shareItem.customDescription =
                            context.getString(R.string.live_share_template_finished_wx);
            shareItem.customTitle = context.getString(R.string.live_share_template_finished_weibo);
            shareItem.thumbData = BitmapUtils.loadJpegFromResource(context,
                    R.raw.fr_share_logo, 32*1024);
            shareWindow.showAndShareLink(v, shareItem);
        }
    }

    /**
     * Requests a rescan of one file by broadcast; no URI comes back, unlike the
     * MediaScannerConnection scans used for sharing.
     */
    public static void notifyMediaScanner(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * With fromCloud, an existing cache file wins first. After that the TCP thumbnail, then the BT
     * thumbnail. If both are empty and tryDb is true, the record is reloaded from the DAO by id
     * and retried once with tryDb false. Otherwise the result is prefix plus the thumb image.
     */
    public static String getPreviewUrl(LocalActivity item, boolean tryDb, boolean fromCloud) {
        Log.i("GalleryUtils","getPreviewUrl tryDb=" + tryDb);
        if (fromCloud) {
            String cachePath = item.getCachePath();
            if (FileUtils.fileExists(cachePath)) {
                return cachePath;
            }
        }
        String previewPhotoUrl;
        if (TextUtils.isEmpty(item.getTcpThumbImageCache())) {
            if (TextUtils.isEmpty(item.getBlueToothThumbImageCache())) {
                if (tryDb) {
                    // The reloaded record is resolved with fromCloud also false, so the retry
                    // never returns a cache file and goes only one level deep.
                    LocalActivity record = App.getAppComponent().getLocalActivityDao().load(item.getActivityId());
                    previewPhotoUrl = getPreviewUrl(record, false, false);
                } else {
                    String url = getUrlPrefix();
                    previewPhotoUrl = url + item.getThumbImage();
                }
            } else {
                previewPhotoUrl = item.getBlueToothThumbImageCache();
            }
        } else {
            previewPhotoUrl = item.getTcpThumbImageCache();
        }
        Log.d("GalleryUtils","getPreviewUrl tryDb=" + tryDb + " previewPhotoUrl=" + previewPhotoUrl);
        return previewPhotoUrl;
    }

    /**
     * Counts as available when any cache path is recorded, whether or not the file still exists,
     * or when the download controller holds this activity id.
     */
    public static boolean isPreviewAvailable(LocalActivity item) {
        return !TextUtils.isEmpty(item.getCachePath()) || App.getAppComponent().getActivityDownloadController().contains(item.getActivityId());
    }

    /**
     * Downsampled playback appends .240p.mp4 to the thumb prefix; for example, prefix a/b gives
     * a/b.240p.mp4. Otherwise the full preview URL is used.
     */
    public static String getPlayUrl(LocalActivity item, boolean downsample) {
        return downsample ? item.getThumbPrefix() + ".240p.mp4" : item.getPreviewUrl();
    }
}
