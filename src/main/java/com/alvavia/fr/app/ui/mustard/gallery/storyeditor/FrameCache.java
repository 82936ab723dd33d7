/*
 * Holds frame bitmaps in two maps keyed by an int position: a front map whose existing entries can
 * only be replaced, and a back map capped at 100 entries. Both maps keep insertion order, which
 * the index-based lookups rely on. clearAll recycles every bitmap in both maps before clearing
 * them, so bitmaps handed out earlier must not be drawn afterward; the cover bitmap is left
 * untouched.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public class FrameCache {
    private LinkedHashMap<Integer, Bitmap> frontCache = new LinkedHashMap<>();
    private LinkedHashMap<Integer, Bitmap> backCache = new LinkedHashMap<>();
    private final LruBitmapCache lruCache = new LruBitmapCache(6 * 1024 * 1024);
    private Bitmap coverBitmap;

    public LinkedHashMap<Integer, Bitmap> getFrontCache() {
        return frontCache;
    }

    /**
     * Never adds a key; updates for positions not already in the front map are dropped.
     */
    public void updateFront(int positionUs, Bitmap bitmap) {
        if (frontCache.containsKey(positionUs)) {
            frontCache.put(positionUs, bitmap);
        }
    }

    public void putBack(int positionUs, Bitmap bitmap) {
        // At 100 entries one key is removed before the put, even when positionUs is already
        // present, in which case the map ends with 99 entries.
        if (backCache.size() == 100) {
            int key = findNearestKey(positionUs);
            backCache.remove(key);
        }
        backCache.put(positionUs, bitmap);
    }

    /**
     * Starts from positionUs itself and keeps any key farther from it, so the result is the key at
     * the largest distance, or positionUs when the map is empty.
     */
    public int findNearestKey(int positionUs) {
        int nearest = positionUs;
        for (int i = 0; i < backCache.size(); i++) {
            int key = (int) backCache.keySet().toArray()[i];
            if (Math.abs(key - positionUs) > Math.abs(nearest - positionUs)) {
                nearest = key;
            }
        }
        return nearest;
    }

    public Bitmap getBack(int positionUs) {
        return backCache.get(positionUs);
    }

    /**
     * Linear scan in insertion order; -1 when the key is absent.
     */
    public int indexOfFront(int positionUs) {
        int i = 0;
        for (Map.Entry<Integer, Bitmap> e : frontCache.entrySet()) {
            if (e.getKey() == positionUs) break;
            i++;
        }
        return i == frontCache.size() ? -1 : i;
    }

    public Bitmap getFront(int positionUs) {
        return frontCache.get(positionUs);
    }

    /**
     * i counts in insertion order; an index outside 0..size-1 throws from the array access.
     */
    public Bitmap getFrontAt(int i) {
        return frontCache.get(frontCache.keySet().toArray()[i]);
    }

    public void clearAll() {
        recycleFront();
        recycleBack();
        lruCache.evictAll();
    }

    private void recycleFront() {
        for (Map.Entry<Integer, Bitmap> e : frontCache.entrySet()) {
            Bitmap bitmap = e.getValue();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        frontCache.clear();
    }

    private void recycleBack() {
        for (Map.Entry<Integer, Bitmap> e : backCache.entrySet()) {
            Bitmap bitmap = e.getValue();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        backCache.clear();
    }

    /**
     * Same order as getFrontAt, but an out-of-range i returns -1 instead of throwing.
     */
    public int keyAt(int i) {
        int j = 0;
        for (Map.Entry<Integer, Bitmap> e : frontCache.entrySet()) {
            if (j == i) {
                return e.getKey();
            }
            j++;
        }
        return -1;
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }


}
