/*
 * Holds cached update logs and a creation time; UpdateActivity falls back to these when an update
 * state lacks them.
 */
package com.alvavia.fr.app.ui.mustard.update;

import java.util.List;

public class UpdateCacheModel {

    public UpdateCacheModel(List<String> mUpdateLogs, String mCreateTime) {
        this.mUpdateLogs = mUpdateLogs;
        this.mCreateTime = mCreateTime;
    }

    List<String> mUpdateLogs = null;

    String mCreateTime = null;

    public List<String> getUpdateLogs() {
        return mUpdateLogs;
    }

    public void setUpdateLogs(List<String> mUpdateLogs) {
        this.mUpdateLogs = mUpdateLogs;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (mUpdateLogs != null) {
            sb.append(", mUpdateLogs=");
            sb.append(mUpdateLogs);
        }
        if (mCreateTime != null) {
            sb.append(", mCreateTime=");
            sb.append(mCreateTime);
        }
        // Each non-null field is appended with a leading ", ", and replace swaps the first two
        // characters for the prefix. With only the time set to "x", the result is
        // "UpdateCacheModel{mCreateTime=x}"; with both fields null, it is "UpdateCacheModel{}".
        return sb.replace(0, 2, "UpdateCacheModel{").append('}').toString();
    }

}
