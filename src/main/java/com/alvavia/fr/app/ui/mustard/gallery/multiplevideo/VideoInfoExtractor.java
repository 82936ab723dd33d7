/*
 * Reads duration, width, height and rotation from a file's metadata with MediaMetadataRetriever,
 * releasing it in a finally block, then fills a VideoInfo. Missing or empty values leave those
 * fields as they are, and non-numeric values throw NumberFormatException from valueOf. Width and
 * height are swapped for quarter-turn rotations. The path and the frame rate from VideoUtils are
 * added, with 0 as the frame rate when no info is returned.
 */
package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import android.media.MediaMetadataRetriever;

import com.fendevan.app.videoeditor.VideoFrameRateInfo;
import com.fendevan.app.videoeditor.VideoUtils;
import com.alvavia.fr.app.ui.mustard.util.ShareTextFormatter;

public class VideoInfoExtractor {
    public static final VideoInfo extractVideoInfo(String filePath) {
        VideoInfo videoInfo = new VideoInfo();
        MediaMetadataRetriever meta = new MediaMetadataRetriever();
        String duration, width, height, rotation;
        try {
            // Exceptions from setDataSource or the reads pass to the caller once release has run.
            meta.setDataSource(filePath);

            duration = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            width = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            rotation = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } finally {
            try {
                // Failures in release are ignored so they cannot replace the extracted values or
                // an exception already in flight.
                meta.release();
            } catch (Exception ignored) {
            }
        }

        if(ShareTextFormatter.isNotEmpty(duration)) {
            videoInfo.setDuration(Long.valueOf(duration));
        }

        if(ShareTextFormatter.isNotEmpty(width)) {
            videoInfo.setWidth(Integer.valueOf(width));
        }

        if(ShareTextFormatter.isNotEmpty(height)) {
            videoInfo.setHeight(Integer.valueOf(height));
        }

        if(ShareTextFormatter.isNotEmpty(rotation)){
            int rotationDegrees = Integer.valueOf(rotation);
            // 180 gives 2, so there is no swap; 450 gives 5, so the dimensions swap.
            if((rotationDegrees / 90) % 2 == 1) {
                //swap the width and height for videos rotated by 90 or 270 degrees
                int w = videoInfo.getWidth();
                videoInfo.setWidth(videoInfo.getHeight());
                videoInfo.setHeight(w);
            }
        }
        videoInfo.setPath(filePath);

        final VideoFrameRateInfo videoFrameRateInfo = VideoUtils.getVideoFrameRateInfo(filePath);

        videoInfo.setFrameRate(videoFrameRateInfo != null ? videoFrameRateInfo.getFrameRateF() : 0);

        return videoInfo;
    }
}
