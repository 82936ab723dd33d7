/*
 * Backs the editor screen: it turns playback positions into bindable time strings, loads the music
 * and sticker pack lists, and lists the frame images in a sticker folder. loadPacks runs once on a
 * single background thread. It first hands any cached lists (type 1 music, type 2 stickers) to the
 * listener on the UI thread, then starts one remote request per type. A remote result reaches the
 * listener only when the server answers code 1 and the saved data changed. Both paths read and
 * rewrite the two folder fields.
 */
package com.alvavia.fr.app.ui.mustard.editor;

import android.app.Activity;
import android.databinding.ObservableField;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.modelv2.EditFolderModel;
import com.alvavia.fr.app.cmpts.retrofit.RetrofitResponException;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.editor.audio.VideoEditUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;

import rx.schedulers.Schedulers;

public class EditorViewModel {
    /**
     * Bound strings that start at 00:00 and are replaced through setCurrentTime and setTotalTime,
     * which take milliseconds.
     */
    public final ObservableField<String> currentTime = new ObservableField<>("00:00");
    public final ObservableField<String> totalTime = new ObservableField<>("00:00");
    private ArrayList<EditFolderModel> musicPackFolders;
    private ArrayList<EditFolderModel> stickerPackFolders;
    /**
     * Runs only the one loadPacks task and is shut down right after that task is submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set once loadPacks has submitted its task, so any later call does nothing.
     */
    private Future fetchFuture;
    private OnPacksLoadedListener listener;

    public EditorViewModel(OnPacksLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the milliseconds and shows hours only when there is at least one, e.g. 3725000 gives
     * 3725 s, hours 1, minutes 62 % 60 = 2, seconds 5, so 01:02:05, while 59999 gives 00:59.
     */
    private static String formatTime(long time) {
        time = time / 1000;

        int seconds = (int) (time % 60);
        int minutes = (int) (time / 60) % 60;
        int hours = (int) (time / 3600);

        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public void setCurrentTime(long time) {
        currentTime.set(formatTime(time));
    }

    public void setTotalTime(long time) {
        totalTime.set(formatTime(time));
    }

    /**
     * Loads packs at most once per instance; activity is needed to post cached results back to the
     * UI thread, because the task itself runs on the executor's thread.
     */
    public void loadPacks(Activity activity) {
        if (null == fetchFuture) {
            fetchFuture = executor.submit(() -> {
                musicPackFolders = (ArrayList<EditFolderModel>) VideoEditUtil.readDataFromCache(1);
                stickerPackFolders = (ArrayList<EditFolderModel>) VideoEditUtil.readDataFromCache(2);
                Log.i("EditorViewModel", "initAndFetchPacks mMusicPackFolders=" + musicPackFolders + " mStickersPacksFolders=" + stickerPackFolders);
                // A null cache read only skips the listener for that type; the remote fetch below
                // still runs for it.
                if (null != musicPackFolders && null != listener) {
                    activity.runOnUiThread(() -> listener.onPacksLoaded(musicPackFolders, 1));
                }
                if (null != stickerPackFolders && null != listener) {
                    activity.runOnUiThread(() -> listener.onPacksLoaded(stickerPackFolders, 2));
                }

                // Each request is subscribed on the Rx io scheduler, so this task ends without
                // waiting for either response.
                String clientUniqueId = App.getAppComponent().getDevicePreference().getClientUniqueId();
                fetchRemotePacks(clientUniqueId, 1);
                fetchRemotePacks(clientUniqueId, 2);
            });
            // shutdown lets the submitted task finish but refuses new tasks; the fetchFuture check
            // keeps loadPacks from submitting again.
            executor.shutdown();
        }
    }

    /**
     * Emits the re-read cache only when the server returns code 1 and saveNewestData reports a
     * change. Every other outcome becomes an error that is only logged, so the listener gets
     * nothing new.
     */
    private void fetchRemotePacks(String clientUniqueId, int type) {
        App.getAppComponent().getEditPackApi().listEditPacks(clientUniqueId, type)
                .subscribeOn(Schedulers.io())
                .flatMap(resp -> {
                    Log.d("EditorViewModel", "fetchRemotePacks resp.code=" + resp.getCode() + " type=" + type
                            + " data=" + resp.getValue());
                    if (resp.getCode() == 1) {
                        try {
                            boolean needChange = VideoEditUtil.saveNewestData(type == 1 ? musicPackFolders : stickerPackFolders,
                                    resp.getValue(), type);
                            Log.d("EditorViewModel", "fetchRemotePacks needChange=" + needChange);
                            if (needChange) {
                                if (type == 1) {
                                    // Read back from the cache instead of using resp.getValue(),
                                    // so the listener gets exactly what the cache now holds.
                                    musicPackFolders = (ArrayList<EditFolderModel>) VideoEditUtil.readDataFromCache(type);
                                    return rx.Observable.just(musicPackFolders);
                                } else {
                                    stickerPackFolders = (ArrayList<EditFolderModel>) VideoEditUtil.readDataFromCache(type);
                                    return rx.Observable.just(stickerPackFolders);
                                }
                            } else {
                                // Unchanged data is sent as an error to end the stream without
                                // calling the listener.
                                return rx.Observable.error(new RetrofitResponException(resp.getCode(), "no data changed"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            timber.log.Timber.e(e, "saveNewestData error");
                            return rx.Observable.error(new RetrofitResponException(resp.getCode(), resp.getName()));
                        }
                    } else {
                        return rx.Observable.error(new RetrofitResponException(resp.getCode(), resp.getName()));
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            Log.d("EditorViewModel", "fetchRemotePacks finish result=" + result);
                            // Runs on the main thread because of observeOn, like the cached
                            // delivery in loadPacks.
                            if (null != listener) {
                                listener.onPacksLoaded(result, type);
                            }
                        },
                        e -> Log.e("EditorViewModel", "fetchRemotePacks error type="+type  , e)
                );

    }

    /**
     * Returns the absolute paths of the .png files in folderPath whose names do not contain
     * preview, in listFiles order. A path that is not a directory gives an empty list. Any
     * exception is logged and stops the scan, and the paths collected so far are returned.
     */
    public ArrayList<String> getStickerFrames(String folderPath) {
        timber.log.Timber.d("getStickerFrames folderPath=" + folderPath);
        ArrayList<String> frames = new ArrayList<>();
        try {
            File folder = new File(folderPath);
            timber.log.Timber.v("getStickerFrames isDirectory=" + folder.isDirectory());
            if (folder.isDirectory()) {
                File[] files = folder.listFiles();
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    String frameName = file.getName();
                    timber.log.Timber.v("getStickerFrames frame name=" + frameName);
                    if (frameName.endsWith(".png") && !frameName.contains("preview")) {
                        boolean isImg = FileUtils.isValidImageFile(file.getAbsolutePath());
                        timber.log.Timber.d("getStickerFrames isThumbAvailable" + isImg);
                        frames.add(file.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "getStickerFrames error folderPath=" + folderPath + " message:");
            Logger.getLogger("EditorViewModel").error("getStickerFrames error folderPath=" + folderPath + " message:", e);
        }
        return frames;
    }

    /**
     * Receives a whole folder list and its type, 1 for music and 2 for stickers, and is always
     * called on the UI thread.
     */
    public interface OnPacksLoadedListener {
        void onPacksLoaded(List<EditFolderModel> folders, int type);
    }
}
