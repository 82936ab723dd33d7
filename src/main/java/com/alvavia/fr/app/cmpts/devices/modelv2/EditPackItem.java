/*
 * Describes one downloadable item inside an edit pack: remote URLs, ids, md5 and title from the
 * pack data, plus local paths, download progress and display position. The no-arg constructor
 * makes a regular item, and the int constructor marks a default item and records its type.
 * Equality and hashing use only the item id and material path. Two items with the same id and path
 * are therefore treated as one, whatever their progress or URLs.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import timber.log.Timber;
import java.io.Serializable;


public class EditPackItem implements Serializable{
    private static final long serialVersionUID = 6096879877986941293L;
    private String download_url;
    private String pack_item_cover_url;
    private String pack_item_filekey;
    private String pack_item_icon_url;
    private String pack_item_id;
    private String pack_item_index;
    private String pack_item_md5;
    private String pack_item_title;
    private String pack_item_type;
    /**
     * Part of the identity used by equals and hashCode; changing it while the item sits in a
     * hash-based collection changes its hash.
     */
    private String mMaterialPath;
    private float mDownloadProgress;
    private int mShowPosition;
    private String mCoverPath;
    private String mZipSavePath;
    /**
     * False and -1 for items made with the no-arg constructor; the int constructor sets true and
     * the given type.
     */
    private boolean mIsDefaultItem = false;
    private int mDefaultType = -1;

    public EditPackItem(){

    }

    /**
     * Only the default flag and type are set here. The id and material path stay null, so by
     * equals such an item matches no item.
     */
    public EditPackItem(int type){
        this.mIsDefaultItem = true;
        this.mDefaultType = type;
    }

    public boolean isDefaultItem() {
        return mIsDefaultItem;
    }

    public void setDefaultItem(boolean defaultItem) {
        mIsDefaultItem = defaultItem;
    }

    public int getDefaultType() {
        return mDefaultType;
    }

    public void setDefaultType(int defaultType) {
        mDefaultType = defaultType;
    }

    public String getZipSavePath() {
        return mZipSavePath;
    }

    public void setZipSavePath(String zipPath) {
        mZipSavePath = zipPath;
    }

    public String getCoverPath() {
        return mCoverPath;
    }

    public void setCoverPath(String coverPath) {
        mCoverPath = coverPath;
    }

    public int getShowPosition() {
        return mShowPosition;
    }

    public void setShowPosition(int showPosition) {
        mShowPosition = showPosition;
    }

    public float getDownloadProgress() {
        return mDownloadProgress;
    }

    public void setDownloadProgress(float downloadProgress) {
        mDownloadProgress = downloadProgress;
    }

    public String getMaterialPath() {
        return mMaterialPath;
    }

    public void setMaterialPath(String materialPath) {
        mMaterialPath = materialPath;
    }

    public String getDownloadUrl() {
        return download_url;
    }

    public void setDownloadUrl(String download_url) {
        this.download_url = download_url;
    }

    public String getPackItemCoverUrl() {
        return pack_item_cover_url;
    }

    public void setPackItemCoverUrl(String pack_item_cover_url) {
        this.pack_item_cover_url = pack_item_cover_url;
    }

    public String getPackItemFileKey() {
        return pack_item_filekey;
    }

    public void setPackItemFileKey(String pack_item_filekey) {
        this.pack_item_filekey = pack_item_filekey;
    }

    public String getPackItemIconUrl() {
        return pack_item_icon_url;
    }

    public void setPackItemIconUrl(String pack_item_icon_url) {
        this.pack_item_icon_url = pack_item_icon_url;
    }

    public String getPackItemId() {
        return pack_item_id;
    }

    public void setPackItemId(String pack_item_id) {
        this.pack_item_id = pack_item_id;
    }

    public String getPackItemIndex() {
        return pack_item_index;
    }

    public void setPackItemIndex(String pack_item_index) {
        this.pack_item_index = pack_item_index;
    }

    public String getPackItemMd5() {
        return pack_item_md5;
    }

    public void setPackItemMd5(String pack_item_md5) {
        this.pack_item_md5 = pack_item_md5;
    }

    public String getPackItemTitle() {
        return pack_item_title;
    }

    public void setPackItemTitle(String pack_item_title) {
        this.pack_item_title = pack_item_title;
    }

    public String getPackItemType() {
        return pack_item_type;
    }

    public void setPackItemType(String pack_item_type) {
        this.pack_item_type = pack_item_type;
    }

    @Override
    public boolean equals(Object obj) {
        // Example: items with id "12" and path "/a/b" on both sides are equal even when their
        // titles or progress differ. Ids that are equal with paths "/a/b" and "/a/c" are not
        // equal.
        if (obj instanceof EditPackItem){
            EditPackItem item = (EditPackItem) obj;
            // A null id or material path on either side never matches.
            if(item.getPackItemId() != null && item.getMaterialPath() != null
                    && item.getPackItemId().equals(pack_item_id) && item.getMaterialPath().equals(mMaterialPath)){
                // Every call logs one debug line through Timber, so collection lookups that call
                // equals also write to the log.
                Timber.d("equals true");
                return true;
            }
        }
        // Reached for arguments of another type and for any id or path mismatch; there is no
        // identity shortcut before the checks.
        Timber.d("equals false");
        return false;
    }

    @Override
    public int hashCode() {
        // Computes 31 * hash(id) + hash(path) with nulls as 0, matching the two fields equals
        // compares. Example: a null id and a null path give 0.
        int result = pack_item_id != null ? pack_item_id.hashCode() : 0;
        result = 31 * result + (mMaterialPath != null ? mMaterialPath.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EditPackItem{"
                + "download_url='" + download_url + '\''
                + ", pack_item_cover_url='" + pack_item_cover_url + '\''
                + ", pack_item_filekey='" + pack_item_filekey + '\''
                + ", pack_item_icon_url='" + pack_item_icon_url + '\''
                + ", pack_item_id='" + pack_item_id + '\''
                + ", pack_item_index='" + pack_item_index + '\''
                + ", pack_item_md5='" + pack_item_md5 + '\''
                + ", pack_item_title='" + pack_item_title + '\''
                + ", pack_item_type='" + pack_item_type + '\''
                + ", mMaterialPath='" + mMaterialPath + '\''
                + ", mDownloadProgress=" + mDownloadProgress
                + ", mShowPosition=" + mShowPosition
                + ", mCoverPath='" + mCoverPath + '\''
                + ", mZipSavePath='" + mZipSavePath + '\''
                + ", mIsDefaultItem=" + mIsDefaultItem
                + ", mDefaultType=" + mDefaultType
                + '}';
    }
}
