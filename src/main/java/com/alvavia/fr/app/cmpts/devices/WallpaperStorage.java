/*
 * Keeps one device wallpaper as wallpaper.jpg in the app's external "device_wallpapers" directory.
 * saveWallpaper hands the bytes to a background AsyncTask that replaces the file, stores the
 * image's MD5 in DevicePreference and posts WallpaperChangedEvent. getSavedWallpaper and
 * deleteWallpaper work on the same path, which getWallpaperFile supplies to all three.
 */
package com.alvavia.fr.app.cmpts.devices;

import android.content.Context;
import android.os.AsyncTask;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.events.WallpaperChangedEvent;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.common.util.HashUtils;

import timber.log.Timber;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WallpaperStorage {

    public static void saveWallpaper(Context context, byte[] wallpaper) {
        DevicePreference pref = App.getAppComponent(context).getDevicePreference();
        File file = getWallpaperFile(context);
        // Returns as soon as the task is queued, so a getSavedWallpaper call made right away may
        // still see the old file or none.
        new SaveWallpaperTask(file, wallpaper, pref).execute();
    }

    private static File getWallpaperFile(Context context) {
        File parent = context.getExternalFilesDir("device_wallpapers");
        return new File(parent, "wallpaper.jpg");
    }

    public static File getSavedWallpaper(Context context) {
        File file = getWallpaperFile(context);
        Timber.d("getSavedWallpaper: %s", file);
        // Returns null, not a File, when nothing has been saved yet, so callers must check for
        // null.
        return file.exists() ? file : null;
    }

    public static void deleteWallpaper(Context context) {
        File file = getWallpaperFile(context);
        FileUtils.deleteRecursively(file);
    }

    private static class SaveWallpaperTask extends AsyncTask<Void, Void, Void> {

        private File file;

        private byte[] bytes;

        private DevicePreference prefs;

        SaveWallpaperTask(File file, byte[] bytes, DevicePreference prefs) {
            this.file = file;
            this.bytes = bytes;
            this.prefs = prefs;
        }

        @Override
        protected Void doInBackground(Void... params) {
            FileOutputStream os = null;
            try {
                Timber.d("Save wallpaper to: %s", file.getAbsolutePath());
                // The old file is removed first; if that fails, the task stops before writing, and
                // the stored MD5 and listeners are left untouched.
                if (file.exists() && !file.delete()) {
                    Timber.e("Cannot delete old file");
                    return null;
                }
                file.createNewFile();
                os = new FileOutputStream(file);
                os.write(bytes);
                os.flush();
                // The MD5 is stored and the event posted only after the write and flush succeed.
                // An IOException skips both, so the stored MD5 keeps its previous value.
                String md5 = HashUtils.md5HexOfBytes(bytes);
                prefs.setWallpaperMd5(md5);
                EventBus.getDefault().post(new WallpaperChangedEvent());
            } catch (IOException e) {
                Timber.e(e, "Error save wallpaper");
                e.printStackTrace();
            } finally {
                // The stream is closed in finally, so it is released on both the success and the
                // failure path.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }
}
