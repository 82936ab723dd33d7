/*
 * Holds a background audio track's path and whether it repeats, and carries both across Parcel
 * boundaries. Instances come from the nested Builder, whose setters write straight into the one
 * AudioInfo that build returns, or from a parcel through CREATOR.
 */
package com.fendevan.app.videoeditor;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioInfo implements Parcelable {
    /**
     * Defaults to true, so a Builder that never calls setRepeat yields a repeating track.
     */
    private boolean repeat = true;
    private String path;

    private AudioInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as a single byte, 1 or 0. The parcel constructor reads the fields
        // in this same order, so the two must change together.
        dest.writeByte((byte) (this.repeat ? 1 : 0));
        dest.writeString(this.path);
    }

    protected AudioInfo(Parcel in) {
        this.repeat = in.readByte() != 0;
        this.path = in.readString();
    }

    public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel source) {
            return new AudioInfo(source);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };

    public boolean isRepeat() {
        return repeat;
    }

    public String getPath() {
        return path;
    }

    public static class Builder{
        private AudioInfo mAudioInfo;

        public Builder() {
            mAudioInfo = new AudioInfo();
        }

        /**
         * Wraps the given instance, so the setters below modify it in place rather than a copy.
         */
        public Builder(AudioInfo audioInfo) {
            mAudioInfo = audioInfo;
        }

        public Builder setPath(String path) {
            mAudioInfo.path = path;
            return this;
        }

        public Builder setRepeat(boolean repeat) {
            mAudioInfo.repeat = repeat;
            return this;
        }

        public AudioInfo build(){
            return mAudioInfo;
        }

    }

}
