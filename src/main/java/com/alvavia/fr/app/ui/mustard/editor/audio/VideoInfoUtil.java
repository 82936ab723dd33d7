/*
 * Reads video properties for the editor: a frame rate for a stored activity record and a rotation
 * angle for a file path. The frame rate comes from VideoUtils, with a fallback chosen by activity
 * type. The rotation comes from the first video track that MediaExtractor finds. Neither public
 * method throws; failures are logged and turned into default values.
 */
package com.alvavia.fr.app.ui.mustard.editor.audio;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;

import com.fendevan.app.videoeditor.VideoFrameRateInfo;
import com.fendevan.app.videoeditor.VideoUtils;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.LLActivityListItem;

import java.io.File;

import org.apache.log4j.Logger;

public class VideoInfoUtil {
    /**
     * Returns 6 when there is no record or no path. getCachePath() is tried first as the path, then
     * getLowQualityVideoCachePath().
     */
    public static float getVideoFrameRate(LocalActivity localActivity) {
        if (localActivity == null) {
            Log.e("VideoInfoUtil", "getVideoFrameRate localActivity is null");
            Logger.getLogger("VideoInfoUtil").error("getVideoFrameRate localActivity is null");
            return 6.0f;
        }
        if (TextUtils.isEmpty(localActivity.getCachePath()) && TextUtils.isEmpty(localActivity.getLowQualityVideoCachePath())) {
            Log.e("VideoInfoUtil", "getVideoFrameRate localActivity path is all empty");
            Logger.getLogger("VideoInfoUtil").error("getVideoFrameRate localActivity path is all empty");
            return 6.0f;
        }
        float frameRate;
        try {
            // The cache path is used whenever it is non-empty, and the low-quality path only as a
            // fallback; the check above ensures at least one of them is set.
            String path = !TextUtils.isEmpty(localActivity.getCachePath()) ?
                    localActivity.getCachePath() : localActivity.getLowQualityVideoCachePath();
            // A null result or any exception, such as from an unreadable file, falls back to
            // getDefaultFrameRate. This differs from the fixed 6 returned for a missing record or
            // missing paths.
            VideoFrameRateInfo videoInfo = VideoUtils.getVideoFrameRateInfo(path);
            if (videoInfo != null) {
                frameRate = videoInfo.getFrameRateF();
                Log.d("VideoInfoUtil", "getVideoFrameRate getFrameRate" + frameRate);
                Log.d("VideoInfoUtil", "getVideoFrameRate getFrameRateF" + videoInfo.getFrameRateF());
            } else {
                Log.e("VideoInfoUtil", "getVideoFrameRate VideoInfo return null getDefault");
                Logger.getLogger("VideoInfoUtil").error("getVideoFrameRate VideoInfo return null getDefault");
                frameRate = getDefaultFrameRate(localActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("VideoInfoUtil", "getVideoFrameRate exception", e);
            Logger.getLogger("VideoInfoUtil").error("getVideoFrameRate exception", e);
            frameRate = getDefaultFrameRate(localActivity);
        }
        Log.d("VideoInfoUtil", "getVideoFrameRate: final frameRate:" + frameRate);
        return frameRate;
    }

    /**
     * Returns 6 for video diary activities and 30 for any other type; the int is widened to float
     * where it is assigned.
     */
    private static int getDefaultFrameRate(LocalActivity localActivity) {
        if (localActivity.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue()) {
            return 6;
        } else {
            return 30;
        }
    }

    /**
     * Returns the index of the first track whose MIME type starts with video/, or -1 when no track
     * matches. A track without a MIME string throws here, and getVideoRotation's catch handles it.
     */
    private static int findVideoTrack(MediaExtractor extractor) {
        int tc = extractor.getTrackCount();
        for (int i = 0; i < tc; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/"))
                return i;
        }
        return -1;
    }

    /**
     * Returns the rotation-degrees value of the first video track. It returns 0 when there is no
     * video track, no format, no such key, or any exception. The finally block releases the
     * extractor on every path, including the early returns.
     */
    public static int getVideoRotation(String path) {
        File file = new File(path);
        MediaExtractor extractor = new MediaExtractor();
        int rotation = 0;
        try {
            extractor.setDataSource(file.toString());
            int index = findVideoTrack(extractor);
            if (index < 0) {
                Log.e("VideoInfoUtil", "getVideoRotation trackIndex < 0");
                Logger.getLogger("VideoInfoUtil").error("getVideoRotation trackIndex < 0");
                return 0;
            }
            extractor.selectTrack(index);
            MediaFormat mediaFormat = extractor.getTrackFormat(index);
            if (mediaFormat == null) {
                Log.e("VideoInfoUtil", "getVideoFrameRate mediaFormat is null");
                Logger.getLogger("VideoInfoUtil").error("getVideoFrameRate mediaFormat is null");
                return 0;
            }
            // The key is read by its literal name; when it is missing, the case is logged and
            // rotation stays 0.
            if (mediaFormat.containsKey("rotation-degrees")) {
                rotation = mediaFormat.getInteger("rotation-degrees");
            } else {
                Log.e("VideoInfoUtil", "getVideoFrameRate no contains Key KEY_ROTATION");
                Logger.getLogger("VideoInfoUtil").error("getVideoFrameRate no contains Key KEY_ROTATION");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("VideoInfoUtil", "getVideoFrameRate exception", e);
            Logger.getLogger("VideoInfoUtil").error("getVideoFrameRate exception", e);
        } finally {
            extractor.release();
        }
        return rotation;
    }
}
