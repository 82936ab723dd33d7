/*
 * Parcelable holder for a single mask image path, created through its Builder or from a Parcel.
 * GenerateVideoUtils enables the mask edit only when this path is non-empty.
 */
package com.fendevan.app.videoeditor;

import android.os.Parcel;
import android.os.Parcelable;

public class MaskInfo implements Parcelable {
    public static final Parcelable.Creator<MaskInfo> CREATOR = new Parcelable
            .Creator<MaskInfo>() {
        public MaskInfo createFromParcel(Parcel in) {
            return new MaskInfo(in);
        }

        public MaskInfo[] newArray(int size) {
            return new MaskInfo[size];
        }
    };
    private String path;

    private MaskInfo() {
    }

    protected MaskInfo(Parcel in) {
        path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static class Builder {
        private MaskInfo mMaskInfo;

        public Builder() {
            mMaskInfo = new MaskInfo();
        }

        /**
         * Wraps the given instance instead of copying it, so setters change that object and
         * build() returns it.
         */
        public Builder(MaskInfo maskInfo) {
            mMaskInfo = maskInfo;
        }

        public Builder setPath(String path) {
            mMaskInfo.path = path;
            return this;
        }

        public MaskInfo build() {
            return mMaskInfo;
        }
    }
}
