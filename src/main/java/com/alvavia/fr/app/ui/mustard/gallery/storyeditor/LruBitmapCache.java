package com.alvavia.fr.app.ui.mustard.gallery.storyeditor;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class LruBitmapCache {

    private final LruCache<Long, Bitmap> cache;

    /**
     * maxBytes is a byte budget because sizeOf returns the bitmap's byte count. Entries are evicted least
     * recently used first.
     */
    public LruBitmapCache(int maxBytes) {
        cache = new LruCache<Long, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(Long key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void evictAll() {
        cache.evictAll();
    }

    public Bitmap getBitmap(long key) {
        return cache.get(key);
    }

    public void putBitmap(long key, Bitmap value) {
        cache.put(key, value);
    }
}
