/*
 * Exports drawable resources as PNG files on external storage. writeDrawablesToSdcard gives each
 * drawable a numbered path under a fixed hidden folder and calls copyDrawableToSdcard. That method
 * decodes the resource, creates missing parent folders and writes the bitmap, and only paths that
 * succeeded are returned.
 */
package com.fendevan.app.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DrawableUtils {
    /**
     * Resolved once when the class loads, and every output path below is built on it.
     */
    private final static String SD_CARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static boolean copyDrawableToSdcard(Context context, int drawableId, String output) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),  drawableId);
        File newFile = new File(output);
        // An existing file counts as success and is not overwritten, so images left by earlier
        // runs are kept.
        if(newFile.exists()) return true;
        if(!newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(newFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if(fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs on both the success and the failure path, after the stream is closed.
            bitmap.recycle();
        }
        return true;
    }


    public static List<String> writeDrawablesToSdcard(Context context, int[] drawablesId) {
        List<String> outputList = new LinkedList<>();
        for(int i = 0; i < drawablesId.length; i++) {
            // Index i is zero-padded to five digits, so index 3 gives ending_00003.png under
            // FrontRow/.ending. Failed copies are dropped, so the returned list can be shorter
            // than the input and its numbering can have gaps.
            String path = String.format(Locale.US,
                    SD_CARD_PATH + File.separator + "FrontRow" + File.separator + ".ending" + File.separator + "ending_" + "%05d.png", i);
            if(copyDrawableToSdcard(context, drawablesId[i], path)) {
                outputList.add(path);
            }
        }
        return outputList;
    }
}
