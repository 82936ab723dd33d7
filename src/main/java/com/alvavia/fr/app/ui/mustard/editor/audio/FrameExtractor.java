/*
 * Grabs the video frame at a given time in microseconds with MediaMetadataRetriever and writes it
 * as a JPEG at quality 70 to the given path. It returns whether the output stream could be opened
 * and written, and false when no frame was decoded.
 */
package com.alvavia.fr.app.ui.mustard.editor.audio;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FrameExtractor {
    public static boolean saveFrameAsJpeg(long time, String videoPathWithoutScheme, String imagePathWithoutScheme) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            // The retriever is released in finally even when setDataSource throws; that exception
            // still propagates to the caller.
            mmr.setDataSource(videoPathWithoutScheme);
            bitmap = mmr.getFrameAtTime(time);
        } finally {
            try { mmr.release(); } catch (IOException ignored) { }  // release() declares IOException from API 29 on
        }

        // A null frame returns false before any directory or file is touched.
        if (bitmap == null) {
            return false;
        }

        final File imageFile = new File(imagePathWithoutScheme);
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }

        // An existing file is deleted first so the new JPEG replaces it.
        if (imageFile.exists()) {
            imageFile.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            // The bitmap is recycled after compressing, and true is returned without checking
            // compress's result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            bitmap.recycle();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // the stream is null when the file could not be opened
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
