/*
 * Builds and caches folder lists for two kinds of edit packs, selected by an int type: 1 uses the
 * music JSON and zip paths from FileUtils, any other value the sticker ones. saveNewestData
 * fetches each remote folder's items with a blocking API call, fills in local file paths, and
 * writes the result as JSON only when it differs from the local list; readDataFromCache loads that
 * JSON back. For type 2 both paths run the same post-processing: getFullStickerItems puts items
 * built from the numbers 1 to 7 at the head of the first folder, then setStickerPath resolves
 * cover and material paths from unzipped folders on disk and may rewrite the sticker cache file
 * itself.
 */
package com.alvavia.fr.app.ui.mustard.editor.audio;

import android.text.TextUtils;
import android.util.Log;

import com.fendevan.app.R;
import com.google.gson.reflect.TypeToken;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.modelv2.EditFolderModel;
import com.alvavia.fr.app.cmpts.devices.modelv2.EditPackItem;
import com.alvavia.fr.app.cmpts.devices.modelv2.EditPacksData;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;
import com.alvavia.fr.app.cmpts.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import timber.log.Timber;


public class VideoEditUtil {

    /**
     * Returns true when the cache file was rewritten. With remoteData null, folders stays empty,
     * so for type 1 a non-empty localData still counts as a change and an empty list is written.
     */
    public static boolean saveNewestData(List<EditFolderModel> localData, List<EditPacksData> remoteData,
                                         int type) throws IOException {
        List<EditFolderModel> folders = new ArrayList<>();
        Log.d("VideoEditUtil", "saveNewestData remoteData=" + remoteData);
        if (remoteData != null) {
            for (EditPacksData editData : remoteData) {
                List<EditFolderModel> remoteFolders = editData.getFolderList();
                if (remoteFolders == null) {
                    continue;
                }
                List<EditFolderModel> localFolders = null;
                // Local folders are consulted only for stickers; for type 1, item paths come from
                // md5 and file key alone.
                if (type == 2) {
                    localFolders = localData;
                }
                /**remote data*/
                for (EditFolderModel folder : remoteFolders) {
                    // Blocks the calling thread until the request emits its first value. A folder
                    // whose response carries no items is dropped from the result.
                    GenericValue<List<EditPackItem>> value = App.getAppComponent().getEditPackApi().getEditPack(
                            App.getAppComponent().getDevicePreference().getClientUniqueId(),
                            folder.getPackId()).toBlocking()
                            .first();
                    List<EditPackItem> items = value.getValue();
                    if (items == null) {
                        continue;
                    }
                    //set folder path
                    folder.setSavePath(type == 2 ? FileUtils.getStickerZipPath(folder.getMd5()) : null);
                    folders.add(folder);
                    Timber.v("saveNewestData folder id=" + folder.getPackId() + " title=" + folder.getPackTitle() +
                            " md5=" + folder.getMd5() + " icon=" + folder.getPackIconUrl());
                    for (EditPackItem item : items) {
                        Timber.v("saveNewestData packItem id=" + item.getPackItemId() +
                                " title=" + item.getPackItemTitle() +
                                " md5=" + item.getPackItemMd5() + " fileKey=" + item.getPackItemFileKey() +
                                " folderDownloadUrl=" + folder.getDownloadUrl() +
                                " itemDownloadUrl=" + item.getDownloadUrl());
                        //set item path
                        if (type == 1) {
                            // Music items get both paths from the item md5, and the material path
                            // also from the file key.
                            item.setMaterialPath(FileUtils.getMusicFilePath(item.getPackItemMd5(),
                                    item.getPackItemFileKey()));
                            item.setZipSavePath(FileUtils.getMusicZipPath(item.getPackItemMd5()));
                        } else if (type == 2) {
                            // Matching has two levels: first the local folder with the same md5,
                            // then within it the first non-default item with the same file key.
                            // That item's cover and material paths replace the fetched item's. The
                            // outer break stops after the first md5 match even when no item
                            // matched.
                            if (localFolders != null && localFolders.size() > 0) {//retain file path of item digested
                                for (EditFolderModel localFolder : localFolders) {
                                    if (localFolder.getMd5().equals(folder.getMd5())) {
                                        List<EditPackItem> localItems = localFolder.getEditPackItems();
                                        if (localItems != null && localItems.size() > 0) {
                                            for (EditPackItem localItem : localItems) {
                                                if (!localItem.isDefaultItem() &&
                                                        localItem.getPackItemFileKey().equals(item.getPackItemFileKey())) {
                                                    Timber.i("saveNewestData read local data to remote " +
                                                            "cover=" + localItem.getCoverPath() + " material=" + localItem.getMaterialPath());
                                                    item.setCoverPath(localItem.getCoverPath());
                                                    item.setMaterialPath(localItem.getMaterialPath());
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The fetched items, with paths set above, replace the folder's item list
                    // before the comparison below.
                    folder.setEditPackItems(items);
                }
            }
        }
        // Runs even with no remote data. As a result, for type 2 folders always holds at least one
        // folder and is never empty in the comparison below.
        if (type == 2) {//sticker items always add manually
            folders = getFullStickerItems(folders);
            folders = setStickerPath(folders);
        }
        /**Compare if data needs to be cached*/
        boolean needChange = false;
        // There are three cases. Both empty means nothing to write. Both non-empty compares the
        // sizes and then each pair in order with equals, so a reordering counts as a change.
        // Exactly one empty always counts as a change; for example, 3 local folders against 0
        // fetched writes an empty list.
        if ((localData == null || localData.size() == 0) && (folders == null || folders.size() == 0)) {
            needChange = false;
        } else if (localData != null && folders != null && localData.size() > 0 && folders.size() > 0) {
            int localDataSize = localData.size();
            int remoteDataSize = folders.size();
            Timber.i("EditFolderModel localDataSize=" + localDataSize + " remoteDataSize=" + remoteDataSize + " type=" + type);
            if (localDataSize != remoteDataSize) {
                needChange = true;
            } else {
                for (int i = 0; i < localDataSize; i++) {
                    EditFolderModel localFolder = localData.get(i);
                    EditFolderModel remoteFolder = folders.get(i);
                    if (localFolder.equals(remoteFolder)) {
                        continue;
                    } else {
                        needChange = true;
                        break;
                    }
                }
            }
        } else {
            needChange = true;
        }
        Timber.i("saveNewestData needChange=" + needChange + " type=" + type);
        if (needChange) {
            String jsonPath;
            if (type == 1) {
                jsonPath = FileUtils.getMusicJsonPath();
            } else {
                jsonPath = FileUtils.getStickerJsonPath();
            }
            String data = App.getAppComponent().getGson().toJson(folders);
            Timber.d("saveNewestData path=" + jsonPath + " size=" + folders.size() + " data=" + data);
            Log.d("VideoEditUtil", "saveNewestData path=" + jsonPath + " size=" + folders.size() + " data=" + data);
            File file = new File(jsonPath);
            // The old file is removed before the new JSON is written in UTF-8, the charset
            // readDataFromCache reads it back with.
            FileUtils.deleteRecursively(file);
            com.alvavia.fr.app.cmpts.util.FileUtils.writeStringToFile(file, data, Charset.forName("UTF-8"));
        }
        return needChange;
    }

    /**
     * Overwrites the sticker JSON with the given list as is, skipping the comparison
     * saveNewestData does; setStickerPath calls it after filling paths.
     */
    public static void saveStickerData(List<EditFolderModel> localData) throws IOException {
        String jsonPath = FileUtils.getStickerJsonPath();
        String data = App.getAppComponent().getGson().toJson(localData);
        File file = new File(jsonPath);
        FileUtils.deleteRecursively(file);
        com.alvavia.fr.app.cmpts.util.FileUtils.writeStringToFile(file, data, Charset.forName("UTF-8"));
    }


    /**
     * Any type other than 1 reads the sticker file. A missing file, or any failure while reading
     * or parsing, yields an empty mutable list rather than null. For example, a null Gson result
     * for type 1 fails at data.size() and lands in the catch.
     */
    public static List<EditFolderModel> readDataFromCache(int type) {
        String jsonPath;
        if (type == 1) {
            jsonPath = FileUtils.getMusicJsonPath();
        } else {
            jsonPath = FileUtils.getStickerJsonPath();
        }
        File file = new File(jsonPath);
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try {
            String dataFromFile = com.alvavia.fr.app.cmpts.util.FileUtils.readFileToString(file, Charset.forName("UTF-8"));
            Type itemType = new TypeToken<List<EditFolderModel>>() {
            }.getType();
            List<EditFolderModel> data = App.getAppComponent().getGson().fromJson(dataFromFile, itemType);
            // Sticker data is post-processed on every read, and setStickerPath may write the
            // updated list back to the same file.
            if (type == 2) {
                data = getFullStickerItems(data);
                data = setStickerPath(data);//set fill path
            }
            Log.d("VideoEditUtil", "readDataFromCache size=" + data.size());
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("VideoEditUtil", "readDataFromCache error=", e);
            return new ArrayList<>();
        }
    }

    /**
     * Each folder is checked for a non-default item whose cover path is still empty. The first
     * such item triggers one fillStickerPaths call for the whole folder, then the loop moves to
     * the next folder. needCacheData takes the first true result and stays true. The list is
     * changed in place and the same object is returned.
     */
    private static List<EditFolderModel> setStickerPath(List<EditFolderModel> listItems) {
        if (listItems != null && listItems.size() > 0) {
            boolean needCacheData = false;

            for (EditFolderModel folder : listItems) {
                List<EditPackItem> items = folder.getEditPackItems();
                if (items == null || items.size() <= 0) {
                    continue;
                }
                for (EditPackItem item : items) {
                    Timber.d("setStickerPath isDefaultItem=" + item.isDefaultItem() + " isEmpty=" + TextUtils.isEmpty(item.getCoverPath()));
                    if (item.isDefaultItem() || !TextUtils.isEmpty(item.getCoverPath())) {
                        continue;
                    }
                    if (!needCacheData) {
                        needCacheData = fillStickerPaths(folder);
                    } else {
                        fillStickerPaths(folder);
                    }
                    break;
                }
            }

            Timber.i("setStickerPath needSave=" + needCacheData);
            /**update data to file*/
            if (needCacheData) {
                // A write failure is only logged; the filled paths stay in the returned list.
                try {
                    saveStickerData(listItems);
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.getLogger("VideoEditUtil").error("setStickerPath saveStickerData error", e);
                }
            }
        }
        return listItems;
    }

    /**
     * Returns true when the folder's unzip directory, derived from its md5, exists and lists at
     * least one entry, even if no usable subdirectory is found. Returns false when that directory
     * is missing or empty.
     */
    public static boolean fillStickerPaths(EditFolderModel folder) {
        String folderPath = FileUtils.getStickerDirPath(folder.getMd5());
        File file = new File(folderPath);
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File childFile : listFiles) {
                    Timber.v("setStickerPath folder name=" + childFile.getName());
                    //first folder is items of folder
                    if (childFile.isDirectory() && !childFile.getName().contains("_MACOSX")) {
                        List<EditPackItem> items = folder.getEditPackItems();
                        if (items != null && items.size() > 0) {
                            for (EditPackItem item : items) {
                                if (TextUtils.isEmpty(item.getPackItemFileKey())) {//no file key to match
                                    continue;
                                }
                                String itemPathPrefix = childFile.getAbsolutePath() + File.separator + item.getPackItemFileKey() + File.separator;
                                Timber.d("setStickerPath itemPathPrefix=" + itemPathPrefix);
                                // The material path is set even when that item directory does not
                                // exist; in that case the cover path is left unchanged.
                                item.setMaterialPath(itemPathPrefix);
                                File itemDirFile = new File(itemPathPrefix);
                                if (itemDirFile.isDirectory()) {
                                    File[] itemFiles = itemDirFile.listFiles();
                                    if (itemFiles != null && itemFiles.length > 0) {
                                        for (File itemFile : itemFiles) {
                                            Timber.v("setStickerPath every file name=" + itemFile.getName());
                                            if (itemFile.getName().contains("preview")) {//cover name is preview
                                                item.setCoverPath(itemFile.getAbsolutePath());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return true;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Ensures the first folder starts with the built-in items. A null or empty list gets one
     * folder titled from a string resource. If the first item is already default, the list is
     * returned as is, except that a folder with exactly four items gets items 5 to 7 appended.
     * Otherwise items 1 to 4 are inserted at indices 0 to 3 and items 5 to 7 at 4 to 6, ahead of
     * any fetched items, so 10 fetched items become 17.
     */
    private static List<EditFolderModel> getFullStickerItems(List<EditFolderModel> folders) {
        if (folders == null) {
            folders = new ArrayList<>();
        }
        if (folders.size() == 0) {
            folders.add(new EditFolderModel(App.getInstance().getString(R.string.function_title_default)));
        }
        if (folders.get(0).getEditPackItems() != null && folders.get(0).getEditPackItems().size() > 0 &&
                folders.get(0).getEditPackItems().get(0).isDefaultItem()) {
            if (folders.get(0).getEditPackItems().size() == 4) {
                addExtraItems(folders.get(0));
            }
            return folders;//has add default item
        }
        Log.i("VideoEditUtil", "getFullStickerItems add default item");
        EditPackItem firstItem = new EditPackItem(1);
        EditPackItem secondItem = new EditPackItem(2);
        EditPackItem thirdItem = new EditPackItem(3);
        EditPackItem fourthItem = new EditPackItem(4);
        folders.get(0).getEditPackItems().add(0, firstItem);
        folders.get(0).getEditPackItems().add(1, secondItem);
        folders.get(0).getEditPackItems().add(2, thirdItem);
        folders.get(0).getEditPackItems().add(3, fourthItem);
        addExtraItems(folders.get(0));
        return folders;
    }

    /**
     * Inserts at the fixed indices 4, 5 and 6, so the folder must already hold at least four items
     * or List.add throws IndexOutOfBoundsException. Any items after index 3 shift back by three.
     */
    private static void addExtraItems(EditFolderModel folder) {
        EditPackItem tealItem = new EditPackItem(5);
        EditPackItem greenItem = new EditPackItem(6);
        EditPackItem orangeItem = new EditPackItem(7);
        folder.getEditPackItems().add(4, tealItem);
        folder.getEditPackItems().add(5, greenItem);
        folder.getEditPackItems().add(6, orangeItem);
    }

}
