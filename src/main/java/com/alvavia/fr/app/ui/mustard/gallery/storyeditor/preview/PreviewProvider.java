/*
 * Contract for components that supply preview bitmaps for media timestamps. Callers configure a
 * shared frame cache, a target size, the timestamp list and a listener, which receives
 * onPreviewReady results.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.preview;

import android.graphics.Bitmap;

import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.LruBitmapCache;

import java.util.List;

public interface PreviewProvider {
    void setFrameCache(LruBitmapCache frameCache);

    void setSize(int width, int height);

    void setListener(PreviewListener listener);

    void reset();

    void release();

    Bitmap getBitmap(long timestamp);

    void setTimestamps(List<Long> timestamps);

    interface PreviewListener {
        void onPreviewReady(long timestamp, Bitmap bitmap);
    }
}
