/*
 * Holds one folder of edit pack items, with its download metadata and local state (save path,
 * download progress, display position), and is serializable with a fixed version id. The no-arg
 * constructor leaves every field unset, while the name constructor builds a default folder.
 * Equality and hashing both rest on pack id, md5, icon URL and item count, so they stay consistent
 * for folders matched by content. Any other pair compares by identity.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import timber.log.Timber;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class EditFolderModel implements Serializable{

    private static final long serialVersionUID = 775245604834057111L;

    /**
     * Stored and returned by reference, so edits made through getEditPackItems change this
     * folder's item count and therefore its hash.
     */
    private List<EditPackItem> mEditPackItems;
    private String download_url;
    private boolean is_default;
    private String md5;
    private String pack_cover_url;
    private String pack_icon_url;
    private String pack_id;
    private String pack_title;
    private String pack_type;
    private int pack_type_index;
    private String mSavePath;
    private float mDownloadProgress;
    private int mShowPosition;

    /**
     * Leaves the item list null, which makes equals fall back to identity until a list is set.
     */
    public EditFolderModel(){

    }

    /**
     * Builds a default folder whose pack id and md5 are both the string "-1" and whose list starts
     * empty. Its icon URL stays null, so two such folders are equal only when they are the same
     * instance.
     */
    public EditFolderModel(String foldername){
        this.is_default = true;
        this.pack_title = foldername;
        this.mEditPackItems = new ArrayList<>();
        this.pack_id = "-1";
        this.md5 = "-1";
    }

    public int getShowPosition() {
        return mShowPosition;
    }

    public void setShowPosition(int showPosition) {
        mShowPosition = showPosition;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    public float getDownloadProgress() {
        return mDownloadProgress;
    }

    public void setDownloadProgress(float downloadProgress) {
        mDownloadProgress = downloadProgress;
    }

    public String getDownloadUrl() {
        return download_url;
    }

    public void setDownloadUrl(String download_url) {
        this.download_url = download_url;
    }

    public boolean isDefault() {
        return is_default;
    }

    public void setIsDefault(boolean is_default) {
        this.is_default = is_default;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPackCoverUrl() {
        return pack_cover_url;
    }

    public void setPackCoverUrl(String pack_cover_url) {
        this.pack_cover_url = pack_cover_url;
    }

    public String getPackIconUrl() {
        return pack_icon_url;
    }

    public void setPackIconUrl(String pack_icon_url) {
        this.pack_icon_url = pack_icon_url;
    }

    public String getPackId() {
        return pack_id;
    }

    public void setPackId(String pack_id) {
        this.pack_id = pack_id;
    }

    public String getPackTitle() {
        return pack_title;
    }

    public void setPackTitle(String pack_title) {
        this.pack_title = pack_title;
    }

    public String getPackType() {
        return pack_type;
    }

    public void setPackType(String pack_type) {
        this.pack_type = pack_type;
    }
    public int getPackTypeIndex() {
        return pack_type_index;
    }

    public void setPackTypeIndex(int pack_type_index) {
        this.pack_type_index = pack_type_index;
    }

    public List<EditPackItem> getEditPackItems() {
        return mEditPackItems;
    }

    public void setEditPackItems(List<EditPackItem> EditPackItems) {
        mEditPackItems = EditPackItems;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof EditFolderModel){
            EditFolderModel model = (EditFolderModel)obj;
            // Content match needs equal pack id and md5, a non-null icon URL on the argument equal
            // to this one, and both item lists present with the same size; item contents are not
            // compared. The argument's pack id and md5 are dereferenced, so they must be non-null.
            // Example: two folders with id "7", md5 "a", the same icon and three items each are
            // equal even if their titles differ.
            if(model.getPackId().equals(pack_id) && model.getMd5().equals(md5) && model.getPackIconUrl() !=null && model.getPackIconUrl().equals(pack_icon_url)
                    && mEditPackItems !=null && model.getEditPackItems() !=null && mEditPackItems.size() == model.getEditPackItems().size()){
                Timber.d("folder equals true");
                return true;
            }
        }
        // Any other case falls to Object.equals, which is true only for the same instance.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Mixes the same four inputs as equals using the 31-multiplier scheme, with nulls counting
        // as 0; a null list contributes 0, just like an empty one.
        int result = pack_id != null ? pack_id.hashCode() : 0;
        result = 31 * result + (md5 != null ? md5.hashCode() : 0);
        result = 31 * result + (pack_icon_url != null ? pack_icon_url.hashCode() : 0);
        result = 31 * result + (mEditPackItems != null ? mEditPackItems.size() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EditFolderModel{"
                + "mEditPackItems=" + mEditPackItems
                + ", download_url='" + download_url + '\''
                + ", is_default=" + is_default
                + ", md5='" + md5 + '\''
                + ", pack_cover_url='" + pack_cover_url + '\''
                + ", pack_icon_url='" + pack_icon_url + '\''
                + ", pack_id='" + pack_id + '\''
                + ", pack_title='" + pack_title + '\''
                + ", pack_type='" + pack_type + '\''
                + ", pack_type_index=" + pack_type_index
                + ", mSavePath='" + mSavePath + '\''
                + ", mDownloadProgress=" + mDownloadProgress
                + ", mShowPosition=" + mShowPosition
                + '}';
    }
}
